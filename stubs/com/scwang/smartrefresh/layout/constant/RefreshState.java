// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): the refresh state (the library's RefreshState).
package com.scwang.smartrefresh.layout.constant;

/** Where the layout stands; header states and their footer twins. */
public enum RefreshState {
	None(0),
	PullDownToRefresh(1), PullUpToLoad(2),
	ReleaseToRefresh(1), ReleaseToLoad(2),
	RefreshReleased(1), LoadReleased(2),
	Refreshing(1), Loading(2);

	public final boolean isHeader;
	public final boolean isFooter;

	RefreshState(int role) {
		this.isHeader = role == 1;
		this.isFooter = role == 2;
	}

	/** The header state that matches this footer state. */
	public RefreshState toHeader() {
		return isFooter ? values()[ordinal() - 1] : this;
	}

	/** The footer state that matches this header state. */
	public RefreshState toFooter() {
		return isHeader ? values()[ordinal() + 1] : this;
	}
}
