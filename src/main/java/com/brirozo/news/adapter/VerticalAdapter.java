/*
 * Shows a paper's page pictures in a pager, one fit-centred ImageView per Paper from the list
 * given to setImages. Each view is added to the container and used as its own key. Returning
 * POSITION_NONE makes each setImages refresh rebuild every page, and destroyItem releases a page's
 * picture before removing its view.
 */
package com.brirozo.news.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirozo.entry.Paper;
import com.brirozo.news.R;
import com.brirozo.news.act.PaperFragmentAct;
import com.brirozo.utils.ImageUtils;

import java.util.ArrayList;

/** The paper's pages as pictures, one page a screen, for the vertical pager. */
public class VerticalAdapter extends PagerAdapter {

	private final PaperFragmentAct act;
	private ArrayList<Paper> papers = new ArrayList<Paper>();

	public VerticalAdapter(PaperFragmentAct act) {
		this.act = act;
	}

	public void setImages(ArrayList<Paper> papers, String categoryId) {
		// A null list becomes an empty one, giving zero pages.
		this.papers = papers == null ? new ArrayList<Paper>() : papers;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return papers.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Page views are built from the hosting activity's context.
		ImageView page = new ImageView(act.getContext());
		page.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The page name becomes the view's content description, which accessibility services read
		// out.
		page.setContentDescription(papers.get(position).getPage_name());
		// This call passes false as the Wi-Fi-only argument, where the list rows pass their
		// Wi-Fi-only setting.
		ImageUtils.loadBitmapOnlyWifi(papers.get(position).getPage_pic(), page, false, R.drawable.pic_default_list_common);
		container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The picture is released while the view is still at hand, before it leaves the container.
		ImageUtils.releaseImage((ImageView) object);
		container.removeView((View) object);
	}
}
