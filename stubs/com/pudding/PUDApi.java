/*
 * Stand-in for the outside helper library com.pudding (its channel info only): the
 * introduction/sourceid/other values that the SDK's own OUniSDKManager.getChannelInfo reads from
 * the package.
 */
package com.pudding;

import android.content.Context;

import com.dranolix.gamesdk.manager.OUniSDKManager;

import java.util.Map;

public class PUDApi {
    public static Map<String, String> getChannelInfo(Context context) {
        return OUniSDKManager.getChannelInfo(context);
    }
}
