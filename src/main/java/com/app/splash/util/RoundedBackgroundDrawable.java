/*
 * GradientDrawable subclass whose constructors set shape, fill, corner radii and stroke at
 * creation. Variants differ in which of fill color, uniform radius, a single rounded bottom corner
 * and stroke they set; later changes go through the inherited setters.
 */
package com.app.splash.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.app.core.base.sdk.ui.logo.ScreenSize;

public class RoundedBackgroundDrawable extends GradientDrawable {

    public RoundedBackgroundDrawable(int color, float[] radiusLeft) {
        super();

        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        // The array goes straight to setCornerRadii, so it needs eight values: x and y radius
        // pairs for top-left, top-right, bottom-right and bottom-left.
        setCornerRadii(radiusLeft);
    }

    public RoundedBackgroundDrawable(Context context, int color) {
        // The default radius uses integer math, 8 * unitBase / 625, so a unit base of 1250 gives
        // 16 and any base below 79 gives 0.
        this(context, color, 8 * ScreenSize.getUnitBase(context) / 625);
    }

    public RoundedBackgroundDrawable(Context context, int color, int radius) {
        super();
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        setCornerRadius(radius);
    }

    public RoundedBackgroundDrawable(Context context, int color, int radius, int strokWidth) {
        super();

        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        setCornerRadius(radius);
        // Without an explicit stroke color, the outline uses ColorPalette.COLOR_5.
        setStroke(strokWidth, ColorPalette.COLOR_5);
    }

    public RoundedBackgroundDrawable(Context context, int color, int radius, int strokWidth, int strokColor) {
        super();
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        setCornerRadius(radius);
        setStroke(strokWidth, strokColor);
    }

    public RoundedBackgroundDrawable(Context context, int color, int radius, boolean left) {
        super();
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        float[] radiusLeft = {0,0,0,0,0,0,0,0};

        // left rounds only the bottom-left corner (indices 6 and 7), otherwise only bottom-right
        // (4 and 5); the other three corners stay square.
        if (left) {
            radiusLeft[6] = radiusLeft[7] = radius;
        } else {
            radiusLeft[4] = radiusLeft[5] = radius;
        }

        setCornerRadii(radiusLeft);
    }

    public RoundedBackgroundDrawable(Context context, int color, boolean left) {
        // Reuses the integer default radius from the two-argument constructor before choosing the
        // corner.
        this(context, color, 8 * ScreenSize.getUnitBase(context) / 625, left);

    }

    public RoundedBackgroundDrawable(Context context, int color, int radius, boolean left, int strokWidth) {
        super();
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        float[] radiusLeft = {0,0,0,0,0,0,0,0};

        if (left) {
            radiusLeft[6] = radiusLeft[7] = radius;
        } else {
            radiusLeft[4] = radiusLeft[5] = radius;
        }
        setCornerRadii(radiusLeft);
        setStroke(strokWidth, ColorPalette.COLOR_5);
    }

    public RoundedBackgroundDrawable(Context context, int color, int radius, boolean left, int strokWidth, int strokColor) {
        super();
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        float[] radiusLeft = {0,0,0,0,0,0,0,0};

        if (left) {
            radiusLeft[6] = radiusLeft[7] = radius;
        } else {
            radiusLeft[4] = radiusLeft[5] = radius;
        }
        setCornerRadii(radiusLeft);
        setStroke(strokWidth, strokColor);
    }

    /**
     * 圆角矩形
     */
    public RoundedBackgroundDrawable(int radius) {
        // Sets only the radius; no fill color or stroke is set here, and the shape stays at
        // GradientDrawable's default rectangle.
        super();

        setCornerRadius(radius);
    }

    /**
     * 单色圆角矩形
     */
    public RoundedBackgroundDrawable(int color, int radius) {
        super();

        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        setCornerRadius(radius);
    }

    /**
     * 描边圆角矩形
     */
    public RoundedBackgroundDrawable(int radius, int strokeWidth, int strokeColor) {
        // Stroke and radius are set but no fill color.
        super();

        setShape(GradientDrawable.RECTANGLE);
        setCornerRadius(radius);
        setStroke(strokeWidth, strokeColor);
    }
}
