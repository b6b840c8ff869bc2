/*
 * Builds a dialog with two buttons and an animated speech image, choosing the day or night layout
 * once, at construction, from StyleManager. Callers take the buttons to attach their own handlers
 * and start or stop the image's animation. show reapplies the background so it matches the mode at
 * the moment the dialog is shown.
 */
package com.brirozo.entry;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;

/**
 * 语音对话框
 */
public class VoiceDialog extends Dialog {
	
	private android.widget.Button left_btn ;
	
	private android.widget.Button right_btn ;
	
	private ImageView speech ;
	
	private AnimationDrawable speechanim ;
	
	private View speech_dilog_bg;
	
	public VoiceDialog(Context context, int theme) {
		super(context,theme);
		initView();
	}
	
	private void initView(){
		if(StyleManager.getInstance().isNightMode()){
			setContentView(R.layout.voice_dialog_night);
		} else {
			setContentView(R.layout.voice_dialog);
		}
		
		speech_dilog_bg = findViewById(R.id.speech_dilog_bg);
		// Touching outside the dialog does not close it.
		setCanceledOnTouchOutside(false);
		left_btn = (android.widget.Button)findViewById(R.id.left) ;
		right_btn = (android.widget.Button)findViewById(R.id.right) ;
		speech = (ImageView)findViewById(R.id.speech) ;
		// The speech view's drawable must be an AnimationDrawable, or this cast throws and
		// construction fails.
		speechanim = (AnimationDrawable) speech.getDrawable() ;
	}
	
	public android.widget.Button getLeft_btn(){
		return left_btn ;
	}
	
	public android.widget.Button getRight_btn(){
		return right_btn ;
	}
	
	public void startAnim(){
		speechanim.start() ;
	}
	public void stopAnim(){
		speechanim.stop() ;
	}

	@Override
	public void show() {
		// The check is needed because findViewById returns null when the layout has no view with
		// that id.
		if (speech_dilog_bg != null) {
			if (StyleManager.getInstance().isNightMode()) {
				speech_dilog_bg.setBackgroundResource(R.drawable.speech_bg_night);
			} else {
				speech_dilog_bg.setBackgroundResource(R.drawable.speech_bg);
			}
		}
		super.show();
	}
	
}
