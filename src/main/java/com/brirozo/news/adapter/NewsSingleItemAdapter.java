/*
 * Supplies the rows of a news list: incoming NewsGroup lists are flattened so that most groups
 * become one row per data item, each row gets an integer view type, and getView hands the row to a
 * template class that builds or recycles its view. convertData does the flattening and then passes
 * the rows through NewsGroupUtils.addNewsGroup and ADManager.insertAdvert; the result replaces
 * newsGroups, which getCount, getItem, getView and getMaxId all read. getItemViewType picks a type
 * from the group style, or else from the first data item's view_type string, and getView switches
 * on that number. The fragment is used both during conversion and when choosing types for style
 * "2" rows. Neither setNewsGroups nor addMoreData calls notifyDataSetChanged.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.ADManager;
import com.brirozo.manager.SettingManager;
import com.brirozo.news.adapter.template.BaseTypeAdvert3Template;
import com.brirozo.news.adapter.template.BaseTypeAdvert4Template;
import com.brirozo.news.adapter.template.BaseTypeAsk2Template;
import com.brirozo.news.adapter.template.BaseTypeAudioSeekTemplate;
import com.brirozo.news.adapter.template.BaseTypeAudioTitle1Template;
import com.brirozo.news.adapter.template.BaseTypeAudioTitle2Template;
import com.brirozo.news.adapter.template.BaseTypeCommentTemplate;
import com.brirozo.news.adapter.template.BaseTypeFlashesTemplate;
import com.brirozo.news.adapter.template.BaseTypeFocusAskTemplate;
import com.brirozo.news.adapter.template.BaseTypeFocusAudioTemplate;
import com.brirozo.news.adapter.template.BaseTypeFocusImgTemplate;
import com.brirozo.news.adapter.template.BaseTypeFocusLocalTemplate;
import com.brirozo.news.adapter.template.BaseTypeGovHomeTemplate;
import com.brirozo.news.adapter.template.BaseTypeGroup3Template;
import com.brirozo.news.adapter.template.BaseTypeGroup4Template;
import com.brirozo.news.adapter.template.BaseTypeHelp1Template;
import com.brirozo.news.adapter.template.BaseTypeHelp2Template;
import com.brirozo.news.adapter.template.BaseTypeHelp3Template;
import com.brirozo.news.adapter.template.BaseTypeHotWordTemplate;
import com.brirozo.news.adapter.template.BaseTypeImg1Template;
import com.brirozo.news.adapter.template.BaseTypeImgsTemplate;
import com.brirozo.news.adapter.template.BaseTypeNewsTemplate;
import com.brirozo.news.adapter.template.BaseTypeNormalCardTemplate;
import com.brirozo.news.adapter.template.BaseTypeSurveyTemplate;
import com.brirozo.news.adapter.template.BaseTypeTopic2Template;
import com.brirozo.news.adapter.template.BaseTypeTopicAboutByGdvTemplate;
import com.brirozo.news.adapter.template.BaseTypeTopicButtonTemplate;
import com.brirozo.news.adapter.template.BaseTypeTopicCardTemplate;
import com.brirozo.news.adapter.template.BaseTypeTopicFocusTemplate;
import com.brirozo.news.adapter.template.BaseTypeTopicTitleTemplate;
import com.brirozo.news.adapter.template.BaseTypeVideo4Template;
import com.brirozo.news.fragment.BaseFragment;
import com.brirozo.news.fragment.BaseListFragment;
import com.brirozo.news.sensor.AccelerateSensor;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.NewsGroupUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻单条目适配器，按条目的视图类型选择对应模板生成视图。
 */
public class NewsSingleItemAdapter extends BaseAdapter {

