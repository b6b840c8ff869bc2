/*
 * An EditText that applies the app-wide typeface in Value.typeface, whichever of its three
 * constructors is used.
 */
package com.brirozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.brirozo.tool.Value;

public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SetFontType(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        SetFontType(context);
    }

    public MyEditText(Context context) {
        super(context);
        SetFontType(context);
    }

    /**
     * The typeface is read once per construction; while it is null the platform default stays, and
     * later changes to Value.typeface do not reach fields already built.
     */
    private void SetFontType(Context context) {
        if (Value.typeface != null) {
            setTypeface(Value.typeface);
        }
    }

};
