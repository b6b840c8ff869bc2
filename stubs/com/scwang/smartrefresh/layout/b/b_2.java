// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): the refresh state (its obfuscated RefreshState).
package com.scwang.smartrefresh.layout.b;

/** Where the layout stands; header states and their footer twins. */
public enum b_2 {
	None(0),
	PullDownToRefresh(1), PullUpToLoad(2),
	ReleaseToRefresh(1), ReleaseToLoad(2),
	RefreshReleased(1), LoadReleased(2),
	Refreshing(1), Loading(2);

	public final boolean isHeader;
	public final boolean isFooter;

	b_2(int role) {
		this.isHeader = role == 1;
		this.isFooter = role == 2;
	}

	/** The header state that matches this footer state. */
	public b_2 toHeader() {
		return isFooter ? values()[ordinal() - 1] : this;
	}

	/** The footer state that matches this header state. */
	public b_2 toFooter() {
		return isHeader ? values()[ordinal() + 1] : this;
	}
}
