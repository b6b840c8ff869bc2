/*
 * Uses a bare FrameLayout as the content view and, on a fresh start, places in it the fragment
 * whose class name the intent carries. After recreation the fragment manager restores that
 * fragment itself, so the container id is saved and reused to match it.
 */
package com.dordevel.ffadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordevel.ffadsdk.ui.FFJumpUtil;

/**
 * Hosts the SDK page named by the "targetname" extra. With "enableback" false the back key does
 * nothing (a video must be closed with its own button).
 */
public class FFAdActivity extends FragmentActivity {

    private static final String CONTAINER_ID = "containerId";

    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        containerId = savedInstanceState != null
                ? savedInstanceState.getInt(CONTAINER_ID, View.generateViewId())
                : View.generateViewId();
        content.setId(containerId);
        setContentView(content);
        String target = getIntent().getStringExtra(FFJumpUtil.TARGETNAME);
        // Without a target there is nothing to show, so the activity closes at once.
        if (target == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, target);
            getSupportFragmentManager().beginTransaction().replace(content.getId(), fragment).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CONTAINER_ID, containerId);
    }

    @Override
    public void onBackPressed() {
        // The extra defaults to true, so back works unless the caller passes false.
        if (getIntent().getBooleanExtra(FFJumpUtil.ENABLEBACK, true)) {
            super.onBackPressed();
        }
    }
}
