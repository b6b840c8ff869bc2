/*
 * Full-screen video variant of the reward video fragment. It parses the ad JSON from the intent,
 * then builds a video view that holds the inherited buttons plus a skip button, which starts
 * hidden. When a message 2 arrives whose arg1 equals skipTime, the skip button is shown. Pressing
 * skip stops playback, moves to the next view and reports state 6. States are sent as local
 * broadcasts whose action equals FFJumpUtil.FULLSCREENTAG.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.content.Intent;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.dordevel.ffadsdk.FFCore.R;
import com.dordevel.ffadsdk.FFCore.layout.FFVideoView;

import org.json.JSONException;
import org.json.JSONObject;

public class FFFullScreenVideoFragment extends FFRewardVideoFragment {

    /**
     * Taken from the video's "skip" field, 5 when absent, and compared against arg1 of message 2
     * in onHandleMessage.
     */
    private int skipTime;

    @Override
    protected void initData(Intent intent) {
        // With a null intent every field keeps its default.
        if (intent != null) {
            String data = intent.getStringExtra("data");
            try {
                // If data is not valid JSON or has no "video" object, the exception is logged and
                // none of the JSON fields below are set. Missing optional keys fall back instead:
                // the button text to 下载, the duration to 15 and the skip time to 5.
                JSONObject jsonObject = new JSONObject(data);
                JSONObject videoJsonObject = jsonObject.getJSONObject("video");
                vTitle = jsonObject.optString("title");
                vDesc = jsonObject.optString("desc");
                btn = jsonObject.optString("btn", "下载");
                imgUrl = jsonObject.optString("bgimg");
                logoUrl = jsonObject.optString("logourl");
                countDown = videoJsonObject.optInt("duration", 15);
                cover = videoJsonObject.optString("cover");
                skipTime = videoJsonObject.optInt("skip", 5);
            } catch (JSONException e) {
                FFAdLogger.e(e.getMessage());
            }
            // These extras are read even when the JSON parse failed.
            source = intent.getStringExtra("source");
            videoPath = intent.getStringExtra("videoPath");
            uuid = intent.getStringExtra("uuid");
        }
    }

    @Override
    protected View setupDataView() {
        // The video view is the root. The download button, close button, skip button and bottom
        // view are added to it in that order.
        FFVideoView videoView = new FFVideoView(mActivity);
        videoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        createVideoView(videoView);
        View downView = createBtn();
        addButtons(videoView, downView);
        addCloseBtn(videoView);
        addSkipBtn(videoView);
        videoView.addView(createBottomView());
        centerLayout = createCenterView();
        return videoView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.video_skip) {
            // Skipping sets countDown to -1, stops and releases the player, switches to the next
            // view and reports state 6.
            countDown = -1;
            if (mediaPlayer != null) {
                mediaPlayer.stopAndRelease();
            }
            showNext();
            sendCallback(6);
        }
    }

    private void addSkipBtn(ViewGroup root) {
        TextView view = new TextView(mActivity);
        view.setBackgroundDrawable(FFShapeUtil.createCycleRectangleShape(mActivity, "#7f444444", "#7fffffff", 1.5f, 10.0f));
        view.setId(R.id.video_skip);
        // Hidden until onHandleMessage sees the matching tick.
        view.setVisibility(View.GONE);
        view.setText("跳过");
        view.setTextColor(0xffffffff);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // With a 20dp margin, the padding is 10dp on the left and right and 5dp on the top and
        // bottom.
        int margin = FFDensityUtil.dip2px(mActivity, 20);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.rightMargin = margin;
        layoutParams.topMargin = margin;
        view.setPadding(margin / 2, margin / 4, margin / 2, margin / 4);

        root.addView(view, layoutParams);
        view.setOnClickListener(this);
    }

    @Override
    protected void showNext() {
        // The skip button is hidden before the parent switches views, so it does not stay over the
        // next screen.
        mRoot.findViewById(R.id.video_skip).setVisibility(View.GONE);
        super.showNext();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Only an exact match reveals the button. For example, with skipTime 5 it appears when
        // arg1 is 5, and every message still reaches the parent.
        if (msg.what == 2 && msg.arg1 == skipTime) {
            mRoot.findViewById(R.id.video_skip).setVisibility(View.VISIBLE);
        }
        super.onHandleMessage(msg);
    }

    @Override
    protected void sendCallback(int state, int errCode) {
        Intent intent = new Intent("FFFullScreenVideoAd");
        intent.putExtra("uuid", uuid);
        intent.putExtra("callback", state);
        // An error code of 0 adds no errCode extra, so receivers see the extra only for real
        // errors.
        if (errCode != 0) {
            intent.putExtra("errCode", errCode);
        }
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }
}
