package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Single callback taking the refresh layout; SimpleMultiPurposeListener implements it as a no-op.
 */
public interface b_2 {

    /**
     * @param layout 刷新布局
     */
    void n(@NonNull RefreshLayout layout);
}
