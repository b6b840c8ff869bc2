/*
 * Stores string content as UTF-8 files in the app's files directory, or in the cache directory
 * when the files directory is null. Each file's last successful write time is kept through
 * SharedPreferenceUtil under the key fileName + "_update_time". writeToCache first deletes any
 * copy from both directories, then writes the file, then stamps the time. readCache looks in the
 * files directory before the cache directory. isCacheValid judges freshness from that stamp alone
 * and does not check that the file still exists.
 */
package com.sdk.ad.base.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CacheUtils {
    
    /**
     * 写缓存文件到手机
     * @param fileName 保存的文件名
     * @param content 文件内容
     */
    public static void writeToCache(Context context, String fileName, String content){
        // The cache directory is used only when getFilesDir returns null, which matches the order
        // readCache searches in.
        File cacheDir = context.getFilesDir();
        if(cacheDir == null){
            cacheDir = context.getCacheDir();
        }
        if(cacheDir == null){
            return;
        }
        
        // The file is deleted from both directories before writing, so an older copy in the other
        // directory cannot be found by readCache after this write.
        CacheUtils.deleteCache(context, fileName);
        
        File cacheFile = new File(cacheDir.getPath() + "/"
            + fileName);
        
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(cacheFile);
            fos.write(content.getBytes("UTF-8"));
            fos.flush();
            // The time is stamped only after the bytes are written and flushed. If writing throws,
            // the partial file is removed and the stamp is cleared.
            CacheUtils.setCacheUpdateTime(context, fileName, System.currentTimeMillis());
        } catch (Exception e) {
            cacheFile.delete();
            CacheUtils.setCacheUpdateTime(context, fileName, 0);
        } finally {
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }
    
    /**
     * 读取缓存
     */
    public static String readCache(Context context, String fileName){
        // Returns null at once when the files directory is null. The cache directory is searched
        // only when the files directory exists but has no such file.
        File cacheDir = context.getFilesDir();
        if(cacheDir == null){
            return null;
        }
        File cacheFile = new File(cacheDir.getPath() + "/" + fileName);
        
        if(!cacheFile.exists()){
            cacheDir = context.getCacheDir();
            if(cacheDir == null){
                return null;
            }
            cacheFile = new File(cacheDir.getPath() + "/" + fileName);
            if(!cacheFile.exists()){
                return null;
            }
        }
        
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(cacheFile);
            // The buffer is sized from available() and filled by a single read. An empty file
            // yields "".
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if(fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }
    
    /**
     * 删除缓存
     */
    public static void deleteCache(Context context, String fileName){
        // Both directories are cleared, so after this call neither one holds a copy under that
        // name.
        File cacheDir = context.getFilesDir();
        File cacheFile = new File(cacheDir.getPath() + "/" + fileName);
        if(cacheFile.exists()){
            cacheFile.delete();
        }
        
        cacheDir = context.getCacheDir();
        cacheFile = new File(cacheDir.getPath() + "/" + fileName);
        if(cacheFile.exists()){
            cacheFile.delete();
        }
    }
    
    /**
     * 缓存是否处于有效期
     * @param maxTime 最大有效时间，单位毫秒
     */
    public static boolean isCacheValid(Context context, String fileName, long maxTime){
        long updateTime = getCacheUpdateTime(context, fileName);
        long currTime = System.currentTimeMillis();
        // Example: with maxTime 60000 and a stamp 10000 ms old, the result is true. A stamp of 0
        // (never written, or a failed write) gives an interval equal to the current epoch millis,
        // which is invalid for any smaller maxTime. A negative interval, when the stamp lies in
        // the future, also counts as invalid.
        long intervalTime = currTime - updateTime;
        return !(intervalTime > maxTime || intervalTime < 0);
    }
    
    /**
     * 获取缓存更新时间
     * @return 最后更新时间
     */
    public static long getCacheUpdateTime(Context context, String fileName){
        // Returns 0 when no write has ever been stamped for this name.
        return SharedPreferenceUtil.getLong(context, fileName + "_update_time", 0);
    }
    
    /**
     * 缓存更新时间
     * @param updateTime 更新时间
     */
    public static void setCacheUpdateTime(Context context, String fileName, long updateTime){
        SharedPreferenceUtil.putLong(context, fileName + "_update_time", updateTime);
    }
}
