package testing;

import java.security.Permission;

/** For tests: catches the System.exit that a channel's exit makes. */
public class Exits {

    /** The status that the action exits with; fails when it does not exit. */
    public static int statusOf(Runnable action) {
        SecurityManager manager = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException(String.valueOf(status));
            }
        });
        try {
            action.run();
            throw new AssertionError("the game should have exited");
        } catch (SecurityException exited) {
            return Integer.parseInt(exited.getMessage());
        } finally {
            System.setSecurityManager(manager);
        }
    }
}
