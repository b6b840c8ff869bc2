/*
 * Shows the channels not yet chosen in a grid. Tapping one moves it into a DragAdapter owned
 * elsewhere, and clicks reported by the top TabGridView move a channel back to the front of this
 * grid. setView and setTabGridView must be called before the view is created. onCreateView builds
 * the adapter from datas and binds the tip label from the tab grid, so a later call has no effect
 * on either.
 */
package com.brirozo.news.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.brirozo.entry.TopChannel;
import com.brirozo.news.R;
import com.brirozo.news.adapter.DragAdapter;
import com.brirozo.news.adapter.OtherAdapter;
import com.brirozo.news.widget.OtherGridView;
import com.brirozo.news.widget.TabGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义频道
 */
public class CustomChannelFragment extends Fragment implements AdapterView.OnItemClickListener {


    /** 更多频道Gridview */
    private OtherGridView gridView;
    /** 更多频道Adapter */
    private OtherAdapter adapter;
	private TabGridView tabGradeView;
	private DragAdapter topAdapter;
	/**
	 * Starts empty and is replaced by setView. onItemClick indexes it by grid position, so it must
	 * match the rows the adapter shows.
	 */
	private List<TopChannel> datas = new ArrayList<TopChannel>();
	private RadioButton groupTitle2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(),R.layout.channel_select_child_layout, null);
		gridView = (OtherGridView) view.findViewById(R.id.other_gridview);
		adapter = new OtherAdapter(getActivity(),datas);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		setTitleTip2();
		return view;
	}

	/**
	 * 点击gridView的Items
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		TopChannel channel = datas
				.get(position);
		// Marks the channel visible before adding it to the top adapter. It is then removed from
		// this grid by position and the tip text is refreshed for the new count.
		channel.setVisible(true);
		topAdapter.addItem(channel);
		 adapter.remove(position);
		 adapter.changeTitleTip();
		
	}

	public void setView(DragAdapter topAdapter,List<TopChannel> datas) {
		this.topAdapter = topAdapter;
		this.datas = datas;
	}

	public List<TopChannel> getDatas(){
		// Returns the adapter's current list, including moves made since setView. This needs
		// onCreateView to have run, or adapter is still null.
		return adapter.getChannnelList() ;
	}	

	private TabGridView.TopClickListener listener = new TabGridView.TopClickListener() {
		
		@Override
		public void onClick(TopChannel channel) {
			// A channel removed from the top grid returns at index 0, so it appears first here.
			adapter.addPositionItem(0,channel);
		}
	};
	public TabGridView.TopClickListener getListener(){
		return listener;
	}
	public void setTabGridView(TabGridView tabGridView) {
		this.tabGradeView = tabGridView;
	}
	private void setTitleTip2(){
		// Does nothing when the tab grid or its title is absent, so the tip label is only bound if
		// setTabGridView ran before onCreateView.
		if (tabGradeView != null) {
			groupTitle2 = tabGradeView.getTitle2();
			if(adapter != null  && groupTitle2 != null){
				adapter.setTitleTip2(groupTitle2);
				adapter.changeTitleTip();
			}
		}
	
	}
	public void changeTitleTip(){
		if (tabGradeView != null) {
			groupTitle2 = tabGradeView.getTitle2();
			if (groupTitle2 != null && adapter != null) {
				// An empty grid shows the select_channel_title2_no string; any other count shows
				// select_channel_title2.
				if (adapter.getCount() <= 0) {
					groupTitle2.setText(R.string.select_channel_title2_no);
				} else {
					groupTitle2.setText(getString(R.string.select_channel_title2));
				}
			}
		}
	}
}
