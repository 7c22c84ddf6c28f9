/*
 * Wraps a polling job so that each scheduled run calls execute until the run limit is reached.
 * After that, it asks PollingManager to remove the task under its name and then calls
 * maxCountOver. While stopped, runs return at once and are not counted.
 */
package com.elvano.su.platform.utils.poll;

public abstract class PollingRunnable implements Runnable {
    private int count = 0;
    private int maxCount = 5;
    private String name = "";
    private boolean isAlive = true;

    void setName(String name){
        this.name = name;
    }

    void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    void stop(){
        isAlive = false;
    }

    void restore(){
        isAlive = true;
    }

    @Override
    public void run(){
        if (!isAlive){
            return;
        }
        // A maxCount of 0 means the task runs without limit
        if (maxCount == 0) {
            execute();
            return;
        }
        // With the default limit of 5, runs one to five execute and count up. The sixth run
        // removes the task and reports the overrun instead.
        if (count < maxCount) {
            execute();
            ++count;
        } else {
            PollingManager.getInstance().removeTask(name);
            maxCountOver();
        }
    }

    public abstract void execute();

    public abstract void maxCountOver();
}
