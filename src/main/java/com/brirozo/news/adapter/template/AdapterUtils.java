/*
 * Binds news-list item fields to Android views through static helpers that keep no state between
 * calls. Each helper takes raw strings from item data (or a GroupData) plus the target views, then
 * sets text, colored spans, text styles, backgrounds and visibility. Most helpers set visibility
 * in every branch, so a reused view is reset instead of keeping the previous item's state. Several
 * hide their field for view types "live_1" and "interview_1", while showJoinCountView2 and
 * showJoinGuest show theirs only for those types. formatMyCount pads the count that the two
 * donate-count builders split into one view per digit, and the nested classes only group
 * child-view references.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.widget.AudioSeekView;
import com.brirozo.news.widget.CollectView;
import com.brirozo.news.widget.DonutProgress;
import com.brirozo.news.widget.HelpButton;
import com.brirozo.news.widget.MyImageView;
import com.brirozo.news.widget.PraiseView;
import com.brirozo.news.widget.ShareButton;
import com.brirozo.news.widget.cycleviewpager.CycleViewPager;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.StringUtils;
import com.brirozo.utils.TimeUtils;

/**
 * There are no instance fields and every method is static; the only shared state read is the
 * App.getInstance() resources and the StyleManager night-mode flag.
 */
public class AdapterUtils {

	/**
	 * Style "title_style1" forces one line cut with a trailing ellipsis. Any other style, null
	 * included, turns single-line mode off, so a reused view that earlier showed a "title_style1"
	 * item can wrap again.
	 */
	public static void showTitleView(String titleStyle, String title, TextView titleView) {
		if ("title_style1".equals(titleStyle)) {
			titleView.setSingleLine(true);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
		} else {
			titleView.setSingleLine(false);
		}
		titleView.setText(title);
	}

	/**
	 * Sets only the text and leaves single-line and ellipsize settings untouched, so whatever the
	 * three-argument overload left on a reused view stays in effect.
	 */
	public static void showTitleView(String title, TextView titleView) {
		titleView.setText(title);
	}

	// returns true when the item is an audio or video item
	public static boolean showTypeView(ImageView audio, ImageView video, TextView mediaTimes, View imgLayout,
			String type) {
		// Branches in order: "normal_1" hides the whole image block and leaves the three overlay
		// views as they were. "normal_2" shows the image alone. "audio_1" adds the audio icon and
		// media time. "video_1" and "video_3" add the video icon and media time. Every other
		// value, null included, falls to the image-only branch.
		boolean isMedia = false;
		if ("normal_1".equals(type)) {
			imgLayout.setVisibility(View.GONE);
		} else if ("normal_2".equals(type)) {
			imgLayout.setVisibility(View.VISIBLE);
			video.setVisibility(View.GONE);
			audio.setVisibility(View.GONE);
			mediaTimes.setVisibility(View.GONE);
		} else if ("audio_1".equals(type)) {
			imgLayout.setVisibility(View.VISIBLE);
			video.setVisibility(View.GONE);
			audio.setVisibility(View.VISIBLE);
			mediaTimes.setVisibility(View.VISIBLE);
			isMedia = true;
		} else if (!"video_1".equals(type) && !"video_3".equals(type)) {
			imgLayout.setVisibility(View.VISIBLE);
			video.setVisibility(View.GONE);
			audio.setVisibility(View.GONE);
			mediaTimes.setVisibility(View.GONE);
		} else {
			imgLayout.setVisibility(View.VISIBLE);
			video.setVisibility(View.VISIBLE);
			audio.setVisibility(View.GONE);
			mediaTimes.setVisibility(View.VISIBLE);
			isMedia = true;
		}
		return isMedia;
	}

