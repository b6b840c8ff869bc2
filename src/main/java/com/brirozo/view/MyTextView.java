/*
 * A TextView that takes on the shared typeface in Value.typeface from any of its three
 * constructors.
 */
package com.brirozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brirozo.tool.Value;

public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SetFontType(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SetFontType(context);
    }

    public MyTextView(Context context) {
        super(context);
        SetFontType(context);
    }

    /**
     * Checked only at construction: a null Value.typeface keeps the default font, and assigning it
     * later does not restyle views that already exist.
     */
    private void SetFontType(Context context) {

        if (Value.typeface != null) {
            setTypeface(Value.typeface);
        }

    }

};