	/**
	 * Compared with NewsGroup.getGroup_style(). Styles "2" to "5" stay whole in convertData and
	 * get fixed view types. Style "1" and any unlisted style are split into one row per data item.
	 */
	public static final String GROUP_STYLE1 = "1";
	public static final String GROUP_STYLE2 = "2";
	public static final String GROUP_STYLE3 = "3";
	public static final String GROUP_STYLE4 = "4";
	public static final String GROUP_STYLE5 = "5";
	/**
	 * Row types returned by getItemViewType and switched on in getView. The numbers skip 15 and
	 * 35, and each is below SINGLE_ITEM_TOTAL_NUMS, because a ListView needs every view type to
	 * lie between 0 and getViewTypeCount() minus one.
	 */
	public static final int INT_TYPE_NORMAL_1 = 0;
	public static final int INT_TYPE_NORMAL_2 = 1;
	public static final int INT_TYPE_VIDEO_1 = 2;
	public static final int INT_TYPE_VIDEO_2 = 3;
	public static final int INT_TYPE_VIDEO_3 = 4;
	public static final int INT_TYPE_VIDEO_4 = 5;
	public static final int INT_TYPE_AUDIO_1 = 6;
	public static final int INT_TYPE_AUDIO_2 = 7;
	public static final int INT_TYPE_AUDIO_3 = 8;
	public static final int INT_TYPE_AUDIO_4 = 9;
	public static final int INT_TYPE_AUDIO_5 = 10;
	public static final int INT_TYPE_AUDIO_8 = 37;
	public static final int INT_TYPE_PAPER_1 = 11;
	public static final int INT_TYPE_PAPER_2 = 12;
	public static final int INT_TYPE_PAPER_3 = 13;
	public static final int INT_TYPE_PAPER_4 = 14;
	public static final int INT_TYPE_ASK_2 = 16;
	public static final int INT_TYPE_HELP_1 = 17;
	public static final int INT_TYPE_HELP_2 = 18;
	public static final int INT_TYPE_LIVE_1 = 19;
	public static final int INT_TYPE_INTERVIEW_1 = 20;
	public static final int INT_TYPE_FLASHES_1 = 21;
	public static final int INT_TYPE_TOPIC_1 = 22;
	public static final int INT_TYPE_TOPIC_2 = 23;
	public static final int INT_TYPE_GOVERNMENT_1 = 24;
	public static final int INT_TYPE_IMGS = 25;
	public static final int INT_TYPE_FOCUS_IMG = 26;
	public static final int INT_TYPE_FOCUS_AUDIO = 27;
	public static final int INT_TYPE_FOCUS_VIDEO = 28;
	public static final int INT_TYPE_FOCUS_ASK = 29;
	public static final int INT_TYPE_FOCUS_LOCAL = 30;
	public static final int INT_TYPE_TOPIC_WEB = 31;
	public static final int INT_TYPE_TOPIC_TITLE = 32;
	public static final int INT_TYPE_AUDIO_TITLE1 = 33;
	public static final int INT_TYPE_AUDIO_TITLE2 = 34;
	public static final int INT_TYPE_IMG1 = 36;
	public static final int INT_TYPE_GROUP_3 = 38;
	public static final int INT_TYPE_GROUP_4 = 39;
	public static final int INT_TYPE_GROUP_5 = 40;
	public static final int INT_TYPE_HELP_3 = 41;
	public static final int INT_TYPE_ADVERT_1 = 42;
	public static final int INT_TYPE_ADVERT_2 = 43;
	public static final int INT_TYPE_ADVERT_3 = 44;
	public static final int INT_TYPE_TOPIC_FOCUS = 45;
	public static final int INT_TYPE_TOPIC_BUTTON = 46;
	public static final int INT_TYPE_ADVERT_4 = 47;
	public static final int INT_TYPE_VOTE_1 = 48;
	public static final int INT_TYPE_TOPIC_3 = 49;
	public static final int INT_TYPE_HOTWORDS_1 = 50;
	public static final int INT_TYPE_NORMAL_3 = 51;
	public static final int INT_TYPE_NORMAL_4 = 52;
	public static final int INT_TYPE_NORMAL_5 = 53;
	/**
	 * Returned by getViewTypeCount. Any new INT_TYPE value of 54 or more would need this raised
	 * too, or the list's view recycler receives an out-of-range type.
	 */
	public static final int SINGLE_ITEM_TOTAL_NUMS = 54;

