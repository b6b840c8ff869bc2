/*
 * Opens a settings screen chosen by the "set" string extra: the same string becomes the header
 * text and picks which fragment fills the main area, by comparing it with preference title
 * resources. The header's back button closes the screen.
 */
package com.brirozo.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;

import com.brirozo.fragment.AboutFragment;
import com.brirozo.fragment.AccountFragment;
import com.brirozo.fragment.GongnengFragment;
import com.brirozo.fragment.OfflineFragment;
import com.brirozo.fragment.SetFragment;
import com.brirozo.news.R;
import com.brirozo.view.HeadBannerView;
import com.umeng.message.PushAgent;

public class SetActivity extends Activity implements HeadBannerView.OnclickHeadMenuListener {
	HeadBannerView banner;
	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getContent must run first, because setView reads title both for the header and for
		// picking the fragment.
		getContent();
		setView();
		PushAgent.getInstance(this).onAppStart();

	}

	public void setView() {
		setContentView(R.layout.activity_set);
		banner = (HeadBannerView) findViewById(R.id.set_banner);
		banner.setOnclickHeadMenuListener(this);
		banner.addButton(R.drawable.ico_back_w, 1, 1);
		// A missing extra shows the logo in the header instead of a text title.
		if (title != null) {
			banner.setCenterText(title,Color.TRANSPARENT);
		} else {
			banner.setCenterImg(R.drawable.ico_logo);
		}
		FragmentTransaction ft;
		ft = getFragmentManager().beginTransaction();
		// The comparisons are made on the resource strings, so a null title matches none and falls
		// through to GongnengFragment, as does any unmatched text.
		if (getString(R.string.pref_title_about).equals(title)) {
			AboutFragment fragment = new AboutFragment();
			ft.replace(R.id.set_main, fragment);
			
		} else if (getString(R.string.pref_header_general).equals(title)) {
			SetFragment fragment = new SetFragment();
			ft.replace(R.id.set_main, fragment);
			
		}else if (getString(R.string.pref_title_offline).equals(title)) {
			OfflineFragment fragment = new OfflineFragment();
			ft.replace(R.id.set_main, fragment);
			
		}else if (getString(R.string.pref_title_account).equals(title)) {
			AccountFragment fragment = new AccountFragment();
			ft.replace(R.id.set_main, fragment);
			
		} else {
			GongnengFragment fragment = new GongnengFragment();
			ft.replace(R.id.set_main, fragment);
		}
		 // commitAllowingStateLoss does not throw if the activity's state has already been saved.
		 ft.commitAllowingStateLoss();

	}

	public void getContent() {
		title = getIntent().getStringExtra("set");

	}

	@Override
	public void onclickHeadMenu(int lor, int num) {
		switch (lor) {
		case 1:
			finish();
			break;

		}
	}
}
