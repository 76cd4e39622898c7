/*
 * Counts the seconds the app spends in the foreground and persists the running total under
 * "liveTime" in shared preferences. init starts a scheduler that runs TimeTickTask at once and
 * then every 20 s. Each tick adds the seconds since the last recorded time, saves the total and
 * notifies the TimeListener objects. onAppBackground records the partial interval and cancels the
 * periodic run, and onAppForeground resets the start time and reschedules it after 20 s. Recording
 * and addListener both synchronize on the agent instance.
 */
package app.util;

import android.os.SystemClock;

import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**计算用户在线时间**/
public class OnlineTimeAgent {
    /**------public------**/
    /**
     * 初始化
     */
    public void init() {
        // Until init has run, timeTickTask is null, so the foreground, background and stopTiming
        // calls do nothing.
        getInstance().startTimer();
    }

    /**
     * 游戏切换至前台
     */
    public void onAppForeground() {
        // Acts only after a background call, so repeated foreground notifications never schedule a
        // second periodic run.
        if(timeTickTask != null && inBackground) {
            Logger.LogD("COM-OnlineTimeAgent","触发前台");
            timeTickTask.resumeTicking();
            inBackground = false;
        }
    }

    /**
     * 游戏切换至后台
     */
    public void onAppBackground() {
        // A repeated call records only the seconds since the previous one. Cancelling an already
        // cancelled future has no effect.
        if(timeTickTask != null) {
            Logger.LogD("COM-OnlineTimeAgent","触发后台");
            timeTickTask.stopTicking();
            inBackground = true;
        }
    }

    /**
     * 手动结算一次在线时长
     */
    public void stopTiming() {
        // Records the interval up to now without touching the schedule, so the next tick counts
        // from this point.
        if(timeTickTask != null) {
            Logger.LogD("COM-OnlineTimeAgent","触发结束");
            timeTickTask.tick();
        }
    }

    /**
     * Null listeners are ignored, while duplicates are kept and notified twice. The list is
     * created lazily with capacity 2.
     */
    public synchronized void addListener(TimeListener listener){
        if(listener == null){
            return;
        }

        if(listeners == null ){
            listeners = new ArrayList<TimeListener>(2);
        }

        listeners.add(listener);
    }

    public String getLiveTime(){
       // Returns the saved total in seconds as a string, or "0" before anything has been saved.
       return SharedPreferencesUtil.getInstance().getString( UserAppHelper.getApplication(),KEY_LIVE_TIME,"0");
    }

    /**-----private------**/
    private boolean inBackground = false;

    /**
     * 20 * 1000 = 20000 ms. It is both the tick period and the delay before ticking resumes after
     * returning to the foreground.
     */
    private static final long APP_COUNT_INTERVAL = 20 * 1000;
    private static final String KEY_LIVE_TIME = "liveTime";
    private TimeTickTask timeTickTask;
    private ScheduledExecutorService scheduler;
    private ScheduledFuture<?> future;
    private List<TimeListener> listeners;
    private OnlineTimeAgent() {

    }

    /**
     * Keeps the future so stopTicking can cancel this run. The first execution comes after period
     * ms, then one every 20000 ms.
     */
    private void scheduleTask(long period) {
         future = scheduler.scheduleAtFixedRate(timeTickTask, period , APP_COUNT_INTERVAL, TimeUnit.MILLISECONDS);
    }

    private void startTimer() {
        // The saved total is read before the task is built, so counting continues from earlier
        // sessions.
        String liveTime = getLiveTime();
        scheduler = ThreadPools.newScheduledExecutor("cmwm-OnlineTimeAgentThreadPool");
        timeTickTask = new TimeTickTask(liveTime);
        scheduleTask(0);
    }

    private static volatile OnlineTimeAgent instance;

    /**
     * Double-checked locking on the class, with the volatile field ensuring a fully built instance
     * is seen.
     */
    public static OnlineTimeAgent getInstance() {
        if (instance == null) {
            synchronized (OnlineTimeAgent.class) {
                if (instance == null)
                    instance = new OnlineTimeAgent();
            }
        }
        return instance;
    }

