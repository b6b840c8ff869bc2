/*
 * Configures a DialogFragment's window from six int settings: width, height, gravity, x and y
 * offset, and window animation. A subclass's Builder collects the values, toBundle writes them
 * into an arguments Bundle under fixed keys, and onCreate reads the same keys back into the
 * protected fields. onCreateView then applies those fields to the dialog window before asking the
 * subclass for its view through createContentView. If no ViewClickListener is set by the time
 * onCreate runs, the dialog closes itself there.
 */
package com.pribefen.android.custom.view;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.core2.DensityUtils2;
import com.pribefen.ads.libs.R;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * These defaults apply only when the fragment has no arguments; with arguments, onCreate
     * overwrites all six fields, so a key missing there reads as 0 rather than as these values.
     */
    protected int width = WindowManager.LayoutParams.WRAP_CONTENT;
    protected int height = WindowManager.LayoutParams.WRAP_CONTENT;

    //默认居中
    protected int gravity = Gravity.CENTER;
    /**
     * Offsets are in dp; applyWindowParams converts them with DensityUtils2.dp2px before writing
     * the window's x and y.
     */
    protected int offsetX = 0;
    protected int offsetY = 0;
    protected int animationStyle = R.style.a;
    protected ViewClickListener clickListener;
    protected DismissListener dismissCallback;

    public interface DismissListener {
        void onDismissed(DialogFragment dialog);
    }

    /**
     * The six keys written here are the ones onCreate reads back, so renaming a key on only one
     * side makes onCreate read 0 for it.
     */
    public static Bundle toBundle(Builder builder) {
        Bundle bundle = new Bundle();
        bundle.putInt("mWidth", Builder.getWidth(builder));
        bundle.putInt("mHeight", Builder.getHeight(builder));
        bundle.putInt("mGravity", Builder.getGravity(builder));
        bundle.putInt("mOffsetX", Builder.getOffsetX(builder));
        bundle.putInt("mOffsetY", Builder.getOffsetY(builder));
        bundle.putInt("mAnimation", Builder.getAnimationStyle(builder));
        return bundle;
    }

    /**
     * Runs from onCreate: with no click listener assigned, the dialog is dismissed through the
     * state-loss variant, which does not throw when fragment state is already saved; any exception
     * is printed and swallowed.
     */
    private void dismissOnRestore() {
        if (clickListener == null) {
            Log.i("SampleSdk", "checkReStoreDialog dismissAllowingStateLoss");
            try {
                this.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets only the window's width and height, clearing decor padding and making the decor
     * background transparent; gravity, offsets and animation are left as they are.
     */
    public void setWindowSize(int width, int height) {
        Window window = getDialog().getWindow();
        if (window == null) return;
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = width;
        wl.height = height;
        window.setAttributes(wl);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Called from onCreateView before createContentView, because requestWindowFeature must run
     * before content is added to the window; it then copies the size, gravity, offsets and
     * animation fields into the window attributes.
     */
    public void applyWindowParams(){
        Window window = getDialog().getWindow();
        if(window == null) return;
        //背景透明
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = width;
        wl.height = height;
        wl.gravity = gravity;
        wl.x = DensityUtils2.dp2px(getDialog().getContext(), offsetX);
        wl.y = DensityUtils2.dp2px(getDialog().getContext(), offsetY);
        window.setWindowAnimations(animationStyle);
        window.setAttributes(wl);
        Log.d("SampleSdk", "BaseDialogFragment w:" + width + " h:" + height);
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Bundle from toBundle supplies all six keys; any key absent from the arguments yields
        // 0.
        if (getArguments() != null) {
            width = getArguments().getInt("mWidth");
            height = getArguments().getInt("mHeight");
            offsetX = getArguments().getInt("mOffsetX");
            offsetY = getArguments().getInt("mOffsetY");
            animationStyle = getArguments().getInt("mAnimation");
            gravity = getArguments().getInt("mGravity");
        }
        // Must follow super.onCreate and the argument reads; it can dismiss the dialog before any
        // view is created.
        dismissOnRestore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        applyWindowParams();
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback is told only after the superclass has handled the dismissal; a null
        // callback is skipped.
        if (dismissCallback != null) {
            dismissCallback.onDismissed(this);
        }
    }

    /**
     * T is the concrete builder type, so the chained setters return the subclass and calls can
     * continue on its own setters.
     */
    public abstract static class Builder<T extends Builder, D extends BaseDialogFragment> {
        //默认居中
        private int gravity = Gravity.CENTER;
        private int offsetX = 0;
        private int offsetY = 0;
        private int animationStyle = R.style.a;

        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;

        public T setSize(int args1, int args2) {
            width = args1;
            height = args2;
            return (T) this;
        }

        public T setGravity(int arg) {
            gravity = arg;
            return (T) this;
        }

        public T setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return (T) this;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        public static int getOffsetX(Builder builder) {
            return builder.offsetX;
        }

        public static int getOffsetY(Builder builder) {
            return builder.offsetY;
        }

        public static int getAnimationStyle(Builder builder) {
            return builder.animationStyle;
        }
    }

    public interface ViewClickListener {
        void onViewClick(View clickView);
    }
}
