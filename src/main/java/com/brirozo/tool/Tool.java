/*
 * Static helpers shared by the app's screens: bitmap decoding and blurring, custom dialogs and
 * toasts, a share flow built on ShareSDK, date and elapsed-time formatting, per-key
 * SharedPreferences wrappers, and ORMLite storage of PaperDbBean and PaperDateBean rows. Network
 * responses become PaperDbBean lists through parseNetData. Those lists are then written by
 * insertDB or insertPaperDB, which on a failed create read the stored row by id and update it,
 * carrying over flags such as collect and read. Sharing runs from showShareAlert to either share
 * directly or shareForLoging, which opens showShareInput or starts a login first. Many methods
 * print or swallow exceptions and return a default such as "", 0, false or an empty list.
 */
package com.brirozo.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.brirozo.activity.GlobalTimeActivity;
import com.brirozo.activity.PaperActivity;
import com.brirozo.activity.PicActivity;
import com.brirozo.adapter.ShareAdapter;
import com.brirozo.bean.ContentBean;
import com.brirozo.bean.ContentResponseBean;
import com.brirozo.bean.ImagesBean;
import com.brirozo.bean.PaperBean;
import com.brirozo.bean.PaperDateBean;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.bean.PaperResponseBean;
import com.brirozo.bean.PicBean;
import com.brirozo.bean.PicResponseBean;
import com.brirozo.bean.ZhuanTiBean;
import com.brirozo.news.R;
import com.brirozo.view.HeadBannerView;
import com.brirozo.view.MyEditText;
import com.brirozo.view.MyProgress;
import com.brirozo.view.MyTextView;
import com.brirozo.view.ShareList;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tool {

    /**
     * Decodes the resource at full size and wraps it with the context's Resources so the drawable
     * takes its density from them; unlike inSampleSize, no downsampling is done.
     */
    public static void setImage(Context context, ImageView img, int id) {
        Resources mResources = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(mResources, id);
        BitmapDrawable defDrawable = new BitmapDrawable(mResources, bitmap);
        img.setImageDrawable(defDrawable);
    }

    // 压缩图
    public static Bitmap inSampleSize(Context context, int res, int size) {
        // Decodes a raw resource with options.inSampleSize = size, so each side is divided by that
        // factor: size 2 on a 400x300 image gives about 200x150, and size 1 keeps full size. Any
        // decode error is swallowed and null is returned. The stream is closed in finally whether
        // or not decoding worked.
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(res);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds stays false so the pixels are really decoded, not only the
            // dimensions.
            options.inJustDecodeBounds = false;
            options.inSampleSize = size;
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * Starts from R.color.red as the fallback and replaces it only if Color.parseColor accepts the
     * string, so "#FF0000" parses while a null or unknown value such as "abc" returns red.
     */
    public static int getTagColor(Context context, String color) {
        int tagColor = context.getResources().getColor(R.color.red);
        try {
            tagColor = Color.parseColor(color);
        } catch (Exception e) {
        }
        return tagColor;
    }

    // 递归求取目录大小（KB）
    public static long getFolderSize(File file) throws Exception {
        // Returns kilobytes with integer truncation at every level: a file adds its bytes, a
        // subfolder's KB result is multiplied back by 1024, and the total is divided by 1024 once.
        // Example: a 1500-byte file plus a subfolder with one 3000-byte file gives 1500 + 2*1024 =
        // 3548 bytes, returned as 3. listFiles gives null for a missing path or a plain file, so
        // the loop then throws, which the declared throws Exception passes to the caller.
        long size = 0;
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]) * 1024L;
            } else {
                size = size + fileList[i].length();
            }
        }
        return size / 1024L;
    }

    /**
     * Reports the size of the Value.dataBasePath folder as text. Up to 1000 KB the double is
     * printed with "K" (512 becomes "512.0K"); above that it is divided by 1024 and formatted to
     * two decimals with "M" (2048 becomes "2.00M"). A failure while measuring leaves size at 0 and
     * yields "0.0K".
     */
    public static String getMySqlSize(Context c) {
        File sdCardDir = new File(Value.dataBasePath);

        double size = 0;
        try {
            size = getFolderSize(sdCardDir);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String Sqlsize = size + "K";
        // String.format uses the default locale, so the decimal separator may be a comma on some
        // devices.
        if (size > 1000) {
            Sqlsize = String.format("%.2f", size / 1024.0) + "M";
        }

        return Sqlsize;
    }

    /**
     * Shows a centered, undimmed dialog with an image and a title that closes itself about two
     * seconds later: a background thread sleeps 2000 ms, then posts to a Handler that dismisses
     * the dialog.
     */
    public static void ToastDialog(Context context, int res, String title) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        // show() runs before setContentView because AlertDialog installs its own layout when first
        // shown. Setting the content afterwards replaces that layout with dialog_toast. The other
        // custom dialogs in this class follow the same order.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_toast);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of zero keeps the screen behind unchanged, so the dialog behaves like a
        // toast.
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        ImageView img = (ImageView) window.findViewById(R.id.dialog_toast_img);
        MyTextView text = (MyTextView) window.findViewById(R.id.dialog_toast_text);
        text.setText(title);
        try {
            img.setImageBitmap(inSampleSize(context, res, 1));
        } catch (Exception e) {
        }
        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called from a thread that has one, normally the UI thread. The dismiss then runs there
        // rather than on the sleeping thread.
        final Handler hander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dlg.dismiss();
            }
        };
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                hander.sendEmptyMessage(1);
            }
        };
        thread.start();
    }

    /**
     * Shows dialog_main filling the window, with the resource decoded at half size (sample size 2)
     * into the dialog_main_cancel image. Tapping that image cancels the dialog.
     */
    public static void showGuideSingle(Context context, int res) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_main);
        window.setGravity(Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL);
        ImageView cancel = (ImageView) window.findViewById(R.id.dialog_main_cancel);
        try {
            cancel.setImageBitmap(inSampleSize(context, res, 2));
        } catch (Exception e) {
        }
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * Builds the share text, then dispatches on chackispp by comparing it with the pref_title_*
     * string resources; a value that matches none of them shares nothing. Callers in this class
     * pass the share link as URLTitle and the image URL as URL. Example with noURLTitle "A", title
     * "B", URLTitle "u" and share_end_string written as E: the text is "A 【B】Eu".
     */
    public static void share(Context context, PlatformActionListener listener, String chackispp, String noURLTitle,
            String URLTitle, String URL, View view, String title) throws MalformedURLException, IOException {
        ShareSDK.initSDK(context);
        String content = "";

        // When the two titles are equal the title appears only once, in brackets: "【B】Eu".
        if (noURLTitle.equals(title)) {
            content = "【" + noURLTitle + "】" + context.getString(R.string.share_end_string) + URLTitle;
        } else {
            content = noURLTitle + " " + "【" + title + "】" + context.getString(R.string.share_end_string) + URLTitle;
        }

        // The pref_title_* strings are resolved from resources on each comparison, so chackispp
        // must be the exact localized resource text, not a key.
        if (chackispp.equals(context.getString(R.string.pref_title_sina))) {
            ShareAbout.shareSina(context, listener, view, content, URL);
        } else if (chackispp.equals(context.getString(R.string.pref_title_qqweibo))) {
            ShareAbout.shareQQweibo(context, listener, view, content, URL);
        } else if (chackispp.equals(context.getString(R.string.pref_title_qqzone))) {
            ShareAbout.shareQQZone(context, listener, view, title, content, URL, URLTitle);
        } else if (chackispp.equals(context.getString(R.string.pref_title_qq))) {
            ShareAbout.shareQQ(context, listener, view, content, URL, URLTitle, chackispp);
        } else if (chackispp.equals(context.getString(R.string.pref_title_weixin))) {
            // For the two pref_title_weixin* branches the text built above is discarded: a
            // non-empty noURLTitle is sent alone, and an empty one becomes title +
            // share_end_string + URLTitle.
            if (!noURLTitle.equals("") && noURLTitle != null) {
                content = noURLTitle;
            } else {
                content = title + context.getString(R.string.share_end_string) + URLTitle;
            }
            ShareAbout.shareWeixin(context, listener, view, title, content, URL, URLTitle);
        } else if (chackispp.equals(context.getString(R.string.pref_title_weixinfriend))) {
            if (!noURLTitle.equals("") && noURLTitle != null) {
                content = noURLTitle;
            } else {
                content = title + context.getString(R.string.share_end_string) + URLTitle;
            }
            ShareAbout.shareWeixinMoments(context, listener, view, title, content, URL, URLTitle);
        }
    }

    /**
     * Editable share box for platforms that take typed text. It shows the image at url, pre-fills
     * paperTitle, and counts the remaining characters as MaxNum minus the current length, turning
     * the counter red when the result is negative (MaxNum 140 with 150 characters shows -10). Send
     * calls share with title as the platform name and closes the dialog only if share did not
     * throw.
     */
    public static void showShareInput(final Activity context, final String title, final String content,
            final String url, final String Shareurl, final int MaxNum, final PlatformActionListener listener,
            final String paperTitle) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own layout has no input views. Clearing
        // the flag lets the soft keyboard open for the edit field in the replaced layout.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_share);
        window.setGravity(Gravity.CENTER);
        MyTextView textTitle = (MyTextView) window.findViewById(R.id.share_title);
        final MyEditText share_content = (MyEditText) window.findViewById(R.id.share_content);
        final MyTextView share_num = (MyTextView) window.findViewById(R.id.share_num);
        MyTextView share_send = (MyTextView) window.findViewById(R.id.share_send);
        final ImageView share_img = (ImageView) window.findViewById(R.id.share_img);
        MyProgress myProgress = (MyProgress) window.findViewById(R.id.my_progress);
        RelativeLayout share_img_rl = (RelativeLayout) window.findViewById(R.id.share_img_rl);
        // With no image URL the whole image container is hidden; otherwise NetLoad loads it into
        // share_img with R.drawable.icon as the fallback.
        if (url == null || url.equals("")) {
            share_img_rl.setVisibility(View.GONE);
        } else {
            NetLoad.loadImage(context, share_img, url, myProgress, 0, R.drawable.icon);
        }
        textTitle.setText(context.getString(R.string.shareto) + title);
        share_num.setText(MaxNum + "");
        share_content.setText(paperTitle);
        share_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus wipes the pre-filled paperTitle so typing starts from an empty
                // box. That setText fires the watcher, which resets the counter to MaxNum.
                if (hasFocus) {
                    share_content.setText("");
                }
            }
        });
        // The watcher is attached after the pre-fill, so the counter shows MaxNum until the text
        // first changes.
        share_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is read from the field itself rather than from s; both hold the same
                // text at this point.
                int text_num = share_content.getText().toString().length();
                text_num = MaxNum - text_num;
                share_num.setText(text_num + "");
                if (text_num < 0) {
                    share_num.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    share_num.setTextColor(context.getResources().getColor(R.color.black));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        share_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // NetworkDetector returns 0 only when there is no usable active network; in that
                // case a no_net toast is shown and nothing is sent.
                if (NetworkDetector(context) == 0) {
                    toast(context, context.getString(R.string.no_net));
                } else {
                    int text_num = share_content.getText().toString().length();
                    // Overlong text is still accepted when it is exactly the untouched paperTitle,
                    // so an unedited long headline can be sent.
                    if (text_num > MaxNum && !paperTitle.equals(share_content.getText().toString())) {
                        toast(context, context.getString(R.string.send_full));
                    } else {
                        try {
                            // The typed text becomes noURLTitle and paperTitle becomes title.
                            // Because they differ after editing, share puts the typed text before
                            // the bracketed headline.
                            share(context, listener, title, share_content.getText().toString(), Shareurl, url,
                                    share_img, paperTitle);
                            dlg.cancel();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets a layout animation for the group's children, played in order, with each child starting
     * half an animation length after the previous one. Type 1 slides in from one own width to the
     * right over 400 ms, type 2 fades in over 400 ms, and type 3 moves from place to 10% of the
     * width to the right over 300 ms. Any other type uses the type-1 slide without setting a
     * duration.
     */
    public static void setAnim(ViewGroup view, int type) {
        Animation rightInAnim = null;
        AnimationSet setin = new AnimationSet(true);
        switch (type) {
        case 1:
            rightInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            rightInAnim.setDuration(400);
            break;
        case 2:
            rightInAnim = new AlphaAnimation(0.0f, 1.0f);
            rightInAnim.setDuration(400);
            break;
        case 3:
            rightInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, .1f,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            rightInAnim.setDuration(300);
            break;

        default:
            rightInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            break;
        }
        setin.addAnimation(rightInAnim);
        // A delay of 0.5 with a 400 ms animation starts child n at n*200 ms. The controller is
        // only stored here; it plays when the group next lays out its children.
        LayoutAnimationController controller = new LayoutAnimationController(setin, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        view.setLayoutAnimation(controller);
    }

    /**
     * Unlike the ViewGroup overload, this starts the animation on the view immediately.
     */
    public static void setAnim(View view) {
        view.startAnimation(setRightInAnim());
    }

    /**
     * Slides in from one own width to the right over 600 ms. The BounceInterpolator on the set
     * makes the view bounce as it settles at its place.
     */
    public static AnimationSet setRightInAnim() {
        Animation rightInAnim = null;
        AnimationSet setin = new AnimationSet(true);

        rightInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        rightInAnim.setDuration(600);
        setin.addAnimation(rightInAnim);
        setin.setInterpolator(new BounceInterpolator());

        return setin;
    }

    /**
     * Looks up the status_bar_height dimen id in the platform's internal R$dimen class by
     * reflection and resolves it to pixels with the app's Resources. Any failure, such as the
     * class or field being absent, is printed and 0 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // The field is static, so the instance created next only serves as the argument to
            // Field.get.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    public static int getScreenWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Display height minus the status bar height, that is, the space below the bar: a 1920 px
     * display with a 75 px bar gives 1845. If the reflection lookup fails, nothing is subtracted.
     */
    public static int getScreenHeight(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int mStatusBarHeight = getStatusBarHeight(context);
        int mHeight = dm.heightPixels - mStatusBarHeight;

        return mHeight;
    }

    public static int getFullScreenHeight(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    // 分享
    public static PlatformActionListener myActionListener = new PlatformActionListener() {

        // All three callbacks of this shared listener are empty, so a share started with it
        // reports no result.
        @Override
        public void onError(Platform arg0, int action, Throwable t) {

        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

        }

        @Override
        public void onCancel(Platform arg0, int arg1) {

        }
    };

    /**
     * Opens the platform grid. Icons come from hq_panel_icon_title when ShareAbout.chackWeixin is
     * true and from hq_panel_icon_content otherwise; labels come from hq_panel_icon and are paired
     * with icons by index. A tap checks connectivity, dismisses the grid and dispatches on the
     * grid position, so positions 0 to 5 are tied to the order of the array entries.
     */
    public static void showShareAlert(final Activity context, View view, final String content, final String shareUrl,
            final String imageUrl, final int maxNum, final String paperTitle) {
        ShareSDK.initSDK(context);
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        // One MyPlatformActionListener, given this dialog, is shared by every platform chosen from
        // this grid.
        final MyPlatformActionListener myPlatformActionListener = new MyPlatformActionListener(context, dlg);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.share_dialog);
        window.setGravity(Gravity.CENTER);
        context.getWindowManager();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        dlg.getWindow().setAttributes(lp);
        List<ShareList> arraylist = new ArrayList<ShareList>();
        TypedArray shareImgs;
        // The check picks one of two icon arrays, and the same check runs again when positions 0
        // or 1 are tapped.
        if (ShareAbout.chackWeixin(context)) {
            shareImgs = context.getResources().obtainTypedArray(com.brirozo.news.R.array.hq_panel_icon_title);
        } else {
            shareImgs = context.getResources().obtainTypedArray(com.brirozo.news.R.array.hq_panel_icon_content);
        }
        String[] shareNames = context.getResources().getStringArray(com.brirozo.news.R.array.hq_panel_icon);
        for (int i = 0; i < shareNames.length; i++) {
            // getResourceId returns -1 when the icon array has no resource at index i, for example
            // when it is shorter than the name array.
            int img = shareImgs.getResourceId(i, -1);
            ShareList sharelist = new ShareList(img, shareNames[i]);
            arraylist.add(sharelist);
        }
        GridView gridView = (GridView) window.findViewById(R.id.gridview);
        ShareAdapter adapter = new ShareAdapter(context, arraylist, gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetworkDetector(context) == 0) {
                    toast(context, context.getString(R.string.no_net));
                } else {
                    // The grid is dismissed before the chosen flow starts, so any follow-up dialog
                    // opens on its own.
                    dlg.dismiss();
                    switch (position) {
                    case 0: {
                        if (ShareAbout.chackWeixin(context)) {
                            try {
                                // Here content is passed as noURLTitle. A non-empty content is
                                // therefore sent as is, and an empty one becomes paperTitle +
                                // share_end_string + shareUrl.
                                share(context, myPlatformActionListener, context.getString(R.string.pref_title_weixin),
                                        content, shareUrl, imageUrl, null, paperTitle);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            toast(context, context.getString(R.string.no_weixin));
                        }
                    }
                        break;
                    case 1: {
                        if (ShareAbout.chackWeixin(context)) {
                            try {
                                share(context, myPlatformActionListener,
                                        context.getString(R.string.pref_title_weixinfriend), content, shareUrl,
                                        imageUrl, null, paperTitle);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            toast(context, context.getString(R.string.no_weixin));
                        }
                    }
                        break;
                    case 2: {
                        // Positions 2 and 4 go through shareForLoging, which may require a login
                        // before the editable box appears; maxNum sets that box's character limit.
                        shareForLoging(context.getString(R.string.pref_title_sina), context, content, imageUrl,
                                shareUrl, maxNum, myPlatformActionListener, paperTitle);
                    }
                        break;
                    case 3: {
                        try {
                            // For positions 3 and 5, paperTitle is passed as both noURLTitle and
                            // title, so share uses its equal-titles form "【paperTitle】" +
                            // share_end_string + shareUrl.
                            share(context, myPlatformActionListener, context.getString(R.string.pref_title_qq),
                                    paperTitle, shareUrl, imageUrl, null, paperTitle);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                        break;
                    case 4: {
                        shareForLoging(context.getString(R.string.pref_title_qqweibo), context, content, imageUrl,
                                shareUrl, maxNum, myPlatformActionListener, paperTitle);
                    }
                        break;
                    case 5: {
                        try {
                            share(context, myPlatformActionListener, context.getString(R.string.pref_title_qqzone),
                                    paperTitle, shareUrl, imageUrl, null, paperTitle);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                        break;
                    default:
                        break;
                    }
                }
            }
        });
    }

    /**
     * Handles only the pref_title_sina and pref_title_qqweibo names; any other name does nothing.
     * If ShareAbout returns a platform object whose isValid is true, the editable box opens at
     * once. Otherwise a LoginPlatformActionListener holding every share argument is handed to the
     * login call.
     */
    protected static void shareForLoging(String chackispp, Activity context, String content, String imageUrl,
            String shareUrl, int maxNum, MyPlatformActionListener myPlatformActionListener, String paperTitle) {
        if (chackispp.equals(context.getString(R.string.pref_title_sina))) {
            // The check method is called twice, once for the null test and once for isValid.
            if (ShareAbout.checkSina(context) != null && ShareAbout.checkSina(context).isValid()) {
                showShareInput(context, chackispp, content, imageUrl, shareUrl, maxNum, myPlatformActionListener,
                        paperTitle);
            } else {
                // The listener keeps all arguments so the same share can continue after the login
                // call reports back.
                LoginPlatformActionListener loginPlatformActionListener = new LoginPlatformActionListener(context,
                        chackispp, content, imageUrl, shareUrl, maxNum, myPlatformActionListener, paperTitle);
                ShareAbout.loginSina(context, loginPlatformActionListener);
            }
        } else if (chackispp.equals(context.getString(R.string.pref_title_qqweibo))) {
            if (ShareAbout.checkTX(context) != null && ShareAbout.checkTX(context).isValid()) {
                showShareInput(context, chackispp, content, imageUrl, shareUrl, maxNum, myPlatformActionListener,
                        paperTitle);
            } else {
                LoginPlatformActionListener loginPlatformActionListener = new LoginPlatformActionListener(context,
                        chackispp, content, imageUrl, shareUrl, maxNum, myPlatformActionListener, paperTitle);
                ShareAbout.loginTX(context, loginPlatformActionListener);
            }
        }
    }

    /**
     * Draws bkg scaled down by 8 into a bitmap one eighth of the usable screen per side, so
     * 1080x1845 gives 135x230. It blurs that copy with radius 10 via FastBlur.doBlur and sets it
     * as the view's background, where it is stretched back to full size. Working on the small copy
     * keeps the blur cheap, and radius 10 at one eighth acts like about 80 px at full scale.
     */
    @SuppressLint("NewApi")
    public static void blur(Bitmap bkg, ImageView view, Activity context) {
        long startMs = System.currentTimeMillis();
        float radius = 10;
        float scaleFactor = 8;

        // getScreenHeight excludes the status bar, so the overlay matches the area below it.
        Bitmap overlay = Bitmap.createBitmap((int) (getScreenWidth(context) / scaleFactor),
                (int) (getScreenHeight(context) / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-0, -0);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);
        // doBlur's result replaces overlay, so only the blurred bitmap is used from here on.
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        // setBackground exists from API 16 (JELLY_BEAN); older releases take the same drawable
        // through setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(new BitmapDrawable(context.getResources(), overlay));
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), overlay));
        }
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone.
     */
    public static String getDate(long milSecond) {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = new Date(milSecond);
        return date.format(newDate);
    }

    public static String getDateTime(long milSecond) {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate = new Date(milSecond);
        return date.format(newDate);
    }

    /**
     * Takes epoch seconds as a decimal string and multiplies by 1000: "86400" gives the second day
     * of 1970 in a UTC zone. Non-numeric input throws NumberFormatException, which parseNetData
     * relies on to skip a bad item.
     */
    @SuppressWarnings("deprecation")
    public static String getDate(String time) {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = new Date(Long.parseLong(time) * 1000);
        return date.format(newDate);
    }

    /**
     * Same conversion from epoch seconds, with dots as separators (yyyy.MM.dd).
     */
    @SuppressWarnings("deprecation")
    public static String getDateByDot(String time) {
        SimpleDateFormat date = new SimpleDateFormat("yyyy.MM.dd");
        Date newDate = new Date(Long.parseLong(time) * 1000);
        return date.format(newDate);
    }

    /**
     * Splits on hyphens and appends each piece plus a space, so "a-b-c" becomes "a b c " with a
     * trailing space.
     */
    public static String getDateBySpace(String time) {
        StringBuffer nowtime = new StringBuffer();
        String[] li = time.split("-");
        for (int j = 0; j < li.length; j++) {
            nowtime = nowtime.append(li[j]).append(" ");
        }
        return nowtime.toString();
    }

    /**
     * Parses yyyy-MM-dd as midnight in the default zone and returns epoch seconds; unparseable
     * text is printed and 0 is returned.
     */
    public static long getTime(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate;
        long nowtime = 0;
        try {
            newDate = sf.parse(time);
            nowtime = newDate.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return nowtime;
    }

    /**
     * Goes through getTime, so unparseable input formats epoch 0. Locale.US with four or more
     * pattern letters yields full English day and month names.
     */
    public static String getTimeEn(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("EEEEEE MMMMMM dd, yyyy", Locale.US);
        Date newDate = new Date(getTime(time) * 1000);
        return sf.format(newDate);
    }

    /**
     * Treats time as epoch seconds, adds 86400 (one day) and formats the result as yyyy-MM-dd.
     */
    public static String getPreTime(long time) {
        time = time + 24 * 60 * 60;
        return getDate(time + "");
    }

    /**
     * Subtracts 86400 seconds (one day) before formatting as yyyy-MM-dd.
     */
    public static String getNextTime(long time) {
        time = time - 24 * 60 * 60;
        return getDate(time + "");
    }

    /**
     * Forces a 16:9 box across the screen width: 1080 px wide gives 1080*9/16 = 607 px high after
     * integer division. The cast requires the view to sit in a RelativeLayout and already carry
     * layout params.
     */
    public static RelativeLayout formateViewSize(Activity activity, RelativeLayout view) {
        if (view != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = getScreenWidth(activity);
            params.height = params.width * 9 / 16;
            view.setLayoutParams(params);
        }
        return view;
    }

    /**
     * Same 16:9 sizing for an ImageView, whose parent must also be a RelativeLayout.
     */
    public static ImageView formateViewSize(Activity activity, ImageView view) {
        if (view != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = getScreenWidth(activity);
            params.height = params.width * 9 / 16;
            view.setLayoutParams(params);
        }
        return view;
    }

    /**
     * Full width by ten elevenths of the usable height: 1845 px gives 1845*10/11 = 1677.
     */
    public static RelativeLayout formateSize(Activity activity, RelativeLayout view) {
        if (view != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = getScreenWidth(activity);
            params.height = getScreenHeight(activity) * 10 / 11;

            view.setLayoutParams(params);
        }
        return view;
    }

    /**
     * Sends a plain-text ACTION_SEND with the feedback address and a subject of the feefback and
     * AppBaseTheme strings joined by "-". It is started directly, so startActivity throws
     * ActivityNotFoundException when no app handles it.
     */
    public static void feedBack(Context c) {
        Intent email = new Intent(android.content.Intent.ACTION_SEND);
        email.setType("text/plain");
        String[] strEmailReciver = new String[] { c.getString(R.string.brirozo_email) };
        email.putExtra(Intent.EXTRA_EMAIL, strEmailReciver);
        email.putExtra(Intent.EXTRA_SUBJECT,
                c.getString(R.string.feefback) + "-" + c.getString(com.brirozo.news.R.string.AppBaseTheme));
        c.startActivity(email);
    }

    public static void upDialog(final Context context, String message, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.check_update)).setMessage(message).setCancelable(false)
                .setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        NetLoad.toDownLoad(context, url, true, context.getString(R.string.package_name));
                    }
                }).setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Each setting lives in its own private preferences file (mode 0) named after the key, and the
     * same name is used as the key inside it; con is the default when nothing is stored.
     */
    public static boolean loadboolean(Context context, String bon, boolean con) {
        SharedPreferences sp = context.getSharedPreferences(bon, 0);
        return sp.getBoolean(bon, con);
    }

    /**
     * Writes to the file named after the key. commit stores synchronously and blocks until the
     * write finishes.
     */
    public static void saveboolean(Context context, String bon, boolean con) {
        SharedPreferences sp = context.getSharedPreferences(bon, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(bon, con);
        editor.commit();
    }

    /**
     * Same per-key file scheme for long values; a key saved with a different type under the same
     * name throws ClassCastException on read.
     */
    public static long loadlong(Context context, String bon, long con) {
        SharedPreferences sp = context.getSharedPreferences(bon, 0);
        return sp.getLong(bon, con);
    }

    public static void savelong(Context context, String bon, long con) {
        SharedPreferences sp = context.getSharedPreferences(bon, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(bon, con);
        editor.commit();
    }

    /**
     * Same per-key file scheme for strings; con is returned when the key is absent.
     */
    public static String loadString(Context context, String bon, String con) {
        SharedPreferences sp = context.getSharedPreferences(bon, 0);
        return sp.getString(bon, con);
    }

    public static void saveString(Context context, String bon, String con) {
        SharedPreferences sp = context.getSharedPreferences(bon, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(bon, con);
        editor.commit();
    }

    /**
     * Each call replaces the dialog's content with progressbar_layout before showing it.
     */
    public static void showProgressDialog(Activity activity, AlertDialog progDialog) {
        // Java passes the reference by value, so a dialog created here for a null argument stays
        // local and is not handed back to the caller.
        if (progDialog == null) {
            progDialog = new AlertDialog.Builder(activity).create();
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.progressbar_layout, null);
        progDialog.setView(view);
        progDialog.show();
    }

    /**
     * Tolerates null, so it can be called before any dialog exists.
     */
    public static void dissmissProgressDialog(AlertDialog progDialog) {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * Serializes images into a JSON array of objects with url, url1, title, orderby and
     * create_time; null or empty input gives "[]". org.json drops a key whose value is null, so
     * absent fields are omitted rather than written as null. getPicurl reads url1 back out of this
     * format.
     */
    public static String beanToJsonStr(ImagesBean[] bean) {
        JSONArray array = new JSONArray();
        JSONObject json = null;
        if (bean != null && bean.length > 0) {
            for (int i = 0; i < bean.length; i++) {
                ImagesBean item = bean[i];
                try {
                    json = new JSONObject();
                    json.put("url", item.getUrl());
                    json.put("url1", item.getUrl1());
                    json.put("title", item.getTitle());
                    json.put("orderby", item.getOrderby());
                    json.put("create_time", item.getCreate_time());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The object is added even if a put threw, so it may hold only the fields set
                // before the failure.
                array.put(json);
            }
        }
        return array.toString();
    }

    /**
     * Expects the array written by beanToJsonStr: each element is read as a string, parsed again
     * as an object, and its url1 taken. A missing url1 or malformed text throws JSONException to
     * the caller.
     */
    public static List<String> getPicurl(String jsonString) throws JSONException {
        List<String> list = new ArrayList<String>();
        JSONArray json = new JSONArray(jsonString);
        for (int i = 0; i < json.length(); i++) {
            list.add(new JSONObject(json.getString(i)).getString("url1"));
        }
        return list;
    }

    /**
     * Short toast with the custom toast layout, which must contain a TextView with id message.
     */
    public static void toast(Context c, String text) {
        Toast toast = new Toast(c);
        View toastRoot = LayoutInflater.from(c).inflate(R.layout.toast, null);
        TextView message = (TextView) toastRoot.findViewById(R.id.message);
        message.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    /**
     * Marks or clears a favourite by updating the collect column of the row with this id; an id
     * with no row updates nothing.
     */
    public static void collect(Context context, String id, boolean isCollect) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            Dao<PaperDbBean, Integer> dao = databaseHelper.getPaperBeanDao();
            UpdateBuilder<PaperDbBean, Integer> updateBuilder = dao.updateBuilder();
            // Collecting stores the current millisecond time as text, and clearing stores "0".
            // Elsewhere any value other than "0" counts as collected, as in isCollect,
            // isCanCollect and the cache cleanup.
            if (isCollect) {
                updateBuilder.updateColumnValue("collect", System.currentTimeMillis() + "").where().eq("id", id);
            } else {
                updateBuilder.updateColumnValue("collect", "0").where().eq("id", id);
            }
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the icon from the bean's collect value: "0" shows ico_like_w and anything else
     * ico_like_select, placed in slot 2 under buttonId.
     */
    public static void refreshCollectIcon(Context context, final PaperDbBean bean, HeadBannerView banner,
            int buttonId) {
        if (bean.getcollect().equals("0")) {
            banner.setButton(R.drawable.ico_like_w, 2, buttonId);
        } else {
            banner.setButton(R.drawable.ico_like_select, 2, buttonId);
        }
    }

    /**
     * True only when a row with this id exists and its collect is not "0"; a missing row or a SQL
     * error during the query gives false.
     */
    public static boolean isCollect(Context context, String id) {
        boolean isCollect = false;

        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        Dao<PaperDbBean, Integer> paperDbDao = null;
        try {
            paperDbDao = databaseHelper.getPaperBeanDao();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        try {
            PaperDbBean bean = paperDbDao.queryBuilder().where().eq("id", id).queryForFirst();
            if (bean != null) {
                if (!bean.getcollect().equals("0")) {
                    isCollect = true;
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isCollect;
    }

    /**
     * Counts rows whose collect is not "0" and allows another favourite only while that count is
     * below Value.collect_max_size. With a limit of 50, 49 collected gives true and 50 gives
     * false. A query error leaves the answer true.
     */
    public static boolean isCanCollect(Context context) {
        boolean isCanCollect = true;
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            Dao<PaperDbBean, Integer> paperDao = databaseHelper.getPaperBeanDao();
            ArrayList<PaperDbBean> lista = (ArrayList<PaperDbBean>) paperDao.queryBuilder().where().ne("collect", "0")
                    .query();
            int sizea = 0;
            if (lista != null && lista.size() > 0) {
                sizea = lista.size();
            }
            if (sizea >= Value.collect_max_size) {
                isCanCollect = false;
            } else {
                isCanCollect = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isCanCollect;
    }

    /**
     * Returns the local path of the saved picture, or "" when storage is unusable, the download
     * result is not 0 or 1, or neturl has no '/'.
     */
    public static String downLoadPic(String neturl) {
        String url = "";
        
        try {
            if (getSaveSDCard()) {
                // The name is the last path segment: ".../img/a.jpg" gives "a.jpg". Without any
                // '/', lastIndexOf is -1 and substring throws, which the catch below turns into
                // "".
                String name = neturl.substring(neturl.lastIndexOf('/')).replace("/", "");
                File pic = new File(Value.savepicUrl + name);
                int downResult = -1;
                if (!pic.exists()) {
                    HttpDownloader down = new HttpDownloader();
                    downResult = down.downFile(neturl, Value.PicUrl, name);
                } else {
                    downResult = 1;
                }

                // Both 0 from downFile and the already-present case (1) yield the path; -1 and any
                // other code leave url empty.
                switch (downResult) {
                case 0:
                    url = Value.savepicUrl + name;
                    break;
                case 1:
                    url = Value.savepicUrl + name;
                    break;
                case -1:
                    break;

                default:
                    break;
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            
        }

        return url;
    }

    /**
     * True only when external storage is mounted and getLeftVolumeInSDCard reports at least 5 MB
     * free.
     */
    private static boolean getSaveSDCard() {
        boolean issave = true;
        boolean isUE = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断SD卡是否可用
        if (!isUE) {
            issave = false;
        }
        boolean isav = isSDCardAvailable();
        if (!isav) {
            issave = false;
        }
        int isma = getLeftVolumeInSDCard();
        if (isma < 5) {
            issave = false;
        }
        return issave;
    }

    /***
     * 判断SDCard是否可用
     * 
     * @return
     */
    public static boolean isSDCardAvailable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount reports unavailable.
        boolean sdcardAvailable = false;
        String state = android.os.Environment.getExternalStorageState();
        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            sdcardAvailable = true;
        }
        return sdcardAvailable;
    }

    /***
     * 获取SDCard剩余存储空间
     * 
     * @return MB单位 0:SDCard不可用
     */
    public static int getLeftVolumeInSDCard() {
        // Free bytes are available blocks times block size, minus four blocks held back, floored
        // to whole MB. Example: 1000 blocks of 4096 bytes give (1000-4)*4096 = 4079616 bytes,
        // which is 3 MB. Unmounted storage returns 0.
        int VolumeMB = 0;
        if (isSDCardAvailable()) {
            String sdcard = Environment.getExternalStorageDirectory().getPath();

            File path = new File(sdcard);
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            long availableSpare = blocks * blockSize;
            // The four reserved blocks keep the reported space slightly below what StatFs says is
            // free.
            availableSpare -= blockSize * 4;

            VolumeMB = (int) (availableSpare / 1024 / 1024);
        }
        return VolumeMB;
    }
    
    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with filePath parsed as a Uri, so the media store
     * can index the saved file.
     */
    public static void scanPhotos(String filePath, Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(filePath)));
    }

    /**
     * Maps each PaperBean into a PaperDbBean, with five status fields starting as "0". A null
     * response or empty data gives an empty list. If the response carries a zhuanti, its image is
     * copied onto every row from this response.
     */
    public static ArrayList<PaperDbBean> parseNetData(PaperResponseBean response) {
        ArrayList<PaperDbBean> data = new ArrayList<PaperDbBean>();
        if (response != null) {
            PaperBean[] paperBeanList = response.getData();
            ZhuanTiBean zhuanti = response.getzhuanti();
            if (paperBeanList != null && paperBeanList.length > 0) {
                PaperBean paperBean;
                for (int i = 0; i < paperBeanList.length; i++) {
                    paperBean = paperBeanList[i];
                    // An empty or null orderby becomes "0" so it can be parsed below.
                    if (paperBean.getChannel().getOrderby() == null || paperBean.getChannel().getOrderby().equals("")) {
                        paperBean.getChannel().setOrderby("0");
                    }

                    int orderby = 0;

                    // A non-numeric orderby or pub_time throws NumberFormatException, which skips
                    // only this item. Other exceptions, such as a missing nested object, are not
                    // caught here and leave the method.
                    try {
                        orderby = Integer.parseInt(paperBean.getChannel().getOrderby());
                        PaperDbBean bean = new PaperDbBean(
                                paperBean.getId(),
                                paperBean.getTitle(),
                                paperBean.getIntro(),
                                getDate(paperBean.getPub_time()),
                                paperBean.getPub_time(),
                                "",
                                paperBean.getSource().getId(),
                                paperBean.getSource().getValue(),
                                paperBean.getChannel().getId(),
                                paperBean.getChannel().getValue(),
                                paperBean.getChannel().getValue_en(),
                                "",
                                orderby,
                                paperBean.getcontent(),
                                paperBean.getOpinion(),
                                "0",
                                "0",
                                "0",
                                "0",
                                "0",
                                paperBean.getExt().getArticle_ext_tag().getId(),
                                paperBean.getExt().getArticle_ext_tag().getValue(),
                                paperBean.getExt().getArticle_ext_tag().getColor()
                        );

                        if (paperBean.getImage() != null) {
                            bean.setimg1(paperBean.getImage());
                        }

                        // image_resize itself must be present; only its s and b members are
                        // null-checked, and a null value keeps whatever the constructor set.
                        if (paperBean.getImage_resize().getImage_resize_s() != null) {
                            bean.setimg2(paperBean.getImage_resize().getImage_resize_s());
                        }

                        if (paperBean.getImage_resize().getImage_resize_b() != null) {
                            bean.setimg3(paperBean.getImage_resize().getImage_resize_b());
                        }
                        bean.setSubTitle(paperBean.getExt().getArticle_ext().getSub_title());
                        bean.setContentImage(paperBean.getExt().getArticle_ext().getContent_img());
                        bean.setArticleFrom(paperBean.getExt().getArticle_ext().getArticle_from());
                        bean.setIsTouTiao(paperBean.getExt().getArticle_ext().getIs_toutiao());

                        bean.setZhuantiId(paperBean.getExt().getArticle_ext_zhuanti().getId());
                        bean.setZhuanTiName(paperBean.getExt().getArticle_ext_zhuanti().getName());
                        bean.setOpinion(paperBean.getOpinion());
                        bean.setArticleAbstract(paperBean.getDigest());

                        if (zhuanti != null) {
                            bean.setZhuantiTopImage(zhuanti.getimg());
                        }

                        data.add(bean);
                    } catch (NumberFormatException e) {

                    }
                }
            }
        }
        return data;
    }

    // 解析图片新闻
    public static ArrayList<PaperDbBean> parseNetData(PicResponseBean response) {
        // Photo-news variant. images_count decides how many of the first three images fill img1 to
        // img3, and unused slots are set to "". An item with a count of 0 or less is skipped, and
        // so is any item that throws, for example with a bad number or fewer images than its
        // count.
        ArrayList<PaperDbBean> data = new ArrayList<PaperDbBean>();
        if (response != null) {
            PicBean[] picBeanList = response.getData();
            if (picBeanList != null && picBeanList.length > 0) {
                PicBean channelBean;
                for (int i = 0; i < picBeanList.length; i++) {
                    channelBean = picBeanList[i];
                    try {
                        PaperDbBean bean = new PaperDbBean(
                                channelBean.getId(),
                                channelBean.getTitle(),
                                channelBean.getIntro(),
                                getDate(channelBean.getPub_time()),
                                channelBean.getPub_time(),
                                "",
                                channelBean.getSource().getId(),
                                channelBean.getSource().getValue(),
                                channelBean.getChannel().getId(),
                                channelBean.getChannel().getValue(),
                                channelBean.getChannel().getValue_en(),
                                "",
                                Integer.parseInt(channelBean.getChannel().getOrderby()),
                                "",
                                channelBean.getOpinion(),
                                "0",
                                "0",
                                "0",
                                "0",
                                channelBean.getImages_count(),
                                channelBean.getExt().getArticle_ext_tag().getId(),
                                channelBean.getExt().getArticle_ext_tag().getValue(),
                                channelBean.getExt().getArticle_ext_tag().getColor()
                        );
                        // Example: a count of 5 fills all three slots from images 0, 1 and 2; a
                        // count of 2 fills two and blanks img3.
                        int imgCount = Integer.valueOf(channelBean.getImages_count());

                        // For whole numbers these ranges mean exactly one image and exactly two
                        // images.
                        if (imgCount > 0 && imgCount <= 1) {
                            bean.setimg1(channelBean.getImages().get(0));
                            bean.setimg2("");
                            bean.setimg3("");
                        } else if (imgCount > 1 && imgCount <= 2) {
                            bean.setimg1(channelBean.getImages().get(0));
                            bean.setimg2(channelBean.getImages().get(1));
                            bean.setimg3("");
                        } else if (imgCount > 2) {
                            bean.setimg1(channelBean.getImages().get(0));
                            bean.setimg2(channelBean.getImages().get(1));
                            bean.setimg3(channelBean.getImages().get(2));
                        } else {
                            // 过滤掉没有图片的新闻
                            continue;
                        }
                        data.add(bean);
                    } catch (Exception e) {

                    }

                }
            }
        }
        return data;
    }

    /**
     * Inserts each bean. When create throws, the row is taken to exist already: the stored row is
     * read, and its collect, read and content are copied into the new bean before updating. A
     * refresh therefore keeps favourites, read state and downloaded body text.
     */
    public static void insertPaperDB(ArrayList<PaperDbBean> data, Dao<PaperDbBean, Integer> paperDbDao) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                try {
                    paperDbDao.create(data.get(i));
                } catch (SQLException e) {
                    e.printStackTrace();
                    final PaperDbBean paperDbBean = data.get(i);
                    PaperDbBean bean;
                    // If no stored row is found, bean is null and the NullPointerException is
                    // swallowed, so that item is not saved.
                    try {
                        bean = paperDbDao.queryBuilder().where().eq("id", paperDbBean.getid()).queryForFirst();
                        paperDbBean.setcollect(bean.getcollect());
                        paperDbBean.setread(bean.getread());
                        paperDbBean.setcontent(bean.getcontent());
                        paperDbDao.update(paperDbBean);
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                    } catch (NullPointerException e1) {
                    }
                }
            }
        }
    }

    /**
     * Like insertPaperDB, but every bean is marked read "1" before inserting. On the update path
     * only collect is carried over, so the new bean's content replaces the stored one.
     */
    public static void insertPaperDetailDB(ArrayList<PaperDbBean> data, Dao<PaperDbBean, Integer> paperDbDao) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                try {
                    data.get(i).setread("1");
                    paperDbDao.create(data.get(i));
                } catch (SQLException e) {
                    e.printStackTrace();
                    final PaperDbBean paperDbBean = data.get(i);
                    PaperDbBean bean;
                    try {
                        bean = paperDbDao.queryBuilder().where().eq("id", paperDbBean.getid()).queryForFirst();
                        paperDbBean.setcollect(bean.getcollect());
                        paperDbBean.setread("1");
                        paperDbDao.update(paperDbBean);
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Formats milliSecond - nowmilliSecond as a rough English span, so the later time comes first,
     * and units are never pluralized. A negative difference returns "1 min". One minute is added
     * before splitting into days, hours and minutes: a difference of 30 s becomes 90000 ms, which
     * is "1 min".
     */
    public static String getTimePast(long milliSecond, long nowmilliSecond) {
        Time timeTime1 = new Time();
        timeTime1.set(milliSecond);
        Time timeTime2 = new Time();
        timeTime2.set(nowmilliSecond);
        String s = "";
        long diff = milliSecond - nowmilliSecond;
        if (diff < 0) {
            s = "1 min";
        } else {
            // Example: 2 h 59 min 30 s plus the added minute is 3 h 0 min 30 s, shown as "3 hour".
            diff = diff + 60 * 1000;
            long days = diff / (24 * 60 * 60 * 1000);
            long hours = (diff - days * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
            long minutes = (diff - days * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000)) / (60 * 1000);
            long miao = 0;
            if (days == 0 && hours == 0 && minutes == 0) {
                miao = diff / 1000;
            }
            if (days == 0 && hours == 0) {
                if (minutes == 0) {
                    s = miao + " " + "sec";
                } else {
                    s = minutes + " " + "min";
                }
            } else if (days == 0 && hours > 0) {
                s = hours + " " + "hour";
            } else if (days != 0 && days < 30) {
                s = days + " " + "day";
            } else if (days == 30) {
                s = "1 month";
            } else if (days > 30 && days < 365) {
                // Months are whole 30-day blocks: 45 days gives "1 month", 200 days gives "6
                // month"; from 366 days on, whole 365-day years are shown.
                int moon = (int) (days / 30);
                s = moon + " " + "month";
            } else if (days == 365) {
                s = "1 year";
            } else {
                int ye = (int) (days / 365);
                s = ye + " " + "year";
            }
        }

        return s;

    }

    /**
     * Same upsert as insertPaperDB, but only collect and read are carried over from the stored
     * row. Progress goes to oninser together with source, followed by a final 100 that is sent
     * even for null or empty data.
     */
    public static void insertDB(ArrayList<PaperDbBean> data, Dao<PaperDbBean, Integer> paperDbDao,
            onInser oninser, String source, Context context) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {

                try {
                    paperDbDao.create(data.get(i));
                } catch (SQLException e) {
                    e.printStackTrace();
                    final PaperDbBean paperDbBean = data.get(i);
                    PaperDbBean bean;
                    try {
                        bean = paperDbDao.queryBuilder().where().eq("id", paperDbBean.getid()).queryForFirst();
                        paperDbBean.setcollect(bean.getcollect());
                        paperDbBean.setread(bean.getread());
                        paperDbDao.update(paperDbBean);
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                    }
                }
                // Reports the share of items done before this one: 4 items report 0, 25, 50 and
                // 75, then 100 after the loop.
                oninser.oninser((int) (i / (double) data.size() * 100), source);
            }
            // Only the first bean is checked, so the whole batch is treated as one source and one
            // date. For the paper and glob sources, that date's PaperDateBean is deleted and
            // inserted again.
            if (data.get(0).getsource_id().equals(Tool.getSourceId(Value.paper_source))
                    || data.get(0).getsource_id().equals(Tool.getSourceId(Value.glob_source))) {
                ArrayList<PaperDateBean> list = new ArrayList<PaperDateBean>();
                PaperDateBean bean = new PaperDateBean();
                bean.setSource_id(data.get(0).getsource_id());
                bean.setDate(data.get(0).getdate());
                list.add(bean);
                Tool.clearPaperDateDBByDate(context, data.get(0).getdate(), data.get(0).getsource_id());
                Tool.insertPaperDateDB(context, list);
            }
        }
        // Sent unconditionally so a listener always sees completion.
        oninser.oninser(100, source);

    }

    /**
     * The same insert-or-update loop as above, without progress reports or date bookkeeping.
     */
    public static void insertDB(ArrayList<PaperDbBean> data, Dao<PaperDbBean, Integer> paperDbDao, onInser oninser) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {

                try {
                    paperDbDao.create(data.get(i));
                } catch (SQLException e) {
                    e.printStackTrace();
                    final PaperDbBean paperDbBean = data.get(i);
                    PaperDbBean bean;
                    try {
                        bean = paperDbDao.queryBuilder().where().eq("id", paperDbBean.getid()).queryForFirst();
                        paperDbBean.setcollect(bean.getcollect());
                        paperDbBean.setread(bean.getread());
                        paperDbDao.update(paperDbBean);
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Returns 0 for no active network, 1 for an active Wi-Fi network, and 2 for any other active
     * network that reports isAvailable.
     */
    public static int NetworkDetector(Activity act) {
        int i = 0;
        try {
            ConnectivityManager manager = (ConnectivityManager) act.getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkinfo = manager.getActiveNetworkInfo();
                // Wi-Fi is recognized by type alone, without the isAvailable check used for other
                // types.
                if (networkinfo != null && networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    i = 1;
                } else if (networkinfo != null && networkinfo.isAvailable()) {
                    i = 2;
                }
            }
        } catch (NullPointerException e) {
        }
        return i;
    }

    /**
     * Maps a tab position from 0 to 3 to a fixed channel id string; any other position gives "".
     */
    public static String getPicChannelId(int pos) {
        String channelId = "";
        switch (pos) {
        case 0:
            channelId = "139";
            break;
        case 1:
            channelId = "141";
            break;
        case 2:
            channelId = "142";
            break;
        case 3:
            channelId = "140";
            break;

        default:
            break;
        }
        return channelId;
    }

    /**
     * Reads the last load time for key from the Value.LASTLOAD_TIME preferences and refuses
     * loading until 5 whole minutes have passed. A null or empty key, a read error, or a key never
     * stored (time 0, so a huge gap) allows loading.
     */
    public static boolean isCanLoad(Context context, String key) {
        boolean canLoad = true;

        SharedPreferencesHelper sp = new SharedPreferencesHelper(context, Value.LASTLOAD_TIME);
        if (key != null && !key.equals("")) {
            long lastTime;
            try {
                lastTime = sp.getLong(key, 0);
                long cur = System.currentTimeMillis();
                // Minutes are truncated: a load 4 min 59 s ago gives 4, so false, and one 5 min
                // ago gives 5, so true.
                int time = (int) ((cur - lastTime) / (60 * 1000));
                if (time < 5) {
                    canLoad = false;
                }
            } catch (Exception e) {
            }

        }
        return canLoad;
    }

    /**
     * Same check as isCanLoad with a 3-minute threshold: 2 min 59 s ago gives 2, so no refresh.
     */
    public static boolean isRefreshData(Context context, String key) {
        boolean refresh = true;

        SharedPreferencesHelper sp = new SharedPreferencesHelper(context, Value.LASTLOAD_TIME);
        if (key != null && !key.equals("")) {
            long lastTime;
            try {
                lastTime = sp.getLong(key, 0);
                long cur = System.currentTimeMillis();
                int time = (int) ((cur - lastTime) / (60 * 1000));
                if (time < 3) {
                    refresh = false;
                }
            } catch (Exception e) {
            }

        }
        return refresh;
    }

    /**
     * Parses key as an int and maps 0 to 3 to fixed source id strings, anything else to "". A
     * non-numeric or null key throws NumberFormatException to the caller.
     */
    public static String getSourceId(String key) {
        String sourceId = "";

        int researchId = Integer.valueOf(key);

        switch (researchId) {
        case 0:
            sourceId = "2";
            break;
        case 1:
            sourceId = "3";
            break;
        case 2:
            sourceId = "31";
            break;
        case 3:
            sourceId = "33";

            break;

        default:
            break;
        }
        return sourceId;
    }

    /**
     * Applies a detail response to the stored row. Code "21" deletes the row, shows
     * paper_is_delete, finishes the context as an Activity and returns null, so context must be an
     * Activity. Otherwise the row is updated from data[0] and marked read "1", and a PaperDbBean
     * built from id, author, content, image JSON and share url is returned.
     */
    public static PaperDbBean updateContentDB(Context context, ContentResponseBean response, String id) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        UpdateBuilder<PaperDbBean, Integer> paperUB = null;
        DeleteBuilder<PaperDbBean, Integer> paperDelete = null;
        try {
            Dao<PaperDbBean, Integer> paperDao = databaseHelper.getPaperBeanDao();
            paperUB = paperDao.updateBuilder();
            paperDelete = paperDao.deleteBuilder();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        PaperDbBean paperDbBean = null;
        // getCode is compared directly, so a response without a code throws here.
        if (response.getCode().equals("21")) {
            try {
                paperDelete.where().eq("id", id);
                paperDelete.delete();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            toast(context, context.getString(R.string.paper_is_delete));
            ((Activity) context).finish();
        } else {
            // Only the first element of data is used; later entries are ignored.
            ContentBean bean = response.getData()[0];
            String shareUrl = bean.getShare_url();
            if (bean != null) {
                paperDbBean = new PaperDbBean(bean.getId(),
                        bean.getAuthor(),
                        bean.getContent(),
                        beanToJsonStr(bean.getImages()), shareUrl);
                try {
                    // Single quotes in content, title, article_from and sub_title are doubled
                    // ("it's" becomes "it''s") before they reach the update builder.
                    paperUB.updateColumnValue("content", paperDbBean.getcontent().replace("'", "''"));
                    paperUB.updateColumnValue("title", bean.getTitle().replace("'", "''"));
                    paperUB.updateColumnValue("imglist", paperDbBean.getimglist());
                    paperUB.updateColumnValue("url", shareUrl);
                    paperUB.updateColumnValue("read", "1");
                    paperUB.updateColumnValue("time", bean.getPub_time());
                    paperUB.updateColumnValue("article_from", bean.getExt().getArticle_ext().getArticle_from()
                            .replace("'", "''"));
                    paperUB.updateColumnValue("channel", bean.getChannel().getValue());
                    paperUB.updateColumnValue("sub_title", bean.getExt().getArticle_ext().getSub_title()
                            .replace("'", "''"));
                    paperUB.updateColumnValue("img1", bean.getImage());
                    paperUB.updateColumnValue("content_image", bean.getExt().getArticle_ext().getContent_img());
                    paperUB.updateColumnValue("opinion", bean.getOpinion());
                    paperUB.where().eq("id", paperDbBean.getid());
                    paperUB.update();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        return paperDbBean;
    }

    /**
     * Indexes 1 to 4 map to 17, 19, 21 and 23, in steps of 2. Any other index, including 0,
     * returns 19, the same as index 2.
     */
    public static int getTextSize(int index) {
        int textSize = 19;
        switch (index) {
        case 1:
            textSize = 17;
            break;
        case 2:
            textSize = 19;
            break;
        case 3:
            textSize = 21;
            break;
        case 4:
            textSize = 23;
            break;
        default:
            break;
        }
        return textSize;
    }

    /**
     * Compares year, month and day of month in the default time zone, ignoring the clock time;
     * 23:59 and 00:01 on the same day both count.
     */
    public static boolean isToday(long oldTimeLong) {
        long curTime = System.currentTimeMillis();
        Time nowTime = new Time();
        Time oldTime = new Time();
        nowTime.set(curTime);
        oldTime.set(oldTimeLong);

        if (oldTime.year == nowTime.year && oldTime.month == nowTime.month && oldTime.monthDay == nowTime.monthDay) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves the pager to the intent's "index" extra, or to 0 when the extra is absent; a null
     * intent leaves the pager unchanged.
     */
    public static void getIntents(Intent intent, ViewPager mViewPager) {
        if (intent != null) {
            int index = intent.getIntExtra("index", 0);
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * Sorts every stored row by date descending and returns the first date, so the whole table is
     * read. An empty table or a SQL error returns "". Dates compare as text, which orders
     * correctly for the yyyy-MM-dd form written by getDate.
     */
    public static String getPaperMaxDateInDB(Context context) {
        String date = "";
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            List<PaperDbBean> list = helper.getPaperBeanDao().queryBuilder().orderBy("date", false).query();
            if (list != null && list.size() > 0) {
                date = list.get(0).getdate();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Keeps only the newest date's beans when every other bean is collected; if any uncollected
     * bean has another date, the same list instance is returned unchanged.
     */
    public static ArrayList<PaperDbBean> getLoadDbBeans(Context context, ArrayList<PaperDbBean> beans) {
        ArrayList<PaperDbBean> listBeans = new ArrayList<PaperDbBean>();
        String maxDate;

        boolean isDeleteCache = true;

        maxDate = getPaperMaxDateInDB(context);

        for (int i = 0; i < beans.size(); i++) {
            // Example with newest date D: [D, D, older collected] becomes [D, D], while [D, older
            // uncollected] is returned whole.
            if (!beans.get(i).getdate().equals(maxDate) && beans.get(i).getcollect().equals("0")) {
                isDeleteCache = false;
            }
        }

        if (isDeleteCache) {
            for (int i = 0; i < beans.size(); i++) {
                if (beans.get(i).getdate().equals(maxDate)) {
                    listBeans.add(beans.get(i));
                }
            }
        } else {
            listBeans = beans;
        }

        return listBeans;
    }

    /**
     * Deletes the PaperDateBean rows that match both this date and this source id.
     */
    public static void clearPaperDateDBByDate(Context context, String date, String source) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {

            Dao<PaperDateBean, Integer> paperDateDao = databaseHelper.getPaperDateDao();
            DeleteBuilder<PaperDateBean, Integer> paperDelete = paperDateDao.deleteBuilder();
            QueryBuilder<PaperDateBean, Integer> qb = paperDateDao.queryBuilder();
            paperDelete.where().eq("date", date).and().eq("source_id", source);
            paperDelete.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every PaperDateBean row of this source, whatever its date.
     */
    public static void clearPaperDateDB(Context context, String source) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

        try {
            Dao<PaperDateBean, Integer> paperDateDao = databaseHelper.getPaperDateDao();
            DeleteBuilder<PaperDateBean, Integer> paperDelete = paperDateDao.deleteBuilder();
            QueryBuilder<PaperDateBean, Integer> qb = paperDateDao.queryBuilder();
            paperDelete.where().eq("source_id", source);
            paperDelete.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders by the parsed date, newest first. Unparseable dates become 0 through getTime and sort
     * last.
     */
    static class MyComparatorForTime implements Comparator<PaperDateBean> {
        public int compare(PaperDateBean s1, PaperDateBean s2) {
            return Long.valueOf(getTime(s1.getDate())) > Long.valueOf(getTime(s2.getDate())) ? -1 : Long
                    .valueOf(getTime(s1.getDate())) < Long.valueOf(getTime(s2.getDate())) ? 1 : 0;
        }
    }

    /**
     * createOrUpdate updates a row with the same id instead of failing. Each item that still fails
     * is printed and skipped, and the rest continue.
     */
    public static void insertPaperDateDB(Context context, ArrayList<PaperDateBean> data) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

        try {
            Dao<PaperDateBean, Integer> paperDateDao = databaseHelper.getPaperDateDao();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    try {
                        paperDateDao.createOrUpdate(data.get(i));
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Clears all stored last-load times, so isCanLoad and isRefreshData allow loading again at
     * once. Then, for four sources, it deletes uncollected rows dated before that source's newest
     * date, keeping the newest day and all favourites. Value.last_source is set to "-1" once the
     * deletes finish.
     */
    public static void clearDBCache(Context context) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context, Value.LASTLOAD_TIME);
        sp.clear();
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            Dao<PaperDbBean, Integer> paperDao = helper.getPaperBeanDao();
            // 删除
            DeleteBuilder<PaperDbBean, Integer> paperDelete = paperDao.deleteBuilder();
            // 按时间排序
            QueryBuilder<PaperDbBean, Integer> paperQuery = paperDao.queryBuilder().orderBy("date", false);
            // Each query reuses paperQuery, which keeps the date-descending order;
            // deleteDbBySourceId relies on that order to find the newest date at index 0.
            List<PaperDbBean> paperSourceList = paperQuery.where().eq("source_id", Tool.getSourceId(Value.paper_source)).query();
            List<PaperDbBean> globSourceList = paperQuery.where().eq("source_id", Tool.getSourceId(Value.glob_source)).query();
            List<PaperDbBean> picSourceList = paperQuery.where().eq("source_id", Tool.getSourceId(Value.pic_source)).query();
            List<PaperDbBean> hqtimeSourceList = paperQuery.where().eq("source_id", Tool.getSourceId(Value.hqtime_source)).query();
            deleteDbBySourceId(paperDelete, paperSourceList);
            deleteDbBySourceId(paperDelete, globSourceList);
            deleteDbBySourceId(paperDelete, picSourceList);
            deleteDbBySourceId(paperDelete, hqtimeSourceList);

            Value.last_source = "-1";
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is date-descending, so element 0 holds the newest date. Each row on another date is
     * deleted by id only when its collect equals 0, one statement per row.
     */
    private static void deleteDbBySourceId(DeleteBuilder<PaperDbBean, Integer> paperDelete, List<PaperDbBean> list) {
        if (list != null && list.size() > 0) {
            int length = list.size();
            String maxDate = list.get(0).getdate();
            for (int i = 0; i < length; i++) {
                if (!maxDate.equals(list.get(i).getdate())) {// 去除当天
                    try {
                        paperDelete.where().eq("id", list.get(i).getid()).and().eq("collect", 0);
                        paperDelete.delete();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Confirmation dialog showing titleText and introText. OK passes titleText to onLogOut and
     * then closes; Cancel only closes.
     */
    public static void showLogout(Context context, final OnLogOut onLogOut, final String titleText,final String introText) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_logout_main);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        Button ok = (Button) window.findViewById(R.id.dialog_logout_ok);
        Button cancel = (Button) window.findViewById(R.id.dialog_logout_cancel);
        MyTextView title=(MyTextView) window.findViewById(R.id.dialog_logout_title);
        MyTextView intro=(MyTextView) window.findViewById(R.id.dialog_logout_intro);
        ok.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onLogOut.onLogOut(titleText);
                dlg.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        title.setText(titleText);
        intro.setText(introText);
    }

    /**
     * Callback for showLogout's OK button; it receives the dialog's title text as source.
     */
    public interface OnLogOut {
        void onLogOut(String source);
    }

    /**
     * Finishes activities held in static fields, each only when its field is non-null. Index 1 and
     * any unlisted index close PaperActivity and PicActivity, 2 closes GlobalTimeActivity and
     * PicActivity, and 3 closes GlobalTimeActivity and PaperActivity.
     */
    public static void exitOtherActivity(int index) {
        switch (index) {
            
        case 1:
            if (PaperActivity.mPaperActivityForVP != null) {
                PaperActivity.mPaperActivityForVP.finish();
            }
            if (PicActivity.mPicActivity != null) {
                PicActivity.mPicActivity.finish();
            }
            break;
        case 2:
            if (GlobalTimeActivity.mGlobalTimeActivity != null) {
                GlobalTimeActivity.mGlobalTimeActivity.finish();
            }
            if (PicActivity.mPicActivity != null) {
                PicActivity.mPicActivity.finish();
            }
            break;
        case 3:
            if (GlobalTimeActivity.mGlobalTimeActivity != null) {
                GlobalTimeActivity.mGlobalTimeActivity.finish();                
            }
            if (PaperActivity.mPaperActivityForVP != null) {
                PaperActivity.mPaperActivityForVP.finish();
            }
            break;

        default:
            if (PaperActivity.mPaperActivityForVP != null) {
                PaperActivity.mPaperActivityForVP.finish();
            }
            if (PicActivity.mPicActivity != null) {
                PicActivity.mPicActivity.finish();
            }
            break;
        }
    }

    /**
     * Progress callback for the five-argument insertDB: i runs from 0 to 100 percent, and logo is
     * the source string passed through.
     */
    public interface onInser {
        void oninser(int i, String logo);
    }

    /**
     * Puts a lead item at the front. The lead is the first entry in paperDbBeans that qualifies:
     * for type 0 it needs is_toutiao "1" and a content image, for other types any content image.
     * With no qualifying entry, beans itself is returned.
     */
    public static ArrayList<PaperDbBean> getHeadNews(ArrayList<PaperDbBean> beans,int type,ArrayList<PaperDbBean> paperDbBeans ,int pageSize) {
        ArrayList<PaperDbBean> listBeans = new ArrayList<PaperDbBean>();
        boolean isHead = false;
        int index = 0;
        for (int i = 0; i < paperDbBeans.size(); i++) {
            PaperDbBean bean = paperDbBeans.get(i);
            if (type==0) {
                if (bean.getIsTouTiao() != null && bean.getIsTouTiao().equals("1") && bean.getContentImage() != null && !bean.getContentImage().equals("")) {// 有头条
                    index = i;
                    isHead = true;
                    break;
                }
            }else{
                if (bean.getContentImage() != null && !bean.getContentImage().equals("")) {
                    index = i;
                    isHead = true;
                    break;
                }
            }
            
        }

        if (isHead) {// 有头条
            listBeans.add(paperDbBeans.get(index));
            // If the lead's index lies inside beans, the beans entry at that same index is left
            // out: a lead at 2 with five beans gives [lead, b0, b1, b3, b4]. Otherwise up to
            // pageSize beans follow unchanged.
            if (index < beans.size()) {
                for (int j = 0; j < beans.size(); j++) {
                    if (j != index) {
                        listBeans.add(beans.get(j));
                    }
                }
                
            }else{
                if (beans.size() >= pageSize) {
                    for (int j = 0; j < pageSize; j++) {
                        listBeans.add(beans.get(j));
                    }
                }else{
                    for (int j = 0; j < beans.size(); j++) {
                        listBeans.add(beans.get(j));
                    }
                }
            }
        } else {// 没有头条
            listBeans = beans;
        }
        return listBeans;
    }
    /**
     * Single-list form: the first qualifying bean moves to the front and the rest keep their
     * order, so a match at 3 in [a, b, c, d, e] gives [d, a, b, c, e]. With no match, the same
     * list instance is returned.
     */
    public static ArrayList<PaperDbBean> getHeadNewsForNoNet(ArrayList<PaperDbBean> beans,int type) {
        ArrayList<PaperDbBean> listBeans = new ArrayList<PaperDbBean>();
        boolean isHead = false;
        int index = 0;
        for (int i = 0; i < beans.size(); i++) {
            PaperDbBean bean = beans.get(i);
            if (type==0) {
                if (bean.getIsTouTiao() != null && bean.getIsTouTiao().equals("1") && bean.getContentImage() != null && !bean.getContentImage().equals("")) {// 有头条
                    index = i;
                    isHead = true;
                    break;
                }
            }else{
                if (bean.getContentImage() != null && !bean.getContentImage().equals("")) {
                    index = i;
                    isHead = true;
                    break;
                }
            }
            
        }

        if (isHead) {// 有头条
            listBeans.add(beans.get(index));
                for (int j = 0; j < beans.size(); j++) {
                    if (j != index) {
                        listBeans.add(beans.get(j));
                    }
                }
            
        } else {// 没有头条
            listBeans = beans;
        }
        return listBeans;
    }
    
    /**
     * The same lead test as getHeadNews, applied to one bean: type 0 needs is_toutiao "1" plus a
     * content image, other types only a content image.
     */
    public static boolean isHaveHeadNew(PaperDbBean bean,int type) {
        boolean isHaveHead = false;
        if (type==0) {
            if (bean.getIsTouTiao() != null && bean.getIsTouTiao().equals("1") && bean.getContentImage() != null && !bean.getContentImage().equals("")) {// 有头条
                isHaveHead = true;
            }
        }else{
            if (bean.getContentImage() != null && !bean.getContentImage().equals("")) {
                isHaveHead = true;
            }
        }
        
        return isHaveHead;
    }

    /**
     * Converts using display density and rounds half up: 9 dp at density 1.5 is 13.5, plus 0.5
     * gives 14.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    
    /**
     * Reverse conversion with the same rounding: 100 px at density 3 is 33.3, plus 0.5 truncates
     * to 33.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Keeps only the beans that still have a stored row, matched by queryForSameId. For each kept
     * bean, read, title and time are refreshed in place from that row. Beans that are not found or
     * that fail are dropped from the result.
     */
    public static ArrayList<PaperDbBean> updateListBeans(ArrayList<PaperDbBean> beans,
            Dao<PaperDbBean, Integer> paperDbDao) {
        ArrayList<PaperDbBean> listBeans = new ArrayList<PaperDbBean>();
        for (int i = 0; i < beans.size(); i++) {
            PaperDbBean bean;
            try {
                bean = paperDbDao.queryForSameId(beans.get(i));
                if (bean != null) {
                    beans.get(i).setread(bean.getread());
                    beans.get(i).settitle(bean.gettitle());
                    beans.get(i).settime(bean.gettime());
                    listBeans.add(beans.get(i));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return listBeans;
    }

    /**
     * Returns the smallest numeric time string, or "" for an empty list; a non-numeric time throws
     * NumberFormatException.
     */
    public static String getOldestTime(ArrayList<PaperDbBean> beans) {
        String time = "";

        if (beans.size() > 0) {
            time = beans.get(0).gettime();
            long timeLong = Long.parseLong(time);
            long timeLong2 = 0;
            for (int i = 0; i < beans.size(); i++) {
                timeLong2 = Long.parseLong(beans.get(i).gettime());
                // Because the test is <=, a tie moves the pick to the later item, which gives the
                // same value.
                if (timeLong2 <= timeLong) {
                    time = beans.get(i).gettime();
                    timeLong = Long.parseLong(time);
                }
            }

            return time;
        }
        return time;
    }

    /**
     * First looks for a lead inside beans and moves it to the front, using the same type rules as
     * getHeadNews.
     */
    public static ArrayList<PaperDbBean> getResumeHeadNews(ArrayList<PaperDbBean> beans, int type,
            ArrayList<PaperDbBean> paperDbBeans) {
        ArrayList<PaperDbBean> listBeans = new ArrayList<PaperDbBean>();

        boolean isHead = false;
        int index = 0;
        for (int i = 0; i < beans.size(); i++) {
            PaperDbBean bean = beans.get(i);
            if (type == 0) {
                if (bean.getIsTouTiao() != null && bean.getIsTouTiao().equals("1") && bean.getContentImage() != null
                        && !bean.getContentImage().equals("")) {
                    index = i;
                    isHead = true;
                    break;
                }
            } else {
                if (bean.getContentImage() != null && !bean.getContentImage().equals("")) {
                    index = i;
                    isHead = true;
                    break;
                }

            }
        }

        if (isHead) {// 有头条
            listBeans.add(beans.get(index));
            for (int j = 0; j < beans.size(); j++) {
                if (j != index) {
                    listBeans.add(beans.get(j));
                }

            }

        } else if (isHead == false) {// 当前列表没有头条，从另一列表中找
            // With no lead in beans, the first qualifying entry of paperDbBeans is searched for
            // instead.
            for (int i = 0; i < paperDbBeans.size(); i++) {
                PaperDbBean bean = paperDbBeans.get(i);
                if (type == 0) {
                    if (bean.getIsTouTiao() != null && bean.getIsTouTiao().equals("1")
                            && bean.getContentImage() != null && !bean.getContentImage().equals("")) {
                        index = i;
                        isHead = true;
                        break;
                    }
                } else {
                    if (bean.getContentImage() != null && !bean.getContentImage().equals("")) {
                        index = i;
                        isHead = true;
                        break;
                    }
                }
            }
            // That outside lead is placed before every item of beans, and nothing is skipped, so
            // the result is one longer than beans. If neither list has a lead, beans itself is
            // returned.
            if (isHead) {// 有头条
                listBeans.add(paperDbBeans.get(index));
                for (int j = 0; j < beans.size(); j++) {
                    listBeans.add(beans.get(j));
                }

            } else if (isHead == false) {// 没头条
                listBeans = beans;
            }
        } else {
            listBeans = beans;

        }
        return listBeans;
    }

    /**
     * Appends parameters with "&", so baseUrl must already end in a query: "…?a=1" with typeId 7
     * and pageSize 20 gives "…?a=1&id=7&type=3&limit=20". Values are appended without URL
     * encoding.
     */
    public static String getLoadUrl(String baseUrl, String typeId, String pageSize) {
        return baseUrl + "&id=" + typeId + "&type=3&limit=" + pageSize;
    }

    /**
     * Adds only the id parameter, with the same "&" assumption about baseUrl.
     */
    public static String getLoadContentUrl(String baseUrl, String typeId) {
        return baseUrl + "&id=" + typeId;
    }
    /**
     * Turns null into "" and returns any other string unchanged.
     */
    public static String isNull(String key) {
        return key == null ? "" : key;
    }

}
