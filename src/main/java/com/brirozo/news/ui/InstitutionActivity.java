/*
 * Shows the news list for one institution in a NewsFragment and lets the user subscribe or
 * unsubscribe with the title bar's next button. The institution id and name come from intent
 * extras. Subscription state is always read from SubscribeManager. A change is sent as a NetTask3
 * request with tag 9, and the reply in bindData refreshes the button icon.
 */
package com.brirozo.news.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brirozo.entry.Subscription;
import com.brirozo.http.IBindData3;
import com.brirozo.http.NetTask3;
import com.brirozo.manager.SubscribeManager;
import com.brirozo.manager.channel.ChannelDataUtils;
import com.brirozo.news.R;
import com.brirozo.news.fragment.NewsFragment;

@SuppressLint({
        "ResourceAsColor",
        "NewApi"
})
public class InstitutionActivity extends MActivity implements IBindData3 {

    String id;
    String name;
    NewsFragment gf;
    boolean isSubscribed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing id or name is not checked here; any exception in setup is only printed.
            id = getIntent().getStringExtra("institution_id");
            name = getIntent().getStringExtra("institution_name");
            setTitle(name);
            setNextBtnSize(48, 30);
            isSubscribed = SubscribeManager.getInstance().query(id);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkSubscribed();
    }

    // The fragment lists the institution's items by its id as "categoryid" with type "2". The id
    // is also stored as the current channel tag.
    public void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        gf = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryid", id);
        bundle.putString("pDir", null);
        bundle.putString("type", "2");
        gf.setArguments(bundle);
        ChannelDataUtils.getInstance().setCurrentTagId(id);
        transaction.add(R.id.my_l, gf);
        transaction.commit();
        // Loading is delayed by 100 ms because the transaction commits asynchronously, so the
        // fragment may not be attached yet when commit returns.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                gf.refreshData(false);
            }
        }, 100);

    }

    // Sends the opposite of the current state: is_del "1" removes an existing subscription, and
    // "0" adds one.
    @Override
    protected void next() {
        showProgress();
        Subscription temp = new Subscription(id, name, "", "", "", "", "");
        boolean isSubscribed = SubscribeManager.getInstance().query(id);
        if (isSubscribed) {
            temp.setIs_del("1");
        } else {
            temp.setIs_del("0");
        }
        // Tag 9 is matched in bindData when the reply arrives.
        new NetTask3(InstitutionActivity.this, 9).execute(temp);
    }

    @Override
    protected View getCenterView() {
        return inflater.inflate(R.layout.institution_layout, null);
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    public void bindData(int tag, Object object) {
        hideProgress();
        if (object != null) {

            if (tag == 9) {
                checkSubscribed();

            }
        }
    }

    // Shows the delete icon when subscribed and the add icon otherwise, and keeps isSubscribed in
    // step.
    public void checkSubscribed() {

        isSubscribed = SubscribeManager.getInstance().query(id);
        if (isSubscribed) {
            changeNextImage(R.drawable.del);
        } else {
            changeNextImage(R.drawable.add);
        }

    }
}
