/*
 * Callback that an ad view reports to: load success, an error with its text, a click, and onTime.
 */
package coti.com.adsdklibrary;

public interface OTAdCallback {

	void onSuccess();

	void onError(String text);

	void onClick();

	void onTime();

}
