/*
 * Builds a black full-screen frame in code, with a VideoView filling it and a white title strip
 * laid over its top, then streams the URL taken from the intent. An empty or missing URL closes
 * the screen right after the layout is set. Otherwise a MediaController gives the play controls,
 * the video's completion finishes the activity, and onPause pauses playback.
 */
package com.brirozo.news.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.brirozo.news.R;

/**
 * An article's video full screen. Extras: "video_url" and "video_title". The video's end closes
 * the screen.
 */
public class VideoFullScreenActivity extends Activity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window; it is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        videoView = new VideoView(this);
        TextView title = new TextView(this);
        title.setId(R.id.tv_title);
        title.setTextColor(0xFFFFFFFF);
        title.setText(getIntent().getStringExtra("video_title"));
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the video, so the FrameLayout draws it on top; its height wraps the text.
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        String url = getIntent().getStringExtra("video_url");
        // TextUtils.isEmpty covers both null and "", so a missing extra also closes the screen.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoView is set before the URL check, so it exists here even when onCreate finished
        // early.
        videoView.pause();
    }
}
