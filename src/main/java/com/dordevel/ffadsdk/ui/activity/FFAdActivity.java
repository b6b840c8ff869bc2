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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        String target = getIntent().getStringExtra(FFJumpUtil.TARGETNAME);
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
    public void onBackPressed() {
        if (getIntent().getBooleanExtra(FFJumpUtil.ENABLEBACK, true)) {
            super.onBackPressed();
        }
    }
}
