/*
 * Shows the floating-ball main screen: a column of menu items built from the "menu_item_lists"
 * intent extra, and a ViewPager holding one page fragment for each recognised module type.
 * initActivity must run its steps in order: views are found first, then menu items are added to
 * the menu body, then fragments are built from the same list, and last the listeners and the first
 * page are set. A tap on a menu item goes through setIndexSelected, which moves the pager;
 * onPageSelected then reports stats, clears red dots and loads the new page's data. Red-dot state
 * is copied into the stored float info by position, so the stored list is read with the menu
 * list's indexes.
 */
package com.norlatro.layout.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pudding.log.Logger;
import com.pudding.resloader.ReflectResource;
import com.pudding.toast.ToastUtils;
import com.norlatro.layout.adapter.FragmentAdapter;
import com.norlatro.layout.base.BaseActivity;
import com.norlatro.layout.base.BaseHViewPagerFragment;
import com.norlatro.layout.bean.FloatItemInfo;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.bean.response.FloatInfoResponse;
import com.norlatro.layout.callback.PointVisibilityCallBack;
import com.norlatro.layout.constant.GameConfig;
import com.norlatro.layout.storage.UserSession;
import com.norlatro.layout.manager.MenuStatsReporter;
import com.norlatro.layout.manager.FloatLifecycleManager;
import com.norlatro.layout.manager.FloatCallbackManager;
import com.norlatro.layout.manager.FloatEventTracker;
import com.norlatro.layout.fragment.gift.GiftMainFragment;
import com.norlatro.layout.fragment.h5.H5MainFragment;
import com.norlatro.layout.fragment.h5.H5WelfareFragment;
import com.norlatro.layout.fragment.integral.IntegralMainFragment;
import com.norlatro.layout.fragment.personal.PersonalMainFragment;
import com.norlatro.layout.fragment.servicecenter.ServiceCenterMainFragment;
import com.norlatro.layout.util.sign.SignUtil;
import com.norlatro.layout.util.KeyboardUtil;
import com.norlatro.layout.widget.HorizontalViewPager;
import com.norlatro.layout.widget.MainMenuItemView;
import com.norlatro.layout.widget.VerticalViewPager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 悬浮球主界面
 */
public class Float$TransPluginActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {

    /**
     * Root decor view; a click on it closes the screen through cancelActivity.
     */
    private View mRootView;
    /**
     * Container into which initData adds one MainMenuItemView per menu entry.
     */
    private LinearLayout mBodyMenuItem;
    private ViewPager mViewPager;
    /**
     * Menu entries from the intent extra; each entry's position is set to its index so its click
     * callback can report that index back.
     */
    private ArrayList<FloatItemInfo> mMenuItemLists;
    /**
     * Menu views in the same order as mMenuItemLists, so index i of either list refers to the same
     * entry.
     */
    private ArrayList<MainMenuItemView> mMainMenuItemViewList;

    /**
     * Index that was selected before the latest setIndexSelected call; onPageSelected calls
     * initListener on the fragment at this index when the pager leaves it.
     */
    private int mIndexOld = 0;
    /**
     * Currently selected menu and page index; setIndexSelected uses it to ignore repeat taps, and
     * the navigation helpers use it to pick the page fragment.
     */
    private int mIndex = 0;


    /**
     * Input bar overlay; showInputView shows it, and hideInputView or a tap on the overlay hides
     * it.
     */
    private RelativeLayout mLayoutInput;
    private EditText mEtInput;
    private TextView mTvSend;

    /**
     * Page fragments for recognised module types, in menu order; this list is also the pager
     * adapter's data.
     */
    private ArrayList<Fragment> mFragments;

    /**
     * viewpager切换的事件间隔
     */
    private long mTwiceClickTimeOffset = 0L;

    /**
     * 第一次打开界面
     */
    private boolean firstOpenTheActivity = true;

    @Override
    public View getContentView() {
        // The window background is set to a drawable looked up by name before the layout is
        // chosen.
        getWindow().setBackgroundDrawable(ReflectResource.getInstance(this).getDrawable("mixsdk_background_transparent"));
        // The landscape screen type picks the landscape layout; every other screen type gets the
        // default layout.
        if (GameConfig.screenType== ScreenType.SCREEN_LAND) {
            return ReflectResource.getInstance(this).getLayoutView("mixsdk_activity_float_main_land");
        }
        return ReflectResource.getInstance(this).getLayoutView("mixsdk_activity_float_main");
    }

