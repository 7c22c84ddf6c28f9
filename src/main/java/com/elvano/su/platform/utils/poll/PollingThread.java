/*
 * Keeps named polling tasks on one shared single-thread scheduled executor, so all tasks run on
 * the same thread and a slow one delays the rest. addTask schedules the task's runnable with a
 * fixed delay in seconds, using the trigger as the initial delay, and records both the future and
 * the task under the name. removeTask cancels and forgets both. stopTask and restoreTask only
 * toggle the task's runnable, so its schedule keeps firing and each run returns early.
 */
package com.elvano.su.platform.utils.poll;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PollingThread {

    private static final String TYPE = "PollingThread";

    private ScheduledExecutorService scheduledExecutorService;

    private Map<String, ScheduledFuture> scheduledFutureMap;
    private Map<String, PollingTask> taskMap;

    PollingThread() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledFutureMap = new ConcurrentHashMap<>();
        taskMap = new ConcurrentHashMap<>();
    }

    public void addTask(String name, PollingTask task) {
        ScheduledFuture scheduledFuture =
                scheduledExecutorService.scheduleWithFixedDelay(task.getTaskRunnable(TYPE), task.getTrigger(),
                        task.getInterval(), TimeUnit.SECONDS);
        scheduledFutureMap.put(name, scheduledFuture);
        taskMap.put(name, task);
    }

    public void removeAllTask() {
        if (taskMap != null && !taskMap.isEmpty()) {
            // Removing entries while iterating is allowed here because ConcurrentHashMap iterators
            // are weakly consistent and do not throw.
            for (Map.Entry<String, PollingTask> entry : taskMap.entrySet()) {
                String key = entry.getKey();
                removeTask(key);
            }
        }
    }

    public boolean removeTask(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        taskMap.remove(name);
        ScheduledFuture scheduledFuture = scheduledFutureMap.remove(name);
        if (scheduledFuture != null){
            // Passing true also interrupts the runnable if it is executing at that moment, and a
            // cancelled periodic future never runs again.
            scheduledFuture.cancel(true);
        }
        return true;
    }


    public void stopTask(String name){
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!taskMap.containsKey(name)){
            return;
        }
        PollingTask pollingTask = taskMap.get(name);
        // Only the alive flag changes; the scheduled future keeps its place, so restoreTask can
        // resume the same schedule.
        PollingRunnable pollingRunnable = pollingTask.getPollingRunnable();
        if (pollingRunnable != null){
            pollingRunnable.stop();
        }
    }

    public void restoreTask(String name){
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!taskMap.containsKey(name)){
            return;
        }
        PollingTask pollingTask = taskMap.get(name);
        PollingRunnable pollingRunnable = pollingTask.getPollingRunnable();
        if (pollingRunnable != null){
            pollingRunnable.restore();
        }

    }


}
