/*
 * Preference row with an icon, a title and a summary. The two-argument constructor reads their
 * values from XML attributes into fields, and onBindView applies them each time the row's view is
 * bound. The setters write straight to the bound views, so they need onBindView to have run once;
 * before that the view fields are null. The other constructors read no attributes, so imgId stays
 * 0 and the texts stay null.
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

public class ImagePreferenceView extends Preference {
	/**
	 * Falls back to ico_sina_normal when the XML gives no image.
	 */
	int imgId;
	String titleId;
	String contentId;

	ImageView img;
	MyTextView title, content;

	public static final int SINA = 1;
	public static final int QQWEIBO = 2;
	public static final int QQ = 3;

	public ImagePreferenceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImagePreferenceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getTypedArray(context, attrs);
	}

	public ImagePreferenceView(Context context) {
		super(context);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
		return inflater.inflate(R.layout.preference_img, null);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		img = (ImageView) view.findViewById(R.id.preference_img_img);
		title = (MyTextView) view.findViewById(R.id.preference_img_title);
		content = (MyTextView) view.findViewById(R.id.preference_img_content);
		setImg(imgId);
		setTitle(titleId);
		setSummy(contentId);
	}

	public void getTypedArray(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.preference);
			// Indices 0, 1 and 2 follow the attribute order of R.styleable.preference, and recycle
			// returns the array to the system once it has been read.
			imgId = mTypedArray.getResourceId(0, R.drawable.ico_sina_normal);
			titleId = mTypedArray.getString(1);
			contentId = mTypedArray.getString(2);
			mTypedArray.recycle();
		}
	}

	public void setImg(int res) {
		img.setImageResource(res);
	}

	public void setTitle(String t) {
		title.setText(t);
	}

	public void setSummy(String t) {
		content.setText(t);
	}

	/**
	 * Takes a color resource id and resolves it through getColor.
	 */
	public void setSummyColor(int Color) {
		content.setTextColor(getContext().getResources().getColor(Color));
	}
}
