/*
 * Receives an ad's raw JSON text, or an error message together with the JSON text.
 */
package coti.com.adsdklibrary;

public interface OTAdJsonCallback {

	void onGetAdJson(String json);

	void onError(String text, String json);

}
