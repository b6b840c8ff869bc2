/*
 * Adapter for OnMultiPurposeListener that has no fields and ignores every argument it is given. It
 * covers header and footer movement, finish and state-change callbacks, plus the short-named ones.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 所有回调均为空实现
 */
public class SimpleMultiPurposeListener implements OnMultiPurposeListener {
    /**
     * Every override here is empty, so a subclass overrides only the callbacks it needs. Calling
     * super from an override has no effect.
     */
    @Override
    public void b(com.scwang.smartrefresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight) {
        
    }

    @Override
    public void d(com.scwang.smartrefresh.layout.api.RefreshFooter footer, int footerHeight, int maxDragHeight) {
        
    }

    /**
     * The success flag is dropped here. A subclass that must tell a failed footer load from a good
     * one overrides onFooterFinish.
     */
    @Override
    public void onFooterFinish(com.scwang.smartrefresh.layout.api.RefreshFooter footer, boolean success) {
        
    }

    /**
     * As with onFooterFinish, the success flag is ignored unless onHeaderFinish is overridden.
     */
    @Override
    public void onHeaderFinish(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean success) {

    }

    @Override
    public void i(com.scwang.smartrefresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight) {
        
    }

    /**
     * Overriding this alone is enough to react to header movement; every other callback keeps its
     * empty body.
     */
    @Override
    public void onHeaderMoving(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    /**
     * Left empty, state changes are ignored unless a subclass overrides onStateChanged.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull com.scwang.smartrefresh.layout.constant.RefreshState oldState, @NonNull com.scwang.smartrefresh.layout.constant.RefreshState newState) {

    }

    /**
     * The footer counterpart of onHeaderMoving, with the same parameters and the same empty
     * default.
     */
    @Override
    public void onFooterMoving(com.scwang.smartrefresh.layout.api.RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void n(@NonNull RefreshLayout layout) {

    }

    @Override
    public void q(@NonNull RefreshLayout layout) {

    }

    @Override
    public void r(com.scwang.smartrefresh.layout.api.RefreshFooter footer, int footerHeight, int maxDragHeight) {
        
    }
}
