/*
 * Shows a list of recommended pictures taken from the extendsreading argument. onCreateView copies
 * that list, lets ADManager insert ads into it and record impressions, then groups the items into
 * rows with convertData and hands the rows to a PicRecommendAdapter.
 */
package com.brirozo.news.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brirozo.entry.ExtendReading;
import com.brirozo.entry.PicRecommend;
import com.brirozo.manager.ADManager;
import com.brirozo.news.R;
import com.brirozo.news.adapter.PicRecommendAdapter;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;

public class PictureRecommendFragment extends Fragment {
    private ListView mListView;
    
    private PicRecommendAdapter adapter;
    
    private boolean isCreated;
    
    private ArrayList<ExtendReading> extendReadings;
    
    private void bindViews(View view) {
        mListView = (ListView)view.findViewById(R.id.listView);
    }
    
    public boolean isCreated() {
    	return isCreated;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picreommend_layout, null);
        extendReadings = new ArrayList<ExtendReading>();
        // Because this is a new list, ADManager's insertions below change only this fragment's
        // list and not the one held in the arguments.
        extendReadings.addAll((ArrayList<ExtendReading>) getArguments().getSerializable("extendsreading"));
        ADManager.getInstance().insertPictureDetailAd(extendReadings);
        ADManager.getInstance().invokeImpressionPic(extendReadings);
        isCreated = true;
        initViews(view);
        setData();
        return view;
    }
    
    /**
     * Pairs consecutive TYPE1 items into one row and puts every other item in a row of its own.
     * Example: types TYPE1, TYPE1, TYPE1, X give three rows. The first two TYPE1 items share a
     * row, the third TYPE1 stands alone because its neighbour differs, and X stands alone. An
     * empty or null list gives no rows.
     */
    private ArrayList<PicRecommend> convertData() {
    	ArrayList<PicRecommend> temp = new ArrayList<PicRecommend>();
    	if (CheckUtils.isNoEmptyList(extendReadings)) {
    		int size = extendReadings.size();
    		for(int i = 0; i < size; i++) {
    			PicRecommend mPicRecommend = new PicRecommend();
    			ArrayList<ExtendReading> exTemp = new ArrayList<ExtendReading>();
    			ExtendReading ex = extendReadings.get(i);
    			exTemp.add(ex);
    			mPicRecommend.setType(ex.getView_type());
    			// The (i + 1) < size check stops a TYPE1 item at the end of the list from reading
    			// past the last index.
    			if ((i + 1) < size && ex.getView_type().equals(PicRecommendAdapter.TYPE1)) {
    				ExtendReading ex1 = extendReadings.get(i+1);
    				if (ex.getView_type().equals(ex1.getView_type())) {
    					exTemp.add(ex1);
    					mPicRecommend.setDatas(exTemp);
    					i++;//跳到下两个元素
    				} else {
    					mPicRecommend.setDatas(exTemp);
    				}
    			} else {
    				mPicRecommend.setDatas(exTemp);
    			}
    			temp.add(mPicRecommend);
    		}
    	}
    	return temp;
    }
        
    private void initViews(View view) {
        bindViews(view);
        adapter = new PicRecommendAdapter(this.getActivity());
        mListView.setAdapter(adapter);
    }
    
    private void setData() {
        adapter.setList(convertData());
        adapter.notifyDataSetChanged();
    }
    
}
