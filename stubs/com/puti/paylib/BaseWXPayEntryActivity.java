// Stand-in for the WeChat-pay wrapper's result entry (com.puti.paylib.BaseWXPayEntryActivity), which
// can't be had here. WeChat opens the entry with a payment's result; with no WeChat, the payment it
// reports is unpaid: the entry keeps the request it was opened with and closes.
package com.puti.paylib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BaseWXPayEntryActivity extends Activity {

	/** The result of the last payment this entry reported; a payment is unpaid here. */
	public static boolean lastPaid;
	/** The intent WeChat opened the entry with. */
	public static Intent lastRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lastRequest = getIntent();
		lastPaid = false;
		finish();
	}
}
