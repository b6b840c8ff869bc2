/*
 * Callback interface for a download to report its total length, percentage progress, completion or
 * failure.
 */
package com.evlelio.sdk.tool.net;

public interface HttpDownProgressListener {

	public void onDownProgressChanged(int downPercent);

	public void onDownFinished();

	public void onDownFailed();

	public void onTotalLengthGet(long totalLength);

}
