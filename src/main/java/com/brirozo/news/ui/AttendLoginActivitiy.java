/*
 * Abstract base for screens that prompt for login. On creation, unless the subclass reports manual
 * mode, it checks the user's state. A real login calls onLogged. Otherwise onFakeLogin receives
 * whether the prompt was already shown for this screen's attendFlag, and the AttendLoginDialog is
 * shown only the first time per flag. Dismissing the dialog calls onDialogClose, and a login
 * result calls onLoginSuccess.
 */
package com.brirozo.news.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.brirozo.constants.ActionConstants;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.widget.AttendLoginDialog;
import com.brirozo.utils.PreferenceUtils;

public abstract class AttendLoginActivitiy extends MActivity {

	/**
	 * Suffixes for attendFlag. The flag is appended to "attend_login" to build the per-screen
	 * preference key, for example "_ask" gives "attend_login_ask".
	 */
	public static final String ATTEND_GOV="_gov";
	public static final String ATTEND_ASK="_ask";
	public static final String ATTEND_LOVE="_love";
	public static final String ATTEND_COMMENT="_comment";
	public static final String ATTEND_COLLECT="_collect";
	protected String attendFlag;
	private boolean isAttendLogin;
	private AttendLoginDialog dialog;

	public abstract void onLogged();
	
	public abstract void onFakeLogin(boolean isAttendLogined);
	
	public abstract void onLoginSuccess();
	
	public abstract boolean isManual();
	
	public abstract void onDialogClose();

	public abstract String configDialogClickEventName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When isManual() is true, nothing is shown here and the subclass must call showLoginAlert
		// itself.
		if(!isManual()){
			showLoginAlert();		
		}
	}
	
	public void showLoginAlert(){
		// A new dialog is built on every call, so the event name and dismiss listener come from
		// the subclass at that moment.
		configDialog();
		isAttendLogin=PreferenceUtils.getBoolPreference("attend_login"+attendFlag,false,this);//当前登录界面，是否已经模拟了一次登录
		// Only a login that is not a false login counts as logged in. In every other case the
		// stored flag is passed on, and the key is set to true right after the first showing.
		if(UserCenterManager.isLogined(this)&&!UserCenterManager.isFalseLogin(this)){
			onLogged();
		}else{
			onFakeLogin(isAttendLogin);
			if(!isAttendLogin){
				dialog.show();
				PreferenceUtils.saveBoolPreference("attend_login"+attendFlag,true,this);//标记当前登录界面
			}
		}
	}
	
	private void configDialog(){
		dialog = new AttendLoginDialog(this);
		dialog.setEventName(configDialogClickEventName());
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				onDialogClose();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ActionConstants.LOGIN_REQUEST_CODE:
			// Both RESULT_OK and 2004 count as a successful login.
			if (resultCode == RESULT_OK||resultCode== 2004) {// 用户登录成功
				onLoginSuccess();
			}
			break;

		default:
			break;
		}
	}

	
}