    /**
     * totalLiveTime is in seconds. lastTickTime is an elapsedRealtime reading in milliseconds that
     * marks where the next interval starts.
     */
    private  class TimeTickTask extends TimerTask {
        private long totalLiveTime;
        private long lastTickTime;
        private boolean isFirstRun;

        private TimeTickTask(String time) {
            // Starts from the persisted total, converted by ConfigParser.getLongValue with 0L as
            // its default argument.
            this.totalLiveTime = ConfigParser.getLongValue( time, 0L);
            isFirstRun = true;
            // elapsedRealtime counts since boot, including sleep, so changes to the wall clock do
            // not skew intervals.
            lastTickTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void run() {
            try {
                Logger.LogD("COM-OnlineTimeAgent","定时器轮询开始");
                       // When isAppInBackground() is true the tick is skipped and lastTickTime is left
                       // alone, so the next recorded tick adds the skipped span.
                       if (UserAppHelper.isAppInBackground()) {
                           Logger.LogD("COM-OnlineTimeAgent","应用在后台结束此次轮询,isFirstOnce:" + isFirstRun);
                           return;
                       }
                       else {
                               // The first run fires immediately at init and records nothing.
                               // Because lastTickTime is not reset here, the next tick counts from
                               // construction.
                               if (isFirstRun) {
                                   isFirstRun = false;
                                   Logger.LogD("COM-OnlineTimeAgent","第一次运行，获取上次在线时长（秒）：" + totalLiveTime);
                               } else {
                                   recordLiveTime();
                               }
                       }

            } catch (Exception e) {
                // Catching here matters, because an exception escaping a scheduleAtFixedRate task
                // would suppress all later runs.
                Logger.LogD("COM-OnlineTimeAgent","定时器出现异常" + e.getMessage());
            }

        }

        /**
         * The start time is reset so time spent in the background is not counted. The new periodic
         * run ticks first 20 s later.
         */
        public void resumeTicking() {
            resetStartTime();
            scheduleTask(APP_COUNT_INTERVAL);
        }

        /**
         * Records the partial interval before cancelling, so the time since the last tick is kept.
         */
        public void stopTicking() {
            recordLiveTime();
            cancelFuture();
        }

        public void tick() {
            recordLiveTime();
        }


        public void resetStartTime() {
            synchronized (OnlineTimeAgent.this) {
                lastTickTime = SystemClock.elapsedRealtime();
            }
        }

        /**
         * Narrows the whole-second count to int for adding and for listeners.
         */
        private int computeDelta() {
            long delta = elapsedSeconds();
            return (int) delta;
        }


        /**
         * elapsedSeconds has already moved lastTickTime to now even when the delta is 0, so a
         * sub-second span is dropped rather than carried over.
         */
        private void recordLiveTime() {
            synchronized (OnlineTimeAgent.this) {
            int deltaTime = computeDelta();
            if (deltaTime <= 0) {
                return;
            }
            totalLiveTime += deltaTime;

            Logger.LogD("COM-OnlineTimeAgent","总在线时间：" + totalLiveTime + " ,获取时间区间:" + deltaTime);
            SharedPreferencesUtil.getInstance().setString( UserAppHelper.getApplication(),KEY_LIVE_TIME,""+totalLiveTime);

            // Listeners run while the lock is held, on the calling thread. That is the scheduler
            // thread for ticks and the caller's thread for stopTicking and tick.
            if(listeners != null && !listeners.isEmpty()){
                for (TimeListener listener : listeners) {
                    if(listener != null){
                        listener.onTimeUpdate(totalLiveTime,deltaTime);
                    }
                }
            }
            }
        }


        private long elapsedSeconds() {
            long elapsed = SystemClock.elapsedRealtime();

            // Integer division with 10 ms of slack: 19995 ms gives 20, 995 ms gives 1, and 980 ms
            // gives 0.
            long elapsedSeconds = (elapsed - lastTickTime + 10L) / 1000;
            Logger.LogD("COM-OnlineTimeAgent","获取时间区间getDu:" + elapsedSeconds);
            resetStartTime();
            return elapsedSeconds;
        }
    }



    /**
     * cancel(false) lets a tick already running finish, but stops further runs.
     */
    private void cancelFuture() {
        if(future != null) {
            future.cancel(false);
        }
    }
}
