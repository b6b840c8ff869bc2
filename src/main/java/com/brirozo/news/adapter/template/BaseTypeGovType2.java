/*
 * Builds list rows that show an organization heading and up to four institution slots, each with a
 * name, a logo and a follow button. getView reuses a recycled row through the ViewHolder kept in
 * its tag, binds each institution with setInData and hides unused slots. It shows the heading only
 * when the row's organization name differs from the previous row in subscriptionArrayList. A tap
 * on a follow button builds a Subscription and hands it to a BaseGovFragment, and a tap on a slot
 * opens InstitutionDetailActivity for that institution.
 */
package com.brirozo.news.adapter.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.Institution2;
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

import java.util.ArrayList;

public class BaseTypeGovType2 {
	/**
	 * Looks up every child view once and stores the holder as the view's tag, which is what the
	 * instanceof check in getView later relies on to reuse the row.
	 */
	private static void initView(ViewHolder holder, View convertView) {

		holder.line = convertView.findViewById(R.id.line);
		holder.title = (TextView) convertView.findViewById(R.id.title);
		holder.title_lay = (RelativeLayout) convertView
				.findViewById(R.id.title_lay);

		holder.img0 = (ImageView) convertView.findViewById(R.id.img0);
		holder.name0 = (TextView) convertView.findViewById(R.id.name0);
		holder.sub_btn0 = (Button) convertView.findViewById(R.id.sub_btn0);
		holder.insti_lay0 = (RelativeLayout) convertView
				.findViewById(R.id.insti_lay0);

		holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
		holder.name1 = (TextView) convertView.findViewById(R.id.name1);
		holder.sub_btn1 = (Button) convertView.findViewById(R.id.sub_btn1);
		holder.insti_lay1 = (RelativeLayout) convertView.findViewById(R.id.insti_lay1);

		holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
		holder.name2 = (TextView) convertView.findViewById(R.id.name2);
		holder.sub_btn2 = (Button) convertView.findViewById(R.id.sub_btn2);
		holder.insti_lay2 = (RelativeLayout) convertView.findViewById(R.id.insti_lay2);

		
		holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
		holder.name3 = (TextView) convertView.findViewById(R.id.name3);
		holder.sub_btn3 = (Button) convertView.findViewById(R.id.sub_btn3);
		holder.insti_lay3 = (RelativeLayout) convertView.findViewById(R.id.insti_lay3);
		
		convertView.setTag(holder);
	}

	/**
	 * position must be a valid index into subscriptionArrayList, and for position > 0 the element
	 * at position - 1 is read to decide whether the heading is shown.
	 */
	public static View getView(View convertView, final Subscription temp,
			ArrayList<Subscription> subscriptionArrayList, LayoutInflater mInflater,
			final Context context, Fragment fragment, final int position) {

		BaseTypeGovType2.ViewHolder holder;
		if (convertView == null) {
			holder = new BaseTypeGovType2.ViewHolder();
			convertView = mInflater.inflate(R.layout.basetypegovtype2_lay,
					null);
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			// A recycled view that carries another kind of tag belongs to a different row layout,
			// so it is dropped and a fresh layout is inflated rather than cast.
			if (obj instanceof BaseTypeGovType2.ViewHolder) {
				holder = (BaseTypeGovType2.ViewHolder) obj;
			} else {
				holder = new BaseTypeGovType2.ViewHolder();
				convertView = mInflater.inflate(
						R.layout.basetypegovtype2_lay, null);
				initView(holder, convertView);
			}
		}
		initStyle(holder, convertView);  
		
		if(temp != null){
			int size = temp.getIn().size();
			// Only indices 0 to 3 reach a slot; for a list of 6 institutions, entries 4 and 5 are
			// read by no branch and are never bound.
			for (int i = 0; i < size; i++) {
				if(i==0){
					final Institution2 cTemp = temp.getIn().get(i);
					setInData(cTemp, holder.name0, holder.sub_btn0, holder.img0, context, fragment, holder.insti_lay0);
				}else if(i==1){
					final Institution2 cTemp = temp.getIn().get(i);
					setInData(cTemp, holder.name1, holder.sub_btn1, holder.img1, context, fragment, holder.insti_lay1);
				}else if(i==2){
					final Institution2 cTemp = temp.getIn().get(i);
					setInData(cTemp, holder.name2, holder.sub_btn2, holder.img2, context, fragment, holder.insti_lay2);
				}else if(i==3){
					final Institution2 cTemp = temp.getIn().get(i);
					setInData(cTemp, holder.name3, holder.sub_btn3, holder.img3, context, fragment, holder.insti_lay3);
				}
			}
			
			// Slot 0 is hidden only when there is no institution. Slots 1 to 3 use INVISIBLE rather than GONE, so empty slots
			// keep their space and the shown ones stay in place. They are set back to VISIBLE
			// because a recycled row may have hidden them. A size above 4 shows all four slots.
			holder.insti_lay0.setVisibility(size == 0 ? View.INVISIBLE : View.VISIBLE);
			if(size<=1){
				holder.insti_lay1.setVisibility(View.INVISIBLE);
				holder.insti_lay2.setVisibility(View.INVISIBLE);
				holder.insti_lay3.setVisibility(View.INVISIBLE);
			}else if(size==2){
				holder.insti_lay1.setVisibility(View.VISIBLE);
				holder.insti_lay2.setVisibility(View.INVISIBLE);
				holder.insti_lay3.setVisibility(View.INVISIBLE);
			}else if(size==3){
				holder.insti_lay1.setVisibility(View.VISIBLE);
				holder.insti_lay2.setVisibility(View.VISIBLE);
				holder.insti_lay3.setVisibility(View.INVISIBLE);
			}else if(size>=4){
				holder.insti_lay1.setVisibility(View.VISIBLE);
				holder.insti_lay2.setVisibility(View.VISIBLE);
				holder.insti_lay3.setVisibility(View.VISIBLE);
			}

		}
		

		// Rows that share an organization name form a group, and only the first row of each group
		// shows the heading. For names A, A, B at positions 0, 1, 2, the heading shows on 0 and 2
		// and is hidden on 1.
		if (position == 0) {
			if(CheckUtils.isEmptyStr(temp.getOrg_name())){
				holder.title_lay.setVisibility(View.GONE);
			}else{
				holder.title_lay.setVisibility(View.VISIBLE);
				holder.title.setText(temp.getOrg_name()); 
			}
		} else {
			// TextUtils.equals treats two null names as equal, so consecutive rows without a name
			// also hide the heading.
			if (TextUtils.equals(subscriptionArrayList.get(position - 1).getOrg_name(),
					temp.getOrg_name())) {
				holder.title_lay.setVisibility(View.GONE);
			} else {
				holder.title_lay.setVisibility(View.VISIBLE);
				holder.title.setText(temp.getOrg_name());
			}
		}

		return convertView;
	}

