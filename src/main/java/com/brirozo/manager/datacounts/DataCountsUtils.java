/*
 * Serves per-article counters from an in-memory LRU cache keyed by article id. After a miss the
 * cache is loaded from DataCountsDBManager on a background thread, and startFromWeb fills it from
 * the network. A miss returns null at once, so the typed getters give 0 (or -1 for statuses) until
 * the load finishes and a later call hits the cache. startFromWeb fetches on a new thread, saves
 * the rows through the database manager, then reads them back from the database and puts every
 * article found into the cache. The instance, the cache and the HTTP helper are shared between the
 * caller's thread and these background threads.
 */
package com.brirozo.manager.datacounts;

import android.support.v4.util.LruCache;

import com.brirozo.base.MThread;
import com.brirozo.entry.BaseResult;
import com.brirozo.entry.DataCount;
import com.brirozo.entry.Result;
import com.brirozo.http.HttpRequestUtils;
import com.brirozo.http.NetCallBack;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.EnityUtils;
import com.brirozo.utils.MLog;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataCountsUtils {
    private static DataCountsUtils utils;
    /**
     * Holds at most 300 article entries, because LruCache counts each entry as size 1 unless
     * sizeOf is overridden; beyond that the least recently used entry is evicted.
     */
    private LruCache<String, List<DataCount>> cache = new LruCache<String, List<DataCount>>(300);// 缓存已访问的评论数据，减少对数据库的操作
    /**
     * Created lazily on the first fetch thread and reused afterwards.
     */
    private HttpRequestUtils httpRequestUtils;
    
    public static DataCountsUtils getInstance() {
        if (utils == null) {
            utils = new DataCountsUtils();
        }
        return utils;
    }
    
    /**
     * Only refreshes an article already in the cache; an uncached id is not added, and its first
     * read loads it from the database.
     */
    public void updateCache(String articleId, List<DataCount> dataCounts){
        if (articleId != null) {
            if (cache.get(articleId) != null) {
                cache.put(articleId, dataCounts);
            }
        }
    }
    
    public Map<String, List<DataCount>> getArticleCounts(List<String> listArticleId) {
        return DataCountsDBManager.getInstance().getDataCounts(listArticleId);
    }
    
    public List<DataCount> getArticleCount(final String articleId) {
        MLog.i("getArticleCount articleId=" + articleId);
        // On a hit the cached list itself is returned, so callers and addLikeCount share the same
        // DataCount objects.
        List<DataCount> cacheDataCount = cache.get(articleId);// 先取缓存
        if (cacheDataCount != null) {
            MLog.list("**getArticleCount articleId inCache " + articleId, cacheDataCount);
        } else {
            MLog.i("getArticleCount articleId not in cache" + articleId);
            // 缓存中没有时，异步从数据库加载到缓存，本次返回null
            MThread mtData = new MThread() {

                @Override
                public void doTask() {
                    List<DataCount> temp = DataCountsDBManager
                            .getInstance().getDataCountById(articleId);
                    // An empty result is cached too, so an article with no rows keeps returning an
                    // empty list and default counts without reloading.
                    if (temp != null) {
                        cache.put(articleId, temp);
                    }
                }
            };
            mtData.start();
        }
        return cacheDataCount;
    }
    
    /**
     * 获取评论数
     * 
     * @return
     */
    public int getCommentCount(String articleId) {
        // The first DataCount of this type wins; the result is 0 when the article is not cached
        // yet or has no comment row.
        List<DataCount> dataCounts = getArticleCount(articleId);
        if (dataCounts != null) {
            for (DataCount dataCount : dataCounts) {
                if (DataCount.TYPE_COMMENT.equals(dataCount.getType())) {
                    return dataCount.getNum();
                }
            }
        }
        return 0;
    }
    
    /**
     * 获取点赞数
     * 
     * @return
     */
    public int getLikeCount(String articleId) {
        List<DataCount> dataCounts = getArticleCount(articleId);
        if (dataCounts != null) {
            for (DataCount dataCount : dataCounts) {
                if (DataCount.TYPE_LIKE.equals(dataCount.getType())) {
                    return dataCount.getNum();
                }
            }
        }
        return 0;
    }
    
    /**
     * 获取参与数
     * 
     * @return
     */
    public int getJoinCount(String articleId) {
        List<DataCount> dataCounts = getArticleCount(articleId);
        if (dataCounts != null) {
            for (DataCount dataCount : dataCounts) {
                if (DataCount.TYPE_JOIN.equals(dataCount.getType())) {
                    return dataCount.getNum();
                }
            }
        }
        return 0;
    }
    
    /**
     * 获取关注数
     * 
     * @return
     */
    public int getSubscribeCount(String articleId) {
        List<DataCount> dataCounts = getArticleCount(articleId);
        if (dataCounts != null) {
            for (DataCount dataCount : dataCounts) {
                if (DataCount.TYPE_GOV.equals(dataCount.getType())) {
                    return dataCount.getNum();
                }
            }
        }
        return 0;
    }
    
    /**
     * 获取求助状态，没有时返回-1
     * 
     * @return
     */
    public int getHelpStatus(String articleId) {
        // Returns -1 rather than 0 so that a missing status can be told apart from status 0.
        List<DataCount> dataCounts = getArticleCount(articleId);
        if (dataCounts != null) {
            for (DataCount dataCount : dataCounts) {
                if (DataCount.TYPE_HELP.equals(dataCount.getType())) {
                    return dataCount.getNum();
                }
            }
        }
        return -1;
    }
    
    /**
     * 获取直播状态
     * 
     * @return
     */
    public int getLiveStatus(String articleId) {
        List<DataCount> dataCounts = getArticleCount(articleId);
        if (dataCounts != null) {
            for (DataCount dataCount : dataCounts) {
                if (DataCount.TYPE_LIVE.equals(dataCount.getType())) {
                    return dataCount.getNum();
                }
            }
        }
        return -1;
    }
    
    /**
     * Maps live status 1, 2 and 3 to their labels; -1 from a missing status and any other number
     * give "".
     */
    public String getLiveStringStatus(int num) {
        if (1 == num) {
            return "预告";
        } else if ( 2 == num) {
            return "直播中";
        } else if ( 3 == num) {
            return "已结束";
        } else {
            return "";
        }
    }
    
    public String getLiveStringStatus(String articleId) {
        // Reads through the cache, so the first call for an uncached article yields "".
        int num = getLiveStatus(articleId);
        MLog.i("getLiveStringStatus articleId=" + articleId);
        MLog.i("getLiveStringStatus num=" + num);
        return getLiveStringStatus(num);
    }
    
    /**
     * 单击点赞按钮后，把数据库点赞数加1，这个方法优先操作缓存数据
     * @return
     */
    public boolean addLikeCount(String articleId) {
        // The cached like count is raised in place on the shared list, so readers see the new
        // value at once, before the database write.
        List<DataCount> dataCounts = cache.get(articleId);
        if (CheckUtils.isNoEmptyList(dataCounts)) {
            for (DataCount dataCount : dataCounts) {
                if (DataCount.TYPE_LIKE.equals(dataCount.getType())) {
                    int count = dataCount.getNum();
                    count++;
                    dataCount.setNum(count);
                    break;
                }
            }
        }
        
         // The database row is raised by 1 on its own. If no like row exists there, nothing is
         // inserted and false is returned.
         return DataCountsDBManager.getInstance().appendCount(articleId,
         DataCount.TYPE_LIKE, 1);
    }
    
    /**
     * 从网络获取后，保存到本地数据库，并把数据提前保存到内存
     */
    public void startFromWeb(final List<String> listArticleIdWithTypes) {
        MLog.i("startFromWeb cacheaaaa");
        // All work happens on the worker thread started by getWebDataCounts, which only ever calls
        // onSuccess; onFailure and onNetworkUnavailable are never invoked from it.
        getWebDataCounts(listArticleIdWithTypes, new NetCallBack() {
            
            @Override
            public void onSuccess(int tag, Object object, Result r) {
                MLog.i("startFromWeb cache onSuccess");
                // 10 is the tag getWebDataCounts passes with every success.
                if (10 == tag) {
                    try {
                        List<DataCount> lists = (List<DataCount>)object;
                        // Saving deletes and replaces the rows for each returned id and type, and
                        // refreshes only articles already cached.
                        DataCountsDBManager.getInstance().saveDataCountsToDB(lists);
                        // The request list is passed through EnityUtils.unformatArticleIds, and
                        // the result supplies both the ids read back from the database and the
                        // cache keys.
                        List<String> listArticleIds = EnityUtils
                                .unformatArticleIds(listArticleIdWithTypes);
                        Map<String, List<DataCount>> map = DataCountsDBManager.getInstance().getDataCounts(listArticleIds);
                        MLog.i("startFromWeb cache 111111");
                        if (map != null) {
                            Set<String> keySet = map.keySet();
                            for (String id : keySet) {
                                MLog.list("startFromWeb cache id=" + id, map.get(id));
                                // Unlike updateCache, this adds articles that were not cached
                                // before and replaces any existing entry.
                                cache.put(id, map.get(id));
                                
                            }
                        }
                    } catch (Exception e) {
                        // A cast or database failure is only printed, and the cache keeps whatever
                        // was put in before the failure.
                        e.printStackTrace();
                    }
                }
                
            }
            
            @Override
            public void onNetworkUnavailable(int tag) {
                MLog.i("startFromWeb cache onNetworkUnavailable");
            }
            
            @Override
            public void onFailure(int tag, Throwable t, Result r) {
                MLog.i("startFromWeb cache onFailure");
            }
        });
    }
    
    /**
     * No callback fires when the result or its data is null, so a failed request ends silently.
     */
    private void getWebDataCounts(final List<String> listArticleIdWithTypes, final NetCallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                if (httpRequestUtils == null) {
                    httpRequestUtils = new HttpRequestUtils();
                }
                // The blocking request runs here, off the caller's thread.
                BaseResult result = httpRequestUtils.getDataCounts(listArticleIdWithTypes);
                if (result != null) {
                    if (result.getData()!= null) {
                        callBack.onSuccess(10,result.getData(), result.getResult());
                    }
                    
                }
            }
        }.start();
        
    }
}
