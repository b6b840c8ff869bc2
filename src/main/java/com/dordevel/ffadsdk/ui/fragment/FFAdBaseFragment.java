/*
 * Gives each SDK page its host activity, a fixed order for building the view from the launching
 * intent, and a main-looper handler made on first use whose pending messages are dropped when the
 * fragment is destroyed.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the SDK's pages: the host activity's intent feeds initData, setupDataView builds the
 * page, and messages to the default handler reach onHandleMessage on the main looper.
 */
public abstract class FFAdBaseFragment extends Fragment {
    protected Activity mActivity;
    protected View mRoot;
    private Handler handler;

    protected abstract void initData(Intent intent);

    protected abstract View setupDataView();

    protected abstract void onHandleMessage(Message msg);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here before onCreateView, which reads the intent from it.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData runs before setupDataView, so subclasses can build the view from the fields it
        // sets. Both run again whenever the view is recreated.
        initData(mActivity.getIntent());
        mRoot = setupDataView();
        return mRoot;
    }

    protected Handler getDefaultHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    onHandleMessage(msg);
                }
            };
        }
        return handler;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Clears queued messages and callbacks so that none reaches onHandleMessage after the
            // page is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
