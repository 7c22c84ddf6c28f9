/*
 * Wraps the menu list that the float-info request returns; FloatLifecycleManager puts the list
 * into the menu screen's intent under "menu_item_lists".
 */
package com.norlatro.layout.bean.response;

import com.norlatro.layout.bean.FloatItemInfo;

import java.util.ArrayList;

/**
 * 悬浮球信息: the floating menu's entries, in menu order.
 */
public class FloatInfoResponse {
    private ArrayList<FloatItemInfo> floatBallAnother;

    public ArrayList<FloatItemInfo> getFloatBallAnother() {
        return floatBallAnother;
    }
}
