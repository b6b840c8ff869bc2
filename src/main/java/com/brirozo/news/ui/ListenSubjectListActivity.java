/*
 * Shows an audio topic: ids from the launching intent set up a list, a mini player bar and a
 * comment bar, and then two controllers built on this activity load the track list, one from a
 * local directory name and key and one over the network. Playback runs through the shared
 * DDAudioManager singleton. List clicks and the play/pause checkbox send commands to it, and the
 * AudioSubjectView callbacks come back here to refresh the next/previous buttons, the seek bar and
 * the highlighted row. The comment count is fetched on each onStart. A flag set in onStop when the
 * screen is off tells onRestart whether to reload the local list.
 */
package com.brirozo.news.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.Result;
import com.brirozo.http.HttpParseUtils;
import com.brirozo.http.NetCallBack;
import com.brirozo.manager.SystemManager;
import com.brirozo.manager.comment.CommentDataUtils;
import com.brirozo.manager.comment.OnSubmitCommentListener;
import com.brirozo.manager.datacounts.DataCountsUtils;
import com.brirozo.news.R;
import com.brirozo.news.adapter.ListenAudioListAdapter;
import com.brirozo.news.controller.ListenSubjectFileController;
import com.brirozo.news.controller.ListenSubjectWebController;
import com.brirozo.news.widget.AudioSubjectView;
import com.brirozo.news.widget.AudioView;
import com.brirozo.news.widget.CollectView;
import com.brirozo.news.widget.MyImageView;
import com.brirozo.news.widget.ShareButton;
import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.StatisticUtils;

public class ListenSubjectListActivity extends MActivity implements View.OnClickListener,OnSubmitCommentListener{

	private String url = "";
	private String pDir = "";
	private String key = "";
	private Intent intent;
	private View bottomView;
	private RelativeLayout editLayout;
	private TextView commentCountTv;

	private PullToRefreshListView listView;
	private Button btnBack;
	private ShareButton btnShare;
	private CollectView btnCollect;
	/**
	 * Set in onStop when the screen is off, so the next onRestart skips the reload; onRestart
	 * always clears it again.
	 */
	private boolean disableRefreshData;

	private String categoryId;	//专题专栏id
	private String articleId;	//id
	private String articleType;
	/**
	 * Server comment count as text; empty until getCommentCallback stores a parsed value.
	 */
	private String commentCount = "";
	/**
	 * Title and timestamp stay empty until setHeadGroudData receives header data; only
	 * jumpToCommentsActivity reads them.
	 */
	private String title = "";
	private String newsTimestamp = "";
	private String newsLink = "";
	/**
	 * Read from the intent_name extra; forward compares it with guide, home and push to choose a
	 * landing screen before finishing.
	 */
	private String toActName;
	

	private GroupData headGroupData;
	private SeekBar seekBar;
	private CheckBox playOrstop;
	private TextView tv_time;
	private ImageView btn_next, btn_previous;
	private ListenAudioListAdapter singleAdapter;
	private MyImageView listenSubjectPic;
	private RelativeLayout listensubjectAudioList;
	
