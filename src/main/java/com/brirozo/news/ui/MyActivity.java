/*
 * Personal-centre screen that shows the signed-in user's avatar and nickname, or a login prompt,
 * above a menu of entries and a horizontal strip of hot apps. An avatar change goes through a
 * camera shot or album pick, then a 1:1 crop, then a JPEG written to the image cache and uploaded
 * through UserCenterWebController. The controller reports back through onRequestFinish, and
 * nickname changes take the same path. Request codes 1, 2 and 3 link the camera, album and crop
 * steps in onActivityResult. Logging out clears third-party and local session data, while onResume
 * and UIManager callbacks keep the header and unread dots current.
 */
package com.brirozo.news.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.brirozo.base.App;
import com.brirozo.base.ImageCache;
import com.brirozo.constants.ActionConstants;
import com.brirozo.entry.HotApp;
import com.brirozo.entry.MessageData;
import com.brirozo.http.IBindData3;
import com.brirozo.manager.GuideHelper;
import com.brirozo.manager.SettingManager;
import com.brirozo.manager.UIManager;
import com.brirozo.manager.UserDataManager;
import com.brirozo.manager.message.MessageDataUtils;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.manager.usercenter.controller.UserCenterResultListener;
import com.brirozo.manager.usercenter.controller.UserCenterWebController;
import com.brirozo.manager.usercenter.entry.UserCenterResponse;
import com.brirozo.manager.usercenter.entry.UserCenterResult;
import com.brirozo.news.R;
import com.brirozo.news.adapter.HotAppAdapter;
import com.brirozo.news.controller.HotRecommentController;
import com.brirozo.news.controller.MyContoller;
import com.brirozo.news.controller.UserInfoController;
import com.brirozo.news.widget.ActionSheetDialog;
import com.brirozo.news.widget.EditDialog;
import com.brirozo.news.widget.HorizontalListView;
import com.brirozo.news.widget.LocalDialog;
import com.brirozo.news.widget.MenuView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceUtils;
import com.brirozo.utils.StatisticUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Serves as click listener for its own views and the menu, as a UIManager observer for unread-dot
 * refreshes, and as the listener that receives user-centre web results for avatar and nickname
 * changes.
 */
