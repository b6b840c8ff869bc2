package com.scwang.smartrefresh.layout.listener;

/**
 * Combines d_2, b_2 and OnStateChangedListener with the header (RefreshHeader) and footer (RefreshFooter) callbacks. SimpleMultiPurposeListener in this package
 * implements every method empty, so subclasses override only what they need.
 */
public interface OnMultiPurposeListener extends d_2, b_2, OnStateChangedListener {

    void b(com.scwang.smartrefresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight);

    void d(com.scwang.smartrefresh.layout.api.RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onFooterFinish(com.scwang.smartrefresh.layout.api.RefreshFooter footer, boolean success);

    void onHeaderFinish(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean success);

    void i(com.scwang.smartrefresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderMoving(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onFooterMoving(com.scwang.smartrefresh.layout.api.RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void r(com.scwang.smartrefresh.layout.api.RefreshFooter footer, int footerHeight, int maxDragHeight);

}
