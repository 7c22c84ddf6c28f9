/*
 * Stand-in for the share plugin (module "mobsharesdk"): it hands title, text and url to the
 * device's share chooser and answers that the share was handed on.
 */
package com.elvano.bcore.module.mobsharesdk;

import android.content.Intent;

import java.util.Map;

import standin.PluginModule;

public class ShareModule extends PluginModule {

    private static final ShareModule instance = new ShareModule();

    private ShareModule() {
        super("mobsharesdk");
    }

    public static ShareModule getInstance() {
        return instance;
    }

    public void mobShare(Map<String, Object> params) {
        String text = (text(params, "text") + " " + text(params, "url")).trim();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, text(params, "title")).putExtra(Intent.EXTRA_TEXT, text);
        try {
            getActivity().startActivity(Intent.createChooser(share, text(params, "title")));
            post("mobShare", 1, "share handed on", text);
        } catch (Exception e) {
            post("mobShare", 0, "share failed: " + e.getMessage(), null);
        }
    }
}