    @Override
    public void initActivity() {
        // Views must be found before initData adds menu items to mBodyMenuItem and before
        // initFragment sets the pager adapter; initListener comes last because it reads mFragments
        // and selects page 0.
        initView();
        initData();
        initFragment();
        initListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The list is created before the extra is read, so it is never null, even when no menu
        // entries arrive.
        mMainMenuItemViewList = new ArrayList<>();
        // If the extra is missing, the list stays null, and no menu items or fragments are built.
        mMenuItemLists = (ArrayList) getIntent().getSerializableExtra("menu_item_lists");
        if (mMenuItemLists != null &&  mMenuItemLists.size() > 0) {
            for (int i = 0; i < mMenuItemLists.size(); i++) {
                mMenuItemLists.get(i).setPosition(i);
                // Only entries of module type "5" register a point visibility callback; the
                // callback captures the entry's index, so it updates that same menu view and the
                // stored dot tag at the same index.
                if ("5".equals(mMenuItemLists.get(i).getModuleType())) {
                    final int positionFinal = i;
                    FloatCallbackManager.getInstance().setPointVisibilityCallBack(new PointVisibilityCallBack() {
                        @Override
                        public void onShow(int isvisibility) {
                            // The view at positionFinal is added later in this same loop pass, so
                            // the index is valid once initData has returned.
                            mMainMenuItemViewList.get(positionFinal).getIvRedView().setVisibility(isvisibility);

                            FloatInfoResponse dataBean = UserSession.getFloatInfo();
                            if (dataBean != null && dataBean.getFloatBallAnother() != null && dataBean.getFloatBallAnother().size() > 0) {
                                // The stored tag is "1" when the dot is shown and "0" for any
                                // other visibility value, and the changed info is saved back
                                // through UserSession.setFloatInfo.
                                dataBean.getFloatBallAnother().get(positionFinal).setDotTag(isvisibility == View.VISIBLE ? "1" : "0");
                                UserSession.setFloatInfo(dataBean);
                            }
                        }
                    });
                }
                MainMenuItemView item = new MainMenuItemView(this, mMenuItemLists.get(i));
                // A click passes the entry's stored position, set above, to setIndexSelected.
                item.setMainMenuItemClickListener(new MainMenuItemView.MainMenuItemClickListener() {
                    @Override
                    public void onItemClick(FloatItemInfo item) {
                        setIndexSelected(item.getPosition());
                    }
                });
                // The first entry starts highlighted, matching the pager's first page 0; all other
                // entries start unselected.
                if (i == 0) {
                    item.reSetItemMenuStyleToTrue();
                } else {
                    item.reSetItemMenuStyle();
                }
                mMainMenuItemViewList.add(item);
                // Views are added in list order, so the on-screen order follows mMenuItemLists.
                mBodyMenuItem.addView(item);
            }
        }
    }

    /**
     * 重置所有按钮为未选中状态
     */
    private void reSetItemMenuStyle() {
        // Unselects every menu view; setIndexSelected then highlights the chosen one.
        for (MainMenuItemView item : mMainMenuItemViewList) {
            item.reSetItemMenuStyle();
        }
    }

