/*
 * Downloads an HTTP 200 response body into a file under downloadPath and exposes that file as
 * data. The body is streamed into fileName plus ".temp", then renamed to fileName plus ".apk",
 * with any earlier copies of either deleted first. A non-200 code or an Exception is recorded in
 * resCode and throwable rather than thrown. The stream, the file and the connection are closed in
 * the finally block on every path.
 */
package com.dordevel.ffadsdk.Common.network.tool;

import android.accounts.NetworkErrorException;

import com.dordevel.ffadsdk.Common.Util.FileDownloadUtils;
import com.dordevel.ffadsdk.Common.network.FFHttpConnection;
import com.dordevel.ffadsdk.Common.network.HttpResponse;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 将Http响应内容下载保存为APK文件
 */
public class ApkFileResponse extends HttpResponse<File> {
    /**
     * Directory and base name for the output; both must be set before parsing, since the suffixes
     * are appended to fileName.
     */
    public String downloadPath;
    public String fileName;

    /**
     * 解析http请求后返回的inputStream
     */
    @Override
    public void parseHttpResponse(FFHttpConnection con) throws Throwable {

        InputStream in = null;
        RandomAccessFile out = null;
        try {
            url = con.getURL().toString();
            httpCode = con.getResponseCode();
            if (httpCode == 200) {
                // 先写入临时文件，完成后再重命名为apk
                String temName = fileName.concat(".temp");
                String apkName = fileName.concat(".apk");
                File tempFile = new File(downloadPath, temName);
                File apkFile = new File(downloadPath, apkName);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                long contentLength = con.getContentLength();
                long freeSpace = FileDownloadUtils.getFreeSpaceBytes(downloadPath);
                // The check applies only when the reported length is above 1; e.g. a reported
                // 50,000,000 bytes against 20,000,000 free throws here, before any bytes are
                // written, and the catch turns it into resCode -21691.
                if (contentLength > 1 && contentLength > freeSpace) {
                    throw new Exception("存储空间不足！");
                }
                in = con.getInputStream();
                // Mode "rwd" writes every content change to the storage device synchronously.
                out = new RandomAccessFile(tempFile, "rwd");
                int len = 0;
                byte[] buff = new byte[1024 * 4];
                while ((len = in.read(buff)) != -1) {
                    out.write(buff, 0, len);
                }
                tempFile.renameTo(apkFile);
                tempFile.delete();
                data = apkFile;
                resCode = 0;// 正常数据解析
            } else {
                resCode = -21689;
                throwable = new NetworkErrorException("response err code:" + httpCode);
            }
        } catch (Exception e) {
            // Only Exceptions are caught; other Throwables leave the method after the finally
            // block runs.
            resCode = -21691;
            throwable = e;
        } finally {
            if (in != null)
                in.close();
            if (out != null)
                out.close();
            con.disconnect();
        }
    }
}
