/*
 * Stand-in for the outside basic device SDK's package description (see BasicSDK).
 */
package com.mystique.basic.model;

public class MystiquePackage {

    private final String packageName;
    private final String versionText;
    private final int versionCode;

    public MystiquePackage(String packageName, String versionText, int versionCode) {
        this.packageName = packageName;
        this.versionText = versionText;
        this.versionCode = versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionText() {
        return versionText;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
