/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
 * members that the project calls. A load answers with one plain ad built from the request (its slot
 * id); an empty slot id fails through the error callback.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One plain picture ad, titled after its slot; a tap on a registered view is a click. */
public class NativeResponse {
    private final String slot;

    NativeResponse(String slot) {
        this.slot = slot;
    }

    public enum MaterialType { NORMAL, VIDEO, HTML }

    public String getECPMLevel() { return "100"; }
    public String getBaiduLogoUrl() { return ""; }
    public String getBrandName() { return "Baidu"; }
    public MaterialType getMaterialType() { return MaterialType.NORMAL; }
    public List<String> getMultiPicUrls() { return new ArrayList<>(); }
    public int getMainPicWidth() { return 690; }
    public int getMainPicHeight() { return 388; }
    public boolean isNeedDownloadApp() { return false; }
    public String getAppPackage() { return ""; }
    public int getDownloadStatus() { return -1; }
    public String getDesc() { return "An ad for slot " + slot; }
    public String getIconUrl() { return ""; }
    public String getImageUrl() { return ""; }
    public String getTitle() { return "Baidu ad " + slot; }
    public String getPublisher() { return "Baidu"; }
    public String getAppFunctionLink() { return ""; }
    public String getAppPermissionLink() { return ""; }
    public String getAppPrivacyLink() { return ""; }
    public String getAppVersion() { return ""; }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        List<View> all = new ArrayList<>();
        if (clickViews != null) all.addAll(clickViews);
        if (creativeViews != null) all.addAll(creativeViews);
        for (View view : all) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        container.post(listener::onADExposed);
    }

    /** No shake or slide widget in this stand-in. */
    public View renderShakeView(int width, int height, AdShakeViewListener listener) {
        return null;
    }

    public View renderSlideView(int width, int height, int repeat, AdShakeViewListener listener) {
        return null;
    }

    public interface AdInteractionListener {
        void onADExposed();
        void onADExposureFailed(int code);
        void onADStatusChanged();
        void onAdClick();
        void onAdUnionClick();
    }

    public interface AdShakeViewListener {
        void onDismiss();
    }
}
