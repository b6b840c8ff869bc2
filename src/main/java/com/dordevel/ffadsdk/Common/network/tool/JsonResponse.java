/*
 * Reads the answer as text through StringResponse, which also disconnects, then copies its fields
 * and parses the text into a JSONObject.
 */
package com.dordevel.ffadsdk.Common.network.tool;

import com.dordevel.ffadsdk.Common.network.FFHttpConnection;
import com.dordevel.ffadsdk.Common.network.HttpResponse;

import org.json.JSONObject;

/** The body of a 200 answer as a JSON object. */
public class JsonResponse extends HttpResponse<JSONObject> {
    @Override
    public void parseHttpResponse(FFHttpConnection con) throws Throwable {
        StringResponse text = new StringResponse();
        text.parseHttpResponse(con);
        url = text.url;
        httpCode = text.httpCode;
        throwable = text.throwable;
        resCode = text.resCode;
        if (resCode == 0) {
            try {
                data = new JSONObject(text.data);
            } catch (Exception e) {
                // Text that is not a JSON object turns a good read into the failure code, with the
                // parse error kept as the reason.
                resCode = -21691;
                throwable = e;
            }
        }
    }
}
