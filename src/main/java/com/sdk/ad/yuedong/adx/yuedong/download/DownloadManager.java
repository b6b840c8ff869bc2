/*
 * Singleton that starts downloads through DownloadUtils and remembers them. The instance is
 * created when the class loads, and its constructor sets FileDownloader up with the application
 * context, so setup runs once before any download. Each started task id is recorded.
 */
package com.sdk.ad.yuedong.adx.yuedong.download;

import com.liulishuo.filedownloader.FileDownloader;

import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.core.nativead.IAdDownloadListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DownloadManager {
    private static DownloadManager INSTANCE = new DownloadManager();
    private Set<Long> downloadingIds = new HashSet<Long>();
    private Map<Long, IAdDownloadListener> downloadListenerMap = new HashMap<Long, IAdDownloadListener>();

    private DownloadManager() {
        FileDownloader.setup(ContextUtils.getApplicationContext());
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void startDownload(String url, String extraInfo, DownloadUtils.DownloadListener listener) {
        long id = DownloadUtils.builder()
                .setContext(ContextUtils.getApplicationContext())
                .setUrl(url)
                .download(ContextUtils.getApplicationContext(), listener);

        // Listeners are keyed by the same task id as the id set; a null listener is recorded only
        // in the set.
        downloadingIds.add(id);
        if (listener != null) {
            downloadListenerMap.put(id, listener);
        }
    }
}