	/**
	 * Matched against GroupData.getView_type() of a row's first data item. paper_1 to paper_5,
	 * img_8, advert_0 and audio_8 have no branch in getItemViewType, so rows carrying them fall
	 * through to INT_TYPE_NORMAL_2.
	 */
	public static final String TYPE_NORMAL_1 = "normal_1"; // 正常新闻
	public static final String TYPE_NORMAL_2 = "normal_2";
	public static final String TYPE_NORMAL_3 = "normal_3"; // 卡片
	public static final String TYPE_NORMAL_4 = "normal_4"; // 评论
	public static final String TYPE_NORMAL_5 = "normal_5";
	public static final String TYPE_VIDEO_1 = "video_1";
	public static final String TYPE_VIDEO_2 = "video_2";
	public static final String TYPE_VIDEO_3 = "video_3";
	public static final String TYPE_VIDEO_4 = "video_4";
	public static final String TYPE_AUDIO_1 = "audio_1";
	public static final String TYPE_AUDIO_2 = "audio_2";
	public static final String TYPE_AUDIO_3 = "audio_3";
	public static final String TYPE_AUDIO_4 = "audio_4";
	public static final String TYPE_AUDIO_5 = "audio_5";
	public static final String TYPE_AUDIO_8 = "audio_8";
	public static final String TYPE_PAPER_1 = "paper_1";
	public static final String TYPE_PAPER_2 = "paper_2";
	public static final String TYPE_PAPER_3 = "paper_3";
	public static final String TYPE_PAPER_4 = "paper_4";
	public static final String TYPE_PAPER_5 = "paper_5";
	public static final String TYPE_ASK_2 = "ask_2";
	public static final String TYPE_HELP_1 = "help_1";
	public static final String TYPE_HELP_2 = "help_2";
	public static final String TYPE_LIVE_1 = "live_1";
	public static final String TYPE_INTERVIEW_1 = "interview_1";// 专访卡片1
	public static final String TYPE_FLASHES_1 = "flashes_1";// 快讯
	public static final String TYPE_TOPIC_1 = "topic_1";// 专题卡片1
	public static final String TYPE_TOPIC_2 = "topic_2";// 专题卡片2
	public static final String TYPE_TOPIC_3 = "topic_3";// 专题卡片3
	public static final String TYPE_GOVERNMENT_1 = "government_1";// 政务卡片1
	public static final String TYPE_IMG_1 = "img_1";
	public static final String TYPE_IMG_2 = "img_2";
	public static final String TYPE_IMG_3 = "img_3";
	public static final String TYPE_IMG_4 = "img_4";
	public static final String TYPE_IMG_5 = "img_5";
	public static final String TYPE_IMG_6 = "img_6";
	public static final String TYPE_IMG_7 = "img_7";
	public static final String TYPE_IMG_8 = "img_8";
	public static final String TYPE_HELP_3 = "help_3";
	public static final String TYPE_ADVERT_1 = "advert_1";// 广告1
	public static final String TYPE_ADVERT_2 = "advert_2";// 广告2
	public static final String TYPE_ADVERT_3 = "advert_3";// 广告3
	public static final String TYPE_ADVERT_4 = "advert_4";// 广告4
	public static final String TYPE_ADVERT_0 = "advert_0";
	public static final String TYPE_AUDIO_TITLE1 = "type_audio_title1";
	public static final String TYPE_AUDIO_TITLE2 = "type_audio_title2";
	public static final String TYPE_TOPIC_WEB = "type_topic_web";// 专题页面
	public static final String TYPE_TOPIC_TITLE = "type_topic_title";
	public static final String TYPE_TOPIC_FOCUS = "type_topic_focus";
	public static final String TYPE_TOPIC_BUTTON = "type_topic_button";
	public static final String TYPE_HOTWORDS_1 = "hotwords_1";// 热词
	public static final String TYPE_VOTE_1 = "vote_1";    //投票
	
	/**
	 * Static, so it is shared by every adapter instance. getView overwrites it with the position
	 * of the most recently built advert_4 row.
	 */
	public static int advert4_postion = 0;  //记录广告位置
	private PullToRefreshListView listView;
	
	private Context context;
	private ArrayList<NewsGroup> newsGroups;
	private LayoutInflater inflater;
	/**
	 * Only stored and returned by its accessors in this class.
	 */
	private int previousCount;
	/**
	 * Starts from the saved setting, but getView replaces it with App.isOnlyWifiForList before
	 * building each row, so the global flag governs once rendering begins.
	 */
	private boolean isOnlyWifi;

	/**
	 * Passed to NewsGroupUtils and ADManager during conversion and asked for its category id and
	 * type when typing style "2" rows. It is cast to BaseListFragment for focus-image and group-3
	 * rows.
	 */
	private BaseFragment fragment;
	
