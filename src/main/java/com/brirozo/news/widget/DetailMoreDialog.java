/*
 * Bottom-docked dialog for a news detail page that offers a three-step text-size slider, a
 * collect/uncollect button and a link to the comments screen. The caller must pass the article,
 * current font size, WebView and comment count through setMoreInfo before show(), which uses them
 * to place the slider, bind the collect view and decide which buttons appear. Releasing the slider
 * snaps it to 0, 50 or 100, saves font size 2, 3 or 4 through SettingManager and applies it to the
 * WebView via JSManager. A flag set on release makes the dismiss listener log a click statistic
 * for the size saved at that moment. Collecting runs an asynchronous NetTask3 and dismisses the
 * dialog from its callback.
 */
package com.brirozo.news.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brirozo.entry.CollectionItem;
import com.brirozo.entry.NewsDetail;
import com.brirozo.http.HttpRequestUtils;
import com.brirozo.http.IBindData3;
import com.brirozo.http.NetTask3;
import com.brirozo.imageloader.ImageSaveTask;
import com.brirozo.manager.CollectManager;
import com.brirozo.manager.JSManager;
import com.brirozo.manager.SettingManager;
import com.brirozo.news.R;
import com.brirozo.news.ui.CommentsActivity;
import com.brirozo.news.ui.DetailActivity;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.CompatUtils;
import com.brirozo.utils.StatisticUtils;

/**
 * 详情页底部更多弹窗：设置字体大小、收藏、评论
 * 
 */
public class DetailMoreDialog extends Dialog implements View.OnClickListener {
	/**
	 * Values for detailTag; show() only tells DETAIL_AUDIO apart from every other value.
	 */
	public static final int DETAIL_NORMAIL = 0;
	public static final int DETAIL_AUDIO = 1;
	public static final int DETAIL_PICTURE = 2;

	private Context context;

	private View detail_bottom_dialog;
	private LinearLayout btnComment;

	private TextView tv_small_size;
	private TextView tv_middle_seiz;
	private TextView tv_big_size;
	
	private TextView tv_share;
	private TextView tv_comment;
	private TextView tv_size;

	private ImageView img_point_left;
	private ImageView img_point_middle;
	private ImageView img_point_right;
	private CollectView btnCollect;
	private WebView webView;
	private NewsDetail detail;
	private LinearLayout textSizeLayout;

	String commentCount;
	HttpRequestUtils httpRequest;
	private TextView commentCount_tv, collect_tv;
	/**
	 * One of the DETAIL_* values, set by setMoreInfo; selects which controls show() reveals.
	 */
	private int detailTag;
	private ShareDialog shareDialog;
	/**
	 * Index into the article's media list, used by downloadImage.
	 */
	private int picPosition;
	/**
	 * Current font size level: 2, 3 or 4 for the small, middle and big steps; updated when the
	 * slider applies a new size to the WebView.
	 */
	private int textSize;

	private int index = 0;
	/**
	 * Last progress reported while dragging; read on release to pick a step.
	 */
	private int textProgress = 0;
	private int SEGMENT = 2;
	/**
	 * Half-width of a snap zone on the 0–100 slider: 100 / 2 / 2 + 1 = 26 with integer division,
	 * so releases at 0–26 pick small, 27–78 middle and 79–104 big.
	 */
	private int DISTANCE = 100 / SEGMENT / 2 + 1;
	private SeekBar textSizeSeek;
	
