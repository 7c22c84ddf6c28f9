/*
 * Covers the consent dialog shown once the game activity is set up, the platform's agreement page
 * functions, and the selector drawables for buttons. linkText walks the dialog's view tree to the
 * text holding the LinkSpan links. The first test clicks each link, first with no browser and then
 * with one registered, and checks the chooser intent for each. It then calls each page function
 * through SdkApi.invoke and drives the web dialog's toolbar. The second test checks which drawable
 * each selector shows for the enabled and disabled states.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.a.c.agreement.LinkSpan;
import com.a.c.b.widget.DualButtonBar;
import com.app.splash.util.DrawableFactory;
import com.sdk.bridge2.SdkApi;
import com.valvatec.agreement.dialog.AgreementDialog;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    /**
     * Base of the page URLs read from privacy.json; PAGE lists the page names in the order of both
     * the consent links and the page functions.
     */
    private static final String PAGES = "https://m.publisher.example/about/";
    private static final String[] PAGE = {"services", "privacy", "child", "sdk", "personal"};

    /**
     * Depth-first search returning the first TextView whose text is Spanned, or null when the tree
     * has none; children are searched in index order, so the earliest one wins.
     */
    private static TextView linkText(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            return (TextView) view;
        }
        // The condition also guards the cast: for a view that is not a ViewGroup the loop stops at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = linkText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void consentLinksAndPlatformFunctionsOpenTheStoredPages() throws Exception {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        Dialog consent = Host.dialog();
        TextView text = linkText(consent.getWindow().getDecorView());
        Spanned body = (Spanned) text.getText();
        LinkSpan[] links = body.getSpans(0, body.length(), LinkSpan.class);
        // Five links, one for each page in PAGE.
        assertEquals(5, links.length);

        // With no browser the view says so and takes Agree away.
        links[0].onClick(text);
        assertEquals("未检测到可用浏览器，无法查看隐私协议内容", ShadowToast.getTextOfLatestToast());
        // Reads Agree as child 1 of the DualButtonBar.
        assertFalse(Host.find(consent.getWindow().getDecorView(), DualButtonBar.class).getChildAt(1).isClickable());

        // With a browser each link opens its page from privacy.json, in the span order.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        // An https VIEW filter on a registered activity lets the package manager resolve a browser
        // for the link intents.
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(browser, view);
        for (int i = 0; i < 5; i++) {
            links[i].onClick(text);
            // Each click starts a chooser wrapping a VIEW intent whose data is the page URL.
            Intent chooser = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(PAGES + PAGE[i] + ".html",
                    ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        }

        // The platform's page functions open the web dialog on the same pages.
        String[] function = {"openUserService", "openPrivacy", "openChildAgreement", "openThirdAgreement", "openPersonalListPrivacy"};
        for (int i = 0; i < 5; i++) {
            SdkApi.invoke("platform", function[i], new HashMap<String, Object>());
            // The page functions show their dialog through the main looper, so it is idled before
            // the dialog is read.
            ShadowLooper.idleMainLooper();
            Dialog dialog = Host.dialog();
            assertTrue(dialog instanceof AgreementDialog);
            WebView web = Host.find(dialog.getWindow().getDecorView(), WebView.class);
            assertEquals(PAGES + PAGE[i] + ".html", shadowOf(web).getLastLoadedUrl());
            // The toolbar is the web view's first sibling: a left group of back and forward and a
            // right group of reload and close, as the clicks below check.
            ViewGroup bar = (ViewGroup) ((ViewGroup) web.getParent()).getChildAt(0);
            ViewGroup left = (ViewGroup) bar.getChildAt(0);
            ViewGroup right = (ViewGroup) bar.getChildAt(1);
            ShadowWebView shadow = shadowOf(web);

            // A link inside the page is followed once; back, forward and reload act on the page.
            assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, PAGES + "next.html"));
            assertEquals(PAGES + "next.html", shadow.getLastLoadedUrl());
            // Two history entries give goBack and goForward a page to act on.
            shadow.pushEntryToHistory(PAGES + PAGE[i] + ".html");
            shadow.pushEntryToHistory(PAGES + "next.html");
            left.getChildAt(0).performClick();
            assertEquals(1, shadow.getGoBackInvocations());
            left.getChildAt(1).performClick();
            assertEquals(1, shadow.getGoForwardInvocations());
            right.getChildAt(0).performClick();
            assertEquals(1, shadow.getReloadInvocations());
            // The last button closes the dialog.
            right.getChildAt(1).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void buttonSelectorsShowTheDisabledImageOnlyWhenDisabled() {
        // Two distinct drawables, so getCurrent shows which state matched.
        ColorDrawable disabled = new ColorDrawable(1);
        GradientDrawable normal = new GradientDrawable();
        StateListDrawable[] selectors = {
                DrawableFactory.createSelectorDrawableWithStates(normal, null, null, disabled),
                DrawableFactory.createGradientSelectorDrawable(normal, null, null, disabled)};
        // Both factory methods get the same check.
        for (StateListDrawable selector : selectors) {
            selector.setState(new int[] {android.R.attr.state_enabled});
            assertSame(normal, selector.getCurrent());
            // An empty state set lacks state_enabled, so the disabled image is chosen.
            selector.setState(new int[] {});
            assertSame(disabled, selector.getCurrent());
        }
    }
}
