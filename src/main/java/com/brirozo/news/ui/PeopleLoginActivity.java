package com.brirozo.news.ui;

import android.os.Bundle;
import android.view.View;

import com.brirozo.news.R;

/**
 * Sign-in with a site account, opened from the phone registration screen (request code 0): the
 * sign-in screen without its way back to registration. RESULT_OK once signed in.
 */
public class PeopleLoginActivity extends LoginActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.people_login_title);
		findViewById(R.id.login_register).setVisibility(View.GONE);
	}
}
