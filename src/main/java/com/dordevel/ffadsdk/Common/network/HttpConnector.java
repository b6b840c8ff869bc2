/*
 * Sends HTTP requests and turns each result into a typed HttpResponse. The GET and POST helpers
 * build a request with the device user agent and return its body as a string. Each send* method
 * opens the connection through HttpRequest.createConnection and lets the matching response type
 * parse it. Any Throwable is logged and replaced with a new response that holds resCode -21689,
 * the error and the URL, so callers check resCode instead of catching exceptions. The video
 * download also clears old cached files first.
 */
package com.dordevel.ffadsdk.Common.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FileDownloadUtils;
import com.dordevel.ffadsdk.Common.network.tool.ApkFileResponse;
import com.dordevel.ffadsdk.Common.network.tool.GetRequest;
import com.dordevel.ffadsdk.Common.network.tool.JsonResponse;
import com.dordevel.ffadsdk.Common.network.tool.PostRequest;
import com.dordevel.ffadsdk.Common.network.tool.StringResponse;
import com.dordevel.ffadsdk.Common.network.tool.VideoFileResponse;
import com.dordevel.ffadsdk.Common.task.lib.TaskExecutor;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class HttpConnector {

    /**
     * Created on the first getDownloadExecutor call and shared by all instances.
     */
    private static TaskExecutor executor = null;
    private Context context;

    public HttpConnector(Context context) {
        this.context = context;
    }

    public static Executor getDownloadExecutor() {
        if (executor == null) {
            executor = new TaskExecutor();
        }
        return executor;
    }

    public HttpResponse<String> getHttpRequest(String reqUrl) {
        // Null params and headers mean the URL is sent unchanged with only the User-Agent header.
        return getHttpRequest(reqUrl, null, null);
    }

    public HttpResponse<String> postHttpRequest(String reqUrl, PostBody postBody) {
        return postHttpRequest(reqUrl, postBody, null, null);
    }

    public HttpResponse<File> sendApkFileRequest(HttpRequest request) {
        ApkFileResponse response;

        try {
            // createConnection has already configured the connection and run the request's connect
            // step before parsing starts.
            FFHttpConnection conn = request.createConnection();

            response = new ApkFileResponse();
            // The file name is the md5 of the URL, so the same URL always maps to the same file
            // under this folder.
            response.downloadPath = FileDownloadUtils.getDefaultSaveRootPath(context);
            response.fileName = FileDownloadUtils.md5(request.reqUrl);
            response.parseHttpResponse(conn);
        } catch (Throwable e) {
            // A fresh response replaces the one from the try block, so the download path and file
            // name set there are dropped on failure.
            response = new ApkFileResponse();
            response.resCode = -21689;
            response.throwable = e;
            response.url = request.reqUrl;
            FFAdLogger.e("sendRequest", e);
        }

        return response;
    }

    public HttpResponse<JSONObject> sendJsonRequest(HttpRequest request) {
        JsonResponse response;

        try {
            FFHttpConnection conn = request.createConnection();

            response = new JsonResponse();
            response.parseHttpResponse(conn);
        } catch (Throwable e) {
            response = new JsonResponse();
            response.resCode = -21689;
            response.throwable = e;
            response.url = request.reqUrl;
            FFAdLogger.e("sendRequest", e);
        }
        return response;
    }

    public HttpResponse<String> sendStringRequest(HttpRequest request) {
        StringResponse response;

        try {
            FFHttpConnection conn = request.createConnection();

            response = new StringResponse();
            response.parseHttpResponse(conn);
        } catch (Throwable e) {
            response = new StringResponse();
            response.resCode = -21689;
            response.throwable = e;
            response.url = request.reqUrl;
            FFAdLogger.e("sendRequest", e);
        }
        return response;
    }

    public HttpResponse<File> sendVideoFileRequest(HttpRequest request) {
        VideoFileResponse response;

        try {
            response = new VideoFileResponse();
            response.downloadPath = FileDownloadUtils.getVideoSaveRootPath(context);
            response.fileName = FileDownloadUtils.md5(request.reqUrl);
            // The shared preferences store the time of the last video cleanup and the cleanup
            // delay. On the first call lastcleartime is 0, so a cleanup always runs then.
            SharedPreferences sp = context.getSharedPreferences("ifeng_value", Context.MODE_PRIVATE);
            long currentTime = System.currentTimeMillis();
            long lastclear = sp.getLong("lastcleartime", 0);
            // For example, a last cleanup 25 hours ago gives 90,000,000 ms, which is more than
            // 86,400,000, so clearVideoByTime runs with the stored delay, or 7 if none is stored.
            if (currentTime - lastclear > 86400000){//大于一天
                int delaytime = sp.getInt("cleardelay",7);
                // The timestamp is saved before the cleanup, so a cleanup that throws is not
                // retried until another day has passed.
                sp.edit().putLong("lastcleartime",currentTime).apply();
                FileDownloadUtils.clearVideoByTime(response.downloadPath, delaytime);
            }
            // Unlike the daily cleanup, this runs on every video request.
            FileDownloadUtils.clearCache(response.downloadPath, 10);
            // The connection is opened only after the cleanup, so an error during the cleanup ends
            // in the catch block without any download.
            FFHttpConnection conn = request.createConnection();
            response.parseHttpResponse(conn);
        } catch (Throwable e) {
            response = new VideoFileResponse();
            response.resCode = -21689;
            response.throwable = e;
            response.url = request.reqUrl;
            FFAdLogger.e("sendRequest", e);
        }
        return response;
    }

    public HttpResponse<String> getHttpRequest(String reqUrl, Map<String, Object> reqParams) {
        return getHttpRequest(reqUrl, reqParams, null);
    }

    public HttpResponse<String> postHttpRequest(String reqUrl, PostBody postBody, Map<String, Object> reqParams) {
        return postHttpRequest(reqUrl, postBody, reqParams, null);
    }

    public HttpResponse<String> getHttpRequest(String reqUrl, Map<String, Object> reqParams, Map<String, String> headers) {
        // The user agent is looked up again for every request.
        GetRequest request = new GetRequest(reqUrl, NetWorkUtil.getUA(context));
        request.setReqHeaders(headers);
        request.setReqParams(reqParams);
        return sendStringRequest(request);
    }

    public HttpResponse<String> postHttpRequest(String reqUrl, PostBody postBody, Map<String, Object> reqParams, Map<String, String> headers) {
        PostRequest request = new PostRequest(reqUrl, NetWorkUtil.getUA(context));
        request.setReqHeaders(headers);
        request.setReqParams(reqParams);
        request.setPostBody(postBody);
        // GET and POST both go through sendStringRequest, so a POST response is also read as a
        // string.
        return sendStringRequest(request);
    }
}
