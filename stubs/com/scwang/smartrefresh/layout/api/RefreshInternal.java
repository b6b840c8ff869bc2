// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): the refresh component's callbacks (the library's RefreshInternal).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** A header or footer: its view, how it moves, and the layout's calls as it is pulled and let go. */
public interface RefreshInternal extends com.scwang.smartrefresh.layout.listener.OnStateChangedListener {

	@NonNull
	View getView();

	@NonNull
	SpinnerStyle getSpinnerStyle();

	void setPrimaryColors(@ColorInt int... colors);

	/** Laid out: its height and the furthest it may be pulled. */
	void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

	/** Pulled or moving back: the share of its height shown now. */
	void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

	/** Let go past its height: the refresh is about to start. */
	void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight);

	/** The refresh started. */
	void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight);

	/** The refresh ended; returns how long (ms) the end stays shown. */
	int onFinish(@NonNull RefreshLayout layout, boolean success);

	void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

	/** Whether it follows sideways drags. */
	boolean isSupportHorizontalDrag();
}
