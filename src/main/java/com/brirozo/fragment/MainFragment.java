package com.brirozo.fragment;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirozo.news.R;
import com.brirozo.tool.Tool;

/**
 * Base fragment that lays a full-size placeholder image over its content; a click on the image is
 * forwarded to an OnImgClickListener.
 */
public class MainFragment extends Fragment implements View.OnClickListener {
	OnImgClickListener onImgClickListener;
	ViewGroup rootLayout;
	View view;
	ImageView img = null;

	/**
	 * Inserts the image at child index 1 of the root view, replacing one already shown; resId 0
	 * or a failing resource falls back to the no-content image. Any failure is swallowed.
	 */
	public void setLoading(OnImgClickListener onImgClickListener, int resId) {
		removeLoading();
		try {

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			img = new ImageView(getActivity());
			img.setBackgroundColor(getResources().getColor(R.color.white));
			img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			img.setLayoutParams(lp);
			img.setOnClickListener(this);
			this.onImgClickListener = onImgClickListener;
			try {
				rootLayout = (ViewGroup) this.getView();
				rootLayout.addView(img, 1);
			} catch (ClassCastException e) {
				Log.e("jia", "RelativeLayout must");
			}

			if (resId == 0) {
				Tool.setImage(getActivity(), img, R.drawable.default_hq_none);
			} else {
				try {
					Tool.setImage(getActivity(), img, resId);
				} catch (Exception e) {
					Tool.setImage(getActivity(), img, R.drawable.default_hq_none);
				}
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Removes the placeholder image if one is shown and then forgets it. Failures are only
	 * logged.
	 */
	public void removeLoading() {
		try {

			if (img != null) {
				rootLayout = (ViewGroup) this.getView();
				rootLayout.removeView(img);
				img = null;
			}

		} catch (Exception e) {
			Log.e("jia", "RelativeLayout must");
		}
	}

	public interface OnImgClickListener {
		public void onClick();
	}

	@Override
	public void onClick(View v) {
		onImgClickListener.onClick();
	}
}
