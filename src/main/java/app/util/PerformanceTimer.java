/*
 * Process-wide timing registry that stores millisecond timestamps by event name. startTimer or
 * recordTime stores a timestamp. stopTimer measures the time since it, reports a positive duration
 * as a dbt_performance event and removes the entry. getDurationBetween compares two stored
 * timestamps and removes neither. Only getInstance creates the map, so every method must be
 * reached through the instance it returns.
 */
package app.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class PerformanceTimer {
    private static PerformanceTimer instance;

    private PerformanceTimer() {}

    /**
     * synchronized so concurrent first calls build a single instance, and its map exists before
     * the instance is returned.
     */
    public static synchronized PerformanceTimer getInstance() {
        if (instance == null) {
            instance = new PerformanceTimer();
            instance.initTimers();
        }
        return instance;
    }


    /**
     * ConcurrentHashMap lets several threads start and stop timers on the shared instance; it
     * rejects null keys, so getElapsed and getDurationBetween throw NullPointerException for a
     * null name.
     */
    ConcurrentHashMap<String, Long> timers;

    /**
     * Calling this again replaces the map and drops every running timer.
     */
    public void initTimers() {
        timers = new ConcurrentHashMap<>();
    }

    public void startTimer(String eventName) {
        if (!TextUtils.isEmpty(eventName)){
            timers.put(eventName, System.currentTimeMillis());
        }
    }

    /**
     * Returns null when the event was never started, when less than one millisecond has passed
     * (elapsed 0), or when the clock has moved backwards.
     */
    public Long getElapsed(String eventName) {
        Long start = timers.get(eventName);
        if (start != null){
            long end = System.currentTimeMillis();
            long elapsed = end - start;
            if (elapsed > 0) {
                return elapsed;
            }
        }
        return null;
    }

    public void stopTimer(String eventName) {
        // An entry is removed even when its elapsed time is null, so a zero-length timing is
        // discarded without a report.
        if (!TextUtils.isEmpty(eventName) && timers.containsKey(eventName)){
            Long elapsedTime = getElapsed(eventName);
            if (elapsedTime != null && elapsedTime > 0){
                HashMap<String, Object> map = new HashMap<>();
                map.put("name",eventName);
                map.put("_duration_ms", elapsedTime);
                // Example: started at 1000 and stopped at 1250, it reports name and _duration_ms
                // 250.
                EventReporter.report("dbt_performance", map, 1);
            }
            timers.remove(eventName);
        }
    }

    /**
     * 计算两个事件之间的耗时
     * @param startEventName 开始事件名称
     * @param endEventName 结束事件名称
     * @return 如果两个事件都存在则返回时间差，否则返回null
     */
    public Long getDurationBetween(String startEventName, String endEventName) {
        // Example: start 5000 and end 4200 give -800, returned as 800, so argument order does not
        // matter; equal timestamps give 0.
        if (timers.containsKey(startEventName) && timers.containsKey(endEventName)) {
            long startTime = timers.get(startEventName);
            long endTime = timers.get(endEventName);
            long duration = endTime - startTime;
            // 确保返回非负值
            return duration > 0 ? duration : -duration;
        }
        return null;
    }

    /**
     * Stores a timestamp taken elsewhere, which can then act as the start for stopTimer or as
     * either end for getDurationBetween.
     */
    public void recordTime(String name, long time) {
        if (!TextUtils.isEmpty(name)){
            timers.put(name,time);
        }
    }

}
