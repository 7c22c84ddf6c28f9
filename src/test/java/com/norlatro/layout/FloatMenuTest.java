/*
 * Tests the floating ball that appears after a CSDK login and the menu screen that a tap on it
 * starts. The helpers log in once per test, find the ball among the window manager's views, send
 * it touch events, and build the started Float$TransPluginActivity from the intent the tap fires.
 * From there the tests reach into the menu's ViewPager adapter, its menu items and each tab's
 * fragment stack (mFragments, mIndex) to check navigation, red dots, input, results and the
 * service centre. Timed steps use idleFor, because page switches and the back animation run on the
 * main looper's clock.
 */
package com.norlatro.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Loopers.await;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dranolix.gamesdk.api.OUniApi;
import com.dranolix.gamesdk.model.params.OUniRoleInfo;
import com.google.gson.Gson;
import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.lanritra.basicprj.main.MainSDK;
import com.norlatro.layout.activity.Float$TransPluginActivity;
import com.norlatro.layout.adapter.FragmentAdapter;
import com.norlatro.layout.base.BaseFirstFragment;
import com.norlatro.layout.base.BaseFullScreenDialogFragment;
import com.norlatro.layout.base.BaseHViewPagerFragment;
import com.norlatro.layout.base.BaseSecondFragment;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.servicecenter.ServiceCenterBean;
import com.norlatro.layout.fragment.BasePageFragment;
import com.norlatro.layout.fragment.CommonWebFragment;
import com.norlatro.layout.fragment.gift.GiftMainFragment;
import com.norlatro.layout.fragment.h5.H5MainFragment;
import com.norlatro.layout.fragment.h5.H5WelfareFragment;
import com.norlatro.layout.fragment.integral.IntegralMainFragment;
import com.norlatro.layout.fragment.personal.PersonalMainFragment;
import com.norlatro.layout.fragment.servicecenter.ContactServiceEmailFragment;
import com.norlatro.layout.fragment.servicecenter.ContactServiceQrCodeFragment;
import com.norlatro.layout.fragment.servicecenter.ServiceCenterFragment;
import com.norlatro.layout.fragment.servicecenter.ServiceCenterMainFragment;
import com.norlatro.layout.manager.FloatCallbackManager;
import com.norlatro.layout.storage.ServiceCenterManager;
import com.norlatro.layout.storage.UserSession;
import com.norlatro.layout.widget.FloatBallView;
import com.norlatro.layout.widget.MainMenuItemView;
import com.norlatro.layout.widget.VerticalViewPager;
import com.pudding.resloader.ReflectResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.MixApi;

