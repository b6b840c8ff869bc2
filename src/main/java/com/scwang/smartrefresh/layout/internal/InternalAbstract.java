/*
 * Wraps a plain View, or a view that is itself a refresh component, so the refresh layout can
 * treat it as a header or footer. Each callback goes to mWrappedInternal, unless that is null or
 * this wrapper itself, in which case the callback is dropped. getSpinnerStyle works out the style
 * once and keeps it in mSpinnerStyle. When a footer wrapper holds a header (or a header wrapper
 * holds a footer), the constructor mirrors the view vertically and onStateChanged converts states
 * to the side the wrapped component expects.
 */
package com.scwang.smartrefresh.layout.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 包装一个 View 或刷新组件，并把回调转发给被包装的组件
 */
public abstract class InternalAbstract extends RelativeLayout implements RefreshInternal {

    /**
     * The view that getView returns; it stays null only after the Context constructor, and then
     * getView returns this wrapper.
     */
    protected View mWrappedView;
    /**
     * The component that receives callbacks; it may be null or this wrapper itself, so every
     * forwarding method checks both cases.
     */
    protected RefreshInternal mWrappedInternal;
    /**
     * Stays null until getSpinnerStyle resolves it; a subclass can assign it first so that the
     * lookup is skipped.
     */
    protected SpinnerStyle mSpinnerStyle;

    /**
     * Wraps a View so it can act as a refresh component. A wrapped RefreshInternal component receives the
     * callbacks; with none, the view is plain content.
     */
    protected InternalAbstract(@NonNull View wrappedView) {
        // The view is used as the component only if it implements RefreshInternal; otherwise the component is
        // null and forwarding methods do nothing.
        this(wrappedView, (wrappedView instanceof RefreshInternal ? (RefreshInternal) wrappedView : null));
    }

    protected InternalAbstract(@NonNull View wrappedView, @Nullable RefreshInternal wrappedComponent) {
        super(wrappedView.getContext(), null, 0);
        this.mWrappedView = wrappedView;
        this.mWrappedInternal = wrappedComponent;

        // 包装方向与被包装组件相反时，翻转被包装组件的视图
        if (this instanceof com.scwang.smartrefresh.layout.impl.RefreshFooterWrapper && wrappedComponent instanceof RefreshHeader
            && wrappedComponent.getSpinnerStyle() == SpinnerStyle.MatchLayout) {
            // Only spinner style SpinnerStyle.MatchLayout is flipped; components with other styles keep their
            // orientation.
            wrappedComponent.getView().setScaleY(-1);
        } else if (this instanceof com.scwang.smartrefresh.layout.impl.RefreshHeaderWrapper && wrappedComponent instanceof RefreshFooter
            && wrappedComponent.getSpinnerStyle() == SpinnerStyle.MatchLayout) {
            wrappedComponent.getView().setScaleY(-1);
        }
    }

