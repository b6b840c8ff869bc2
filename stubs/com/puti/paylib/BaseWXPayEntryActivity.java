// Stand-in for the WeChat-pay wrapper's result entry (com.puti.paylib.BaseWXPayEntryActivity), which
// can't be had here. WeChat opens the entry with a payment's result; with no WeChat, no payment is
// made: the entry closes.
package com.puti.paylib;

import android.app.Activity;
import android.os.Bundle;

public class BaseWXPayEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
