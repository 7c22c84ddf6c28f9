/*
 * Stand-in for the outside helper library com.pudding (its resource loader only): finds the
 * app's resources by name. An unknown name gives null.
 */
package com.pudding.resloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public class ReflectResource {
    private final Context context;

    private ReflectResource(Context context) {
        this.context = context;
    }

    public static ReflectResource getInstance(Context context) {
        return new ReflectResource(context);
    }

    private int id(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public View getLayoutView(String name) {
        int id = id(name, "layout");
        return id == 0 ? null : LayoutInflater.from(context).inflate(id, null);
    }

    public View getWidgetView(View root, String name) {
        int id = id(name, "id");
        return id == 0 || root == null ? null : root.findViewById(id);
    }

    public Drawable getDrawable(String name) {
        int id = id(name, "drawable");
        return id == 0 ? null : context.getResources().getDrawable(id);
    }
}
