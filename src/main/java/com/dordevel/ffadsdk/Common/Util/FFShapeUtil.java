/*
 * Builds GradientDrawable rectangles with a fill colour, a corner radius and an optional border.
 * The stroke overload first builds the filled shape and then adds the border, and FFDensityUtil
 * turns every size given in dp into pixels.
 */
package com.dordevel.ffadsdk.Common.Util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangles for the views built in code. Colours are "#RRGGBB" or "#AARRGGBB".
 */
public class FFShapeUtil {
    public static GradientDrawable createCycleRectangleShape(Context context, String fill, String stroke, float strokeWidth, float radius) {
        GradientDrawable drawable = createCycleRectangleShape(context, fill, radius);
        // Stroke width, like the radius, is given in dp.
        drawable.setStroke(FFDensityUtil.dip2px(context, strokeWidth), getColor(stroke));
        return drawable;
    }

    public static GradientDrawable createCycleRectangleShape(Context context, String fill, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(getColor(fill));
        drawable.setCornerRadius(FFDensityUtil.dip2px(context, radius));
        return drawable;
    }

    /** An unreadable colour is transparent. */
    public static int getColor(String color) {
        try {
            // parseColor throws a RuntimeException for null or for text it cannot read, so a bad
            // colour draws transparent instead of stopping the build of the view.
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }
}
