/*
 * Builds an offer-wall screen: a title bar, a row of category tabs, and a scrolling list of
 * offers, each opening an installed app, starting an APK download, or opening a web page.
 * initContent lays out the title bar and a progress spinner, then decodes and scales the icon
 * bitmaps on a worker thread. It posts back to the main looper to build the tab row and the list,
 * and only then calls startGetWallAd. When that request completes, the offers are grouped by
 * category name into contentMap, which the tab click handlers later use to swap the adapter's
 * rows. Rows, the shared clickListener and the adapter all refer to an offer by its list position,
 * kept in each view's tag.
 */
package com.evlelio.sdk.wall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.data.HqContentList;
import com.evlelio.sdk.base.log.LogUtil;
import com.evlelio.sdk.base.request.BaseReqService;
import com.evlelio.sdk.base.request.CompleteCallback;
import com.evlelio.sdk.base.request.ErrorCallback;
import com.evlelio.sdk.base.request.SdkRequest;
import com.evlelio.sdk.base.sys.BaseActivity;
import com.evlelio.sdk.base.sys.BaseService;
import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.base.tool.Tool;
import com.evlelio.sdk.base.view.JumpView;
import com.evlelio.sdk.tool.ResourcesUtil;
import com.evlelio.sdk.tool.bitmap.BitmapUtil;
import com.evlelio.sdk.tool.device.DeviceUtil;
import com.evlelio.sdk.tool.file.FileSdUtil;
import com.evlelio.sdk.tool.sys.PkgUtil;
import com.evlelio.sdk.tool.sys.UiUtil;
import com.evlelio.sdk.wall.data.WallRequest;
import com.evlelio.sdk.wall.task.OfferTaskProcesser;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <p>Title： 积分墙视图</p> 
 */
public class WallListView extends JumpView {

    private static final String tag = WallListView.class.getSimpleName();

    /**
     * Public path to a "download" folder on external storage, ending with a separator; it is
     * worked out once when the class loads.
     */
    public static final String downloadCachePath = Environment.getExternalStorageDirectory() + File.separator + "download"
            + File.separator;

    /**
     * bottomBanner is only made visible when offers load, and only if it has been set.
     */
    private FrameLayout titleBanner, bottomBanner;

    /**
     * Detail panel for an offer; when it is showing in place of the list, the back button restores
     * the list instead of closing the wall.
     */
    private FrameLayout offerInfoPanel;

    /**
     * Row of category tabs with dividers between them, placed under the title bar once the bitmaps
     * are ready.
     */
    private LinearLayout groupLayout;

    private TextView title, userOffer;

    private ImageView backBtn;

    private ListView list;

    /**
     * Built only when the offer request completes, so it stays null until then; the click handlers
     * read its list to look up offers by position.
     */
    private MyAdapter adapter;

    /**
     * Download and open icons for row buttons, chosen per row by install state; both are released
     * in hadDismiss.
     */
    private Bitmap downPic;

    private Bitmap openPic;

    private Bitmap titleShadowPic;

    private Bitmap listDividerPic;

    private Bitmap titleDividerPic;

    private Bitmap backPic;

    /**
     * Spinner centred in the view while offers load; hidden only after a non-empty offer list has
     * been bound.
     */
    private ProgressBar gettingLabel;

    /**
     * Fixed view ids so that RelativeLayout rules such as BELOW can refer to the title bar, list
     * and tab row.
     */
    private int titlaBannerId;

    private int listId, groupLayoutId;

    /**
     * Bound to the main looper so the worker thread in initContent can hand view building back to
     * the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Paint colour passed to each category tab when it is created; it matches the default title
     * bar colour.
     */
    private int topColor = 0xffff790b;

    /**
     * Each constructor only forwards to JumpView, which is expected to call initContent to build
     * the view.
     */
    public WallListView(Context context) {
        super(context);
    }