	private ListenSubjectFileController listenSubjectFileController;
	private ListenSubjectWebController listenSubjectWebController;
	
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
	private AdapterView.OnItemClickListener onItemClickListener;
	private AudioView.OnPlayListener onPlayListener;
	private AudioView.OnStopListener onStopListener;
	private AudioView.OnResumeListener onResumeListener;
	private AudioView.OnCompleteListener onCompleteListener;
	private AudioSubjectView mp3View;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listen_audio_list);
		// Views must exist before initListener attaches handlers to them, and both are done before
		// the controllers are created and asked for data.
		initDataFromIntent();
		initViews();
		initListener();
		// A missing category id becomes an empty string, so onClick's null check only depends on
		// articleId; url was already built from the raw value.
		if(CheckUtils.isEmptyStr(categoryId)){
			categoryId = "";
		}
		configController();
		// pDir always has a prefix and the controller was just created, so the local load always
		// runs, followed by the network load in refreshData.
		if(CheckUtils.isNoEmptyStr(pDir) && listenSubjectFileController != null){
			listenSubjectFileController.getData();
		}
		refreshData();	
	}

	private void initDataFromIntent() {
		intent = getIntent();
		categoryId = intent.getStringExtra("categoryid");
		articleId = intent.getStringExtra("articleid");
		articleType = intent.getStringExtra("articletype");
		// Both ids go into the query as raw text; a missing extra appears as the word null through
		// string concatenation.
		url = "http://newsapi.example/content/getlistentopiclist?categoryid="+ categoryId + "&articleid=" + articleId;
		// Directory name and key both derive from the article id, e.g. article 42 gives _test42
		// and tagId42.
		pDir = "_test"+articleId;
		key = "tagId"+articleId;
		newsLink = intent.getStringExtra("newsLink");
		// getExtras() is dereferenced directly, so the launching intent must carry at least one
		// extra or this throws.
		toActName = this.getIntent().getExtras().getString("intent_name");
	}

	private void initViews() {
		
		listensubjectAudioList = (RelativeLayout) findViewById(R.id.listensubject_audio_list);
		mp3View = (AudioSubjectView) findViewById(R.id.layout_mp3);
		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		playOrstop = (CheckBox) findViewById(R.id.cb_playOrStop);
		tv_time = (TextView) findViewById(R.id.tv_time);
		btn_next = (ImageView) findViewById(R.id.btn_next);
		btn_previous = (ImageView) findViewById(R.id.btn_previous);
		listenSubjectPic = (MyImageView) findViewById(R.id.listenSubject_pic);
		//图片大小等比
		ImageUtils.setViewSize(listenSubjectPic, 1f, 0.5625f);
		listView = (PullToRefreshListView) findViewById(R.id.lv_extendReading);
		singleAdapter = new ListenAudioListAdapter(this);
		listView.setAdapter(singleAdapter);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.hideAddMoreView();
		
		DDAudioManager.getInstance(this).SetGoAhead(true);
		// Checked means paused. This runs before initListener attaches the change listener, so
		// setting the box here sends no command to the player.
		if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
			playOrstop.setChecked(false);
		} else {
			playOrstop.setChecked(true);
		}
		// The seek bar hides only when nothing is prepared; a paused but prepared track keeps it
		// visible, with the time text at half alpha (128 of 255).
		if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
			seekBar.setVisibility(View.VISIBLE);
		    tv_time.setTextColor(Color.argb(255, 255, 255, 255));
		} else {
			if (!DDAudioManager.getInstance(App.getInstance()).isPrepared()) {
				seekBar.setVisibility(View.INVISIBLE);
			}
			tv_time.setTextColor(Color.argb(128, 255, 255, 255));
		}
		//评论条
		RelativeLayout.LayoutParams buttomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		listensubjectAudioList.setBackgroundColor(getResources().getColor(R.color.white));
		// The bottom bar is inflated separately and pinned to the container's bottom; share,
		// collect and back are then found through the activity's view tree, which now contains the
		// bar.
		bottomView = LayoutInflater.from(this).inflate(R.layout.news_detail_normal_bottom, null);
		listensubjectAudioList.addView(bottomView, buttomParams);
		btnShare = (ShareButton) findViewById(R.id.detail_share);
		btnCollect = (CollectView) findViewById(R.id.detail_collect);
		btnBack = (Button) findViewById(R.id.detail_back);

		editLayout = (RelativeLayout) bottomView.findViewById(R.id.comment_edit_layout);
		commentCountTv = (TextView) bottomView.findViewById(R.id.good_num);
		
		editLayout.setOnClickListener(this);
		commentCountTv.setOnClickListener(this);
		// commentCount is still empty here; the real count is shown later by showCommentNum.
		commentCountTv.setText(commentCount);

	}
	
	/**
	 *更新音频播放显示
	 */
	private void refreshMp3View() {
		// Each arrow is disabled and dimmed to alpha 128 when the manager reports no neighbouring
		// track, and it is restored to 255 when one exists; the seek bar and time colour then
		// follow the same rule as initViews.
		if (btn_next != null) {
			Music nextMusic = DDAudioManager
					.getInstance(App.getInstance()).getNextMusic();
			if (nextMusic == null) {
				btn_next.setEnabled(false);
				btn_next.setClickable(false);
				btn_next.getBackground().setAlpha(128);
			} else {
				btn_next.setEnabled(true);
				btn_next.setClickable(true);
				btn_next.getBackground().setAlpha(255);
			}
		}
		if (btn_previous != null) {
			Music previousMusic = DDAudioManager
					.getInstance(App.getInstance())
					.getPrevoiusMusic();
			if (previousMusic == null) {
				btn_previous.setEnabled(false);
				btn_previous.setClickable(false);
				btn_previous.getBackground().setAlpha(128);
			} else {
				btn_previous.setEnabled(true);
				btn_previous.setClickable(true);
				btn_previous.getBackground().setAlpha(255);
			}

		}
		if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
			seekBar.setVisibility(View.VISIBLE);
			tv_time.setTextColor(Color.argb(255, 255, 255, 255));
		} else {
			if (!DDAudioManager.getInstance(App.getInstance()).isPrepared()) {
				seekBar.setVisibility(View.INVISIBLE);
			}
			tv_time.setTextColor(Color.argb(128, 255, 255, 255));
		}
	}

	private void initListener() {
		onItemClickListener = new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Click positions run ahead of the playlist index by the list's header rows.
				int index = position - ((ListView) parent).getHeaderViewsCount();
				// The row highlight and playback use the same adjusted index, so the list and the
				// player stay in step.
				singleAdapter.setSelectedPosition(index);
				DDAudioManager.getInstance(App.getInstance())
					.playByPosition(index);
			}
		};
		onCheckedChangeListener= new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checked is the paused state; unchecking resumes by replaying the manager's
				// current position rather than the highlighted row.
				if (isChecked) {
					DDAudioManager.getInstance(App.getInstance()).pause();
				} else {
					DDAudioManager.getInstance(App.getInstance())
					.playByPosition(
							DDAudioManager
									.getInstance(App.getInstance())
									.getCurrentMusicPosition());
				}
			}
		};
		onPlayListener= new AudioView.OnPlayListener() {

			@Override
			public void onPlay(final int position, final Music currentMusic) {
				// Every player callback refreshes the controls; play and resume also move the
				// highlight to the position the player reports.
				refreshMp3View();
				singleAdapter.setSelectedPosition(position);
			}
		};
		onStopListener= new AudioView.OnStopListener() {

			@Override
			public void onStop(final int position, final Music currentMusic) {
				refreshMp3View();
			}

		};
		onResumeListener= new AudioView.OnResumeListener() {
			
			@Override
			public void onResume(final int position, final Music currentMusic) {
				refreshMp3View();
				singleAdapter.setSelectedPosition(position);
			}
		};
		onCompleteListener= new AudioView.OnCompleteListener() {

			@Override
			public void onComplete(final int position, final Music currentMusic) {
				refreshMp3View();
				// The seek bar hides at once, while the time text is reset to zero only 400 ms
				// later on the main thread.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						tv_time.setText("00:00 / 00:00");
					}
				}, 400);
				seekBar.setVisibility(View.INVISIBLE);
			}
		};
		bottomView.setOnClickListener(null);
		editLayout.setOnClickListener(this);
		commentCountTv.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		listView.setOnItemClickListener(onItemClickListener);
		playOrstop.setOnCheckedChangeListener(onCheckedChangeListener);
		mp3View.setOnPlayListener(onPlayListener);
		mp3View.setOnResumeListener(onResumeListener);
		mp3View.setOnStopListener(onStopListener);
		mp3View.setOnCompleteListener(onCompleteListener);
		
		
	}

	private void configController() {
		listenSubjectFileController = new ListenSubjectFileController(this);
		listenSubjectWebController = new ListenSubjectWebController(this);
	}

	private void refreshData() {
		// Only the network load happens here; the local file load is triggered in onCreate and
		// onRestart.
		listenSubjectWebController.getData();
	}

	@Override
	protected void next() {

	}

	@Override
	protected void back() {
		// Back goes through forward, so the system back and the on-screen back button land on the
		// same screen.
		forward();
	}

	@Override
	protected View getCenterView() {
		return null;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	/**
	 * These accessors expose state from initDataFromIntent and initViews; the view getters return
	 * null if called before onCreate has run initViews.
	 */
	public String getUrl() {
		return url;
	}

	public PullToRefreshListView getListView() {
		return listView;
	}

	public ListenAudioListAdapter getAdapter() {
		return singleAdapter;
	}

	public String getpDir() {
		return pDir;
	}

	public String getKey() {
		return key;
	}

	public MyImageView getImageView() {
		return listenSubjectPic;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Reloads without starting playback, and skips the reload when the preceding stop happened
		// with the screen off.
		if (listenSubjectFileController != null && !disableRefreshData) {
			listenSubjectFileController.getDataWithNoPlay();
		}
		disableRefreshData = false;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the count refreshes after returning from the comment editor or
		// the comments screen.
		CommentDataUtils.getInstance(this).getCommentData(3, articleId, "", 20, true, false,
				getCommentCallback);

	}

	@Override
	public void onStop() {
		super.onStop();
		// Records whether this stop came from the screen turning off; the flag decides what
		// onRestart does.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		if (!pm.isScreenOn()) {
			// 锁屏模式不刷新数据
			disableRefreshData = true;
		} else {
			disableRefreshData = false;
		}

	}

	@Override
	public void onDestroy() {
		// The playlist is cleared only when nothing is playing, so audio started here keeps going
		// after the screen closes.
		if (!DDAudioManager.getInstance(this).isPlaying()) {
			DDAudioManager.getInstance(this).cleanList();
		}
		super.onDestroy();

	}
	
  @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_edit_layout:
			if (articleId != null && categoryId != null) {
			// The edit area stays disabled until onActivityResult re-enables it, which blocks a
			// second editor launch; nothing happens when articleId is null.
			editLayout.setEnabled(false);
			startActivityToEditComment(articleId, "", "", "", "", categoryId, articleType, "");
			StatisticUtils.setClickDb("AUDIO_SUBJECT_COMMENT_BTN");
			}
			break;
		case R.id.detail_back:
			forward();
			break;
		case R.id.good_num:
			jumpToCommentsActivity();
			break;
		default:
			break;
		}
	}

	protected void forward() {
		// Guide and home always open their screen first, push opens home only when the app was not
		// already running, and any other or empty name just finishes.
		if (!TextUtils.isEmpty(toActName)) {
			if (toActName.equals("guide")) {
				Intent intent = new Intent(this, GuidePageActivity.class);
				startActivity(intent);
			} else if (toActName.equals("home")) {
				Intent intent = new Intent(this, HomeTabActivity.class);
				startActivity(intent);
			} else if (toActName.equals("push")) {
				if (!SystemManager.getInstance().isAppRunning()) {
					Intent intent = new Intent(this, HomeTabActivity.class);
					startActivity(intent);
				}
			}
		}
		super.back();
	}


	protected void jumpToCommentsActivity() {
		Intent intent = new Intent(getApplicationContext(), CommentsActivity.class);
		intent.putExtra("news_id", articleId);
		intent.putExtra("news_title", title);
		intent.putExtra("news_time", newsTimestamp);
		intent.putExtra("tagid", categoryId);
		intent.putExtra("news_type", articleType);
		// An empty count is passed on as "0".
		if(TextUtils.isEmpty(commentCount)){
			intent.putExtra("comment_count", "0");
		}else{
			intent.putExtra("comment_count", commentCount);
		}
		
		MLog.i("jumpToCommentAct tagId=" + categoryId);
		startActivity(intent);
		overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-enables the comment edit area whatever the request or result code.
		editLayout.setEnabled(true);
	}

	public String getNewsLink() {
		return newsLink;
	}


	public ShareButton getShareButton() {
		return btnShare;
	}

	public CollectView getCollectView(){
		return btnCollect;
	}
	
	/**
	 * Failure and no-network callbacks do nothing, so the last shown count stays.
	 */
	private NetCallBack getCommentCallback = new NetCallBack() {

		@Override
		public void onSuccess(int tag, Object object, Result r) {
			if (object != null) {
				String json = (String) object;
				commentCount = HttpParseUtils.parseCommentsCount(json, ListenSubjectListActivity.this);
				showCommentNum(commentCount);
			}
		}

		@Override
		public void onNetworkUnavailable(int tag) {

		}

		@Override
		public void onFailure(int tag, Throwable t, Result r) {

		}
	};
	
	
	
	
	private void showCommentNum(String commentNum){
		// Shows the larger of the local and server counts; unparseable or null server text counts
		// as 0. Example: server 5, local 7 shows 7评, and 0 from both clears the text.
		int localCount = DataCountsUtils.getInstance().getCommentCount(articleId);
		int webCount = 0;
		try {
			webCount = Integer.valueOf(commentNum);
		} catch (Exception e) {
		}
		
		if(webCount==0 && localCount==0){
			commentCountTv.setText("");
		}else{
			int count = Math.max(localCount, webCount);
			commentCountTv.setText(count+"评");
		}
	}


	public void setHeadGroudData(GroupData groupData) {
		// A null group keeps the previous title and timestamp.
		this.headGroupData = groupData;
		if(headGroupData!=null){
			title = headGroupData.getShort_title();
			newsTimestamp = headGroupData.getNews_timestamp();
		}
	}
}
