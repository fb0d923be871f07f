/*
 * A Runnable that carries a fixed delay, which LooperManager reads when it posts the task.
 */
package com.baidu.mapframework.nirvana.looper;

/**
 * A task that LooperManager runs on the main thread, after its delay in milliseconds.
 */
public abstract class LooperTask implements Runnable {
    private final long delay;

    public LooperTask() {
        // With no argument the delay is 0, so the task is posted with no wait.
        this(0);
    }

    public LooperTask(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }
}