	/**
	 * Handed only to the group-3 template. It stays null unless setAccelerateSenor is called
	 * before those rows are built.
	 */
	private AccelerateSensor accelerateSenor;

	public NewsSingleItemAdapter(Context context, PullToRefreshListView listView, BaseFragment fragment) {
		this.context = context;
		this.listView = listView;
		this.newsGroups = new ArrayList<NewsGroup>();
		this.inflater = LayoutInflater.from(context);
		// Reads the Wi-Fi image setting once, as an initial value for isOnlyWifi.
		this.isOnlyWifi = SettingManager.getWifiDownloadImage(context);
		this.fragment = fragment;
	}
	
	/**
	 * Leaves fragment and listView null, so convertData passes null to NewsGroupUtils.addNewsGroup
	 * and ADManager.insertAdvert.
	 */
	public NewsSingleItemAdapter(Context context) {
		this.context = context;
		this.newsGroups = new ArrayList<NewsGroup>();
		this.inflater = LayoutInflater.from(context);
		this.isOnlyWifi = SettingManager.getWifiDownloadImage(context);
	}

	/**
	 * Returns the field itself, so changes a caller makes to this list change what the adapter
	 * shows.
	 */
	public ArrayList<NewsGroup> getNewsGroups() {
		return newsGroups;
	}

	/**
	 * Stores the converted result instead of the caller's list; convertData collects rows into a
	 * list of its own before the utility calls.
	 */
	public void setNewsGroups(ArrayList<NewsGroup> newsGroups) {
		this.newsGroups = convertData(newsGroups);
		
	}

	/**
	 * Appends to the already converted list and then reconverts all of it. Whole groups pass
	 * through again, and split rows hold one item each, so they split into one copy each.
	 * addNewsGroup and insertAdvert then run over every row, old ones included. Example: 10
	 * existing rows plus 3 new style "1" groups of 2 items each give 16 rows before those two
	 * calls.
	 */
	public void addMoreData(ArrayList<NewsGroup> addNewsGroups) {
		if (newsGroups != null) {
			newsGroups.addAll(addNewsGroups);
			newsGroups = convertData(newsGroups);
		}
	}

	/**
	 * Builds the displayed row list. Groups of style "2" to "5" are copied as they are. Any other
	 * group with non-null data becomes one new NewsGroup per GroupData. The list returned by
	 * NewsGroupUtils.addNewsGroup, after ADManager.insertAdvert has been called on it, is the
	 * result.
	 */
	private ArrayList<NewsGroup> convertData(ArrayList<NewsGroup> newsGroups) {
		ArrayList<NewsGroup> tempGroups = new ArrayList<NewsGroup>();
		for (NewsGroup newsGroup : newsGroups) {
			if (GROUP_STYLE2.equals(newsGroup.getGroup_style())) {
				tempGroups.add(newsGroup);
			} else if (GROUP_STYLE5.equals(newsGroup.getGroup_style())) {
				tempGroups.add(newsGroup);
			} else if (GROUP_STYLE3.equals(newsGroup.getGroup_style())) {
				tempGroups.add(newsGroup);
			} else if (GROUP_STYLE4.equals(newsGroup.getGroup_style())) {
				// A group whose style is not "2" to "5" and whose group_data is null matches no
				// branch and is dropped.
				tempGroups.add(newsGroup);
			} else if (newsGroup.getGroup_data() != null) {
				// 其余样式按数据拆分为每组一条
				for (GroupData groupData : newsGroup.getGroup_data()) {
					// Each copy keeps the source's card code, code, data type, head, style and
					// tail but holds a single data item, so getItemViewType can decide from get(0)
					// alone. Example: a style "1" group with 3 items becomes 3 rows that share the
					// same head and tail.
					NewsGroup temp = new NewsGroup();
					temp.setGroup_card_code(newsGroup.getGroup_card_code());
					temp.setGroup_code(newsGroup.getGroup_code());
					// Replaced by the one-item list set a few lines below; only that later call
					// takes effect.
					temp.setGroup_data(newsGroup.getGroup_data());
					temp.setGroup_data_type(newsGroup.getGroup_data_type());
					temp.setGroup_head(newsGroup.getGroup_head());
					temp.setGroup_style(newsGroup.getGroup_style());
					temp.setGroup_tail(newsGroup.getGroup_tail());
					ArrayList<GroupData> tempDatas = new ArrayList<GroupData>();
					tempDatas.add(groupData);
					temp.setGroup_data(tempDatas);
					tempGroups.add(temp);
				}
			}
		}
		// Logs the rows after splitting and before the utility and advert steps.
		MLog.list("~~~newsGroups==", tempGroups);
		MLog.i("~~~newsGroups size=" + tempGroups.size());
		// The list these two steps produce, not tempGroups, is what the adapter displays.
		ArrayList<NewsGroup> aa = NewsGroupUtils.addNewsGroup(tempGroups, fragment);
		ADManager.getInstance().insertAdvert(aa, fragment);
		return aa;
	}

