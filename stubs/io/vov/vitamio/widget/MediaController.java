// Stands in for the app's customised Vitamio io.vov.vitamio.widget.MediaController (controls of the
// native player): it keeps the listeners the app gives it and shows nothing.
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {

	public interface IvAllOnclickListener {
		void onClick(View v);
	}

	public interface onSeekBarChangeListener {
		void onChange();
	}

	private final boolean fromXml;
	private final FrameLayout container;
	private IvAllOnclickListener ivAllOnclickListener;
	private onSeekBarChangeListener changeListener;

	public MediaController(Context context, boolean fromXml, FrameLayout container) {
		super(context);
		this.fromXml = fromXml;
		this.container = container;
	}

	public void setIvAllOnclickListener(IvAllOnclickListener listener) {
		ivAllOnclickListener = listener;
	}

	public void setChangeListener(onSeekBarChangeListener listener) {
		changeListener = listener;
	}

}
