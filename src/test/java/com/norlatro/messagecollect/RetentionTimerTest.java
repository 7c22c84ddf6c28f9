/*
 * Exercises the retention timer that CollectTimerReceiver runs once OUniApi's auth has finished
 * the init. tick broadcasts ACTION_TIME_TICK and idles the main looper to deliver it. roundFrom
 * stores a chosen first-activation time, sends ten ticks and returns what the collector was told
 * during them. The test then moves the first activation back through each stay band and past sixty
 * days, checking each report and that the timer stops.
 */
package com.norlatro.messagecollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dranolix.gamesdk.api.OUniApi;
import com.dranolix.gamesdk.callback.OUniAuthCallBack;
import com.norlatro.messagecollect.collect.KeptCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** The retention timer that the OUni init starts, on the clock's minute ticks (job 2). */
@RunWith(RobolectricTestRunner.class)
public class RetentionTimerTest {

    /**
     * Millisecond constants for the offsets below; DAY is 86,400,000.
     */
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    private Activity activity;

    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        }
        // Broadcasts are delivered only when the main looper idles, so every tick of a batch
        // arrives here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CollectSharedPreferences prefs() {
        return CollectSharedPreferences.getInstance(activity);
    }

    /** Ten ticks (one read of the time) with this first activation: what the collector was told. */
    private List<String> roundFrom(long firstActivation) {
        // Overwriting the stored first activation fixes the age measured on the round's tenth
        // tick.
        prefs().saveLongKey(CollectSharedPreferences.APP_ACTIVE_FIRST_TIME, firstActivation);
        int told = KeptCollector.TOLD.size();
        tick(9);
        // Nine ticks leave TOLD unchanged; only the tenth tick reports.
        assertEquals(told, KeptCollector.TOLD.size());
        tick(1);
        // A live view of the entries this round added, compared before the next round appends
        // more.
        return KeptCollector.TOLD.subList(told, KeptCollector.TOLD.size());
    }

    @Test
    public void ticksStoreFirstActivationThenReportNextDayAndBandsUntilSixtyDays() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OUniApi.onCreate(activity);
        OUniApi.auth(activity, null, new OUniAuthCallBack() {
            public void onAuthSuccess() { }
            public void onAuthFailed() { }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The idled auth result has registered the tick receiver.
        assertTrue(CollectTimerReceiver.hasRegisterReceiver());

        // The first tick reads MixSDK's time and only stores it as the first activation.
        int told = KeptCollector.TOLD.size();
        long before = System.currentTimeMillis();
        tick(1);
        long first = prefs().loadLongKey(CollectSharedPreferences.APP_ACTIVE_FIRST_TIME, 0);
        // The stored first activation lies between the times read before and after the tick.
        assertTrue(first >= before && first <= System.currentTimeMillis());
        assertEquals(told, KeptCollector.TOLD.size());

        // Within 24 h: next-day only when the day changed since then.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Midnight today is within 24 hours and on the same day, so nothing is reported; one
        // millisecond earlier falls on yesterday, giving next-day.
        assertEquals(List.of(), roundFrom(midnight.getTimeInMillis()));
        assertEquals(List.of("DouYinCollector onNextDayStay"), roundFrom(midnight.getTimeInMillis() - 1));
        // A first activation not before now reports nothing.
        assertEquals(List.of(), roundFrom(System.currentTimeMillis() + HOUR));

        // Later, only the highest band reached.
        long[] since = {DAY + HOUR, 2 * DAY + HOUR, 3 * DAY + HOUR, 4 * DAY + HOUR, 5 * DAY + HOUR, 6 * DAY + HOUR,
                7 * DAY + HOUR, 14 * DAY + HOUR, 30 * DAY + HOUR};
        // band[i] is the report for since[i]; each offset is an hour past its threshold, so 7 *
        // DAY + HOUR gives onWeekStay and not on6dayStay, as only the highest band reached is
        // told.
        String[] band = {"on24hStay", "on2dayStay", "on3dayStay", "on4dayStay", "on5dayStay", "on6dayStay",
                "onWeekStay", "on14dayStay", "on30dayStay"};
        for (int i = 0; i < since.length; i++) {
            // Each round measures from now minus the offset, so the age is the offset plus the few
            // milliseconds the ticks take.
            assertEquals(List.of("DouYinCollector " + band[i]), roundFrom(System.currentTimeMillis() - since[i]));
        }

        // After 60 days the timer stops: no more reports.
        assertEquals(List.of(), roundFrom(System.currentTimeMillis() - 60 * DAY - HOUR));
        // Past sixty days the receiver is unregistered, so a later 30-day round, which would give
        // on30dayStay, reports nothing.
        assertFalse(CollectTimerReceiver.hasRegisterReceiver());
        assertEquals(List.of(), roundFrom(System.currentTimeMillis() - 30 * DAY - HOUR));
    }
}
