/*
 * Callbacks fired by transferDataFromInputToOutput: total length first, then progress, then
 * finish.
 */
package com.evlelio.sdk.tool;

public interface StreamTransferListener {

	public void onTransferProgressChanged(int progress);
	public void onTotalLengthGet(int totalLength);
	public void onTransferFinished();
}
