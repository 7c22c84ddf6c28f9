/*
 * Stat event categories whose toString returns a fixed label instead of the constant name, for
 * example ERROR prints "internalError".
 */
package com.app.util;

public enum StatType {
    CUSTOM("internalNormal"),//自定义事件
    ERROR("internalError"), //错误日志
    DEBUG("internalDebug"), //Debug日志
    UNDO("undo"), ;//未定义
    private String label;

    private StatType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
