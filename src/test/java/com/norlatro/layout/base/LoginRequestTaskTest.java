/*
 * Drives LoginRequestTask and BaseRequestTask against the test server with a Calls callback. Calls
 * replays scripted requests from doInBackground and records which of onSuccess or onError fired,
 * with what message and data. Each test first logs an account in through LoginManager and waits
 * until the session holds a fresh token. It then breaks the session by expiring, replacing or
 * dropping the token, or by cutting the network, and checks whether the task repeated the request,
 * logged in again or reported an error. UserSession, UserInfoStore and ChannelPrefs hold shared
 * state between steps, so the order of calls within a test matters.
 */
package com.norlatro.layout.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Loopers.await;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.bean.response.FloatInfoResponse;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.http.GsonHelper;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.manager.LoginManager;
import com.norlatro.layout.storage.ChannelPrefs;
import com.norlatro.layout.storage.UserInfoStore;
import com.norlatro.layout.storage.UserSession;
import com.norlatro.layout.task.LoginTaskRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import standin.MixApi;

/** Requests on the maker's server through LoginRequestTask and BaseRequestTask (job 4). */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestTaskTest {
    /**
     * Gson type for decoding float-info responses as a ResultWrapper of FloatInfoResponse; the
     * anonymous TypeToken subclass is what keeps the generic argument available at runtime.
     */
    private static final Type FLOAT_INFO = new TypeToken<ResultWrapper<FloatInfoResponse>>() {
    }.getType();

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        standin.Server.start();
        // A fresh activity for each test serves as the Context for the tasks, the stores and the
        // login.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void login(String account) throws InterruptedException {
        // Keeps the token held before this login, or null when logged out, so the wait below ends
        // only once a different token has arrived; logging the same account in twice would
        // otherwise satisfy isLogin at once.
        String before = MixSDK.isLogin() ? UserSession.getUserInfo().getAccessToken() : null;
        LoginManager.getInstance().login(activity, account, "pw");
        await(() -> MixSDK.isLogin() && !UserSession.getUserInfo().getAccessToken().equals(before));
    }

    /** Runs the requests in turn (one per call) and keeps what the callback is told. */
    private static class Calls implements RequestCallBack {
        /**
         * One scripted request; it may throw RequestFailedException as a real background request
         * does, which is how a failed first attempt reaches the task.
         */
        interface Request {
            Object run() throws RequestFailedException;
        }

        /**
         * Messages in the order the task reported them, prefixed with success: or error:, so a
         * test checks both which callback fired and that it fired only once.
         */
        final List<String> events = new ArrayList<>();
        final Request[] requests;
        Object data;
        /**
         * Number of doInBackground calls: 2 shows the task ran the request again after a failed
         * first attempt, and 0 shows it never ran it.
         */
        int made;

        Calls(Request... requests) {
            this.requests = requests;
        }

        public void onPreExecute() {
        }

        public Object doInBackground() throws RequestFailedException {
            // Runs the request at index made, then increments made; past the end it keeps reusing
            // the last one. With one request both calls run it, and with two the first call runs
            // requests[0] and every later call runs requests[1].
            return requests[Math.min(made++, requests.length - 1)].run();
        }

        public void onSuccess(String msg, Object data) {
            this.data = data;
            events.add("success:" + msg);
        }

        public void onError(String msg, Object data) {
            this.data = data;
            events.add("error:" + msg);
        }
    }

    private static Calls.Request floatInfo() {
        // Posts with the session's own account and token, so each run picks up whatever token
        // UserSession holds at that moment, including one renewed by a relogin.
        return () -> GsonHelper.postForSession(GsonHelper.FLOAT_INFO, FLOAT_INFO);
    }

    @Test
    public void expiredLoginLogsInAgainThenRepeatsOrAnswersTheLogin() throws Exception {
        login("acc10");
        String expired = UserSession.getUserInfo().getAccessToken();
        // The server now rejects acc10's current token, so the first floatInfo call fails and the
        // task must log in again before the second call succeeds.
        MixApi.expire("acc10");
        Calls calls = new Calls(floatInfo());
        new LoginRequestTask(activity, calls).execute();
        await(() -> !calls.events.isEmpty());
        assertEquals(List.of("success:ok"), calls.events);
        // Nine entries show the data is the decoded FloatInfoResponse of the second, successful
        // request, not the failed wrapper.
        assertEquals(9, ((FloatInfoResponse) calls.data).getFloatBallAnother().size());
        assertEquals(2, calls.made);
        String renewed = UserSession.getUserInfo().getAccessToken();
        assertNotEquals(expired, renewed);
        // The renewed token also reaches the stored account record, not only the in-memory
        // session.
        assertEquals(renewed, new UserInfoStore(activity).getUserInfoByAccount("acc10").getAccessToken());

        // Logged out, a token login with a stale token: the stored account logs in again, and
        // that login answers the token login (which alone would fail again).
        MixSDK.logoutAccount();
        new LoginTaskRunner().tokenLogin(activity, "stale", "", "acc10", "acc10", "token");
        await(() -> MixSDK.isLogin());
        assertEquals("acc10", UserSession.getUserInfo().getAccount());
        // A token different from renewed, with the password pw taken from the stored record, shows
        // a password login took place.
        assertNotEquals(renewed, UserSession.getUserInfo().getAccessToken());
        assertEquals("pw", UserSession.getUserInfo().getPassword());
    }

    @Test
    public void replacedTokenRepeatsOnlyWhenTheSessionHasANewerOne() throws Exception {
        login("acc4");
        String first = UserSession.getUserInfo().getAccessToken();
        login("acc4");
        // The first request sends the first login's token explicitly, which the second login
        // superseded; because the session holds a newer token, the task repeats, and floatInfo
        // sends the newer one.
        Calls calls = new Calls(() -> GsonHelper.post(GsonHelper.FLOAT_INFO, FLOAT_INFO, "account", "acc4", "accessToken", first), floatInfo());
        new LoginRequestTask(activity, calls).execute();
        await(() -> !calls.events.isEmpty());
        assertEquals(List.of("success:ok"), calls.events);
        assertEquals(2, calls.made);

        // Logged in elsewhere: the session's own token was replaced. The account logs out, with
        // the server's message and no callback.
        ChannelPrefs.getInstance(activity).saveBooleanKey(ChannelPrefs.isAutoLoginKey, true);
        // Logging acc4 in on the server directly, outside the session, replaces the token
        // UserSession still holds, so floatInfo fails with no newer token to repeat with.
        GsonHelper.post(GsonHelper.LOGIN, ResultWrapper.class, "account", "acc4", "password", "pw");
        Calls replaced = new Calls(floatInfo());
        new LoginRequestTask(activity, replaced).execute();
        await(() -> !MixSDK.isLogin());
        // The toast is posted to the main looper, so it is idled before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号已在别处登录", ShadowToast.getTextOfLatestToast());
        // The default true passed to loadBooleanKey means false can only come from the cleared
        // stored flag.
        assertFalse(ChannelPrefs.getInstance(activity).loadBooleanKey(ChannelPrefs.isAutoLoginKey, true));
        assertEquals(List.of(), replaced.events);
    }

    @Test
    public void failuresReachTheCallbackWithTheirMessage() throws Exception {
        login("acc2");
        // Logging out leaves acc2 stored but the session empty, so floatInfo has no token to send
        // and the server refuses.
        MixSDK.logoutAccount();
        Calls refused = new Calls(floatInfo());
        new LoginRequestTask(activity, refused).execute();
        await(() -> !refused.events.isEmpty());
        assertEquals(List.of("error:请先登录"), refused.events);
        // The error callback receives the server's wrapper, whose state 1 marks the refusal.
        assertEquals("1", ((ResultWrapper<?>) refused.data).getState());

        // BaseRequestTask: the state it requires, and no response with an error.
        Calls base = new Calls(floatInfo());
        // Requiring state 0 makes the refused response, with state 1, an error; BaseRequestTask
        // then passes null data instead of the wrapper.
        new BaseRequestTask(activity, base) {
            public String getRequiredState() {
                return "0";
            }
        }.execute();
        await(() -> !base.events.isEmpty());
        assertEquals(List.of("error:请先登录"), base.events);
        assertNull(base.data);

        // With no active network info the task reports the offline message before any request
        // runs, so made stays 0.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Calls offline = new Calls(floatInfo());
        new LoginRequestTask(activity, offline).execute();
        await(() -> !offline.events.isEmpty());
        assertEquals(List.of("error:(MixSDK)您的网络未连接，请先连接网络"), offline.events);
        assertEquals(0, offline.made);
    }
}
