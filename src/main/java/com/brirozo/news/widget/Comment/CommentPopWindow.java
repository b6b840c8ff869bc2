/*
 * Shows a small popup of action buttons for one comment and forwards the taps to a
 * CommentView.CommentCallback. The first constructor reads the target comment from a CommentView's
 * current state at tap time, and it also wires a praise button to the CommentsAdapter. The second
 * constructor reads the target from the commentBlock and articleId fields, so setCommentBlock and
 * setArticleId must be called before the user taps. Both constructors build the same content and
 * window settings, and showPopupWindow toggles the window above its anchor.
 */
package com.brirozo.news.widget.Comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.CommentBlock;
import com.brirozo.news.R;
import com.brirozo.utils.DeviceParameter;

/**
 * PopupWindow 样式
 * 
 */
@SuppressLint("NewApi")
public class CommentPopWindow extends PopupWindow {
	private View conentView;
	private ImageView pop_bg;
	/**
	 * showPopupWindow's switch has only a default branch, so both type values give the same
	 * placement.
	 */
	public static final int TYPE_RIGHT = 0;
	public static final int TYPE_MIDDLE = 1;
	/**
	 * Read only by the second constructor's listeners, and read at click time rather than when the
	 * popup is built.
	 */
	private CommentBlock commentBlock;
	private String articleId;

	public CommentBlock getCommentBlock() {
		return commentBlock;
	}

	public void setCommentBlock(CommentBlock commentBlock) {
		this.commentBlock = commentBlock;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public CommentPopWindow(Context context, final CommentView.CommentCallback commentCallback, final String articleid,
			final CommentView commentView, final CommentsAdapter adapter) {
		// 设置contentView
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.pop, null);
		pop_bg = (ImageView) conentView.findViewById(R.id.pop_bg);

		// Inflating with a null parent drops the layout root's own layout params. Adding it to a
		// FrameLayout gives it default wrap-content params before it becomes the window content.
		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.addView(conentView);

		setContentView(frameLayout);

		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Together with focusable, this lets a touch outside the window dismiss it. On older
		// platform versions that only works when a background drawable is set, which is done below
		// with a transparent ColorDrawable.
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popwin_anim_style);

		// 选择按钮事件

		TextView share = (TextView) conentView.findViewById(R.id.share);
		TextView feedbbck = (TextView) conentView.findViewById(R.id.feedback);
		TextView praise = (TextView) conentView.findViewById(R.id.praise);

		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The getters are read when tapped, so the CommentView's parent comment id, share
				// content, name and URL must already be set for this comment.
				commentCallback.share(articleid, commentView.getParentCommentId(), commentView.getShare_content(),
						commentView.getMainCommentName(), commentView.getShare_url());
				CommentPopWindow.this.dismiss();
			}

		});
		feedbbck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				commentCallback.replyComments(articleid, commentView.getParentCommentId(), commentView.getRecommentId(),
						commentView.getRepUserid(), commentView.getMainCommentName());
				CommentPopWindow.this.dismiss();
			}

		});

		// Unlike share and reply, praise does not dismiss the popup, so it stays open after the
		// like is sent to the adapter.
		praise.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				adapter.popWindowPraise(commentView.getParentCommentId(), articleid, commentView.getLike_num());

			}

		});

	}

	public CommentPopWindow(Context context, final CommentView.CommentCallback commentCallback) {
		// 设置contentView
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.pop, null);
		pop_bg = (ImageView) conentView.findViewById(R.id.pop_bg);

		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.addView(conentView);

		setContentView(frameLayout);

		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popwin_anim_style);

		// 选择按钮事件

		TextView share = (TextView) conentView.findViewById(R.id.share);
		TextView feedbbck = (TextView) conentView.findViewById(R.id.feedback);

		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				commentCallback.share(articleId, commentBlock.getComment_id(), commentBlock.getContent(),
						commentBlock.getReply_to(), commentBlock.getShare_url());
				CommentPopWindow.this.dismiss();
			}

		});
		feedbbck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The comment's own id is passed both as the comment id and as the reply target
				// id, and the reply name comes from the comment's user.
				commentCallback.replyComments(articleId, commentBlock.getComment_id(), commentBlock.getComment_id(),
						commentBlock.getUser().getUser_id(), commentBlock.getUser().getUser_name());
				CommentPopWindow.this.dismiss();
			}

		});
	}

	/**
	 * Acts as a toggle: a call while the popup is already showing dismisses it instead of showing
	 * it again.
	 */
	public void showPopupWindow(View parent, int type) {
		switch (type) {
		default:
			// 刷新状态
			update();
			if (!this.isShowing()) {
				View contentView = getContentView();

				// Zero specs mean UNSPECIFIED, so the content reports its natural size before it
				// has been laid out in a window; the offsets below need that size.
				contentView.measure(0, 0);
				int[] location = new int[2];
				parent.getLocationOnScreen(location);
				// 水平居中于屏幕，向左偏移10dp
				int xOffset = DeviceParameter.getIntScreenWidth() / 2 - contentView.getMeasuredWidth() / 2
						- DeviceParameter.dip2px(App.getInstance(), 10);
				// 显示在parent上方
				int yOffset = parent.getHeight() + contentView.getMeasuredHeight();
				// showAsDropDown adds xOffset to the anchor's left edge and places the window
				// below the anchor, so the negative y offset of anchor height plus popup height
				// lifts the popup's bottom to the anchor's top. Example: a screen 1080 px wide, a
				// popup 400 px wide and 10dp converting to 30 px give xOffset 540 - 200 - 30 =
				// 310; an anchor 100 px tall and a popup 150 px tall give -250.
				this.showAsDropDown(parent, xOffset, -yOffset);
			} else {
				this.dismiss();
			}

			break;
		}
	}
}
