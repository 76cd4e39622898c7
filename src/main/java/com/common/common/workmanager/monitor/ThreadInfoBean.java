package com.common.common.workmanager.monitor;

/**
 * One sampled pool task: its name, its end time relative to the sample start and its run time,
 * both in milliseconds.
 */
public class ThreadInfoBean {

    public final String name;
    public final long theta;
    public final long span;

    public ThreadInfoBean(String name, long theta, long span) {
        this.name = name;
        this.theta = theta;
        this.span = span;
    }
}