/** The floating ball after a CSDK login, and its menu screen (jobs 1 to 3). */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    /**
     * The plain activity that plays the game, used as the host for the login and for starting the
     * menu.
     */
    private Activity game;
    /**
     * Makes csdkLogin run only once in a test; a new test instance starts at false, so each test
     * logs in anew.
     */
    private boolean loggedIn;
    /**
     * Controller of the last menu screen built by tapBall, kept so a test can drive its lifecycle,
     * for example pause and stop.
     */
    private ActivityController<Float$TransPluginActivity> menuScreen;

    @Before
    public void setUp() throws Exception {
        standin.Server.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Moves the main looper's clock forward by the given time, running every task that falls due
     * within it.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Resolves a view id from its resource name in the app's package at run time, so tests can
     * find views by name; the caller chooses the cast.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, String id) {
        return (T) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    /**
     * Scans the views the shadow window manager holds and returns the first FloatBallView, or null
     * while none has been added; csdkLogin waits on that null.
     */
    public static FloatBallView ball() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof FloatBallView) {
                return (FloatBallView) view;
            }
        }
        return null;
    }

    /**
     * Sends one touch event with down time 0, the current uptime as event time and no meta state.
     */
    public static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Logs in through MainSDK with callbacks that ignore everything except loginSuccess, then
     * waits until the login is reported and the ball has been added.
     */
    private void csdkLogin() throws InterruptedException {
        if (loggedIn) {
            return;
        }
        MainSDK.init(game, new CallBackAll() {
            public void authSuccess() { }
            public void authFail(int code, String msg) { }
            public void loginSuccess(CsdkLoginBean bean) { }
            public void loginFail(int code, String msg) { }
            public void logoutSuccess() { }
            public void paySuccess(String msg) { }
            public void payFail(int code, String msg) { }
        });
        MainSDK.login(game, new LoginCallBack() {
            public void loginSuccess(UserInfoBean user) { loggedIn = true; }
            public void loginFailed(int code, String msg) { }
        });
        await(() -> loggedIn && ball() != null);
    }

    /** A tap on the ball: the menu screen it starts. */
    private Float$TransPluginActivity tapBall() throws InterruptedException {
        csdkLogin();
        // The up point is only 5 px from the down point in each direction, so the ball treats it
        // as a tap and starts the menu, unlike the 190 px drag in the first test.
        touch(ball(), MotionEvent.ACTION_DOWN, 200, 300);
        touch(ball(), MotionEvent.ACTION_UP, 205, 305);
        // The menu is started asynchronously; the next started activity is only peeked until it
        // appears, then taken.
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The menu screen is built from the captured intent and taken through setup, so its views
        // and pages exist before use.
        menuScreen = Robolectric.buildActivity(Float$TransPluginActivity.class, intent).setup();
        return menuScreen.get();
    }

    /**
     * The menu's pages come from the adapter of the ViewPager with id mixsdk_float_view_pager.
     */
    private static FragmentAdapter pages(Activity menu) {
        return (FragmentAdapter) ((ViewPager) find(menu.getWindow().getDecorView(), "mixsdk_float_view_pager")).getAdapter();
    }

    /**
     * Menu entries are the children of mixsdk_float_main_menuitem_body, in the same order as the
     * pages.
     */
    private static View menuItem(Activity menu, int index) {
        return ((LinearLayout) find(menu.getWindow().getDecorView(), "mixsdk_float_main_menuitem_body")).getChildAt(index);
    }

    /**
     * Reads a view's background colour; this works only when the background is a ColorDrawable,
     * which the selected and unselected items use.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static BaseHViewPagerFragment tab(Float$TransPluginActivity menu, int index) {
        return (BaseHViewPagerFragment) pages(menu).getItem(index);
    }

    /**
     * Returns the stats recorded after the first count entries, as a view onto the live list.
     */
    private static List<String> statsSince(int count) {
        List<String> stats = MixApi.stats();
        return stats.subList(count, stats.size());
    }

    /**
     * Gives a page a single string argument, which is how the service pages receive their email or
     * QR URL.
     */
    private static <T extends Fragment> T page(T page, String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        page.setArguments(args);
        return page;
    }

    @Test
    public void csdkLoginShowsBallThatDragsAndOpensOnePagePerMenuType() throws Exception {
        csdkLogin();
        FloatBallView ball = ball();
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, 200, 300);
        touch(ball, MotionEvent.ACTION_UP, 200, 300);
        // The down point is at x 10 and the move and up points are at x 200, so the ball is
        // expected at x 190, the horizontal distance dragged. A drag starts no activity.
        assertEquals(190, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        assertEquals(null, shadowOf(game).peekNextStartedActivity());

        // Number of stats recorded so far, so later checks see only what the menu reports.
        int stats = MixApi.stats().size();
        Float$TransPluginActivity menu = tapBall();
        // One page per menu entry, in entry order; several entries share a page class.
        Class<?>[] expected = {H5MainFragment.class, GiftMainFragment.class, IntegralMainFragment.class,
                PersonalMainFragment.class, ServiceCenterMainFragment.class, H5MainFragment.class, H5MainFragment.class,
                H5WelfareFragment.class, H5WelfareFragment.class};
        assertEquals(expected.length, pages(menu).getCount());
        for (int i = 0; i < expected.length; i++) {
            assertSame(expected[i], pages(menu).getItem(i).getClass());
        }
        // The game centre comes first, selected, with the session's H5 token in its URL.
        assertEquals(0, ((ViewPager) find(menu.getWindow().getDecorView(), "mixsdk_float_view_pager")).getCurrentItem());
        // Only the selected first entry has its own background colour; the unselected entries 1
        // and 2 share one.
        assertTrue(color(menuItem(menu, 0)) != color(menuItem(menu, 1)));
        assertEquals(color(menuItem(menu, 1)), color(menuItem(menu, 2)));
        CommonWebFragment centre = (CommonWebFragment) tab(menu, 0).getRootFragment();
        // The game centre's URL ends with the session user's token.
        assertTrue(centre.getArguments().getString("url").endsWith("&token=" + UserSession.getUserInfo().getToken()));

        // Switches are reported when more than a second apart; welfare (type 9) too.
        menuItem(menu, 1).performClick();
        menuItem(menu, 5).performClick();
        // The 1.1 s pause puts the click on entry 7 more than a second after the earlier clicks.
        Thread.sleep(1100);
        menuItem(menu, 7).performClick();
        await(() -> statsSince(stats).contains("menu:7"));
        // The exact sequence MixApi.stats records for those three clicks.
        assertEquals(List.of("menu:1", "menu:3", "event:2", "menu:7"), statsSince(stats));

        // Back is refused while a page is switching back, then closes.
        menu.goChildFragmentForword(page(new ContactServiceEmailFragment(), "email", "kf@game.example"));
        // After 10 ms the forward page is in place. goChildFragmentBack then starts the switch
        // back, which the first onBackPressed arrives during.
        idleFor(10);
        menu.goChildFragmentBack();
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        // 400 ms is enough for the switch back to finish, after which back closes the menu.
        idleFor(400);
        menu.onBackPressed();
        assertTrue(menu.isFinishing());

        // The outer decor view closes a second menu screen when tapped.
        Float$TransPluginActivity other = tapBall();
        find(other.getWindow().getDecorView(), "mixsdk_float_layout_decor_view").performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void menuTakesTheUploadedRoleAndTheGamesSettings() throws Exception {
        // OUniApi is created on the game activity before the login so that a role can be uploaded
        // through it.
        OUniApi.onCreate(game);
        csdkLogin();
        OUniRoleInfo role = new OUniRoleInfo();
        role.setServiceId("s12");
        role.setServiceName("North");
        role.setRoleId("r88");
        role.setRoleName("Hero");
        OUniApi.setUserGameRole(game, "player", role);
        Float$TransPluginActivity menu = tapBall();
        // ScreenType 1: the landscape layout.
        assertTrue(find(menu.getWindow().getDecorView(), "mixsdk_float_view_pager") instanceof VerticalViewPager);
        // The welfare page at index 7 carries the role and the game's settings in its URL.
        // Everything after "sign=" is URL-safe Base64, which is decoded and checked for its tail
        // of query pairs.
        String url = pages(menu).getItem(7).getArguments().getString("url");
        String signed = new String(Base64.decode(url.substring(url.indexOf("sign=") + 5), Base64.URL_SAFE));
        assertTrue(signed, signed.endsWith("&platId=1&originalGamePid=1001&introduction=2&user_lang=zh&orientation=true"
                + "&moduleType=9&serverName=North&serverId=s12&roleName=Hero&roleId=r88"));
    }

    /** A page that keeps the permission results it gets. */
    public static class Recorder extends BasePageFragment {
        /**
         * The request codes of the permission results this page has received, in order.
         */
        final List<Integer> results = new ArrayList<>();

        @Override
        public void initFragment() {
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            results.add(requestCode);
        }
    }

    @Test
    public void pagesNavigateInTheirTabAndCarryRedDots() throws Exception {
        Float$TransPluginActivity menu = tapBall();
        // Selects the gift tab, so the following forward and back calls act on its fragment stack.
        menu.setIndexSelected(1);
        BaseHViewPagerFragment gift = tab(menu, 1);
        ContactServiceEmailFragment mail = page(new ContactServiceEmailFragment(), "email", "a@game.example");
        menu.goChildFragmentForword(mail);
        idleFor(10);
        // A forward call pushes the page onto the selected tab's list, and the tab's pager shows
        // it at index 1.
        assertEquals(List.of(gift.getRootFragment(), mail), gift.mFragments);
        assertEquals(1, gift.viewPager.getCurrentItem());
        // Pushed pages show their back image; the tab's root page hides it.
        assertEquals(View.VISIBLE, mail.mImgBack.getVisibility());
        assertEquals(View.GONE, ((BaseFirstFragment) gift.getRootFragment()).mImgBack.getVisibility());

        // The same class twice in a row goes over a placeholder; back takes both away.
        ContactServiceEmailFragment mail2 = page(new ContactServiceEmailFragment(), "email", "b@game.example");
        menu.goChildFragmentForword(mail2);
        idleFor(10);
        // The list grows by two, root, mail, placeholder and mail2, because the same class follows
        // itself over a plain Fragment.
        assertEquals(4, gift.mFragments.size());
        assertSame(Fragment.class, gift.mFragments.get(2).getClass());
        mail2.mImgBack.performClick();
        idleFor(400);
        // Back from mail2 removes both mail2 and the placeholder, leaving mIndex at 1 on mail.
        assertEquals(List.of(gift.getRootFragment(), mail), gift.mFragments);
        assertEquals(1, gift.mIndex);

        ContactServiceQrCodeFragment qr = page(new ContactServiceQrCodeFragment(), "qr_code_url", "https://api.mixsdk.example/qr.png");
        // goForwordAndClose replaces the top page instead of adding to it: mail makes way for qr.
        menu.goForwordAndClose(qr);
        idleFor(10);
        assertEquals(List.of(gift.getRootFragment(), qr), gift.mFragments);
        menu.goChildFragmentBack();
        idleFor(400);
        assertTrue(gift.isAtRoot());

        // selectMainItemPage("6") returns false, yet the pager ends on item 4; "10" returns true.
        // These lines fix both outcomes.
        assertFalse(menu.selectMainItemPage("6"));
        assertEquals(4, ((ViewPager) find(menu.getWindow().getDecorView(), "mixsdk_float_view_pager")).getCurrentItem());
        assertTrue(menu.selectMainItemPage("10"));

        // Personal centre (3): a dot shown is saved with the float info; opening the page clears both.
        View dot = ((MainMenuItemView) menuItem(menu, 3)).getIvRedView();
        // Type "5" maps to entry 3, the personal centre, whose dot shows and whose dotTag in the
        // stored float info becomes "1".
        menu.setRedIvIsVisibility("5", View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("1", UserSession.getFloatInfo().getFloatBallAnother().get(3).getDotTag());
        // Clicking the entry hides its dot and sets the stored dotTag back to "0".
        menuItem(menu, 3).performClick();
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals("0", UserSession.getFloatInfo().getFloatBallAnother().get(3).getDotTag());
    }

    @Test
    public void inputAndResultsReachTheirListeners() throws Exception {
        Float$TransPluginActivity menu = tapBall();
        View decor = menu.getWindow().getDecorView();
        // Opens the input bar; sending while the field is empty only shows a toast.
        menu.showInputView(true);
        assertEquals(View.VISIBLE, find(decor, "mixsdk_float_layout_input").getVisibility());
        find(decor, "mixsdk_float_layout_tv_msg_detail_send").performClick();
        idleFor(10);
        assertEquals("(MixSDK)请输入内容", ShadowToast.getTextOfLatestToast());

        List<String> sent = new ArrayList<>();
        FloatCallbackManager.getInstance().setDefaultInputListener(msg -> sent.add("default:" + msg));
        ((EditText) find(decor, "mixsdk_float_layout_et_msg_detail_input")).setText(" 你好 ");
        // The text is trimmed before sending. Only the default listener exists yet, so it gets
        // "你好".
        find(decor, "mixsdk_float_layout_tv_msg_detail_send").performClick();
        // Once a page listener is set it takes the message instead of the default one, so each
        // send reaches exactly one listener.
        FloatCallbackManager.getInstance().setInputListener(msg -> sent.add("page:" + msg));
        find(decor, "mixsdk_float_layout_tv_msg_detail_send").performClick();
        assertEquals(List.of("default:你好", "page:你好"), sent);
        // Tapping the input layout outside the field hides the bar.
        find(decor, "mixsdk_float_layout_input").performClick();
        assertEquals(View.GONE, find(decor, "mixsdk_float_layout_input").getVisibility());

        List<String> results = new ArrayList<>();
        // With no page listener, the result for request 7 goes to the fallback listener.
        FloatCallbackManager.getInstance().setFallbackActivityResultListener((request, result, data) -> results.add("fallback:" + request));
        Intent pick = new Intent(Intent.ACTION_PICK);
        menu.startActivityForResult(pick, 7);
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, null);
        // Once a page listener is set, request 8 reaches only it, so the list holds exactly one
        // entry per result.
        FloatCallbackManager.getInstance().setActivityResultListener((request, result, data) -> results.add("page:" + request));
        menu.startActivityForResult(pick, 8);
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals(List.of("fallback:7", "page:8"), results);

        // Permission results reach the page shown in each tab.
        Recorder recorder = new Recorder();
        // The recorder is pushed onto the selected tab, so it is the page that receives the
        // forwarded permission result.
        menu.goChildFragmentForword(recorder);
        idleFor(10);
        // The request code, 3, arrives unchanged.
        menu.onRequestPermissionsResult(3, new String[] {"android.permission.CAMERA"}, new int[] {0});
        assertEquals(List.of(3), recorder.results);
    }

    @Test
    public void serviceCentreOpensThePageOfItsServiceType() throws Exception {
        // The server is set to answer service type "2" with this email, which the service tab's
        // action button opens as an email page.
        MixApi.serviceCenter("2", "kf@game.example");
        Float$TransPluginActivity menu = tapBall();
        menu.setIndexSelected(4);
        BaseHViewPagerFragment service = tab(menu, 4);
        // The service data arrives asynchronously; the button is pressed only after it is stored.
        await(() -> ServiceCenterManager.getInstance().getServiceCenterBean() != null);
        idleFor(10);
        find(service.getRootFragment().getView(), "mixsdk_btn_action").performClick();
        idleFor(10);
        // The email page is pushed at index 1, above the tab's root.
        ContactServiceEmailFragment mail = (ContactServiceEmailFragment) service.mFragments.get(1);
        assertEquals("kf@game.example", mail.getArguments().getString("email"));

        Gson gson = new Gson();
        // Each case pairs a service type with its description; opening the service centre pushes
        // the page class at the same index in opened.
        String[][] cases = {{"0", "工作日 9:00-18:00"}, {"1", "https://api.mixsdk.example/kf"}, {"3", "https://api.mixsdk.example/qr.png"}};
        Class<?>[] opened = {ServiceCenterFragment.class, CommonWebFragment.class, ContactServiceQrCodeFragment.class};
        for (int i = 0; i < cases.length; i++) {
            ServiceCenterBean bean = gson.fromJson("{serviceType:'" + cases[i][0] + "',serviceTypeDesc:'" + cases[i][1] + "'}", ServiceCenterBean.class);
            ServiceCenterManager.getInstance().setServiceCenterBean(bean);
            ServiceCenterManager.getInstance().openServiceCenter(menu);
            idleFor(10);
            // The last page in the list is the one the current bean opened.
            Fragment top = service.mFragments.get(service.mFragments.size() - 1);
            assertSame(opened[i], top.getClass());
        }
        // The pages pile up in case order: index 2 is the service page, 3 the web page and 4 the
        // QR page. Each carries its own arguments.
        Bundle online = service.mFragments.get(3).getArguments();
        assertEquals("在线客服", online.getString("title"));
        assertEquals("https://api.mixsdk.example/kf", online.getString("url"));
        assertTrue(online.getBoolean("is_show_close_btn"));
        assertEquals("工作日 9:00-18:00", ((ServiceCenterBean) service.mFragments.get(2).getArguments().getSerializable("key_data")).getServiceTypeDesc());
        assertEquals("https://api.mixsdk.example/qr.png", service.mFragments.get(4).getArguments().getString("qr_code_url"));

        // With no service data, opening the service centre only toasts.
        ServiceCenterManager.getInstance().setServiceCenterBean(null);
        ServiceCenterManager.getInstance().openServiceCenter(menu);
        idleFor(10);
        assertEquals("(MixSDK)没有客服数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuWithoutItemsOrUserKeepsEachEntryOnItsPage() throws Exception {
        // A menu built without the ball's intent still closes when its decor view is tapped.
        Float$TransPluginActivity empty = Robolectric.buildActivity(Float$TransPluginActivity.class).setup().get();
        find(empty.getWindow().getDecorView(), "mixsdk_float_layout_decor_view").performClick();
        assertTrue(empty.isFinishing());

        // No user (the float info kept): the welfare entries (7, 8) still have their pages.
        tapBall();
        // The first tap logs in and stores the float info. The session user is then removed for
        // the second tap and put back afterwards.
        UserInfo user = UserSession.getUserInfo();
        UserSession.setUserInfo(null);
        Float$TransPluginActivity menu = tapBall();
        UserSession.setUserInfo(user);
        // All nine pages are still built from the kept float info, and entry 8 still has its
        // welfare page.
        assertEquals(9, pages(menu).getCount());
        menuItem(menu, 8).performClick();
        assertSame(H5WelfareFragment.class, pages(menu).getItem(8).getClass());
    }

    @Test
    public void closingAPageKeepsTheRootAndLeavingDuringBackIsSafe() throws Exception {
        Float$TransPluginActivity menu = tapBall();
        menu.setIndexSelected(1);
        BaseHViewPagerFragment gift = tab(menu, 1);
        Fragment root = gift.getRootFragment();
        ContactServiceQrCodeFragment qr = page(new ContactServiceQrCodeFragment(), "qr_code_url", "https://api.mixsdk.example/qr.png");
        // From the root, goForwordAndClose keeps the root and pushes qr; the email page then goes
        // on top of it.
        menu.goForwordAndClose(qr);
        menu.goChildFragmentForword(page(new ContactServiceEmailFragment(), "email", "a@game.example"));
        idleFor(10);
        // root, A, B: a second A in B's place goes over a placeholder.
        menu.goForwordAndClose(page(new ContactServiceQrCodeFragment(), "qr_code_url", "https://api.mixsdk.example/qr2.png"));
        // Replacing the email page with a second QR page puts a placeholder between the two QR
        // pages.
        idleFor(10);
        assertSame(root, gift.mFragments.get(0));
        assertSame(qr, gift.mFragments.get(1));
        assertSame(Fragment.class, gift.mFragments.get(2).getClass());

        menu.goChildFragmentBack();
        idleFor(400);
        // The second back comes during the first one's switch, and the screen is paused and
        // stopped before it settles; the tab still ends at its root.
        menu.goChildFragmentBack();
        menuScreen.pause().stop();
        idleFor(400);
        assertTrue(gift.isAtRoot());
    }

    /** A page and a dialog outside the menu's tabs. */
    public static class Sheet extends BaseSecondFragment {
        /**
         * Inflates the page layout by its resource name through ReflectResource.
         */
        public View getContentView() { return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_fragment_page"); }
        /**
         * The title is set in initFragment, so it comes back whenever the fragment is built again.
         */
        public void initFragment() { setTitleText("sheet"); }
    }

    /**
     * The dialog counterpart, titled in initContent.
     */
    public static class Popup extends BaseFullScreenDialogFragment {
        public View getContentView() { return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_fragment_page"); }
        public void initContent() { setTitleText("popup"); }
    }

    @Test
    public void pagesAndDialogsAreRebuiltAfterRotation() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Sheet is added to the content view and Popup is added without a container, both in one
        // transaction committed at once so they exist before recreate.
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new Sheet(), "sheet").add(new Popup(), "popup").commitNow();
        // recreate rebuilds the activity and restores both fragments by tag, so the titles read
        // below come from newly built views.
        screen.recreate();
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        assertEquals("sheet", ((Sheet) fragments.findFragmentByTag("sheet")).mTvTitle.getText().toString());
        assertEquals("popup", ((Popup) fragments.findFragmentByTag("popup")).mTvTitle.getText().toString());
    }
}
