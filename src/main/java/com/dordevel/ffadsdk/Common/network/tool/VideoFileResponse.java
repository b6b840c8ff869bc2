/*
 * Downloads a video into downloadPath under fileName, reusing a non-empty file already there
 * without asking for the response code. The body is streamed into a .temp file, and the .mp4 name
 * is given only after the whole stream has been read. parseHttpResponse reads both fields, so they
 * must be set before it is called.
 */
package com.dordevel.ffadsdk.Common.network.tool;

import android.accounts.NetworkErrorException;

import com.dordevel.ffadsdk.Common.Util.FileDownloadUtils;
import com.dordevel.ffadsdk.Common.network.FFHttpConnection;
import com.dordevel.ffadsdk.Common.network.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Saves a video answer as downloadPath/fileName.mp4; a file already there is used as it is.
 */
public class VideoFileResponse extends HttpResponse<File> {
    public String downloadPath;
    public String fileName;

    @Override
    public void parseHttpResponse(FFHttpConnection con) throws Throwable {
        try {
            url = con.getURL().toString();
            File video = new File(downloadPath, fileName.concat(".mp4"));
            // The cached-file case sets resCode to 0 but leaves httpCode unset; the finally still
            // disconnects.
            if (video.exists() && video.length() > 0) {
                data = video;
                resCode = 0;
                return;
            }
            httpCode = con.getResponseCode();
            if (httpCode == 200) {
                long contentLength = con.getContentLength();
                // A length of 1 or less, including -1 for an unknown length, skips the check.
                // Otherwise a body larger than the folder's usable space fails before any byte is
                // written.
                if (contentLength > 1 && contentLength > FileDownloadUtils.getFreeSpaceBytes(downloadPath)) {
                    throw new Exception("存储空间不足！");
                }
                File temp = new File(downloadPath, fileName.concat(".temp"));
                try (InputStream in = con.getInputStream(); FileOutputStream out = new FileOutputStream(temp)) {
                    byte[] buff = new byte[4096];
                    int len;
                    while ((len = in.read(buff)) != -1) out.write(buff, 0, len);
                }
                temp.renameTo(video);
                data = video;
                resCode = 0;
            } else {
                resCode = -21689;
                throwable = new NetworkErrorException("response err code:" + httpCode);
            }
        } catch (Exception e) {
            resCode = -21691;
            throwable = e;
        } finally {
            con.disconnect();
        }
    }
}
