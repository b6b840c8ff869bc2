package com.evlelio.sdk.notify.data;

/**
 * Listener for notification events
 */
public interface NotifyListener {

	  /**
	   * The method is invoked when the push is received
	   */
	  public void onNotifyReceiveSuccess();
	  
	  /**
	   * Failed to receive push
	   */
	  public void onNotifyReceiveFail(NotifyReceiveState errocode);
	 
	  /**
	   * The method is invoked when push is succeed
	   */
	  public void onNotifyShowSuccess();
	  
	  /**
	   * Push failed
	   */
	  public void onNotifyShowFail(NotifyShowState errocode);
}