    /**
     * 初始化FragmentS
     */
    private void initFragment() {
        // A fragment is added only for recognised module types. mFragments index i matches menu
        // index i only when every entry produced a page.
        mFragments = new ArrayList<>();
        // With no menu extra, the pager still gets an adapter, backed by an empty list.
        if (mMenuItemLists != null) {
            for (int i = 0; i < mMenuItemLists.size(); i++) {
                FloatItemInfo floatItemInfo = mMenuItemLists.get(i);
                // When the page is built from the first entry (i == 0), its stats code is reported
                // at once, because that page is shown first; onPageSelected reports the same codes
                // on later switches.
                if ("2".equals(floatItemInfo.getModuleType())) {//游戏中心模块
                    H5MainFragment fragment = new H5MainFragment();
                    // Without user info, the literal "userinfo_is_null" is appended as the token,
                    // so the URL always ends in "&token=" followed by some value.
                    String token = UserSession.getUserInfo() != null ? UserSession.getUserInfo().getToken() : "userinfo_is_null";
                    // fromWhere is 1 here, while the announcement page uses 2 and the custom menu
                    // page uses -1.
                    setArguments(fragment, floatItemInfo, floatItemInfo.getZone() + "&token=" + token, 1, false);
                    fragment.initFragment();
                    mFragments.add(fragment);
                    if (i == 0) {
                        MenuStatsReporter.getInstance().report(this, "1");
                    }
                } else if ("3".equals(floatItemInfo.getModuleType())) {//游戏礼包模块
                    GiftMainFragment fragment = new GiftMainFragment();
                    fragment.initFragment();
                    mFragments.add(fragment);
                    if (i == 0) {
                        MenuStatsReporter.getInstance().report(this, "3");
                    }
                } else if ("4".equals(floatItemInfo.getModuleType())) {//积分模块
                    // The points page takes its title and URL under the same keys that
                    // setArguments uses, but without that method's other flags.
                    IntegralMainFragment fragment = new IntegralMainFragment();
                    Bundle args = new Bundle();
                    args.putString("KEY_TITLE", floatItemInfo.getModuleName());
                    String token = UserSession.getUserInfo() != null ? UserSession.getUserInfo().getToken() : "userinfo_is_null";
                    args.putString("KEY_URL", floatItemInfo.getIntegral() + "&token=" + token);
                    fragment.setArguments(args);
                    fragment.initFragment();
                    mFragments.add(fragment);
                    if (i == 0) {
                        MenuStatsReporter.getInstance().report(this, "5");
                    }
                } else if ("5".equals(floatItemInfo.getModuleType())) {//个人中心模块
                    PersonalMainFragment fragment = new PersonalMainFragment();
                    fragment.initFragment();
                    mFragments.add(fragment);
                    if (i == 0) {
                        MenuStatsReporter.getInstance().report(this, "4");
                    }
                } else if ("6".equals(floatItemInfo.getModuleType())) {//客服中心模块
                    // The customer service page receives the entry's dot tag under "dot_tag".
                    ServiceCenterMainFragment fragment = new ServiceCenterMainFragment();
                    Bundle args = new Bundle();
                    args.putString("dot_tag", floatItemInfo.getDotTag());
                    fragment.setArguments(args);
                    fragment.initFragment();
                    mFragments.add(fragment);
                    if (i == 0) {
                        MenuStatsReporter.getInstance().report(this, "6");
                    }
                } else if ("7".equals(floatItemInfo.getModuleType())) {//公告模块
                    H5MainFragment fragment = new H5MainFragment();
                    String token = UserSession.getUserInfo() != null ? UserSession.getUserInfo().getToken() : "userinfo_is_null";
                    setArguments(fragment, floatItemInfo, floatItemInfo.getInformation() + "&token=" + token, 2, false);
                    fragment.initFragment();
                    mFragments.add(fragment);
                    if (i == 0) {
                        MenuStatsReporter.getInstance().report(this, "2");
                    }
                }else if ("8".equals(floatItemInfo.getModuleType())) {//客制化菜单模块
                    // A custom menu page loads the entry's link URL as it is, with no token
                    // appended, and reports no stats code.
                    H5MainFragment fragment = new H5MainFragment();
                    setArguments(fragment, floatItemInfo, floatItemInfo.getLinkUrl(),-1, false);
                    fragment.initFragment();
                    mFragments.add(fragment);
                }else if ("9".equals(floatItemInfo.getModuleType())) {//福利模块
                    // A null user info makes getUserId() throw. The exception is caught and
                    // logged, and the page is still added, without its URL, so that later menu
                    // indexes keep to their pages.
                    H5WelfareFragment fragment = new H5WelfareFragment();
                    try {
                        // The query string holds user, platform, game and orientation fields, plus
                        // role fields when a role ID exists; only its signature from SignUtil goes
                        // into the page URL.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("platform=android")
                                .append("&userid=")
                                .append(UserSession.getUserInfo().getUserId())
                                .append("&username=")
                                .append(UserSession.getUserInfo().getUserName())
                                .append("&platId=")
                                .append(GameConfig.platId)
                                .append("&originalGamePid=")
                                .append(GameConfig.originalGamePid)
                                .append("&introduction=")
                                .append(GameConfig.introduction)
                                .append("&user_lang=zh")
                                .append("&orientation=");
                        // Orientation is "true" only in landscape, and "false" otherwise.
                        if(GameConfig.screenType == ScreenType.SCREEN_LAND){
                            stringBuilder.append("true");
                        }else{
                            stringBuilder.append("false");
                        }
                        stringBuilder.append("&moduleType=" + 9);
                        // Role fields are added only when role info exists and its role ID is not
                        // empty, so before a role is set the signed string is shorter.
                        if(UserSession.getRoleInfo()!= null && !TextUtils.isEmpty(UserSession.getRoleInfo().getRoleId())) {
                            stringBuilder.append("&serverName=")
                                    .append(UserSession.getRoleInfo().getServerName())
                                    .append("&serverId=")
                                    .append(UserSession.getRoleInfo().getServerId())
                                    .append("&roleName=")
                                    .append(UserSession.getRoleInfo().getRoleName())
                                    .append("&roleId=")
                                    .append(UserSession.getRoleInfo().getRoleId());
                        }

                        String sign = SignUtil.sign(stringBuilder.toString());
                        Bundle args = new Bundle();
                        args.putString("title", "");
                        args.putString("url",  "https://welfare.example/welfare.html/home?sign=" + sign);
                        // from_where becomes 9 here, while the type "11" page below uses 8.
                        args.putInt("from_where",Integer.parseInt("9"));
                        args.putBoolean("is_show_close_btn", true);
                        args.putBoolean("h5_welfare", true);

                        fragment.setArguments(args);
                    } catch (Exception e) {
                        Log.e("TAG","TYPE_SQ_WELFARE err:" + e.getMessage());
                    }
                    // initFragment and the add run whether or not building the arguments failed.
                    fragment.initFragment();
                    mFragments.add(fragment);
                    if (i == 0) {
                        MenuStatsReporter.getInstance().report(this, "7");
                    }
                }else if ("11".equals(floatItemInfo.getModuleType())) {//福利模块
                    // Type "11" repeats the type "9" build with moduleType 11, another path and
                    // from_where 8, and it reports no stats code when it is the first entry.
                    H5WelfareFragment fragment = new H5WelfareFragment();
                    try {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("platform=android")
                                .append("&userid=")
                                .append(UserSession.getUserInfo().getUserId())
                                .append("&username=")
                                .append(UserSession.getUserInfo().getUserName())
                                .append("&platId=")
                                .append(GameConfig.platId)
                                .append("&originalGamePid=")
                                .append(GameConfig.originalGamePid)
                                .append("&introduction=")
                                .append(GameConfig.introduction)
                                .append("&user_lang=zh")
                                .append("&orientation=");
                        if(GameConfig.screenType == ScreenType.SCREEN_LAND){
                            stringBuilder.append("true");
                        }else{
                            stringBuilder.append("false");
                        }
                        stringBuilder.append("&moduleType=" + 11);
                        if(UserSession.getRoleInfo()!= null && !TextUtils.isEmpty(UserSession.getRoleInfo().getRoleId())) {
                            stringBuilder.append("&serverName=")
                                    .append(UserSession.getRoleInfo().getServerName())
                                    .append("&serverId=")
                                    .append(UserSession.getRoleInfo().getServerId())
                                    .append("&roleName=")
                                    .append(UserSession.getRoleInfo().getRoleName())
                                    .append("&roleId=")
                                    .append(UserSession.getRoleInfo().getRoleId());
                        }

                        String sign = SignUtil.sign(stringBuilder.toString());
                        Bundle args = new Bundle();
                        args.putString("title", "");
                        args.putString("url",  "https://welfare.example/welfare.html/partnerWelfare?sign=" + sign);
                        args.putInt("from_where",Integer.parseInt("8"));
                        args.putBoolean("is_show_close_btn", true);
                        args.putBoolean("h5_welfare", true);

                        fragment.setArguments(args);
                    } catch (Exception e) {
                        Log.e("TAG","TYPE_SQ_WELFARE err:" + e.getMessage());
                    }
                    fragment.initFragment();
                    mFragments.add(fragment);
                }
            }
        }
        // The titles list is empty, so the adapter receives only the fragments.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.setData(mFragments, new ArrayList<String>());
        mViewPager.setAdapter(fragmentAdapter);
        // The offscreen limit equals the page count, so pages are kept rather than destroyed when
        // the user moves away from them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
    }

