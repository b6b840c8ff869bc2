/*
 * A preference row with a single clickable text view whose taps are passed on to an
 * OnButtonClickListener. onCreateView inflates preference_offline. onBindView makes this object
 * the click listener and sets the label, so every bind refreshes both. The XML attributes are read
 * into imgId and titleId during construction.
 */
package com.brirozo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirozo.news.R;
import com.brirozo.tool.Value;

public class OffLinePreferenceView extends Preference implements
		android.view.View.OnClickListener {
	MyTextView title;
	String titleId;
	int imgId;

	public interface OnButtonClickListener {
		public void OnButtonClick();
	}

	OnButtonClickListener onButtonClickListener;

	public OffLinePreferenceView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		getTypedArray(context, attrs);
	}

	public OffLinePreferenceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getTypedArray(context, attrs);
	}

	public OffLinePreferenceView(Context context) {
		super(context);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		return li.inflate(R.layout.preference_offline, null);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		title = (MyTextView) view.findViewById(R.id.preference_offline_button);
		title.setOnClickListener(this);
		// The label comes from the shared Value.downloading_text at each bind, not from titleId,
		// so changing that value and rebinding updates the text.
		settitle(Value.downloading_text);
	}

	public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
		this.onButtonClickListener = onButtonClickListener;
	}
	
	public void getTypedArray(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
					R.styleable.preference);
			// Unlike ListPreferenceView, an absent icon attribute falls back to a drawable here
			// rather than 0.
			imgId = mTypedArray.getResourceId(0, R.drawable.ico_sina_normal);
			titleId = mTypedArray.getString(1);
			mTypedArray.recycle();
		}
	}

	public void settitle(String t) {
		title.setText(t);
	}

	@Override
	public void onClick(View v) {
		// The listener is called directly, so setOnButtonClickListener must have been called
		// before the row can first be clicked.
		onButtonClickListener.OnButtonClick();

	}

}
