/*
 * A POST request that sends an optional PostBody during connect, setting keep-alive, content type
 * and length headers before writing the body to the connection's output stream.
 */
package com.dordevel.ffadsdk.Common.network.tool;

import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.network.FFHttpConnection;
import com.dordevel.ffadsdk.Common.network.HttpRequest;
import com.dordevel.ffadsdk.Common.network.PostBody;

import java.io.IOException;
import java.io.OutputStream;

public class PostRequest extends HttpRequest {

	public PostRequest(String url) {
		super(url);
		method = "POST";
	}
	
	public PostRequest(String url,String tag) {
		super(url,tag);
		method = "POST";
	}
	
	/**
	 * Set through setPostBody before connect; while it is null, connect sets no headers and writes
	 * nothing.
	 */
	protected PostBody postBody;

	@Override
	public void connect(FFHttpConnection con) throws IOException{
		if (postBody != null) {
			con.setRequestProperty("connection", "Keep-Alive");
			String contenttype = postBody.getContentType();
			// The Content-Type header is sent only when the body reports a non-empty type.
			if(!TextUtils.isEmpty(contenttype)) {
				con.setRequestProperty("Content-Type",contenttype);
			}
			// The declared length comes from the body itself, so writeTo must write exactly that
			// many bytes.
			con.setRequestProperty("Content-Length", String.valueOf(postBody.getContentLength()));
			con.setDoOutput(true);
			OutputStream os = con.getOutputStream();
			postBody.writeTo(os);
		}
	}

	public void setPostBody(PostBody postBody) {
		this.postBody = postBody;
		
	}
}
