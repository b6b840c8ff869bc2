/*
 * Loads an audio group list from the web for a list fragment, shows it in the fragment's adapter
 * and caches the response on disk. getData copies the fragment's settings into fields and builds
 * the request, sending the response timestamp stored under key from the previous load. It then
 * posts the web action with a ResultListener. On success the listener stores the new timestamp,
 * passes the groups to AudioGroupResultManager and the adapter, and saves the result when pDir is
 * non-empty. The callbacks read fields that getData sets, so getData must run first; setAudioView
 * needs topicObject, which only a successful onFinish sets.
 */
package com.brirozo.news.controller;

import android.app.Activity;
import android.os.Handler;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.brirozo.action.file.SaveAudioGroupResultByFile;
import com.brirozo.action.web.GetAudioGroupResultByWeb;
import com.brirozo.base.App;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.entry.TopicObject;
import com.brirozo.manager.AudioGroupResultManager;
import com.brirozo.manager.SystemManager;
import com.brirozo.news.R;
import com.brirozo.news.adapter.NewsSingleItemAdapter;
import com.brirozo.news.fragment.BaseListFragment;
import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.AudioUtils;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceUtils;
import com.brirozo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @类名称: AudioGroupResultWebController
 * @类描述: 显示在线音乐单元
 * 
 */
public class AudioGroupResultWebController extends BaseListController {

	private NewsSingleItemAdapter adapter;

	private Activity context;

	private String pDir;
	private String key;
	private PullToRefreshListView pullToRefreshListView;
	private TopicObject topicObject;
	private boolean isDo = false;
	

	public AudioGroupResultWebController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * time_request is the timestamp saved under key by the last successful load, or "0" when none
	 * is stored yet.
	 */
	private Map<String, Object> getParams(String categoryid,String categorytype,String systype,String sinceid,String maxid) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("time_request", PreferenceUtils.getStringPreference(key, "0", App.getInstance()));
		params.put("key", key);
		params.put("path_dir", pDir);
		params.put("categoryid", categoryid);
		params.put("categorytype", categorytype);
		params.put("systype", systype);
		params.put("maxid", maxid);
		params.put("sinceid", sinceid);
		return params;
	}

	@Override
	public void getData() {
		pullToRefreshListView = fragment.getListView();
		// A fragment that cannot refresh is limited to pulling from the start of the list.
		if(!fragment.isCanRefresh()){
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		adapter = fragment.getAdapter();
		context = fragment.getActivity();
		pDir = fragment.getpDir();
		key = fragment.getKey();
		String categoryid = fragment.getCategoryid();
		String categorytype = fragment.getCategorytype();
		String systype = fragment.getSystype();
		String sinceid = fragment.getSinceid();
		// maxid is always sent empty from here; only sinceid comes from the fragment.
		String maxid = "";
		Map<String, Object> params = getParams(categoryid,categorytype,systype,sinceid,maxid);
		ResultListener resultListener = new ResultListener();
		ActionController.postWeb(context,GetAudioGroupResultByWeb.class, params, resultListener);
	}
	
	/**
	 * 
	 * @方法名称: setAudioView
	 * @方法描述: 为音乐单元添加音乐单元播放器的歌曲
	 */
	public void setAudioView(){
		 ArrayList<Music> musicList = new ArrayList<Music>();
		 ArrayList<NewsGroup> newsGroups = topicObject.getNewsGroups();
		 // Each group whose style is "3" rebuilds the music list and pushes it to the audio
		 // manager, so with several such groups the last one's list is the one left.
		 for(int i=0;i<newsGroups.size();i++){
			 NewsGroup newsgroup = newsGroups.get(i);
			 if("3".equals(newsgroup.getGroup_style())){
				 // The cast assumes the group data is an ArrayList; any other list type throws
				 // here.
				 ArrayList<GroupData> groupDatas = (ArrayList<GroupData>) newsgroup.getGroup_data();
				 musicList = AudioUtils.getMusicList(groupDatas);
				 MLog.i("setAudioView musicList="+musicList.size());
				 DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicList);
			 }
		 }
	}

	class ResultListener implements IResultListener {

		@Override
		public void onStart() {
			// The refresh flag is cleared while the request runs; onFinish and onFail both set it
			// back to true.
			if(fragment.isRefreshFlag()){
				fragment.setRefreshFlag(false);
			}
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			pullToRefreshListView.onRefreshComplete();
			fragment.setRefreshFlag(true);
			// A result with no data is handled as failure code 1, which shows the no-data toast.
			topicObject = (TopicObject) result.get("data");
			if (topicObject == null) {
				onFail(1);
				return;
			}
			String responseTimestamp = (String) result.get("time_response");
			MLog.i("responseTimestamp=" + responseTimestamp);
			// Saved so that the next getParams sends this value as time_request.
			PreferenceUtils.saveStringPreference(key, responseTimestamp, App.getInstance());
			showView();
			// The result is cached on disk only when a directory was given.
			if (CheckUtils.isNoEmptyStr(pDir)) {
				saveData(result);
			}
		}

		@Override
		public void onFail(int statusCode) {
			
			// The Handler binds to the calling thread's looper and stops the refresh indicator 100
			// ms later.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			
			// -99 shows the network error text, 1 and 2 show the no-data text, and any other code
			// shows nothing.
			switch (statusCode) {
			case -99:
				ToastUtils.show(context.getString(R.string.error_web_notify_text));
				break;
			case 1:
			case 2:
				ToastUtils.show(context.getString(R.string.no_data_notify_text));
				break;
			}
			fragment.setRefreshFlag(true);
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
			// Any has-more report switches the list to pull-from-start only and hides the
			// load-more footer; the flag itself is only passed on to the fragment.
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			pullToRefreshListView.setAddMoreText("");
			pullToRefreshListView.hideAddMoreView();
			fragment.setHasMoreData(hasMoreData);
		}

	}

	/**
	 * Takes the key from the result map rather than the field, records the current time for it,
	 * marks the result as not a load-more and posts the save with no listener.
	 */
	private void saveData(Map<String, Object> result) {
		String mKey = (String) result.get("key");
		SystemManager.getInstance().setItemNewsInterval(mKey, System.currentTimeMillis());
		result.put("isMore", false);
		ActionController.postFile(context, SaveAudioGroupResultByFile.class, result, null);
	}

	/**
	 * Added style-3 data is cleared and the total is set to the full group list before the adapter
	 * shows that same list.
	 */
	private void showView() {
		AudioGroupResultManager.getInstance().setRefresh(true);
		AudioGroupResultManager.getInstance().setAddGroupStyle3Data(null);
		AudioGroupResultManager.getInstance().setTotalGroupStyle3Data(topicObject.getNewsGroups());
		adapter.setNewsGroups(topicObject.getNewsGroups());
		adapter.notifyDataSetChanged();
	}

}
