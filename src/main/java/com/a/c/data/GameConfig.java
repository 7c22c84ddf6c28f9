/*
 * Looks up a configuration value in SdkDataStore first, then falls back to ConfigHandler, and
 * finally to the caller's default.
 */
package com.a.c.data;

import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description: 返回SDK配置的数据</p>
 */
public class GameConfig {
    GameConfig() {
    }

    public static GameConfig getInstance() {
        return ConfigSingletonHolder.instance;
    }

    /**
     * <p>Description: 返回配置的数据</p>
     * @param key 键
     * @param defaultVal 默认值
     * @return 值
     */
    public String getConfigData(String key, String defaultVal) {
        String value = SdkDataStore.getInstance().getValue(key, defaultVal);
        BCoreLog.d("getData: " + key + ", " + value);
        // A value equal to the default counts as missing, so ConfigHandler is asked even when the
        // store held that exact value; for example, a key stored as "1" and requested with default
        // "1" still queries ConfigHandler.
        if (TextUtils.isEmpty(value) || value.equals(defaultVal)) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("key", key);
            value = ConfigHandler.getInstance().getValue(map);
            BCoreLog.d("ConfigHandler: " + key + ", " + value);
            if (TextUtils.isEmpty(value)){
                value = defaultVal;
            }
        }
        return value;
    }
}
