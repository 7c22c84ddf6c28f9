/*
 * Drives the H5 dialog end to end under Robolectric. Each test launches the game on a stored
 * consent through Host, then opens a page through H5Page as the engine would. It then checks the
 * dialog's views, the web view's shadow and the game's results. H5Page.page is only reassigned
 * when a WebViewActivity start is found, so checks on it refer to the last page activity built.
 * Config.isMainViewShowing and AppActivity.results are static and outlive a single test. Client
 * callbacks are called directly on the shadow's WebViewClient and WebChromeClient to play the
 * events a real page load would fire.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvano.h5sdklib.WebActivity.DialogView;
import com.elvano.h5sdklib.WebActivity.H5SDK;
import com.elvano.h5sdklib.bean.JSWebObject;
import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.view.H5SDKWebView;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;

/** The H5 dialog the game opens in its own activity: its page and values, toolbar, error page, links, progress, lifecycle, close and protocols. */
@RunWith(RobolectricTestRunner.class)
public class H5DialogTest {

    @Test
    public void opensThePageInItsOwnActivityWithThePlayersValues() throws Exception {
        Host.launchGame();
        HashMap<String, String> params = H5Page.params("https://h5.example/event");
        // extend is itself a JSON string inside the map. Here showToolbar "1" keeps the toolbar
        // while scrolling, and orientation "2" is expected to give the landscape request checked
        // below. cache_policy "2" pairs with the LOAD_NO_CACHE check.
        params.put("extend", "{\"showToolbar\":\"1\",\"orientation\":\"2\"}");
        params.put("cache_policy", "2");
        params.put("closeNotch", "true");
        // open returns the SDK's current view and leaves the built page activity in H5Page.page.
        DialogView view = H5Page.open(params);
        H5SDKWebView web = H5Page.web(view);
        // The dialog hangs directly on the page activity's decor view, not on the game's.
        assertSame(H5Page.page.get().getWindow().getDecorView(), view.getParent());
        assertEquals("https://h5.example/event", shadowOf(web).getLastLoadedUrl());
        assertTrue(Config.isMainViewShowing);
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, H5Page.page.get().getRequestedOrientation());
        // No notch on this screen: the spacer is gone. With showToolbar "1" scrolling keeps the toolbar.
        assertEquals(View.GONE, H5Page.find(view, "h5sdk_webAc_Notch").getVisibility());
        // Scrolling down by 400 hides the toolbar in the default case, as the second test shows;
        // showToolbar "1" is what keeps it visible here.
        web.scrollTo(0, 400);
        assertEquals(View.VISIBLE, H5Page.find(view, "h5sdk_webAc_lLay_control").getVisibility());

        // The page gets the player's values.
        H5Page.js(view).getUserInfo("onUser");
        // getUserInfo answers by loading "javascript:onUser('…')" with a Base64 argument; answer
        // waits for that load and decode turns the argument back into JSON.
        JSONObject user = new JSONObject(H5Page.decode(H5Page.answer(web, "onUser")));
        // One joined string checks every value at once. serverId and serverName are expected under
        // both the lowercase and the capitalised key, and opid carries the "opId" param, "7".
        assertEquals("tk-9 1001 s12 s12 North North r88 Hero 40 3 7", user.getString("ticket") + " " + user.getString("gameId")
                + " " + user.getString("serverId") + " " + user.getString("ServerId") + " " + user.getString("serverName")
                + " " + user.getString("ServerName") + " " + user.getString("roleId") + " " + user.getString("roleName")
                + " " + user.getString("level") + " " + user.getString("vipGrade") + " " + user.getString("opid"));
        // extend comes back unchanged, as a string rather than a nested object.
        assertEquals(params.get("extend"), user.getString("extend"));

        // A second tap at once opens nothing more.
        assertSame(view, H5Page.open(params));
        assertEquals(1, count(H5Page.page.get().getWindow().getDecorView()));

