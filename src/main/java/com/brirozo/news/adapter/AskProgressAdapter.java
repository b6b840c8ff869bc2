/*
 * Lists the user's questions, one row each, with the title, the time asked and an answered or
 * unanswered label taken from the item's status.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirozo.entry.Ask;
import com.brirozo.news.R;

import java.util.ArrayList;
import java.util.List;

/** The user's own questions: title, time asked, and whether the government has answered (status "3"). */
public class AskProgressAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<Ask> askList = new ArrayList<Ask>();

	public AskProgressAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public List<Ask> getAskList() {
		// Returns the live list, not a copy; changes made through it show after the next notify.
		return askList;
	}

	/**
	 * This does not call notifyDataSetChanged, so the caller must do so after setting a list. null
	 * becomes an empty list, so getCount never fails.
	 */
	public void setAskList(List<Ask> askList) {
		this.askList = askList == null ? new ArrayList<Ask>() : askList;
	}

	@Override
	public int getCount() {
		return askList.size();
	}

	@Override
	public Ask getItem(int position) {
		return askList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ask_progress_item, parent, false);
		}
		// Only status "3" reads as answered; any other value, null included, shows unanswered.
		// Calling equals on the literal keeps a null status from throwing.
		Ask ask = getItem(position);
		((TextView) convertView.findViewById(R.id.ask_title)).setText(ask.getTitle());
		((TextView) convertView.findViewById(R.id.ask_time)).setText(ask.getQuestionTime());
		((TextView) convertView.findViewById(R.id.feedback_state))
				.setText("3".equals(ask.getStatus()) ? R.string.ask_answered : R.string.ask_unanswered);
		return convertView;
	}
}
