/*
 * A GET request whose connect step only opens the connection and sends no body; both constructors
 * set the method after the superclass constructor runs.
 */
package com.dordevel.ffadsdk.Common.network.tool;

import com.dordevel.ffadsdk.Common.network.FFHttpConnection;
import com.dordevel.ffadsdk.Common.network.HttpRequest;

import java.io.IOException;

public class GetRequest extends HttpRequest {

	public GetRequest(String url) {
		super(url);
		method = "GET";
	}
	
	public GetRequest(String url,String tag) {
		super(url,tag);
		method = "GET";
	}

	@Override
	public void connect(FFHttpConnection con) throws IOException{
		con.connect();
	}

}
