/*
 * Binds the views of a newspaper screen (a pull-to-refresh article list, a vertical pager for page
 * images, and a tab strip of page/list/history buttons) and keeps them, with the sizes derived
 * from them, for the owning PaperFragment and its helpers. The constructor does all the work. It
 * looks up the views, builds the list adapter, computes the page layout and the tab offsets, picks
 * list or page mode from the app-wide paper flag, and prepares a page-picker dialog and a handler.
 * Everything after that is getters and setters over this shared state, plus two margin setters for
 * the marker image inside the dialog.
 */
package com.brirozo.news.act;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.news.R;
import com.brirozo.news.adapter.PageGridAdapter;
import com.brirozo.news.adapter.PaperListMergeAdapter;
import com.brirozo.news.fragment.PaperFragment;
import com.brirozo.news.widget.VerticalViewPager;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.DeviceParameter;

public class PaperFragmentAct {

    private String lastDate = "";

    private RelativeLayout.LayoutParams layout;
    private GridView gridView;
    private PageGridAdapter gAdapter;
    private LinearLayout dlgLayout;
    private TextView pageView;
    private TextView listView;
    private TextView historyView;
    private TextView selectNum;
    private RelativeLayout btnPage;
    private RelativeLayout btnList;
    private RelativeLayout btnHistory;
    private Handler handler;
    /**
     * Filled by CommonUtils.getPaperMetrics. Index 0 is used as the page width and index 1 as the
     * page height in the layout params, so the array must hold at least two values.
     */
    private int[] metrics;
    private Dialog dlg;
    private PaperFragment fragment;
    private View paper_tab;
    private View newsLayout;
    private View imgLayout;
    private int pageNum;//pdf版页码号
    /**
     * Pixel distance the tab row is shifted by. It is the screen width less the left paper margin
     * and 40dp, computed once in the constructor and exposed through getAnimW.
     */
    private int anim_w;
    private RelativeLayout paper_tab_lay;
    private String cache_key;
    private View paper_h_line;
    private View paper_line1;
    private View paper_line2;



    public View getPaper_h_line() {
        return paper_h_line;
    }

    public View getPaper_line1() {
        return paper_line1;
    }

    public View getPaper_line2() {
        return paper_line2;
    }

    public View getPaper_tab() {
        return paper_tab;
    }
    private ImageView mShow;


    public void setStyle() {

    }

    public PaperFragment getFragment() {
        return fragment;
    }

    public FragmentActivity getContext() {
        return context;
    }

    private FragmentActivity context;

    public View getImgLayout() {
        return imgLayout;
    }

    public View getNewsLayout() {
        return newsLayout;
    }

    private PullToRefreshListView mListView;

    public PullToRefreshListView getmListView() {
        return mListView;
    }

    public VerticalViewPager getVerticalPager() {
        return verticalPager;
    }

    private VerticalViewPager verticalPager;
    private PaperListMergeAdapter adapter;

    public void setAdapter(PaperListMergeAdapter adapter) {
        this.adapter = adapter;
    }

