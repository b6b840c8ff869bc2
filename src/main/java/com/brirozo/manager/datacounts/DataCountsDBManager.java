/*
 * Stores per-article counters as DataCount rows keyed by article id and type through LitePal's
 * DataSupport, and keeps the DataCountsUtils cache in step after batch saves. Batch saves replace
 * matching rows, updateCount only raises a stored value or inserts a new row, and appendCount adds
 * to an existing row without inserting. Both of those writers read the first matching row's num
 * and then update all rows with the same id and type.
 */
package com.brirozo.manager.datacounts;

import android.content.ContentValues;

import com.brirozo.entry.DataCount;
import com.brirozo.entry.NewsDetail;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class DataCountsDBManager {
    /**
     * Created lazily by getInstance; the class holds no other state.
     */
    private static DataCountsDBManager manager;
    
    public static DataCountsDBManager getInstance() {
        if (manager == null) {
            manager = new DataCountsDBManager();
        }
        return manager;
    }
    
    /**
     * Returns false for an empty list or on any exception, and true otherwise.
     */
    public boolean saveDataCountsToDB(List<DataCount> lists) {
        try {
            if (CheckUtils.isEmptyList(lists)) {
                return false;
            }
            {
                int size = lists.size();
                // All deletes run before the single saveAll, so two list entries with the same id
                // and type both end up stored.
                for (int i = 0; i < size; i++) {
                    String articleid = lists.get(i).getArticleid();
                    MLog.i("saveDataCountsToDB id=" + articleid + ",type=" + lists.get(i).getType() + "count=" + lists.get(i).getNum());
                    // 第1步，删除对应数据库
                    DataSupport.deleteAll(DataCount.class, "articleid = ? and type = ?", articleid, lists.get(i).getType());
                }
                // 第2步，保存新数据
                DataSupport.saveAll(lists);
                // 第3步，更新对应内存
                for (int i = 0; i < size; i++) {
                    // The refresh goes through updateCache, which only replaces entries already
                    // cached, so articles never read before stay out of memory.
                    String articleId = lists.get(i).getArticleid();
                    List<DataCount> temp = getInstance().getDataCountById(articleId);
                    DataCountsUtils.getInstance().updateCache(articleId, temp);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    public void saveDataCountsToDB(NewsDetail detail) {
        if (detail != null) {
            String articleId = detail.getId();
            String detail_comment_count = detail.getComment_count();
            String detail_likes_count = detail.getLikes_count();
            String detail_subscribe_count = detail.getSubscribe_count();
            // Blank count strings become 0; a non-numeric string throws NumberFormatException,
            // which is not caught here.
            int int_detail_comment_count = CheckUtils.isEmptyStr(detail_comment_count) ? 0 : Integer.valueOf(detail_comment_count);
            int int_detail_likes_count = CheckUtils.isEmptyStr(detail_likes_count) ? 0 : Integer.valueOf(detail_likes_count);
            int int_detail_subscribe_count = CheckUtils.isEmptyStr(detail_subscribe_count) ? 0 : Integer.valueOf(detail_subscribe_count);
            
            // 根据updateCount方法对评论数、点赞数和关注数进行保存
            updateCount(articleId, DataCount.TYPE_COMMENT, int_detail_comment_count);
            // Because updateCount never lowers a stored value, a detail with smaller counts than
            // the database leaves those rows unchanged.
            updateCount(articleId, DataCount.TYPE_LIKE, int_detail_likes_count);
            updateCount(articleId, DataCount.TYPE_GOV, int_detail_subscribe_count);
        }
    }
    
    /**
     * Returns false for null or when save throws. There is no duplicate check, so callers such as
     * updateCount look up existing rows first.
     */
    public boolean saveDataCountToDB(DataCount data) {
        try {
            if (data != null) {
                MLog.i("saveDataCountToDB data=" + data);
                data.save();
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    
    public boolean appendCount(String articleid, String type, int desCount) {
        // Adds to the first matching row's num and writes the total to every row with that id and
        // type; stored 5 with desCount 1 makes each 6. Returns false when no row exists, because
        // nothing is inserted.
        List<DataCount> listSrcCounts = getDataCountByType(articleid, type);
        MLog.list("GGG appendCount before=", listSrcCounts);
        if (CheckUtils.isNoEmptyList(listSrcCounts)) {
            int srcCount = listSrcCounts.get(0).getNum();
            srcCount += desCount;
            ContentValues values = new ContentValues();
            values.put("num", srcCount);
            int rows = DataSupport.updateAll(DataCount.class, values, "articleid = ? and type = ?", articleid, type);
            // The rows are read again only to log them.
            List<DataCount> listtest = getDataCountByType(articleid, type);
            MLog.list("GGG appendCount after=", listtest);
            
            if (rows != 0) {
                return true;
            }
        }
        return false;
    }
    
    public boolean updateCount(String articleid, String type, int desCount) {
        List<DataCount> listSrcCount = getDataCountByType(articleid, type);
        if (!CheckUtils.isEmptyList(listSrcCount)) {
            int srcCount = listSrcCount.get(0).getNum();
            // Only an increase is written: stored 10 with desCount 8 returns false and keeps 10,
            // while 12 updates every matching row and returns true.
            if (desCount > srcCount) {
                // 只有当前数大于库里现有数时才更新
                ContentValues values = new ContentValues();
                values.put("num", desCount);
                int rows = DataSupport.updateAll(DataCount.class, values, "articleid = ? and type = ?", articleid, type);
                
                if (rows != 0) {
                    return true;
                }
            }
            return false;
        }
        else {
            // No row exists yet for this id and type, so a new one is inserted with desCount
            // whatever its value, including 0.
            MLog.i("GGG updateCount66666");
            DataCount count = new DataCount();
            count.setArticleid(articleid);
            count.setType(type);
            count.setNum(desCount);
            return saveDataCountToDB(count);
        }
    }
    
    public Map<String, List<DataCount>> getDataCounts(List<String> listArticleId) {
        // Returns null rather than an empty map for an empty id list; ids with no rows are left
        // out of the map.
        if (CheckUtils.isEmptyList(listArticleId)) {
            return null;
        }
        Map<String, List<DataCount>> map = new HashMap<String, List<DataCount>>();
        int size = listArticleId.size();
        for (int i = 0; i < size; i++) {
            String id = listArticleId.get(i);
            List<DataCount> cos = getDataCountById(id);
            if (CheckUtils.isNoEmptyList(cos)) {
                map.put(id, cos);
            }
        }
        return map;
    }
    
    public List<DataCount> getDataCountById(String articleid) {
        // Rows of every type for one article.
        return DataSupport.where("articleid = ?", articleid).find(DataCount.class);
    }
    
    public List<DataCount> getDataCountByType(String articleid, String type) {
        return DataSupport.where("articleid = ? and type = ?", articleid, type).find(DataCount.class);
    }
}
