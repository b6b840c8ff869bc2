/*
 * Binds one row for an institution Subscription: its logo, short name, full name, optional
 * description and a follow button. The button's look comes from SubscribeManager.query for the org
 * id at bind time. Tapping the button sets the item's is_del flag to the opposite of that state,
 * shows progress when the context is an MActivity, and passes the item to a BaseGovFragment to
 * subscribe. Tapping the row starts InstitutionDetailActivity with the id, name and URL as extras
 * and a slide-in transition.
 */
package com.brirozo.news.adapter.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.Subscription;
import com.brirozo.manager.SubscribeManager;
import com.brirozo.news.R;
import com.brirozo.news.fragment.BaseGovFragment;
import com.brirozo.news.ui.InstitutionDetailActivity;
import com.brirozo.news.ui.MActivity;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;

/**
 * 机构的基本类型
 */
public class BaseTypeGovType0 {
	/**
	 * item is dereferenced without a check, so it must not be null. The row click casts context to
	 * Activity, so context must be one.
	 */
	public static View getView(View view, final Subscription item,
			LayoutInflater mInflater, boolean onlyWifi, final Context context,
			BaseAdapter adapter, final Fragment fragment,int position) {
		BaseTypeGovType0Viewholder holder = null;
		if (view == null) {
			holder = new BaseTypeGovType0Viewholder();
			view = mInflater.inflate(R.layout.institution_item, null);
			initView(holder, view);
		} else {
			Object object = view.getTag();
			if (object instanceof BaseTypeGovType0Viewholder) {
				holder = (BaseTypeGovType0Viewholder) object;
			} else {
				holder = new BaseTypeGovType0Viewholder();
				view = mInflater.inflate(R.layout.institution_item, null);
				initView(holder, view);
			}
		}
		initStyle(holder, view);
		
		MLog.s("BaseTypeGovType0"+item.getOrg_name());
		
		// Both branches use icon_gov_default as the fallback, and an empty logo is passed as "".
		if(CheckUtils.isEmptyStr(item.getOrg_logo())){
			ImageUtils.loadBitmapOnlyWifi("", holder.mImg_photo, onlyWifi, R.drawable.icon_gov_default);
		}else{
			ImageUtils.loadBitmapOnlyWifi(item.getOrg_logo(), holder.mImg_photo, onlyWifi, R.drawable.icon_gov_default);
		}
		holder.mTv_name.setText(item.getOrg_name());
		holder.mTv_likes.setText(item.getOrg_full_name());
		if (CheckUtils.isNoEmptyStr(item.getOrg_description())) {
			holder.mDesc.setVisibility(View.VISIBLE);
			holder.mDesc.setText(item.getOrg_description());
		} else {
			holder.mDesc.setVisibility(View.GONE);
		}

		final String id = item.getOrg_id();
		// Captured once per bind. The click handler decides from this snapshot, so the button only
		// reflects a new state after the row is bound again.
		final boolean isSubscribed = SubscribeManager.getInstance().query(id);
		if (isSubscribed) {
			holder.mImg_read.setBackgroundDrawable(CommonUtils
					.getDrawable(R.drawable.hadsubscribe));
			holder.mImg_read.setText("已关注");
			holder.mImg_read.setTextColor(context.getResources().getColor(
					R.color.hadsub_textcolor));

		} else {
			holder.mImg_read.setBackgroundDrawable(CommonUtils
					.getDrawable(R.drawable.subscribe));
			holder.mImg_read.setText("  关注  ");
			holder.mImg_read.setTextColor(context.getResources().getColor(
					R.color.sub_textcolor));
		}
		holder.mImg_read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				boolean mIsSubscribed;
				// This negates the bind-time state: an unfollowed org sets is_del to "0" (follow),
				// and a followed one sets it to "1" (unfollow).
				if(!isSubscribed){
					mIsSubscribed = true;
				}else{
					mIsSubscribed = false;
				}
				MLog.s(id);
				if (mIsSubscribed) {
					item.setIs_del("0");
				} else {
					item.setIs_del("1");
				}
				if(context instanceof MActivity){
					((MActivity)context).showProgress();
				}
				// Only a BaseGovFragment performs the request; with any other fragment the click
				// only changes is_del on the item.
				if(fragment instanceof BaseGovFragment){
					((BaseGovFragment)fragment).subscripe(item);
				}
			}
		});

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extras carry the org id, name and WAP URL under the institution_* keys.
				Intent intent = new Intent(context,
						InstitutionDetailActivity.class);
				intent.putExtra("institution_id", item.getOrg_id());
				intent.putExtra("institution_name", item.getOrg_name());
				intent.putExtra("institution_url", item.getOrg_wap_url());
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.common_in_from_right,
						R.anim.common_out_to_left);
			}
		});
		return view;
	}

	/**
	 * 样式
	 */
	private static void initStyle(BaseTypeGovType0Viewholder holder, View view) {
	}

	/**
	 * Caches the child views in the holder and tags the view so getView can reuse it.
	 */
	private static void initView(BaseTypeGovType0Viewholder holder, View convertView) {
		holder.mLay = (RelativeLayout) convertView.findViewById(R.id.lay);
		holder.mImg_photo = (ImageView) convertView.findViewById(R.id.img_photo);
		holder.mTv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.mTv_likes = (TextView) convertView.findViewById(R.id.tv_likes);
		holder.mImg_read = (TextView) convertView.findViewById(R.id.img_read);
		holder.mDesc = (TextView) convertView.findViewById(R.id.desc);
		convertView.setTag(holder);
	}

	/**
	 * Holds the cached child views of one institution row. The tag check in getView relies on this
	 * type to tell its own rows apart.
	 */
	static class BaseTypeGovType0Viewholder {
		RelativeLayout mLay;
		ImageView mImg_photo;
		TextView mTv_name;
		TextView mTv_likes;
		TextView mImg_read;
		TextView mDesc;
	}
}
