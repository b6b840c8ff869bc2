/*
 * Phone-number registration screen that also offers third-party and people-login sign-in. Text
 * watchers and the agreement checkbox apply one rule to the commit button: it is enabled only when
 * the box is checked and the phone, password and code fields are all non-empty. The commit and
 * send-code clicks validate the input, writing any warning to the shared tipsView, and then call
 * UserCenterWebController, which reports back through onRequestStart, onRequestFinish and
 * onRequestFail. ShareSDK authorization callbacks go to MyActionListener, which posts Messages to
 * mHandler; handleMessage then asks the controller for a third-party login. A 120-second TimeCount
 * locks the send-code button after a code has been sent.
 */
package com.brirozo.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.brirozo.constants.ActionConstants;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.manager.usercenter.controller.UserCenterResultListener;
import com.brirozo.manager.usercenter.controller.UserCenterWebController;
import com.brirozo.manager.usercenter.entry.UserCenterResponse;
import com.brirozo.manager.usercenter.entry.UserCenterResult;
import com.brirozo.news.R;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.StatisticUtils;
import com.brirozo.utils.StringUtils;
import com.brirozo.utils.Utils;

import java.util.HashMap;

/**
 * Acts as its own click listener, controller result listener and Handler callback, so one instance
 * receives every event on this screen.
 */
