/*
 * Keeps the one GameConfig instance, built when this holder is first touched.
 */
package com.a.c.data;

/**
 * 单例辅助类
 */
class ConfigSingletonHolder {
    private ConfigSingletonHolder() {
    }

    static final GameConfig instance = new GameConfig();
}
