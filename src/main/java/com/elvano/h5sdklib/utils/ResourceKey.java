/*
 * Each public method fixes a resource type and delegates to get, which looks the name up through
 * the context's Resources in the context's own package.
 */
package com.elvano.h5sdklib.utils;

import android.content.Context;

/** Resource ids by name, in the app's package (0 when missing). */
public class ResourceKey {

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutIdentifier(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getIdIdentifier(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getStringIdentifier(Context context, String name) {
        return get(context, name, "string");
    }
}
