/*
 * Runs a task repeatedly on its own HandlerThread: immediately on start, every 30 minutes after a
 * success, and with 5-second retries after a failure. Every step is a message to SchedulerHandler.
 * TASK runs the task; a success posts RESULT, which notifies the listener and schedules the next
 * TASK. A failed result, or an interrupted, timed-out or execution exception, posts DELAY, which
 * counts a retry and runs the task again. Any other exception stops the scheduler. Listener
 * callbacks other than onStart run on the scheduler thread.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * 定时任务调度器，失败时重试
 */
class OcTaskScheduler {

    private final HandlerThread thread;
    private Handler handler;
    private final Task2 task;
    private Listener listener;

    /**
     * Counts DELAY messages since the last success, start or give-up; each of those resets it to
     * 0.
     */
    private int retryCount = 0;


    private boolean running = false;

    /**
     * True only while task.run is executing on the scheduler thread.
     */
    private boolean executing = false;

    public OcTaskScheduler(Task2 task) {
        this.task = task;
        thread = new HandlerThread("OCTaskScheduler");
        thread.start();
        handler = new SchedulerHandler(thread.getLooper());
    }

    public boolean isExecuting() {
        return executing;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void start() {
        if (running) {
            return; // 已启动不重复
        }
        running = true;
        retryCount = 0;

        if (listener != null) {
            listener.onStart();
        }

        // 立即执行第一轮
        handler.sendEmptyMessage(SchedulerHandler.TASK_MSG_WHAT);
    }

    public void stop() {
        running = false;
        // Pending rounds and retries are discarded, and handleMessage ignores anything that still
        // arrives. The looper thread is kept, so start can resume with a fresh count.
        handler.removeCallbacksAndMessages(null);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onRetry(int retry);

        void onMaxRetry();

        void onResult(TaskResult result);

        void onStart();
    }

    private class SchedulerHandler extends Handler {
        public static final int TASK_MSG_WHAT = 1;
        public static final int DELAY_MSG_WHAT = 2;
        public static final int RESULT_MSG_WHAT = 3;

        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        private void runTask() {
            try {
                // 标记正在执行
                executing = true;

                TaskResult result = task.run();
                //发送结果消息
                if (result.success) {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = RESULT_MSG_WHAT;
                    sendMessage(msg);
                    return;
                } else {
                    //移除补发消息,增加补发消息，延时5s
                    removeMessages(DELAY_MSG_WHAT);
                    sendEmptyMessageDelayed(DELAY_MSG_WHAT, 5000L);
                }

            } catch (InterruptedException | TimeoutException | java.util.concurrent.ExecutionException e) {
                scheduleRetry(e);
                return;

            } catch (Exception e) {
                ConfigLog.error("同步程序异常，err:" + e.getMessage());
                // stop clears every queued message, so there is no retry and no next round until
                // start is called again.
                stop();

            } finally {
                // 清除执行标志
                executing = false;
            }
        }

        private void scheduleRetry(Exception e) {
            removeMessages(DELAY_MSG_WHAT);
            // 准备重试
            ConfigLog.error("任务执行异常，准备重试, error:" + e.getMessage());
            sendEmptyMessageDelayed(DELAY_MSG_WHAT, 5000L);
        }

        @Override
        public void handleMessage(Message msg) {
            if (!running) {
                return;
            }

            switch (msg.what) {
                case TASK_MSG_WHAT:
                    runTask();
                    break;

                case DELAY_MSG_WHAT:
                    retryCount++;
                    // Example: DELAYs 1 to 9 call onRetry and run the task again. The 10th, about
                    // 50 s of delays after the first failure plus run time, calls onMaxRetry and
                    // waits 1800000 ms before a fresh round.
                    if (retryCount >= 10) {
                        if (listener != null) {
                            listener.onMaxRetry();
                        }
                        // 重置次数
                        retryCount = 0;

                        // 直接调度下一轮
                        removeMessages(TASK_MSG_WHAT);
                        sendEmptyMessageDelayed(TASK_MSG_WHAT, 30 * 60 * 1000);
                        return;
                    }

                    if (listener != null) {
                        listener.onRetry(retryCount);
                    }
                    runTask();
                    break;

                case RESULT_MSG_WHAT:
                    retryCount = 0;
                    if (listener != null) {
                        TaskResult result = null;
                        Object obj = msg.obj;
                        if (obj instanceof TaskResult) {
                            result = (TaskResult) obj;
                        }
                        listener.onResult(result);
                    }
                    // 直接调度下一轮
                    removeMessages(TASK_MSG_WHAT);
                    sendEmptyMessageDelayed(TASK_MSG_WHAT, 30 * 60 * 1000);
                    break;
            }
        }
    }

    /**
     * success in the returned TaskResult chooses the RESULT path or the retry path; a thrown
     * exception is classified as described in runTask.
     */
    public interface Task2 {
        // 执行一次任务
        TaskResult run() throws Exception;
    }
}
