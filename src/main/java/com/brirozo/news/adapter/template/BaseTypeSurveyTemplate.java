/*
 * Shows a two-choice poll row and sends the user's vote. getView binds the first GroupData of the
 * group: the title, both choice labels, their counts, and a progress bar filled from the first
 * choice's count. If SurveyDateUtils already holds the article id, the result bar is shown;
 * otherwise the two choice buttons are. A button click runs doSurvey, which starts a NetTask3 with
 * the article id and chosen poll id. Its callback records the article as voted and then shows and
 * animates the bar only if the row's click layout still carries the same GroupData as its tag,
 * which getView sets on each bind.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.entry.SurveyChoice;
import com.brirozo.http.IBindData3;
import com.brirozo.http.NetTask3;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.survey.SurveyDateUtils;
import com.brirozo.news.R;
import com.brirozo.utils.AnimUtils;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;

import java.util.List;

public class BaseTypeSurveyTemplate {

	public static View getView(View convertView, NewsGroup newsGroup,
			LayoutInflater inflater, boolean isOnlyWifi, Context context,
			BaseAdapter adapter) {
		// The holder comes from the recycled view's tag; a null view or a view tagged with another
		// holder type causes a new inflation.
		AdapterUtils.BaseTypeSurveyViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new AdapterUtils.BaseTypeSurveyViewHolder();
			convertView = inflater.inflate(R.layout.template_base_type_survey,
					null);
			initView(viewHolder, convertView);
		} else {
			Object tag = convertView.getTag();
			if (tag instanceof AdapterUtils.BaseTypeSurveyViewHolder) {
				viewHolder = (AdapterUtils.BaseTypeSurveyViewHolder) tag;
			} else {
				viewHolder = new AdapterUtils.BaseTypeSurveyViewHolder();
				convertView = inflater.inflate(
						R.layout.template_base_type_survey, null);
				initView(viewHolder, convertView);
			}
		}
		initStyle(viewHolder, convertView);

		// A null group or empty data list leaves the row as a previous bind set it.
		if (newsGroup != null) {
			List<GroupData> groupDatas = newsGroup.getGroup_data();
			if (CheckUtils.isNoEmptyList(groupDatas)) {
				// Only the first entry is used, and its survey_choice list must hold at least two
				// choices, because indexes 0 and 1 are read without a size check.
				GroupData groupData = groupDatas.get(0);
				String title = groupData.getShort_title();
				String childTile0 = groupData.getSurvey_choice().get(0)
						.getPoll_title();
				String childTitle1 = groupData.getSurvey_choice().get(1)
						.getPoll_title();
				// The first choice's count drives the bar: "62%" parses to 62.0 and the cast gives
				// progress 62; "45.5" gives 45.
				float support = covert(groupData);
				int progress = (int) support;
				AdapterUtils.showTitleView(viewHolder.mTitle, title, null);

				// Index 0 is the supporting choice and index 1 the opposing one, matching
				// doSurvey's choice lookup.
				viewHolder.mYes_lay.setOnClickListener(new SurveyListener(
						viewHolder, 0, groupData, adapter));
				viewHolder.mNo_lay.setOnClickListener(new SurveyListener(
						viewHolder, 1, groupData, adapter));
				viewHolder.mSeek_bar.setProgress(progress);
				// The callback in doSurvey compares against this tag to tell whether the row still
				// shows this poll.
				viewHolder.mSurvey_click_lay.setTag(groupData);
				// The two result texts are laid out in mirror order: "title   count" for the first
				// choice and "count   title" for the second.
				viewHolder.mYes_p.setText(childTile0
						+ "   "
						+ groupData.getSurvey_choice().get(0).getPoll_count());
				viewHolder.mNo_p.setText(groupData.getSurvey_choice().get(1)
						.getPoll_count()
						+ "   " + childTitle1);
				viewHolder.mYes.setText(childTile0);
				viewHolder.mNo.setText(childTitle1);

				// The saved-id check decides between showing results and showing the vote buttons
				// on every bind, so recycled rows match the current item.
				if (SurveyDateUtils.isSurvey(groupData.getId())) {
					setSeekBarVisible(viewHolder);
				} else {
					setSeekBarInVisible(viewHolder);
				}

			}
		}
		return convertView;
	}

	/**
	 * Reads only the first choice's count, strips any "%" and parses it as a float; an empty
	 * choice list, or any exception from a null or unparsable count, yields 0.
	 */
	private static float covert(GroupData data) {
		try {
			if (CheckUtils.isNoEmptyList(data.getSurvey_choice())) {
				String temp = data.getSurvey_choice().get(0).getPoll_count();
				if (temp.contains("%")) {
					return Float.parseFloat(temp.replace("%", ""));
				} else {
					return Float.parseFloat(temp);
				}
			}
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}
		return 0;
	}

	/**
	 * 投票 [0]是支持，[1]是不支持
	 * 
	 * @param str
	 * @param data
	 */
	private static void doSurvey(int str, final GroupData data,
			BaseAdapter adapter, AdapterUtils.BaseTypeSurveyViewHolder holder) {
		// The holder is copied into a final local so the anonymous callback can capture it.
		final AdapterUtils.BaseTypeSurveyViewHolder viewHolder = holder;
		String articleId = data.getId();
		// The poll id of the clicked choice, indexed 0 or 1 as passed by SurveyListener, is what
		// gets sent.
		String choice = data.getSurvey_choice().get(str).getPoll_id();
		// The callback ignores tag and object. Whenever it runs it saves the article as voted, and
		// shows and animates the bar only if the row still holds this data.
		IBindData3 modifyData3 = new IBindData3() {
			@Override
			public void bindData(int tag, Object object) {

					SurveyDateUtils.saveSurveyNewsId(data.getId());
					if (viewHolder.mSurvey_click_lay.getTag() != data) {
						return;
					}
					BaseTypeSurveyTemplate.setSeekBarVisible(viewHolder);
					AnimUtils.doSueveySeekBar(viewHolder.mSeek_bar.getProgress(), viewHolder.mSeek_bar);

			}
		};
		// The task reports back through modifyData3; its execute arguments are the article id, the
		// chosen poll id and an empty string.
		NetTask3 task = new NetTask3(modifyData3, 8);
		task.execute(articleId, choice, "");
	}

	/**
	 * Click handler for one choice button, holding the holder, choice index and data captured when
	 * the row was bound.
	 */
	static class SurveyListener implements View.OnClickListener {

		int isSupport;
		GroupData data;
		BaseAdapter adapter;
		AdapterUtils.BaseTypeSurveyViewHolder holder;

		private SurveyListener(AdapterUtils.BaseTypeSurveyViewHolder holder1,
				int isSupport1, GroupData data1, BaseAdapter adapter1) {
			this.holder = holder1;
			this.isSupport = isSupport1;
			this.data = data1;
			this.adapter = adapter1;
		}

		@Override
		public void onClick(View v) {
			// Each click starts a new request for the captured choice.
			BaseTypeSurveyTemplate.doSurvey(isSupport, data, adapter, holder);
		}

	}

	/**
	 * 显示那个进度条的控件，隐藏点击支持的view
	 * 
	 * @param viewHolder
	 */
	private static void setSeekBarVisible(AdapterUtils.BaseTypeSurveyViewHolder viewHolder) {
		// INVISIBLE rather than GONE keeps the hidden layout's space, so swapping the two does not
		// change the row's layout.
		viewHolder.mSurvey_click_lay.setVisibility(View.INVISIBLE);
		viewHolder.mSurvey_seekbar_lay.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏那个进度条的控件，显示点击支持的view
	 * 
	 * @param viewHolder
	 */
	private static void setSeekBarInVisible(AdapterUtils.BaseTypeSurveyViewHolder viewHolder) {
		viewHolder.mSurvey_click_lay.setVisibility(View.VISIBLE);
		viewHolder.mSurvey_seekbar_lay.setVisibility(View.INVISIBLE);
	}

	/**
	 * Divider colours are applied on every bind so recycled rows follow the current style.
	 */
	private static void initStyle(AdapterUtils.BaseTypeSurveyViewHolder viewHolder,
			View convertView) {
		StyleManager.getInstance().setItemDividLine(viewHolder.mLine);
		StyleManager.getInstance().setItemDividBackground(viewHolder.mLing_bg);
	}

	/**
	 * Every widget the bind and vote code touch is looked up once here, and the holder is stored
	 * as the tag for reuse.
	 */
	private static void initView(AdapterUtils.BaseTypeSurveyViewHolder viewHolder,
			View convertView) {
		viewHolder.mLing_bg = convertView.findViewById(R.id.ling_bg);
		viewHolder.mTitle = (TextView) convertView.findViewById(R.id.title);
		viewHolder.mConvertview_lay = (RelativeLayout) convertView
				.findViewById(R.id.convertview_lay);
		viewHolder.mSurvey_seekbar_lay = (LinearLayout) convertView
				.findViewById(R.id.survey_seekbar_lay);
		viewHolder.mIcon_yes_p = (ImageView) convertView
				.findViewById(R.id.icon_yes_p);
		viewHolder.mYes_p = (TextView) convertView.findViewById(R.id.yes_p);
		viewHolder.mIcon_no_p = (ImageView) convertView
				.findViewById(R.id.icon_no_p);
		viewHolder.mNo_p = (TextView) convertView.findViewById(R.id.no_p);
		viewHolder.mSeek_bar = (ProgressBar) convertView
				.findViewById(R.id.seek_bar);
		viewHolder.mSurvey_click_lay = (LinearLayout) convertView
				.findViewById(R.id.survey_click_lay);
		viewHolder.mIcon_yes = (ImageView) convertView
				.findViewById(R.id.icon_yes);
		viewHolder.mYes = (TextView) convertView.findViewById(R.id.yes);
		viewHolder.mIcon_no = (ImageView) convertView
				.findViewById(R.id.icon_no);
		viewHolder.mNo = (TextView) convertView.findViewById(R.id.no);
		viewHolder.mLine = convertView.findViewById(R.id.line);

		viewHolder.mYes_lay = (RelativeLayout) convertView
				.findViewById(R.id.yes_lay);
		viewHolder.mNo_lay = (RelativeLayout) convertView
				.findViewById(R.id.no_lay);

		convertView.setTag(viewHolder);
	}

}
