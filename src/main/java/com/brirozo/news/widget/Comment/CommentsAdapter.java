/*
 * Binds a list of main comments, each with its nested replies, into the rows of an Android
 * BaseAdapter, and routes taps to reply and like actions. setComments supplies the blocks and sets
 * an expand flag for each comment id. getView fills a recycled row and rebuilds its reply views
 * through getCommentView; until the row's "展开全部回复" button sets the flag and triggers a rebind,
 * only the first two replies and the last one are shown. Tapping a main comment loads its details
 * into the shared CommentView and opens a CommentPopWindow, while tapping a reply calls the
 * CommentCallback. A like goes through CommentDataUtils; on error code 0 the like text turns red
 * and goes up by one, and the comment id is recorded in a per-article file and in PraiseDataUtils.
 */
package com.brirozo.news.widget.Comment;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.Comment;
import com.brirozo.entry.CommentBlock;
import com.brirozo.entry.Result;
import com.brirozo.http.NetCallBack;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.comment.CommentDataUtils;
import com.brirozo.manager.praise.PraiseDataUtils;
import com.brirozo.news.R;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommentViewUtils;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.StringUtils;
import com.brirozo.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All rows share one CommentPopWindow, one CommentView and the same span objects, so state set
 * through them belongs to the row most recently tapped or bound.
 */
