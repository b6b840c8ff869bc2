/*
 * Lists downloaded videos from the media download manager and lets the host activity switch the
 * list between normal and edit modes, select rows and delete them. Selection lives in the adapter
 * as a set of ids plus a position-to-flag map. Each adapter change fires an observer that calls
 * setRefresh, which updates the host's select-all box, count label and delete button. Deleting
 * removes the chosen groups from the adapter's list and the download manager, then resets the
 * controls and returns the host to normal mode. A video that scrolls out of view is stopped, and
 * playback is also stopped on resume and pause.
 */
package com.brirozo.news.fragment;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.MediaDownLoadManager;
import com.brirozo.manager.MediaProgressManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.VideoViewManager;
import com.brirozo.news.R;
import com.brirozo.news.adapter.MyLoadShiAdapter;
import com.brirozo.news.ui.MyLoadActivity;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MyLoadShiFragment extends BaseFragment{
	private View view;
	private PullToRefreshListView listview;
	private MyLoadShiAdapter adapter;
	private PullToRefreshListView lv_shi;
	public boolean isNightMode;
	private LinearLayout empty_view;
	private List<NewsGroup> list;
	/**
	 * One entry per row position, all false when built in onActivityCreated, and passed to the
	 * adapter as its selection flags.
	 */
	public Map<Integer, Boolean> mapList;
	private ArrayList<NewsGroup> deteleItems; //删除条目
	private MyLoadActivity mActivity;
	/**
	 * Remembered so that onActivityCreated can put a newly built adapter into edit mode if
	 * onChange ran before it.
	 */
	public boolean isEdit;
	private RelativeLayout layout_footer;
	private MyShiListener myListener;
	
	public interface MyShiListener {
		public void showShiMsg(int num);
	}
	@Override   
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Night mode is read only here, and OnStyleChange is empty, so a later style switch does
		// not re-inflate these views.
		isNightMode = StyleManager.getInstance().isNightMode();
		if (isNightMode) {
			view = View.inflate(getActivity(), R.layout.myload_shi_fragment_night, null);
			layout_footer = (RelativeLayout) View.inflate(getActivity(), R.layout.layout_myload_footer_night, null);
			empty_view = (LinearLayout) View.inflate(getActivity(), R.layout.myload_empty_layout_night, null);
		} else {
			view = View.inflate(getActivity(), R.layout.myload_shi_fragment, null);
			layout_footer = (RelativeLayout) View.inflate(getActivity(), R.layout.layout_myload_footer, null);
			empty_view = (LinearLayout) View.inflate(getActivity(), R.layout.myload_empty_layout, null);
		}
		listview = (PullToRefreshListView) view.findViewById(R.id.shi_layout_listview);
		//不可以拉刷新
		listview.setMode(PullToRefreshBase.Mode.DISABLED);
		//设置listview的背景
		StyleManager.getInstance().setBackgound(listview.getFooterLayout());
		if(isNightMode){
			listview.getListView().setBackgroundColor(Color.parseColor("#3e4d60"));
		}else{
			listview.getListView().setBackgroundColor(Color.parseColor("#e2e2e2"));
		}
		// The footer is added here, before setAdapter runs in onActivityCreated, which older
		// ListView versions require.
		listview.getListView().addFooterView(layout_footer);
		listview.setEmptyView(empty_view);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				int currentIndex = VideoViewManager.getInstance().currentIndex;
				// With first visible row 5 and last visible position 9, a playing index of 4 keeps
				// playing, while 3 or 9 stops it.
				if(currentIndex < firstVisibleItem-1 || currentIndex >= listview.getListView().getLastVisiblePosition()){
					VideoViewManager.getInstance().stop();
				}
			}
		});

		return view;
	}
	
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts assume the host is a MyLoadActivity that also implements MyShiListener; any
		// other host throws ClassCastException on attach.
		mActivity = (MyLoadActivity) activity;
		myListener = (MyShiListener) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//初始化adapter,获取用户选中的数据
		list = MediaDownLoadManager.getInStance(20).getMediaDownloadInfo("video");
		if(CheckUtils.isEmptyList(list)){  //如果列表为空
			myListener.showShiMsg(2);
			if (mActivity.getState() == 2) {   //当前编辑模式
				mActivity.cb_selectall.setEnabled(false);
				mActivity.cb_selectall.setChecked(false);//全选按钮无法选中
				mActivity.rl_delete.setEnabled(false);
				mActivity.getTv_delete_number().setText("");
			}
		}else{  //列表有数据的情况下
			myListener.showShiMsg(4);
			mapList = new HashMap<Integer, Boolean>();
			//为MAP实例赋值
			for (int i = 0; i < list.size(); i++) {
				NewsGroup newsGroup = list.get(i);
				mapList.put(i, false);
			}
			adapter = new MyLoadShiAdapter(getActivity(), list,mapList);
			// A tick, select-all or mode change shows the selection in the host's controls.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					setRefresh(adapter.getDeleteItems(), adapter.getList());
				}
			});
			listview.setAdapter(adapter);
			if(isEdit){
				adapter.inEditMode();
			}
			
			//恢复删除之前的状态
			if(mActivity.getState() == 2){  //在编辑模式下
				// Brings the host's controls in line with the adapter's current selection when the
				// fragment starts in edit mode.
				setRefresh(adapter.getDeleteItems(),adapter.getList());
			}
			// 在编辑状态时，全选按钮被点击的回调
			mActivity.cb_selectall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isChecked already holds the state after the click, so checked means the user
					// just chose select all.
					if (mActivity.cb_selectall.isChecked()) { // 全选
						adapter.selectAll();
						mActivity.rl_delete.setEnabled(true);
						mActivity.cb_selectall.setTextColor(getResources()
								.getColor(R.color.my_collect_select_all_text2));
					} else {
						adapter.unselectAll();// 取消全选
						mActivity.cb_selectall.setTextColor(getResources()
								.getColor(R.color.my_collect_select_all_text));
						mActivity.rl_delete.setEnabled(false);
					}
				}
			});
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		if(adapter!=null){
			// notifyDataSetChanged also triggers the observer, which runs setRefresh and syncs the
			// host's controls on return.
			adapter.notifyDataSetChanged();
		}
		MediaProgressManager.getInstance().stopVideo();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// 停止播放
		MediaProgressManager.getInstance().stopVideo();
	}
	@Override
	public void getData() {
	}

	@Override
	public void OnStyleChange() {
	}
	public void delete(){
		  deteleItems = new ArrayList<NewsGroup>();
		  // A group matches when the id of its first group_data entry is in the selected set, so
		  // every group must have at least one entry; two groups sharing that id are both
		  // collected.
		  for (String id : adapter.getDeleteItems()) {  
	        	for (NewsGroup newsGroup : adapter.getList()) {
                        if (newsGroup.getGroup_data().get(0).getId().equals(id)) {
                        deteleItems.add(newsGroup); 
                        }
                    }
	        }
     
               // Removes from the list returned by adapter.getList(), and the contains check skips
               // groups that are already gone.
               for (int i = 0; i < deteleItems.size(); i++) { 	
		  	   List<NewsGroup> newsGroup = adapter.getList();
                        if (newsGroup.contains(deteleItems.get(i))) {
                        	newsGroup.remove(deteleItems.get(i));
                        }
                    }
	       	    // The download manager is told only after the list is pruned, then refresh
	       	    // rebuilds the view from the pruned list.
	       	    MediaDownLoadManager.getInStance(20).delete(deteleItems);
	       	   refresh(adapter.getList());
	}
	 /**
     * 用删除后的数据刷新列表，并恢复到普通模式
     */
	private void refresh(List<NewsGroup> sInfo) {
		if( sInfo.size() == 0){
			myListener.showShiMsg(6);
		}
		// Resets the count to "(0)" and disables delete even when rows remain.
		mActivity.getTv_delete_number().setText("(" + 0 + ")");
		mActivity.getRl_delete().setEnabled(false);
		adapter.setRefreshData(sInfo);
               //刷新
		adapter.inNormalMode();
		mActivity.changeModeToNormal();		//恢复到普通模式
	}
	public void onChange(boolean isEdit) {
		this.isEdit = isEdit;
		if(isEdit == true){
			if(adapter == null){
				// Builds an argument-less adapter when edit mode is entered before
				// onActivityCreated has created one.
				adapter = new MyLoadShiAdapter();
			}
			adapter.inEditMode();
		}else{
			adapter.inNormalMode();
		}
	}
	
    public void setRefresh(HashSet<String> deleteItem,List<NewsGroup> info){
		//当前列表没有数据时  全选按钮不可选  
		if (info == null) {
		    mActivity.cb_selectall.setEnabled(false);
		    mActivity.cb_selectall.setChecked(false);
		    mActivity.getTv_delete_number().setText("");
			mActivity.rl_delete.setEnabled(false);
			}
			
		//选中条目个数为 0
		if (deleteItem.size() == 0) {
			mActivity.cb_selectall.setEnabled(true);
			mActivity.cb_selectall.setChecked(false);
			mActivity.getTv_delete_number().setText("");
			mActivity.rl_delete.setEnabled(false);;
		} else if (deleteItem.size() == info.size()) {  //如果选中条目跟List条目相同	
			mActivity.cb_selectall.setChecked(true);
			mActivity.cb_selectall.setEnabled(true);
			mActivity.getTv_delete_number().setText("(" + deleteItem.size() + ")");
			mActivity.rl_delete.setEnabled(true);
		} else {  //其他条件下
			mActivity.cb_selectall.setChecked(false);
			mActivity.cb_selectall.setClickable(true);
			mActivity.getTv_delete_number().setText("(" + deleteItem.size()+ ")");
			mActivity.rl_delete.setEnabled(true);
		}
	} 
	public MyLoadShiAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(MyLoadShiAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (this.getView() == null) { // 如果视图为空就返回，否则就会走空指针
			return;
		}
		// Pagers call setMenuVisibility to flag the current page, and here it also switches the
		// root view between VISIBLE and GONE.
		this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}
	
}
