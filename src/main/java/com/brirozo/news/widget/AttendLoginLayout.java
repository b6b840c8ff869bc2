/*
 * A login banner that inflates its day or night layout into itself and starts LoginActivity for a
 * result when any part of it is tapped, then records an optional click statistic and notifies an
 * OnClickLoginListener. Its close icon hides it for good: close() sets a flag that makes later
 * show() calls do nothing, while hide() only hides it until the next show().
 */
package com.brirozo.news.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.constants.ActionConstants;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.ui.LoginActivity;
import com.brirozo.utils.StatisticUtils;

public class AttendLoginLayout extends RelativeLayout {
    private Activity context;
    private TextView tv_login;
    private ImageView iv_close;
    /**
     * Set only by close() and never cleared, so once closed this instance stays GONE.
     */
    private boolean isClose;
    private OnCloseListener OnCloseListener;
    private OnClickLoginListener OnClickLoginListener;
    private String eventName="";

    public AttendLoginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Requires an Activity context, because login() calls startActivityForResult on it.
        this.context = (Activity) context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View v ;
        if(StyleManager.getInstance().isNightMode()){
            v = inflater.inflate(R.layout.layout_attend_login_night, null);
        }else {
            v= inflater.inflate(R.layout.layout_attend_login, null);
        }
        // Inflated with a null root, the layout's own root parameters are dropped and addView
        // gives it this RelativeLayout's default layout params.
        addView(v);
        bindViews();
        setListener();
    }


    public void setOnClickLoginListener(OnClickLoginListener OnClickLoginListener) {
        this.OnClickLoginListener = OnClickLoginListener;
    }

    public void setOnCloseListener(OnCloseListener OnCloseListener) {
        this.OnCloseListener = OnCloseListener;
    }

    private void bindViews() {
        tv_login = (TextView) findViewById(R.id.tv_login);
        iv_close = (ImageView) findViewById(R.id.iv_close);
    }

    private void setListener() {
        // The close icon handles its own click, so tapping it does not also trigger the banner's
        // login click.
        iv_close.setOnClickListener(new OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           close();
                                       }
                                   }
        );

        // Click on the banner itself; the order is launch login, record the statistic when
        // eventName is non-empty, then call the listener if one is set.
        setOnClickListener(new OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                           login();
                                           if(!TextUtils.isEmpty(eventName)){
                                               StatisticUtils.setClickDb(eventName);
                                           }

                                          if(OnClickLoginListener != null){
                                              OnClickLoginListener.onClickLogin();
                                          }

                                      }
                                  }
        );
    }

    private void login() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivityForResult(intent, ActionConstants.LOGIN_REQUEST_CODE);
        // The banner is left visible here; a caller that wants it hidden can do so from
        // onClickLogin.
        context.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
    }

    public void close() {
        isClose = true;
        setVisibility(GONE);
        if (OnCloseListener != null) {
            OnCloseListener.onClose();
        }
    }

    /**
     * 设置点击事件的名称
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }


    /**
     * Hides the banner without touching isClose, so a later show() can bring it back.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        if (!isClose) {
            setVisibility(VISIBLE);
        }
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnClickLoginListener {
        void onClickLogin();
    }

}
