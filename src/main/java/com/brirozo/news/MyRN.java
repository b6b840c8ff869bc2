/*
 * Exposes a mix of device and app utilities to JavaScript under the name MyRN: saving and joining
 * images, reading screen, theme and network details, opening system settings or the app market,
 * restarting the current activity, downloading an APK and tracking its install, and clearing the
 * external cache. Most bridge methods hand the work to helper classes and report back through a
 * Promise, a Callback, a toast or a device event. Methods marked blocking synchronous return their
 * value straight to the waiting JS thread. The static size helpers walk a file or folder
 * recursively and format the byte total, and recursionDeleteFile removes a tree depth first.
 */
package com.brirozo.news;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import cn.jpush.android.api.JPushInterface;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.brirozo.mylib.util.AppUtils2;
import com.brirozo.mylib.util.ImageSaver;
import com.brirozo.mylib.util.LogUtil;
import com.brirozo.mylib.util.PermissionUtil;
import com.brirozo.news.util.DeviceInfoUtil;
import com.brirozo.news.util.FlatUtil;
import com.brirozo.news.util.ImageJoiner;
import com.brirozo.news.util.NetworkUtil;
import com.brirozo.news.util.NotificationUtil;
import com.brirozo.news.util.PrivacyPolicyHelper;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MyRN extends ReactContextBaseJavaModule {
    private static final String TAG = "ReactNative-MyRN";
    /**
     * Set once in the constructor and used by most methods for resources, system services and
     * event emission; it is the same context passed to the superclass.
     */
    private ReactApplicationContext context;
    /**
     * Unit selectors for getFileOrFilesSize; any other value makes that method return 0.
     */
    public static final int SIZETYPE_B = 1;            //获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;        //获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;        //获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;        //获取文件大小单位为GB的double值

    public MyRN(ReactApplicationContext reactContext) {
        super(reactContext);

        this.context = reactContext;
    }

    @Override
    public String getName() {
        return "MyRN";
    }

    /**
     * 保存图片到系统相册
     */
    @ReactMethod
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void CameraRoll_save(String path,Promise promise) {
        //注意，这里只是支持Android 10 以上版本提供的相关接口
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Android 10 the promise is rejected with code -1 and the file is never touched.
            promise.reject("-1","保存失败");
            return ;
        }

        // ImageSaver returns the saved location or null; null is rejected with the same -1 code as
        // the version check, so JS cannot tell the two failures apart.
        String savePath = ImageSaver.saveFile(getCurrentActivity(),path);
        if(savePath!=null){
            promise.resolve(savePath);
        }else {
            promise.reject("-1","保存失败");
        }
    }

    @ReactMethod
    public void JPush_reportNotificationOpened(String msgId) {
        LogUtil.info(TAG, "jPush_reportNotificationOpened(): " + msgId);

        JPushInterface.reportNotificationOpened(getReactApplicationContext(), msgId);
    }

    //清理外部缓存目录
    @ReactMethod
    public void cleanExternalCache(){
        // The external cache directory itself is deleted along with its contents, not only its
        // children.
        recursionDeleteFile(context.getExternalCacheDir());
    }

    @Override
    public Map<String, Object> getConstants() {
        // React Native reads constants once when the module is set up, so ConnectType is a
        // snapshot taken at that moment and does not track later network changes.
        Map<String, Object> consts = new HashMap<>();
        consts.put("Imei", "");
        consts.put("ConnectType", getConnectType());
        consts.put("HarmonyOS", DeviceInfoUtil.isHarmonyOS());
        consts.put("AndroidStorageMode", AppUtils2.getStorageMode());
        consts.put("UmengChannel", AppUtils2.getChannel(context));
        consts.put("sk1", "YOUR_SK1_KEY");
        return consts;
    }

    //获取是否开启夜间模式
    @ReactMethod
    public void getDarkModeStatus(Promise promise) {
        // Masking uiMode keeps only the night bits, so the UI type bits cannot affect the test;
        // NIGHT_NO and NIGHT_UNDEFINED both resolve false.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        promise.resolve(currentNightMode == Configuration.UI_MODE_NIGHT_YES);
    }

    //获取深度链接
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getDeepLink() {
        try{
            // Because the method is blocking synchronous, this sleep holds the JS thread for 300
            // ms before the URL is read from MainActivity.
            Thread.sleep(300);
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        return MainActivity.getDeepLinkUrl();
    }


    @ReactMethod
    public void initThirdpartyLibs() {
        LogUtil.info(TAG, "initThirdpartyLibs()");

        // JS calls this once the user has agreed to the privacy policy.
        PrivacyPolicyHelper.setPolicyAgreed(context);
        // Order matters here: the agreement is stored first, then the application-wide libraries
        // start, then the activity-level ones.
        MainApplication.initLibs();
        MainActivity.initThirdPartyLibs();
    }

    private int getConnectType() {
        return NetworkUtil.getConnectType(getReactApplicationContext());
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int isFlat() {
        // Returns 1 or 0 rather than a boolean to the synchronous JS caller.
        return FlatUtil.isFlatDevice(getReactApplicationContext()) ? 1 : 0;
    }

    @ReactMethod
    public void joinImage2(String topImage, String bottomImage, int _topImageReduceWidth, Promise promise) {
        LogUtil.debug("ReactNative", "joinImage2(): " + topImage);
        LogUtil.debug("ReactNative", "joinImage2(): " + bottomImage);
        LogUtil.debug("ReactNative", "joinImage2(): " + _topImageReduceWidth);

        // Same contract as joinImage but routed through ImageJoiner.joinImages2; a null path
        // rejects with code -1 and an empty message.
        String path = ImageJoiner.joinImages2(this.context, topImage, bottomImage, _topImageReduceWidth);

        LogUtil.debug("ReactNative", "joinImage2(): path = " + path);

        if(path==null){
            promise.reject("-1","");
        }else {
            promise.resolve(path);
        }
    }

    @ReactMethod
    public void joinImage(String topImage, String bottomImage, int _topImageReduceWidth, Promise promise) {
        LogUtil.debug("ReactNative", "joinImage(): " + topImage);
        LogUtil.debug("ReactNative", "joinImage(): " + bottomImage);
        LogUtil.debug("ReactNative", "joinImage(): " + _topImageReduceWidth);

        // A null result from ImageJoiner is treated as failure; any other value is resolved as the
        // path of the joined image.
        String path = ImageJoiner.joinImages(this.context, topImage, bottomImage, _topImageReduceWidth);

        LogUtil.debug("ReactNative", "joinImage(): path = " + path);

        if(path==null){
            promise.reject("-1","");
        }else {
            promise.resolve(path);
        }
    }
    //重启
    @ReactMethod
    public void restartRN(){
        // Changing views and finishing an activity must happen on the UI thread, so the work is
        // posted there rather than run on the bridge thread.
        context.runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {

                Activity currentActivity = context.getCurrentActivity();
                //移除当前界面的所有视图
                ViewGroup view = (ViewGroup) currentActivity.getWindow().getDecorView();
                // The decor view is emptied before finish, so the old screen's content is removed
                // before the activity is relaunched.
                view.removeAllViews();
                Log.e("MyRN", currentActivity.getClass().getSimpleName());
                // The intent is read before finish so that the same activity is relaunched with
                // its original action and extras.
                Intent intent = currentActivity.getIntent();
                currentActivity.finish();
                context.startActivity(intent);
            }
        });
    }

    @ReactMethod
    public void gotoNotificationSettings() {
        LogUtil.info(TAG, "gotoNotificationSettings()");

        NotificationUtil.openNotificationSettings(this.context);
    }

    @ReactMethod
    public void isNotificationEnabled(Callback callback) {
        LogUtil.info(TAG, "isNotificationEnabled()");

        // The callback receives one argument, the value NotificationUtil reports for this app.
        callback.invoke(NotificationUtil.isNotificationEnabled(this.context));
    }

    @ReactMethod
    public void gotoPermissionManager() {
        PermissionUtil.gotoPermissionManager2(getCurrentActivity());
    }

    @ReactMethod
    public void saveImage_feedback() {
        // Decodes the bundled feedback image and saves it to the gallery; the outcome is shown
        // only as a toast and nothing is returned to JS.
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.image_feedback);
        String file = ImageSaver.saveBitmap(context, bitmap);
        if(file != null){
            Toast.makeText(this.context, "已保存到系统相册", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this.context, "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @ReactMethod
    public void gotoMarket() {
        LogUtil.info(TAG, "gotoMarket()");

        String market = DeviceInfoUtil.getMarketPackageName(this.context);
        // The store package chosen for this device is passed on unchecked, with null as the third
        // argument.
        DeviceInfoUtil.launchMarket(this.context, market, null);
    }

    @ReactMethod
    public void getSystemInfo(Promise promise) {
        WritableMap map = Arguments.createMap();
        String phoneBrand = Build.BRAND;
        String phoneModel = Build.MODEL;
        WindowManager windowManager = (WindowManager) getReactApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Width and height of the default display joined with an asterisk, for example 1080*2340.
        String resolution = windowManager.getDefaultDisplay().getWidth() + "*" + windowManager.getDefaultDisplay().getHeight();
        // Combines the API level and the release name, for example 33 : 13.
        String systemVersion = Build.VERSION.SDK_INT + " : " + Build.VERSION.RELEASE;
        int connectType = NetworkUtil.getConnectType(getReactApplicationContext());
        String internetType;
        // Maps NetworkUtil's numeric codes to labels: 0 is none, 1 is wifi, 2 to 4 are 2G to 4G,
        // and 5 is generic mobile; any other code, such as -1, becomes unknown.
        if (connectType == 1) internetType = "wifi";
        else if (connectType == 2) internetType = "2G";
        else if (connectType == 3) internetType = "3G";
        else if (connectType == 4) internetType = "4G";
        else if (connectType == 5) internetType = "NETWORK_MOBILE";
        else if (connectType == 0) internetType = "NETWORK_NONE";
        else internetType = "unknown";
        // The address is prefixed with the literal text "IP: ", so JS receives a labelled string
        // rather than a bare address.
        String ip = "IP: " + NetworkUtil.getIpAddress();
        // JS has to read the brand under the key phone_ban.
        map.putString("phone_ban", phoneBrand);
        map.putString("phone_model", phoneModel);
        map.putString("resolution", resolution);
        map.putString("system_version", systemVersion);
        map.putString("internet_type", internetType);
        map.putString("ip", ip);
        System.out.println(map.toString());
        promise.resolve(map);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getWidth() {
        // Returns 0 when no activity is attached or it has no window manager, so JS must treat 0
        // as "size not available".
        if (getCurrentActivity() == null) return 0;
        if (getCurrentActivity().getWindowManager() == null) return 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the real pixel width from the activity's default display metrics.
        getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Log.e(TAG, "getWidth: "+displayMetrics.widthPixels );
        return displayMetrics.widthPixels;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getHeight() {
        // Uses the same guards and metrics source as getWidth but returns heightPixels.
        if (getCurrentActivity() == null) return 0;
        if (getCurrentActivity().getWindowManager() == null) return 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    @ReactMethod
    public void systemDownload(final String url, final String extra) {
        DownloadManager downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request req  = new DownloadManager.Request(Uri.parse(url));

        //设置通知栏标题
        String fileName = System.currentTimeMillis()+".apk";

        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // Rebuilds the absolute path the request writes to, so the install receiver can later read
        // the package name from the downloaded archive.
        final String downloadFullPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),fileName).getAbsolutePath();   //apk保存的路径

        //允许媒体扫描器扫描该下载文件
        req.allowScanningByMediaScanner();
        //设置通知显示样式
        req.setTitle(fileName);
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //设置类型
        req.setMimeType("application/vnd.android.package-archive");

        // enqueue starts the download and returns the id that the completion receiver matches
        // against.
        final long downloadId = downloadManager.enqueue(req);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        LogUtil.debug("EXTRA_DOWNLOAD_ID", downloadId+"");
        // Each call registers its own receiver, and that receiver unregisters itself only when its
        // own id completes, so completions of other downloads are ignored. JS gets the event
        // systemDownload with downloadComplete followed by extra; for example, an extra of 7 gives
        // downloadComplete7.
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long receiverId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                LogUtil.debug("EXTRA_DOWNLOAD_ID", receiverId+"");
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    if (downloadId == receiverId) {
                        System.out.println("下载完成");
                        MyRN.this.context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("systemDownload", "downloadComplete"+extra);
                        MyRN.this.context.unregisterReceiver(this);
                    }
                }
            }
        }, intentFilter);

        ///安装app
        IntentFilter intentFilter2 = new IntentFilter();
        // Package broadcasts carry the package name in a package: URI, so the filter must declare
        // that scheme to receive them.
        intentFilter2.addDataScheme("package");
        intentFilter2.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter2.addAction(Intent.ACTION_PACKAGE_REPLACED);
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                    // 安装的包名与下载的apk一致
                    if (getApkPackageName(downloadFullPath).equals(intent.getData().getSchemeSpecificPart())) {
                        System.out.println("安装完成");
                        MyRN.this.context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("systemDownload", "installComplete"+extra);
                        MyRN.this.context.unregisterReceiver(this);
                    }
                }
            }
        }, intentFilter2);

    }

    /**
     * Reads the package name from an archive file without installing it, and returns an empty
     * string when the file is not a readable package.
     */
    private String getApkPackageName(String absPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(absPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            return appInfo.packageName;
        }
        return "";
    }

    /**
     * Sums a folder recursively or reads a single file's length, then formats the result with an
     * automatically chosen unit. If an exception is thrown, blockSize keeps its initial 0 and the
     * result is 0B.
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) blockSize = getFileSizes(file);
            else blockSize = getFileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("获取文件大小", "获取失败!");
        }
        return formatFileSize(blockSize);
    }

    private static String formatFileSize(long fileS) {//转换文件大小

        String fileSizeString = "";
        String wrongSize = "0B";

        // A total of zero, which includes a missing file or a failed read, is reported as 0B.
        if (fileS == 0) return wrongSize;

        DecimalFormat df = new DecimalFormat("#.00");

        // The limits are 2^10, 2^20 and 2^30 bytes, and the #.00 pattern prints two decimals in
        // the default locale; for example, 1536 bytes falls below 1048576 and prints 1.50KB.
        if (fileS < 1024) fileSizeString = df.format((double) fileS) + "B";
        else if (fileS < 1048576)
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        else if (fileS < 1073741824)
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        else fileSizeString = df.format((double) fileS / 1073741824) + "GB";

        return fileSizeString;
    }

    /**
     * Returns the size as a number in the unit chosen by sizeType; a failed read is reported as 0,
     * as in the string version.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {

        File file = new File(filePath);

        long blockSize = 0;

        try {

            if (file.isDirectory()) blockSize = getFileSizes(file);
            else blockSize = getFileSize(file);

        } catch (Exception e) {

            e.printStackTrace();

            LogUtil.error("获取文件大小", "获取失败!");

        }

        return formatFileSize(blockSize, sizeType);

    }


    private static double formatFileSize(long fileS, int sizeType) {//转换文件大小

        double fileSizeDouble = 0;

        // Locale.US keeps the decimal point a dot, so Double.valueOf can parse the formatted text;
        // with a comma-decimal default locale the parse would throw. The result is rounded to two
        // places, so 1536 bytes with SIZETYPE_KB gives 1.5.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeDouble = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeDouble = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeDouble = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeDouble = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            // An unrecognised sizeType leaves the result at 0.
            default:
                break;
        }

        return fileSizeDouble;

    }

    //获取指定文件大小

    private static long getFileSize(File file) throws Exception {

        long size = 0;

        // A missing file is logged and counted as 0 instead of throwing.
        if (file.exists()) {

            FileInputStream fis;

            fis = new FileInputStream(file);

            try {
                size = file.length();
            } finally {
                fis.close();
            }

        } else {

            LogUtil.error("获取文件大小", "文件不存在!");

        }
        return size;

    }

    //获取指定文件夹

    private static long getFileSizes(File f) throws Exception {

        long size = 0;

        // Recurses into subfolders and adds up file lengths; folder entries add nothing of their
        // own.
        File flist[] = f.listFiles();

        for (int i = 0; i < flist.length; i++) {

            if (flist[i].isDirectory()) {

                size = size + getFileSizes(flist[i]);

            } else {

                size = size + getFileSize(flist[i]);

            }

        }

        return size;

    }
    /**
     * 删除指定文件或文件夹(含其下所有文件)
     * @param file 要删除的文件或文件夹
     */
    public static void recursionDeleteFile(File file){
        // A file is deleted directly; a path that is neither a file nor a directory, such as one
        // that does not exist, is left alone.
        if(file.isFile()){
            file.delete();
            return;
        }

        if(file.isDirectory()){
            File[] childFile = file.listFiles();
            // listFiles returns null when a folder cannot be listed; in that case, and for an
            // empty folder, only the folder itself is deleted.
            if(childFile == null || childFile.length == 0){
                file.delete();
                return;
            }
            // Children are deleted first because File.delete removes a directory only when it is
            // empty.
            for(File f :childFile){
                recursionDeleteFile(f);
            }
            file.delete();
        }
    }

}
