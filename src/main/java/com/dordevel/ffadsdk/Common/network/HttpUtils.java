/*
 * Sends the SDK's HTTP traffic, with each request running as a DefaultTask: network I/O happens in
 * doBackground and the outcome is delivered to an optional HttpCallbackModelListener. The string
 * requests (GET, POST with added device fields, SDK registration, plain POST, material GET) share
 * one result rule. A response with resCode 0 goes to onFinish with its data, and any other
 * response goes to onError. When such a response carries no throwable, a NetworkErrorException
 * naming the HTTP code is built for it. The video and apk downloads run on HttpConnector's
 * download executor. Each records its URL in a shared static queue from submission until its post,
 * canceled or error callback removes it, and isDownloading reads that queue.
 */
package com.dordevel.ffadsdk.Common.network;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;
import com.dordevel.ffadsdk.Common.network.tool.GetRequest;
import com.dordevel.ffadsdk.Common.network.tool.StringBody;
import com.dordevel.ffadsdk.Common.task.DefaultTask;
import com.dordevel.ffadsdk.Common.task.callback.DefaultCallBack;
import com.dordevel.ffadsdk.Common.task.lib.AbsTask;
import com.dordevel.ffadsdk.FFAdInitConfig;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {



    /**
     * Holds the URLs of file downloads in progress. It is touched from the calling thread (add)
     * and from the task callbacks (remove), which Vector's synchronized methods allow. Duplicates
     * are kept: two downloads of the same URL add two entries, and each finish removes one, so
     * isDownloading stays true until both end.
     */
    private static Vector<String> downLoadQueue = new Vector<String>();

    /**
     * Adds device, secure, appver, optional channel, istest and user fields to the caller's object
     * in place and returns that same object. Any JSONException from put propagates to the caller
     * (doPost).
     */
    private static JSONObject configParams(JSONObject jsonObject, Context context) throws JSONException {

        JSONObject device = new JSONObject();

        // A null or empty user agent is sent as an empty string rather than left out.
        device.put("ua", (!TextUtils.isEmpty(FFAdiTools.getUserAgent(context)) ? FFAdiTools.getUserAgent(context) : ""));
        String ip = FFAdiTools.getIP(context);
        device.put("ip", (ip != null ? ip : ""));
        // devicetype is a numeric 2, while osv, h, w and ppi below are turned into strings by
        // concatenating with "". For example, SDK_INT 30 becomes "30".
        device.put("devicetype", 2);
        device.put("imei", FFAdiTools.getImei(context));
        // Each identifier is sent both raw and as the md5 of the same value; the same pattern
        // follows for dpid and mac.
        device.put("imeimd5", FFAdiTools.md5(FFAdiTools.getImei(context)));
        device.put("dpid", FFAdiTools.getAndroidId(context));
        device.put("dpidmd5", FFAdiTools.md5(FFAdiTools.getAndroidId(context)));
        device.put("mac", FFAdiTools.getIDByMAC(context));
        device.put("macmd5", FFAdiTools.md5(FFAdiTools.getIDByMAC(context)));
        device.put("connectiontype", FFAdiTools.getAPNType(context));
        device.put("carrier", FFAdiTools.getCarrier(context));
        device.put("make", Build.MANUFACTURER);
        device.put("brand", Build.BRAND);
        device.put("model", Build.MODEL);
        device.put("os", "Android");
        device.put("osv", "" + Build.VERSION.SDK_INT);
        device.put("h", "" + FFAdiTools.getDeviceHeight(context));
        device.put("w", "" + FFAdiTools.getDeviceWidth(context));
        device.put("ppi", "" + FFAdiTools.getDevicePpi(context));
        device.put("bundle", FFAdiTools.getApplicationId(context));
        Location location = FFAdiTools.getLocation(context);

        // With no location, lon and lat are the string "0.00000"; with a location they are
        // doubles. The JSON value type of these keys therefore depends on whether a location was
        // found.
        device.put("lon", location != null ? location.getLongitude() : "0.00000");
        device.put("lat", location != null ? location.getLatitude() : "0.00000");

        JSONObject userObj = new JSONObject();

        userObj.put("id", FFAdiTools.getUid(context));

        jsonObject.put("device", device);
        jsonObject.put("secure", "1");
        jsonObject.put("appver", FFAdiTools.getVersionCode(context));

        // The channel key is left out entirely when the configured channel is null or empty.
        if (!TextUtils.isEmpty(FFAdInitConfig.getChannel())) {
            jsonObject.put("channel", FFAdInitConfig.getChannel());
        }
        // The test flag is sent as the string "1" or "0", not as a boolean.
        jsonObject.put("istest", FFAdInitConfig.isIsTest() ? "1" : "0");
        jsonObject.put("user", userObj);
        return jsonObject;
    }
    /**
     * SDK注册参数
     */

    private static JSONObject configRegSdk(Context context) {

        // Builds the registration body as {"clientInfo": {...}}. Because clientInfo is put into
        // the outer object last, a JSONException partway through leaves the returned object empty,
        // and the request still goes out with that body.
        JSONObject object = new JSONObject();

        JSONObject clientObject = new JSONObject();

        try {
            String osVersion = "" + Build.VERSION.SDK_INT;
            clientObject.put("ua", FFAdiTools.getUserAgent(context));
            clientObject.put("uid", FFAdiTools.getUid(context));
            clientObject.put("brand", Build.BRAND);
            clientObject.put("android_id", FFAdiTools.getAndroidId(context));
            clientObject.put("model", Build.MODEL);
            clientObject.put("device", Build.DEVICE);
            clientObject.put("manufacturer", Build.MANUFACTURER);
            clientObject.put("app", FFAdiTools.getAppName(context));
            clientObject.put("os_version", osVersion);//系统版本（SDK_INT）
            // os_type here is the number 2, like devicetype in configParams.
            clientObject.put("os_type", 2);//2-Android
            clientObject.put("screen_density", FFAdiTools.getDevicePpi(context));
            clientObject.put("screen_width", FFAdiTools.getDeviceWidth(context));
            clientObject.put("screen_height", FFAdiTools.getDeviceHeight(context));
            clientObject.put("carries", FFAdiTools.getCarrier(context));
            clientObject.put("imei", FFAdiTools.getImei(context));
            clientObject.put("mac", FFAdiTools.getIDByMAC(context));
            clientObject.put("macmd5", FFAdiTools.md5(FFAdiTools.getIDByMAC(context)));
            // getCountry gives only the region part of the locale, so en_US yields "US", and a
            // locale with no region yields an empty string.
            clientObject.put("language", context.getResources().getConfiguration().locale.getCountry());
            // The signature is the md5 of the uid with the fixed suffix "ifsSdk" appended.
            clientObject.put("sign", FFAdiTools.md5(FFAdiTools.getUid(context) + "ifsSdk"));

            object.put("clientInfo", clientObject);

        } catch (JSONException e) {

        }

        return object;

    }

    /**
     * 发送日志
     */
    public static void sendLog(Context context, String url) {
        // Exceptions while scheduling are swallowed, and no listener is passed, so the caller
        // never learns whether the log request succeeded.
        try {
            doGet(context, url, null);
        } catch (Exception ex) {

        }
    }


    /**
     * 发送多个日志
     */
    public static void sendLog(Context context, ArrayList<String> lis) {
        // Each URL is sent as its own independent request, and a failure of one does not stop the
        // rest. A null list throws NullPointerException here.
        for (int i = 0; i < lis.size(); i++) {
            String url = lis.get(i);
            FFAdLogger.d("发送日志" + url);
            sendLog(context, url);
        }

    }


    /**
     * GET 请求
     */
    public static void doGet(final Context context, final String urlString, final HttpCallbackModelListener<String> callbackListener) {
        // A new HttpConnector is created for every call, so no connection state is shared between
        // requests made through this class.
        new DefaultTask<HttpResponse<String>>() {

            @Override
            public HttpResponse<String> doBackground() throws Throwable {
                HttpConnector cn = new HttpConnector(context);
                HttpResponse<String> resp = cn.getHttpRequest(urlString);
                FFAdLogger.d("url:" + resp.url);
                return resp;
            }

            @Override
            protected void onError(String s, Throwable throwable) {
                super.onError(s, throwable);
                // Exceptions thrown from doBackground arrive here. They are wrapped in a new
                // Exception, so the listener sees the original as the cause.
                if (callbackListener != null) callbackListener.onError(new Exception(throwable));
            }

            protected void onSuccess(HttpResponse<String> result) {
                super.onSuccess(result);
                // A response object can come back from doBackground yet describe a failure, so
                // resCode decides between onFinish and onError.
                if (result.resCode == 0) {
                    if (callbackListener != null) callbackListener.onFinish(result.data);
                } else {
                    if (callbackListener != null) {
                        // The HttpResponse is changed in place. For example, httpCode 404 with no
                        // throwable yields NetworkErrorException("response err code:404").
                        if (result.throwable == null)
                            result.throwable = new NetworkErrorException("response err code:" + result.httpCode);
                        callbackListener.onError(new Exception(result.throwable));
                    }
                }
            }

        }.execute();

    }

    /**
     * 下载视频
     */
    public static void doGetAdVideo(final Context context, final String urlString, final Map<String, Object> params, final HttpCallbackModelListener<File> callbackListener) {
        // The URL is recorded before the task is submitted, so isDownloading returns true from
        // this point on, even while the task is still queued.
        downLoadQueue.add(urlString);

        AbsTask<File> task = new DefaultTask<File>() {

            @Override
            public File doBackground() throws Throwable {

                // Sets the worker thread's Linux nice value to 5, which is below the default
                // priority of 0. Downloads therefore yield CPU to normal-priority threads.
                android.os.Process.setThreadPriority(5);

                HttpRequest httpRequest = new GetRequest(urlString, NetWorkUtil.getUA(context));
                // Query parameters are attached only for video downloads; doGetApkFile sends none.
                httpRequest.setReqParams(params);

                HttpConnector cn = new HttpConnector(context);
                HttpResponse<File> resp = cn.sendVideoFileRequest(httpRequest);

                // Unlike the string requests, a failed download is turned into a thrown exception
                // inside doBackground. The task then reports it through the error callback rather
                // than post.
                if (resp.resCode == 0) {
                    return resp.data;
                } else if (resp.throwable != null) {
                    throw resp.throwable;
                } else {
                    // A failed response with no throwable is raised as a network error, so it
                    // reaches the error callback.
                    throw new NetworkErrorException("response err code:" + resp.httpCode);
                }
            }

        };


        // All three outcomes first remove the URL from the queue. isDownloading is therefore
        // already false when the listener's onFinish or onError runs.
        task.setCallBack(new DefaultCallBack<File>() {
            @Override
            public void post(File file) {
                HttpUtils.downLoadQueue.remove(urlString);
                if (callbackListener != null) callbackListener.onFinish(file);
            }

            @Override
            public void canceled() {
                HttpUtils.downLoadQueue.remove(urlString);
                if (callbackListener != null)
                    callbackListener.onError(new Exception("download canceled"));
            }

            @Override
            public void error(String message, Throwable throwable) {
                HttpUtils.downLoadQueue.remove(urlString);
                if (callbackListener != null) callbackListener.onError(new Exception(throwable));
            }
        });

        // Runs on the shared download executor instead of the default execute path used by the
        // string requests.
        task.executeOnExecutor(HttpConnector.getDownloadExecutor());
    }


    /**
     * 下载apk
     */
    public static void doGetApkFile(final Context context, final String urlString, final HttpCallbackModelListener<File> callbackListener) {
        // Shares the same queue as video downloads, so isDownloading cannot tell an apk URL from a
        // video URL.
        downLoadQueue.add(urlString);

        AbsTask<File> task = new DefaultTask<File>() {

            @Override
            public File doBackground() throws Throwable {

                android.os.Process.setThreadPriority(5);
                GetRequest httpRequest = new GetRequest(urlString, NetWorkUtil.getUA(context));

                HttpConnector cn = new HttpConnector(context);
                // Same failure handling as the video download: resCode 0 returns the file, and
                // otherwise the response's throwable or a NetworkErrorException with the HTTP code
                // is thrown.
                HttpResponse<File> resp = cn.sendApkFileRequest(httpRequest);

                if (resp.resCode == 0) {
                    return resp.data;
                } else if (resp.throwable != null) {
                    throw resp.throwable;
                } else {
                    // As with video, a failure without a throwable is raised as a network error.
                    throw new NetworkErrorException("response err code:" + resp.httpCode);
                }
            }

        };


        task.setCallBack(new DefaultCallBack<File>() {
            @Override
            public void post(File file) {
                HttpUtils.downLoadQueue.remove(urlString);
                if (callbackListener != null) callbackListener.onFinish(file);
            }

            @Override
            public void canceled() {
                HttpUtils.downLoadQueue.remove(urlString);
                if (callbackListener != null)
                    callbackListener.onError(new Exception("download canceled"));
            }

            @Override
            public void error(String message, Throwable throwable) {
                HttpUtils.downLoadQueue.remove(urlString);
                if (callbackListener != null) callbackListener.onError(new Exception(throwable));
            }
        });

        task.executeOnExecutor(HttpConnector.getDownloadExecutor());
    }

    /**
     * 是否正在下载
     */
    public static boolean isDownloading(String url) {
        // Uses String.equals, so the URL must match the string passed to the download method
        // exactly.
        return downLoadQueue.contains(url);
    }

    /**
     * HttpUrlConnection获取连接响应码，异常时返回-2，连接为空时返回-3
     */
    private static int getResponseCode(HttpURLConnection connection) {
        // Starts at -3 so that a null connection returns -3 without any call being made.
        int code = -3;
        if (connection != null) {
            try {
                // getResponseCode blocks until the server responds or the connection fails. Any
                // exception, such as no network, is mapped to -2.
                code = connection.getResponseCode();// 网络无连接时会返回该异常
            } catch (Exception ex) {
                code = -2;
            }
        }
        return code;

    }


    public static void doRegSdk(final Context context, final String urlString, final HttpCallbackModelListener<String> callbackListener) {
        // The registration body is built on the calling thread, before the task starts, so device
        // lookups run there and not in doBackground.
        JSONObject object = configRegSdk(context);
        StringBuffer sb = new StringBuffer(object.toString());


        new DefaultTask<HttpResponse<String>>() {

            @Override
            public HttpResponse<String> doBackground() throws Throwable {
                HttpConnector cn = new HttpConnector(context);

                // The content type here states utf-8 explicitly, whereas doPost and doPostDefault
                // send plain "application/json".
                StringBody stringBody = new StringBody(object.toString(), "application/json;charset=utf-8");

                Map<String, String> headers = new HashMap<>();
                // Every POST in this class sends the same api-version and accept headers.
                headers.put("api-version", "1.0.1");
                headers.put("accept", "*/*");


                HttpResponse<String> resp = cn.postHttpRequest(urlString, stringBody, null, headers);
                FFAdLogger.d("url:" + resp.url);
                return resp;
            }

            @Override
            protected void onError(String s, Throwable throwable) {
                super.onError(s, throwable);
                if (callbackListener != null) callbackListener.onError(new Exception(throwable));
            }

            protected void onSuccess(HttpResponse<String> result) {
                super.onSuccess(result);
                // Same result rule as doGet: resCode 0 delivers the body string, and anything else
                // becomes an onError, with a NetworkErrorException built when no throwable is
                // attached.
                if (result.resCode == 0) {
                    if (callbackListener != null) callbackListener.onFinish(result.data);

                } else {
                    if (callbackListener != null) {
                        if (result.throwable == null)
                            result.throwable = new NetworkErrorException("response err code:" + result.httpCode);
                        callbackListener.onError(new Exception(result.throwable));
                    }
                }


            }

        }.execute();
    }


    public static void doPost(final Context context, final String urlString, final HttpCallbackModelListener<String> callbackListener, JSONObject object) throws JSONException {
        // Mutates the caller's JSONObject on the calling thread. A JSONException here is thrown to
        // the caller and no task is started; the serialized object then includes the added device
        // and user fields.
        configParams(object, context);

        new DefaultTask<HttpResponse<String>>() {

            @Override
            public HttpResponse<String> doBackground() throws Throwable {
                HttpConnector cn = new HttpConnector(context);

                // The object is serialized in doBackground, so changes the caller makes to it
                // after doPost returns may still reach the request body.
                StringBody stringBody = new StringBody(object.toString(), "application/json");

                Map<String, String> headers = new HashMap<>();
                headers.put("api-version", "1.0.1");
                headers.put("accept", "*/*");


                HttpResponse<String> resp = cn.postHttpRequest(urlString, stringBody, null, headers);
                FFAdLogger.d("url:" + resp.url);
                return resp;
            }

            @Override
            protected void onError(String s, Throwable throwable) {
                super.onError(s, throwable);
                if (callbackListener != null) callbackListener.onError(new Exception(throwable));
            }

            protected void onSuccess(HttpResponse<String> result) {
                super.onSuccess(result);
                // Same success test as the other string requests: only resCode 0 counts as
                // success.
                if (result.resCode == 0) {
                    if (callbackListener != null) callbackListener.onFinish(result.data);

                } else {
                    if (callbackListener != null) {
                        if (result.throwable == null)
                            result.throwable = new NetworkErrorException("response err code:" + result.httpCode);
                        callbackListener.onError(new Exception(result.throwable));
                    }
                }


            }


        }.execute();
    }


    /**
     * 获取数据
     */
    public static void doGetDefault(final Context context, final String urlString, final Map<String, Object> params, final HttpCallbackModelListener<String> callbackListener) {
        // Passes params to the getHttpRequest overload that takes them; doGet uses the overload
        // with only a URL.
        new DefaultTask<HttpResponse<String>>() {

            @Override
            public HttpResponse<String> doBackground() throws Throwable {
                HttpConnector cn = new HttpConnector(context);
                HttpResponse<String> resp = cn.getHttpRequest(urlString, params);
                FFAdLogger.d("url:" + resp.url);
                return resp;
            }

            @Override
            protected void onError(String s, Throwable throwable) {
                super.onError(s, throwable);
                if (callbackListener != null) callbackListener.onError(new Exception(throwable));
            }

            protected void onSuccess(HttpResponse<String> result) {
                super.onSuccess(result);
                // A non-zero resCode with no throwable becomes a NetworkErrorException carrying
                // the HTTP code.
                if (result.resCode == 0) {
                    if (callbackListener != null) callbackListener.onFinish(result.data);
                } else {
                    if (callbackListener != null) {
                        if (result.throwable == null)
                            result.throwable = new NetworkErrorException("response err code:" + result.httpCode);
                        callbackListener.onError(new Exception(result.throwable));
                    }
                }
            }

        }.execute();
    }


    /**
     * Posts the caller's object exactly as given, without the device, user or channel fields that
     * doPost adds.
     */
    public static void doPostDefault(final Context context, final String urlString, final HttpCallbackModelListener<String> callbackListener, JSONObject object) throws JSONException {


        new DefaultTask<HttpResponse<String>>() {

            @Override
            public HttpResponse<String> doBackground() throws Throwable {
                HttpConnector cn = new HttpConnector(context);

                StringBody stringBody = new StringBody(object.toString(), "application/json");

                Map<String, String> headers = new HashMap<>();
                headers.put("api-version", "1.0.1");
                headers.put("accept", "*/*");


                // The call and its arguments match doPost; only the body differs, because no
                // configParams step runs.
                HttpResponse<String> resp = cn.postHttpRequest(urlString, stringBody, null, headers);
                FFAdLogger.d("url:" + resp.url);
                return resp;
            }

            @Override
            protected void onError(String s, Throwable throwable) {
                super.onError(s, throwable);
                if (callbackListener != null) callbackListener.onError(new Exception(throwable));
            }

            protected void onSuccess(HttpResponse<String> result) {
                super.onSuccess(result);
                // Result handling matches the other POST methods, so listeners see the same
                // onFinish/onError split.
                if (result.resCode == 0) {
                    if (callbackListener != null) callbackListener.onFinish(result.data);

                } else {
                    if (callbackListener != null) {
                        if (result.throwable == null)
                            result.throwable = new NetworkErrorException("response err code:" + result.httpCode);
                        callbackListener.onError(new Exception(result.throwable));
                    }
                }


            }


        }.execute();
    }


    /**
     * 获取物料数据
     */
    public static void doGetReportMaterial(final Context context, final String urlString, final Map<String, Object> params, final HttpCallbackModelListener<String> callbackListener) {
        // Behaves the same as doGetDefault: a GET with params whose string body goes to onFinish
        // when resCode is 0.
        new DefaultTask<HttpResponse<String>>() {

            @Override
            public HttpResponse<String> doBackground() throws Throwable {
                HttpConnector cn = new HttpConnector(context);
                HttpResponse<String> resp = cn.getHttpRequest(urlString, params);
                FFAdLogger.d("url:" + resp.url);
                return resp;
            }

            @Override
            protected void onError(String s, Throwable throwable) {
                super.onError(s, throwable);
                if (callbackListener != null) callbackListener.onError(new Exception(throwable));
            }

            protected void onSuccess(HttpResponse<String> result) {
                super.onSuccess(result);
                // Failure handling matches doGetDefault, including the NetworkErrorException built
                // from httpCode when none is attached.
                if (result.resCode == 0) {
                    if (callbackListener != null) callbackListener.onFinish(result.data);
                } else {
                    if (callbackListener != null) {
                        if (result.throwable == null)
                            result.throwable = new NetworkErrorException("response err code:" + result.httpCode);
                        callbackListener.onError(new Exception(result.throwable));
                    }
                }
            }

        }.execute();

    }


}