    public WallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Puts the title bar at the top and a spinner in the centre, then loads the images off the UI
     * thread. The rest of the layout, and the offer request, wait until the bitmaps exist. This is
     * because the tab row, shadow and list dividers all use them.
     */
    @Override
    protected void initContent(final Context context, AttributeSet attrs) {
        setBackgroundColor(0xffffffff);
        // These ids must be assigned before the views that use them are created and before any
        // layout rule refers to them.
        titlaBannerId = 0x64;
        listId = 0x68;
        groupLayoutId = 0x6f;
        titleBanner = new FrameLayout(context);
        titleBanner.setId(titlaBannerId);
        titleBanner.setBackgroundColor(0xffff790b);
        // initTitle adds its children to titleBanner, so the banner has to be created first.
        initTitle(context, attrs);
        // Title bar height is 42 dp, converted to pixels with the display density, for example 126
        // px at density 3.
        RelativeLayout.LayoutParams rltitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42f,
                getResources().getDisplayMetrics()));
        rltitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(titleBanner, rltitle);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        gettingLabel = new ProgressBar(context);
        addView(gettingLabel, rlp);

        // Asset decoding and scaling can be slow, so they run on a plain background thread; only
        // the finished bitmaps cross back via mainHandler.
        new Thread() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                // Images are drawn for a 960 px tall screen and scaled by the ratio of the real
                // height to it.
                int targetScreenHeight = DeviceUtil.getScreenHeight(getContext());
                int srcScreenHeight = 960;

                downPic = BitmapUtil.readBitmapFromAssets(getContext(), "wall", "icon_download.png");
                openPic = BitmapUtil.readBitmapFromAssets(getContext(), "wall", "icon_check.png");
                titleShadowPic = BitmapUtil.readBitmapFromAssets(getContext(), "wall", "shadow_title.png");
                listDividerPic = BitmapUtil.readBitmapFromAssets(getContext(), "wall", "line_item.png");
                titleDividerPic = BitmapUtil.readBitmapFromAssets(getContext(), "wall", "line_right.png");
                backPic = BitmapUtil.readBitmapFromAssets(getContext(), "wall", "icon_return.png");
                // Scaling is skipped only when the height is exactly 960; for example a 1920 px
                // screen gives scale 2.0 and doubles every bitmap.
                if (targetScreenHeight != srcScreenHeight) {
                    float scale = (float) targetScreenHeight / (float) srcScreenHeight;
                    downPic = BitmapUtil.scaleBitmap(downPic, scale, true);
                    openPic = BitmapUtil.scaleBitmap(openPic, scale, true);
                    titleShadowPic = BitmapUtil.scaleBitmap(titleShadowPic, scale, true);
                    listDividerPic = BitmapUtil.scaleBitmap(listDividerPic, scale, true);
                    titleDividerPic = BitmapUtil.scaleBitmap(titleDividerPic, scale, true);
                    backPic = BitmapUtil.scaleBitmap(backPic, scale, true);
                }
                Log.e("", "load bitmap cost " + (System.currentTimeMillis() - start));
                // Android views must be created and attached on the UI thread, so all view
                // building below is posted to the main looper.
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Tab row goes directly under the title bar; tabs themselves are added
                        // later, when the offer data arrives.
                        groupLayout = new LinearLayout(getContext());
                        groupLayout.setId(groupLayoutId);
                        groupLayout.setGravity(Gravity.CENTER);
                        groupLayout.setBackgroundColor(0xffffffff);
                        RelativeLayout.LayoutParams rlgl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        rlgl.addRule(RelativeLayout.BELOW, titlaBannerId);
                        addView(groupLayout, rlgl);

                        // Shadow strip 7.5 dp tall drawn under the tab row.
                        View shadow = new View(getContext());
                        shadow.setBackgroundDrawable(new BitmapDrawable(getResources(), titleShadowPic));
                        RelativeLayout.LayoutParams rlshadow = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                (int) UiUtil.getDip(getContext(), 7.5f));
                        rlshadow.addRule(RelativeLayout.BELOW, groupLayoutId);
                        addView(shadow, rlshadow);
                        // List is created before startGetWallAd runs, because the completion
                        // callback sets its adapter.
                        list = new ListView(getContext());
                        list.setId(listId);
                        list.setDivider(new BitmapDrawable(getResources(), listDividerPic));
                        list.setDividerHeight((int) UiUtil.getDip(getContext(), 1));
                        // With focus disabled on the list itself, touches go straight to the rows
                        // and buttons, which carry the click listener.
                        list.setVerticalFadingEdgeEnabled(false);
                        list.setFocusable(false);
                        list.setFocusableInTouchMode(false);
                        list.setBackgroundColor(0xfff5f5f5);

                        // Width is the shorter screen side, so the list keeps portrait width in
                        // landscape; for example 1920 x 1080 gives 1080. Height -1 is
                        // MATCH_PARENT.
                        RelativeLayout.LayoutParams rllist = new RelativeLayout.LayoutParams(Math.min(
                                DeviceUtil.getScreenWidth(getContext()), DeviceUtil.getScreenHeight(getContext())), -1);
                        rllist.addRule(RelativeLayout.BELOW, groupLayoutId);
                        // The list starts half-way down the shadow strip: with 7.5 dp at density 3
                        // the strip is 22 px, so the margin is 11 px.
                        rllist.topMargin = (int) (rlshadow.height * 0.5);
                        addView(list, rllist);
                        // Back icon is set again here because backPic is only loaded on the worker
                        // thread, after initTitle has already run.
                        backBtn.setImageDrawable(new BitmapDrawable(getResources(), backPic));
                        // The request starts only after the tab row and list exist, since its
                        // callback fills both.
                        startGetWallAd();
                    }

                });
            }
        }.start();
    }

    /**
     * Fills the title bar with a back button on the left, a centred title and a right-aligned text
     * view. bSize scales with the screen width.
     */
    private void initTitle(Context context, AttributeSet attrs) {

        // 根据屏幕宽度计算字体大小
        int bSize = 18;// 宽度为640时的大小
        int sSize = 14;// 宽度为640时的大小
        // With a 1080 px wide screen, bSize becomes 18 * 1080 / 640 = 30 after integer division,
        // and smallSize becomes 23.
        int targetScreenWidth = DeviceUtil.getScreenWidth(context);
        int srcScreenWidth = 640;
        bSize = bSize * targetScreenWidth / srcScreenWidth;
        int smallSize = sSize * targetScreenWidth / srcScreenWidth;

        backBtn = new ImageView(context);
        backBtn.setImageDrawable(new BitmapDrawable(getResources(), backPic));
        backBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = (int) UiUtil.getDip(getContext(), 10);
        backBtn.setPadding(padding, padding, padding, padding);
        // Back works in two steps: if the detail panel is shown in place of the list, the first
        // press brings the list back. Otherwise the jump listener, when set, is told to dismiss
        // this view.
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.getVisibility() == View.GONE && offerInfoPanel != null
                        && offerInfoPanel.getVisibility() == View.VISIBLE) {
                    list.setVisibility(View.VISIBLE);
                    offerInfoPanel.setVisibility(View.GONE);
                } else if (jumpListener != null)
                    jumpListener.onJumpViewDismiss(WallListView.this);
            }
        });
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Side margins are a fiftieth of the screen width, for example 21 px on a 1080 px screen.
        backParams.setMargins(targetScreenWidth / 50, 0, targetScreenWidth / 50, 0);
        titleBanner.addView(backBtn, backParams);

        title = new TextView(context);
        // Title text comes from the string resource named "hqsb_offerwall_title" and uses a fixed
        // 24 dp size, not the width-scaled sizes.
        title.setText(ResourcesUtil.getString(getContext(), "hqsb_offerwall_title"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xffffffff);
        titleBanner.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // Text view on the right of the title bar, sized with the width-scaled bSize.
        userOffer = new TextView(context);
        userOffer.setTextColor(0xff466072);
        userOffer.setGravity(Gravity.CENTER);
        userOffer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bSize);
        FrameLayout.LayoutParams offerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        offerParams.setMargins(5, 0, 5, 0);
        titleBanner.addView(userOffer, offerParams);
    }

    /**
     * On dismissal, the download and open icon bitmaps are handed to BitmapUtil.recyle; the other
     * four bitmaps are not passed to it.
     */
    @Override
    protected void hadDismiss() {
        super.hadDismiss();
        BitmapUtil.recyle(downPic);
        BitmapUtil.recyle(openPic);
    }

    @Override
    protected void hadShow() {
        super.hadShow();
    }

    /**
     * Adapter over a private LinkedList copy of one category's offers, so a tab switch replaces
     * the rows without touching the grouped lists in contentMap.
     */
    public final class MyAdapter extends BaseAdapter {
        private final List<HqContent> list = new LinkedList<HqContent>();

        /**
         * A null list leaves the adapter empty.
         */
        public MyAdapter(List<HqContent> list) {
            if (list != null) {
                this.list.addAll(list);
            }
        }

        /**
         * A null list is ignored and the current rows stay; otherwise the contents are replaced
         * and the list view is told to redraw.
         */
        public void updateList(List<HqContent> list) {
            if (list != null) {
                this.list.clear();
                this.list.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public HqContent getItem(int position) {
            return list.get(position);
        }

        /**
         * Ids are just positions, so they change whenever updateList swaps the contents.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds or reuses a WallLineView row and binds it to the offer at this position. Tags are
         * refreshed on every bind because a recycled row may now show a different position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WallLineView temp;
            // The divider drawable and click listeners are set only when a row is first created;
            // recycled rows keep them.
            if (convertView == null || !(convertView instanceof WallLineView)) {// 若为空则动态生成控件
                convertView = temp = new WallLineView(getContext());
                temp.getDivider().setBackgroundDrawable(new BitmapDrawable(getResources(), titleDividerPic));
                temp.getBtn().setTag(position);
                temp.getBtn().setOnClickListener(clickListener);
                temp.setOnClickListener(clickListener);
            } else {
                temp = (WallLineView) convertView;
            }
            // Out-of-range positions return the row unbound instead of throwing.
            if (position >= 0 && position < list.size()) {
                temp.setTag(position);
                temp.getBtn().setTag(position);
                HqContent dict = getItem(position);
                // An offer without a picture clears the icon, so a recycled row does not keep the
                // previous offer's image.
                if (dict.getAdViewPic1() != null) {
                    temp.getIcon().setImageBitmap(dict.getAdViewPic1());
                } else {
                    temp.getIcon().setImageBitmap(null);
                }
                temp.getTitle().setText(dict.getAdViewParam1());
                temp.getInfo().setText(dict.getAdViewParam2());

                temp.getBtn().setTag(position);
                // The button shows the open icon (28 x 23.5 dp) when the app is installed or the
                // offer is not an APK. Otherwise it shows the download icon (24 x 24 dp).
                if (PkgUtil.isAppInstalled(getContext(), dict.getPkgName()) || !dict.isApk()) {// 已下载,或非应用
                    temp.getBtn().setBackgroundDrawable(new BitmapDrawable(getResources(), openPic));
                    LinearLayout.LayoutParams flbtn = new LinearLayout.LayoutParams(
                            (int) UiUtil.getDip(getContext(), 28), (int) UiUtil.getDip(getContext(), 23.5f));
                    flbtn.bottomMargin = (int) UiUtil.getDip(getContext(), 8);
                    temp.getBtn().setLayoutParams(flbtn);
                } else {// 未下载
                    temp.getBtn().setBackgroundDrawable(new BitmapDrawable(getResources(), downPic));
                    LinearLayout.LayoutParams flbtn = new LinearLayout.LayoutParams(
                            (int) UiUtil.getDip(getContext(), 24), (int) UiUtil.getDip(getContext(), 24));
                    flbtn.bottomMargin = (int) UiUtil.getDip(getContext(), 8);
                    temp.getBtn().setLayoutParams(flbtn);
                }
            }
            return convertView;
        }
    }

    /**
     * Shared by every row and row button; the view's Integer tag gives the offer's position in the
     * adapter.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v != null) {// 当前第几个
                // Views without an Integer tag, and positions outside the adapter's current rows,
                // are ignored.
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int tagInt = (Integer) v.getTag();
                    if (tagInt >= 0 && tagInt < adapter.list.size()) {
                        HqContent content = adapter.list.get(tagInt);
                        if (content != null) {
                            // APK offers either open the installed app or start a download; other
                            // offers open the in-app browser.
                            if (content.isApk()) {
                                String packageName = content.getPkgName();
                                LogUtil.d(tag, tagInt, " ", packageName);
                                if (PkgUtil.isAppInstalled(getContext(), packageName)) {
                                    // A task with type Tool.cpatype(4) and the offer's stat URL is
                                    // processed only when openApp reports success.
                                    if (PkgUtil.openApp(getContext(), packageName)) {
                                        Task t = new Task("2", content.getAdStatUrl2(), Tool.cpatype(4), 0);
                                        OfferTaskProcesser.tryToProcessTask(getContext(), t);
                                    }
                                } else {
                                    // Download needs writable external storage; otherwise a toast
                                    // shows the "hqsb_fail_sdcard_error" string.
                                    if (FileSdUtil.canSdWrite()) {
                                        // The downloading flag stops a second tap from starting
                                        // the same download again; repeat taps show the
                                        // "hqsb_fail_app_downloading" toast instead.
                                        if (!content.isDownloading()) {
                                            // A task of type Tool.cpatype(2) is processed for the
                                            // click. A bundle with the stat URL, package name,
                                            // title, download URL and the offer as JSON is then
                                            // sent to ServiceTaskOfferApkInstall.
                                            Task t = new Task("2", content.getAdStatUrl2(), Tool.cpatype(2), 0);
                                            OfferTaskProcesser.tryToProcessTask(getContext(), t);
                                            Bundle b = new Bundle();
                                            b.putString("downloadclickstat", content.getAdStatUrl2());
                                            b.putString("downloadpkgname", packageName);
                                            b.putString("downloadtitle", content.getAdViewParam1());
                                            b.putString("downloadurl", content.getAdClickUrl1());
                                            b.putString(HqContent.class.getName(), HqContent.jsonStrWithObject(content));
                                            BaseService.sendIntent(getContext(), b, ServiceTaskOfferApkInstall.class);
                                            // Set on the shared HqContent object, so the flag
                                            // holds for this offer in every tab that lists it.
                                            content.setDownloading(true);
                                        } else {
                                            Toast.makeText(
                                                    getContext(),
                                                    ResourcesUtil.getString(getContext(), "hqsb_fail_app_downloading"),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getContext(),
                                                ResourcesUtil.getString(getContext(), "hqsb_fail_sdcard_error"),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {// 网页
                                // Web offers pass their click URL and stat URL to
                                // ActivityAdapterWallBrowser.
                                Bundle b = new Bundle();
                                b.putString("url", content.getAdClickUrl1());
                                b.putString("clickstaturl", content.getAdStatUrl2());
                                BaseActivity.sendIntent(getContext(), b, ActivityAdapterWallBrowser.class, 0);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Requests offers with ad type "7" and, when it completes, builds the category tabs and fills
     * the list. The error callback does nothing, so on failure the spinner simply stays.
     */
    public void startGetWallAd() {
        WallRequest req = new WallRequest();
        req.setAdType(7 + "");
        SdkRequest sdkRequest = new SdkRequest(getContext(), req);
        sdkRequest.setNormalCallback(null,//
                new ErrorCallback() {
                    @Override
                    public void onMFReqError(BaseReqService req, final int errorCode, String error) {
                    }
                },//
                new CompleteCallback() {
                    @Override
                    public void onMFReqComplete(final BaseReqService req) {
                        SdkRequest request = (SdkRequest) req;
                        String name = null;
                        // Insertion-ordered map from category name to its offers, so tabs appear
                        // in the server's category order.
                        final LinkedHashMap<String, List<HqContent>> contentMap = new LinkedHashMap<String, List<HqContent>>();
                        final List<HqContent> lst;
                        HqContentList hqContentList = request.getContentList();
                        // Nothing is built unless the response has at least one category name.
                        if (hqContentList != null && hqContentList.apptypename != null && hqContentList.apptypename.size() > 0) {
                            // First pass makes one empty list per distinct non-empty category and
                            // remembers the first as the initially selected one.
                            for (String string : hqContentList.apptypename) {
                                if (!TextUtils.isEmpty(string)) {
                                    List<HqContent> contentList = contentMap.get(string);
                                    if (contentList == null) {
                                        if (name == null) {
                                            name = string;
                                        }
                                        List<HqContent> newContentList = new ArrayList<HqContent>(20);
                                        contentMap.put(string, newContentList);
                                    }
                                }
                            }
                            lst = request.getContents();
                            // Tabs, adapter and spinner are only updated when there is at least
                            // one offer.
                            if (lst != null && lst.size() > 0) {
                                for (HqContent c : lst) {
                                    // Offers with an empty type belong to no tab.
                                    if (!TextUtils.isEmpty(c.getAppType())) {
                                        for (String string : hqContentList.apptypename) {
                                            if (!TextUtils.isEmpty(string)) {
                                                // Matching is by substring, and one offer can land
                                                // in several categories. For example, with
                                                // categories "Game" and "Tool", a type "Game,Tool"
                                                // is added to both lists.
                                                if (c.getAppType().indexOf(string) != -1) {
                                                    List<HqContent> contentList = contentMap.get(string);
                                                    if (contentList == null) {
                                                        contentList = new ArrayList<HqContent>(20);
                                                        contentMap.put(string, contentList);
                                                    }
                                                    contentList.add(c);
                                                }
                                            }
                                        }
                                    }
                                }

                                // Each category gets an equal-weight tab, a
                                // twentieth-screen-height divider after it, and a click handler
                                // that reads the category from the tab's tag.
                                for (Map.Entry<String, List<HqContent>> entry : contentMap.entrySet()) {
                                    WallSelectTitle textView = new WallSelectTitle(getContext());
                                    textView.setPaintColor(topColor);
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setBackgroundColor(Color.TRANSPARENT);
                                    // Width 0 with weight 1 shares the row equally; height is a
                                    // sixteenth of the screen, for example 120 px on a 1920 px
                                    // screen.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                                            DeviceUtil.getScreenHeight(getContext()) / 16, 1);
                                    textView.setLayoutParams(params);
                                    textView.setText(entry.getKey());
                                    // Only the first category's tab starts selected, matching the
                                    // list the adapter is first built with.
                                    if (TextUtils.equals(entry.getKey(), name)) {
                                        textView.setSelect(true);
                                    }
                                    // On click, every tab in the row is deselected, the clicked
                                    // one is selected, and the adapter is refilled from contentMap
                                    // for that key.
                                    textView.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Object object = v.getTag();
                                            if (object instanceof String) {
                                                String key = (String) object;
                                                // Dividers are plain Views and fail the instanceof
                                                // check, so only tabs are deselected.
                                                int count = groupLayout.getChildCount();
                                                for (int i = 0; i < count; i++) {
                                                    View child = groupLayout.getChildAt(i);
                                                    if (child instanceof WallSelectTitle) {
                                                        ((WallSelectTitle) child).setSelect(false);
                                                    }
                                                }
                                                if (v instanceof WallSelectTitle) {
                                                    ((WallSelectTitle) v).setSelect(true);
                                                }
                                                adapter.updateList(contentMap.get(key));
                                            }
                                        }
                                    });
                                    groupLayout.addView(textView);
                                    // The tag is read only when the tab is clicked, so setting it
                                    // after adding the listener still works.
                                    textView.setTag(entry.getKey());
                                    View divider = new View(getContext());
                                    divider.setBackgroundDrawable(new BitmapDrawable(getResources(), titleDividerPic));
                                    groupLayout
                                            .addView(divider, new LinearLayout.LayoutParams((int) UiUtil.getDip(getContext(), 2),
                                                    DeviceUtil.getScreenHeight(getContext()) / 20));
                                }

                                // Drops the divider added after the last tab, so dividers sit only
                                // between tabs.
                                groupLayout.removeViewAt(groupLayout.getChildCount() - 1);
                                // The wall opens on the first category; the adapter copies that
                                // list, so contentMap keeps its own lists for later tab switches.
                                adapter = new MyAdapter(contentMap.get(name));
                                list.setAdapter(adapter);
                                if (bottomBanner != null)
                                    bottomBanner.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                                if (gettingLabel != null) {
                                    gettingLabel.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }, null, null);
        sdkRequest.startAsync();
    }

    /**
     * Tells the JumpView base class that this view is not shown full screen.
     */
    @Override
    protected boolean isFullScreenShow() {
        return false;
    }

    /**
     * The new colour fills the title bar at once but only reaches tabs created after the call,
     * since each tab copies topColor when built. titleBanner must already exist, so call this
     * after initContent.
     */
    public void setTopColor(int color) {
        this.topColor = color;
        titleBanner.setBackgroundColor(color);
    }

}