	public DetailMoreDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// The content view must be set before init() looks up the child views.
		setContentView(R.layout.bottom_more_dialog);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		init();
	}

	public void setMoreInfo(NewsDetail detail, int textSize, WebView webView,
							int detailTag, String commentCount, ShareDialog shareDialog,
							int picPosition) {
		this.detail = detail;
		this.textSize = textSize;
		this.webView = webView;
		this.detailTag = detailTag;
		this.commentCount = commentCount;
		this.shareDialog = shareDialog;
		this.picPosition = picPosition;
	}
	
	public void setOnImageSaveFinishListener(ImageSaveTask.OnFinishListener onFinishListener) {
		this.onFinishListener = onFinishListener;
	}

	private void init() {
		httpRequest = new HttpRequestUtils();
		detail_bottom_dialog = findViewById(R.id.detail_bottom_dialog);
		textSizeLayout = (LinearLayout) findViewById(R.id.bottom_text_size_layout);// bottom_text_size_layout
		textSizeSeek = (SeekBar) findViewById(R.id.news_details_more_font_seek);
		btnCollect = (CollectView) findViewById(R.id.bottom_more_dialog_btn_collect);// bottom_more_dialog_btn_collect
		btnComment = (LinearLayout) findViewById(R.id.bottom_more_dialog_btn_comment);// bottom_more_dialog_btn_comment
		tv_size = (TextView) findViewById(R.id.text_size);
		tv_small_size = (TextView) findViewById(R.id.bottom_more_dialog_small_size);// bottom_more_dialog_small_size
		tv_middle_seiz = (TextView) findViewById(R.id.bottom_more_dialog_middle_size);// bottom_more_dialog_middle_size
		tv_big_size = (TextView) findViewById(R.id.bottom_more_dialog_big_size);// bottom_more_dialog_big_size
		img_point_left = (ImageView) findViewById(R.id.img_point_left);
		img_point_middle = (ImageView) findViewById(R.id.img_point_middle);
		img_point_right = (ImageView) findViewById(R.id.img_point_right);
		commentCount_tv = (TextView) findViewById(R.id.bottom_more_dialog_comment_num_tv);
		collect_tv = (TextView) findViewById(R.id.collect_tv);
		textSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Example: a release at 60 gives 60 > 26 and 60 <= 78, so the bar snaps to 50 and
				// size 3 is chosen.
				if(textProgress <= DISTANCE){
					// Marks a size choice for the dismiss statistic even when the size did not
					// change.
					isClicked = true;
					seekBar.setProgress(0);
					setTextsizeColor(true, false, false);
					// Saving and re-applying are skipped when the chosen level is already current.
					// textSize is only updated when a WebView is present, so without one the
					// setting is written again on every release.
					if (textSize != 2) {
						SettingManager.setFontSize(2);
						if (null != webView) {
							JSManager.setTextSize(webView, 2);
							textSize = 2;
						}
					}
				}else if(textProgress > DISTANCE && textProgress <= DISTANCE * 3){
					isClicked = true;
					seekBar.setProgress(50);
					setTextsizeColor(false, true, false);
					if (textSize != 3) {
						SettingManager.setFontSize(3);
						if (null != webView) {
							JSManager.setTextSize(webView, 3);
							textSize = 3;
						}
					}
				}else if(textProgress > DISTANCE * 3 && textProgress <= DISTANCE * 4){
					isClicked = true;
					seekBar.setProgress(100);
					setTextsizeColor(false, false, true);
					if (textSize != 4) {
						SettingManager.setFontSize(4);
						if (null != webView) {
							JSManager.setTextSize(webView, 4);
							textSize = 4;
						}
					}
				}

			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only records the value; snapping and saving wait until the touch ends.
				textProgress = progress;
			}
		});
		btnCollect.setOnClickListener(this);
		btnComment.setOnClickListener(this);

		// Stretches the window to full width and content height, then docks it at the bottom with
		// the share-dialog animation.
		WindowManager.LayoutParams windowLp = getWindow().getAttributes();
		windowLp.width = WindowManager.LayoutParams.MATCH_PARENT;
		windowLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(windowLp);

		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.share_dialog_animation);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Reads the persisted size rather than the field, so the log reflects whatever the
				// last release saved.
				int textSize = SettingManager.getFontSize(context);
				// The flag is cleared so a later dismiss without slider use logs nothing.
				if (isClicked) {
					isClicked = false;
					switch (textSize) {
					case 2:
						StatisticUtils.setClickDb("CNT_SMALL_BTN");
						break;
					case 3:
						StatisticUtils.setClickDb("CNT_MIDDLE_BTN");
						break;
					case 4:
						StatisticUtils.setClickDb("CNT_BIG_BTN");
						break;
					default:
						break;
					}
				}
			}
		});
	}
	
	private void setTextsizeColor(boolean isSelect1, boolean isSelect2, boolean isSelect3) {
		tv_small_size.setSelected(isSelect1);
		tv_middle_seiz.setSelected(isSelect2);
		tv_big_size.setSelected(isSelect3);
	}
	
	/**
	 * Requires detail to be set and the context to be an Activity, since it is cast for the
	 * transition animation. A null or empty comment count is sent as "0", and the dialog closes
	 * after the new screen is started.
	 */
	private void jumpToComment(){
		Intent intent = new Intent(context, CommentsActivity.class);
		intent.putExtra("news_id", detail.getId());
		intent.putExtra("news_title", detail.getTitle());
		intent.putExtra("news_time", detail.getNews_timestamp());
		intent.putExtra("tagid", detail.getCategory_id());
		intent.putExtra("news_type", detail.getType());
		if (TextUtils.isEmpty(commentCount)) {
			intent.putExtra("comment_count", "0");
		} else {
			intent.putExtra("comment_count", commentCount);
		}
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
		dismiss();
	}
	private boolean isClicked = false;
	
	/**
	 * Both branches read detail, so setMoreInfo must have run before any click.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_more_dialog_btn_collect:
			// Audio articles log under their own statistic key.
			if ("audio".equals(detail.getType())) {
				StatisticUtils.setClickDb("AUDIO_CONTENT_FAVORITE_BTN");
			} else {
				StatisticUtils.setClickDb("CNT_FAV_BTN");
			}
			doCollect();
			break;
		case R.id.bottom_more_dialog_btn_comment:
			StatisticUtils.setClickDb("AUDIO_CONTENT_COMMENT_BTN");
			jumpToComment();
			break;
		default:
			break;
		}
	}

	@Override
	public void show() {
		super.show();
		switch (textSize) {
		case 2:
			textSizeSeek.setProgress(0);
			setTextsizeColor(true, false, false);
			break;
		case 3:
			textSizeSeek.setProgress(50);
			setTextsizeColor(false, true, false);
			break;
		case 4:
			textSizeSeek.setProgress(100);
			setTextsizeColor(false, false, true);
			break;

		default:
			break;
		}
		btnCollect.setData(detail);
		// Only audio details get the collect and comment buttons and the comment count; other
		// types see just the size controls.
		if (detailTag == DETAIL_AUDIO) {
			btnCollect.setVisibility(View.VISIBLE);
			btnComment.setVisibility(View.VISIBLE);
			commentCount_tv.setText(commentCount);
			textSizeLayout.setVisibility(View.VISIBLE);
			collect_tv.setVisibility(View.VISIBLE);
		} else {
			btnCollect.setVisibility(View.GONE);
			btnComment.setVisibility(View.GONE);
			textSizeLayout.setVisibility(View.VISIBLE);
			collect_tv.setVisibility(View.GONE);
		}
	}

	/**
	 * 文章是否被收藏过
	 */
	protected boolean isEverCollected() {
		// A missing detail counts as not collected; otherwise CollectManager is asked by article
		// id.
		return detail == null ? false : CollectManager.getInstance().query(detail.getId());
	}

	/**
	 * 收藏或取消收藏
	 */
	protected synchronized void doCollect() {
		// The item is built the same way on both paths; only the task code and the toast differ.
		CollectionItem cItem = new CollectionItem();
		cItem.setNews_taget_id(detail.getCategory_id());
		cItem.setNews_id(detail.getId());
		cItem.setNews_title(detail.getTitle());
		cItem.setNews_type(detail.getType());
		cItem.setNews_redirect_url(detail.getNews_link());
		cItem.setTime(String.valueOf(System.currentTimeMillis()));

		// The state is read before the task runs, so the branch toggles it: an uncollected article
		// is collected and a collected one is removed. The toast and dismiss happen in the task
		// callback, not here.
		if (!isEverCollected()) {
			new NetTask3(context, 19, new IBindData3() {

				@Override
				public void bindData(int tag, Object object) {
					Toast.makeText(context, context.getString(R.string.local_collect_succeed_notify_text),
							Toast.LENGTH_SHORT).show();
					dismiss();
				}
			}).execute(cItem);
		} else {
			new NetTask3(context, 20, new IBindData3() {

				@Override
				public void bindData(int tag, Object object) {
					Toast.makeText(context, context.getString(R.string.local_uncollect_notify_text),
							Toast.LENGTH_SHORT).show();
					dismiss();
				}
			}).execute(cItem);

		}
	}
	
	private ImageSaveTask.OnFinishListener onFinishListener;
	private void downloadImage(ImageSaveTask.OnFinishListener onFinishListener) {
		// picPosition must be a valid index into the media list. Nothing happens for a null entry
		// or an empty URL, and without a network only a toast is shown.
		if (detail.getMedias().get(picPosition) != null) {
			String imageUrl = detail.getMedias().get(picPosition).getImg_url();
			if (!TextUtils.isEmpty(imageUrl)) {
				if (CommonUtils.isNetworkConnected()) {
					((DetailActivity) context).showProgress("下载中");
					CompatUtils.executeAsyncTask(new ImageSaveTask(imageUrl, context, true, true, onFinishListener), imageUrl);

				} else {
					Toast.makeText(context, "网络连接失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	

}
