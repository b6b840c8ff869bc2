/*
 * Provides password helpers for registration without a layout of its own: both view getters return
 * null and next does nothing. checkPassword validates a password and writes the matching warning
 * into a tips view. changePasswordMode switches an EditText between masked and plain text
 * according to isHiden, a public flag it reads but never changes.
 */
package com.brirozo.news.ui;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.StatisticUtils;
import com.brirozo.utils.Utils;

public class RegisterActivity extends MActivity {
    public boolean isHiden = false;
    private static final String PASSWORD_IS_NULL = "请填写密码!";
    private static final String PASSWPRD_NOT_RIGHT = "密码为6-16位数字和字母!";
    private static final String PASSWORD_LESS_SIX = "密码至少为6位数字或字母";
    private static final String PASSWOED_ONLY = "密码只能包括数字或字母";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
        
    @Override
    protected View getCenterView() {
        return null;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void next() {
    }
    
    /**
     * 检查密码
     */
    public boolean checkPassword(TextView tipsView, String pwd) {
        // Passes only 6 to 16 ASCII letters or digits, hiding and clearing the tips and returning
        // true. Otherwise it returns false with a message: empty input gets the empty-password
        // text, "abc12" the too-short text, 20 letters the 6-16 text, and "abc_123" the
        // letters-or-digits-only text.
        boolean flag = false;
        // 为空
        if (CheckUtils.isEmptyStr(pwd)) {
            Utils.showTipsWarning(tipsView);
            tipsView.setText(PASSWORD_IS_NULL);
            // 不合格
        } else {
            // The warning style is applied before matching; the passing branch then hides the view
            // again.
            Utils.showTipsWarning(tipsView);
            String str="[a-zA-Z0-9]{6,16}";
            if (pwd.matches(str)) {
                tipsView.setVisibility(View.INVISIBLE);
                tipsView.setText("");
                flag = true;
                // 格式不正确
            } else if (pwd.matches("[a-zA-Z0-9]{0,5}")||pwd.matches("[a-zA-Z0-9]{17,100}")) {
                if (pwd.length() < 6) {
                    tipsView.setText(PASSWORD_LESS_SIX);
                } else if (pwd.length() > 16) {
                    tipsView.setText(PASSWPRD_NOT_RIGHT);
                }
            } else {
                tipsView.setText(PASSWOED_ONLY);
            }
        }

        return flag;
    }

    /**
     * The night and day branches act the same. When isHiden is true the field is masked and the
     * label reads "显示"; otherwise the text shows in plain form. isChange only decides whether the
     * click is logged.
     */
    public void changePasswordMode(TextView passwordMode, EditText mPassword, boolean isChange) {
        if(passwordMode == null || mPassword == null)
         return;
        if(isNightMode){
            if (isHiden) {
                if(isChange) {
                    StatisticUtils.setClickDb("REG_HIDEPWD_BTN");
                }
                passwordMode.setText("显示");
                mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                if(isChange) {
                    StatisticUtils.setClickDb("REG_SHOWPWD_BTN");
                }
                passwordMode.setText("隐藏");
                mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }else{
            if (isHiden) {
                if(isChange) {
                    StatisticUtils.setClickDb("REG_HIDEPWD_BTN");
                }
                passwordMode.setText("显示");
                mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                if(isChange) {
                    StatisticUtils.setClickDb("REG_SHOWPWD_BTN");
                }
                passwordMode.setText("隐藏");
                mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
        // Puts the cursor at the end of the current text, or at 0 when the field is empty.
        if (CheckUtils.isEmptyStr(mPassword.getText().toString())) {
            mPassword.setSelection(0);
        } else {
            mPassword.setSelection(mPassword.getText().toString().length());
        }
    }
}