public class PhoneRegisterActivity extends RegisterActivity implements
		View.OnClickListener, UserCenterResultListener, Handler.Callback {

	private Button mCommitView;
	private CheckBox cb;
	private Button btnToEmailRegister;
	private Button mMessage;
	private EditText mPassword;
	private AutoCompleteTextView mPhone;
	private EditText mCode;
	private ImageView nameDelete;
	private ImageView messageDelete;
	private TextView passwordMode;
	private View password_lay;
	private View phone_lay;
	private View message_lay;
	/**
	 * Set by each sign-in click before that login starts, then sent with thirdPartyPlatformLogin
	 * and passed to saveUser when a third-party login succeeds.
	 */
	private String mRegType;
	/**
	 * These three texts are written into tipsView by checkPhone and checkMessage.
	 */
	private static final String PHONE_IS_NULL = "请输入手机号!";
	private static final String PHONE_NOT_RIGHT = "请输入正确的手机号!";
	private static final String MESSAGE_IS_NULL = "请填写验证码!";

	private UserCenterWebController controller;

	private TextView mProtocolView;

	private TextView tipsView;
	private String phone;
	private String password;
	private String code;
	private RelativeLayout weiboLogin;
	private RelativeLayout weChatLogin;
	private RelativeLayout qqLogin;
	private RelativeLayout peopleLogin;
	/**
	 * Built with this activity as its Handler.Callback, so every Message sent by MyActionListener
	 * ends up in handleMessage.
	 */
	private Handler mHandler = new Handler(this);
	/**
	 * Holds the platform of the most recent third-party click; it is overwritten on each click.
	 */
	private Platform cp;
	/**
	 * Created in initViews, started only after a code is sent successfully, and cancelled in
	 * onDestroy.
	 */
	private TimeCount time;

	/**
	 * arg1 carries the outcome chosen in MyActionListener (1 complete, 2 error, 3 cancel), arg2
	 * the platform action code and obj the Platform. Returning false lets the Handler's own
	 * handleMessage run as well.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		Platform plat = (Platform) msg.obj;
		String text = UserCenterManager.actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1: {// 成功
			String s = plat.getName() + " completed at " + text;
			// Name, icon and id come from the platform's local account store, which ShareSDK fills
			// on successful authorization.
			String username = plat.getDb().getUserName();
			String headerimage = plat.getDb().getUserIcon();
			String openid = plat.getDb().getUserId();
			// Skips the server login when isActAlive is false, so no request is made for a screen
			// that is no longer shown.
			if (isActAlive) {
				controller.thirdPartyPlatformLogin(openid, username, mRegType,
						headerimage);
			}
		}
			break;
		case 2: {
			Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
			// After an error the stored account is dropped so the next attempt authorizes again.
			clearWrongInfo(plat);
		}
			break;
		case 3: {
			Toast.makeText(this, "登录已取消", Toast.LENGTH_SHORT).show();
		}
			break;
		}
		return false;
	}

	/**
	 * 方法说明：授权异常情况下的处理<br>
	 */
	private void clearWrongInfo(Platform platform) {
		// The SDK is initialized before the platform is touched; the account and cookies are
		// removed only when the platform reports a valid authorization.
		ShareSDK.initSDK(this);
		if (platform.isValid()) {
			platform.removeAccount();
			ShareSDK.removeCookieOnAuthorize(true);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.phone_register_text);
		hideNextBtn();
		// initViews must run before setListenner, which attaches listeners to the views it looks
		// up; in the reverse order those fields would still be null.
		initViews();
		setListenner();
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			// Stops the countdown so its ticks no longer update mMessage after the activity is
			// destroyed.
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * One listener instance is shared by the WeChat, Weibo and QQ platforms.
	 */
	MyActionListener thirdListener;

	protected void back() {
		// Back is ignored while the progress layout is visible, so the screen cannot be left
		// during a request.
		if (progress_layout.getVisibility() != View.VISIBLE) {
			StatisticUtils.setClickDb("REG_BACK_BTN");
			super.back();
		}
	}

	protected void next() {
		// nothing
	}

	private void initViews() {

		weChatLogin = (RelativeLayout) findViewById(R.id.login_wechat);
		weiboLogin = (RelativeLayout) findViewById(R.id.login_weibo);
		qqLogin = (RelativeLayout) findViewById(R.id.login_qq);
		peopleLogin = (RelativeLayout) findViewById(R.id.login_people);

		mPhone = (AutoCompleteTextView) findViewById(R.id.register_phone);
		mMessage = (Button) findViewById(R.id.register_message);
		tipsView = (TextView) findViewById(R.id.register_phone_layout_tips);
		mCode = (EditText) findViewById(R.id.register_phone_message);
		mPassword = (EditText) findViewById(R.id.register_phone_password);
		mProtocolView = (TextView) findViewById(R.id.register_phone_protocol);
		mCommitView = (Button) findViewById(R.id.register_phone_commit);
		// Starts disabled; only the checkbox listener and the three text watchers enable it.
		mCommitView.setEnabled(false);
		btnToEmailRegister = (Button) findViewById(R.id.register_phone_to_email);
		cb = (CheckBox) findViewById(R.id.register_phone_cb);
		nameDelete = (ImageView) findViewById(R.id.phone_layout_name_delete);
		messageDelete = (ImageView) findViewById(R.id.phone_layout_message_delete);
		passwordMode = (TextView) findViewById(R.id.phone_layout_password_mode);

		phone_lay = (View) findViewById(R.id.register_phone_lay);
		password_lay = (View) findViewById(R.id.register_phone_password_lay);
		message_lay = (View) findViewById(R.id.register_phone_message_lay);
		changePasswordMode(passwordMode, mPassword, false);
		// 120000 ms total with 1000 ms ticks; onTick shows whole seconds left, e.g. 45300 ms left
		// shows "(45)".
		time = new TimeCount(120000L, 1000L);

		mCommitView.setOnClickListener(this);
		mCommitView.setSelected(true);
		mProtocolView.setOnClickListener(this);
		mMessage.setOnClickListener(this);
		btnToEmailRegister.setOnClickListener(this);

		// Ticking the box alone is not enough: the button turns on only if all three fields
		// already hold text.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String phones = mPhone.getText().toString();
				String pwd = mPassword.getText().toString();
				String msgCode = mCode.getText().toString();

				if (isChecked && CheckUtils.isNoEmptyStr(phones)
						&& CheckUtils.isNoEmptyStr(pwd)
						&& CheckUtils.isNoEmptyStr(msgCode)) {
					mCommitView.setEnabled(true);
				} else {
					mCommitView.setEnabled(false);
				}
			}
		});

		controller = new UserCenterWebController(this, this);
		thirdListener = new MyActionListener();
	}

	private void setListenner() {
		weiboLogin.setOnClickListener(this);
		weChatLogin.setOnClickListener(this);
		qqLogin.setOnClickListener(this);
		peopleLogin.setOnClickListener(this);
		nameDelete.setOnClickListener(this);
		messageDelete.setOnClickListener(this);
		passwordMode.setOnClickListener(this);

		// onTextChanged runs before afterTextChanged, so temp holds the current text by the time
		// its length is checked.
		mPhone.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 0) {
					nameDelete.setVisibility(View.VISIBLE);
				} else {
					nameDelete.setVisibility(View.GONE);
				}
				String phones = mPhone.getText().toString();
				String pwd = mPassword.getText().toString();
				String msgCode = mCode.getText().toString();
				if (cb.isChecked() && CheckUtils.isNoEmptyStr(phones)
						&& CheckUtils.isNoEmptyStr(pwd)
						&& CheckUtils.isNoEmptyStr(msgCode)) {
					mCommitView.setEnabled(true);
				} else {
					mCommitView.setEnabled(false);
				}
			}
		});
		// Leaving the phone field runs checkPhone, which puts any warning into tipsView and hides
		// the delete icon.
		mPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (CheckUtils.isNoEmptyStr(mPhone.getText().toString())) {
						nameDelete.setVisibility(View.VISIBLE);
					} else {
						nameDelete.setVisibility(View.GONE);
					}
				} else {
					String name = mPhone.getText().toString();
					checkPhone(name);
					nameDelete.setVisibility(View.GONE);
				}
				phone_lay.setSelected(hasFocus);

			}
		});

		// The password is checked on every edit, in onTextChanged and again in afterTextChanged,
		// and checkPassword writes its result to tipsView.
		mPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkPassword(tipsView, s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				checkPassword(tipsView,
						mPassword.getText().toString());
				String phones = mPhone.getText().toString();
				String pwd = mPassword.getText().toString();
				String msgCode = mCode.getText().toString();
				if (cb.isChecked() && CheckUtils.isNoEmptyStr(phones)
						&& CheckUtils.isNoEmptyStr(pwd)
						&& CheckUtils.isNoEmptyStr(msgCode)) {
					mCommitView.setEnabled(true);
				} else {
					mCommitView.setEnabled(false);
				}
			}
		});
		// Only toggles the selected state of the password row for styling.
		mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				password_lay.setSelected(hasFocus);
			}
		});

		// Same pattern as the phone watcher: temp toggles the code delete icon, then the commit
		// rule is applied again.
		mCode.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 0) {
					messageDelete.setVisibility(View.VISIBLE);
				} else {
					messageDelete.setVisibility(View.GONE);
				}
				String phones = mPhone.getText().toString();
				String pwd = mPassword.getText().toString();
				String msgCode = mCode.getText().toString();
				if (cb.isChecked() && CheckUtils.isNoEmptyStr(phones)
						&& CheckUtils.isNoEmptyStr(pwd)
						&& CheckUtils.isNoEmptyStr(msgCode)) {
					mCommitView.setEnabled(true);
				} else {
					mCommitView.setEnabled(false);
				}
			}
		});
		// The code delete icon shows only while the field has focus and text.
		mCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				message_lay.setSelected(hasFocus);
				if (hasFocus) {
					if (CheckUtils.isNoEmptyStr(mCode.getText().toString())) {
						messageDelete.setVisibility(View.VISIBLE);
					} else {
						messageDelete.setVisibility(View.GONE);
					}
				} else {
					messageDelete.setVisibility(View.GONE);

				}
			}
		});
	}

	/**
	 * 方法说明：检测手机号是否合法<br>
	 * 
	 * @param phone
	 */
	private boolean checkPhone(String phone) {
		// Three outcomes: empty input shows PHONE_IS_NULL, input rejected by
		// StringUtils.isPhoneRight shows PHONE_NOT_RIGHT, and anything else hides and clears
		// tipsView and returns true.
		boolean flag = false;
		if (CheckUtils.isEmptyStr(phone)) {
			Utils.showTipsWarning(tipsView);
			tipsView.setText(PHONE_IS_NULL);

		} else if (!StringUtils.isPhoneRight(phone)) {
			Utils.showTipsWarning(tipsView);
			tipsView.setText(PHONE_NOT_RIGHT);
		} else {
			tipsView.setVisibility(View.INVISIBLE);
			tipsView.setText("");
			flag = true;

		}
		return flag;
	}

	/**
	 * 方法说明：检测验证码是否合法<br>
	 * 
	 * @param message
	 */
	private boolean checkMessage(String message) {
		// Only checks that the code is non-empty; on success it hides and clears tipsView like
		// checkPhone.
		boolean flag = false;
		if (CheckUtils.isEmptyStr(message)) {
			Utils.showTipsWarning(tipsView);
			tipsView.setText(MESSAGE_IS_NULL);
		} else {
			tipsView.setVisibility(View.INVISIBLE);
			tipsView.setText("");
			flag = true;
		}
		return flag;
	}

	protected View getCenterView() {
		// Inflated with a null parent, so the layout's root parameters are not applied here.
		return inflater.inflate(R.layout.register_phone_layout, null);
	}

	protected View getBottomView() {
		return null;
	}

	/**
	 * Third-party clicks record a statistic, set mRegType and call showUser; the result comes back
	 * through thirdListener and mHandler.
	 */
	@Override
	public void onClick(View v) {
		Intent intentP;
		switch (v.getId()) {
		case R.id.login_people:
			StatisticUtils.setClickDb("LGN_RMW_BTN");
			// Opens PeopleLoginActivity for a result; onActivityResult closes this screen when it
			// returns RESULT_OK.
			mRegType = "0";
			intentP = new Intent(getApplicationContext(),
					PeopleLoginActivity.class);
			startActivityForResult(intentP, ActionConstants.LOGIN_REQUEST_CODE);
			overridePendingTransition(R.anim.common_in_from_right,
					R.anim.common_out_to_left);
			break;
		case R.id.login_wechat:// 微信
			StatisticUtils.setClickDb("LGN_WX_BTN");
			mRegType = "5";
			cp = ShareSDK.getPlatform(this, Wechat.NAME);
			if (cp != null) {
				cp.setPlatformActionListener(thirdListener);
				cp.showUser(null);
			}
			break;
		case R.id.login_weibo:// 新浪微博
			StatisticUtils.setClickDb("LGN_WB_BTN");
			mRegType = "4";
			cp = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			cp.setPlatformActionListener(thirdListener);
			cp.SSOSetting(true);
			cp.showUser(null);
			break;
		case R.id.login_qq:// QQ
			StatisticUtils.setClickDb("LGN_QQ_BTN");
			mRegType = "6";
			cp = ShareSDK.getPlatform(this, QQ.NAME);
			if (cp != null) {
				cp.setPlatformActionListener(thirdListener);
				cp.showUser(null);
			}
			break;
		case R.id.phone_layout_name_delete:
			mPhone.setText("");
			break;
		case R.id.register_message:
			// Disabled at once so repeated taps send nothing more; it is re-enabled on a failed
			// phone check, on a failed request or when the countdown ends.
			mMessage.setEnabled(false);
			StatisticUtils.setClickDb("REG_VFY_BTN");
			phone = mPhone.getText().toString();
			doSendMessage();
			break;
		case R.id.phone_layout_message_delete:
			mCode.setText("");
			break;
		case R.id.phone_layout_password_mode:
			// isHiden is flipped first so changePasswordMode applies the new state.
			isHiden = !isHiden;
			changePasswordMode(passwordMode, mPassword, true);
			break;
		case R.id.register_phone_commit:
			// Disabled until doCommit fails validation or the request finishes or fails, each of
			// which re-enables it.
			mCommitView.setEnabled(false);
			phone = mPhone.getText().toString();
			code = mCode.getText().toString();
			password = mPassword.getText().toString();
			doCommit();
			break;
		case R.id.register_phone_protocol:// 协议
			Intent intent = new Intent(this, ProtocolActivity.class);
			intent.putExtra("intent_name", "register");
			startActivity(intent);
			overridePendingTransition(R.anim.common_in_from_right,
					R.anim.common_out_to_left);
			break;
		case R.id.register_phone_to_email:
			StatisticUtils.setClickDb("REG_MAIL_BTN");
			Intent i = new Intent(getApplicationContext(),
					EmailRegisterActivity.class);
			startActivityForResult(i, ActionConstants.REGISTER_REQUEST_CODE);
			overridePendingTransition(R.anim.common_in_from_right,
					R.anim.common_out_to_left);
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both child screens are handled the same way: on RESULT_OK this screen passes RESULT_OK
		// up and closes through super.back, skipping this class's progress check and statistic.
		switch (requestCode) {
		case ActionConstants.LOGIN_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				this.setResult(RESULT_OK);
				super.back();
			}
			break;
		case ActionConstants.REGISTER_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				this.setResult(RESULT_OK);
				super.back();
			}
			break;
		default:
			break;
		}
	}

	private void doCommit() {
		// Short-circuit order sets which warning appears: phone first, then password, then code;
		// an unchecked box shows no warning and only re-enables the button.
		if (checkPhone(phone) && checkPassword(tipsView, password)
				&& checkMessage(code) && cb.isChecked()) {
			controller.registerByPhone(phone, password, code);
		} else {
			mCommitView.setEnabled(true);
		}
	}

	private void doSendMessage() {
		// The button disabled in onClick is given back when the number fails checkPhone.
		if (!checkPhone(phone)) {
			mMessage.setEnabled(true);
		} else {
			controller.getVerfyCode(phone, 0);
		}
	}

	@Override
	public void onRequestStart(String type) {
		// Showing the progress layout also makes back() ignore presses until hideProgress runs.
		showProgress();

	}

	@Override
	public void onRequestFinish(int type, UserCenterResult result) {
		// For each type, "success" is handled, "fail" or "to_check" shows the server's error text
		// if one exists, and an empty or other result goes to onRequestFail with 4000.
		hideProgress();
		switch (type) {
		// Type 12 re-enables the commit button before looking at the result, whatever the outcome.
		case 12:
			mCommitView.setEnabled(true);
			String resultCode = result.getResult();
			UserCenterResponse response = result.getResponseObj();
			if (!TextUtils.isEmpty(resultCode)) {
				if (resultCode.equals("success") && response != null) {
					UserCenterManager.saveUser(getApplicationContext(),
							response, "2");
					StatisticUtils.setClickDb("REG_PHONE_SUCCESS");
					showMyToast("注册成功");
					// Waits 2000 ms after the toast before setting RESULT_OK and finishing.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							PhoneRegisterActivity.this.setResult(RESULT_OK);
							PhoneRegisterActivity.this.finish();
						}
					}, 2000);
				} else if (resultCode.equals("fail")
						|| resultCode.equals("to_check")) {
					if (response != null
							&& CheckUtils.isNoEmptyStr(response.getErrorMsg())) {
						Utils.showTipsWarning(tipsView);
						tipsView.setText(response.getErrorMsg());
					}
				} else {
					onRequestFail(type, 4000);
				}
			} else {
				onRequestFail(type, 4000);
			}
			break;
		case 15:
			String resultCode2 = result.getResult();
			UserCenterResponse response2 = result.getResponseObj();
			if (!TextUtils.isEmpty(resultCode2)) {
				if (resultCode2.equals("success")) {
					StatisticUtils.setClickDb("REG_VFY_SUCCESS");
					Utils.showTipsDown(tipsView);
					tipsView.setText("验证码发送成功");
					// Starts the 120-second lock; each tick keeps the send-code button disabled.
					time.start();
				} else if (resultCode2.equals("fail")
						|| resultCode2.equals("to_check")) {
					// Only a fail or to_check result gives back the send-code button here; other
					// results reach it through onRequestFail.
					mMessage.setEnabled(true);
					if (response2 != null
							&& CheckUtils.isNoEmptyStr(response2.getErrorMsg())) {
						Utils.showTipsWarning(tipsView);
						tipsView.setText(response2.getErrorMsg());
					}

				} else {
					onRequestFail(type, 4000);
				}
			} else {
				onRequestFail(type, 4000);
			}
			break;
		case 17:
			String resultCodeThird = result.getResult();
			UserCenterResponse responseThird = result.getResponseObj();
			if (!TextUtils.isEmpty(resultCodeThird)) {
				// Needs a response and a live activity; the user is saved with the mRegType chosen
				// at the click.
				if (resultCodeThird.equals("success") && responseThird != null
						&& isActAlive) {
					UserCenterManager.saveUser(getApplicationContext(),
							responseThird, mRegType);
					setResult(RESULT_OK);
					super.back();
				} else if (resultCodeThird.equals("fail")
						|| resultCodeThird.equals("to_check")) {
					if (responseThird != null
							&& CheckUtils.isNoEmptyStr(responseThird
									.getErrorMsg())) {
						Utils.showTipsWarning(tipsView);
						tipsView.setText(responseThird.getErrorMsg());
					}
				} else {
					onRequestFail(type, 4000);
				}
			} else {
				onRequestFail(type, 4000);
			}
			break;
		}

	}

	@Override
	public void onRequestFail(int type, int statusCode) {
		hideProgress();
		switch (statusCode) {
		case 2000:
			Utils.showTipsWarning(tipsView);
			tipsView.setText(this
					.getString(R.string.error_web_notify_text));
			break;
		}
		switch (type) {
		case 12:
			mCommitView.setEnabled(true);
			break;
		case 15:
			mMessage.setEnabled(true);
			break;
		}

	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			// The two arguments are passed unchanged to CountDownTimer.
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the time runs out the button gets its normal label back and can be pressed
			// again.
			mMessage.setText(R.string.user_message);
			mMessage.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Disabled on every tick, so the button stays locked until onFinish.
			mMessage.setEnabled(false);
			mMessage.setText(getString(R.string.re_send_message) + "("
					+ millisUntilFinished / 1000 + ")");
		}
	}

	// 第三方登录回调
	class MyActionListener implements PlatformActionListener {

		/**
		 * Each of the three callbacks packs the same fields into a Message, differing only in
		 * arg1, so UI work happens in handleMessage and not in the callback's thread.
		 */
		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			// 失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
			// 发送请求到主线程，提示用户请求第三方登录授权失败
			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = arg1;
			msg.obj = arg0;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform arg0, int arg1,
				HashMap<String, Object> arg2) {
			// 成功的回调
			// 发送请求到主线程，提示用户请求第三方登录授权成功
			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = arg1;
			msg.obj = arg0;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onCancel(Platform arg0, int arg1) {
			// 取消的回调
			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = arg1;
			msg.obj = arg0;
			mHandler.sendMessage(msg);
		}
	}
}
