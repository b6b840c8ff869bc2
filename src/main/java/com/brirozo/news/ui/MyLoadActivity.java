package com.brirozo.news.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.news.fragment.MyLoadShiFragment;
import com.brirozo.news.fragment.MyLoadTingFragment;

/**
 * My downloads: the downloaded audio (MyLoadTingFragment) and video (MyLoadShiFragment) in two
 * tabs. The title's right button switches the shown tab to edit mode, where the bottom bar selects
 * all and deletes the selected items. State: 0 normal, 1 editing audio, 2 editing video.
 */
public class MyLoadActivity extends MActivity implements View.OnClickListener,
		MyLoadShiFragment.MyShiListener, MyLoadTingFragment.MyContentListener {

	public CheckBox cb_selectall;
	public RelativeLayout rl_delete;
	private TextView tv_delete_number;
	private ViewPager pager;
	private MyLoadTingFragment tingFragment;
	private MyLoadShiFragment shiFragment;
	private int state;
	/** Whether each tab (0 audio, 1 video) has items that can be edited. */
	private final boolean[] hasItems = new boolean[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.myload_title);
		setNextBtnText(R.string.myload_edit);
		hideBottomView();
		tingFragment = new MyLoadTingFragment();
		shiFragment = new MyLoadShiFragment();
		pager = (ViewPager) findViewById(R.id.myload_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? tingFragment : shiFragment;
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (state != 0) {
					changeModeToNormal();
				}
				showEditButton();
			}
		});
		findViewById(R.id.myload_tab_ting).setOnClickListener(this);
		findViewById(R.id.myload_tab_shi).setOnClickListener(this);
		rl_delete.setOnClickListener(this);
		rl_delete.setEnabled(false);
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.myload_layout, null);
	}

	@Override
	protected View getBottomView() {
		View view = inflater.inflate(R.layout.myload_bottom, null);
		cb_selectall = (CheckBox) view.findViewById(R.id.cb_selectall);
		rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);
		tv_delete_number = (TextView) view.findViewById(R.id.tv_delete_number);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myload_tab_ting:
			pager.setCurrentItem(0);
			break;
		case R.id.myload_tab_shi:
			pager.setCurrentItem(1);
			break;
		case R.id.rl_delete:
			if (state == 1) {
				tingFragment.delete();
			} else if (state == 2) {
				shiFragment.delete();
			}
			break;
		default:
			break;
		}
	}

	/** The title's right button: edit the shown tab, or leave edit mode. */
	@Override
	protected void next() {
		if (state != 0) {
			changeModeToNormal();
			return;
		}
		if (!hasItems[pager.getCurrentItem()]) {
			return;
		}
		state = pager.getCurrentItem() == 0 ? 1 : 2;
		cb_selectall.setEnabled(true);
		cb_selectall.setChecked(false);
		tv_delete_number.setText("");
		rl_delete.setEnabled(false);
		if (state == 1) {
			tingFragment.onChange(true);
		} else {
			shiFragment.onChange(true);
		}
		setNextBtnText(R.string.myload_done);
		showBottomView();
	}

	public void changeModeToNormal() {
		if (state == 1) {
			tingFragment.onChange(false);
		} else if (state == 2) {
			shiFragment.onChange(false);
		}
		state = 0;
		setNextBtnText(R.string.myload_edit);
		hideBottomView();
		showEditButton();
	}

	private void showEditButton() {
		if (hasItems[pager.getCurrentItem()]) {
			showNextBtn();
		} else {
			hideNextBtn();
		}
	}

	/** The audio list: 1 empty, 3 has items, 5 emptied by a delete. */
	@Override
	public void showMsg(int msg) {
		hasItems[0] = msg == 3;
		showEditButton();
	}

	/** The video list: 2 empty, 4 has items, 6 emptied by a delete. */
	@Override
	public void showShiMsg(int num) {
		hasItems[1] = num == 4;
		showEditButton();
	}

	public int getState() {
		return state;
	}

	public TextView getTv_delete_number() {
		return tv_delete_number;
	}

	public RelativeLayout getRl_delete() {
		return rl_delete;
	}
}
