package com.scwang.smartrefresh.layout.g;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Single callback taking the refresh layout; f_2 implements it as a no-op.
 */
public interface b_2 {

    /**
     * @param layout 刷新布局
     */
    void n(@NonNull RefreshLayout layout);
}
