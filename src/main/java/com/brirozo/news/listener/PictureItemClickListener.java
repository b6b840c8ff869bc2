/*
 * Opens the detail screen that DetailsDispatcher picks for a picture set, passing the tapped
 * picture's index so the viewer starts at that picture.
 */
package com.brirozo.news.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brirozo.entry.GroupData;
import com.brirozo.news.ui.PictureDetailActivity;

/** A picture of a picture-set row: a tap opens the set's viewer at that picture. */
public class PictureItemClickListener implements View.OnClickListener {

	private final Context context;
	private final GroupData data;
	private final String imageIndex;

	public PictureItemClickListener(Context context, GroupData data, String imageIndex) {
		this.context = context;
		this.data = data;
		this.imageIndex = imageIndex;
	}

	@Override
	public void onClick(View v) {
		Intent intent = DetailsDispatcher.getDetailIntent(context, data.getCategory_id(), data.getNews_link(),
				data.getType(), data.getTitle(), null);
		// A null intent from DetailsDispatcher leaves the tap without effect.
		if (intent == null) {
			return;
		}
		// The index goes in as a String extra.
		intent.putExtra(PictureDetailActivity.START_POSITION, imageIndex);
		context.startActivity(intent);
	}
}
