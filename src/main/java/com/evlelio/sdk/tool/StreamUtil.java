/*
 * Copies stream data through a 4096-byte buffer into another stream, into a byte array, or into a
 * file written in chunks, reporting progress to an optional listener. The copy methods never close
 * the streams they receive; close does that, logging any IOException instead of rethrowing it.
 */
package com.evlelio.sdk.tool;

import com.evlelio.sdk.tool.log.LogHelper;
import com.evlelio.sdk.tool.net.HttpDownProgressListener;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.util.ByteArrayBuffer;

public class StreamUtil {

	private static final String tag = StreamUtil.class.getSimpleName();
	
	/**
	 * Returns false without any listener call when either stream is null, and otherwise returns
	 * true once end of stream is reached. The reported total is input.available(), the bytes
	 * readable without blocking at that moment. Progress is the cumulative byte count, so reads of
	 * 4096 and then 1000 bytes report 4096 and then 5096.
	 */
	public static final boolean transferDataFromInputToOutput(InputStream input,OutputStream output,StreamTransferListener listener) throws IOException{
		
		boolean isSuccess = false;
		if(input != null && output != null){
			if(listener != null){
				listener.onTotalLengthGet(input.available());
			}
			byte[] b = new byte[4096];
			int r = 0;
			int writeCount = 0;
			do{
				r = input.read(b,0, b.length);
				if(r > 0){
					writeCount += r;
					output.write(b, 0, r);
					if(listener != null){
						listener.onTransferProgressChanged(writeCount);
					}
				}
			}while(r >= 0);
			isSuccess = true;
			if(listener != null){
				listener.onTransferFinished();
			}
		}
		
		return isSuccess;
	}
	
	/**
	 * Logs and returns null for null input. Otherwise it appends every chunk to a buffer that
	 * starts empty and grows as needed.
	 */
	public static final byte[] getContentsFromInputStream(InputStream input) throws IOException {
		
		LogHelper.v(tag, "getContentsFromInputStream");
		byte[] bytes = null;
		if(input != null){
			ByteArrayBuffer baf = new ByteArrayBuffer(0);
			byte[] b = new byte[4096];
			int r = 0;
			do{
				r = input.read(b, 0, b.length);
				if(r > 0){
					baf.append(b, 0, r);
				}
			}while(r > 0);
			bytes = baf.toByteArray();
		}else{
		
			LogHelper.e(tag, "getContentsFromInputStream input is null");
		}
		return bytes;
	}
	
	/**
	 * Stages data in a ByteArrayBuffer and writes it to out only after the buffer passes 100 *
	 * 1024 = 102400 bytes, then writes the remainder and flushes at the end. Progress is reported
	 * as the cumulative count after each read. Null input fires onDownFailed and returns false,
	 * and out is used whenever input is non-null.
	 */
	public static final boolean getDataFromInputStreamToFile(InputStream input,FileOutputStream out,HttpDownProgressListener listener) throws IOException{
		LogHelper.v(tag, "getDataFromInputStreamToFile");
		ByteArrayBuffer baf = null;
		if(input != null){
			baf = new ByteArrayBuffer(0);
			byte[] b = new byte[4096];
			int r = 0;
			int count = 0;
			do {
				r = input.read(b, 0, b.length);
				if (r > 0) {
					baf.append(b, 0, r);
					count += r;
					// flush buffered data to the file once it exceeds 100 KB
					if (baf.length() > 100 * 1024) {
						out.write(baf.toByteArray());
						baf.clear();
					}
					if (listener != null) {
						listener.onDownProgressChanged(count);
					}
				}
			} while (r > 0);
			// Writes whatever is left below the threshold, possibly zero bytes, and flushes before
			// onDownFinished fires.
			out.write(baf.toByteArray());
			out.flush();
			if (listener != null) {
				listener.onDownFinished();
			}
		}else{
			LogHelper.e(tag, "getContentsFromInputStream input is null");
			if (listener != null) {
				listener.onDownFailed();
			}
			return false;
		}
		return true;
	}

	/**
	 * Ignores null. A failing close is logged at warning level and not rethrown.
	 */
	public static final void close(Closeable closeable){
		if(closeable != null){
			try {
				closeable.close();
			} catch (IOException e) {
				LogHelper.w(tag, e);
			}
		}
	}
}
