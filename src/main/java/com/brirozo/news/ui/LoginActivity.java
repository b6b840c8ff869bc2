/*
 * Signs a user in with a name and password and reports RESULT_OK to whoever started it. A tap on
 * commit checks the input, then posts "loginName" and "password" to "/login" on a background
 * thread and handles the answer on the main thread. On success it saves the user and finishes; on
 * failure it shows the server's message, or a generic one, in tipsView. The register button starts
 * PhoneRegisterActivity with request code 0, and onActivityResult passes that screen's success on
 * as this screen's own.
 */
package com.brirozo.news.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.manager.usercenter.entry.UserCenterResponse;
import com.brirozo.manager.usercenter.entry.UserCenterResult;
import com.brirozo.manager.usercenter.http.UserCenterHttpRequest;
import com.brirozo.news.R;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in with a phone number or e-mail and a password. Callers start it for a result: RESULT_OK
 * once the user is signed in, here or through registration (PhoneRegisterActivity). A downward
 * swipe closes it (MActivity's onDown).
 */
public class LoginActivity extends RegisterActivity implements View.OnClickListener {

	private EditText nameEt, passwordEt;
	private TextView tipsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.login_title);
		hideNextBtn();
		nameEt = (EditText) findViewById(R.id.login_name);
		passwordEt = (EditText) findViewById(R.id.login_password);
		tipsView = (TextView) findViewById(R.id.login_tips);
		findViewById(R.id.login_commit).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		// A left swipe is ignored; a downward swipe goes back.
		setOnSlideListener(new OnSlideListener() {
			@Override
			public void onLeft() {
			}

			@Override
			public void onDown() {
				back();
			}
		});
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.login_layout, null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login_register) {
			// Request code 0 is the one onActivityResult checks below.
			startActivityForResult(new Intent(this, PhoneRegisterActivity.class), 0);
			return;
		}
		// The name is trimmed, but the password is sent as typed, spaces included.
		String name = nameEt.getText().toString().trim();
		String password = passwordEt.getText().toString();
		if (CheckUtils.isEmptyStr(name)) {
			Utils.showTipsWarning(tipsView);
			tipsView.setText(R.string.login_name_empty);
			return;
		}
		// On false no tip is written here; checkPassword is given tipsView for that.
		if (!checkPassword(tipsView, password)) {
			return;
		}
		login(name, password);
	}

	private void login(final String name, String password) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("loginName", name);
		params.put("password", password);
		// Every result path in onPostExecute starts with hideProgress, so the indicator is always
		// cleared.
		showProgress();
		// Runs on the thread pool, so it does not wait behind other AsyncTasks on the serial
		// executor.
		new AsyncTask<Void, Void, UserCenterResult>() {
			@Override
			protected UserCenterResult doInBackground(Void... v) {
				try {
					return new UserCenterHttpRequest().request("/login", params, null);
				} catch (Exception e) {
					// Any failure of the request becomes null, which later shows the generic
					// login_fail text.
					return null;
				}
			}

			@Override
			protected void onPostExecute(UserCenterResult result) {
				hideProgress();
				UserCenterResponse response = result == null ? null : result.getResponseObj();
				// Success needs a result, the "success" code and a response object. The account
				// type saved depends on the name: "1" followed by exactly ten digits gives "2",
				// and anything else, such as an e-mail address, gives "0".
				if (result != null && "success".equals(result.getResult()) && response != null) {
					// a phone number signs in as a phone account, anything else as a site account
					UserCenterManager.saveUser(getApplicationContext(), response, name.matches("1\\d{10}") ? "2" : "0");
					setResult(RESULT_OK);
					finish();
					return;
				}
				Utils.showTipsWarning(tipsView);
				// The server's error text is shown when there is one; otherwise the generic
				// message is shown.
				if (response != null && CheckUtils.isNoEmptyStr(response.getErrorMsg())) {
					tipsView.setText(response.getErrorMsg());
				} else {
					tipsView.setText(R.string.login_fail);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful registration counts as a sign-in, so RESULT_OK goes straight back to this
		// screen's caller.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
