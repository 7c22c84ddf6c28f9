/*
 * A read-only pair of an int type and a class name; with no setters or constructor, its fields
 * change only through reflection.
 */
package com.dranolix.gamesdk.model;

/**
 * One entry of assets/ouni_module.info: a plugin type (OUniConstants.TYPE_*) and its class.
 */
public class PlugnConfig {
    private int type;
    private String plugnName;

    public int getType() {
        return type;
    }

    public String getPlugnName() {
        return plugnName;
    }
}
