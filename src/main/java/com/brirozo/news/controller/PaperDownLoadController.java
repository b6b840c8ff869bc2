/*
 * Downloads a whole paper issue for offline reading on a background thread and reports progress
 * through a Handler supplied in the params map. The thread fetches the issue for the screen size
 * and language and saves its pages with items grouped by row. It then walks every page,
 * downloading the page picture, each item's first image, the item's detail JSON and that detail's
 * media images. sendMessage writes each progress value into the matching history entry and posts
 * it to the handler. Value 100 marks completion and is followed by downloadFinish, which saves the
 * history list and marks the date as downloaded. A connectivity check fails before each page, item
 * or media image, or any exception occurs, sends -100 and ends the run.
 */
package com.brirozo.news.controller;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.brirozo.action.file.SavePaperByFile;
import com.brirozo.action.file.SavePaperHistoryByFile;
import com.brirozo.controller.ActionController;
import com.brirozo.entry.Media;
import com.brirozo.entry.NewsDetail;
import com.brirozo.entry.Paper;
import com.brirozo.entry.PaperData;
import com.brirozo.entry.PaperItem;
import com.brirozo.entry.PaperPackageItem;
import com.brirozo.http.HttpRequestUtils;
import com.brirozo.manager.NewsDetailManager;
import com.brirozo.manager.SystemManager;
import com.brirozo.news.act.PaperFragmentAct;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperDownLoadController {

    private FragmentActivity      context;
    private PaperFragmentAct      act;
    /**
     * Screen width and height from the activity, sent joined as "WxH" when the paper is requested.
     */
    private int[]                 metrics;
    private NewsDetailManager     detailManager;
    private HttpRequestUtils      httpRequest;

    public PaperDownLoadController(PaperFragmentAct act) {
        this.context = act.getContext();
        this.act = act;
        this.metrics = act.getMetrics();
        this.detailManager = NewsDetailManager.getInstance();
        this.httpRequest = new HttpRequestUtils();
    }

    /**
     * Expects position, date, key, pDir, type, tagId and handler in the map; DownLoadThread reads
     * each of them by these names.
     */
    public void getData(Map<String, Object> params) {
        new DownLoadThread(params).start();
    }

    /**
     * 异步线程中发送数据
     * 
     * @param arg
     */
    private void sendMessage(int arg, int position, Handler handler) {
        // Runs on the download thread. The value is stored as a string on the history entry at
        // position, in the list for the current language, and sent to the handler as both what and
        // obj with the position in arg1.
        SystemManager.getInstance().getHistoryList(act.isChn()).get(position).setDownLoad("" + arg);
        Message msg = handler.obtainMessage();
        msg.obj = "" + arg;
        msg.what = arg;
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    public class DownLoadThread extends Thread {
        private Map<String, Object> map;

        public DownLoadThread(Map<String, Object> params) {
            this.map = params;
        }

        @Override
        public void run() {

            // position is unboxed before the try block, so a missing position throws out of run
            // rather than being reported as -100.
            int position = (Integer) map.get("position");
            String date = (String) map.get("date");
            String key = (String) map.get("key");
            String pDir = (String) map.get("pDir");
            String type = (String) map.get("type");
            String tagId = (String) map.get("tagId");
            Handler handler = (Handler) map.get("handler");
            try {
                // Progress 1 is sent before connectivity is checked, so the entry leaves its
                // previous state as soon as the thread starts.
                sendMessage(1, position, handler);
                if (!CommonUtils.isNetworkConnected()) {
                    sendMessage(-100, position, handler);
                } else {
                    String isenglish;
                    // The language flag is "0" when act.isChn() is true and "1" otherwise.
                    if (act.isChn()) {
                        isenglish = "0";
                    } else {
                        isenglish = "1";
                    }

                    PaperData paperData = httpRequest.getPaper(date, metrics[0] + "x" + metrics[1], isenglish);

                    // When the response holds no pages, the save and download steps are skipped,
                    // yet the thread still sends 100 and calls downloadFinish below.
                    if (paperData != null && paperData.getData() != null
                            && CheckUtils.isNoEmptyList(paperData.getData())) {
                        // 保存ui数据
                        Map<String, Object> result = new HashMap<String, Object>();
                        result.put("type", type);
                        result.put("tag_id", tagId);
                        // The key and directory get the date and the paper's cache key appended,
                        // as PaperWebController saves and PaperFileController reads each issue.
                        result.put("key", key + date + act.getCache_key());
                        result.put("date", date);
                        result.put("path_dir", pDir + date + act.getCache_key());
                        // packageData groups each page's items in place and returns the same list,
                        // which is then saved with the issue.
                        result.put("paper_by_web", packageData(paperData.getData()));
                        ActionController.postFile(context, SavePaperByFile.class, result, null);

                        int size = paperData.getData().size();

                        // Half the page count is the base of the progress scale. Example with 10
                        // pages: lll is 5, so items 2, 3 and 4 of the first page send 2, 3 and 4,
                        // and pages 1 to 5 send 6 to 10. Pages 6 and later send nothing, and 100
                        // follows the loop.
                        int lll = size / 2;
                        // The fetch time is recorded under key plus date, without the cache key
                        // that the saved issue's key carries.
                        SystemManager.getInstance().setItemNewsInterval(key + date, System.currentTimeMillis());

                        for (int i = 0; i < size; i++) {
                            // A lost connection here, or before an item or media image, sends -100
                            // and returns without reaching downloadFinish.
                            if (!CommonUtils.isNetworkConnected()) {
                                // 网络错误
                                sendMessage(-100, position, handler);
                                return;
                            }

                            // 下载版面大图
                            ImageUtils.downLoadImageUrl(paperData.getData().get(i).getPage_pic(), null);

                            ArrayList<PaperItem> item = paperData.getData().get(i).getItems();

                            int length = item.size();
                            for (int j = 0; j < length; j++) {
                                String newsId = item.get(j).getId();
                                if (!CommonUtils.isNetworkConnected()) {
                                    // 网络错误
                                    sendMessage(-100, position, handler);
                                    return;
                                }

                                // 下载第一张图
                                if (CheckUtils.isNoEmptyList(item.get(j).getImage())
                                        && CheckUtils.isNoEmptyStr(item.get(j).getImage().get(0))) {
                                    ImageUtils.downLoadImageUrl(item.get(j).getImage().get(0), null);
                                }

                                // The detail JSON is saved before it is parsed, so an item whose
                                // JSON cannot be parsed still has its JSON stored but gets no
                                // media downloads and no recorded detail id.
                                String json = detailManager.getNewsJson(newsId, "7", "0", tagId);
                                detailManager.saveNewsDetailJson(json, newsId);
                                NewsDetail detail = null;
                                try {
                                    detail = detailManager.getNewsDetailObj(json);
                                    if (detail == null) {
                                        continue;
                                    }
                                } catch (Exception e) {
                                    continue;
                                }

                                List<Media> medias = detail.getMedias();
                                if (CheckUtils.isNoEmptyList(medias)) {
                                    int mediasSize = medias.size();
                                    for (int k = 0; k < mediasSize; k++) {
                                        Media media = medias.get(k);
                                        String img = media.getImg_url();
                                        if(CheckUtils.isNoEmptyStr(img)){
                                            if (!CommonUtils.isNetworkConnected()) {
                                                // 网络错误
                                                sendMessage(-100, position, handler);
                                                return;
                                            }
                                            
                                            // Media images are downloaded with the news id as the
                                            // second argument, unlike the page pictures and first
                                            // images, which pass null.
                                            ImageUtils.downLoadImageUrl(img, newsId);
                                        }
                                    }
                                }

                                // 下载完成，保存当前的detailid
                                if (detail != null) {
                                    // Records the detail id once its media images have been
                                    // requested.
                                    NewsDetailManager.getInstance().savePaperDownlloadDetail(detail.getId());
                                }

                                // 首页按条目发送进度
                                if (i == 0 && j < lll && j > 1) {
                                    sendMessage(j, position, handler);
                                }

                            }

                            // 每页发送一次
                            if (i < 6 && i > 0) {
                                sendMessage(lll + i, position, handler);
                            }
                        }
                    }

                    // Reached after every page has been processed, or straight away when no pages
                    // came back.
                    sendMessage(100, position, handler);
                    // 保存历史数据
                    downloadFinish(map);
                }
            }catch (Exception e) {
                // 网络错误
                if (!CommonUtils.isNetworkConnected()) {
                    // -100 is sent when the failure comes with lost connectivity, and also for
                    // any other failure, so the entry does not keep its last progress value.
                    sendMessage(-100, position, handler);
                } else {
                    try {
                        sendMessage(-100, position, handler);
                    } catch (Exception ignored) {
                    }
                }
            } 
        }

        /**
         * Pairs adjacent items on each page that share a row number into one package; an item
         * whose row number differs from the next one's gets a package of its own. At most two
         * items go in a package: for row numbers [1,1,1,2] the packages are [a,b], [c] and [d].
         * Null pages and pages without items are left unchanged.
         */
        private ArrayList<Paper> packageData(ArrayList<Paper> list) {
            for (Paper paper : list) {
                if (paper == null) {
                    continue;
                }
                if (CheckUtils.isEmptyList(paper.getItems())) {
                    continue;
                }

                ArrayList<PaperPackageItem> pItems = new ArrayList<PaperPackageItem>();
                for (int i = 0; i < paper.getItems().size(); i++) {
                    PaperPackageItem item = new PaperPackageItem();
                    ArrayList<PaperItem> items = new ArrayList<PaperItem>();
                    items.add(paper.getItems().get(i));

                    if (i < paper.getItems().size() - 1) {
                        if (paper.getItems().get(i).getRow_num().equals(paper.getItems().get(i + 1).getRow_num())) {
                            items.add(paper.getItems().get(i + 1));
                            i++;
                        }
                    }
                    item.setList(items);
                    pItems.add(item);
                }
                paper.setPackageItems(pItems);
            }

            return list;
        }

        /**
         * 更新报纸下载历史记录
         * 
         * @param result
         */
        private void downloadFinish(Map<String, Object> result) {
            // Receives the original params map, so key has no date or cache-key suffix and the
            // directory is read under "pDir". The whole history list is saved under the directory
            // plus "_history". The date, converted from yyyy-MM-dd to yyyyMMdd, is then marked
            // "100" in the map stored under the directory plus "_history_down". Any exception ends
            // the method silently after whatever steps had already run.
            if (result != null) {
                try {
                    String key = (String) result.get("key");
                    String pDir = (String) result.get("pDir");
                    String date = (String) result.get("date");

                    // 保存历史数据
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("key", key);
                    map.put("path_dir", pDir + "_history");
                    map.put("news_list_by_web", SystemManager.getInstance().getHistoryList(act.isChn()));

                    ActionController.postFile(context, SavePaperHistoryByFile.class, map, null);

                    // 保存完成，记录下载状态
                    HashMap<String, String> downs = null;
                    String newsPath = FileUtils.getFileUrl(pDir + "_history_down", key);
                    downs = (HashMap<String, String>) FileUtils.unserializeObject(newsPath);
                    // With no stored map yet, a new one is started, so the first finished download
                    // creates the file.
                    if (downs == null) {
                        downs = new HashMap<String, String>();
                    }
                    String d = CommonUtils.getFormatDate(date, "yyyy-MM-dd", "yyyyMMdd");
                    downs.put(d, "100");

                    FileUtils.serializeObject(newsPath, downs);
                } catch (Exception e) {
                   
                }

            }
        }
    }

}
