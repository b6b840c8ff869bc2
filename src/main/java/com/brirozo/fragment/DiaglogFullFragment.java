/*
 * Shows one full-screen image page whose drawable resource id comes in the arguments under resPic.
 * When the "is" argument is true, tapping the image closes the DialogPopWindow that owns the page.
 */
package com.brirozo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirozo.tool.Tool;
import com.brirozo.view.DialogPopWindow;

public class DiaglogFullFragment extends Fragment implements View.OnClickListener {

	int resPic = 0;
	boolean is = false;
	DialogPopWindow dialogPopWindow;

	public DiaglogFullFragment() {
		super();
	}

	/**
	 * Only this constructor sets dialogPopWindow. With the no-arg one (as on restore), a click on
	 * the last page dismisses the parent DialogPopWindow instead.
	 */
	public DiaglogFullFragment(DialogPopWindow dialogPopWindow) {
		super();
		this.dialogPopWindow = dialogPopWindow;
	}

	ImageView imagView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments must be set before the view is created. A missing resPic reads as 0 and a
		// missing "is" as false.
		resPic = getArguments().getInt("resPic");
		is = getArguments().getBoolean("is", false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		imagView = new ImageView(getActivity());
		imagView.setLayoutParams(lp);
		// FIT_XY stretches the bitmap to fill the view without keeping its aspect ratio.
		imagView.setScaleType(ImageView.ScaleType.FIT_XY);
		imagView.setOnClickListener(this);
		
		// If decoding fails, the exception is swallowed and the page shows an empty ImageView.
		try {
			imagView.setImageBitmap(Tool.inSampleSize(getActivity(), resPic, 1));
		} catch (Exception e) {
		}
		return imagView;
	}

	@Override
	public void onClick(View v) {
		// With "is" false, taps do nothing.
		if (is && dialogPopWindow != null) {
			dialogPopWindow.dismiss();
		} else if (is && getParentFragment() instanceof DialogPopWindow) {
			((DialogPopWindow) getParentFragment()).dismiss();
		}

	}

}
