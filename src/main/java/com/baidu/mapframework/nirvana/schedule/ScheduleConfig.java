/*
 * An immutable flag built only by the two factories, forData giving false and forSetupData true,
 * and passed with tasks such as JSON answers to LooperManager.
 */
package com.baidu.mapframework.nirvana.schedule;

/**
 * How a task is scheduled: data work, or setup work that runs ahead of data work.
 */
public class ScheduleConfig {
    private final boolean setup;

    private ScheduleConfig(boolean setup) {
        this.setup = setup;
    }

    public static ScheduleConfig forData() {
        return new ScheduleConfig(false);
    }

    public static ScheduleConfig forSetupData() {
        return new ScheduleConfig(true);
    }

    public boolean isSetup() {
        return setup;
    }
}
