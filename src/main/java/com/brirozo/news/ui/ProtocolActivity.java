/*
 * Shows the user agreement. The center view is inflated from a night or day layout chosen by
 * isNightMode, and onCreate then fills its text view with the contents of the userpro.txt asset;
 * there is no bottom view, and next does nothing.
 */
package com.brirozo.news.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.utils.StringUtils;

public class ProtocolActivity extends MActivity{
    private TextView text_pro;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        type = getIntent().getStringExtra("intent_name");
        
        hideNextBtn();
        setTitle(R.string.user_agreement);
        setTitle(R.string.user_agreement);
        text_pro = (TextView) findViewById(R.id.text_pro);
        text_pro.setText(StringUtils.getTxtFromAssets(this, "userpro.txt"));
    }

    @Override
    protected View getCenterView(){
        if(isNightMode) {
            return inflater.inflate(R.layout.protocal_layout_night, null);
        }else {
            return inflater.inflate(R.layout.protocal_layout, null);
        }
    }

    @Override
    protected View getBottomView(){
        return null;
    }

    @Override
    protected void next(){
    }
};
