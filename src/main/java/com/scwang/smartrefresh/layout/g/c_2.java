package com.scwang.smartrefresh.layout.g;

/**
 * Combines d_2, b_2 and e_2 with the header (f_2) and footer (e_2) callbacks. f_2 in this package
 * implements every method empty, so subclasses override only what they need.
 */
public interface c_2 extends d_2, b_2, e_2 {

    void b(com.scwang.smartrefresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight);

    void d(com.scwang.smartrefresh.layout.api.RefreshFooter footer, int footerHeight, int maxDragHeight);

    void f(com.scwang.smartrefresh.layout.api.RefreshFooter footer, boolean success);

    void g(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean success);

    void i(com.scwang.smartrefresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight);

    void j(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void l(com.scwang.smartrefresh.layout.api.RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void r(com.scwang.smartrefresh.layout.api.RefreshFooter footer, int footerHeight, int maxDragHeight);

}
