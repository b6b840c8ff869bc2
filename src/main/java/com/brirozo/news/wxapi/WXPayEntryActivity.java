/*
 * A WeChat payment entry activity whose behaviour comes entirely from BaseWXPayEntryActivity.
 */
package com.brirozo.news.wxapi;

import com.puti.paylib.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {


}
