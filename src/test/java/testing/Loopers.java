/*
 * Lets a test wait for work posted to the main looper: await drains Robolectric's main looper and
 * sleeps 10 ms a round, for up to 1000 rounds (about 10 seconds plus run time), then asserts the
 * condition.
 */
package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** For tests: runs the main looper until a condition holds (answers from the servers come on it). */
public class Loopers {

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition that became true in the last round
        // still passes and a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }
}
