/*
 * Static helpers that turn assets and colors into Drawables and ColorStateLists. Loaders read
 * images from the APK assets, optionally rescaled or as nine-patches, and the selector builders
 * place them in StateListDrawables, where the first matching entry decides what shows, so the add
 * order in each builder sets priority. Builders treat a null drawable as no entry for that state;
 * color variants map COLOR_NONE, and asset variants map empty names, to null first.
 * loadAssetDrawable, loadSupersdkIconDrawable and loadNinePatchDrawable return null on failure,
 * while the sized loaders throw IOException.
 */
package com.app.splash.util;

import static com.app.splash.util.ColorPalette.COLOR_NONE;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Drawable工厂类
 * 用于方便地创建各种Drawable对象
 */
public final class DrawableFactory {

    /**
     * 创建ColorStateList
     * @param pressColor 按下状态的颜色
     * @param normalColor 正常状态的颜色
     * @return ColorStateList对象
     */
    public static ColorStateList createColorStateList(int pressColor, int normalColor) {
        // Order matters: the pressed set is checked first, and the empty set matches any state, so
        // it must stay last as the fallback; a pressed view gets pressColor, any other gets
        // normalColor.
        int[][] states = new int[][] {
            new int[] { android.R.attr.state_pressed }, //pressed
            new int[] {}, // 默认
        };
        int[] colors = new int[] {
            pressColor, //pressed
            normalColor, // 默认
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Decodes the asset with the app resources, using the asset name as the source name; an
     * IOException is printed and yields null.
     */
    public static Drawable loadAssetDrawable(Context context, String assetName) {
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open(assetName);
            Drawable drawable = Drawable.createFromResourceStream(context.getResources(), null, inputStream, assetName);
            inputStream.close();
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes -1 as height so loadSizedAssetDrawable keeps the aspect ratio: a 200x100 image with
     * toWidth 400 scales by 2 both ways to 400x200.
     */
    public static Drawable loadScaledAssetDrawable(Context context, String assetName, float toWidth) throws IOException {
        return loadSizedAssetDrawable(context, assetName, toWidth, -1);
    }

    public static Drawable loadSizedAssetDrawable(Context context
            , String assetName, float toWidth, float toHeight) throws IOException {
        // Unlike loadAssetDrawable, an asset that fails to open throws IOException to the caller
        // instead of returning null.
        AssetManager am = context.getAssets();
        final InputStream is = am.open(assetName);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleHeight;
        // -1 is the keep-aspect sentinel: the expression reduces to toWidth / width, the same
        // factor as the width; any other toHeight stretches the height independently.
        if (toHeight == -1) {
            scaleHeight = (height / (float)width * toWidth) / height;
        } else {
            scaleHeight = toHeight / height;
        }
        float scaleWidth = toWidth / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        is.close();
        return new BitmapDrawable(context.getResources(), newbm);
    }

    /**
     * Each color equal to COLOR_NONE becomes null and drops that state's entry, so COLOR_NONE for
     * pressed gives a drawable that does not change when pressed.
     */
    public static StateListDrawable createStateDrawableFromColors(int normal, int pressed
        , int focused, int enabled) {
        return createSelectorDrawableWithStates(normal == COLOR_NONE ? null : new ColorDrawable(normal)
                , pressed == COLOR_NONE ? null : new ColorDrawable(pressed)
                , focused == COLOR_NONE ? null : new ColorDrawable(focused)
                , enabled == COLOR_NONE ? null : new ColorDrawable(enabled));
    }

    /**
     * Builds a single enabled-state entry, a rounded outline with the given radius, stroke width
     * and stroke color and no fill set; a view that is not enabled matches no entry and draws
     * nothing from it.
     */
    public static StateListDrawable createStrokedStateDrawable(Context context,
            String assetName, int radius, int strokWidth, int color) {
        StateListDrawable backgroundDrawable = new StateListDrawable();
        Drawable forcusedDrawable = new RoundedBackgroundDrawable(radius, strokWidth, color);
        backgroundDrawable.addState(new int[]{android.R.attr.state_enabled},forcusedDrawable);
        return backgroundDrawable;
    }

    /**
     * Normal and pressed only; the empty focused and disabled names are skipped by the isEmpty
     * checks in createStateDrawableFromAssets.
     */
    public static StateListDrawable createStateDrawable(Context context,
            String normalAsset, String pressedAsset) {
        return createStateDrawableFromAssets(context, normalAsset, pressedAsset, "", "");
    }

    /**
     * Both images are resized to the same width and height; checked goes first, then the
     * not-checked entry, so a view with no checked state shows the unchecked image.
     */
    public static StateListDrawable createCheckableStateDrawable(Context context,
            String checkedAsset, String uncheckedAsset,
            int width, int height) throws IOException {
        Drawable checkedDrawable = loadSizedAssetDrawable(context, checkedAsset, width, height);
        Drawable unCheckedDrawable = loadSizedAssetDrawable(context, uncheckedAsset, width, height);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_checked }, checkedDrawable);
        drawable.addState(new int[] { -android.R.attr.state_checked }, unCheckedDrawable);
        return drawable;
    }

    /**
     * A null or empty name skips loading, and a failed load also yields null, so either way that
     * state gets no entry.
     */
    public static StateListDrawable createStateDrawableFromAssets(Context context,
            String normalAsset, String pressedAsset, String focusedAsset, String disableAsset) {
        return createSelectorDrawableWithStates(TextUtils.isEmpty(normalAsset) ? null : loadAssetDrawable(context, normalAsset)
                , TextUtils.isEmpty(pressedAsset) ? null : loadAssetDrawable(context, pressedAsset)
                , TextUtils.isEmpty(focusedAsset) ? null : loadAssetDrawable(context, focusedAsset)
                , TextUtils.isEmpty(disableAsset) ? null : loadAssetDrawable(context, disableAsset));
    }

    /**
     * Shorthand with no focused or disabled entries.
     */
    public static StateListDrawable createSelectorDrawable(Drawable normal
            , Drawable pressed) {
        return createSelectorDrawableWithStates(normal, pressed, null, null);
    }

    public static StateListDrawable createSelectorDrawableWithStates(Drawable normal
            , Drawable pressed, Drawable forcused, Drawable disable) {
        // The first matching entry wins, so focused beats pressed, and both beat the not-enabled
        // "disable" entry and the normal entries.
        StateListDrawable finalDrawable = new StateListDrawable();
        if (forcused != null) {
            finalDrawable.addState(new int[] { android.R.attr.state_focused }, forcused);
        }
        if (pressed != null) {
            finalDrawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
        }
        if (disable != null) {
            // This entry is added before normal, so when present it matches disabled views ahead of
            // normal.
            finalDrawable.addState(new int[] { -android.R.attr.state_enabled }, disable);
        }
        if (normal != null) {
            // The empty state set matches every view, so this fallback has to follow the specific
            // entries; with all four arguments null the result has no entries and draws nothing.
            finalDrawable.addState(new int[] { }, normal);
            finalDrawable.addState(new int[] { android.R.attr.state_enabled }, normal);
        }
        return finalDrawable;
    }

    public static StateListDrawable createGradientStateDrawable(GradientDrawable normal
            , int pressed) {
        // A pressed value of COLOR_NONE leaves only the gradient entries, so the view keeps the
        // gradient when pressed.
        return createGradientSelectorDrawable(normal, pressed == COLOR_NONE ? null : new ColorDrawable(pressed)
                , null, null);
    }

    /**
     * Same entry order as createSelectorDrawableWithStates (focused, pressed, not enabled, then
     * normal), with normal typed as a GradientDrawable.
     */
    public static StateListDrawable createGradientSelectorDrawable(GradientDrawable normal
            , Drawable pressed, Drawable forcused, Drawable disable) {
        StateListDrawable finalDrawable = new StateListDrawable();
        if (forcused != null) {
            finalDrawable.addState(new int[] { android.R.attr.state_focused }, forcused);
        }
        if (pressed != null) {
            finalDrawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
        }
        if (disable != null) {
            finalDrawable.addState(new int[] { -android.R.attr.state_enabled }, disable);
        }
        if (normal != null) {
            finalDrawable.addState(new int[] { }, normal);
            finalDrawable.addState(new int[] { android.R.attr.state_enabled }, normal);
        }
        return finalDrawable;
    }

    /**
     * Like loadAssetDrawable but prefixes the name with the supersdk_icon/ asset folder; an
     * IOException is printed and yields null.
     */
    public static Drawable loadSupersdkIconDrawable(Context context, String name) {
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open("supersdk_icon/" + name);
            Drawable drawable = Drawable.createFromResourceStream(context.getResources(), null, inputStream, "supersdk_icon/" + name);
            inputStream.close();
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The selected entry comes before the fallback, so a selected view shows overState; with
     * overState null every state shows defaultState.
     */
    public static StateListDrawable createSelectedStateDrawable(Drawable defaultState, Drawable overState) {
        StateListDrawable drawable = new StateListDrawable();
        if (overState != null) {
            drawable.addState(new int[] { android.R.attr.state_selected }, overState);
        }
        if (defaultState != null) {
            drawable.addState(new int[] { }, defaultState);
            drawable.addState(new int[] { android.R.attr.state_enabled }, defaultState);
        }
        return drawable;
    }

    /**
     * Returns null when the asset cannot be opened or decoded or when the bitmap has no nine-patch
     * chunk; every exception in the try is swallowed without logging.
     */
    public static Drawable loadNinePatchDrawable(Context context, String assetName) {
        NinePatchDrawable drawable = null;
        InputStream is = null;
        try {
            AssetManager am = context.getAssets();
            is = am.open(assetName);
            Bitmap bm = BitmapFactory.decodeStream(is);
            byte[] chunk = bm.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(chunk))
                drawable = new NinePatchDrawable(bm, chunk, new Rect(), null);
        } catch (Exception ex) {
        } finally {
            // The stream is closed in finally on every path, including after a decode failure.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }

    /**
     * The pressed entry comes before the fallback, so pressing shows overState and all other
     * states show defaultState.
     */
    public static StateListDrawable createPressedStateDrawable(Drawable defaultState, Drawable overState) {
        StateListDrawable drawable = new StateListDrawable();
        if (overState != null) {
            drawable.addState(new int[] { android.R.attr.state_pressed }, overState);
        }
        if (defaultState != null) {
            drawable.addState(new int[] { }, defaultState);
            drawable.addState(new int[] { android.R.attr.state_enabled }, defaultState);
        }
        return drawable;
    }
}