	private static void initStyle(ViewHolder holder, View convertView) {
	}

	/**
	 * Holds the row's views so they are not looked up again on reuse; the suffixes 0 to 3 match
	 * the institution index used in getView.
	 */
	public static class ViewHolder {
		public View line;
		public TextView title;
	    public RelativeLayout title_lay;
	    
	    public ImageView img0;
		public TextView name0;
		public Button sub_btn0;
		public RelativeLayout insti_lay0;
		
		public ImageView img1;
		public TextView name1;
		public Button sub_btn1;
		public RelativeLayout insti_lay1;
		
		public ImageView img2;
		public TextView name2;
		public Button sub_btn2;
		public RelativeLayout insti_lay2;
		
		public ImageView img3;
		public TextView name3;
		public Button sub_btn3;
		public RelativeLayout insti_lay3;
	}
	
	/**
	 * Binds one institution into one slot. Both click listeners are set on every call, so a
	 * recycled slot acts for the institution bound last.
	 */
	public static void setInData(final Institution2 cTemp,
			TextView name, Button sub_btn, ImageView img, final Context context,
			final Fragment fragment, RelativeLayout parent_lay ) {
		name.setText(cTemp.getName());
	    
		MLog.s("setInData" + cTemp.getName());
		// 设置是否订阅过按钮
		final boolean isSubscribed = SubscribeManager.getInstance().query(cTemp.getId());
		if (isSubscribed) {
			sub_btn.setBackgroundDrawable(CommonUtils
					.getDrawable(R.drawable.hadsubscribe));
			sub_btn.setText("已关注");
			sub_btn.setTextColor(context.getResources()
					.getColor(R.color.hadsub_textcolor));
		} else {
			sub_btn.setBackgroundDrawable(CommonUtils
					.getDrawable(R.drawable.subscribe));
			sub_btn.setText("  关注  ");
			sub_btn.setTextColor(context.getResources().getColor(
					R.color.sub_textcolor));
		}

		// 订阅按钮
		sub_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				boolean mIsSubscribed;
				// mIsSubscribed is the requested new state, the opposite of the state read at bind
				// time.
				if (!isSubscribed) {
					mIsSubscribed = true;
				} else {
					mIsSubscribed = false;
				}

				MLog.s(cTemp.getId());
				Subscription item = new Subscription(cTemp);
				
				// A not-yet-followed institution sends is_del "0"; an already-followed one sends
				// "1".
				if (mIsSubscribed) {
					item.setIs_del("0");
				} else {
					item.setIs_del("1");
				}

				if (context instanceof MActivity) {
					((MActivity) context).showProgress();
				}

				// The request is sent only when the fragment is a BaseGovFragment.
				if (fragment instanceof BaseGovFragment) {
					((BaseGovFragment) fragment).subscripe(item);
				}
			}
		});

		// 点击机构
		parent_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						InstitutionDetailActivity.class);
				intent.putExtra("institution_id", cTemp.getId());
				intent.putExtra("institution_name", cTemp.getName());
				intent.putExtra("institution_url", cTemp.getWap_url());
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.common_in_from_right,
						R.anim.common_out_to_left);
			}
		});

		MLog.s("BaseTypeGovType2::" + cTemp.getLogo());
		// Passes the list-wide App.isOnlyWifiForList setting and the default government icon along
		// with the logo URL.
		ImageUtils.loadBitmapOnlyWifi(cTemp.getLogo(), img,
				App.isOnlyWifiForList,
				R.drawable.icon_gov_default);
	}

}