    /**
     * KEY_PORT is always false and key_isshowinmain is always true for pages built here.
     */
    private void setArguments(Fragment targetFragment,FloatItemInfo floatItemInfo,String url,int fromWhere,boolean showCloseAll) {
        Bundle args = new Bundle();
        // The title comes from the entry's module name; the URL, fromWhere and showCloseAll come
        // from the caller.
        args.putString("KEY_TITLE", floatItemInfo.getModuleName());
        args.putString("KEY_URL", url);
        args.putInt("KEY_FROM_WHERE", fromWhere);
        args.putBoolean("KEY_SHOW_CLOSE_ALL", showCloseAll);

        args.putBoolean("KEY_PORT", false);

        args.putBoolean("key_isshowinmain", true);

        targetFragment.setArguments(args);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mRootView = ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_float_layout_decor_view");
        mBodyMenuItem = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_float_main_menuitem_body");
        mViewPager = (ViewPager) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_float_view_pager");
        // Reflection sets the pager's offscreen-limit fields to zero and re-runs its private
        // populate method; any failure is printed and logged, and setup goes on with the pager as
        // it is.
        try {
            Field[] fields = ViewPager.class.getDeclaredFields();
            for (Field field : fields) {
                String name = field.getName();
                if (name.equals("mOffscreenPageLimit")) {
                    field.setAccessible(true);
                    // initFragment later calls setOffscreenPageLimit with the page count, which
                    // replaces this value.
                    field.setInt(mViewPager, 0);
                } else if (name.equals("DEFAULT_OFFSCREEN_PAGES")) {
                    //修改缓存页面数
                    field.setAccessible(true);
                    field.setInt(mViewPager, 0);
                }
            }
            Method populate = ViewPager.class.getDeclaredMethod("populate");
            populate.setAccessible(true);
            populate.invoke(mViewPager);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("悬浮球Tab-VerticalViewPager修改默认预加载页面失败");
        }
        // Both branches look the view up again by the same name and change only its static type.
        if (mViewPager instanceof VerticalViewPager) {
            mViewPager = (VerticalViewPager) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_float_view_pager");
        } else if (mViewPager instanceof HorizontalViewPager) {
            mViewPager = (HorizontalViewPager) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_float_view_pager");
        }

        mLayoutInput = (RelativeLayout) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_float_layout_input");
        mEtInput = (EditText) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_float_layout_et_msg_detail_input");
        mTvSend = (TextView) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_float_layout_tv_msg_detail_send");
    }

