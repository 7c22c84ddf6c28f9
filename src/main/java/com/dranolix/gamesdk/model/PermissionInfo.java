/*
 * Holds one permission string, readable only through its getter.
 */
package com.dranolix.gamesdk.model;

/**
 * One entry of assets/ouni_permission.info.
 */
public class PermissionInfo {
    private String permission;

    public String getPermission() {
        return permission;
    }
}
