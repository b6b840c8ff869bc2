/*
 * Receives a list of OTAdNative items with the raw JSON they came from, or an error message with
 * the JSON.
 */
package coti.com.adsdklibrary;

import java.util.List;

public interface OTAdMultiNativeCallback {

	void onGetNatives(List<OTAdNative> natives, String json);

	void onError(String text, String json);

}
