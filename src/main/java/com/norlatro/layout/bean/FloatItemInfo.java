/*
 * Serializable, so an entry can be put into an Intent or Bundle; only position and dotTag have
 * setters, and the other fields can only be read from outside.
 */
package com.norlatro.layout.bean;

import java.io.Serializable;

/**
 * 悬浮球菜单项: one entry of the float info's menu. The pages' URLs come with it; position is set by
 * the menu screen to the entry's index.
 */
public class FloatItemInfo implements Serializable {
    private int position;
    private String moduleType;
    private String moduleName;
    private String zone;
    private String integral;
    private String information;
    private String linkUrl;
    private String dotTag;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getZone() {
        return zone;
    }

    public String getIntegral() {
        return integral;
    }

    public String getInformation() {
        return information;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getDotTag() {
        return dotTag;
    }

    /**
     * The only string field that can change after the entry is built.
     */
    public void setDotTag(String dotTag) {
        this.dotTag = dotTag;
    }
}