    public PaperListMergeAdapter getAdapter() {
        return adapter;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int[] getMetrics() {
        return metrics;
    }

    public RelativeLayout.LayoutParams getLayout() {
        return layout;
    }

    public PageGridAdapter getgAdapter() {
        return gAdapter;
    }

    public GridView getGridView() {
        return gridView;
    }

    public Dialog getDlg() {
        return dlg;
    }

    public LinearLayout getDlgLayout() {
        return dlgLayout;
    }

    public TextView getHistoryView() {
        return historyView;
    }

    public TextView getPageView() {
        return pageView;
    }

    public TextView getListView() {
        return listView;
    }

    public TextView getSelectNum() {
        return selectNum;
    }

    public RelativeLayout getBtnHistory() {
        return btnHistory;
    }

    public RelativeLayout getBtnList() {
        return btnList;
    }

    public RelativeLayout getBtnPage() {
        return btnPage;
    }

    public Handler getHandler() {
        return handler;
    }

    private TextView title;

    public TextView getTitle() {
        return title;
    }

    /**
     * Overwrites the whole title: a fixed label, a space, then the given text. Passing null
     * appends the text "null". The title view must have been found in the layout, or this throws.
     */
    public void refreshPaperMerageFragment(String titlestr) {
        title.setText("环球时报 " + titlestr);
    }

    /**
     * The fragment must already be attached, because getActivity() supplies the context for every
     * resource lookup and inflation below. The view must be the fragment's inflated layout
     * containing all the ids looked up here. Each cast throws if a view's type differs.
     */
    public PaperFragmentAct(PaperFragment fragment, View view) {
        this.fragment = fragment;
        context = fragment.getActivity();
        newsLayout = view.findViewById(R.id.news_content_layout);
        imgLayout = view.findViewById(R.id.paper_pdf_layout);
        title = (TextView) view.findViewById(R.id.title);
        mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        // Built only after mListView is assigned, because the adapter receives the list view.
        // Creating it earlier would pass null.
        adapter = new PaperListMergeAdapter(context, this.mListView, fragment);
        verticalPager = (VerticalViewPager) view.findViewById(R.id.paper_verticalpager);
        mShow = (ImageView) view.findViewById(R.id.show);
        paper_tab = view.findViewById(R.id.paper_tab);
        // pdf开关按钮
        btnPage = (RelativeLayout) view.findViewById(R.id.paper_tab_pdf);
        btnList = (RelativeLayout) view.findViewById(R.id.paper_tab_list);
        btnHistory = (RelativeLayout) view.findViewById(R.id.paper_tab_history);
        pageView = (TextView) view.findViewById(R.id.pdf);
        selectNum = (TextView) view.findViewById(R.id.pdf_select);
        listView = (TextView) view.findViewById(R.id.list);
        historyView = (TextView) view.findViewById(R.id.history);
        paper_line1 = view.findViewById(R.id.paper_line1);
        paper_line2 = view.findViewById(R.id.paper_line2);
        paper_h_line = view.findViewById(R.id.paper_h_line);
        paper_tab_lay = (RelativeLayout) view.findViewById(R.id.paper_tab_lay);

        setStyle();
        // Page size in pixels from the shared utility. The layout params reuse these two numbers,
        // so later changes to the array do not resize this layout.
        metrics = CommonUtils.getPaperMetrics(context, 1.43f);
        layout = new RelativeLayout.LayoutParams(metrics[0], metrics[1]);
        layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // The same paper_margin dimension is applied above and below the centred page, with no
        // horizontal margin.
        layout.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.paper_margin), 0, context.getResources()
                .getDimensionPixelSize(R.dimen.paper_margin));
        // 开关选中
        if (App.getInstance().getPaperFlag() == 0) {// 0是list,1是pdf
            imgLayout.setVisibility(View.GONE);
            newsLayout.setVisibility(View.VISIBLE);
            btnList.setSelected(true);
            btnPage.setSelected(false);
            selectNum.setEnabled(false);
        } else {
            imgLayout.setVisibility(View.VISIBLE);
            newsLayout.setVisibility(View.GONE);
            selectNum.setEnabled(true);
            btnList.setSelected(false);
            btnPage.setSelected(true);
        }

        // 切换 dialog
        dlg = new Dialog(context, R.style.PaperTheme_DataSheet);

