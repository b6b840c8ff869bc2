/*
 * Shows the downloaded audio groups in a list with pull-to-refresh turned off, and keeps the host
 * screen's select-all box, delete count and delete button in step with the list's edit-mode
 * selection. The host activity must be a MyLoadActivity that also implements MyContentListener.
 * onCreateView builds the day or night layouts, and onActivityCreated then loads the audio
 * downloads, sorts them and sets the adapter. onChange switches the adapter between edit and
 * normal mode, and any adapter change runs setRefresh. delete removes the selected groups from the
 * list and from storage, then refresh resets the host to normal mode.
 */
package com.brirozo.news.fragment;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dd.music.audio.DDAudioManager;
import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.MediaDownLoadManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.adapter.MyLoadTingAdapter;
import com.brirozo.news.ui.MyLoadActivity;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class MyLoadTingFragment extends BaseFragment {
	private PullToRefreshListView listview;
	private ArrayList<NewsGroup> list = null;
	private MyLoadTingAdapter adapter;
	private MyContentListener myListener;
	private boolean isLoadingData;
	private LinearLayout empty_view;
	/**
	 * Edit mode asked for through onChange; onActivityCreated reads it to apply the mode to a
	 * newly built adapter.
	 */
	private boolean isEdit;
	private RelativeLayout layout_footer;
	public boolean isNightMode;
	private MyLoadActivity mActivity;
	// Newest download first
	public static Comparator<NewsGroup> comparator = new Comparator<NewsGroup>() {

		@Override
		public int compare(NewsGroup temp1, NewsGroup temp2) {
			// Each group needs at least one entry, since only the first entry's download time is
			// compared.
			long time1 = temp1.getGroup_data().get(0).getDownLoadTime();
			long time2 = temp2.getGroup_data().get(0).getDownLoadTime();
			// Sorts in falling order: with times 200 and 100 this returns -1, so the 200 group
			// comes first.
			return time1 > time2 ? -1 : (time1 < time2 ? 1 : 0);
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view;
		// Read once per view build; it picks the night or day layouts and the list background
		// colour.
		isNightMode = StyleManager.getInstance().isNightMode();
		if (isNightMode) {
			view = inflater.inflate(R.layout.myload_ting_fragment_night, null);
			layout_footer = (RelativeLayout) View.inflate(getActivity(),
					R.layout.layout_myload_footer_night, null);
			empty_view = (LinearLayout) View.inflate(getActivity(),
					R.layout.myload_empty_layout_ting_night, null);
		} else {
			view = View.inflate(getActivity(), R.layout.myload_ting_fragment,
					null);
			layout_footer = (RelativeLayout) View.inflate(getActivity(),
					R.layout.layout_myload_footer, null);
			empty_view = (LinearLayout) View.inflate(getActivity(),
					R.layout.myload_empty_ting_layout, null);
		}
		listview = (PullToRefreshListView) view
				.findViewById(R.id.myload_ting_listview);
		listview.setMode(PullToRefreshBase.Mode.DISABLED);
		StyleManager.getInstance().setBackgound(listview.getFooterLayout());
		if (isNightMode) {
			listview.getListView().setBackgroundColor(
					Color.parseColor("#3e4d60"));
		} else {
			listview.getListView().setBackgroundColor(
					Color.parseColor("#f6f6f6"));
		}
		// The empty view shows while there is no adapter or the adapter holds no rows.
		listview.setEmptyView(empty_view);
		// The footer goes in here, before onActivityCreated sets the adapter; older Android
		// ListViews accept footers only before an adapter is set.
		listview.getListView().addFooterView(layout_footer);

		return view;
	}

	@Override
	public void getData() {
		// Loading happens in onActivityCreated, so this hook does nothing.
		return;
	}

	/**
	 * The host gets a number: 1 when no downloads are loaded, 3 when the list has rows, and 5 when
	 * a delete empties it.
	 */
	public interface MyContentListener {
		public void showMsg(int state);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException if the host is not a MyLoadActivity that implements
		// MyContentListener.
		mActivity = (MyLoadActivity) activity;
		myListener = (MyContentListener) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		list = MediaDownLoadManager.getInStance(10).getMediaDownloadInfo(
				"audio");
		if (CheckUtils.isEmptyList(list)) {

			myListener.showMsg(1);
			// In host state 1 the selection controls are disabled and cleared, as there is nothing
			// to select.
			if (mActivity.getState() == 1) {
				mActivity.cb_selectall.setEnabled(false);
				mActivity.cb_selectall.setChecked(false);
				mActivity.rl_delete.setEnabled(false);
				mActivity.getTv_delete_number().setText("");
			}

		} else {
			Collections.sort(list, comparator);
			myListener.showMsg(3);
			// A new adapter takes the list loaded above; edit mode entered before the load is kept.
			adapter = new MyLoadTingAdapter(getActivity(), list);
			// A tick, select-all or mode change shows the selection in the host's controls.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					setRefresh(adapter.getDeleteItems(), adapter.getList());
				}
			});
			listview.setAdapter(adapter);
			if (isEdit) {
				adapter.inEditMode();
			}
			if (mActivity.getState() == 1) {
				setRefresh(adapter.getDeleteItems(), adapter.getList());
			}
			mActivity.cb_selectall.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The click has already toggled the box, so isChecked gives the new state.
					if (mActivity.cb_selectall.isChecked()) {
						adapter.selectAll();
						mActivity.rl_delete.setEnabled(true);
					} else {
						adapter.unselectAll();
						mActivity.rl_delete.setEnabled(false);
					}

				}
			});
		}
	}

	/**
	 * Switching to normal mode needs an adapter made earlier, either by loading or by an earlier
	 * switch into edit mode.
	 */
	public void onChange(boolean isEdit) {
		this.isEdit = isEdit;
		if (isEdit) {
			if (adapter == null) {
				adapter = new MyLoadTingAdapter();
				adapter.registerDataSetObserver(new DataSetObserver() {
					@Override
					public void onChanged() {
						setRefresh(adapter.getDeleteItems(), adapter.getList());
					}
				});
			}
			adapter.inEditMode();
		} else {
			adapter.inNormalMode();
		}
	}

	@Override
	public void OnStyleChange() {
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (this.getView() != null) {
			// The root view is GONE whenever the fragment's menu is hidden.
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}

	}

	/**
	 * A null list disables everything. An empty selection enables an unchecked box. Otherwise the
	 * count is shown in brackets and delete is enabled, for example "(2)" with the box unchecked
	 * when 2 of 3 groups are picked. set must not be null when list is given.
	 */
	public void setRefresh(HashSet<String> set, List<NewsGroup> list) {
		if (list == null) {
			mActivity.cb_selectall.setEnabled(false);
			mActivity.cb_selectall.setChecked(false);
			mActivity.getTv_delete_number().setText("");
			mActivity.rl_delete.setEnabled(false);
		} else {
			if (set.size() == 0) {
				mActivity.cb_selectall.setEnabled(true);
				mActivity.cb_selectall.setChecked(false);
				mActivity.getTv_delete_number().setText("");
				mActivity.rl_delete.setEnabled(false);
			} else {
				// The box is checked only when every row is selected.
				if (set.size() == list.size()) {
					mActivity.cb_selectall.setChecked(true);
					mActivity.cb_selectall.setEnabled(true);
					mActivity.getTv_delete_number().setText(
							"(" + set.size() + ")");
					mActivity.rl_delete.setEnabled(true);
				} else {
					mActivity.cb_selectall.setChecked(false);
					mActivity.cb_selectall.setEnabled(true);
					mActivity.getTv_delete_number().setText(
							"(" + set.size() + ")");
					mActivity.rl_delete.setEnabled(true);
				}

			}
		}
	}

	public void delete() {
		// Gathers the groups whose first entry's id is among the selected ids.
		ArrayList<NewsGroup> dList = new ArrayList<NewsGroup>();
		HashSet<String> set = adapter.getDeleteItems();
		for (String id : set) {
			for (NewsGroup newsGroup : adapter.getList()) {
				if (newsGroup.getGroup_data().get(0).getId() == id) {
					dList.add(newsGroup);
				}
			}
		}
		for (int i = 0; i < dList.size(); i++) {
			if (adapter.getList().contains(dList.get(i))) {
				// Each group removed from the list pauses audio playback.
				adapter.getList().remove(dList.get(i));
				DDAudioManager.getInstance(getActivity()).pause();
			}
		}
		// Removes the gathered groups from the download store after they leave the on-screen list.
		MediaDownLoadManager.getInStance(10).delete(dList);
		refresh(adapter.getList());
	}

	private void refresh(ArrayList<NewsGroup> list) {
		// Reports state 5 only when the delete left nothing in the list.
		if (list.size() == 0) {
			myListener.showMsg(5);
		}
		mActivity.getTv_delete_number().setText("(0)");
		mActivity.rl_delete.setEnabled(false);
		adapter.setRefreshData(list);
		adapter.inNormalMode();
		// The adapter and the host screen both go back to normal mode, and the delete counter and
		// button are reset.
		mActivity.changeModeToNormal();
	}

}