public class MyActivity extends MActivity implements View.OnClickListener, IBindData3, UIManager.OnUIChangeListener,
        UserCenterResultListener {
    private LinearLayout mBg;
    private RelativeLayout mAvatar_lay_bg, mAvatar_lay;
    private ImageView mAvatar;
    private TextView mAvatar_name;
    private RelativeLayout mActLayout;
    private View mV_line;
    private TextView mActTitle;
    private MenuView mMy_menuView;
    private HorizontalListView mLife;

    private boolean isCanChange = true;

    /**
     * Built once in initView, and shown only when a user who is logged in, and not a false login,
     * taps the avatar.
     */
    private ActionSheetDialog headerDialog;
    /**
     * picture is the camera output file that is fed to the crop; picture2 is the compressed crop
     * that gets uploaded, or null when writing it failed.
     */
    private File picture, picture2;

    private UserInfoController userInfoController;
    private MyContoller myContoller;
    private UserCenterWebController userCenterWebController;
    private GuideHelper guideHelper;

    private TextView user_name;
    private ImageView icon_edit;
    private EditDialog editDialog;

    private HotAppAdapter adapter;
    private HotRecommentController controller;
    /**
     * Pixel width of each hot-app item, set in initData before the hot-app data is requested.
     */
    private int hotAppItemWidth;

    /**
     * Must run before setListener, setMyStyle and changeAvatar, which dereference these views.
     */
    private void bindViews() {
        mBg = (LinearLayout) findViewById(R.id.bg);
        mAvatar_lay_bg = (RelativeLayout) findViewById(R.id.avatar_lay_bg);
        mAvatar_lay = (RelativeLayout) findViewById(R.id.avatar_lay);
        mAvatar = (ImageView) findViewById(R.id.avatar);
        mAvatar_name = (TextView) findViewById(R.id.avatar_name);
        mActLayout = (RelativeLayout) findViewById(R.id.actLayout);
        mV_line = findViewById(R.id.v_line);
        mActTitle = (TextView) findViewById(R.id.actTitle);
        mMy_menuView = (MenuView) findViewById(R.id.my_menuView);
        mLife = (HorizontalListView) findViewById(R.id.life);
        user_name = (TextView) findViewById(R.id.user_name);
        icon_edit=(ImageView) findViewById(R.id.icon_edit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleView();
        // Registers for UI-change callbacks so onUIChange can refresh unread dots; onDestroy
        // removes this registration.
        UIManager.getInstance().registerUI(this, this);
        // The web controller calls back into onRequestStart, onRequestFinish and onRequestFail on
        // this activity.
        userCenterWebController = new UserCenterWebController(this, this);
        bindViews();
        initView();
        guideHelper = new GuideHelper();
        guideHelper.show(this, "guide_my");
        gestureDetector = null;
        // Styling and listeners rely on the views bound above.
        setMyStyle();
        setListener();
        // initData computes the item width before it creates the adapter and requests data, so
        // setHotAppData has a width to pass along.
        initData();//请求热门推荐数据
        initMyController();
    }

	private void initView(){
		// A two-item sheet: the first item launches the camera with request code 1 and the second
		// the image picker with code 2, and both continue in onActivityResult. Back does not
		// cancel it, but an outside touch closes it.
		headerDialog = new ActionSheetDialog(this).builder().setCancelable(false)
				.setCanceledOnTouchOutside(true).addSheetItem("立即拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
                        Intent openCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full image to user_temp.jpg in external storage,
                        // the same path that onActivityResult reads back for request code 1.
                        openCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "user_temp.jpg")));
                        startActivityForResult(openCamera, 1); //启动照相界面
					}
				}).addSheetItem("从本地相册选取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
                        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);// 打开相册
                        // Limits the pick to image types in the external media store; the chosen
                        // item's URI comes back as the result data.
                        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(openAlbumIntent, 2);
					}
				});
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the header reflects a login, logout or nickname change made on
        // another screen.
        changeAvatar();// 改变头像和姓名
        changeDotState();
        MLog.s("Style==my::onResume");
    }

    /**
     * Called after night mode is toggled from the menu. It restyles the base views and this menu,
     * then calls UIManager.changeUI for the home, home-tab and gov-centre activity classes.
     */
    @Override
    public void setStyle() {
        super.setStyle();
        setMyStyle();
        UIManager.getInstance().changeUI(this, HomeActivity.class);
        UIManager.getInstance().changeUI(this, HomeTabActivity.class);
        UIManager.getInstance().changeUI(this, GovCenterMainActivity.class);
    }

    private void initData() {
        int screenWidth = DeviceParameter.getIntScreenWidth();
        // Four items share the screen width less two 15 dp margins. For example, on a 1080 px
        // screen where dip2px returns 45, each item is (1080 - 90) / 4 = 247 px after integer
        // division.
        hotAppItemWidth = (screenWidth - DeviceParameter.dip2px(this, 15) * 2) / 4;//初始化热门应用数据item的宽度
        initRecommendData();
    }

    private void initRecommendData() {
        controller = new HotRecommentController(this);
        adapter = new HotAppAdapter(mContext);
        // The file source is asked first and the web second; setHotAppData uses the adapter
        // created just above, so that adapter must exist first.
        controller.getHotDataByFile();
        controller.getHotDataByWeb();
    }

    private void initMyController(){
        // Created lazily and reused; each call asks it for the activity status again.
        if(myContoller == null)
            myContoller = new MyContoller(this);
        myContoller.getActStatus();
    }

    private void setListener() {
        mAvatar.setOnClickListener(this);
        mAvatar_name.setOnClickListener(this);
        user_name.setOnClickListener(this);
        icon_edit.setOnClickListener(this);
        // The menu view forwards clicks on its entries here, which is why onClick handles the
        // menu_* ids.
        mMy_menuView.setMyOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The avatar, nickname and edit-icon actions apply only to a real login, meaning logged in
        // and not a false login; the login prompt acts only in the opposite case.
        switch (v.getId()) {
        case R.id.avatar:
            if (UserCenterManager.isLogined(this) && !UserCenterManager.isFalseLogin(this)) {
                StatisticUtils.setClickDb("AVTAR_EDIT_BTN");
                if (headerDialog != null) {
					headerDialog.show();
				}
            }
            break;
        case R.id.avatar_name:
            if (!UserCenterManager.isLogined(this) || UserCenterManager.isFalseLogin(this)) {
                StatisticUtils.setClickDb("LD_LGN_REG_BTN");
                // Returns through onActivityResult with LOGIN_REQUEST_CODE, where an accepted
                // result starts the user-data sync.
                startActivityForResult(new Intent(this, LoginActivity.class), ActionConstants.LOGIN_REQUEST_CODE);
                overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
            }
            break;
        case R.id.menu_favorites_layout:
            StatisticUtils.setClickDb("LD_MYFAV_BTN");
            startActivity(new Intent(this, CollectionActivity.class));
            overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
            break;
		case R.id.menu_download_layout:
			startActivity(new Intent(this, MyLoadActivity.class));
            overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
			StatisticUtils.setClickDb("MY_DOWNLOAD_BTN");
			break;
        case R.id.menu_feed_back_layout:
            // Zeroes the feedback count and hides the aggregate dot before opening feedback.
            DotUIManager.getInStance().setFeedbackCount(0);
            DotUIManager.getInStance().setMyAllCountGone();
            startActivity(new Intent(this, FeedbackChatActivity.class));
            break;
        case R.id.menu_custom_setting_layout:
            startActivity(new Intent(this, SettingActivity.class));
            overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
            StatisticUtils.setClickDb("LD_OPTION_BTN");
            break;
        case R.id.menu_custom_model_layout:
            boolean isNight = SettingManager.getNightMode(this);
            // Flips the stored night-mode flag and restyles at once; setStyle also passes the
            // change to other activities.
            SettingManager.setNightMode(!isNight, this);
            setStyle();
            StatisticUtils.setClickDb("LD_NIGHT_BTN");
            break;
        case R.id.user_name:
            if (UserCenterManager.isLogined(this) && !UserCenterManager.isFalseLogin(this)) {
                showExitDialog();
            }
            break;
        case R.id.icon_edit:
            if (UserCenterManager.isLogined(this) && !UserCenterManager.isFalseLogin(this)) {
                showChangeNameDialog();
            }
            break;

        default:
            break;
        }
    }
    /**
     * 裁剪头像
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Uses the camera app's crop action with a 1:1 aspect and a 150 by 150 output. return-data
        // makes the cropped bitmap come back in the result extras under "data", which is read for
        // request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        //return-data=true传递的为缩略图，小内存适用
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the camera result the image is read again from the user_temp.jpg path given to the
        // camera, not from the result intent.
        if (requestCode == 1 && resultCode == RESULT_OK) { //拍照返回
            picture = new File(Environment.getExternalStorageDirectory() + "/user_temp.jpg");//图片原路径由调用者和提供者协商决定
            startPhotoZoom(Uri.fromFile(picture));
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // For an album result the picked image URI goes on to the crop step.
            if (data != null) {
                startPhotoZoom(data.getData());
            }
        } else if (requestCode == 3 && data != null) {
            // For the crop result (code 3) the cropped bitmap is taken from the extras under
            // "data".
            Bundle extras = data.getExtras();
            if (extras != null) {
                // 将裁剪后的头像存入缓存文件并上传
                String imgUrl = "";
                Bitmap photo = extras.getParcelable("data");
                FileOutputStream out = null;
                try {
                    // The file name joins the user id and the current time, so user 42 at time
                    // 123456 gives 42_123456 and each upload gets a new cache file.
                    imgUrl = UserCenterManager.getUserId(this) + "_" + System.currentTimeMillis();
                    picture2 = ImageCache.getInstance().getFileForKeyWithoutMd5(imgUrl, ".jpg");
                    out = new FileOutputStream(picture2);
                    // The bitmap is saved as a quality-75 JPEG; if compress reports failure,
                    // picture2 is cleared so the upload below is skipped.
                    if (!photo.compress(Bitmap.CompressFormat.JPEG, 75, out)) {
                        picture2 = null;
                    }
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any write error likewise clears picture2 and skips the upload.
                    picture2 = null;
                } finally {
                    // This close covers the paths where an exception skipped the close inside the
                    // try.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception e) {
                        }
                    }
                }
                // Uploads only when there is a non-empty bitmap and a written file; the outcome
                // arrives as type 2 in onRequestFinish.
                if (photo != null && photo.getRowBytes() > 0 && picture2 != null) {
                    userCenterWebController.changeHeadImage(UserCenterManager.getUserId(this), picture2, imgUrl);
                }
            }

        }

        // This switch runs for every result, after the photo handling above.
        switch (requestCode) {
        case ActionConstants.LOGIN_REQUEST_CODE: // login
            // Either RESULT_OK or 2004 counts as a login that needs the user data synced.
            if (resultCode == RESULT_OK || resultCode == 2004) {
                UserDataManager.SynCollectAndCommentAndSubscribe(true, false, true, false, false);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 改变头像和姓名
     */
    private void changeAvatar() {
    	// Reads the name and avatar from UserCenterManager afresh on each call rather than caching
    	// them.
    	MLog.s("changeAvatar start"+System.currentTimeMillis());
        String name = UserCenterManager.getUserName(this);
        String avatar = UserCenterManager.getUserAvatar(this);
        MLog.s("changeAvatar"+UserCenterManager.isLogined(this));
        MLog.s("changeAvatar weizgy"+UserCenterManager.isFalseLogin(this));
        // A false login is treated as logged out: the login prompt shows and the avatar URL is
        // blanked.
        if (UserCenterManager.isLogined(this) && !UserCenterManager.isFalseLogin(this)) { // 登陆了
            // An empty nickname falls back to the login name.
            if (CheckUtils.isEmptyStr(name)) { // 没有昵称直接getLoginname
                name = UserCenterManager.getLoginName(this);
            }
            mAvatar_name.setVisibility(View.GONE);
            user_name.setVisibility(View.VISIBLE);
            icon_edit.setVisibility(View.VISIBLE);
            user_name.setText(name);
        } else { // 未登陆
            mAvatar_name.setVisibility(View.VISIBLE);
            user_name.setVisibility(View.GONE);
            icon_edit.setVisibility(View.GONE);
            avatar = "";
        }

        // Passes user_account_avatar as the default drawable for the avatar view.
        ImageUtils.loadBitmapOnlyWifi(avatar, mAvatar, false, R.drawable.user_account_avatar);
        MLog.s("changeAvatar;;;end"+System.currentTimeMillis());
    }

    /**
     * 设置未读数
     */
    private void changeDotState() {
        // DotUIManager's data is reloaded before the menu view updates its dots.
        DotUIManager.getInStance().setData();
        mMy_menuView.changeDotState();
    }

    /**
     * 设置mymenulayout模式
     */
    private void setMyStyle() {
        // The menu view takes its day or night look from the stored setting.
        mMy_menuView.changeMode(SettingManager.getNightMode(this));
    }

    /**
     * Night mode uses the night title colour and day mode uses my_item_text_color; a null view is
     * ignored.
     */
    private void setTextColor(TextView tv) {
        if (tv != null) {
            if (isNightMode) {
                tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_main_title_color));
            } else {
                tv.setTextColor(App.getInstance().getResources().getColor(R.color.my_item_text_color));
            }
        }
    }

    /**
     * 设置夜间模式
     *
     * @param mode
     */
    public void setNightMode(boolean mode) {
        // Exceptions from the base-class mode switch are printed and swallowed, so a failed switch
        // leaves the screen in its current style.
        try {
            setNightOrLightMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setTextColor, except the day colour is my_item_text_color2.
     */
    private void setTextColor2(TextView tv) {
        if (tv != null) {
            if (isNightMode) {
                tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_main_title_color));
            } else {
                tv.setTextColor(App.getInstance().getResources().getColor(R.color.my_item_text_color2));
            }
        }
    }

    private void setTextViewImg(TextView tv, int res) {
        Drawable drawable = App.getInstance().getResources().getDrawable(res);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height; the second slot places it above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
    }

    public RelativeLayout getmActLyout() {
        return mActLayout;
    }

    public TextView getmActTitle() {
        return mActTitle;
    }

    public void setmActTitle(TextView mActTitle) {
        this.mActTitle = mActTitle;
    }

    @Override
    public void bindData(int tag, Object object) {
    }

    @Override
    public void onUIChange() {
        // For this screen a UI change only means redrawing the unread dots.
        changeDotState();
    }

    @Override
    protected void onDestroy() {
        try {
            // Errors from unregistration are ignored so that super.onDestroy always runs.
            UIManager.getInstance().unregisterUI(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected void next() {

    }

    @Override
    protected View getCenterView() {
        // With a null parent, the layout root's own layout parameters are not applied at
        // inflation.
        return inflater.inflate(R.layout.myactivity_layout, null);
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    /**
     * Replaces the adapter's list and rebinds it with the width from initData, so
     * initRecommendData must already have created the adapter.
     */
    public void setHotAppData(List<HotApp> hotApps) {
        adapter.setHotApps(hotApps);
        mLife.setAdapter(adapter, hotAppItemWidth);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestStart(String taskName) {

    }

    @Override
    public void onRequestFinish(int type, UserCenterResult result) {
    	MLog.s("ChangeHead;;;start1="+System.currentTimeMillis());
        // Type 2 is the avatar upload and type 3 the nickname change. Both sort the result into
        // "success", "fail" or "to_check", and anything else, including an empty result, which is
        // reported as status 4000.
        switch (type) {
        case 2: // 修改头像
            String resultCodeHeader = result.getResult();
            UserCenterResponse responseHeader = result.getResponseObj();
            if (!TextUtils.isEmpty(resultCodeHeader)) {
                if (resultCodeHeader.equals("success")) {
                    if (responseHeader != null) {
                        // A new avatar URL is saved only when the response carries one; the header
                        // is redrawn whenever a response object exists.
                        if (CheckUtils.isNoEmptyStr(responseHeader.getAvatar())) {
                            UserCenterManager.saveUserAvatar(this, responseHeader.getAvatar());// 保存头像地址
                        }
                        changeAvatar();
                    }
                } else if (resultCodeHeader.equals("fail") || resultCodeHeader.equals("to_check")) {
                    if (responseHeader != null && CheckUtils.isNoEmptyStr(responseHeader.getErrorMsg())) {
                        Toast.makeText(this, responseHeader.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    onRequestFail(type, 4000);
                }
            } else {
                onRequestFail(type, 4000);
            }
            break;
        case 3: // 修改昵称
            String resultCode = result.getResult();
            UserCenterResponse response = result.getResponseObj();
            if (!TextUtils.isEmpty(resultCode)) {
                if (resultCode.equals("success")) {

                    // The saved nickname is read again from the dialog field, not from the
                    // response, so the field must still hold the submitted name when this runs;
                    // showChangeNameDialog clears it on each opening.
                    UserCenterManager.saveUserName(this, editDialog.getmEdit().getText().toString().trim());
                    changeAvatar();
                } else if (resultCode.equals("fail") || resultCode.equals("to_check")) {
                    if (response != null && CheckUtils.isNoEmptyStr(response.getErrorMsg())) {
                        // Nickname errors are shown as a toast through resetBtn, while avatar
                        // errors are shown as a toast directly.
                        resetBtn(response.getErrorMsg());
                    }
                } else
                    onRequestFail(type, 4000);
            } else {
                onRequestFail(type, 4000);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onRequestFail(int type, int statusCode) {
        // Status 4000 shows a generic failure toast and 2000 shows the network error string; other
        // codes show nothing, and type 1 never shows a toast.
        switch (statusCode) {
        case 4000:
            if (type != 1) {
                Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
            }
            break;
        case 2000:
            if (type != 1) {
                Toast.makeText(this, getString(R.string.error_web_notify_text), Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Shows the message only when it is non-empty.
     */
    public void resetBtn(String errorMsg) {
        if (CheckUtils.isNoEmptyStr(errorMsg)) {
            toast(errorMsg);
        }
    }

    private void showChangeNameDialog() {
        // One dialog is reused across openings; its field is cleared and both button listeners are
        // replaced each time.
        if (editDialog == null) {
			editDialog = new EditDialog(this);
		}
        editDialog.getmEdit().setText("");
        editDialog.getLeft_btn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        editDialog.getRight_btn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String name = editDialog.getmEdit().getText().toString().trim();
                MLog.s("editDialogname:" + name);
                MLog.s("editDialognamel:" + name.length());
                // An empty or all-space name is rejected with a prompt; otherwise the nickname
                // request starts and its result returns as type 3. The dialog closes in both
                // cases.
                if (CheckUtils.isEmptyStr(name)) {
                    toast("请输入用户名");
                } else {
                    userCenterWebController.changeUserNickName(UserCenterManager.getUserId(MyActivity.this), name);
                }
                editDialog.dismiss();
            }
        });
        if (!editDialog.isShowing())
        	editDialog.show();
    }

    /**
     * 显示推出登录的dialog
     */
    private void showExitDialog() {
        // A new dialog is built on each call. Confirming logs out, calls fakeReg on a lazily
        // created UserInfoController and then redraws the header.
        final LocalDialog dialog = new LocalDialog(this, R.style.dm_alert_dialog);
        Button left = dialog.getLeft_btn();
        Button right = dialog.getRight_btn();
        TextView title = dialog.getTitle();
        title.setText(getString(R.string.exit_login_dialog_message));
        left.setText("取消");
        right.setText("确定");

        left.setTextColor(getResources().getColor(R.color.dialog_no));
        right.setTextColor(getResources().getColor(R.color.dialog_yes));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exit clears the session before changeAvatar runs, so the header shows the state
                // left by exit and fakeReg.
                MyActivity.this.exit();
                if (userInfoController == null)
                    userInfoController = new UserInfoController(MyActivity.this);
                userInfoController.fakeReg();
                changeAvatar();// 改变头像和姓名
            	dialog.dismiss();
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    /** 退出登陆 **/
    private void exit() {
        // At most one third-party branch runs, chosen by the stored login type. ShareSDK is
        // initialised before each lookup, and the account is removed only if the platform reports
        // it valid.
        if (UserCenterManager.isWeiboLogin(this)) {
            ShareSDK.initSDK(this);
            Platform platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
            if (platform.isValid()) {
                platform.removeAccount();
            }
        } else if (UserCenterManager.isQQLogin(this)) {
            ShareSDK.initSDK(this);
            Platform platform = ShareSDK.getPlatform(this, QQ.NAME);
            if (platform.isValid()) {
                platform.removeAccount();
            }
        } else if (UserCenterManager.isWechatLogin(this)) {
            ShareSDK.initSDK(this);
            Platform platform = ShareSDK.getPlatform(this, Wechat.NAME);
            if (platform.isValid()) {
                platform.removeAccount();
            }
        }

        // The local session cleanup runs for every login type, after any third-party removal.
        UserCenterManager.logOff(this);
        UserDataManager.cleanUserSynData();
        PreferenceUtils.saveBoolPreference("attend_login", false, this);
        setResult(ActionConstants.USER_CENTER_EXIT_RESULT_CODE);// 退出登陆也刷新页面
        saveMessageData();// 退出登录后清空通知未读信息
    }

    /**
     * 保存MessageData的内存数据
     */
    private void saveMessageData() {
        // A newly constructed MessageData replaces the saved message data.
        MessageData data = new MessageData();
        MessageDataUtils.getInstance().saveMessageData(data);
    }

}
