/*
 * Stand-in for the tools plugin (module "tools"): the device ids the SDK already keeps, and the
 * system's settings page of the game.
 */
package com.elvano.bcore.module.tools;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.DeviceUtil;

import java.util.Map;

import standin.PluginModule;

public class ToolsModule extends PluginModule {

    private static final ToolsModule instance = new ToolsModule();

    private ToolsModule() {
        super("tools");
    }

    public static ToolsModule getInstance() {
        return instance;
    }

    public String getNewDeviceId(Map<String, Object> params) {
        return DeviceUtil.getDeviceIDNew(getActivity());
    }

    public String getElvanoId(Map<String, Object> params) {
        return AppUtils.getElvanoDeviceInfo();
    }

    public void openSystemSetting(Map<String, Object> params) {
        getActivity().startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getActivity().getPackageName(), null)));
    }
}
