/*
 * Runs a test action under a temporary security manager that records the code passed to
 * System.exit and refuses the exit by throwing, so the JVM keeps running and the test can read the
 * status.
 */
package testing;

import java.security.Permission;

/** For tests: catches the System.exit that a channel's exit makes. */
public class Exits {

    /** What the test does that may exit. */
    public interface Action {
        void run() throws Exception;
    }

    /**
     * The status that the action exits with, also when a caller on the way swallows the refused
     * exit; fails when it does not exit.
     */
    public static int statusOf(Action action) throws Exception {
        // One-slot array because the anonymous manager can only capture effectively final locals;
        // null here means no exit was attempted.
        final Integer[] status = {null};
        SecurityManager manager = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other permission is allowed, so the action can run and the later
            // setSecurityManager call that restores the old manager is not refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException(String.valueOf(code));
            }
        });
        try {
            action.run();
        } catch (SecurityException exited) {
            // refused, as recorded
        } finally {
            // Restored in finally so that an action that fails does not leave the exit-refusing
            // manager in place for later tests.
            System.setSecurityManager(manager);
        }
        if (status[0] == null) {
            throw new AssertionError("the game should have exited");
        }
        return status[0];
    }
}
