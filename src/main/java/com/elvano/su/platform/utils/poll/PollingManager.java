/*
 * Creates, on first use, one process-wide facade over a single PollingThread. Every method passes
 * the task name through to that thread, so tasks are known only by name.
 */
package com.elvano.su.platform.utils.poll;

/** The process's polling tasks by name, on one polling thread. */
public class PollingManager {
    private static PollingManager instance;
    private final PollingThread thread = new PollingThread();

    public static synchronized PollingManager getInstance() {
        if (instance == null) {
            instance = new PollingManager();
        }
        return instance;
    }

    /**
     * Schedules the runnable under this name after trigger seconds, every interval seconds, at most
     * maxCount times (0: without limit); a task of the same name is replaced.
     */
    public void addTask(String name, long trigger, long interval, int maxCount, PollingRunnable runnable) {
        // Removes any earlier task under this name before adding the new one, and gives the
        // runnable its name and count limit so it carries them itself.
        thread.removeTask(name);
        runnable.setName(name);
        runnable.setMaxCount(maxCount);
        thread.addTask(name, new PollingTask(trigger, interval, runnable));
    }

    public boolean removeTask(String name) {
        return thread.removeTask(name);
    }

    /**
     * stopTask and restoreTask pass the name on unchanged; only removeTask returns the thread's
     * answer.
     */
    public void stopTask(String name) {
        thread.stopTask(name);
    }

    public void restoreTask(String name) {
        thread.restoreTask(name);
    }
}
