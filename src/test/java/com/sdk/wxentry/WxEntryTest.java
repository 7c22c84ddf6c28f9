/*
 * Delivers WeChat responses to the two exported entry activities the way WeChat starts them.
 * Before each test, `setUp` puts a `Channel` into `MainSDK`'s static channel field, and that
 * subclass records every handed-on result in `heard`. `deliver` checks the entry is exported,
 * serializes the response into the intent extras, creates the activity through the default
 * `AppComponentFactory`, runs it, and expects it to finish itself. The tests show the app entry
 * hands sign-ins on as login and drops pay and share answers. The SDK entry hands sign-ins on as
 * auth and passes pay and share on.
 */
package com.sdk.wxentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.lanritra.basicprj.main.MainSDK;
import com.lanritra.libs_channel.ChannelSDK;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** WeChat's answers delivered to the two entry activities, as WeChat starts them (job 3). */
@RunWith(RobolectricTestRunner.class)
public class WxEntryTest {

    /**
     * The app's entry, named by class name only, as the manifest declares it.
     */
    private static final String APP_ENTRY = "com.yl.snsgzl.yuanzhi.wxapi.WXEntryActivity";

    /**
     * Recorded in call order; the assertions compare the whole list.
     */
    private final List<String> heard = new ArrayList<>();

    /** The channel that MainSDK loads, hearing what the entries hand on. */
    public class Channel extends ChannelSDK {
        /**
         * Each handler formats its arguments into one string, so a null code shows as "null".
         */
        public void authWechatResult(String code, String state, int type) { heard.add("auth " + code + " " + state + " " + type); }
        public void loginWechatResult(String code, String state, int type) { heard.add("login " + code + " " + state + " " + type); }
        public void payResultFromWechat(int resultCode) { heard.add("pay " + resultCode); }
        public void wechatShareResult(int errorCode) { heard.add("share " + errorCode); }
    }

    @Before
    public void setUp() throws Exception {
        // The field is static (set with a null target) and private, so reflection replaces it
        // before each test.
        Field channel = MainSDK.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, new Channel());
    }

    /** WeChat starts the entry, found through the manifest, with its answer in the extras. */
    private Activity deliver(String entry, BaseResp resp) throws Exception {
        ComponentName component = new ComponentName(RuntimeEnvironment.getApplication(), entry);
        // The manifest must export the entry, or WeChat could not start it.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).exported);
        Bundle extras = new Bundle();
        // The response writes itself into the extras as WeChat would send it.
        resp.toBundle(extras);
        Intent intent = new Intent().setComponent(component).putExtras(extras);
        // Android makes the activity as its default factory does (the public constructor), then runs it.
        Activity activity = new AppComponentFactory().instantiateActivity(getClass().getClassLoader(), entry, intent);
        // `setup()` runs create, start and resume; the entry must finish itself during them.
        ActivityController.of(activity, intent).setup();
        assertTrue(activity.isFinishing());
        return activity;
    }

    private static SendAuth.Resp signIn(String code, String state, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void signInAnswerReachesEachEntrysHandlerWithCodeAndState() throws Exception {
        // The app entry turns a sign-in into a login result, while the SDK entry turns it into an
        // auth result.
        deliver(APP_ENTRY, signIn("c-1", "login-7", 0));
        deliver(WxEntryActivity.class.getName(), signIn("c-2", "bind-8", 0));
        // A cancelled sign-in (errCode -2, null code) is still handed on as an auth result, with
        // code and error unchanged.
        deliver(WxEntryActivity.class.getName(), signIn(null, "bind-9", -2));
        assertEquals(List.of("login c-1 login-7 0", "auth c-2 bind-8 0", "auth null bind-9 -2"), heard);
    }

    @Test
    public void otherAnswersGoOnFromTheSdkEntryAndAreDroppedByTheAppEntry() throws Exception {
        // A fresh PayResp keeps the default errCode of 0, which the SDK entry hands on as "pay 0".
        PayResp paid = new PayResp();
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = -2;
        deliver(APP_ENTRY, paid);
        deliver(APP_ENTRY, shared);
        // The app entry hands neither pay nor share on.
        assertEquals(List.of(), heard);

        deliver(WxEntryActivity.class.getName(), paid);
        deliver(WxEntryActivity.class.getName(), shared);
        assertEquals(List.of("pay 0", "share -2"), heard);
    }
}
