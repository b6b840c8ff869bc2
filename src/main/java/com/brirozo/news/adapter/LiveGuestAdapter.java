/*
 * Pages a list of live-show guests four per page in a ViewPager and keeps a row of dot indicators
 * matched to the page count. setDatas has to run first: it pre-inflates one page view per four
 * guests and one dot per page. instantiateItem later binds guests into the four fixed slots of the
 * matching pre-built view. Tapping a slot sends the guest's image URL, name and intro to a
 * GuestClickCallBack, and a list of exactly one guest fires that callback by itself when its page
 * is bound. Night mode and the image-on-Wi-Fi setting are read once, in the constructor.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.Guest;
import com.brirozo.manager.SettingManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.widget.RoundImageView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveGuestAdapter extends PagerAdapter {

	private List<Guest> datas;
	private Context context;
	/**
	 * Read once in the constructor; later changes to the setting are not seen by this adapter.
	 */
	private boolean isOnlyWifi;
	private LayoutInflater inflater;
	/**
	 * One pre-inflated page per index, rebuilt by setDatas; instantiateItem reuses these views
	 * instead of inflating new ones.
	 */
	private List<View> viewList;
	// 主播PageView指示器
	private LinearLayout indicatorLayout;
	private List<ImageView> indicators;
	private boolean isNightMode;

	private GuestClickCallBack callBack;

	public interface GuestClickCallBack {
		void guestItemClick(String imgUrl, String name, String desc);
	}

	public LiveGuestAdapter(Context context, LayoutInflater inflater, LinearLayout indicatorLayout) {
		this.inflater = inflater;
		this.context = context;
		datas = new ArrayList<Guest>();
		viewList = new ArrayList<View>();
		isOnlyWifi = SettingManager.getWifiDownloadImage(context);
		isNightMode = StyleManager.getInstance().isNightMode();
		this.indicatorLayout = indicatorLayout;
		indicators = new ArrayList<ImageView>();
	}

	@Override
	public int getCount() {
		int size = datas.size();
		// Pages are the guest count divided by four, rounded up: 9 guests give 2 full pages plus 1
		// for the leftover guest, so 3; 0 guests give 0.
		return size % 4 == 0 ? size / 4 : size / 4 + 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// instantiateItem returns the page view itself as the key, so an identity check is enough.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {

		// PagerAdapter's default reports every position as unchanged, so notifyDataSetChanged does
		// not rebuild pages that are already attached.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = null;
		// Without pre-built views there is nothing to show, and null is returned.
		if (CheckUtils.isNoEmptyList(viewList)) {
			view = viewList.get(position);
		} else {
			return null;
		}
		try {
			((ViewPager) container).addView(view, 0);
			RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.guest_layout1);
			RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.guest_layout2);
			RelativeLayout layout3 = (RelativeLayout) view.findViewById(R.id.guest_layout3);
			RelativeLayout layout4 = (RelativeLayout) view.findViewById(R.id.guest_layout4);

			RoundImageView image1 = (RoundImageView) view.findViewById(R.id.guest_image1);
			RoundImageView image2 = (RoundImageView) view.findViewById(R.id.guest_image2);
			RoundImageView image3 = (RoundImageView) view.findViewById(R.id.guest_image3);
			RoundImageView image4 = (RoundImageView) view.findViewById(R.id.guest_image4);

			TextView name1 = (TextView) view.findViewById(R.id.guest_name1);
			TextView name2 = (TextView) view.findViewById(R.id.guest_name2);
			TextView name3 = (TextView) view.findViewById(R.id.guest_name3);
			TextView name4 = (TextView) view.findViewById(R.id.guest_name4);

			ImageView line1 = (ImageView) view.findViewById(R.id.guest_line1);
			ImageView line2 = (ImageView) view.findViewById(R.id.guest_line2);
			ImageView line3 = (ImageView) view.findViewById(R.id.guest_line3);

			// The separators between slots get their look from StyleManager.
			StyleManager.getInstance().setLiveGuestLine(line1);
			StyleManager.getInstance().setLiveGuestLine(line2);
			StyleManager.getInstance().setLiveGuestLine(line3);

			if (isNightMode) {
				name1.setTextColor(context.getResources().getColor(R.color.night_main_title_color));
				name2.setTextColor(context.getResources().getColor(R.color.night_main_title_color));
				name3.setTextColor(context.getResources().getColor(R.color.night_main_title_color));
				name4.setTextColor(context.getResources().getColor(R.color.night_main_title_color));
			} else {
				name1.setTextColor(context.getResources().getColor(R.color.gov_txt_gray));
				name2.setTextColor(context.getResources().getColor(R.color.gov_txt_gray));
				name3.setTextColor(context.getResources().getColor(R.color.gov_txt_gray));
				name4.setTextColor(context.getResources().getColor(R.color.gov_txt_gray));
			}

			// Page p covers guests 4p to 4p+3; for example page 2 reads indices 8 to 11. Slots
			// past the end of the list are skipped and left as the page layout defines them.
			int number = position * 4;
			for (int i = 0; i < 4; i++) {
				if (number + i < datas.size()) {
					Guest guest = datas.get(number + i);
					if (guest != null) {
						final String imgUrl = guest.getImg();
						final String name = guest.getName();
						final String desc = guest.getIntro();
						switch (i) {
						case 0:
							layout1.setVisibility(View.VISIBLE);

							ImageUtils.loadBitmapOnlyWifi(imgUrl, image1, isOnlyWifi, R.drawable.sliding_account_avatar);
							name1.setText(name);

							line1.setVisibility(View.VISIBLE);

							layout1.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (callBack != null) {
										callBack.guestItemClick(imgUrl, name, desc);
									}
								}
							});
							
							// A single guest is selected at once by simulating a tap, so the
							// callback gets it without user input; this happens each time that
							// page is bound.
							if (datas.size() == 1) {
								layout1.performClick();
							}
							break;
						case 1:
							layout2.setVisibility(View.VISIBLE);
							ImageUtils.loadBitmapOnlyWifi(imgUrl, image2, isOnlyWifi, R.drawable.sliding_account_avatar);
							name2.setText(name);
							line2.setVisibility(View.VISIBLE);
							layout2.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (callBack != null) {
										callBack.guestItemClick(imgUrl, name, desc);
									}
								}
							});
							break;
						case 2:
							layout3.setVisibility(View.VISIBLE);
							ImageUtils.loadBitmapOnlyWifi(imgUrl, image3, isOnlyWifi, R.drawable.sliding_account_avatar);
							name3.setText(name);
							line3.setVisibility(View.VISIBLE);
							layout3.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (callBack != null) {
										callBack.guestItemClick(imgUrl, name, desc);
									}
								}
							});
							break;
						// The fourth slot has no separator after it, so there are three lines for
						// four slots.
						case 3:
							layout4.setVisibility(View.VISIBLE);
							ImageUtils.loadBitmapOnlyWifi(imgUrl, image4, isOnlyWifi, R.drawable.sliding_account_avatar);
							name4.setText(name);
							layout4.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (callBack != null) {
										callBack.guestItemClick(imgUrl, name, desc);
									}
								}
							});
							break;
						default:
							break;
						}
					}
				}
			}
		} catch (Exception e) {
		}

		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Pages are removed only while pre-built views exist.
		if (viewList != null && viewList.size() > 0) {
			((ViewPager) container).removeView((View) object);
		}

	}

	/**
	 * The list is stored as given. When the check on it passes, pages, dots and the indicator list
	 * are rebuilt; otherwise they stay as they were while getCount follows the new list.
	 */
	public void setDatas(List<Guest> datas) {
		this.datas = datas;
		if (CheckUtils.isNoEmptyList(datas)) {
			int count = getCount();
			viewList = new ArrayList<View>();
			indicatorLayout.removeAllViews();
			indicators.clear();

			// A single page needs no dots, so the bar is hidden but keeps its space; with zero
			// pages its visibility is not touched.
			if (count == 1) {
				indicatorLayout.setVisibility(View.INVISIBLE);
			} else if (count > 1) {
				indicatorLayout.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < count; i++) {
				View view = inflater.inflate(R.layout.live_guest_item, null);
				viewList.add(view);

				// pageView指示器
				ImageView item = new ImageView(context);
				// Each dot is 10 by 10 pixels with 5 pixels on each side; the first dot starts
				// selected and the rest use the day or night unselected look.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
				params.setMargins(5, 0, 5, 0);

				item.setLayoutParams(params);
				// 添加指示器
				indicatorLayout.addView(item);
				indicators.add(item);

				if (i == 0) {
					item.setBackgroundResource(R.drawable.point_select);
				} else {
					if (isNightMode) {
						item.setBackgroundResource(R.drawable.point_unselect_night);
					} else {
						item.setBackgroundResource(R.drawable.point_unselect);
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	public List<Guest> getDatas() {
		return datas;
	}

	/**
	 * setDatas clears and refills this same list object, so a caller holding it sees later
	 * rebuilds.
	 */
	public List<ImageView> getIndicators() {
		return indicators;
	}

	public int getIndicatorSize() {
		return CheckUtils.isNoEmptyList(indicators) ? indicators.size() : 0;
	}

	/**
	 * May stay null; the slot click handlers check for null before calling it.
	 */
	public void setCallBack(GuestClickCallBack callBack) {
		this.callBack = callBack;
	}

	public GuestClickCallBack getCallBack() {
		return callBack;
	}
}
