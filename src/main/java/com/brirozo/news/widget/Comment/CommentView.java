/*
 * Shows comment blocks as a ListView backed by a CommentsAdapter, measured to full height so it
 * can sit inside a scrolling parent. Besides the list it holds the selected comment's ids, names,
 * share data and like count; callers set these and CommentPopWindow reads them when an action is
 * tapped. addComment appends freshly posted text locally, either as a new top-level block or as a
 * reply under the selected parent. It then hands the list back to the adapter.
 */
package com.brirozo.news.widget.Comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.brirozo.entry.Comment;
import com.brirozo.entry.CommentBlock;
import com.brirozo.entry.CommentUser;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommentView extends ListView {
	private ArrayList<CommentBlock> commentBlocks;
	private Context context;
	/**
	 * Display name for locally added comments. Only the articleid constructor sets it, falling
	 * back to DEFAULY_NAME when the stored user name is empty.
	 */
	private String userName;
	private CommentsAdapter adapter;
	private CommentCallback commentCallback;
	private String articleid;
	private String parentCommentId;
	private String recommentId;
	private String replyToName;
	private String share_url;
	private String share_content;
	private String repUserid;
	private String mainCommentName;

	private String like_num;
	public static final String DEFAULY_NAME = "网友";

	public CommentView(Context context, AttributeSet attrs, CommentCallback commentCallback) {
		super(context, attrs);
		this.context = context;
		this.commentCallback = commentCallback;
		init();
	}

	public CommentView(Context context, CommentCallback commentCallback, String articleid) {
		super(context);
		this.context = context;
		this.commentCallback = commentCallback;
		this.articleid = articleid;
		userName = CheckUtils.isNoEmptyStr(UserCenterManager.getUserName(context)) ? UserCenterManager.getUserName(context)
				: DEFAULY_NAME;
		init();
	}

	public CommentView(Context context, AttributeSet attrs, int defStyle, CommentCallback commentCallback) {
		super(context, attrs, defStyle);
		this.context = context;
		this.commentCallback = commentCallback;

		init();
	}

	private void init() {
		// articleid is passed as it is at this moment, so with the two constructors that don't
		// take it the adapter receives null.
		adapter = new CommentsAdapter(context, commentCallback, articleid, this);
		this.setDividerHeight(0);
		this.setSelector(R.drawable.trans);
		
		if(StyleManager.getInstance().isNightMode()){
			this.setBackgroundResource(R.drawable.bg_night);
		}else{
			this.setBackgroundResource(R.drawable.bg_day);
		}
			
		this.setAdapter(adapter);

	}

	/**
	 * Implemented by the host; the popup's share and reply buttons call into it.
	 */
	public interface CommentCallback {
		void replyComments(String articleid, String commentid, String replyToId, String userId, String userName);

		void share(String articleid, String commentid, String content, String userName, String shareUrl);
	}

	public ArrayList<CommentBlock> getCommentBlocks() {
		return commentBlocks;
	}

	public void setCommentBlocks(ArrayList<CommentBlock> commentBlocks) {
		this.commentBlocks = commentBlocks;
		// Handing the list to the adapter and notifying it redraws the rows from the new data.
		adapter.setComments(commentBlocks);
		adapter.notifyDataSetChanged();

	}

	private void setCommentBlocks(ArrayList<CommentBlock> commentBlocks, String parentComentntId) {
		this.commentBlocks = commentBlocks;
		// Also gives the adapter the id of the parent that has just received a reply.
		adapter.setComments(commentBlocks, parentComentntId);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Adds the reply under the block matching getParentCommentId(), not under the id passed to
	 * addComment, so the parent id must be set first. Each matching block gets its own new
	 * Comment. If none matches, nothing is added, but the adapter is still refreshed.
	 */
	private void addCommentsComment(String content) {

		String commentParentId = getParentCommentId();
		MLog.s("commentParent::addChildComment:parentCommentId" + commentParentId);

		for (CommentBlock item : commentBlocks) {

			if (item.getComment_id().equals(commentParentId)) {
				Comment comment = new Comment();
				// Locally created entries carry empty strings for the comment id, and for the
				// user's avatar, id and type.
				comment.setComment_id("");
				comment.setContent(content);
				comment.setTime(getTime());
				comment.setReply_to(getReplyToName());
				CommentUser user = new CommentUser();
				user.setName(userName);
				user.setUser_name(userName);
				user.setAvatar("");
				user.setUser_id("");
				user.setUser_type("");
				comment.setUser(user);
				ArrayList<Comment> t = item.getReply_comment();
				// Creates the reply list on the first reply so the add below has a list to add to.
				if (t == null) {
					t = new ArrayList<Comment>();
					item.setReply_comment(t);
				}
				item.getReply_comment().add(comment);
			}
		}
		setCommentBlocks(commentBlocks, commentParentId);
	}

	private void addArticleComment(String content) {
		CommentBlock item = new CommentBlock();
		item.setContent(content);

		item.setComment_id("");
		item.setTime(getTime());
		item.setArea("");
		item.setLike_num("");
		CommentUser user = new CommentUser();
		user.setName(userName);
		user.setUser_name(userName);
		user.setUser_id("");
		user.setAvatar("");
		user.setUser_type("");
		item.setUser(user);

		item.setReply_to("");
		// Lets the first comment be added before any list has been set.
		if (commentBlocks == null)
			commentBlocks = new ArrayList<CommentBlock>();
		commentBlocks.add(item);

		setCommentBlocks(commentBlocks);
	}

	/**
	 * An empty commentId means a comment on the article itself. Any other value means a reply,
	 * whose target comes from the stored parent id.
	 */
	public void addComment(String commentId, String content) {
		if (CheckUtils.isEmptyStr(commentId)) {
			addArticleComment(content);
		} else {
			addCommentsComment(content);
		}
	}

	/**
	 * MeasureSpec keeps its mode in the top two bits, so the largest size it can hold is
	 * Integer.MAX_VALUE >> 2 (536870911). With AT_MOST, the ListView measures every row and takes
	 * their total height instead of a scrolling viewport's height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 展开全部条目，以便嵌套在可滚动的容器中
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

	private String getTime() {
		// Stamps a local entry with the current time in the default time zone. The pattern always
		// yields 19 characters, with a 24-hour clock.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = format.format(new Date(System.currentTimeMillis()));// 记录时间
		return time;
	}

	public String getParentCommentId() {
		return parentCommentId;
	}

	public void setParentCommentId(String parentCommentId) {
		this.parentCommentId = parentCommentId;
	}

	public String getReplyToName() {
		return replyToName;
	}

	public void setReplyToName(String replyToName) {
		this.replyToName = replyToName;
	}

	public String getRecommentId() {
		return recommentId;
	}

	public void setRecommentId(String recommentId) {
		this.recommentId = recommentId;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public String getRepUserid() {
		return repUserid;
	}

	public void setRepUserid(String repUserid) {
		this.repUserid = repUserid;
	}

	/**
	 * Only ever sets the adapter's flag to true; nothing in this class clears it again.
	 */
	public void setMyComment() {
		adapter.setMyComment(true);
	}

	public String getMainCommentName() {
		return mainCommentName;
	}

	public void setMainCommentName(String mainCommentName) {
		this.mainCommentName = mainCommentName;
	}

	public String getLike_num() {
		return like_num;
	}

	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}

}
