// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): the refresh state (its obfuscated RefreshState).
package com.scwang.smartrefresh.layout.b;

/** Where the layout stands; header states and their footer twins. */
public enum b_2 {
	None(0, false, false, false),
	PullDownToRefresh(1, true, false, false), PullUpToLoad(2, true, false, false),
	PullDownCanceled(1, false, false, false), PullUpCanceled(2, false, false, false),
	ReleaseToRefresh(1, true, false, false), ReleaseToLoad(2, true, false, false),
	RefreshReleased(1, false, false, false), LoadReleased(2, false, false, false),
	Refreshing(1, false, true, false), Loading(2, false, true, false),
	RefreshFinish(1, false, false, true), LoadFinish(2, false, false, true);

	public final boolean isHeader;
	public final boolean isFooter;
	public final boolean isDragging;
	public final boolean isOpening;
	public final boolean isFinishing;

	b_2(int role, boolean dragging, boolean opening, boolean finishing) {
		this.isHeader = role == 1;
		this.isFooter = role == 2;
		this.isDragging = dragging;
		this.isOpening = opening;
		this.isFinishing = finishing;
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
