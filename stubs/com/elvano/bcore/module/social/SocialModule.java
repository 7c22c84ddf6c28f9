/*
 * Stand-in for the community plugin (module "social"): it opens the community page given as
 * "url" in the device's browser and answers whether that worked.
 */
package com.elvano.bcore.module.social;

import android.content.Intent;
import android.net.Uri;

import java.util.Map;

import standin.PluginModule;

public class SocialModule extends PluginModule {

    private static final SocialModule instance = new SocialModule();

    private SocialModule() {
        super("social");
    }

    public static SocialModule getInstance() {
        return instance;
    }

    public void LuaOpenSocial(Map<String, Object> params) {
        String url = text(params, "url");
        try {
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            post("LuaOpenSocial", 1, "community opened", url);
        } catch (Exception e) {
            post("LuaOpenSocial", 0, "community not opened: " + e.getMessage(), null);
        }
    }
}
