/*
 * Carries out a click on a self-served ad from its FFAdClickModel. The shared instance picks deep
 * link, download or page by the click type, and then runs the optional afterClick callback.
 * Downloads go to FFAdDownMgr, and in-app pages go to FFJumpUtil.
 */
package com.dordevel.ffadsdk.Common.Util.AdClick;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.ui.FFJumpUtil;

/**
 * What a click on a self-served ad does: type 1 opens the H5 page (in the SDK's web page or the
 * browser), type 2 downloads the app, type 3 opens the deep link and falls back to the page or the
 * download when no app takes it.
 */
public class FFAdClickMgr {
    private static final FFAdClickMgr INSTANCE = new FFAdClickMgr();

    public static FFAdClickMgr getInstance() {
        return INSTANCE;
    }

    public void click(Context context, FFAdClickModel model) {
        click(context, model, null);
    }

    public void click(Context context, FFAdClickModel model, View.OnClickListener afterClick) {
        // With no context or model, nothing happens and afterClick is not called either.
        if (context == null || model == null) {
            return;
        }
        switch (model.getAdClickType()) {
            case 3:
                if (!openDeepLink(context, model.getDeepLink())) {
                    // When the deep link fails, a download URL wins over the page.
                    if (!TextUtils.isEmpty(model.getDownUrl())) {
                        download(context, model);
                    } else {
                        openPage(context, model);
                    }
                }
                break;
            case 2:
                download(context, model);
                break;
            case 1:
                openPage(context, model);
                break;
            // Unknown types do nothing, but afterClick still runs.
            default:
                break;
        }
        if (afterClick != null) {
            // The callback always receives a null view.
            afterClick.onClick(null);
        }
    }

    private boolean openDeepLink(Context context, String deepLink) {
        if (TextUtils.isEmpty(deepLink)) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no app to take the link, false is returned before startActivity, so the caller
        // falls back instead of throwing.
        if (intent.resolveActivity(context.getPackageManager()) == null) return false;
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            FFAdLogger.e("deeplink", e);
            return false;
        }
    }

    private void openPage(Context context, FFAdClickModel model) {
        String url = model.getClickThrough();
        if (TextUtils.isEmpty(url)) return;
        // Only the exact value "browser" opens an outside browser; null or any other value uses
        // the SDK's web page.
        if ("browser".equals(model.getBrowser())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                FFAdLogger.e("browser", e);
            }
        } else {
            FFJumpUtil.jumpWeb(context, url);
        }
    }

    private void download(Context context, FFAdClickModel model) {
        if (TextUtils.isEmpty(model.getDownUrl())) return;
        // The Wi-Fi question is allowed only when downAction is "0"; for "1" or null, the download
        // starts without asking.
        FFAdDownMgr.getInstance().download(context, model.getDownUrl(), "0".equals(model.getDownAction()));
    }
}
