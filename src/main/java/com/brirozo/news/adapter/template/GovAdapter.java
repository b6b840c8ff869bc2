/*
 * A list adapter for subscriptions that sends each row to one of three row templates. It picks the
 * template by matching the item's view_type string against three constants.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirozo.entry.Subscription;

import java.util.ArrayList;

public class GovAdapter extends BaseAdapter {
	/**
	 * Must match the number of values getItemViewType can return (0, 1 and 2), because list views
	 * expect types in the range from 0 to this count.
	 */
	private static final int COUNT = 3;
	private ArrayList<Subscription> list;
	private Context context;
	private LayoutInflater inflater;
	
	public static final int INT_TYPE_0 = 0;
	public static final int INT_TYPE_1 = 1;
	public static final int INT_TYPE_2 = 2;
	
	public static final String TYPE0 = "type0";
	
	public static final String TYPE1 = "type1";
	
	public static final String TYPE2 = "type2";
	
	private Fragment fragment;
	
	public GovAdapter(Context context , Fragment fragment) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.fragment = fragment;
	}

	public ArrayList<Subscription> getList() {
		return list;
	}

	/**
	 * This only replaces the reference. The list view picks up the change only after
	 * notifyDataSetChanged is called.
	 */
	public void setList(ArrayList<Subscription> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView and getItemViewType are not called while the
		// list is null.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list. For other lists an out-of-range position still
		// throws.
		return list == null || list.size()<=0 ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Type 2 rows also get the whole list, the fragment and the position. Type 0 rows get the
		// adapter itself, the fragment and the position.
		int type = getItemViewType(position);
		Subscription temp = list.get(position);
		View view = null;
		if (type == INT_TYPE_0) {
			view = BaseTypeGovType0.getView(convertView, temp, inflater , false , context,this,fragment,position);
		} else if (type == INT_TYPE_1) {
			view = BaseTypeGovType1.getView(convertView, temp, inflater, context);
		} else if (type == INT_TYPE_2) {
		
			view = BaseTypeGovType2.getView(convertView, temp, list, inflater, context,fragment,position);
		}

		return view;
	}
	@Override
	public int getItemViewType(int position) {
		// An unrecognised string falls back to type 0: "type2" maps to 2, and "other" maps to 0. A
		// null view_type would throw here.
		String view_type = list.get(position).getView_type();
		return view_type.equals(TYPE0) ? INT_TYPE_0 : view_type.equals(
				TYPE1) ? INT_TYPE_1 : view_type.equals(
				TYPE2) ? INT_TYPE_2 : INT_TYPE_0;
	
	}

	@Override
	public int getViewTypeCount() {
		
		return COUNT;
	}

	
	
	
	
}
