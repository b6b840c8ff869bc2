/*
 * Supplies AudioView's controls from the same title-bar layout that AudioFocusView uses, with
 * previous and next drawn half-transparent, no share button and an empty showNotify. It also adds
 * getters that expose AudioView's inherited control fields, such as the play/stop checkbox and the
 * seek bar, to outside callers.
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

import com.brirozo.news.R;

public class AudioSubjectView extends AudioView{

    public AudioSubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public View onFindBackground(LayoutInflater inflater) {
        // No night-mode variant is chosen; this layout is used in both modes.
        return inflater.inflate( R.layout.layout_listen_mp3_title,null);
    }

    @Override
    public CheckBox onFindCb_playOrStop(View parent) {
        return (CheckBox) parent.findViewById(R.id.cb_playOrStop);
    }

    @Override
    public CheckBox onFindCb_goAhead(View parent) {
        return (CheckBox) parent.findViewById(R.id.cb_go_ahead);
    }

    @Override
    public ImageView onFindBtn_previous(View parent) {
        ImageView btn_previous = (ImageView) parent.findViewById(R.id.btn_previous);
        // Alpha 128 of 255 halves the background opacity; the button needs a background drawable,
        // or getBackground() returns null and the call throws.
        btn_previous.getBackground().setAlpha(128);

        return btn_previous;
    }

    @Override
    public ImageView onFindBtn_next(View parent) {
        ImageView btn_next = (ImageView) parent.findViewById(R.id.btn_next);
        btn_next.getBackground().setAlpha(128);
        return btn_next;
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
        // This layout has no share control.
        return null;
    }

    @Override
    public void showNotify(boolean showNotify) {

    }

    /**
     * Each getter returns the inherited field as it stands; nothing in this class assigns these
     * fields.
     */
    public CheckBox getPlayorStop() {
        return cb_playOrStop;
    }

    public CheckBox getCb_goAhead() {
        return cb_goAhead;
    }

    public ImageView getBtn_previous() {
        return btn_previous;
    }

    public ImageView getBtn_next() {
        return btn_next;
    }

    public SeekBar getSeekbar() {
        return seek_bar;
    }

    public TextView getTv_time() {
        return tv_time;
    }


}