    /**
     * Leaves both wrapped fields null, so every forwarding method does nothing and getSpinnerStyle
     * falls through to SpinnerStyle.Translate unless mSpinnerStyle is set.
     */
    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int width, int height) {
        // Skipping when mWrappedInternal is this stops a subclass that passes itself as the component from
        // calling back into itself forever.
        if (mWrappedInternal != null && mWrappedInternal != this) {
            mWrappedInternal.onStartAnimator(layout, width, height);
        }
    }

    @SuppressLint("RestrictedApi")
    public boolean setNoMoreData(boolean noMoreData) {
        // False when there is no component or it is not a RefreshFooter.
        return mWrappedInternal instanceof RefreshFooter && ((RefreshFooter) mWrappedInternal).setNoMoreData(noMoreData);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (mWrappedInternal != null && mWrappedInternal != this) {
            return mWrappedInternal.onFinish(layout, success);
        }
        // With no usable component, reports 0 to the layout instead of a value from a wrapped
        // onFinish.
        return 0;
    }

    /**
     * 与包装的 View 相同即视为相等
     */
    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object obj) {
        // Covers the case where obj is this very object.
        if (super.equals(obj)) {
            return true;
        }
        // Equality rests on the identity of getView, so two wrappers around the same view are
        // equal, and so is a wrapper and the component it wraps when that component returns the
        // same view.
        if (obj instanceof RefreshInternal){
            return getView() == ((RefreshInternal)obj).getView();
        }
        return false;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // mSpinnerStyle caches the resolved style, so later changes to layout params are ignored. Lookup
        // order: cached mSpinnerStyle, wrapped component, SmartRefreshLayout.LayoutParams params, then fill-height
        // params, then SpinnerStyle.Translate.
        if (mSpinnerStyle != null) {
            return mSpinnerStyle;
        }
        if (mWrappedInternal != null && mWrappedInternal != this) {
            return mWrappedInternal.getSpinnerStyle();
        }
        if (mWrappedView != null) { // 依次尝试解析挂在View中的样式
            ViewGroup.LayoutParams lp = mWrappedView.getLayoutParams();

            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                // The style is stored even when it is null; a null value falls through to the
                // height check below.
                mSpinnerStyle = ((SmartRefreshLayout.LayoutParams) lp).spinnerStyle;
                if (mSpinnerStyle != null) {
                    return mSpinnerStyle;
                }
            }
            if (lp != null) {
                // A height of 0 or MATCH_PARENT means the view fills the space; for example, a
                // height of 200 skips this check and gives Translate.
                if (lp.height == 0 || lp.height == LayoutParams.MATCH_PARENT) {
                    // The first entry of SpinnerStyle.values whose flag scale is set wins, so the array order
                    // decides the style.
                    for (SpinnerStyle style : SpinnerStyle.values) { //依次尝试用携带的属性区分
                        if (style.scale) {
                            mSpinnerStyle = style;
                            return style;
                        }
                    }
                }
            }
        }
        mSpinnerStyle = SpinnerStyle.Translate;//未指定样式时使用默认样式
        return mSpinnerStyle;
    }

    @Override
    @NonNull
    public View getView() {
        // Returns the wrapped view rather than this wrapper, so the layout measures and moves the
        // real content.
        return mWrappedView == null ? this : mWrappedView;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        if (mWrappedInternal != null && mWrappedInternal != this) {
            mWrappedInternal.onInitialized(kernel, height, maxDragHeight);
        } else if (mWrappedView != null) {
            ViewGroup.LayoutParams lp = mWrappedView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                SmartRefreshLayout.LayoutParams slp = (SmartRefreshLayout.LayoutParams) lp;
                kernel.requestDrawBackgroundFor(InternalAbstract.this, slp.backgroundColor);
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (mWrappedInternal != null && mWrappedInternal != this) {
            RefreshState oState = oldState;
            RefreshState nState = newState;
            // A footer wrapper around a header component converts footer states with toHeader, so
            // the header reacts as if it were at the top; states that are not footer states pass
            // through unchanged.
            if (this instanceof com.scwang.smartrefresh.layout.impl.RefreshFooterWrapper && mWrappedInternal instanceof RefreshHeader) {
                if (oldState.isFooter) {
                    oState = oldState.toHeader();
                }
                if (newState.isFooter) {
                    nState = newState.toHeader();
                }
            } else if (this instanceof com.scwang.smartrefresh.layout.impl.RefreshHeaderWrapper && mWrappedInternal instanceof RefreshFooter) {
                if (oldState.isHeader) {
                    oState = oldState.toFooter();
                }
                if (newState.isHeader) {
                    nState = newState.toFooter();
                }
            }
            if (mWrappedInternal != null) {
                mWrappedInternal.onStateChanged(refreshLayout, oState, nState);
            }
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        if (mWrappedInternal != null && mWrappedInternal != this) {
            mWrappedInternal.onHorizontalDrag(percentX, offsetX, offsetMax);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // False when there is no component or the component is this wrapper, so horizontal drag is
        // supported only if the wrapped component says so.
        return mWrappedInternal != null && mWrappedInternal != this && mWrappedInternal.isSupportHorizontalDrag();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headerHeight, int maxDragHeight) {
        if (mWrappedInternal != null && mWrappedInternal != this) {
            mWrappedInternal.onReleased(refreshLayout, headerHeight, maxDragHeight);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (mWrappedInternal != null && mWrappedInternal != this) {
            mWrappedInternal.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        if (mWrappedInternal != null && mWrappedInternal != this) {
            // The varargs array is passed on as it is received.
            mWrappedInternal.setPrimaryColors(colors);
        }
    }



}