public class CommentsAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Receives reply requests when a reply row is tapped.
	 */
	private CommentView.CommentCallback commentCallback;
	/**
	 * Holds the shared reply target; main-comment taps and reply taps overwrite its fields before
	 * the popup or callback runs.
	 */
	private CommentView commentView;
	private String articleid;
	/**
	 * Expand flag per main comment id: true shows every reply and hides the expand button. The
	 * one-argument setComments fills it, and the button sets it to true.
	 */
	private Map<String, Boolean> map;

	/**
	 * Name colors (blue, blue2) and content colors (gray, gray2) for reply text are chosen by
	 * night mode once, in the constructor, so a later mode switch does not change them for this
	 * adapter.
	 */
	private ForegroundColorSpan blue, gray, blue2, gray2;

	/**
	 * Number of leading replies that stay visible while a thread is collapsed; the last reply is
	 * also always shown, so a thread needs more than count + 1 replies before any are hidden.
	 */
	private int count = 2;

	/**
	 * When true, setComments marks every thread expanded; it has to be set before setComments to
	 * take effect.
	 */
	private boolean isMyComment = false;

	/**
	 * One popup is reused by every row and is also given this adapter.
	 */
	private CommentPopWindow window;

	public CommentsAdapter(Context context, CommentView.CommentCallback commentCallback,
						   String articleid, CommentView commentView) {
		this.articleid = articleid;
		this.context = context;
		this.commentCallback = commentCallback;
		this.commentView =  commentView;
		this.map = new HashMap<String, Boolean>();
		window = new CommentPopWindow(context, commentCallback, articleid, commentView, this);
		
		if(StyleManager.getInstance().isNightMode()){
			blue  = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.coment_child_name_color_night));  
	        blue2  = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.coment_child_name_color_night));  
			gray = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.comment_child_content_night));  
			gray2  = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.comment_child_content_night));  
		}else{
			blue  = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.coment_child_name_color));  
	        blue2  = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.coment_child_name_color));  
			gray = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.comment_child_content));  
			gray2  = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.comment_child_content));  
		}
		
		mCollapsedStatus = new SparseBooleanArray();

	}
	
	/**
	 * Null until setComments runs; getCount then reports 0, so no row is bound against a null
	 * list.
	 */
	ArrayList<CommentBlock> commentBlocks;

	public ArrayList<CommentBlock> getComments() {
		return commentBlocks;
	}

	/**
	 * Replaces the list and resets the expand flag of every id in it to isMyComment, so a reload
	 * collapses threads that were opened. Flags for ids not in the new list stay in the map.
	 */
	public void setComments(ArrayList<CommentBlock> commentBlocks) {
		this.commentBlocks = commentBlocks;
		
		if(isMyComment){
			for (CommentBlock askComment : this.commentBlocks) {
				map.put(askComment.getComment_id(), true);
			}
		}else{
			for (CommentBlock askComment : this.commentBlocks) {
				map.put(askComment.getComment_id(), false);
			}
		}
	}

	/**
	 * Replaces the list but leaves every expand flag as it was, so rows keep their expanded state;
	 * the parent id is only logged.
	 */
	public void setComments(ArrayList<CommentBlock> commentBlocks,
			String parentCommentId) {
		this.commentBlocks = commentBlocks;
		MLog.s("comment ::parentCommentId" + parentCommentId);
		MLog.s("comment ::parentCommentId--boolean"
				+ String.valueOf(map.get(parentCommentId)));
	}

	@Override
	public int getCount() {
		return commentBlocks != null ? commentBlocks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; a position past the end of a non-empty list
		// throws from ArrayList.get.
		return (commentBlocks != null && commentBlocks.size() > 0) ? commentBlocks
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder holder;
		// Child views are looked up only for a newly inflated row; a recycled row reuses the
		// Viewholder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.commentdetailfeeditem, null);
			holder = new Viewholder();

			holder.mAnswer_from = (TextView) convertView
					.findViewById(R.id.answer_from);
			holder.mAnswer_time = (TextView) convertView
					.findViewById(R.id.answer_time);
			holder.mAnswer_area = (TextView) convertView
					.findViewById(R.id.answer_area);
			holder.mAnswer_content = (CommentTextView) convertView
					.findViewById(R.id.answer_content);
			holder.content_lay = (LinearLayout) convertView
					.findViewById(R.id.content_lay);
			holder.parent_lay = (LinearLayout) convertView
					.findViewById(R.id.paernt_lay);
			holder.content_layout = (RelativeLayout) convertView
					.findViewById(R.id.content_layout);
			holder.comment =  (TextView) convertView
	                .findViewById(R.id.comment);
			holder.zan = (TextView) convertView.findViewById(R.id.zan);
			holder.avater_img = (ImageView) convertView
					.findViewById(R.id.avater_img);
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}
		
		 //夜间模式
		initStyle(holder , convertView);
		
		// Reads the block straight from the list, which getCount keeps in range.
		final CommentBlock commentBlock = commentBlocks.get(position);

		String comment_id = commentBlock.getComment_id();
		String time = commentBlock.getTime();
		// Null when the block has no user; this value goes to the reply target as is, unlike the
		// "网友" fallback shown on screen.
		final String name =  commentBlock.getUser() != null ? commentBlock.getUser().getUser_name() : null;
		final String share_url = commentBlock.getShare_url();
		final String content  = commentBlock.getContent();
		String like_num = commentBlock.getLike_num();
		final String repUserid = commentBlock.getUser() != null ? commentBlock.getUser().getUser_id() : null;

		if(commentBlock.getUser() != null && CheckUtils.isNoEmptyStr(commentBlock.getUser().getUser_name())){
			holder.mAnswer_from.setText(commentBlock.getUser().getUser_name());

		}else{
			holder.mAnswer_from.setText("网友");
		}

		if(commentBlock.getUser() != null && CheckUtils.isNoEmptyStr(commentBlock.getUser().getUser_area())){
			holder.mAnswer_area.setText(commentBlock.getUser().getUser_area());
		}else{
			holder.mAnswer_area.setText("网友");
		}

		// When there is no user the placeholder is set directly, so a recycled row does not keep
		// the previous avatar.
		if(commentBlock.getUser() != null){
			ImageUtils.loadBitmapOnlyWifi(commentBlock.getUser().getAvatar(), holder.avater_img,
					App.isOnlyWifiForList, R.drawable.user_account_avatar);
		}else{
			holder.avater_img.setImageResource(R.drawable.user_account_avatar);
		}

		
		// A time that does not parse as a long is logged, and the time text is cleared.
		try {
			holder.mAnswer_time.setText(TimeUtils.formatCommentTime(Long
					.parseLong(time)));

		} catch (Exception e) {
			holder.mAnswer_time.setText("");
			MLog.printStackTrace(e);
		}
		// Collapse state for a main comment is keyed by its row position in mCollapsedStatus.
		holder.mAnswer_content.getMyTextView().setText(content, mCollapsedStatus, position);
		
		holder.zan.setText(StringUtils.formatCommentCount(like_num));
        // Like state is read from PraiseDataUtils on each bind. Both branches reset the enabled
        // state and the color, because a recycled row may still have the previous row's red,
        // disabled look.
        final boolean f = PraiseDataUtils.isPraise(comment_id);
        if(f){
        	holder.zan.setEnabled(false);
        	StyleManager.getInstance().setTextRed(holder.zan);
        }else{
        	if(StyleManager.getInstance().isNightMode()){
				holder.zan.setTextColor(App.getInstance().getResources().getColor(R.color.comment_parent_name_color_night));
        	}else{
        		holder.zan.setTextColor(App.getInstance().getResources().getColor(R.color.comment_parent_zan_color));
        	}
        	holder.zan.setEnabled(true);
        }
		// Kept so that a later like from the popup can update this row's like text through
		// clickCommentView.
		final View zan_temp = holder.zan;
		holder.zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// f is the like state at bind time; after a successful like the view is disabled,
				// so a second tap does not reach here.
				praise(f , comment_id , articleid , like_num , v);
			}
		});

		// A tap with a non-empty id loads this comment into commentView as both the parent and the
		// target of a reply, together with its share data, and then opens the popup in mode 1.
		holder.mAnswer_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CheckUtils.isNoEmptyStr(comment_id)) {// 主评论id不为空进行回复主评论
					commentView.setParentCommentId(comment_id);
					MLog.s("commentParent::onClickParentCommentId"
							+ comment_id);
					commentView.setRecommentId(comment_id);
					commentView.setReplyToName(name);
					commentView.setLike_num(like_num);
					if(commentBlock.getUser() != null && CheckUtils.isNoEmptyStr(commentBlock.getUser().getUser_name())){
						commentView.setMainCommentName(commentBlock.getUser().getUser_name());
					}else{
						commentView.setMainCommentName("网友");
					}
					commentView.setShare_url(share_url);
					commentView.setShare_content(content);
					commentView.setRepUserid(repUserid);

					window.showPopupWindow(v, 1);
					// popWindowPraise applies its result to this view, so a content tap has to set
					// it before the popup's like runs.
					clickCommentView = zan_temp;

				}
			}
		});
		
		ArrayList<Comment> comments = commentBlock.getReply_comment();
		if (CheckUtils.isNoEmptyList(comments)) {
			holder.content_layout.setVisibility(View.VISIBLE);
			// A recycled row still holds the previous block's reply views, so they are cleared
			// before the new ones are added.
			holder.content_lay.removeAllViews();
			for (int i = 0; i < comments.size(); i++) {
				// Each reply view is newly inflated on every bind rather than recycled.
				View view = getCommentView(comments.get(i), i, comment_id,
						comments.size());
				holder.content_lay.addView(view);
			}

			// Only threads with hidden replies get the button. Example: with 5 replies, indices 0,
			// 1 and 4 are shown, 2 and 3 are hidden, and the label reads (2).
			if (comments.size() > count + 1) {
				TextView tv = new TextView(context);
				tv.setTextSize(10);
				tv.setTextColor(Color.parseColor("#9f9f9f"));
				tv.setBackgroundResource(R.drawable.comment_open_more);
				tv.setPadding(10, 5, 10, 5);

				// Hidden count is the size minus the count leading replies minus the always-shown
				// last reply; with count at 2 that is size - 3.
				int num = comments.size() - 3;

				tv.setText("展开全部回复 (" + num + ")");

				// The flag is unboxed, so each block id needs a map entry, which the one-argument
				// setComments supplies.
				if (map.get(comment_id)) {
					tv.setVisibility(View.GONE);
				}

				tv.setGravity(Gravity.CENTER);

				RelativeLayout tv_lay = new RelativeLayout(context);
				RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tvParams.setMargins(0, DeviceParameter.dip2px(context, 10), 0,
						DeviceParameter.dip2px(context, 10));

				tv_lay.addView(tv, tvParams);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						MLog.s("comment ::parentCommentId::click" + comment_id);
						// Marks the thread expanded and rebinds all rows; getCommentView then
						// shows every reply, and this button is set to GONE.
						map.put(comment_id, true);
						notifyDataSetChanged();
					}
				});

				LinearLayout.LayoutParams tv_layParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// Inserted at index count, right after the first two replies and ahead of the
				// hidden ones, so while the thread is collapsed it sits between reply 1 and the
				// last reply.
				holder.content_lay.addView(tv_lay, count, tv_layParams);
			}
		} else {
			// Without replies the whole reply area is hidden, which also clears a recycled row's
			// leftover replies from view.
			holder.content_layout.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * A reply that is not deleted gets a colored string: the name, "回复" and "replyTo:" before the
	 * content, or "name:" before it when replyTo is empty. Example: name Ann, replyTo Bo and
	 * content hi give "Ann回复Bo:hi", with blue 0-3, gray 3-5, blue2 5-8 and gray2 8-10. i is the
	 * key from replyKey.
	 */
	private void setChildContent(CommentTextView tv, String content, String name, String replyTo,int i, boolean isCommentDeleted){
		if(isCommentDeleted){
			setChildContent(tv, content, i, isCommentDeleted);
		}else{
			String st = null;
			if(CheckUtils.isNoEmptyStr(replyTo)){
				String s = replyTo + ":";
				st = name + "回复"+ s + content;
				SpannableStringBuilder builder = new SpannableStringBuilder(st); 
		        builder.setSpan(blue, 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  
		        // The 2 is the length of "回复".
		        builder.setSpan(gray, name.length(), name.length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		        builder.setSpan(blue2, name.length()+2, name.length()+2+s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		        builder.setSpan(gray2, name.length()+2+s.length(), st.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		        // Reply collapse state is keyed 100000 plus a per-reply index, which keeps it apart from main rows
		        // keyed by position while there are fewer than 100000 rows.
		        tv.getMyTextView().setText(builder, mCollapsedStatus, 100000 + i);
				tv.setText(builder);
			}else{
				String s = name + ":";
				st = s + content;
				SpannableStringBuilder builder = new SpannableStringBuilder(st); 
		        builder.setSpan(blue, 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
		        builder.setSpan(gray, s.length(), st.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); 
		        tv.getMyTextView().setText(builder, mCollapsedStatus, 100000 + i);
			}
		}
	}
	
	/**
	 * Collapse state shared with CommentTextView's inner text view; main comments use their row
	 * position as the key, and replies use 100000 plus replyKey.
	 */
	SparseBooleanArray mCollapsedStatus;

	/**
	 * Maps "parentId#index" to a small int, so each reply keeps the same collapse key across
	 * rebinds.
	 */
	private Map<String, Integer> replyKeys = new HashMap<String, Integer>();

	/**
	 * Returns the existing key, or gives a new string the next int in first-seen order. Example:
	 * "c7#0" gets 0, "c7#1" gets 1, and a later "c7#0" gets 0 again. The map only grows.
	 */
	private int replyKey(String parentCommentid, int i) {
		String k = parentCommentid + "#" + i;
		Integer key = replyKeys.get(k);
		if (key == null) {
			key = replyKeys.size();
			replyKeys.put(k, key);
		}
		return key;
	}
	
	/**
	 * Shows a deleted reply's content alone, centered vertically, in the color CommentViewUtils
	 * picks for deleted text. The cast requires the view's layout params to be RelativeLayout
	 * ones.
	 */
	private void setChildContent(CommentTextView tv, String content,int i, boolean isCommentDeleted){
		if(isCommentDeleted){
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) tv.getLayoutParams();
			p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			tv.setLayoutParams(p);
		}
		CommentViewUtils.setCommentContentColor(tv.getMyTextView(), isCommentDeleted);

		tv.getMyTextView().setText(content, mCollapsedStatus, 100000 + i);
		
		tv.setText(content);
	}
	
	private void setChildTitle(TextView tv, String name, String replyTo, boolean isAdministrator, boolean isDeleted){
		if(isAdministrator){
			blue  = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.comment_administrator_reply));
		}else{
			if(StyleManager.getInstance().isNightMode()){
				blue  = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.coment_child_name_color_night)); 
	        }else{
	        	blue  = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.coment_child_name_color));
	        }
		}
		if(!isDeleted){
			tv.setVisibility(View.VISIBLE);
			String st = null;
			if(CheckUtils.isNoEmptyStr(replyTo)){
				String s = replyTo + ":";
				st = name + "回复"+ s ;
		        SpannableStringBuilder builder = new SpannableStringBuilder(st); 
		        builder.setSpan(blue, 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  
		        builder.setSpan(gray, name.length(), name.length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		        builder.setSpan(blue2, name.length()+2, name.length()+2+s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		        builder.setSpan(gray2, name.length()+2+s.length(), st.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
				tv.setText(builder);
			}else{
				st = name + ":";
		        SpannableStringBuilder builder = new SpannableStringBuilder(st); 
		        builder.setSpan(blue, 0, st.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
		        builder.setSpan(gray, st.length(), st.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); 
				tv.setText(builder);
			}
		}else{
			tv.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the view for reply i of a thread with childcount replies under parentCommentid.
	 * Administrator replies get their own background and deleted ones are disabled. Any exception
	 * while binding is swallowed, and the view is returned as far as it was filled.
	 */
	public View getCommentView(final Comment comment, final int i,
			final String parentCommentid, int childcount) {
		boolean isAdministrator = comment.getUser() != null
				&& CommentViewUtils.isAdministratorReply(comment.getUser().getUser_type());
		final boolean isCommentDeleted = CommentViewUtils.isCommentDeleted(comment.getDel());
		
		View view = LayoutInflater.from(context).inflate(
				R.layout.commentschild, null);
		if(isAdministrator){
			view.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.comment_administrator_bg));
		}else{
			view.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.comment_bg));
		}
		if(isCommentDeleted){
			view.setEnabled(false);
		}else{
			view.setEnabled(true);
		}
		try {
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView floor = (TextView) view.findViewById(R.id.floor);
			final CommentTextView content = (CommentTextView)view.findViewById(R.id.content);
			View comment_child_line = view.findViewById(R.id.comment_child_line);

			// The fallback name also keeps setChildContent's span offsets from working on a null
			// name.
			String user_name;
			if(comment.getUser() != null && CheckUtils.isNoEmptyStr(comment.getUser().getUser_name())){
				user_name = comment.getUser().getUser_name() ;
			}else{
				user_name = "网友";
			}

			setChildContent(content, comment.getContent(), user_name, comment.getReply_to(), replyKey(parentCommentid, i), isCommentDeleted);

			comment_child_line.setVisibility(View.GONE);

			// A reply is visible if it is among the first count replies or is the last one; the
			// others follow the thread's expand flag.
			if (i < count || i >= childcount - 1) {
				view.setVisibility(View.VISIBLE);
			} else {
				if (map.get(parentCommentid)) {
					view.setVisibility(View.VISIBLE);
					Log.i("", "getCommentView VISIBLE====="
							+ parentCommentid);
				} else {
					Log.i("", "getCommentView GONE====="
							+ parentCommentid);
					view.setVisibility(View.GONE);
				}
			}

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A reply to a reply still uses the main comment as its parent; the tapped
					// reply's id and user go to the callback as the target.
					if (CheckUtils.isNoEmptyStr(comment.getComment_id())) {
						commentView.setParentCommentId(parentCommentid);
						commentView.setReplyToName(comment.getUser() != null ? comment.getUser()
								.getUser_name() : null);
						commentCallback.replyComments(articleid,
								parentCommentid,
								comment.getComment_id(),
								comment.getUser() != null ? comment.getUser().getUser_id() : null,
								comment.getUser() != null ? comment.getUser().getUser_name() : null);
					}
				}
			});
		} catch (Exception e) {
		}

		return view;
	}
	
	/**
	 * Holds a row's child views, so a recycled row skips findViewById.
	 */
	class Viewholder {
		private TextView mAnswer_from, mAnswer_time, mAnswer_area, zan , comment;
		private CommentTextView commentTextView;
		private CommentTextView mAnswer_content;
		private LinearLayout content_lay;
		private LinearLayout parent_lay;

		private RelativeLayout content_layout;
		
		private ImageView avater_img;
		
		
	}
	
	
	/**
	 * Runs on every bind, so the row background follows the current night mode even on recycled
	 * rows.
	 */
	private void initStyle(Viewholder holder , View convertView){
		if(StyleManager.getInstance().isNightMode()){
			convertView.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.comment_bg_night));
		}else{
			convertView.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_news_normal_bg));
		}
	}

	public boolean isMyComment() {
		return isMyComment;
	}

	public void setMyComment(boolean isMyComment) {
		this.isMyComment = isMyComment;
	}
	
	/**
	 * Like view of the last row whose content was tapped; null until that first tap.
	 */
	private  View clickCommentView;
	
	/**
	 * A like started from the popup: reads the current like state and applies the result to
	 * clickCommentView.
	 */
	public void popWindowPraise(String comment_id, String articleid , String like_num){
		praise(PraiseDataUtils.isPraise(comment_id) ,comment_id, articleid , like_num , clickCommentView);
	}
	
	/**
	 * Does nothing when the comment is already liked. On success the like view is disabled, turned
	 * red and shown as like_num + 1, or 1 when like_num is empty; for example "12" becomes "13".
	 * Network loss and failure leave the view unchanged.
	 */
	private void praise(final boolean f , final String comment_id, final String articleid , final String like_num , final View arg0){
		if(!f){
			praise(comment_id, articleid, like_num, !f, new NetCallBack() {
				@Override
				public void onSuccess(int tag, Object object, Result r) {
					arg0.setEnabled(false);
					TextView tv = ((TextView)arg0);
					StyleManager.getInstance().setTextRed(tv);
					if(CheckUtils.isNoEmptyStr(like_num)){
						tv.setText(""+(Integer.valueOf(like_num)+1));
					}else{
						tv.setText("1");
					}						
				}
				@Override
				public void onNetworkUnavailable(int tag) {
				}
				@Override
				public void onFailure(int tag, Throwable t, Result r) {
					
				}
			});
		}
	}
	private void praise(final String commentId, final String articleId, final String like_num, boolean flag , final NetCallBack callBack){
		if(flag){
			// Posts the like to the server with tag 5. Only a non-null result with error code 0
			// reaches callBack.onSuccess; any other code calls nothing, so the row shows no
			// change.
			CommentDataUtils.getInstance(context).supportComment(5, new NetCallBack() {
				@Override
				public void onSuccess(int tag, Object object, Result r) {
					if(r!=null){
						if(r.getErrorCode() == 0){
							// The UI is updated before the like is stored, so an exception later
							// on still leaves the row shown as liked.
							callBack.onSuccess(tag, object, r);
							try {
								// The per-article record is a comma-joined string of ids: the
								// first like writes "a1", and the next one makes it "a1,b2".
								String filePath = FileUtils.getFileUrl("praise_record", articleId);
								String praises = (String) FileUtils.unserializeObject(filePath);
								if(TextUtils.isEmpty(praises)){
									FileUtils.serializeObject(filePath, commentId);
								}else{
									FileUtils.serializeObject(filePath, new StringBuffer(praises).append(",").append(commentId).toString());
								}
								// The stored count is like_num + 1, or "1" when like_num is empty,
								// matching what the row now shows.
								if(TextUtils.isEmpty(like_num)){
									PraiseDataUtils.savePraiseCommentId(commentId, flag ,"1");
								}else{
									int num = Integer.parseInt(like_num) + 1;
									PraiseDataUtils.savePraiseCommentId(commentId , flag  , ""+num);
								}
							} catch (Exception e) {
							}
						}
					}
				}

				@Override
				public void onNetworkUnavailable(int tag) {
					// Network loss and failure are passed on unchanged to the caller's callback.
					callBack.onNetworkUnavailable(tag);
				}

				@Override
				public void onFailure(int tag, Throwable t, Result r) {
					callBack.onFailure(tag, t, r);
				}
			}, articleId, commentId);
		}else{
			try {
				int num = Integer.parseInt(like_num) + 1;
				boolean isSuccess =  PraiseDataUtils.savePraiseCommentId(commentId , flag  , ""+num);
				if(isSuccess){
					callBack.onSuccess(0, null, null);
				}
			} catch (Exception e) {
			}
		}
	}
}
