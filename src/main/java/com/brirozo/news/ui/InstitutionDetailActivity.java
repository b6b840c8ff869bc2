/*
 * Shows one institution's detail page: a header with its name, subscriber count and logo above an
 * InstitutionDetailFragment that loads the institution URL. The id, name, URL and area flag come
 * either from the query parameters of a VIEW link, which also logs a launch event, or from intent
 * extras. Header data is bound first from a serialized cache file, then fetched with a NetTask3
 * request tagged 15, and the reply is written back to the cache. Subscription requests use tag 9
 * and end in a toast through bindData.
 */
package com.brirozo.news.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.entry.Institution2;
import com.brirozo.entry.InstitutionAbout;
import com.brirozo.entry.Subscription;
import com.brirozo.entry.SubscriptionRequestResult;
import com.brirozo.http.IBindData3;
import com.brirozo.http.NetTask3;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.SubscribeManager;
import com.brirozo.manager.SystemManager;
import com.brirozo.manager.controlstatistics.ControlDb;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.news.fragment.InstitutionDetailFragment;
import com.brirozo.news.widget.FloatingWindow;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceNoClearUtils;

@SuppressLint({
        "ResourceAsColor",
        "NewApi"
})
public class InstitutionDetailActivity extends MActivity implements IBindData3,
        View.OnClickListener {

    String id;
    String name;
    String likes;
    String logo;
    String path;
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    InstitutionDetailFragment web;
    private FloatingWindow audioFloatWindow;
    private ImageView floatView;
    private ImageView img_back;
    private ImageView img_logo;
    private ImageView img_about;
    private TextView tv_name;
    private TextView tv_likes;
    private View title_lay;
    private View lay_logo;
    private Institution2 about;
    // When the area flag is "0", the title uses the background image and hides the main line; any
    // other value shows the name as the title.
    String isarea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String action = getIntent().getAction();
            // Link launch: values come from URI query parameters. Here a missing isArea stays
            // null, so "0".equals fails and the name is shown as the title.
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    id = uri.getQueryParameter("institution_id");
                    name = uri.getQueryParameter("institution_name");
                    url = uri.getQueryParameter("institution_url");
                    isarea = uri.getQueryParameter("isArea");
                    // 政务机构埋点
                    ControlDb.getInstance().setLaunchDb("brirozo.GOV",
                            UserCenterManager.getUserName(this),
                            UserCenterManager.getUserType(this),
                            UserCenterManager.getUserId(this),
                            PreferenceNoClearUtils.getStringPreference("latitude", "",
                                    this),
                            PreferenceNoClearUtils.getStringPreference("lontitude",
                                    "", this));

                }
            } else {
                id = getIntent().getStringExtra("institution_id");
                name = getIntent().getStringExtra("institution_name");
                url = getIntent().getStringExtra("institution_url");
                isarea = getIntent().getStringExtra("isArea");
                // Extras launch: an empty or missing area flag defaults to "0".
                if (CheckUtils.isEmptyStr(isarea)) {
                    isarea = "0";
                }
            }
            MLog.s(id);
            MLog.s(name);
            MLog.s(url);
            MLog.s(isarea);
            try {
                // The URL gets the id and area flag added by StyleManager. If that throws, the
                // assignment never happens and the original URL is kept.
                if (!CheckUtils.isEmptyStr(url)) {
                    url = StyleManager.getInstance().setInstitutionUrlParameterSub(url,
                            id, isarea);
                }
            } catch (Exception e) {
                MLog.printStackTrace(e);
            }
            MLog.s("-----------------gov_url" + url);
            hideNextBtn();
            if ("0".equals(isarea)) {
                setTitleBackground(R.drawable.title_background);
                hideMainLine();
            } else {
                setTitle(name);
            }
            initView();
            // Requested after initView because the reply handler writes to path, which initView
            // sets.
            new NetTask3(InstitutionDetailActivity.this, 15)
                    .execute(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkSubscribed();
    }

    public void checkSubscribed() {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        img_about = (ImageView) findViewById(R.id.img_about);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_likes = (TextView) findViewById(R.id.tv_likes);
        title_lay = findViewById(R.id.title_lay);
        lay_logo = findViewById(R.id.lay_logo);
        img_back.setOnClickListener(this);
        img_logo.setOnClickListener(this);
        img_about.setOnClickListener(this);
        // The cache file is keyed by institution id. The cached object is bound at once, and if
        // the file gives null, bindData only hides the progress indicator.
        path = FileUtils.getInstitutionAboutFilePath(id);
        Object object = FileUtils.unserializeObject(path);
        bindData(15, object);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        web = new InstitutionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("institution_url", url);
        web.setArguments(bundle);
        transaction.add(R.id.my_l, web);
        transaction.commit();
    }

    // Does nothing until about data exists; once it does, the server's name replaces the name
    // taken from the launch.
    private void setData() {
        if (about != null) {
            name = about.getName();
            likes = about.getLikes();
            logo = about.getLogo();
            tv_name.setText(name);
            tv_likes.setText("订阅量：" + likes);
            ImageUtils.loadBitmapOnlyWifi(logo, img_logo, false, 0);
        }
    }

    // If the app is not marked as running, as after a link launch, the home tabs are started
    // before this screen closes. Errors are ignored so super.back always runs.
    @Override
    protected void back() {
        try {
            if (!SystemManager.getInstance().isAppRunning()) {
                Intent intent = new Intent(InstitutionDetailActivity.this,
                        HomeTabActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {

        }
        super.back();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the images held by the three header views before teardown.
        ImageUtils.releaseImage(img_logo);
        ImageUtils.releaseImage(img_back);
        ImageUtils.releaseImage(img_about);
        super.onDestroy();
    }

    @Override
    protected void next() {

    }

    @Override
    protected View getCenterView() {
        return inflater.inflate(R.layout.institution_layout, null);
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    // Tag 9 shows the toast even for a null result, since toastSub checks for null itself. Tag 15
    // writes the cache only when the reply contains data, so an empty reply leaves the previous
    // file in place. Binding the cached object from initView writes it back to the same path.
    @Override
    public void bindData(int tag, Object object) {
        hideProgress();
        if (tag == 9) {
            toastSub(object);
            checkSubscribed();
        }
        if (object != null) {

            if (tag == 15) {
                InstitutionAbout institutionAbout = (InstitutionAbout) object;
                about = institutionAbout.getData();
                setData();
                if (about != null) {
                    FileUtils.serializeObject(path, object);
                }
            }
        }
    }

    public void toastSub(Object object) {
        if (object != null) {
            // The toast is chosen by the organisation id returned in the subscription reply.
            SubscriptionRequestResult temp = (SubscriptionRequestResult) object;
            SubscribeManager.getInstance().toastInstitution(this, temp.getOrg_id());
        }
    }

    // The floating window and its subscribe image are built only on the first call; later calls
    // only change visibility.
    private void setFloatingWindowVisible(boolean isVisible) {
        if (audioFloatWindow == null) {
            audioFloatWindow = new FloatingWindow(this);
            floatView = new ImageView(this);
            floatView.setImageResource(R.drawable.indetail_sub);
            audioFloatWindow.setView(floatView).setOnClickListener(
                    new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Subscription temp;
                            // Uses the full about data when it is loaded; otherwise it sends only
                            // the id, name and URL with empty fields.
                            if (about != null) {
                                temp = new Subscription(id, name, about.getLogo(), url,
                                        about.getLikes(), about.getDescription(),
                                        about.getFull_name());
                            } else {
                                temp = new Subscription(id, name, "", url, "", "", "");
                            }
                            // Subscription state is checked at click time, so each tap sends the
                            // opposite of the current state.
                            boolean isSubscribed = SubscribeManager.getInstance().query(id);
                            if (isSubscribed) {
                                temp.setIs_del("1");
                            } else {
                                temp.setIs_del("0");
                            }
                            showProgress();

                            new NetTask3(InstitutionDetailActivity.this,
                                    9).execute(temp);
                        }
                    }).build();
            audioFloatWindow.initGovViewPosition();
        }
        audioFloatWindow.setVisible(isVisible);
    }

    // The loaded about data takes priority over the arguments, which are used only when no about
    // data exists. Unlike the floating-window click, no progress indicator is shown before the tag
    // 9 request.
    public void sub(String id, String is_del, String name, String full_name,
                    String wap_url, String logo, String likes, String desc) {
        MLog.s("sub1111");
        Subscription temp;
        if (about != null) {
            temp = new Subscription(about);
        } else {
            temp = new Subscription(id, name, logo, wap_url, likes, desc, full_name);
        }
        MLog.s("sub222");
        boolean isSubscribed = SubscribeManager.getInstance().query(id);
        if (isSubscribed) {
            temp.setIs_del("1");
        } else {
            temp.setIs_del("0");
        }

        new NetTask3(InstitutionDetailActivity.this, 9).execute(temp);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The back image uses back(), so a screen opened from a link still brings up the home
        // tabs.
        switch (v.getId()) {
            case R.id.img_back:
                back();
                break;

            case R.id.img_about:
                next();
                break;
            default:
                break;
        }
    }

}
