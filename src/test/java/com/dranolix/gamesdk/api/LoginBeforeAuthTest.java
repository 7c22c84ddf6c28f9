/*
 * Checks that OUniApi.login, called after onCreate but with no auth, gives the game exactly one
 * onLoginFailed. It runs under Robolectric with OUniApplication and runs the main looper until the
 * callback records something.
 */
package com.dranolix.gamesdk.api;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dranolix.gamesdk.callback.OUniLoginCallBack;
import com.dranolix.gamesdk.model.params.OUniUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import testing.Loopers;

/** A login before auth; in a class of its own, as no auth may have run in its JVM. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OUniApplication.class)
public class LoginBeforeAuthTest {

    @Test
    public void loginBeforeAuthReportsTheFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OUniApi.onCreate(activity);
        final List<String> events = new ArrayList<>();
        OUniApi.login(activity, new OUniLoginCallBack() {
            public void onLoginSuccess(OUniUserInfo info) { events.add("login"); }
            public void onLoginFailed() { events.add("loginFailed"); }
            public void onLoginCanceled() { events.add("loginCanceled"); }
        });
        // Waits until any event is recorded, whichever kind arrives first.
        Loopers.await(() -> !events.isEmpty());
        // The list must hold only loginFailed, so a success or cancel recorded by then fails the
        // test.
        assertEquals(List.of("loginFailed"), events);
    }
}