    /**
     * 初始化控件监听
     */
    private void initListener() {
        // A tap on the root closes the screen, a tap on send forwards the text, and a tap on the
        // input overlay hides it; onClick tells them apart by view ID.
        mLayoutInput.setOnClickListener(this);
        mRootView.setOnClickListener(this);
        mTvSend.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Both pages are cast to BaseHViewPagerFragment; any cast or index failure is
                    // caught below, which skips initData for the new page.
                    BaseHViewPagerFragment beforePager = (BaseHViewPagerFragment)mFragments.get(mIndexOld);
                    BaseHViewPagerFragment afterPager = (BaseHViewPagerFragment)mFragments.get(position);
                    // The page being left has initListener called on it.
                    beforePager.initListener();

                    long timeOld = System.currentTimeMillis();
                    // mTwiceClickTimeOffset holds the time of the previous selection and here
                    // briefly becomes the gap since then. Example: a last switch at 5000 ms and
                    // this one at 5600 gives 600, so nothing is reported; this one at 6200 gives
                    // 1200, and the codes are sent. Its starting value of 0 makes the first gap
                    // the full clock value, so the first switch always reports.
                    mTwiceClickTimeOffset = timeOld - mTwiceClickTimeOffset;

                    //切换间隔超过1秒才上报事件
                    if (mTwiceClickTimeOffset > 1000){
                        // Reads the menu entry at the pager position, which relies on page indexes
                        // and menu indexes lining up.
                        FloatItemInfo floatItemInfo = mMenuItemLists.get(position);
                        if ("2".equals(floatItemInfo.getModuleType())) {//游戏中心模块
                            MenuStatsReporter.getInstance().report(Float$TransPluginActivity.this, "1");
                        } else if ("3".equals(floatItemInfo.getModuleType())) {//游戏礼包模块
                            MenuStatsReporter.getInstance().report(Float$TransPluginActivity.this, "3");
                            // Gift and announcement pages also send an event through
                            // FloatEventTracker, with codes "2" and "1".
                            FloatEventTracker.getInstance().track(Float$TransPluginActivity.this,"2", null);

                        } else if ("4".equals(floatItemInfo.getModuleType())) {//积分模块
                            MenuStatsReporter.getInstance().report(Float$TransPluginActivity.this, "5");
                        } else if ("5".equals(floatItemInfo.getModuleType())) {//个人中心模块
                            MenuStatsReporter.getInstance().report(Float$TransPluginActivity.this, "4");
                        } else if ("6".equals(floatItemInfo.getModuleType())) {//客服中心模块
                            MenuStatsReporter.getInstance().report(Float$TransPluginActivity.this, "6");
                        } else if ("7".equals(floatItemInfo.getModuleType())) {//公告模块
                            MenuStatsReporter.getInstance().report(Float$TransPluginActivity.this, "2");
                            FloatEventTracker.getInstance().track(Float$TransPluginActivity.this,"1", null);
                        }else if ("8".equals(floatItemInfo.getModuleType())) {//客制化菜单模块

                        } else if ("9".equals(floatItemInfo.getModuleType())) {//福利模块
                            MenuStatsReporter.getInstance().report(Float$TransPluginActivity.this, "7");
                        }

                        // Red dots for types "5" and "9" are left alone here; for every other
                        // type, the dot is hidden and the stored tag at the same index is set to
                        // "0".
                        if (!"5".equals(floatItemInfo.getModuleType()) && !"9".equals(floatItemInfo.getModuleType())){
                            mMainMenuItemViewList.get(position).getIvRedView().setVisibility(View.GONE);
                            FloatInfoResponse dataBean = UserSession.getFloatInfo();
                            if (dataBean != null && dataBean.getFloatBallAnother() != null && dataBean.getFloatBallAnother().size() > 0) {
                                dataBean.getFloatBallAnother().get(position).setDotTag("0");
                                UserSession.setFloatInfo(dataBean);
                            }
                        }


                    }
                    // Stores this switch's time for the next gap, whether or not a report was
                    // sent.
                    mTwiceClickTimeOffset = timeOld;
                    // The new page loads its data on every switch, including quick ones under one
                    // second.
                    afterPager.initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Selects page 0 at start, matching the highlighted first menu item.
        mViewPager.setCurrentItem(0);
    }

