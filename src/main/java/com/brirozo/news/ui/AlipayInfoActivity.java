/*
 * Shows the account-binding screen for an Alipay account: the user's avatar, name and type, with
 * buttons set by a bind state passed in the STATE extra. Bind, unbind and enter each need a
 * network connection and start a request whose outcome returns through the
 * UserCenterResultListener callbacks. onRequestFinish dispatches on the request type. One type
 * resets the screen to unbound, another marks it bound and opens PayActivity, and a third
 * re-checks the stored authorization, then opens PayActivity or restarts this screen in the failed
 * or unbound state.
 */
package com.brirozo.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.manager.Alipay.AuthManager;
import com.brirozo.manager.Alipay.GSHttpRequestUtils;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.manager.usercenter.controller.UserCenterResultListener;
import com.brirozo.manager.usercenter.controller.UserCenterWebController;
import com.brirozo.manager.usercenter.entry.UserCenterResult;
import com.brirozo.news.R;
import com.brirozo.news.widget.RoundImageView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.ToastUtils;

public class AlipayInfoActivity extends MActivity implements
		View.OnClickListener, UserCenterResultListener {
	private RoundImageView mAvatar;
	private TextView mAvatar_name;
	private ImageView mZfb;
	private ImageView mState;
	private Button mBind_btn;
	private Button mEnter;
	private TextView mRelieve_bind_btn;
	private TextView mType_name;

	private int state;// 有签约的时候传0，失败传1，没有传2
	public static final String STATE = "state";
	public static final int TYPE_BIND = 0, TYPE_BIND_FAILED = 1,
			TYPE_UNBIND = 2;
	private boolean isDestroy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra is treated as unbound.
		state = getIntent().getIntExtra(STATE, TYPE_UNBIND);
		hideNextBtn();
		setTitle("账户绑定");
		bindViews();
		setListener();
		initState(state);
		initData();
	}

	private void bindViews() {
		mAvatar = (RoundImageView) findViewById(R.id.avatar);
		mAvatar_name = (TextView) findViewById(R.id.avatar_name);
		mZfb = (ImageView) findViewById(R.id.zfb);
		mState = (ImageView) findViewById(R.id.state);
		mBind_btn = (Button) findViewById(R.id.bind_btn);
		mEnter = (Button) findViewById(R.id.enter);
		mRelieve_bind_btn = (TextView) findViewById(R.id.relieve_bind_btn);
		mType_name = (TextView) findViewById(R.id.type_name);
	}

	private void setListener() {
		mBind_btn.setOnClickListener(this);
		mRelieve_bind_btn.setOnClickListener(this);
		mEnter.setOnClickListener(this);
	}

	/**
	 * Bound shows unbind and enter. Failed and unbound show only the bind button, with rebind or
	 * bind text. Any other value falls back to the unbound layout.
	 */
	private void initState(int state) {
		if (state == TYPE_BIND) {
			mState.setBackgroundResource(R.drawable.zfb_ysq);
			mBind_btn.setVisibility(View.GONE);
			mRelieve_bind_btn.setVisibility(View.VISIBLE);
			mEnter.setVisibility(View.VISIBLE);
		} else if (state == TYPE_BIND_FAILED) {
			mState.setBackgroundResource(R.drawable.zfb_gq);
			mBind_btn.setText(getString(R.string.zfb_rebind));
			mBind_btn.setVisibility(View.VISIBLE);
			mRelieve_bind_btn.setVisibility(View.GONE);
			mEnter.setVisibility(View.GONE);
		} else if (state == TYPE_UNBIND) {
			mState.setBackgroundResource(R.drawable.zfb_wsq);
			mBind_btn.setText(getString(R.string.zfb_bind));
			mBind_btn.setVisibility(View.VISIBLE);
			mRelieve_bind_btn.setVisibility(View.GONE);
			mEnter.setVisibility(View.GONE);
		} else {
			mState.setBackgroundResource(R.drawable.zfb_wsq);
			mBind_btn.setText(getString(R.string.zfb_bind));
			mBind_btn.setVisibility(View.VISIBLE);
			mRelieve_bind_btn.setVisibility(View.GONE);
			mEnter.setVisibility(View.GONE);
		}

	}

	private void initData() {
		ImageUtils.loadBitmapOnlyWifi(UserCenterManager.getUserAvatar(this),
				mAvatar, false, R.drawable.sliding_account_avatar);
		mAvatar_name.setText(UserCenterManager.getUserName(this));
		String type_name = UserCenterManager.getUserTypeTxt(this);
		// The type line is set only for a non-empty type text; otherwise the layout's own text
		// stays.
		if (CheckUtils.isNoEmptyStr(type_name)) {
			mType_name.setText(this.getString(R.string.zfb_type_name)
					+ type_name + this.getString(R.string.zfb_type_name2));
		}
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return isNightMode ? inflater.inflate(R.layout.alipayinfo_layout_night, null) : inflater.inflate(R.layout.alipayinfo_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bind_btn:
			// 绑定
			bind();
			break;
		case R.id.enter:
			// 进入
			enterGovservice();
			break;
		case R.id.relieve_bind_btn:
			// 解绑
			relievebind();
			break;
		}
	}

	/**
	 * 点击绑定按钮
	 */
	private void bind() {
		if (CommonUtils.isNetworkConnected()) {
			AuthManager authManager = new AuthManager(this, this);
			
			authManager.getInfo();
		} else {
			ToastUtils.showNoWeb();
		}
	}

	private void relievebind() {
		if (CommonUtils.isNetworkConnected()) {
			new UserCenterWebController(mContext, this).clearAlipayInfo();
		} else {
			ToastUtils.showNoWeb();
		}
	}

	private void enterGovservice() {
		if (CommonUtils.isNetworkConnected()) {
			// Does nothing, and shows no toast, when the user is not logged in or isFalseLogin is
			// true.
			if (UserCenterManager.isLogined(this)
					&& !UserCenterManager.isFalseLogin(this)) {
				new UserCenterWebController(this, this).getAlipayInfo();
			}
		} else {
			ToastUtils.showNoWeb();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bind-success branch checks this flag, so a response arriving after destruction does
		// not start PayActivity.
		isDestroy = true;
	}

	@Override
	public void onRequestStart(String json) {
		showProgress();
	}

	@Override
	public void onRequestFinish(int type, UserCenterResult result) {
		hideProgress();
		// Type 27 shows the unbind-success toast and redraws the unbound layout.
		if (27 == type) {
			toast("解绑成功");
			initState(TYPE_UNBIND);
		} else if (25 == type) {
			// Type 25 counts as bound only when expires_in is non-empty; then the access token and
			// Alipay user id build the PayActivity URL. An empty expires_in leaves the screen as
			// it was.
			if (CheckUtils.isNoEmptyStr(result.getResponseObj().getExpires_in())) {
				String auth_token = result.getResponseObj().getAccess_token();
				String from_uid = result.getResponseObj().getAlipay_user_id();
				if (!isDestroy) {
					initState(TYPE_BIND);
					startActivity(new Intent(this, PayActivity.class).putExtra(
							"url",
							new GSHttpRequestUtils().getPassUrl(auth_token,
									from_uid)));
					overridePendingTransition(R.anim.common_in_from_right,
							R.anim.common_out_to_left);
				}
			}
		} else if (26 == type) {
			String expires = result.getResponseObj().getExpires_in();
			String authTime = result.getResponseObj().getAuth_timestamp();
			String access_token = result.getResponseObj().getAccess_token();
			String aliPay_user_id = result.getResponseObj().getAlipay_user_id();
			// getAlipayInfoState judges the stored authorization from expires_in and
			// auth_timestamp. The cases below treat its 0, 1 and 2 like TYPE_BIND,
			// TYPE_BIND_FAILED and TYPE_UNBIND.
			int state = AuthManager.getAlipayInfoState(expires, authTime);
			switch (state) {
			case 0: {
				String url = new GSHttpRequestUtils().getPassUrl(access_token,
						aliPay_user_id);
				MLog.s("mImg OnClick::" + url);
				// PayActivity opens only for a non-empty pass URL.
				if (CheckUtils.isNoEmptyStr(url)) {
					startActivity(new Intent(this, PayActivity.class).putExtra(
							"url", url));
					overridePendingTransition(R.anim.common_in_from_right,
							R.anim.common_out_to_left);
				}
				break;
			}
			// Cases 1 and 2 start a new instance of this activity with the matching state and
			// finish the current one, so the screen is replaced rather than stacked.
			case 1:
				// 绑定失败的状态
				startActivity(new Intent(this, AlipayInfoActivity.class)
						.putExtra(AlipayInfoActivity.STATE,
								AlipayInfoActivity.TYPE_BIND_FAILED));
				finish();
				overridePendingTransition(R.anim.common_in_from_right,
						R.anim.common_out_to_left);
				break;
			case 2:
				// 进入绑定页面
				startActivity(new Intent(this, AlipayInfoActivity.class)
						.putExtra(AlipayInfoActivity.STATE,
								AlipayInfoActivity.TYPE_UNBIND));
				finish();
				overridePendingTransition(R.anim.common_in_from_right,
						R.anim.common_out_to_left);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onRequestFail(int type, int statusCode) {
		// A failure only hides the progress indicator; the screen keeps its current state and
		// shows no message.
		hideProgress();
	}
}
