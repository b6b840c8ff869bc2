/*
 * Shows an audio-group list by plugging three controllers (file, web refresh and load more) into
 * BaseListFragment, and leaves its own data hooks empty. It also ties an AccelerateSensor to the
 * list adapter. The sensor is created with the view, registered in onResume and unregistered in
 * onPause.
 */
package com.brirozo.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirozo.news.adapter.NewsSingleItemAdapter;
import com.brirozo.news.controller.AudioGroupResultFileController;
import com.brirozo.news.controller.AudioGroupResultMoreController;
import com.brirozo.news.controller.AudioGroupResultWebController;
import com.brirozo.news.controller.BaseListController;
import com.brirozo.news.sensor.AccelerateSensor;

public class AudioFragment  extends  BaseListFragment{
	AccelerateSensor sersor;
	
	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = super.onCreateView(inflater, container, savedInstanceState);

		// The sensor is built here, after the base view exists, because onResume and onPause
		// dereference it without a null check. Fragments create their view before they resume, so
		// the sensor exists by then.
		sersor = new AccelerateSensor(getActivity());

		getAdapter().setAccelerateSenor(sersor);

		return view;
	}

	@Override
	public void getData() {

	}



	@Override
	public void getFileData() {

	}



	@Override
	public void getRefreshData() {

	}



	@Override
	public void getMoreData() {

	}



	@Override
	public BaseListController configFileController() {

		return new AudioGroupResultFileController(this);
	}



	@Override
	public BaseListController configRefreshController() {

		return new AudioGroupResultWebController(this);
	}



	@Override
	public BaseListController configMoreController() {

		return new AudioGroupResultMoreController(this);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();

		sersor.register();
	}
	
	@Override
	public void onPause() {


		super.onPause();

		sersor.unregister();
	}
	
	
	
	/**
	 * Redraws rows with the new style even when there is no adapter. The list view and local style
	 * are updated last.
	 */
	@Override
	public void OnStyleChange() {
		NewsSingleItemAdapter adapter = getAdapter();
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		
		setListview();
		changeLocalStyle();
	}
}
