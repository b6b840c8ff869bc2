/*
 * Builds a brand ad from JSON carried in the ad record. The record's style must be one of three
 * image styles. Type-0 entries of the data array become image URLs and type-1 entries the title,
 * and the same JSON object seeds the click model. After parsing, the view is built, click handling
 * is attached, and loaded and render success are reported in one pass. A parse problem or an
 * unknown style becomes error 10009.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress.ad;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressAd;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressListener;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built from the JSON in adData.getCode() rather than from a network library. Loading completes
 * synchronously inside loadAd.
 */
public class FFNativeExpressBrandAd extends FFNativeExpressAd {
    private FFAdClickModel clickModel;

    public FFNativeExpressBrandAd(Context context, int ctrlId, String appId, String pid, FFItemDataModel adData, FFNativeExpressListener listener) {
        super(context, ctrlId, appId, pid, adData, listener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(adData.getCode());
            setExpressBean(jsonObject);
        } catch (JSONException e) {
            adError(new FFAdError(10009, e.getMessage()));
            return;
        }
        // Reached only after parsing succeeded, since a JSONException returns early.
        clickModel = new FFAdClickModel(jsonObject);
        // createAdView must precede registerViewForInteraction, which sets the click listener on
        // expressView.
        createAdView();
        adLoadSuccess();
        registerViewForInteraction();
        callAdLoaded();
        callAdRenderSuccess();
    }

    @Override
    public void render() {

    }


    protected void setExpressBean(JSONObject jsonObject) throws JSONException {
        switch (adData.getStyle()) {
            case "I_SINGLE_IMAGE_INFO":
            case "I_GROUP_IMAGE_INFO":
            case "I_IMAGE_TEXT_INFO":
                expressBean.setIconText(adData.getIconText());
                expressBean.setAdStyle(adData.getStyle());
                JSONArray jsonArray;
                try {
                    // A missing data array gives null here; the NullPointerException from length()
                    // is rethrown below as JSONException and so ends in error 10009.
                    jsonArray = jsonObject.optJSONArray("data");
                    ArrayList<String> arrayList = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-object element throws ClassCastException, which is rethrown as
                        // JSONException as well.
                        JSONObject datas = (JSONObject) jsonArray.opt(i);
                        int type = datas.optInt("type");
                        // Entries type 0 "a", type 1 "T", type 0 "b" give images [a, b] and title
                        // T; other types are ignored, and a later type-1 entry overwrites the
                        // title.
                        if (type == 0) {
                            //图片
                            String imgUrl = datas.optString("content");
                            arrayList.add(imgUrl);
                            // The same list instance is set each time, so images added later are
                            // still seen by the bean.
                            expressBean.setImgList(arrayList);
                        } else if (type == 1) {
                            String title = datas.optString("content");
                            expressBean.setTitle(title);
                        }
                    }
                } catch (Exception e) {
                    throw new JSONException(e.getMessage());
                }
                break;
            default:
                // Any other style is rejected, and loadAd reports it as error 10009.
                throw new JSONException(adData.getStyle() + "不存在");
        }

        setAdMaterial();


    }

    @Override
    protected void adExposure() {
        super.adExposure();
        callAdExposure();
    }

    private void registerViewForInteraction() {
        expressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adClick();
                callAdClick();
                // Click order: base click hook, listener, then the click manager acting on
                // clickModel.
                FFAdClickMgr.getInstance().click(context, clickModel);
            }
        });
    }
}
