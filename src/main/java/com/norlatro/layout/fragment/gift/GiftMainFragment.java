/*
 * A tab whose only page always shows the empty-gift notice and makes no request.
 */
package com.norlatro.layout.fragment.gift;

import com.norlatro.layout.base.BaseHViewPagerFragment;
import com.norlatro.layout.fragment.BasePageFragment;

/**
 * 礼包: the menu tab of the game's gifts.
 */
public class GiftMainFragment extends BaseHViewPagerFragment {

    @Override
    public void initFragment() {
        // No arguments reach the page.
        createFirstFragment(GiftPage.class, null);
    }

    /** The gift list; the session's float info brings no gifts, so it is empty. */
    public static class GiftPage extends BasePageFragment {
        @Override
        public void initFragment() {
            // The text passed is null, so only the title and the empty notice show.
            showPage("礼包", null);
            showNoData("暂无礼包");
        }
    }
}
