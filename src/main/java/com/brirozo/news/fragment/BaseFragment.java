package com.brirozo.news.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

/**
 * Base of the channel, paper, picture and download pages: the channel's arguments as read by the
 * page, whether a refresh may start, and the hooks that the home screen calls when the style or
 * the shown page changes.
 */
public abstract class BaseFragment extends Fragment implements FragmentChangeListener {

	protected String pDir;
	protected String key;
	protected String itemId;
	protected String eName;
	protected String name;
	protected String categoryid;
	protected String categorytype;
	protected String systype;
	protected String sinceid;
	protected String customType;
	protected String type;
	/** True while no refresh is going on; the controllers clear it when one starts. */
	protected boolean refreshFlag = true;
	protected boolean hasMoreData = true;

	/** Loads the page's data. */
	public abstract void getData();

	/** Applies the current day or night style to the page. */
	public void OnStyleChange() {
	}

	/** The page was left: a refresh still going on is given up, so a later visit can refresh. */
	@Override
	public void onFragmentChange() {
		refreshFlag = true;
	}

	/** A subject's own list only refreshes from the top; every other list loads more too. */
	public boolean isCanRefresh() {
		return !("subject".equals(categorytype) && !TextUtils.isEmpty(itemId));
	}

	public String getpDir() {
		return pDir;
	}

	public String getKey() {
		return key;
	}

	public String getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public String getCategorytype() {
		return categorytype;
	}

	public String getSystype() {
		return systype;
	}

	public String getSinceid() {
		return sinceid;
	}

	public String getType() {
		return type;
	}

	public boolean isRefreshFlag() {
		return refreshFlag;
	}

	public void setRefreshFlag(boolean refreshFlag) {
		this.refreshFlag = refreshFlag;
	}

	public boolean isHasMoreData() {
		return hasMoreData;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
	}
}
