package com.scwang.smartrefresh.layout.g;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i_2;

/**
 * Single callback taking the refresh layout; f_2 implements it as a no-op.
 */
public interface b_2 {

    /**
     * @param layout 刷新布局
     */
    void n(@NonNull i_2 layout);
}
