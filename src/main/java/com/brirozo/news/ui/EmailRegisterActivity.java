package com.brirozo.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.manager.usercenter.controller.UserCenterResultListener;
import com.brirozo.manager.usercenter.controller.UserCenterWebController;
import com.brirozo.manager.usercenter.entry.UserCenterResponse;
import com.brirozo.manager.usercenter.entry.UserCenterResult;
import com.brirozo.news.R;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.StatisticUtils;
import com.brirozo.utils.StringUtils;
import com.brirozo.utils.Utils;

public class EmailRegisterActivity extends RegisterActivity implements View.OnClickListener,UserCenterResultListener{
	
	
	private AutoCompleteTextView mEmal;
	private EditText mPassword;
	private TextView mProtocolView;
	private Button mCommitView;
	private String email;
	private String password;
	private UserCenterWebController colltroller;
	private CheckBox cb;
	private static final String EMAIL_NOT_RIGHT="请输入正确的邮箱帐号!";
	private static final String EMAIL_IS_NULL="请输入邮箱帐号!";
	private TextView tipsView;
	private ImageView emailDelete;
    private TextView passwordMode;
    private View email_lay,password_lay;
    private Button email_to_phone;
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.email_register_text);
		hideNextBtn();
		initViews();
		
	}
	
	private void initViews()
	{
		mEmal=(AutoCompleteTextView)findViewById(R.id.register_email);
		mPassword=(EditText)findViewById(R.id.register_password);
		mProtocolView=(TextView)findViewById(R.id.register_protocol);
		mCommitView=(Button)findViewById(R.id.register_commit);
		mCommitView.setEnabled(false);
		cb=(CheckBox)findViewById(R.id.register_cb);
		tipsView=(TextView)findViewById(R.id.register_email_layout_tips);
		emailDelete = (ImageView) findViewById(R.id.email_layout_name_delete);
		passwordMode =  (TextView) findViewById(R.id.email_layout_password_mode);
		email_lay = findViewById(R.id.register_email_lay);
		password_lay = findViewById(R.id.register_email_password_lay);
		email_to_phone = (Button) findViewById(R.id.register_email_to_phone_);
		changePasswordMode(passwordMode, mPassword, false);
		emailDelete.setOnClickListener(this);
		passwordMode.setOnClickListener(this);
		mCommitView.setOnClickListener(this);
		mProtocolView.setOnClickListener(this);
		email_to_phone.setOnClickListener(this);
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				String userName=mEmal.getText().toString();
				String pwd=mPassword.getText().toString();
				if(isChecked&&CheckUtils.isNoEmptyStr(userName)&&CheckUtils.isNoEmptyStr(pwd))
				{
					mCommitView.setEnabled(true);
				}
				else
				{
					mCommitView.setEnabled(false);
				}
			}
		});
		mEmal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				email_lay.setSelected(hasFocus);
				if(hasFocus) {
					if (CheckUtils.isNoEmptyStr(mEmal.getText().toString())) {
						emailDelete.setVisibility(View.VISIBLE);
					} else {
						emailDelete.setVisibility(View.GONE);
					}
				}else {
					checkEmail(mEmal.getText().toString());
					emailDelete.setVisibility(View.GONE);
				}
			}
		});
		//设置邮箱输入框的内容监听
		mEmal.addTextChangedListener(new TextWatcher() {

					private CharSequence temp;
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						temp=s;
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
						//展示删除图标
						if (temp.length() > 0) {
							emailDelete.setVisibility(View.VISIBLE);
						} else {
							emailDelete.setVisibility(View.GONE);
						}
						
						String userName=mEmal.getText().toString();
						String pwd=mPassword.getText().toString();
						if(cb.isChecked()&&CheckUtils.isNoEmptyStr(userName)&&CheckUtils.isNoEmptyStr(pwd))
						{
							mCommitView.setEnabled(true);
						}
						else
						{
							mCommitView.setEnabled(false);
						}
					}
				});
		
		mPassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				checkPassword(tipsView,s.toString());
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				checkPassword(tipsView,mPassword.getText().toString());
				
				String userName=mEmal.getText().toString();
				String pwd=mPassword.getText().toString();
				if(cb.isChecked()&&CheckUtils.isNoEmptyStr(userName)&&CheckUtils.isNoEmptyStr(pwd))
				{
					mCommitView.setEnabled(true);
				}
				else
				{
					mCommitView.setEnabled(false);
				}
				
			}
		});
		mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				password_lay.setSelected(hasFocus);
			}
		});
		colltroller=new UserCenterWebController(this, this);
		
	}

	@Override
	protected void next() {
		
	}

	/* (non-Javadoc)
	 * @see com.brirozo.news.ui.RegisterActivity#getCenterView()
	 */
	@Override
	protected View getCenterView() {
		return isNightMode?inflater.inflate(R.layout.register_layout_night, null):inflater.inflate(R.layout.register_layout, null);
	}

	/* (non-Javadoc)
	 * @see com.brirozo.news.ui.RegisterActivity#getBottomView()
	 */
	@Override
	protected View getBottomView() {
		return null;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.email_layout_name_delete:
			mEmal.setText("");//清空输入框数据			
			break;
		case R.id.email_layout_password_mode:
			isHiden = isHiden ? false : true;
			changePasswordMode(passwordMode, mPassword, true);
			break;
		case R.id.register_protocol:
			Intent it=new Intent(this, ProtocolActivity.class);
			it.putExtra("intent_name", "register");
			startActivity(it);
			overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
			break;
		case R.id.register_commit:
			mCommitView.setEnabled(false);
			email=mEmal.getText().toString();
			password=mPassword.getText().toString();
			doCommit();
			break;
		case R.id.register_email_to_phone_:
			EmailRegisterActivity.super.back();
			break;
		}
	}

	private boolean checkEmail(String str) {

		boolean correct = false;

		if (CheckUtils.isEmptyStr(str)) {
			Utils.showTipsWarning(tipsView);
			tipsView.setText(EMAIL_IS_NULL);
		} else if (!StringUtils.isEmailRight(str)) {
			Utils.showTipsWarning(tipsView);
			tipsView.setText(EMAIL_NOT_RIGHT);
		} else {
			correct = true;
			tipsView.setVisibility(View.INVISIBLE);
			tipsView.setText("");
		}

		return correct;
	
	}

	private void doCommit()
	{
		if(checkEmail(email)&&checkPassword(tipsView,password))
		{
			colltroller.registerByEmail(email, password);
		}
		else
		{
			mCommitView.setEnabled(true);
		}
	}
	/* (non-Javadoc)
	 * @see com.brirozo.news.ui.RegisterActivity#back()
	 */
	@Override
	protected void back() {
		if(progress_layout.getVisibility()!=View.VISIBLE)
		{
			super.back();
		}
	}
	
	@Override
	public void onRequestStart(String what) {
		showProgress();
	}

	@Override
	public void onRequestFinish(int type, final UserCenterResult result) {
		hideProgress();
		mCommitView.setEnabled(true);
		String re=result.getResult();
		final UserCenterResponse responseObj = result.getResponseObj();
		if(!TextUtils.isEmpty(re))
			if(re.equals("success"))
			{	
				mCommitView.setEnabled(false);
				StatisticUtils.setClickDb("REG_MAIL_SUCCESS");
				showMyToast(getString(R.string.user_email_register_act_tip));
				new Handler().postDelayed(new Runnable() {

					public void run() {
						setResult(RESULT_OK);
						EmailRegisterActivity.this.finish();
					}
				}, 2000);
				
			}
			else if(re.equals("fail") || re.equals("to_check")) { // 返回注册失败/需要认证时,提示返回的内容
				if (responseObj != null && CheckUtils.isNoEmptyStr(responseObj.getErrorMsg())) {
					Utils.showTipsWarning(tipsView);
					tipsView.setText(responseObj.getErrorMsg());
				}
			}
			else {
				onRequestFail(type, 4000);
			}
	}

	@Override
	public void onRequestFail(int type, int statusCode) {
		hideProgress();
		mCommitView.setEnabled(true);
		switch (statusCode) {
		case 2000:
			Utils.showTipsWarning(tipsView);
			tipsView.setText(getString(R.string.error_web_notify_text));
			break;
		case 4000://注册失败展示
			Utils.showTipsWarning(tipsView);
			tipsView.setText("注册失败");
			break;

		default:
			break;
		}
	}

}