        LinearLayout dlview = (LinearLayout) ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_select_pdf_layout, null);
        img_red = (ImageView) dlview.findViewById(R.id.img_red);
        paper_line = dlview.findViewById(R.id.paper_line);
        // Right margin applied by setImgGreen. For example, a paper_magin_left of 120px plus 20dp
        // at density 3 (60px) gives 180.
        margin_green = context.getResources().getDimensionPixelSize(R.dimen.paper_magin_left) + DeviceParameter.dip2px(context, 20);

        // Left margin applied by setImgRed: half of the screen width left after the paper margin.
        // For example, (1080 - 120) / 2.0f = 480.0.
        margin_red = (DeviceParameter.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.paper_magin_left)) / 2.0f;
        // For example, 1080 - 120 - 120 (40dp at density 3) = 840px.
        anim_w = DeviceParameter.getIntScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.paper_magin_left) - DeviceParameter
                .dip2px(context,
                        40);
        // The tab strip spans the screen minus the left paper margin, for example 1080 - 120 =
        // 960px. The params object is changed in place, so it takes effect on the next layout
        // pass.
        paper_tab.getLayoutParams().width = DeviceParameter.getIntScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.paper_magin_left);

        //环球时报 单个面的tab移动
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) paper_tab_lay.getLayoutParams();
        // The right margin is the negated anim_w, for example -840. The same magnitude that
        // getAnimW returns therefore sets the row's starting offset.
        params.setMargins(0, App.getInstance().getResources().getDimensionPixelSize(R.dimen.paper_tab_margin_top), (anim_w * -1), 0);//*-1目的是向左移动
        // The margins were changed on the existing params object rather than set anew, so a layout
        // request is needed for the change to show.
        paper_tab_lay.requestLayout();

        dlview.setMinimumWidth(10000);
        gridView = (GridView) dlview.findViewById(R.id.select_pdf_gridview);

        dlgLayout = (LinearLayout) dlview.findViewById(R.id.dl_bg);

        gAdapter = new PageGridAdapter(context);

        Window w = dlg.getWindow();
        // Places the dialog at the top of the screen, pushed down by the title height, the title's
        // top margin and the tab height. For example, 144 + 24 + 120 = 288px puts it just under
        // the tab strip.
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = context.getResources().getDimensionPixelSize(R.dimen.home_top_title_height
        ) + context.getResources().getDimensionPixelSize(R.dimen.paper_title_margin_top) + context.getResources().getDimensionPixelSize(R.dimen.paper_tab_height);
        lp.gravity = Gravity.TOP;
        // Pushes the edited attributes back to the dialog's window. Without this, the x/y/gravity
        // changes would not be applied.
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(dlview);

        // Created without an explicit Looper, so it binds to the constructing thread's looper. The
        // constructor must run on a thread that has one, such as the UI thread. Senders put the
        // grid position in arg1 and a String in obj; a non-String obj would throw on the cast.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int position = msg.arg1;
                String status = (String) msg.obj;
                // Only the status string "100" updates a grid icon; every other status is ignored,
                // as is any message arriving while gAdapter is null.
                if (gAdapter != null && "100".equals(status))
                    gAdapter.setIconChange(position, status);
            }
        };
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public RelativeLayout getPaper_tab_lay() {
        return paper_tab_lay;
    }

    /**
     * Delegates to the owning fragment; this class keeps no scroll state of its own that is read
     * here.
     */
    public boolean isScroll() {
        return fragment.isScroll();
    }

    private ImageView img_red;
    private View paper_line;

    private float margin_green;

    private float margin_red;

    /**
     * Replaces all four margins of the marker, so any right margin left by setImgGreen is cleared.
     * The float margin is truncated to int.
     */
    public void setImgRed() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img_red.getLayoutParams();
        params.setMargins((int) margin_red, 0, 0, 0);
        img_red.setLayoutParams(params);
    }

    /**
     * The mirror of setImgRed. It clears the left margin and sets a right margin, again truncated
     * to int.
     */
    public void setImgGreen() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img_red.getLayoutParams();
        params.setMargins(0, 0, (int) margin_green, 0);
        img_red.setLayoutParams(params);
    }


    public ImageView getmShow() {
        return mShow;
    }

    public int getAnimW() {
        return anim_w;
    }

    private boolean isScroll = false;
    /**
     * Starts true and changes only through setIsChn; nothing in this class reads it.
     */
    private boolean isChn = true;

    public boolean isChn() {
        return isChn;
    }

    public void setIsChn(boolean isChn) {
        this.isChn = isChn;
    }

    public String getCache_key() {
        return cache_key;
    }

    /**
     * Stored as given, with no validation. Null simply makes getCache_key return null.
     */
    public void setCache_key(String cache_key) {
        this.cache_key = cache_key;
    }
}
