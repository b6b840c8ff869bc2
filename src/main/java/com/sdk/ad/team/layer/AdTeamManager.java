/*
 * Holds one ad scene's ad-source teams. Each entry of a bidding or non-bidding config list becomes
 * a key of provider and position type. That key is recorded in its own list and in a combined
 * list, while AdTeamConfig fills mTeamMap with the team configs for those keys. The request flow
 * feeds data in through setBiddingData and setNoBiddingData and walks the key lists to find each
 * team. At the end it calls reportRequestData to send one summary of every team's request actions.
 */
package com.sdk.ad.team.layer;

import com.sdk.ad.AdCriticalActionReporter;
import com.sdk.ad.base.network.CommonParam;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.config.AdTeamConfig;
import com.sdk.ad.core.AdBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdTeamManager {

    private String mSceneId;
    private HashMap<String, AdTeamConfig> mTeamMap;
    /**
     * Union of the bidding and non-bidding keys in first-seen order; a key present in both lists
     * appears here only once.
     */
    private List<String> mAllKeyList;
    private List<String> mBiddingKeyList;
    private List<String> mNoBiddingKeyList;

    /**
     * 构造一个AdTeamManager
     *
     * @param sceneId  广告场景ID
     */
    public AdTeamManager(String sceneId) {
        mSceneId = sceneId;
        mTeamMap = new HashMap<>();
        mAllKeyList = new ArrayList<>();
        mBiddingKeyList = new ArrayList<>();
        mNoBiddingKeyList = new ArrayList<>();
    }

    /**
     * Builds each key as provider + "_" + position type, so provider p with type 3 gives "p_3". A
     * key already in the list is not added again, and an entry that throws while parsing is
     * skipped without stopping the loop. A null target list or a null or empty array changes
     * nothing.
     */
    private void setupTeamList(List<String> keyList, JSONArray list) {
        if (keyList == null) {
            return;
        }
        if (list != null && list.length() > 0) {
            for (int i = 0; i < list.length(); i++) {
                try {
                    JSONObject json = list.getJSONObject(i);
                    AdSourceConfigBase config = new AdSourceConfigBase(json, mSceneId);
                    String key = config.getAdProvider() + "_" + config.getAdPosType();
                    if (!keyList.contains(key)) {
                        keyList.add(key);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    public AdTeamConfig getAdTeamConfig(String teamKey) {
        return mTeamMap.get(teamKey);
    }

    /**
     * Returns the field itself rather than a copy, so keys added by later set calls show up in the
     * returned list.
     */
    public List<String> getAllTeamList() {
        return mAllKeyList;
    }

    public List<String> getBiddingTeamList() {
        return mBiddingKeyList;
    }

    public List<String> getNoBiddingTeamList() {
        return mNoBiddingKeyList;
    }

    /**
     * Collects each team's request actions into "re". When an ad is given, each entry whose "pid"
     * equals the ad's code id gets "em" set to the ad's eCPM cut to an int and is stored as "mx";
     * if several match, the last one wins. Any exception aborts the whole report after printing
     * the stack trace.
     */
    public void reportRequestData(AdBase ad) {
        JSONObject criticalRow = new JSONObject();
        try {
            criticalRow.put("sd", mSceneId); // 场景ID
            criticalRow.put("action", "request"); // 动作：加载广告回调action为request
            JSONArray requestList = new JSONArray();
            for (int i = 0; i < mAllKeyList.size(); i++) {
                String teamKey = mAllKeyList.get(i);
                AdTeamConfig teamConfig = mTeamMap.get(teamKey);
                teamConfig.collectRequestAction(requestList);
            }
            criticalRow.put("re", requestList);
            if (ad != null) {
                for (int i = 0; i < requestList.length(); i++) {
                    JSONObject actionJson = requestList.getJSONObject(i);
                    if (actionJson.getString("pid").equals(ad.getAdConfig().getCodeId())) {
                        actionJson.put("em", (int)ad.getECpm());
                        criticalRow.put("mx", actionJson); // 最优广告对应的请求数据
                    }
                }
            }
            AdCriticalActionReporter.getInstance().reportAction(criticalRow.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置竞价广告配置，解析后将生成team_configs.
     *
     * @param list  竞价广告config列表
     */
    public void setBiddingData(JSONArray list) {
        setupTeamList(mBiddingKeyList, list);
        setupTeamList(mAllKeyList, list);
        AdTeamConfig.addConfig(mSceneId, mTeamMap, list, 3);
    }

    /**
     * 设置非竞价广告配置，解析后将生成team_configs，并记录常用参数
     *
     * @param jsonData  非竞价广告config列表与常用参数
     */
    public void setNoBiddingData(JSONObject jsonData) {
        // The source list is read from "sl"; if that key is missing, no new keys are added.
        setupTeamList(mNoBiddingKeyList, jsonData.optJSONArray("sl"));
        setupTeamList(mAllKeyList, jsonData.optJSONArray("sl"));
        AdTeamConfig.parserConfigFromJSON(mSceneId, mTeamMap, jsonData);
        // 记录rm & cl值
        CommonParam.getInstance().mRmMap.put(mSceneId, jsonData.optInt("rm", 0));
        CommonParam.getInstance().mClMap.put(mSceneId, jsonData.optInt("cl", 0));
    }
}
