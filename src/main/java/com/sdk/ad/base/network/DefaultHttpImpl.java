/*
 * Runs HTTP GET and POST requests on AsyncTask background threads and hands each outcome to an
 * IHttpCallback on the main thread. Every call creates a new task. Its doInBackground performs the
 * blocking request and records an error code and message on failure. onPostExecute then calls
 * onError when the result is null and onResponse otherwise. Error codes are the HTTP status for a
 * non-200 reply and -1 for any exception.
 */
package com.sdk.ad.base.network;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class DefaultHttpImpl implements IHttpProxy {
    private static final int BUFFER_SIZE = 4096;  // 接收buffer的大小
    /**
     * Applied separately to connecting and to reading.
     */
    private static final int DEFAULT_TIMEOUT = 10 * 1000; // 10s超时
    private Map<String, String> headers;

    @Override
    public void httpGet(String url, IHttpCallback callback) {
        HttpTask task = new HttpTask(callback);
        task.execute(url);
    }

    @Override
    public void httpGet(String url, Map<String, String> headers, IHttpCallback callback) {

        this.headers = headers;

        HttpTask task = new HttpTask(callback);
        // Only this overload sets headers; with the two-argument httpGet, mHeaders stays null and
        // no custom headers are sent.
        task.mHeaders = headers;
        task.execute(url);
    }

    public void httpPostJson(String url, String postParams, IHttpCallback callback, int textType) {
        HttpPostJsonTask task = new HttpPostJsonTask(callback);
        task.setTextType(textType);
        task.execute(url, postParams);
    }

    public class HttpTask extends AsyncTask<String, Void, String> {
        private IHttpCallback mCallback;
        /**
         * Written on the background thread and read in onPostExecute; AsyncTask makes the
         * background writes visible on the main thread.
         */
        private int mErrCode;
        private String mErrMsg;

        private Map<String, String> mHeaders;

        public HttpTask(IHttpCallback callback) {
            mCallback = callback;
        }

        @Override
        public String doInBackground(String... strings) {
            String result = null;
            InputStream in = null;
            ByteArrayOutputStream baos = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(DEFAULT_TIMEOUT);
                urlConnection.setReadTimeout(DEFAULT_TIMEOUT);

                if (mHeaders != null && !mHeaders.isEmpty()) {
                    for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                        // Entries with a null or empty name or value are skipped rather than sent.
                        if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                            urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }
                }

                // getResponseCode performs the request. Any code other than 200 goes to onError
                // with that code, including other 2xx codes such as 204.
                int code = urlConnection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {   // 200 = HTTP_OK
                    mErrCode = code;
                    mErrMsg = "Invalid Server Response Code!";
                    return null;
                }

                in = urlConnection.getInputStream();
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                int len = 0;
                // read can return 0 before the end of the stream, so only -1 ends the loop and
                // only positive counts are appended.
                while (true) {
                    len = in.read(buffer);
                    if (len > 0) {
                        baos.write(buffer, 0, len);
                    }
                    if (len == -1) {
                        break;
                    }
                }

                // The whole body is buffered in memory and decoded as UTF-8. An empty 200 body
                // yields "", which reaches onResponse, not onError.
                result = baos.toString("UTF-8");
            } catch (Exception e) {
                // -1 marks an exception such as a malformed URL, a timeout or an I/O error; the
                // message may be null.
                mErrCode = -1;
                mErrMsg = e.getMessage();
                result = null;
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }

            return result;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // doInBackground returns null only on its error paths, so null means failure. With a
            // null callback the outcome is dropped silently.
            if (s == null) {
                if (mCallback != null) {
                    mCallback.onError(mErrCode, mErrMsg);
                }
            } else {
                if (mCallback != null) {
                    mCallback.onResponse(s);
                }
            }
        }
    }

    public class HttpPostJsonTask extends AsyncTask<String, Void, String> {
        private IHttpCallback mCallback;
        private int mErrCode;
        private String mErrMsg;
        /**
         * 0 sends JSON content-type and accept headers; any other value sends text/plain. These
         * match HttpProxy.TEXT_TYPE_JSON and TEXT_TYPE_ENCRYPT.
         */
        private int mTextType = 0;

        public HttpPostJsonTask(IHttpCallback callback) {
            mCallback = callback;
        }

        private String postJson(String host, String json) {
            StringBuffer sbResult = null;
            HttpURLConnection conn = null;
            OutputStream os = null;
            InputStream stream = null;
            BufferedReader reader = null;

            try {
                conn = (HttpURLConnection) new URL(host).openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(DEFAULT_TIMEOUT);
                conn.setReadTimeout(DEFAULT_TIMEOUT);
                // Required before getOutputStream. The body is written before getResponseCode
                // sends the request.
                conn.setDoOutput(true);

                if (mTextType == 0) {
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    conn.setRequestProperty("accept", "application/json");
                } else {
                    conn.setRequestProperty("Content-Type", "text/plain");
                    conn.setRequestProperty("accept", "*/*");
                }

                os = conn.getOutputStream();

                if (json != null && json.length() > 0) {
                    // getBytes uses the default charset, which is UTF-8 on Android. A null or
                    // empty body sends a POST with no content.
                    os.write(json.getBytes());
                }

                int responseCode = conn.getResponseCode();
                String responseMsg = conn.getResponseMessage();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    stream = conn.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                    String line;
                    sbResult = new StringBuffer();
                    while ((line = reader.readLine()) != null) {
                        sbResult.append(line);
                        // "\r\n" is appended after every line, so the body's own line endings are
                        // normalised and the result ends with "\r\n"; for example "{}" becomes
                        // "{}\r\n".
                        sbResult.append("\r\n");
                    }
                } else {
                    mErrCode = responseCode;
                    mErrMsg = "Invalid Server Response Code!" + responseMsg;

                    // Returning here still runs the finally block, so the streams and the
                    // connection are closed on this path too.
                    return null;
                }
            } catch (Exception e) {
                mErrCode = -1;
                mErrMsg = e.getMessage();
                sbResult = null;
            } finally {
                try {
                    if (reader != null) reader.close();
                    if (stream != null) stream.close();
                    if (os != null) os.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
                System.out.println("--------->>> POST request end <<<----------");
            }


            return sbResult == null ? null : sbResult.toString();
        }

        public void setTextType(int textType) {
            mTextType = textType;
        }

        @Override
        public String doInBackground(String... strings) {
            // With any other argument count no request is made, and onPostExecute reports onError
            // with the field defaults: code 0 and a null message.
            if (strings.length == 2) {
                return postJson(strings[0], strings[1]);
            }

            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s == null) {
                if (mCallback != null) {
                    mCallback.onError(mErrCode, mErrMsg);
                }
            } else {
                if (mCallback != null) {
                    mCallback.onResponse(s);
                }
            }
        }
    }
}
