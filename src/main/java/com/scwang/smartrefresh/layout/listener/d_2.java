/*
 * Declares one callback, q, that receives the RefreshLayout; implementing classes supply its
 * behaviour.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface d_2 {
    /**
     * @param layout 刷新布局
     */
    void q(@NonNull RefreshLayout layout);
}
