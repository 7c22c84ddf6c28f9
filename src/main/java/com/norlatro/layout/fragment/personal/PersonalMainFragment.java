/*
 * A tab whose root page shows the session user's name and account, read once when the page is
 * built. Its data step hides the personal-centre red dot through whatever callback
 * FloatCallbackManager holds.
 */
package com.norlatro.layout.fragment.personal;

import android.view.View;

import com.norlatro.layout.base.BaseHViewPagerFragment;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.callback.PointVisibilityCallBack;
import com.norlatro.layout.fragment.BasePageFragment;
import com.norlatro.layout.manager.FloatCallbackManager;
import com.norlatro.layout.storage.UserSession;

/**
 * 个人中心: the menu tab of the logged-in account. Opening it takes its red dot away.
 */
public class PersonalMainFragment extends BaseHViewPagerFragment {

    @Override
    public void initFragment() {
        createFirstFragment(PersonalPage.class, null);
    }

    public static class PersonalPage extends BasePageFragment {
        @Override
        public void initFragment() {
            UserInfo user = UserSession.getUserInfo();
            // Without a session the page says it is not logged in; otherwise, for example name "a"
            // and account "b", it shows two lines.
            showPage("个人中心", user == null ? "未登录" : "用户名：" + user.getUserName() + "\n账号：" + user.getAccount());
        }

        @Override
        public void initData() {
            PointVisibilityCallBack dot = FloatCallbackManager.getInstance().getPointVisibilityCallBack();
            // A callback may not be registered, in which case the dot is left alone.
            if (dot != null) {
                dot.onShow(View.GONE);
            }
        }
    }
}
