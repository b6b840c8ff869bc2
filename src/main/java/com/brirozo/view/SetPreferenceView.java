/*
 * Shows a preference row from its own layout, filled with an image, title and summary taken from
 * XML attributes. The two constructors that receive attributes store those values through
 * getTypedArray. onBindView then finds the row's views and pushes the stored values into them.
 * With the one-argument constructor nothing is stored.
 */
package com.brirozo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirozo.news.R;
import com.brirozo.tool.Tool;

public class SetPreferenceView extends Preference {
	/**
	 * These view fields are reassigned on every onBindView, so they point at the row bound most
	 * recently.
	 */
	MyTextView title;
	MyTextView summy;
	ImageView img;
	int imgId;
	String titleId;
	String summyId;

	public SetPreferenceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getTypedArray(context, attrs);
	}

	public SetPreferenceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getTypedArray(context, attrs);
	}

	public SetPreferenceView(Context context) {
		super(context);
	}
   
	@Override
	protected View onCreateView(ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent.
		return inflater.inflate(R.layout.preference_set, null);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		title = (MyTextView) view.findViewById(R.id.preference_set_title);
		summy = (MyTextView) view.findViewById(R.id.preference_set_summy);
		img = (ImageView) view.findViewById(R.id.preference_set_img);
		// Missing views or attributes are silently ignored
		try {
			// Order matters: a NullPointerException thrown here skips every setter after it.
			settitle(titleId);
			setsummy(summyId);
			setimg(imgId);
		} catch (NullPointerException e) {
		}
	}

	public void getTypedArray(Context context, AttributeSet attrs) {
		if (attrs != null) {
			// Attribute indices: 0 = image, 1 = title, 2 = summary
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.preference);
			// Zero is the default when no image attribute is given.
			imgId = typedArray.getResourceId(0, 0);
			titleId = typedArray.getString(1);
			summyId = typedArray.getString(2);
			// Recycle only after all three values are read.
			typedArray.recycle();
		}
	}

	/**
	 * These setters need onBindView to have run first, or their view field is null.
	 */
	public void settitle(String s) {
		title.setText(s);
	}

	public void setsummy(String s) {
		summy.setText(s);
	}

	public void setimg(int i) {
		img.setImageBitmap(Tool.inSampleSize(getContext(), i, 1));
	}
}
