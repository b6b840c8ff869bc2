/*
 * Binds a small row that shows an institution name and an add area which opens
 * MoreInstitutionActivity. It shares AdapterUtils.BaseType2ViewHolder and follows the same
 * tag-based recycling as the other templates. The add area is visible only when the item has a
 * non-empty org id.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.Subscription;
import com.brirozo.news.R;
import com.brirozo.news.ui.MoreInstitutionActivity;
import com.brirozo.utils.CheckUtils;

/**
 * 机构的基本类型1
 */
public class BaseTypeGovType1 {
	/**
	 * A null item leaves the title from the previous bind and hides the add area.
	 */
	public static View getView(View view, Subscription item,
			LayoutInflater mInflater, final Context context) {
		AdapterUtils.BaseType2ViewHolder holder = null;
		if (view == null) {
			holder = new AdapterUtils.BaseType2ViewHolder();
			view = mInflater.inflate(R.layout.basetypegovtype1_lay, null);
			initView(holder, view);
		} else {
			Object object = view.getTag();
			if (object instanceof AdapterUtils.BaseType2ViewHolder) {
				holder = (AdapterUtils.BaseType2ViewHolder) object;
			} else {
				holder = new AdapterUtils.BaseType2ViewHolder();
				view = mInflater.inflate(R.layout.basetypegovtype1_lay, null);
				initView(holder, view);
			}
		}
		initStyle(holder, view);
		if (null != item) {
			holder.mTitle.setText(item.getOrg_name());
		}
		if(null != item && !CheckUtils.isEmptyStr(item.getOrg_id())){
			holder.mAdd_lay.setVisibility(View.VISIBLE);
		}else{
			holder.mAdd_lay.setVisibility(View.GONE);
		}
		// The listener is attached on every bind, but a GONE add area cannot be tapped.
		holder.mAdd_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				context.startActivity(new Intent(context,MoreInstitutionActivity.class));
			}
		});
		return view;
	}

	/**
	 * 样式
	 */
	private static void initStyle(AdapterUtils.BaseType2ViewHolder holder, View view) {
	}

	/**
	 * Caches the title and add area in the holder and tags the view for reuse.
	 */
	private static void initView(AdapterUtils.BaseType2ViewHolder holder, View view) {
		holder.mTitle = (TextView) view.findViewById(R.id.title);
		holder.mAdd_lay = (RelativeLayout)view.findViewById(R.id.add_lay);
		view.setTag(holder);
	}

}
