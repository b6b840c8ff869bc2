/*
 * Shows one article: a header image, title, time, source, optional subtitle and an HTML body in a
 * WebView. Construction reads the text-size and text-only preferences, inflates the layout, opens
 * the ORMLite helper and shows any copy already stored for id. It then requests the article over
 * the network; a successful response is written to the database, and the stored row is read again
 * and redrawn through setDate. The helper is released when the view leaves the window, and
 * reopened with a reload if the view is attached again.
 */
package com.brirozo.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirozo.activity.SpaceImageDetailActivity;
import com.brirozo.bean.ContentResponseBean;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;
import com.brirozo.tool.DatabaseHelper;
import com.brirozo.tool.NetLoad;
import com.brirozo.tool.Tool;
import com.brirozo.tool.Value;
import com.brirozo.tool.ZoomClickListenter;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.Date;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class PaperDetailView extends RelativeLayout implements View.OnClickListener {

    private WebView detailWebView;

    private MyTextView detailTitle;

    private MyTextView detailTime;

    private MyTextView detailSource;

    private MyTextView detailSubTitle;

    private RelativeLayout topImageviewLay;

    private ImageView topImageView;

    private MyProgress topProgress;

    private Activity mContext;

    private Dao<PaperDbBean, Integer> paperDbDao;

    /**
     * Set by openDatabase and reset to null on detach; the network callback checks it before it
     * reads the database again.
     */
    private DatabaseHelper databaseHelper;

    /**
     * Latest row read for id; stays null until a row is found, and the error callback uses it to
     * decide whether to warn.
     */
    private PaperDbBean bean;

    private String id;

    private ImageView shepingImageView;

    private RelativeLayout subTitleLay;

    /**
     * 0 selects the content-image layout and the article source; any other value uses img1, the
     * opinion marker and the channel as source, and 2 also changes the body CSS and minimum font
     * size.
     */
    private int type = 0;

    private int textSize;

    private int textSizeIndex = 2;

    private onFullScrrenClickListener mClickListener;

    private RelativeLayout paperDetailViewLay;

    private boolean isTextOnly = false;

    public PaperDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
        init(context);
    }

    public PaperDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = (Activity) context;
        init(context);
    }

    /**
     * The only constructor that sets id, type and the full-screen listener; the XML constructors
     * leave id null and type 0 but still run init.
     */
    public PaperDetailView(Context context, String id, int type, onFullScrrenClickListener mClickListener) {
        super(context);
        this.id = id;
        mContext = (Activity) context;
        this.type = type;
        this.mClickListener = mClickListener;
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);

        // Integer.parseInt throws NumberFormatException if the stored preference is not a number;
        // Tool.getTextSize then maps the index to textSize.
        textSizeIndex = Integer.parseInt(prefs.getString("pref_title_textsize",
                "2"));

        textSize = Tool.getTextSize(textSizeIndex);

        isTextOnly = prefs.getBoolean("pref_title_textonly", false);

        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.paper_item_detail, this);

        topImageviewLay = (RelativeLayout) view
                .findViewById(R.id.topimage_lay);

        topImageView = (ImageView) view.findViewById(R.id.top_imageview);

        topImageView.setOnClickListener(this);

        topProgress = (MyProgress) view
                .findViewById(R.id.p_load);

        detailTitle = (MyTextView) view
                .findViewById(R.id.globaltime_detail_title);
        detailTime = (MyTextView) view
                .findViewById(R.id.globaltime_detail_time);
        detailSource = (MyTextView) view
                .findViewById(R.id.globaltime_detail_author);
        detailWebView = (WebView) view.findViewById(
                R.id.globaltime_detail_webview);
        detailSubTitle = (MyTextView) view
                .findViewById(R.id.globaltime_detail_subtitle);

        subTitleLay = (RelativeLayout) view
                .findViewById(R.id.subtitle_lay);

        paperDetailViewLay = (RelativeLayout) view
                .findViewById(R.id.paper_detailview_lay);

        paperDetailViewLay.setOnClickListener(this);

        // The touch listener receives mClickListener as it is at this point; a listener set later
        // through setOnFullScreenClickListerer reaches onClick but not this touch listener.
        detailWebView.setOnTouchListener(new ZoomClickListenter(detailWebView, mContext, mClickListener));

        // Must run before loadLocalDate, which queries paperDbDao.
        openDatabase();
        shepingImageView = (ImageView) view
                .findViewById(R.id.imageview_sheping);

        // Stored content is drawn first; loadDate then fetches a fresh copy asynchronously.
        loadLocalDate();

        loadDate();

    }

    private void loadDate() {
        String url = Tool.getLoadContentUrl(Value.url_content_post,
                id);

        NetLoad.loadGetGson(mContext, ContentResponseBean.class,
                new Response.Listener<ContentResponseBean>() {
                    @Override
                    public void onResponse(ContentResponseBean response) {
                        // && binds tighter than ||, so the response is stored when data is
                        // non-empty, or when the code is "21" whatever data holds.
                        if (response.getData() != null
                                && response.getData().length > 0 || (response.getCode().equals("21"))) {
                            Tool.updateContentDB(mContext,
                                    response, id);
                            // Skips the reload once onDetachedFromWindow has released the helper,
                            // although the response has still been written through
                            // Tool.updateContentDB.
                            if (databaseHelper != null) {
                                loadLocalDate();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error is shown only when no stored copy with content is
                        // already on screen.
                        if (bean == null || bean.getcontent() == null
                                || bean.getcontent().equals("")) {
                            Tool.toast(
                                    mContext, mContext.getResources()
                                            .getString(R.string.error_net));
                        }
                    }
                }, url);
    }

    /**
     * 从本地数据库中获取内容信息
     */
    private void loadLocalDate() {
        try {
            // Only the first matching row is used; an empty result leaves bean and the views
            // unchanged, and a SQLException is only printed.
            ArrayList<PaperDbBean> paperDbBeans = (ArrayList<PaperDbBean>) paperDbDao
                    .queryBuilder()
                    .where()
                    .eq("id",
                            id)
                    .query();
            if (paperDbBeans.size() > 0) {
                bean = paperDbBeans.get(0);
                setDate();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects bean to be non-null; it is called only after loadLocalDate has found a row.
     */
    private void setDate() {
        // 设置顶部图片
        if (type == 0) {

            // The image is hidden when its URL is empty, or when the text-only preference is on
            // and NetLoad.NetworkDetector returns anything other than 1.
            if (bean.getContentImage() != null
                    && !bean.getContentImage().equals("")
                    && !(isTextOnly && NetLoad.NetworkDetector(mContext) != 1)) {
                topImageviewLay.setVisibility(View.VISIBLE);
                LayoutParams mParams = (LayoutParams) topImageviewLay
                        .getLayoutParams();
                mParams.width = Tool.getScreenWidth(mContext);
                mParams.setMargins(0, 0, 0, 0);
                // Height is 0.842 of the screen width: 1080 px wide gives (int) 909.36 = 909 px.
                mParams.height = (int) (mParams.width * 0.842);
                topImageviewLay.setLayoutParams(mParams);
                NetLoad.loadImage(mContext, topImageView,
                        bean.getContentImage(), topProgress, R.drawable.default_logo_b,R.drawable.default_logo_b);
            } else {
                topImageviewLay.setVisibility(View.GONE);
            }
        } else {
            if (bean.getimg1() != null && !bean.getimg1().equals("")
                    && !(isTextOnly && NetLoad.NetworkDetector(mContext) != 1)) {
                topImageviewLay.setVisibility(View.VISIBLE);
                LayoutParams mParams = (LayoutParams) topImageviewLay
                        .getLayoutParams();
                // Other types inset the image by 21 px on each side and 30 px on top while the
                // width stays the full screen width; height is 0.55 of it, so 1080 gives 594.
                mParams.setMargins(21, 30, 21, 0);
                mParams.width = Tool.getScreenWidth(mContext);
                mParams.height = (int) (mParams.width * 0.55);
                topImageviewLay.setLayoutParams(mParams);
                NetLoad.loadImage(mContext, topImageView, bean.getimg1(),
                        topProgress, R.drawable.default_logo_b,R.drawable.default_logo_b);
            } else {
                topImageviewLay.setVisibility(View.GONE);
            }
        }

        if (type == 0) {

            // Under type 0 the subtitle row appears only for this one channel value with a
            // non-empty subtitle; only that path hides shepingImageView, and the other paths leave
            // it as the layout set it.
            if (bean.getchannel().equals("环球推荐")) {
                if (bean.getSubTitle() != null
                        && !bean.getSubTitle().equals("")) {
                    shepingImageView.setVisibility(View.GONE);
                    subTitleLay.setVisibility(View.VISIBLE);
                    detailSubTitle.setVisibility(View.VISIBLE);
                    detailSubTitle.setText(bean.getSubTitle());
                } else {
                    subTitleLay.setVisibility(View.GONE);
                }
            } else {
                subTitleLay.setVisibility(View.GONE);
            }

        } else {
            // With opinion "1" the marker shows and the subtitle row stays visible even without
            // text, with only the text view hidden; otherwise the row is hidden when there is no
            // subtitle.
            if (bean.getOpinion().equals("1")) {
                shepingImageView.setVisibility(View.VISIBLE);
                if (bean.getSubTitle() != null
                        && !bean.getSubTitle().equals("")) {
                    subTitleLay.setVisibility(View.VISIBLE);
                    detailSubTitle.setVisibility(View.VISIBLE);
                    detailSubTitle.setText(bean.getSubTitle());
                } else {
                    subTitleLay.setVisibility(View.VISIBLE);
                    detailSubTitle.setVisibility(View.GONE);
                }
            } else {
                shepingImageView.setVisibility(View.GONE);

                if (bean.getSubTitle() != null
                        && !bean.getSubTitle().equals("")) {
                    subTitleLay.setVisibility(View.VISIBLE);
                    detailSubTitle.setVisibility(View.VISIBLE);
                    detailSubTitle.setText(bean.getSubTitle());
                } else {
                    subTitleLay.setVisibility(View.GONE);
                }
            }
        }

        detailTitle.setText(bean.gettitle());
        detailTitle.getPaint().setFakeBoldText(true);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");

        // gettime holds seconds as a decimal string; multiplying by 1000 gives the milliseconds
        // Date expects, and a value that is not a number throws NumberFormatException.
        Date date = new Date(Long.parseLong(bean.gettime()) * 1000);
        detailTime.setText(format.format(date));

        if (type == 0) {
            detailSource.setText(bean.getArticleFrom());
        } else {
            detailSource.setText(bean.getchannel());
        }

        String pinglunString;
        // The head declares a font face loaded from the app's assets, which both style variants
        // below use as the body font.
        String head = "<head>"
                + "<meta http-equiv=\"content-type\" content=\"text/html;\" charset=\"UTF-8\"><style>@font-face {font-family: \"MyFont\";src: url('file:///android_asset/fonts/jpw2.ttf');}</style>"
                + "</head>";
        // Type 2 uses a 24pt line height and no letter spacing; other types use a 20pt line height
        // with 0.7pt spacing, and both share the .jingdu and .jingdu_img rules.
        if (type == 2) {
            pinglunString = "<html>"
                    + head
                    + "<style>body{font-family:\"MyFont\";line-height:24pt}"
                    + ".jingdu_img{ width:13px; height:9px; padding-left:0px; display:block; margin-left:0px; display:block;}"
                    + ".jingdu{ color:#0d2d5e; border-left:5px solid #0c2c5d; padding-left:26px; padding-right:10px; margin-top:10px;} </style>"
                    + "<body>" + bean.getcontent() + "</body></html>";
        } else {
            pinglunString = "<html>"
                    + head
                    + "<style>body{font-family:\"MyFont\";line-height:20pt;letter-spacing:0.7pt}"
                    + ".jingdu_img{ width:13px; height:9px; padding-left:0px; display:block; margin-left:0px; display:block;}"
                    + ".jingdu{ color:#0d2d5e; border-left:5px solid #0c2c5d; padding-left:26px; padding-right:10px; margin-top:10px;} </style>"
                    + "<body>" + bean.getcontent() + "</body></html>";
        }

        // Empty or null content loads nothing and leaves whatever the WebView already showed.
        if (bean.getcontent() != null && !bean.getcontent().equals("")) {
            detailWebView.loadDataWithBaseURL("", pinglunString, "text/html",
                    "UTF-8", null);
            WebSettings settings = detailWebView.getSettings();
            if (type == 2) {
                // Type 2 sets the minimum one below the preference-derived size, so a textSize of
                // 16 gives 15.
                settings.setMinimumFontSize(textSize - 1);
            } else {
                settings.setMinimumFontSize(textSize);
            }
            detailWebView.setFocusable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the image URL and the image's on-screen position and size to
            // SpaceImageDetailActivity, and overridePendingTransition(0, 0) turns off the default
            // window animation.
            case R.id.top_imageview:
                // 进入图片详情
                Intent intent = new Intent(getContext(),
                        SpaceImageDetailActivity.class);
                if (type == 0) {
                    intent.putExtra("images", bean.getContentImage());
                } else {
                    intent.putExtra("images", bean.getimg1());
                }
                int[] location = new int[2];
                topImageView.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);

                intent.putExtra("width", topImageView.getWidth());
                intent.putExtra("height", topImageView.getHeight());
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(0, 0);
                break;
            // A tap on the article container goes to the full-screen listener when one is set.
            case R.id.paper_detailview_lay:
                if (mClickListener != null) {
                    mClickListener.onfullScreenClick();
                }
                break;
            default:
                break;
        }
    }

    public void setOnFullScreenClickListerer(onFullScrrenClickListener listener) {
        mClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The helper is null here only after a detach, because init already opened it, so this
        // reopens the helper and reloads stored content when the view comes back.
        if (databaseHelper == null) {
            openDatabase();
            loadLocalDate();
        }
    }

    private void openDatabase() {
        // OpenHelperManager counts each getHelper call; the releaseHelper in onDetachedFromWindow
        // balances it, and the null check there stops a second release.
        databaseHelper = OpenHelperManager.getHelper(mContext,
                DatabaseHelper.class);
        try {
            // If the DAO cannot be obtained, paperDbDao keeps its earlier value and the stack
            // trace is printed.
            paperDbDao = databaseHelper.getPaperBeanDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    /**
     * Notified on taps on the article container, and handed to ZoomClickListenter for touches on
     * the body.
     */
    public interface onFullScrrenClickListener {
        public void onfullScreenClick();
    }

}