        // A page that is no web page: the system browser gets it and the dialog closes.
        H5Page.find(view, "h5sdk_webAc_closeBt").performClick();
        // The close comes first, so this open starts with no dialog showing. It returns null
        // because the SDK keeps no view for this link.
        assertNull(H5Page.open(H5Page.params("market://details?id=game")));
        // The browser intent is read from the page activity's started activities.
        Intent browser = shadowOf(H5Page.page.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("market://details?id=game"), browser.getData());
        // Zero DialogView children: nothing is left attached after the link is handed off.
        assertEquals(0, count(H5Page.page.get().getWindow().getDecorView()));
        assertTrue(H5Page.page.get().isFinishing());
        assertFalse(Config.isMainViewShowing);
    }

    @Test
    public void toolbarErrorPageLinksProgressLifecycleAndClose() throws Exception {
        Host.launchGame();
        DialogView view = H5Page.open(H5Page.params("https://h5.example/shop"));
        H5SDKWebView web = H5Page.web(view);
        View toolbar = H5Page.find(view, "h5sdk_webAc_lLay_control");

        // The toolbar hides while the page scrolls down and shows when it scrolls up; its buttons navigate.
        web.scrollTo(0, 400);
        assertEquals(View.GONE, toolbar.getVisibility());
        web.scrollTo(0, 100);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // Two history entries give the back button something to act on. Each button press must
        // reach the web view exactly once.
        shadowOf(web).pushEntryToHistory("https://h5.example/shop");
        shadowOf(web).pushEntryToHistory("https://h5.example/shop/item");
        H5Page.find(view, "h5sdk_webAc_backBt").performClick();
        H5Page.find(view, "h5sdk_webAc_forwardBt").performClick();
        H5Page.find(view, "h5sdk_webAc_refreshBt").performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // Progress: the bar shows while the page loads; at 100 it hides and back/forward follow the history.
        View progress = H5Page.find(view, "progressLayout");
        // 40 stands for any value below 100, where the loading bar stays visible.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.GONE, H5Page.find(view, "webview_progress_bar").getVisibility());
        // Once progress reaches 100, back and forward are enabled or disabled according to the
        // history the shadow reports at that moment.
        assertTrue(H5Page.find(view, "h5sdk_webAc_backBt").isEnabled());
        assertFalse(H5Page.find(view, "h5sdk_webAc_forwardBt").isEnabled());

        // The error page: a network error, another error; its refresh reloads.
        View error = H5Page.find(view, "error_view");
        TextView errorText = H5Page.find(view, "error_text");
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, which gets the network message. The later -6,
        // ERROR_CONNECT, gets the general load-failure text instead.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "https://h5.example/shop");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("网络连接失败，请检查网络", errorText.getText().toString());
        assertEquals("刷新", ((TextView) H5Page.find(view, "error_refresh")).getText().toString());
        assertTrue(((ImageView) H5Page.find(view, "error_img")).getDrawable() != null);
        shadowOf(web).getWebViewClient().onReceivedError(web, -6, "refused", "https://h5.example/shop");
        assertEquals("页面加载失败", errorText.getText().toString());
        // The error page's refresh hides it and reloads. The count is 2 because the toolbar's
        // refresh press above was the first.
        H5Page.find(view, "error_refresh").performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(2, shadowOf(web).getReloadInvocations());

        // Links: http stays in the dialog; intent:// goes to the app that takes it (the dialog stays), a bad one loads as usual.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.example/next"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "intent://item/5#Intent;scheme=shop;end"));
        // Without a scheme the intent link is not handled, so it loads as a normal URL.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "intent://item/5#Intent;x=1;end"));
        assertTrue(Config.isMainViewShowing);
        shadowOf(H5Page.page.get()).clearNextStartedActivities();

        // The page activity's pause and resume reach the page, its web view and the player.
        H5Page.page.pause();
        assertEquals("javascript:stopAudio()", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).wasOnPauseCalled());
        H5Page.page.resume();
        assertTrue(shadowOf(web).wasOnResumeCalled());

        // An .apk link and any other scheme go to the system browser, which closes the dialog.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.example/game.apk");
        assertEquals(Uri.parse("https://h5.example/game.apk"), shadowOf(H5Page.page.get()).getNextStartedActivity().getData());
        assertFalse(Config.isMainViewShowing);
        // The .apk link closed the dialog, so a fresh one is opened and its web view fetched
        // again.
        view = H5Page.open(H5Page.params("https://h5.example/shop"));
        web = H5Page.web(view);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat"));
        assertEquals(Uri.parse("weixin://dl/chat"), shadowOf(H5Page.page.get()).getNextStartedActivity().getData());
        assertEquals(0, count(H5Page.page.get().getWindow().getDecorView()));
        // A link to another site, which would get the page's "H5SDK" object, goes to the system browser too.
        view = H5Page.open(H5Page.params("https://h5.example/shop"));
        web = H5Page.web(view);
        // A different host counts as leaving the page's site, so the link is handled by starting
        // the browser.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/news"));
        assertEquals(Uri.parse("https://other.example/news"), shadowOf(H5Page.page.get()).getNextStartedActivity().getData());

        // Closing from the error page: the web view is destroyed, the host hears it, and the page's activity finishes.
        final int[] closed = {0};
        H5SDK.getInstance().setCloseListener(() -> closed[0]++);
        view = H5Page.open(H5Page.params("https://h5.example/shop"));
        web = H5Page.web(view);
        // error_close closes the dialog even though no error is showing.
        H5Page.find(view, "error_close").performClick();
        assertTrue(shadowOf(web).wasDestroyCalled());
        // The SDK singleton drops its view on close, so a later open builds a new one.
        assertNull(H5SDK.getInstance().view);
        assertEquals(1, closed[0]);
        assertTrue(H5Page.page.get().isFinishing());
    }

    @Test
    public void closingThePageKeepsTheGameRunning() throws Exception {
        // The controller is kept so the end of the test can check that the game activity itself is
        // not finishing.
        ActivityController<AppActivity> game = Host.launchGame();
        DialogView view = H5Page.open(H5Page.params("https://h5.example/event"));
        H5Page.find(view, "h5sdk_webAc_closeBt").performClick();
        // The toolbar's close detaches the dialog and finishes only the page's activity.
        assertNull(view.getParent());
        assertTrue(H5Page.page.get().isFinishing());
        // A second page opens, and the page's own close closes it.
        view = H5Page.open(H5Page.params("https://h5.example/event"));
        assertSame(H5Page.page.get().getWindow().getDecorView(), view.getParent());
        // The page's own close call goes through the "H5SDK" object instead of a view click.
        H5Page.js(view).close();
        // Idling lets any close work posted to the main looper run before the checks.
        ShadowLooper.idleMainLooper();
        assertNull(view.getParent());
        assertNull(H5SDK.getInstance().view);
        assertTrue(H5Page.page.get().isFinishing());
        assertFalse(game.get().isFinishing());
    }

    @Test
    public void thePagesProtocolsReachTheGame() throws Exception {
        Host.launchGame();
        DialogView view = H5Page.open(H5Page.params("https://h5.example/shop"));
        JSWebObject js = H5Page.js(view);
        // AppActivity.results is static and already holds earlier events, so only entries added
        // after this index are compared.
        int before = AppActivity.results.size();
        js.commonProtocol("{\"cmd\":\"openShop\"}", "onCommon");
        js.payProtocol("{\"goods\":\"gem\"}", "onOrder");
        // Idling lets the forwarded messages reach the game before the list is read.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("onForwardedMessage {\"cmd\":\"openShop\"}", "onForwardedMessage {\"goods\":\"gem\"}"),
                AppActivity.results.subList(before, AppActivity.results.size()));
        H5Page.find(view, "h5sdk_webAc_closeBt").performClick();
    }

    /**
     * Counts only direct children of the decor that are DialogView instances, so a dialog nested
     * deeper would not be counted.
     */
    private static int count(View decor) {
        int n = 0;
        for (int i = 0; i < ((android.view.ViewGroup) decor).getChildCount(); i++) {
            n += ((android.view.ViewGroup) decor).getChildAt(i) instanceof DialogView ? 1 : 0;
        }
        return n;
    }
}
