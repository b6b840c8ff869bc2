/*
 * Hosts one of two PaperFragment children in the fragment_lay container and swaps between them.
 * Both children are created once in the constructor, and each gets a copy of this fragment's
 * arguments tagged with papername "chn" or "eng". onCreateView binds the views, sizes the sliding
 * tab bar, wires the clicks and then shows a child through showFragment. History and PDF clicks go
 * to whichever child currently reports isAdded, and the list tab switches to the other child. The
 * show button slides the tab bar between its normal position and a position pushed anim_w pixels
 * past the right edge.
 */
package com.brirozo.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.news.R;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.MLog;

/**
 * 汉语和英语的合并fragment
 */
public class PaperMerageFragment extends BaseFragment implements View.OnClickListener {
	
	private PaperFragment chn, eng;
	private Bundle temp;
	private TextView mTitle;
	private RelativeLayout mPaper_tab_lay, mPaper_tab_history, mPaper_tab_pdf, mPaper_tab_list;
	private LinearLayout mPaper_tab, mFragment_lay;
	private ImageView mShow;
	private TextView mHistory, mPdf, mList, mPdf_select, mPdf_select_p, mHistory_btn;
	private View mPaper_line1, mPaper_line2;
	/**
	 * Distance in pixels that the tab bar slides. It is set in setViewParams and reused in onClick
	 * as the negative right margin for the hidden state.
	 */
	private int anim_w;
	
	public PaperMerageFragment() {
		chn = new PaperFragment();
		eng = new PaperFragment();
	}
	
	private void bindViews(View view) {
		mTitle = (TextView) view.findViewById(R.id.title);
		mPaper_tab_lay = (RelativeLayout) view.findViewById(R.id.paper_tab_lay);
		mPaper_tab = (LinearLayout) view.findViewById(R.id.paper_tab);
		mPaper_tab_history = (RelativeLayout) view.findViewById(R.id.paper_tab_history);
		mShow = (ImageView) view.findViewById(R.id.show);
		mHistory = (TextView) view.findViewById(R.id.history);
		mPaper_line2 = (View) view.findViewById(R.id.paper_line2);
		mPaper_tab_pdf = (RelativeLayout) view.findViewById(R.id.paper_tab_pdf);
		mPdf = (TextView) view.findViewById(R.id.pdf);
		mPdf_select = (TextView) view.findViewById(R.id.pdf_select);
		mPdf_select_p = (TextView) view.findViewById(R.id.pdf_select_p);
		mPaper_line1 = (View) view.findViewById(R.id.paper_line1);
		mPaper_tab_list = (RelativeLayout) view.findViewById(R.id.paper_tab_list);
		mList = (TextView) view.findViewById(R.id.list);
		mFragment_lay = (LinearLayout) view.findViewById(R.id.fragment_lay);
		mHistory_btn = (TextView) view.findViewById(R.id.history_btn);
	}
	
	private void setListener() {
		mHistory.setOnClickListener(this);
		mPaper_tab_pdf.setOnClickListener(this);
		mPaper_tab_list.setOnClickListener(this);
		mShow.setOnClickListener(this);
		mHistory_btn.setOnClickListener(this);
	}
	
	@Override
	public void getData() {
		
	}
	
	@Override
	public void OnStyleChange() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.papermerage_layout, null);
		// Kept in a field so that every later switch from the list tab builds the child's
		// arguments from the same source bundle.
		temp = getArguments();
		bindViews(view);
		setViewParams();
		setListener();
		showFragment();
		return view;
	}
	
	/**
	 * Sizes the tab bar to the screen width and shifts it partly off screen to the right.
	 */
	private void setViewParams() {
		// Screen width minus the paper_magin_left dimension minus 40dp. For example, a 1080px
		// screen, a 60px margin and 40dp at density 3 (120px) give anim_w = 900.
		anim_w = DeviceParameter.getIntScreenWidth() - App.getInstance().getResources().getDimensionPixelSize(R.dimen.paper_magin_left) - DeviceParameter.dip2px(App.getInstance(), 40);
		mPaper_tab.getLayoutParams().width = DeviceParameter.getIntScreenWidth() -App.getInstance().getResources().getDimensionPixelSize(R.dimen.paper_magin_left);
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mPaper_tab_lay.getLayoutParams();
		// The negative right margin starts the bar in its slid-out state, which matches the
		// rightMargin < 0 test that the show button uses to toggle.
		rl.setMargins(0, App.getInstance().getResources().getDimensionPixelSize(R.dimen.paper_tab_margin_top), anim_w * -1, 0);
		mPaper_tab_lay.requestLayout();
	}
	
	private void showChn(Bundle temp) {
		chn.setArguments(addParams(temp, "chn"));
		getChildFragmentManager()
			.beginTransaction()
			.replace(R.id.fragment_lay, chn)
			.commit();
	}
	
	private void showEng(Bundle temp) {
		eng.setArguments(addParams(temp, "eng"));
		getChildFragmentManager()
			.beginTransaction()
			.replace(R.id.fragment_lay, eng)
			.commit();
	}
	
	private void showFragment() {
		// The label names the language that is not currently shown. While the Chinese child is
		// present this switches to English, and the label reads 中文.
		if (chn.isAdded() && !eng.isAdded()) {
			MLog.s("PaperFragment chn.isAdded");
			mList.setText("中文");
			showEng(temp);
		} else if (!chn.isAdded() && eng.isAdded()) {
			MLog.s("PaperFragment eng.isAdded");
			mList.setText("English");
			showChn(temp);
		} else {
			MLog.s("PaperFragment !!!!initnull");
			mList.setText("English");
			showChn(temp);
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.history :
		case R.id.history_btn:
			// When neither child or both children report added, the click does nothing.
			if (chn.isAdded() && !eng.isAdded()) {
				chn.clickHistory();
			} else if (!chn.isAdded() && eng.isAdded()) {
				eng.clickHistory();
			}
			break;
		case R.id.paper_tab_pdf:
			if (chn.isAdded() && !eng.isAdded()) {
				chn.clickPdf();
			} else if (!chn.isAdded() && eng.isAdded()) {
				eng.clickPdf();
			}
			break;
		case R.id.paper_tab_list:
			showFragment();
			break;
		case R.id.show: {
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mPaper_tab_lay.getLayoutParams();
			// Toggles the bar: any negative margin (slid out) becomes 0, and 0 becomes -anim_w,
			// for example -900 with the numbers above.
			rl.rightMargin = rl.rightMargin < 0 ? 0 : anim_w * -1;
			mPaper_tab_lay.requestLayout();
			break;
		}
		}
	}
	
	/**
	 * Builds a fresh bundle for a child from selected keys of the host arguments. papername
	 * carries the isChn tag ("chn" or "eng"), and sinceid is always reset to an empty string on
	 * every switch.
	 */
	private Bundle addParams(Bundle temp, String isChn) {
		Bundle b = new Bundle();
		b.putString("pDir", temp.getString("pDir"));
		b.putString("key", temp.getString("key"));
		b.putString("eName", temp.getString("eName"));
		b.putString("name", temp.getString("name"));
		b.putString("papername", isChn);
		b.putString("categoryid", temp.getString("categoryid"));
		b.putString("categorytype", temp.getString("categorytype"));
		b.putString("systype", temp.getString("systype"));
		b.putString("sinceid", "");
		return b;
	}
	
}
