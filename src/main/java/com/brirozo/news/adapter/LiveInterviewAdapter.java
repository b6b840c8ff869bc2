package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.brirozo.entry.CommentBlock;
import com.brirozo.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The interview room's messages in two groups: the hot ones first (when there are any), then the
 * chat, newest first. More chat loaded from the past goes to the end. After each change the page
 * is told how many groups there are, so it can open them.
 */
public class LiveInterviewAdapter extends BaseExpandableListAdapter {

	/** Told of the number of groups after a change. */
	public interface ExpandCallBack {
		void expand(int groupCount);
	}

	private final Context context;
	private final LayoutInflater inflater;
	private final ArrayList<CommentBlock> hotList = new ArrayList<CommentBlock>();
	private final ArrayList<CommentBlock> chatList = new ArrayList<CommentBlock>();
	private ExpandCallBack callBack;

	public LiveInterviewAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setCallBack(ExpandCallBack callBack) {
		this.callBack = callBack;
	}

	public void setHotList(ArrayList<CommentBlock> list) {
		hotList.clear();
		if (list != null) hotList.addAll(list);
		changed();
	}

	public void setChatList(ArrayList<CommentBlock> list) {
		chatList.clear();
		if (list != null) chatList.addAll(list);
		changed();
	}

	/** Older chat, appended after what is shown. */
	public void addMoreList(ArrayList<CommentBlock> list) {
		if (list != null) chatList.addAll(list);
		changed();
	}

	private void changed() {
		notifyDataSetChanged();
		if (callBack != null) callBack.expand(getGroupCount());
	}

	/** Id of the oldest chat message shown (where loading more goes on), or "". */
	public String getMaxId() {
		return chatList.isEmpty() || chatList.get(chatList.size() - 1).getComment_id() == null ? ""
				: chatList.get(chatList.size() - 1).getComment_id();
	}

	/** Id of the newest chat message shown (where new messages start), or "". */
	public String getSinceId() {
		return chatList.isEmpty() || chatList.get(0).getComment_id() == null ? "" : chatList.get(0).getComment_id();
	}

	private List<CommentBlock> group(int groupPosition) {
		return !hotList.isEmpty() && groupPosition == 0 ? hotList : chatList;
	}

	@Override
	public int getGroupCount() {
		return (hotList.isEmpty() ? 0 : 1) + (chatList.isEmpty() ? 0 : 1);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return group(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group(groupPosition);
	}

	@Override
	public CommentBlock getChild(int groupPosition, int childPosition) {
		return group(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.interview_group_item, parent, false);
		}
		boolean hot = !hotList.isEmpty() && groupPosition == 0;
		((TextView) convertView.findViewById(R.id.interview_group_title))
				.setText(hot ? R.string.interview_hot : R.string.interview_chat);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.interview_item, parent, false);
		}
		CommentBlock comment = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.interview_name))
				.setText(comment.getUser() == null ? "" : comment.getUser().getName());
		((TextView) convertView.findViewById(R.id.interview_time)).setText(comment.getTime());
		((TextView) convertView.findViewById(R.id.interview_content)).setText(comment.getContent());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