	/**
	 * Both branches append a newline, so the shown text always ends with a line break. Only the
	 * "test" branch adds the three-character prefix and colors it.
	 */
	public static void showTitleView(TextView titleView, String text, String viewType) {
		if ("test".equals(viewType)) {
			String title = "\u8bdd\u9898\uff1a" + text + "\n";
			SpannableStringBuilder builder = new SpannableStringBuilder(title);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#cc3333"));
			ForegroundColorSpan titleSpan = new ForegroundColorSpan(App.getInstance().getResources()
					.getColor(R.color.list_news_title_color));
			// SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at offset 3 take the red color. Example:
			// text "abc" builds a seven-character string, red over 0..3 and the title color over
			// 3..7, the newline included.
			builder.setSpan(redSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			builder.setSpan(titleSpan, 3, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleView.setText(builder);
		} else {
			titleView.setText(text + "\n");
		}
	}

	public static void showSourceView(TextView sourece, String copyfrom, String view_type) {
		// Rows of the two live/interview types never show a source. Other rows show copyfrom only
		// when CheckUtils reports it non-empty, and hide the view otherwise so a reused row does
		// not keep an old source.
		if (!"live_1".equals(view_type) && !"interview_1".equals(view_type)) {
			if (CheckUtils.isNoEmptyStr(copyfrom)) {
				sourece.setText(copyfrom);
				sourece.setVisibility(View.VISIBLE);
			} else {
				sourece.setVisibility(View.GONE);
			}
		} else {
			sourece.setVisibility(View.GONE);
		}
	}

	// prefixes the text with "dif：", the first three characters highlighted
	public static void setDifText(TextView titleView, String text, String dif) {
		// When text is empty the view is hidden and its previous text is left in place.
		if (!CheckUtils.isEmptyStr(text)) {
			// The highlight covers offsets 0..3, which equals the prefix only when dif is two
			// characters long. For example, dif "ab" and text "xyz" give a six-character title,
			// red over 0..3 and the title color over 3..6.
			String title = dif + "\uff1a" + text;
			SpannableStringBuilder builder = new SpannableStringBuilder(title);
			// Night mode swaps both colors, #ea6d6c and the night title color instead of #cc3333
			// and the day list title color; the span ranges are the same in both branches.
			if (StyleManager.getInstance().isNightMode()) {
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ea6d6c"));
				ForegroundColorSpan titleSpan = new ForegroundColorSpan(App.getInstance().getResources()
						.getColor(R.color.night_item_title_text_color));
				builder.setSpan(redSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				builder.setSpan(titleSpan, 3, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#cc3333"));
				ForegroundColorSpan titleSpan = new ForegroundColorSpan(App.getInstance().getResources()
						.getColor(R.color.list_news_title_color));
				builder.setSpan(redSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				builder.setSpan(titleSpan, 3, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			titleView.setText(builder);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

	public static void showCommentCountView(String comment_count, TextView countView) {
		// The count is passed to StringUtils.formatCommentCount, but countView is hidden whatever
		// the count is, so nothing is displayed.
		StringUtils.formatCommentCount(comment_count);
		countView.setVisibility(View.GONE);
	}

	public static void showNormalNewsCommentCountView(String comment_count, TextView countView, String view_type) {
		if (!"live_1".equals(view_type) && !"interview_1".equals(view_type)) {
			// The count is shown with a suffix only when it is non-empty and not exactly "0". The
			// test compares strings, so "00" still shows. For example, "12" is displayed as "12",
			// a space and the suffix.
			if (CheckUtils.isNoEmptyStr(comment_count) && !"0".equals(comment_count)) {
				countView.setVisibility(View.VISIBLE);
				countView.setText(comment_count + " \u8bc4");
			} else {
				countView.setVisibility(View.GONE);
			}
		} else {
			countView.setVisibility(View.GONE);
		}
	}

	public static void showJoinCountView(String join_count, ViewGroup layout, TextView joinView) {
		// Toggles the containing layout rather than joinView, so any label inside the layout hides
		// together with the number; it uses the same non-empty and not-"0" rule as the comment
		// count.
		if (CheckUtils.isNoEmptyStr(join_count) && !"0".equals(join_count)) {
			layout.setVisibility(View.VISIBLE);
			joinView.setText(join_count);
		} else {
			layout.setVisibility(View.GONE);
		}
	}

	public static void showTagView(String tags, TextView tagView) {
		if (CheckUtils.isNoEmptyStr(tags)) {
			tagView.setVisibility(View.VISIBLE);
			int styleResid;
			int bgResid;
			// Marker substrings are tested in a fixed priority. The first marker picks the
			// tuiguang style and background, either of the next two picks the living pair, then
			// the subject, top and hot markers are tried in turn. Any other non-empty tag falls
			// back to the hot pair. A tag holding several markers gets the pair of the earliest
			// test: one containing both the first marker and a subject marker is styled tuiguang.
			if (tags.contains("\u63a8\u5e7f")) {
				styleResid = R.style.news_tag_tuiguang_style;
				bgResid = R.drawable.tag_tuiguang_bg;
			} else if (!tags.contains("\u76f4\u64ad") && !tags.contains("\u8bbf\u8c08")) {
				if (tags.contains("\u4e13\u9898")) {
					styleResid = R.style.news_tag_subject_style;
					bgResid = R.drawable.tag_subject_bg;
				} else if (tags.contains("\u7f6e\u9876")) {
					styleResid = R.style.news_tag_top_style;
					bgResid = R.drawable.tag_top_bg;
				} else if (tags.contains("\u70ed\u95e8")) {
					styleResid = R.style.news_tag_hot_style;
					bgResid = R.drawable.tag_hot_bg;
				} else {
					styleResid = R.style.news_tag_hot_style;
					bgResid = R.drawable.tag_hot_bg;
				}
			} else {
				styleResid = R.style.news_tag_living_style;
				bgResid = R.drawable.tag_living_bg;
			}
			// Text color and size come from the chosen style through setTextAppearance, overriding
			// what the layout set. The tags string itself is shown unchanged.
			tagView.setBackgroundResource(bgResid);
			tagView.setTextAppearance(App.getInstance(), styleResid);
			tagView.setText(tags);
		} else {
			tagView.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the same decision chain and fallback as showTagView. Only the first marker maps to
	 * different resources, the top_tuiguang style and background; every other branch uses the same
	 * pairs.
	 */
	public static void showTopTagView(String tags, TextView tagView) {
		if (CheckUtils.isNoEmptyStr(tags)) {
			tagView.setVisibility(View.VISIBLE);
			int styleResid;
			int bgResid;
			if (tags.contains("\u63a8\u5e7f")) {
				styleResid = R.style.news_tag_top_tuiguang_style;
				bgResid = R.drawable.tag_top_tuiguang_bg;
			} else if (!tags.contains("\u76f4\u64ad") && !tags.contains("\u8bbf\u8c08")) {
				if (tags.contains("\u4e13\u9898")) {
					styleResid = R.style.news_tag_subject_style;
					bgResid = R.drawable.tag_subject_bg;
				} else if (tags.contains("\u7f6e\u9876")) {
					styleResid = R.style.news_tag_top_style;
					bgResid = R.drawable.tag_top_bg;
				} else if (tags.contains("\u70ed\u95e8")) {
					styleResid = R.style.news_tag_hot_style;
					bgResid = R.drawable.tag_hot_bg;
				} else {
					styleResid = R.style.news_tag_hot_style;
					bgResid = R.drawable.tag_hot_bg;
				}
			} else {
				styleResid = R.style.news_tag_living_style;
				bgResid = R.drawable.tag_living_bg;
			}
			tagView.setBackgroundResource(bgResid);
			tagView.setTextAppearance(App.getInstance(), styleResid);
			tagView.setText(tags);
		} else {
			tagView.setVisibility(View.GONE);
		}
	}

	public static void showJoinCountView2(String count, TextView join_count, GroupData data) {
		// This is the inverse of the other type checks: the count appears only on live_1 and
		// interview_1 rows, and only when non-empty and not "0". data must be non-null, since
		// getView_type() is called on it.
		if (!"live_1".equals(data.getView_type()) && !"interview_1".equals(data.getView_type())) {
			join_count.setVisibility(View.GONE);
		} else if (CheckUtils.isNoEmptyStr(count) && !"0".equals(count)) {
			join_count.setVisibility(View.VISIBLE);
			join_count.setText(count);
		} else {
			join_count.setVisibility(View.GONE);
		}
	}

	public static void showJoinGuest(String guest, TextView guest_tv, GroupData data) {
		// Same row-type gate as showJoinCountView2. The guest text only needs to be non-empty, so
		// a guest of "0" is displayed.
		if (!"live_1".equals(data.getView_type()) && !"interview_1".equals(data.getView_type())) {
			guest_tv.setVisibility(View.GONE);
		} else if (CheckUtils.isNoEmptyStr(guest)) {
			guest_tv.setVisibility(View.VISIBLE);
			guest_tv.setText(guest);
		} else {
			guest_tv.setVisibility(View.GONE);
		}
	}

	public static void showDateView(String time, TextView dateView, String view_type) {
		if (!"live_1".equals(view_type) && !"interview_1".equals(view_type)) {
			// strTime starts empty, so a parse failure, a formatting failure or an empty result
			// from the formatter all end in the hidden branch.
			String strTime = "";
			// Example of the scaling to milliseconds: "1500000000" becomes 1500000000000L.
			// Catching Exception also covers the NumberFormatException that Long.parseLong throws
			// for a null or non-numeric string.
			try {
				// time is given in seconds
				strTime = TimeUtils.formaNormalNewsTime(Long.parseLong(time) * 1000L);
			} catch (Exception e) {
				// unparsable time: the date view is hidden below
			}
			if (CheckUtils.isEmptyStr(strTime)) {
				dateView.setVisibility(View.GONE);
			} else {
				dateView.setText(strTime);
				dateView.setVisibility(View.VISIBLE);
			}
		} else {
			dateView.setVisibility(View.GONE);
		}
	}

	// one digit per TextView
	public static void showDonateCountView(Context context, LinearLayout numsView, String loveCount) {
		// Clears the earlier digits first, so rebinding a reused row does not append a second set.
		numsView.removeAllViews();
		// One LayoutParams object is shared by every digit view; its 2dp left margin spaces the
		// boxes apart.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(DeviceParameter.dip2px(context, 2.0F), 0, 0, 0);
		// Counts under five digits are zero-padded, so "42" yields five boxes showing 0, 0, 0, 4
		// and 2, while "123456" yields six. A null loveCount throws inside formatMyCount before
		// any view is added, leaving the layout empty.
		String displayCount = formatMyCount(loveCount);
		for (int j = 0; j < displayCount.length(); j++) {
			char s = displayCount.charAt(j);
			TextView tv = new TextView(context);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
			tv.setBackgroundResource(R.drawable.digital_red_bg);
			tv.setGravity(Gravity.CENTER);
			tv.setText(String.valueOf(s));
			// Each digit gets 3dp of horizontal padding inside its red background and no font
			// padding, so the box fits the glyph closely from top to bottom.
			int space = DeviceParameter.dip2px(context, 3.0F);
			tv.setPadding(space, 0, space, 0);
			tv.setIncludeFontPadding(false);
			tv.setTextColor(context.getResources().getColor(R.color.white));
			tv.setLayoutParams(lp);
			numsView.addView(tv);
		}
	}

	/**
	 * Builds the same digit row as showDonateCountView, step for step, with identical sizes,
	 * colors, margins and padding.
	 */
	public static void showDonateCountViewForClick(Context context, LinearLayout numsView, String loveCount) {
		numsView.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(DeviceParameter.dip2px(context, 2.0F), 0, 0, 0);
		String displayCount = formatMyCount(loveCount);
		for (int j = 0; j < displayCount.length(); j++) {
			char s = displayCount.charAt(j);
			TextView tv = new TextView(context);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
			tv.setBackgroundResource(R.drawable.digital_red_bg);
			tv.setGravity(Gravity.CENTER);
			tv.setText(String.valueOf(s));
			int space = DeviceParameter.dip2px(context, 3.0F);
			tv.setPadding(space, 0, space, 0);
			tv.setIncludeFontPadding(false);
			tv.setTextColor(context.getResources().getColor(R.color.white));
			tv.setLayoutParams(lp);
			numsView.addView(tv);
		}
	}

	// left-pads the count with zeros to at least five digits
	public static String formatMyCount(String count) {
		StringBuffer myCount = new StringBuffer("");
		// Longer inputs are returned unchanged and never truncated: "1234567" stays seven
		// characters. An empty string yields "00000". The input is not checked to be numeric, so
		// any characters pass through.
		if (count.length() < 5) {
			int r = 5 - count.length();
			for (int i = 0; i < r; i++) {
				// append(int) writes the decimal text "0", one character per pass. A null count
				// fails earlier, at count.length(), with a NullPointerException.
				myCount.append(0);
			}
		}
		myCount.append(count);
		return myCount.toString();
	}

	/**
	 * Holds references to a row's title, a LinearLayout of images, an image-count label, a divider
	 * and two further views; it has no behavior.
	 */
	static class PicsTypeViewHolder {
		TextView title;
		LinearLayout imgsLayout;
		TextView imgCounts;
		View divide_line;
		View lay_1;
		View _count_bg;
	}

	/**
	 * Groups the views of a video row: source and tag, a title in both a top and a bottom layout
	 * with its own tag, play overlay, date, time labels, comment count, share and collect widgets,
	 * down and downloading icons, and a ProgressBar.
	 */
	static class BaseTypeVideo4ViewHolder {
		TextView mSource;
		TextView tag;
		MyImageView myImg;
		ImageView videoPic;
		TextView videoPlay;
		TextView tvTitle;
		TextView title_bottom;
		RelativeLayout title_bottom_lay;
		TextView tag_bottom;
		RelativeLayout title_top_lay;
		TextView mDate;
		TextView tvTime;
		TextView mComment_count;
		ShareButton share;
		CollectView collect;
		ImageView down;
		ImageView downloading;
		RelativeLayout down_lay;
		View dsc_lay;
		View time_lay;
		ImageView flag_time;
		LinearLayout layout;
		RelativeLayout rLayout;
		View mLine;
		View bgView;
		LinearLayout mButtom_group_layout;
		ProgressBar mProgressBar;
	}


	/**
	 * Three views of a feedback entry: text, time, and a Fresco SimpleDraweeView for an image.
	 */
	static class FeedbackItemViewHolder {

		TextView fbText;
		TextView fbTime;
		SimpleDraweeView fbImg;

	}

	static class BaseTypeSubjectViewHolder {

		RelativeLayout mLayout1;
		TextView mTv_title;
		TextView mTag;
		TextView mTv_comment;
		TextView mChannel_tag;
		ImageView mIv_image;
		View mVeritual_line;
	}

	/**
	 * The roles are noted beside each field. Here mTag is an ImageView, unlike the TextView tag
	 * fields of the other holders.
	 */
	static class BaseType2ViewHolder {
		RelativeLayout layout;// 父布局，控制点击事件相关
		TextView mTitle;// 标题
		TextView mSource;// 来源
		TextView mTime;// 时间
		RelativeLayout mImgLayout;// 图片父布局
		RelativeLayout mAdd_lay;// 广告布局
		TextView mDesc;// 广告内容或者时间等文字内容
		TextView mCount;// 数量描述
		TextView mFlag;// v号
		ImageView backImg;// 底图或者断网情况下的图片
		ImageView mVideoPic;// 中间播放图标
		ImageView mTag;// 标签
		ImageView mAmplitude;// 声波图片
		ImageView mAudioPic;// 语音播放小图标
		TextView mDate;
		ImageView base_type2_img_layout_P;
		View view_bg;
		View divid_line;
		Layout mTimeBg;
	}

	// base_type_ask
	static class BaseTypeAsk2ViewHolder {
		/**
		 * Several related views share one declaration line. The numbered ask_item_line and
		 * base_type8_line fields are independent references, not an array.
		 */
		TextView mType, mTitle;
		ImageView mHeadPic;
		TextView mDate, mReplyCount;
		TextView mGovName;
		RelativeLayout mGovLayout;
		TextView mReplay;
		View ask_item_line;
		View ask_item_line2;
		View ask_item_line3;
		View ask_item_line4;
		View ask_item_line5;
		View ask_item_line6;
		TextView base_type8_type;
		TextView base_type8_gover;
		ImageView base_type8_line1;
		ImageView base_type8_line2;
		ImageView base_type8_line3;
		View ask_item_divid_line;
		TextView mCommCount;
		View view_bg;
	}

	// base_type_about_img
	static class BaseTypeAboutImgViewHolder {
		ImageView img0;
		TextView mImg_count;
		TextView title0;
		View bg_lay2;
		View bg_lay3;
		View view1;
		View view_bg;
	}

	// base_type_gov_home
	static class BaseTypeGovHomeViewHolder {
		/**
		 * This holder differs from BaseTypeCommentViewHolder below only by mSource_title. Both
		 * pair praise, collect and share widgets with a like count and a description.
		 */
		TextView mTitle;
		ImageView mImg;
		TextView mSource_title;
		TextView mLike_num;
		View mImglay;
		PraiseView mIv_praise;
		CollectView mIv_collect;
		ShareButton mIv_share;
		ImageView mFlag_comment;
		View mLine;
		TextView mDesc;
		View mView_bg;
	}

	// base_type_comment
	static class BaseTypeCommentViewHolder {
		TextView mTitle;
		ImageView mImg;
		TextView mLike_num;
		View mImglay;
		PraiseView mIv_praise;
		CollectView mIv_collect;
		ShareButton mIv_share;
		ImageView mFlag_comment;
		View mLine;
		TextView mDesc;
		View mView_bg;
	}

	// base_type_news
	static class BaseTypeNewsViewHolder {
		/**
		 * Its field types match the parameters of showTypeView, showSourceView, showDateView,
		 * showNormalNewsCommentCountView, showJoinCountView2 and showJoinGuest: audio and video
		 * icons, audio time label, image layout, source, date, count, join count and guest.
		 */
		TextView mComment_count;
		ImageView mImg_audio;

		ImageView mImg_video;
		TextView mDate;
		MyImageView mImg;
		TextView mAudio_time_tv;
		TextView mSource;
		TextView mTitle;
		TextView mTag;
		RelativeLayout mTitle_layout;
		RelativeLayout mImg_layout;
		ImageView mImg_layout_p;


		View mLine;




		LinearLayout mButtom_group_layout;
		ImageView flag_speaker;

		TextView mJoin_count;
		TextView mJoin_guest;
		TextView mSurvey;
	}

	// base_type_timeline_news_live_interview
	static class BaseTypeLiveAndInterViewViewHolder {
		/**
		 * ll_join and tv_join form a LinearLayout and TextView pair, the ViewGroup and TextView
		 * shape that showJoinCountView takes.
		 */
		RelativeLayout mLayout1;

		CollectView mIv_collect;
		ShareButton mIv_share;
		TextView mTv_title;
		TextView mTv_tag;
		ImageView mIv_left_icons;
		TextView mTv_name;
		TextView mTv_time;
		View mDivider1;
		TextView mTv_subTitle1;
		TextView mTv_subTitle2;
		TextView mTv_comment;

		View view_line;
		LinearLayout ll_join;
		TextView tv_join;
		View mLine;
		TextView tv_join_p;
	}

	// base_type_gov
	static class BaseTypeGovViewHolder {
		RelativeLayout mTitle_layout;
		TextView mTitle;
		TextView mTag;
		TextView mSource;
		TextView mComment_count;
		LinearLayout mButtom_group_layout;
		RelativeLayout mImg_layout;
		ImageView mImg_layout_p;
		ImageView mImg;
		View mLine;
		TextView mGovsub;
	}

	// base_type_img
	static class BaseTypeImg1ViewHolder {
		TextView mTv_title;
		TextView mSource;
		TextView mDate;
		ImageView mIv_3;
		ImageView mIv_2;
		ImageView mIv_1;
		LinearLayout mButtom_group_layout;
		TextView mComment_count;
		TextView mTv_comment_count;
		TextView mImg_count;
		TextView mTag;
		View mLine;
	}

	// base_type_flashes
	static class BaseTypeFlashesViewHolder {
		TextView mTitle;
		TextView mTag;
		TextView mSource;
		TextView mComment_count;
		RelativeLayout mFlash_layout;
		RelativeLayout mTitle_layout;
		ImageView mFlash_txt;
		View mLine;
		TextView mDate;
	}

	// base_type_img_card
	static class BaseTypeImgCardViewHolder {
		View mLine_bg;
		TextView mTitle;
		TextView mDate;
		ImageView mImg;
		ImageView mFlag_img;
		TextView mImg_count;
		TextView mSource;
		TextView mTag;
		View mLine;
		TextView mComment_count;
	}

	// base_type_hot_word
	static class BaseTypeHotWordViewHolder {
		TextView mTitle;
		RelativeLayout mConvertview_lay;
		LinearLayout mHotword_lay;
		View mLine;
		View mVirtual_line;
	}

	// base_type_survey
	static class BaseTypeSurveyViewHolder {
		/**
		 * Yes and no each have an icon, a label, a _p variant of both and their own layout.
		 * mSeek_bar is a ProgressBar inside mSurvey_seekbar_lay, separate from mSurvey_click_lay.
		 */
		ImageView mIcon_yes;
		ImageView mIcon_no;
		TextView mNo;
		ImageView mIcon_no_p;
		ImageView mIcon_yes_p;
		RelativeLayout mConvertview_lay;
		RelativeLayout mNo_lay;
		TextView mYes;
		TextView mTitle;
		LinearLayout mSurvey_click_lay;
		TextView mYes_p;
		TextView mNo_p;
		LinearLayout mSurvey_seekbar_lay;
		ProgressBar mSeek_bar;
		RelativeLayout mYes_lay;
		View mLine;
		View mLing_bg;
	}

	// about 相关
	static class BaseTypeAboutVideoViewHolder {
		ImageView mImg0;
		TextView mTitle0;
		ImageView mVideo_icon;
		TextView mTime;
		RelativeLayout mLay0;
		RelativeLayout mImg_lay0;
		View bg_lay2;
		View bg_lay3;
		View view1;
		View line;
		View line2;
		View view_bg;
	}

	/**
	 * An audio row with a play button, a total-time label, an AudioSeekView, plus source, date,
	 * comment count and tag.
	 */
	static class BaseTypeAudio8ViewHolder {
		TextView mTitle;
		ImageView mPlay_btn;
		TextView mSource;
		TextView mDate;
		TextView mTotal_time;
		AudioSeekView mAudioSeekView;
		TextView mComment_count;
		TextView mTag;
	}

	// base_type_topic_card
	static class BaseTypeTopicCardViewHolder {
		LinearLayout mNews_lay;
		TextView mTitle;
		ImageView mImg;

		TextView mChannel_tv;
		View mLine;
		View mLine_bg;
	}

	/**
	 * Four views of an advert row: image, tag, its container and a line.
	 */
	static class BaseTypeAdvert4ViewHolder {
		ImageView mImg;
		TextView mTag;
		RelativeLayout mAdvert;
		View mLine;
	}

	static class BaseTypeAdvert3ViewHolder {
		TextView mTitle;
		MyImageView mImg;
		View mLine;
		RelativeLayout mTitle_layout;
		RelativeLayout mImg_layout;
		TextView mComment_count;
		TextView mTag;
	}

	static class BaseTypeAudio2ViewHolder {
		DonutProgress mView_progress;
		TextView mTv_title;
		CollectView mCollect;
		ShareButton mShare;
		TextView mTv_tag;
		ImageView mIv_left_icons;
		TextView mTv_name;
		TextView mTv_time;
		View mDivider1;
		ImageView mIv_line;
		View view_line;
		View mLine;
		RelativeLayout mLayout_parent;
	}

	/**
	 * Each of the seven arrays is allocated with four slots that hold null until assigned; an
	 * index outside 0..3 throws ArrayIndexOutOfBoundsException. singleView1 to singleView4 are
	 * separate fields kept alongside the arrays.
	 */
	static class BaseTypeGroup3ViewHolder {
		TextView[] mTitle = new TextView[4];
		TextView[] mplayTime = new TextView[4];
		DonutProgress[] mProgress = new DonutProgress[4];
		RelativeLayout[] mLayout = new RelativeLayout[4];
		MyImageView[] mImage = new MyImageView[4];
		ImageView[] mLine = new ImageView[4];
		View[] line = new View[4];
		View view_divider;
		TextView tv_changeGroup;
		View singleView1;
		View singleView2;
		View singleView3;
		View singleView4;
	}

	static class BaseTypeGroup4ViewHolder {
		View view1;
		View view2;
		View view3;
		 LinearLayout ll_other;
	}

	static class GroupStyle2ViewHolder {
		TextView pageName;
		ImageView iv_1;
		ImageView iv_2;
		View view_bg;
		View view_bg2;
		View divid_line;
		View bottom_line;
	}

	/**
	 * Carries the same fields as BaseTypeFocusViewHolder, except that mStatusFlag is an ImageView
	 * here and a TextView there.
	 */
	static class ViewHolder {
		ImageView mStatusFlag;
		TextView mTitle;
		LinearLayout mTipGroupLayout;
		TextView currentTv;
		TextView countTv;
		ViewPager mViewPager;
		RelativeLayout mMasklayout;
		View divid_line;
	}

	static class BaseTypeFocusViewHolder {
		TextView mStatusFlag;
		TextView mTitle;
		LinearLayout mTipGroupLayout;
		TextView currentTv;
		TextView countTv;
		ViewPager mViewPager;
		RelativeLayout mMasklayout;
		View divid_line;
	}


	static class BaseTypeFocusAudioViewHolder {
		DonutProgress mView_progress;
		ImageView mline;
		TextView mTv_time;
		TextView mIv_date;
		MyImageView mIv_image;
	}

	/**
	 * Uses the project's CycleViewPager rather than the support ViewPager of the other focus
	 * holders. It adds two ask tabs, each a RelativeLayout with its own label.
	 */
	static class BaseTypeFocusViewHolder2 {
		CycleViewPager mViewPager;
		TextView tv_focus_bottom_title;
		LinearLayout ll_focus_bottom;
		RelativeLayout mAsk_tab_asking;
		TextView mAsk_tv_asking;
		RelativeLayout mAsk_tab_local;
		TextView mAsk_tv_local;
		View mAsk_tab;
		RelativeLayout rl_focus;
		ImageView iv_big_focus;
		View vline;
	}

	/**
	 * Holds peopleNum, a LinearLayout of the type showDonateCountView takes, between the
	 * num_before and num_after labels, plus an iv_status image.
	 */
	static class BaseTypeHelp1ViewHolder {
		HelpButton mIv_help;
		TextView num_before;

		RelativeLayout mLayout_1;
		TextView mTv_title;
		TextView mTv_donation;

		TextView num_after;
		LinearLayout peopleNum;
		TextView mTv_des;
		ImageView mIv_help_love;
		ImageView mIv_image;
		TextView tv_number;
		View mLine;
		ImageView iv_status;
		RelativeLayout rl_number;
	}

	/**
	 * Has the same fields as BaseTypeHelp1ViewHolder, but swaps iv_status for a tv_status label
	 * and adds mIv_recom and view_divider.
	 */
	static class BaseTypeHelp2ViewHolder {
		HelpButton mIv_help;
		TextView num_before;
		TextView num_after;
		LinearLayout peopleNum;

		RelativeLayout mLayout_1;
		TextView mTv_title;
		TextView mTv_donation;

		TextView mTv_des;
		ImageView mIv_help_love;
		ImageView mIv_image;
		TextView tv_number;
		View mLine;
		ImageView mIv_recom;
		TextView tv_status;
		RelativeLayout rl_number;
		View view_divider;
	}

	/**
	 * Adds a praise block, with its own layout, image and count, to the help button, love image,
	 * title and description.
	 */
	static class BaseTypeHelp3Viewholder {
		HelpButton mIv_help;
		ImageView mIv_help_love;
		RelativeLayout mPraise_lay;
		ImageView mImg_praise;
		ImageView mImg;
		TextView mTitle;
		TextView mPraise_count;
		TextView mDes;
		View mLine;
		View mVline;

	}

}