	@Override
	public int getCount() {
		// Treats a null list as zero rows.
		return newsGroups == null ? 0 : newsGroups.size();
	}

	@Override
	public Object getItem(int position) {
		// No bounds check; the ListView asks only for positions below getCount().
		return newsGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move whenever rows are inserted above.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Refreshed on every call, so a change to the global flag shows on the next rows built,
		// without rebuilding the adapter.
		isOnlyWifi = App.isOnlyWifiForList;
		View view = null;

		if (!CheckUtils.isEmptyList(newsGroups)) {
			// The same number getItemViewType reports to the ListView, so convertView was built by
			// this same case and the template can reuse it.
			int view_type = getItemViewType(position);
			switch (view_type) {
			// Several types share BaseTypeNewsTemplate: normal 1 and 2, video 1, audio 1, 3 and 4,
			// live, interview, topic 1 and adverts 1 and 2.
			case INT_TYPE_NORMAL_1:// 0
			case INT_TYPE_NORMAL_2:// 1
				view = BaseTypeNewsTemplate.getView(convertView,
				newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case INT_TYPE_VIDEO_1:// 2
				view = BaseTypeNewsTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			// Video 2 and video 4 share one template and differ only in the boolean flag; both
			// also pass the row position.
			case INT_TYPE_VIDEO_2:// 3
				view = BaseTypeVideo4Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi,
						context, false, position);
				break;
			case INT_TYPE_VIDEO_4:// 5
				MLog.s("video::INT_TYPE_VIDEO_4");
				view = BaseTypeVideo4Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi,
						context, true, position);
				break;
			case INT_TYPE_AUDIO_1:// 6
			case INT_TYPE_AUDIO_3: // 8
			case INT_TYPE_AUDIO_4:
				view = BaseTypeNewsTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case INT_TYPE_AUDIO_2:// 7
				view = BaseTypeAudioSeekTemplate.getView(convertView,
						newsGroups.get(position), inflater, context);
				break;
			case INT_TYPE_ASK_2: // 16
				view = BaseTypeAsk2Template.getView(convertView,
						newsGroups.get(position), inflater, context);
				break;
			case INT_TYPE_HELP_1: // 17
				view = BaseTypeHelp1Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case INT_TYPE_HELP_2://18
				view = BaseTypeHelp2Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case INT_TYPE_HELP_3://41
				view = BaseTypeHelp3Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case INT_TYPE_LIVE_1:// 19
				view = BaseTypeNewsTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;

			case INT_TYPE_INTERVIEW_1: // 20
				view = BaseTypeNewsTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case INT_TYPE_FLASHES_1: // 21
				view = BaseTypeFlashesTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi,
						context);
				break;
			case INT_TYPE_TOPIC_1: // 22
			case INT_TYPE_ADVERT_1: // 42
				view = BaseTypeNewsTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
				
			case INT_TYPE_TOPIC_2: // 23
				view = BaseTypeTopic2Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi,
						context);
				break;
			case INT_TYPE_IMGS: // 25
				view = BaseTypeImgsTemplate.getView(convertView,
								newsGroups.get(position), inflater, isOnlyWifi,
								context);
				break;
				// The fragment must be a BaseListFragment here, or the cast throws
				// ClassCastException.
				case INT_TYPE_FOCUS_IMG: 
					view = BaseTypeFocusImgTemplate.getView(convertView,
									newsGroups.get(position), inflater,
									context, (BaseListFragment) fragment);
						break;
			case INT_TYPE_FOCUS_AUDIO: 
				view = BaseTypeFocusAudioTemplate.getView(convertView,
								newsGroups.get(position), inflater,
								context);
					break;
			case INT_TYPE_FOCUS_VIDEO: 
						break;
			case INT_TYPE_FOCUS_ASK:
				view = BaseTypeFocusAskTemplate.getView(convertView,
								newsGroups.get(position), inflater,
								context, position);
					break;
			// Gets the fragment uncast, unlike the focus-image and group-3 cases.
			case INT_TYPE_FOCUS_LOCAL: 
				view = BaseTypeFocusLocalTemplate.getView(convertView,
								newsGroups.get(position), inflater,
								context, this.fragment);
				break;
			
