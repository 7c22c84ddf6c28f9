/*
 * Pairs a PollingRunnable with its fixed trigger delay and interval. The constructor and getters
 * are package-private, so only classes in the poll package create and read it.
 */
package com.elvano.su.platform.utils.poll;

import com.elvano.bcore.base.BCoreLog;

/** A polling runnable with its first delay and interval, in seconds. */
public class PollingTask {
    private final long trigger;
    private final long interval;
    private final PollingRunnable runnable;

    PollingTask(long trigger, long interval, PollingRunnable runnable) {
        this.trigger = trigger;
        this.interval = interval;
        this.runnable = runnable;
    }

    /** Runs the task; what it throws is logged, so that the scheduler keeps the task. */
    Runnable getTaskRunnable(final String type) {
        // Returns a new wrapper on each call; type only labels the log line.
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    BCoreLog.w(type + " task failed: " + e);
                }
            }
        };
    }

    long getTrigger() {
        return trigger;
    }

    long getInterval() {
        return interval;
    }

    PollingRunnable getPollingRunnable() {
        return runnable;
    }
}
