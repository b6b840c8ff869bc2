/*
 * Builds one navigation page from its arguments: the "height" argument sets the text height, and
 * the "index" argument picks the colours and forms the label. The page shows the index followed by
 * a fixed suffix.
 */
package com.brirozo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.news.R;

public class NavigationFragment extends Fragment {
	private View view;
	private RelativeLayout fragmentLay;
	private TextView textView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.navigation_fragment, null);
		textView = (TextView) view.findViewById(R.id.fragment_text);
		fragmentLay = (RelativeLayout) view.findViewById(R.id.framgment_lay);
		// getArguments() must be non-null before the view is created. A key that is absent reads
		// as 0, which gives the even-index colours.
		int height = getArguments().getInt("height");
		int count = getArguments().getInt("index");
		textView.setHeight(height);
		// Colours alternate by parity. Index 4 gives 4 % 2 == 0, so red with black text. Index 3
		// gives 1, so blue with white text. Index -3 gives -1, which also lands in the blue
		// branch.
		if (count % 2 == 0) {
			fragmentLay.setBackgroundColor(Color.RED);
			textView.setTextColor(Color.BLACK);
		} else {
			fragmentLay.setBackgroundColor(Color.BLUE);
			textView.setTextColor(Color.WHITE);
		}
		textView.setText(count+"子导航");
		return view;
	}
}