			case INT_TYPE_TOPIC_TITLE:
				view = BaseTypeTopicTitleTemplate.getView(convertView, newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case INT_TYPE_IMG1://36
				view = BaseTypeImg1Template.getView(convertView, newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case INT_TYPE_AUDIO_TITLE1://33
				view = BaseTypeAudioTitle1Template.getView(convertView, newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case INT_TYPE_AUDIO_TITLE2://34
				view = BaseTypeAudioTitle2Template.getView(convertView, newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case INT_TYPE_GROUP_3: // 38
				// Needs both the sensor set through setAccelerateSenor and a fragment that is a
				// BaseListFragment.
				view = BaseTypeGroup3Template.getView(convertView, newsGroups.get(position), inflater, context, accelerateSenor,(BaseListFragment) fragment);
				break;
			case INT_TYPE_GROUP_4: // 39
				view = BaseTypeGroup4Template.getView(convertView, newsGroups.get(position), inflater, context);
				break;
			case INT_TYPE_GROUP_5: // 40
				view = BaseTypeTopicAboutByGdvTemplate.getView(convertView, newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case INT_TYPE_ADVERT_3://44
				view = BaseTypeAdvert3Template.getView(convertView, newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case INT_TYPE_ADVERT_2 ://43
				view = BaseTypeNewsTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case INT_TYPE_TOPIC_FOCUS://45
				view = BaseTypeTopicFocusTemplate.getView(convertView, newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case INT_TYPE_TOPIC_BUTTON://46
				view = BaseTypeTopicButtonTemplate.getView(convertView, newsGroups.get(position), inflater, isOnlyWifi, context);
				break;	
			// Records this row's position in the static field before building the view.
			case INT_TYPE_ADVERT_4 :
				advert4_postion = position;
				view = BaseTypeAdvert4Template.getView(convertView,
				newsGroups.get(position), inflater, isOnlyWifi, context);		
				break ;	
			// Vote, comment (normal_4) and gov-home (normal_5) rows also receive this adapter.
			case INT_TYPE_VOTE_1 :  //48
				view = BaseTypeSurveyTemplate.getView(convertView,
				newsGroups.get(position), inflater, isOnlyWifi, context, this);				
				break ;	
			case INT_TYPE_TOPIC_3 : //49
				view = BaseTypeTopicCardTemplate.getView(convertView,
				newsGroups.get(position), inflater, isOnlyWifi, context);				
				break ;	
			case INT_TYPE_HOTWORDS_1 :  //50
				view = BaseTypeHotWordTemplate.getView(convertView,
				newsGroups.get(position), inflater, isOnlyWifi, context);					
				break ;
			case INT_TYPE_NORMAL_3 : //51
				view = BaseTypeNormalCardTemplate.getView(convertView, newsGroups.get(position), inflater, isOnlyWifi, context);	
				break ;
			case INT_TYPE_NORMAL_4 : //52
				view = BaseTypeCommentTemplate.getView(convertView, newsGroups.get(position), inflater, isOnlyWifi, context,this);	
				break ;
			case INT_TYPE_NORMAL_5 : //53
				view = BaseTypeGovHomeTemplate.getView(convertView, newsGroups.get(position), inflater, isOnlyWifi, context, this);	
				break ;
			// Covers types that have no case of their own: video 3 (4), audio 5 (10), government 1
			// (24) and topic web (31). Example: view_type "government_1" maps to 24 and is built
			// by BaseTypeNewsTemplate.
			default:
				view = BaseTypeNewsTemplate.getView(convertView,newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			}
		}

		return view;
	}

	@Override
	public int getItemViewType(int position) {
		// Expects position to be below getCount().
		NewsGroup newsgroup = newsGroups.get(position);
		String group_style = newsgroup.getGroup_style();

		// For style "2" rows: an empty category id gives INT_TYPE_FOCUS_ASK; otherwise a category
		// type of "local" gives INT_TYPE_FOCUS_LOCAL, and anything else gives INT_TYPE_FOCUS_IMG.
		// A null category id does not equal "" and so takes the second path.
		if (GROUP_STYLE2.equals(group_style)) {

			if ("".equals(fragment.getCategoryid())) {
				return INT_TYPE_FOCUS_ASK;
			} else {
				if ("".equals(fragment.getCategoryid())) {
					return INT_TYPE_FOCUS_AUDIO;
				} else if ("".equals(fragment
						.getCategoryid())) {
					return INT_TYPE_FOCUS_VIDEO;
				} else if ("local".equals(fragment.getCategorytype())) {
					return INT_TYPE_FOCUS_LOCAL;
				}else
					return INT_TYPE_FOCUS_IMG;
			}

		} else if (GROUP_STYLE3.equals(group_style)) {
			// Styles "3", "4" and "5" map to fixed types whatever their data holds.
			return INT_TYPE_GROUP_3;
		} else if (GROUP_STYLE4.equals(group_style)) {
			return INT_TYPE_GROUP_4;
		} else if (GROUP_STYLE5.equals(group_style)) {
			return INT_TYPE_GROUP_5;
		} else if(newsgroup.getGroup_data() != null) {
			// Reads only the first item. After convertData, every group whose style is not "2" to
			// "5" holds exactly one item, so this item decides the whole row.
			GroupData group_data = newsgroup.getGroup_data().get(0);
			String view_type = group_data.getView_type();
			
			// When CheckUtils.isEmptyStr reports the view_type empty, the whole chain is skipped
			// and the row falls to INT_TYPE_NORMAL_2.
			if (!CheckUtils.isEmptyStr(view_type)) {
				if (TYPE_NORMAL_1.equals(view_type)) {
					return INT_TYPE_NORMAL_1;
				} else if (TYPE_NORMAL_2.equals(view_type)) {
					return INT_TYPE_NORMAL_2;
				} else if (TYPE_AUDIO_1.equals(view_type)) {
					return INT_TYPE_AUDIO_1;
				} else if (TYPE_AUDIO_2.equals(view_type)) {
					return INT_TYPE_AUDIO_2;
				} else if (TYPE_AUDIO_3.equals(view_type)) {
					return INT_TYPE_AUDIO_3;
				} else if (TYPE_AUDIO_4.equals(view_type)) {
					return INT_TYPE_AUDIO_4;
				} else if (TYPE_AUDIO_5.equals(view_type)) {
					return INT_TYPE_AUDIO_5;
				} else if (TYPE_VIDEO_1.equals(view_type)) {
					return INT_TYPE_VIDEO_1;
				} else if (TYPE_VIDEO_2.equals(view_type)) {
					return INT_TYPE_VIDEO_2;
				} else if (TYPE_VIDEO_3.equals(view_type)) {
					return INT_TYPE_VIDEO_3;
				} else if (TYPE_VIDEO_4.equals(view_type)) {
					return INT_TYPE_VIDEO_4;
				} else if (TYPE_TOPIC_1.equals(view_type)) {
					return INT_TYPE_TOPIC_1;
				} else if (TYPE_TOPIC_2.equals(view_type)) {
					return INT_TYPE_TOPIC_2;
				} else if (TYPE_GOVERNMENT_1.equals(view_type)) {
					return INT_TYPE_GOVERNMENT_1;
				} else if (TYPE_FLASHES_1.equals(view_type)) {
					return INT_TYPE_FLASHES_1;
				} else if (TYPE_LIVE_1.equals(view_type)) {
					return INT_TYPE_LIVE_1;
				} else if (TYPE_INTERVIEW_1.equals(view_type)) {
					return INT_TYPE_INTERVIEW_1;
				} else if (TYPE_TOPIC_WEB.equals(view_type)) {
					return INT_TYPE_TOPIC_WEB;
				} else if (TYPE_TOPIC_TITLE.equals(view_type)) {
					return INT_TYPE_TOPIC_TITLE;
				} else if(TYPE_AUDIO_TITLE1.equals(view_type)) {
					return INT_TYPE_AUDIO_TITLE1;
				} else if(TYPE_AUDIO_TITLE2.equals(view_type)) {
					return INT_TYPE_AUDIO_TITLE2;
				} else if(TYPE_ASK_2.equals(view_type)) {
					return INT_TYPE_ASK_2;
				} else if(TYPE_HELP_1.equals(view_type)) {
					return INT_TYPE_HELP_1;
				} else if(TYPE_HELP_2.equals(view_type)) {
					return INT_TYPE_HELP_2;
				} else if(TYPE_IMG_1.equals(view_type)) {
					// img_1 has its own type. img_2 to img_7 share INT_TYPE_IMGS, and img_8
					// matches nothing.
					return INT_TYPE_IMG1;
				} else if (TYPE_IMG_2.equals(view_type)
						|| TYPE_IMG_3.equals(view_type)
						|| TYPE_IMG_4.equals(view_type)
						|| TYPE_IMG_5.equals(view_type)
						|| TYPE_IMG_6.equals(view_type)
						|| TYPE_IMG_7.equals(view_type)) { 
					return INT_TYPE_IMGS;
				} else if(TYPE_HELP_3.equals(view_type)) {
					return INT_TYPE_HELP_3;
				} else if(TYPE_ADVERT_1.equals(view_type)) { //42
					return INT_TYPE_ADVERT_1;
				} else if(TYPE_ADVERT_2.equals(view_type)) { //43
					return INT_TYPE_ADVERT_2;
				} else if(TYPE_ADVERT_3.equals(view_type)) { //44
					return INT_TYPE_ADVERT_3;
				} else if(TYPE_ADVERT_4.equals(view_type)) {//47
					return INT_TYPE_ADVERT_4;
				}  else if(TYPE_TOPIC_BUTTON.equals(view_type)) { //46
					return INT_TYPE_TOPIC_BUTTON;
				} else if(TYPE_TOPIC_FOCUS.equals(view_type)) { //45
					return INT_TYPE_TOPIC_FOCUS;
				} else if (TYPE_HOTWORDS_1.equals(view_type)) {
					return INT_TYPE_HOTWORDS_1;
				} else if (TYPE_VOTE_1.equals(view_type)) {
					return INT_TYPE_VOTE_1;
				} else if(TYPE_TOPIC_3.equals(view_type)) { //49
					return INT_TYPE_TOPIC_3;
				} else if (TYPE_NORMAL_3.equals(view_type)) {
					return INT_TYPE_NORMAL_3;
				} else if (TYPE_NORMAL_4.equals(view_type)) {
					return INT_TYPE_NORMAL_4;
				} else if (TYPE_NORMAL_5.equals(view_type)) {
					return INT_TYPE_NORMAL_5;
				}
			}
		}
		// Fallback for unmatched or empty view_type strings and for groups without data.
		return INT_TYPE_NORMAL_2;
	}

	@Override
	public int getViewTypeCount() {
		// Must exceed the largest INT_TYPE value, which is currently 53.
		return SINGLE_ITEM_TOTAL_NUMS;
	}

	public int getPreviousCount() {
		return previousCount;
	}

	/**
	 * Stored for callers; nothing in this class reads it.
	 */
	public void setPreviousCount(int previousCount) {
		this.previousCount = previousCount;
	}

	/**
	 * 取最后一组最后一条数据的id，没有时返回空串
	 */
	public String getMaxId() {
		// Walks to the last row and then to that row's last data item. Any null or empty link
		// along the way yields "". Example: if the last row holds items with ids "7" and "9", the
		// result is "9".
		if (newsGroups != null && newsGroups.size() > 0) {
			NewsGroup lastNewsGroup = newsGroups.get(newsGroups.size() - 1);
			if (lastNewsGroup != null && lastNewsGroup.getGroup_data() != null) {
				List<GroupData> newsGroupDatas = lastNewsGroup.getGroup_data();
				if (newsGroupDatas != null && newsGroupDatas.size() > 0) {
					GroupData groupData = newsGroupDatas.get(newsGroupDatas.size() - 1);
					if (groupData != null) {
						// Returns whatever getId gives, with no check of its own.
						return groupData.getId();
					}
				}
			}
		}
		return "";
	}

	public AccelerateSensor getAccelerateSenor() {
		return accelerateSenor;
	}

	/**
	 * Takes effect for group-3 rows built after this call.
	 */
	public void setAccelerateSenor(AccelerateSensor accelerateSenor) {
		this.accelerateSenor = accelerateSenor;
	}

}
