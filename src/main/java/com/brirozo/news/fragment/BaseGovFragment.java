/*
 * Abstract base for list fragments of institutions that can be subscribed to. It inflates a
 * pull-to-refresh list, binds a GovAdapter that holds this fragment, then calls the subclass hooks
 * onShowView, getFileData and getWebData in that order. It also holds helpers the adapter or
 * subclasses can call: starting a subscribe request, resetting items to the unsubscribed look,
 * showing the success toast, and redrawing the list.
 */
package com.brirozo.news.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.entry.Subscription;
import com.brirozo.entry.SubscriptionRequestResult;
import com.brirozo.http.NetTask3;
import com.brirozo.manager.SubscribeManager;
import com.brirozo.news.R;
import com.brirozo.news.adapter.template.GovAdapter;

import java.util.ArrayList;

public abstract class BaseGovFragment extends Fragment{
	protected LayoutInflater inflater;
	protected PullToRefreshListView mListview;
	protected  GovAdapter adapter;

	protected String  path = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.basegovfragmeng_lay, null);
		mListview = (PullToRefreshListView) view.findViewById(R.id.listView);
		adapter = new GovAdapter(getActivity(),this);
		mListview.setAdapter(adapter);
		// The hooks run only after mListview and adapter are assigned, so subclasses may use both.
		// Cached file data is asked for before web data.
		onShowView();
		getFileData();
		getWebData();
		return view;
	}

	protected abstract void onShowView();

	protected abstract void getWebData();

	protected abstract void getFileData();

	public void subscripe(Subscription sub){
		// Runs as an asynchronous task with tag 9, so nothing here waits for or reads the
		// response.
		new NetTask3(this,9).execute(sub);
	}

	/**
	 * 转换为未订阅
	 */
	public ArrayList<Subscription> convertSub(ArrayList<Subscription> tempArray){
		// A null list is returned as null. Otherwise each item is changed in place and the same
		// list is returned.
		if(tempArray!=null){
			for(Subscription temp:tempArray){
				temp.setView_type("type0");
				temp.setIsShowDesc(false);
			}
		}
		return tempArray;
	}

	/**
	 * 弹出订阅成功
	 */
	public void toastSub(Object object) {
		if(object!=null){
			// The caller must pass a SubscriptionRequestResult; any other non-null type throws
			// ClassCastException.
			SubscriptionRequestResult temp = (SubscriptionRequestResult) object ;
			SubscribeManager.getInstance().toastInstitution(getActivity(), temp.getOrg_id());
		}
	}

	/**
	 * 刷新列表
	 */
	public void notifyDataSetChanged(){
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}
}