    /**
     * 设置指定按钮的提示点是否显示
     */
    public void setRedIvIsVisibility(String moduleType, int visibility) {

        // Runs only when every menu entry has a view; every entry with a matching module type is
        // updated, not just the first.
        if (mMenuItemLists != null && mMenuItemLists.size() > 0  && mMenuItemLists.size() == mMainMenuItemViewList.size()) {
            for (int i = 0; i < mMenuItemLists.size(); i++) {
                if (mMenuItemLists.get(i).getModuleType().equals(moduleType)) {
                    mMainMenuItemViewList.get(i).getIvRedView().setVisibility(visibility);

                    //将最新显示状态保存到用户信息中
                    FloatInfoResponse dataBean = UserSession.getFloatInfo();
                    // Only VISIBLE and GONE change the stored tag; any other value, such as
                    // INVISIBLE, updates the view only.
                    if (visibility == View.VISIBLE) {
                        if (dataBean != null && dataBean.getFloatBallAnother() != null && dataBean.getFloatBallAnother().size() > 0) {
                            dataBean.getFloatBallAnother().get(i).setDotTag("1");
                            UserSession.setFloatInfo(dataBean);
                        }
                    } else if (visibility == View.GONE) {
                        if (dataBean != null && dataBean.getFloatBallAnother() != null && dataBean.getFloatBallAnother().size() > 0) {
                            dataBean.getFloatBallAnother().get(i).setDotTag("0");
                            UserSession.setFloatInfo(dataBean);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through cancelActivity, so it is ignored while any page is switching.
        cancelActivity();
    }

    @Override
    public void onClick(View v) {
        // IDs are compared, so each branch handles clicks on the view with that ID.
        if (v.getId() == mRootView.getId()) {
            cancelActivity();
        } else if (v.getId() == mTvSend.getId()) {
            String msg = this.mEtInput.getText().toString().trim();
            // The text is trimmed first, so input made only of whitespace counts as empty and
            // shows a toast.
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.show("(MixSDK)请输入内容");
                return;
            }
            // The registered input listener takes precedence over the default one; with neither
            // set, the message is dropped and the field is left as it is.
            if (FloatCallbackManager.getInstance().getInputListener() != null) {
                FloatCallbackManager.getInstance().getInputListener().send(msg);
            } else if (FloatCallbackManager.getInstance().getDefaultInputListener() != null) {
                FloatCallbackManager.getInstance().getDefaultInputListener().send(msg);
            }
        } else if (v.getId() == mLayoutInput.getId()) {
            hideInputView();
        }
    }



    public void cancelActivity(){
        // Closing is refused while any BaseHViewPagerFragment page reports that it is switching;
        // pages of other types are skipped in this check.
        if(mFragments !=null && mFragments.size() > 0){
            for(Fragment fragment : mFragments){
                if(fragment instanceof BaseHViewPagerFragment){
                    if(((BaseHViewPagerFragment) fragment).isSwitching()){
                        return;
                    }
                }
            }
        }
        // After finishing, the transition animations are looked up by name among the platform's
        // resources; getIdentifier returns 0 for a missing name, and overridePendingTransition
        // treats 0 as no animation.
        Float$TransPluginActivity.this.finish();
        //出右进左
        overridePendingTransition(Resources.getSystem().getIdentifier("slide_in_left", "anim", "android"), Resources.getSystem().getIdentifier("slide_out_left", "anim", "android"));
    }

    /**
     * 指定索引页为选中状态
     *
     * @param index
     */
    public void setIndexSelected(int index) {

        // A repeat tap on the selected item does nothing, so mIndexOld keeps pointing at the page
        // left on the last real switch.
        if (mIndex == index) {
            return;
        }
        // Example: with mIndex 0 and a tap on item 2, every item is unselected, item 2 is
        // highlighted, mIndexOld becomes 0, mIndex becomes 2, and the pager moves to page 2, which
        // fires onPageSelected(2).
        reSetItemMenuStyle();
        // index must be a valid menu view index; a larger one throws here, before mIndex changes.
        mMainMenuItemViewList.get(index).reSetItemMenuStyleToTrue();
        mIndexOld = mIndex;
        mIndex = index;

        mViewPager.setCurrentItem(mIndex);
        boolean isCustomerService = mFragments.get(mIndex) instanceof ServiceCenterMainFragment;
    }

    /**
     * 让viewpager对应界面回退的一个页面--fragmentBack
     */
    public void goChildFragmentBack() {
        // Outside the page range, page 0 is used instead; that fallback needs at least one page
        // and a BaseHViewPagerFragment at index 0.
        if (mIndex < mFragments.size() && mIndex >= 0) {
            BaseHViewPagerFragment fragment = (BaseHViewPagerFragment) mFragments.get(mIndex);
            fragment.goBack();
        } else {
            ((BaseHViewPagerFragment) mFragments.get(0)).goBack();
        }
    }

    /**
     * 让viewpager对应界面到下一个页面--fragmentForword
     */
    public void goChildFragmentForword(Fragment next) {
        // Same index check and page-0 fallback as goChildFragmentBack, with next pushed onto the
        // current page.
        if (mIndex < mFragments.size() && mIndex >= 0) {
            BaseHViewPagerFragment fragment = (BaseHViewPagerFragment) mFragments.get(mIndex);
            fragment.pushFragment(next);
        } else {
            ((BaseHViewPagerFragment) mFragments.get(0)).pushFragment(next);
        }
    }

    public boolean selectMainItemPage(String moduleType) {
        // Returns false when a menu entry with this module type was found and selected, and true
        // when none matched, moduleType is null or there is no menu list. Example: for "3" with
        // entries "2" and "3", index 1 is selected and false is returned.
        boolean isInMenu = true;
        for (int i = 0; mMenuItemLists != null && i < mMenuItemLists.size(); i++) {
            FloatItemInfo floatItemInfo = mMenuItemLists.get(i);
            if (moduleType != null && moduleType.equals(floatItemInfo.getModuleType())) {
                isInMenu = false;
                // Only the first matching entry is selected.
                setIndexSelected(i);
                break;
            }
        }
        return isInMenu;
    }

    /**
     * 让viewpager对应界面到下一个页面--goForwordAndClose
     */
    public void goForwordAndClose(Fragment next) {

        // Same range check and page-0 fallback as the other navigation helpers.
        if (mIndex < mFragments.size() && mIndex >= 0) {
            BaseHViewPagerFragment fragment = (BaseHViewPagerFragment) mFragments.get(mIndex);
            fragment.goForwordAndClose(next);
        } else {
            ((BaseHViewPagerFragment) mFragments.get(0)).goForwordAndClose(next);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The registered result listener takes precedence over the fallback. Exceptions from
        // either listener are printed and go no further.
        try {
            if (FloatCallbackManager.getInstance().getActivityResultListener() != null) {
                FloatCallbackManager.getInstance().getActivityResultListener().onActivityResult(requestCode, resultCode, data);
            } else if (FloatCallbackManager.getInstance().getFallbackActivityResultListener() != null) {
                FloatCallbackManager.getInstance().getFallbackActivityResultListener().onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lifecycle manager is told of every resume, not just the first.
        FloatLifecycleManager.getInstance().onResumed();
        // Page 0 gets initData here once per activity instance; onPageSelected loads data for
        // pages switched to later.
        if(mFragments != null && mFragments.size() > 0 && firstOpenTheActivity){
            firstOpenTheActivity = false;
            ((BaseHViewPagerFragment)mFragments.get(0)).initData();
        }
    }

    @Override
    public void onDestroy() {
        // initListener runs on the current page before the screen goes.
        if (mFragments != null && mFragments.size() > mIndex) {
            BaseHViewPagerFragment fragment = (BaseHViewPagerFragment) mFragments.get(mIndex);
            fragment.initListener();
        }
        // The keyboard is hidden against mContentView after super.onDestroy has run.
        super.onDestroy();
        KeyboardUtil.hideKeyboard(this, mContentView);
        // Listeners and callbacks on the FloatCallbackManager singleton are cleared so it no
        // longer holds this screen's callbacks, such as the red-dot callback from initData.
        FloatCallbackManager.getInstance().setInputListener(null);
        FloatCallbackManager.getInstance().removeInputListener(null);
        FloatCallbackManager.getInstance().setWebPicSelectCallBack(null);
        FloatCallbackManager.getInstance().setPointVisibilityCallBack(null);
        FloatCallbackManager.getInstance().removePointVisibilityCallBack(null);
        FloatCallbackManager.getInstance().setCallback(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to every page fragment, whichever one made the request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mFragments != null && mFragments.size() > 0) {
            for (Fragment fragment : mFragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * 显示输入框
     */
    public void showInputView(boolean isNeedClearInputText) {
        // The field is cleared only on request, so earlier text can stay when the bar is shown
        // again.
        if (isNeedClearInputText){
            mEtInput.setText("");
        }
        mLayoutInput.setVisibility(View.VISIBLE);
        // The keyboard is shown against mContentView.
        KeyboardUtil.showKeyboard(this, mContentView);
    }

    /**
     * 清空输入框
     */
    public void clearInput(){
        mEtInput.setText("");
    }


    /**
     * 隐藏输入框
     */
    public void hideInputView() {
        // When the bar is shown, the keyboard is hidden from the edit field and the bar is
        // removed; otherwise only the keyboard is hidden, using mContentView.
        if (mLayoutInput.getVisibility() == View.VISIBLE) {
            KeyboardUtil.hideKeyboard(this, mEtInput);
            mLayoutInput.setVisibility(View.GONE);
        } else {
            KeyboardUtil.hideKeyboard(this, mContentView);
        }
    }
}
