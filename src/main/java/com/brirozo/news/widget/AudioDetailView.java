/*
 * Supplies the concrete views for the AudioView hooks on an audio detail screen, inflating a day
 * or night layout and looking up the play/stop, more, back, time, seek bar and share controls in
 * it. It has no go-ahead, previous or next controls, so those hooks return null, and showNotify is
 * left empty.
 */
package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;

public class AudioDetailView extends AudioView{

    public AudioDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onFindBackground(LayoutInflater inflater) {
        View view;
        // The layout is picked from the night-mode setting at the moment of the call; a later mode
        // switch does not re-inflate it.
        if(StyleManager.getInstance().isNightMode()){
            view = inflater.inflate( R.layout.layout_audio_detail_night,null);
        }else {
            view = inflater.inflate( R.layout.layout_audio_detail,null);
        }
        return view;
    }

    @Override
    public CheckBox onFindCb_playOrStop(View parent) {
        // Each finder searches the view returned by onFindBackground; findViewById yields null
        // when the id is absent from that layout.
        return (CheckBox) parent.findViewById(R.id.cb_playOrStop);
    }

    @Override
    public CheckBox onFindCb_goAhead(View parent) {

        return null;
    }

    @Override
    public ImageView onFindBtn_previous(View parent) {

        return null;
    }

    @Override
    public ImageView onFindBtn_next(View parent) {

        return null;
    }

    @Override
    public ImageView onFindBtn_more(View parent) {
        return (ImageView) parent.findViewById(R.id.btn_more);
    }

    @Override
    public ImageView onFindBtn_back(View parent) {
        return (ImageView) parent.findViewById(R.id.iv_back);
    }

    @Override
    public TextView onFindTv_time(View parent) {
        return (TextView) parent.findViewById(R.id.tv_time);
    }

    @Override
    public SeekBar onFindSeekBar(View parent) {
        return (SeekBar) parent.findViewById(R.id.seek_bar);
    }

    @Override
    public ShareButton onFindBtn_share(View parent) {
        return (ShareButton) parent.findViewById(R.id.btn_share);
    }

    @Override
    public void showNotify(boolean showNotify) {

    }
}
