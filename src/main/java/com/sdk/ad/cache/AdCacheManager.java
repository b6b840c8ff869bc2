/*
 * Keeps one process-wide cache of preloaded ads per scene id, each scene a TreeSet ordered from
 * highest to lowest scaled eCPM. Callers add with addSceneCache, read the best usable entry with
 * getAdCache and then drop it with consumeAdCache, while the read methods delete expired entries
 * they walk past. The public methods synchronize on the single instance, which guards the HashMap
 * and its sets; the private helpers that change the sets are called from inside them.
 */
package com.sdk.ad.cache;

import android.text.TextUtils;

import com.sdk.ad.base.util.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class AdCacheManager {
    private static final boolean DEBUG_LOG = false;
    private static volatile AdCacheManager instance = null;

    /**
     * 广告预加载缓存，第一维字符串键=sceneId，第二维按ecpm排序的广告缓存优先级队列
     */
    private final HashMap<String, Collection<AdCacheData>> cacheAdObjMap = new HashMap<>();

    private AdCacheManager() {
    }

    // 将广告加入场景的优先级队列，队列不存在时先创建
    private boolean addAdCache(String sceneId, AdCacheData cacheData) {
        if (TextUtils.isEmpty(sceneId) || cacheData == null) {
            throw new RuntimeException("sceneId and cacheData can not null");
        }
        Collection<AdCacheData> queue = this.cacheAdObjMap.get(sceneId);
        if (queue == null) {
            // Order is higher eCPM first, then the more recently added entry among equal prices,
            // and on a full tie the identity hashes decide; e.g. two 12.5 entries iterate newest
            // first, followed by an 8.0 entry.
            queue = new TreeSet<>(new Comparator<AdCacheData>() {
                public int compare(AdCacheData l, AdCacheData r) {
                    if (l == r) return 0;
                    if (r.getECpmUy() > l.getECpmUy()) {
                        return 1;
                    } else if ((r.getECpmUy() == l.getECpmUy()) && (r.addTime > l.addTime)) {
                        return 1;
                    } else if ((r.getECpmUy() == l.getECpmUy()) && (r.addTime == l.addTime)) {
                        return Integer.compare(System.identityHashCode(r), System.identityHashCode(l));
                    }
                    return -1;
                }
            });
            this.cacheAdObjMap.put(sceneId, queue);
        }
        // TreeSet.contains goes by the comparator rather than equals, so this refuses re-adding
        // the same wrapper; an entry that is already expired is also refused and false is
        // returned.
        if (queue.contains(cacheData) || !cacheData.canUse()) return false;
        queue.add(cacheData);
        return true;
    }

    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    private void printCacheQueue(Collection<AdCacheData> queue) {
        if (queue == null) return;
        StringBuffer sb = new StringBuffer(91);
        for (AdCacheData data : queue) {
            sb.append(data.getAdProvider());
            sb.append('-');
            sb.append(data.getAdPosType());
            sb.append('-');
            sb.append(data.getECpmUy());
            sb.append('-');
            sb.append(data.getAdId());
            sb.append('-');
            sb.append(data.addTime);
            sb.append('|');
        }
        LogUtils.d("[AdCacheManager|quene]" + sb.append(']').toString());
    }

    // 从对列中删除指定广告
    private boolean removeAdCache(AdCacheData cacheData) {
        // Looks the set up by the config's scene id, so the entry is found only if that matches
        // the key it was added under; TreeSet.remove also matches by comparator.
        Collection<AdCacheData> queue = this.cacheAdObjMap.get(cacheData.getSceneId());
        if (queue != null && queue.size() > 0) {
            return queue.remove(cacheData);
        }
        return false;
    }

    // 删除优先级最低的缓存，由于是按照优先级排列过的所以直接遍历得出最后一个即可
    private void removeMinLowCache(String sceneId) {
        Collection<AdCacheData> queue = this.cacheAdObjMap.get(sceneId);
        int pos = 0;
        // Walks to the last position, which the ordering makes the lowest eCPM (the oldest among
        // equal prices), and removes it through the iterator so the set stays consistent.
        if (queue != null && queue.size() > 0) {
            for (Iterator iterator = queue.iterator(); iterator.hasNext(); ) {
                iterator.next();
                if (pos == queue.size() - 1) {
                    iterator.remove();
                    break;
                }
                pos++;
            }
        }
    }

    // 添加新缓存信息，超过缓存上限时删除优先级最低的缓存
    public synchronized void addSceneCache(String sceneId, AdCacheData newCache, int maxCache) {
        if (TextUtils.isEmpty(sceneId) || newCache == null) {
            return;
        }

        // The add result is not checked; the count comes from getAdCacheList, which first purges
        // expired entries, so only live ads count toward the limit. Example: with maxCache 5 and
        // six live entries the lowest one is dropped; one entry at most is removed per call.
        AdCacheManager.getInstance().addAdCache(sceneId, newCache);
        int cacheCount = AdCacheManager.getInstance().getAdCacheCount(sceneId);
        if (cacheCount > maxCache) {
            removeMinLowCache(sceneId);
        }
    }

    public synchronized void consumeAdCache(AdCacheData cacheData) {
        if (cacheData == null) {
            return;
        }
        removeAdCache(cacheData);
    }

    public synchronized AdCacheData getAdCache(String sceneId) {
        if (TextUtils.isEmpty(sceneId)) throw new RuntimeException("sceneId can not null");
        Collection<AdCacheData> queue = this.cacheAdObjMap.get(sceneId);
        if (queue != null && queue.size() > 0) {
            // Returns the highest-priced usable entry without removing it, so consumeAdCache has
            // to follow; expired entries ahead of it are deleted on the way, and null comes back
            // when nothing is usable.
            for (Iterator iterator = queue.iterator(); iterator.hasNext(); ) {
                AdCacheData adCacheData = (AdCacheData) iterator.next();
                if (adCacheData.canUse()) {
                    return adCacheData;
                }
                iterator.remove();
            }
        }
        return null;
    }

    public synchronized int getAdCacheCount(String sceneId) {
        List<AdCacheData> queue = getAdCacheList(sceneId);
        return queue == null ? 0 : queue.size();
    }

    public synchronized List<AdCacheData> getAdCacheList(String sceneId) {
        // Returns a new list in priority order, never null, and removes unusable entries from the
        // stored set as a side effect.
        List<AdCacheData> adCacheDataList = new ArrayList<>();
        Collection<AdCacheData> queue = this.cacheAdObjMap.get(sceneId);
        if (queue != null && queue.size() > 0) {
            for (Iterator iterator = queue.iterator(); iterator.hasNext(); ) {
                AdCacheData adCacheData = (AdCacheData) iterator.next();
                if (adCacheData.canUse()) {
                    adCacheDataList.add(adCacheData);
                } else {
                    iterator.remove();
                }
            }
        }
        return adCacheDataList;
    }
}
