/*
 * Thread pool that times each task while CmWorkManager.sampleHit is true. beforeExecute stores a
 * start time and a name (NamedRunnable.name or toString()) in thread locals. afterExecute then
 * appends a ThreadInfoBean to a lazily created list, holding that name, the time since
 * CmWorkManager.lastSampleTime and the task's run time. shutdown and terminated are overridden
 * with empty bodies.
 */
package app.util;

import com.common.common.workmanager.monitor.ThreadInfoBean;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TimedThreadPoolExecutor extends ThreadPoolExecutor {

    private ArrayList<ThreadInfoBean> taskInfoList;

    /**
     * Thread-local because beforeExecute and afterExecute run on the same worker thread for a
     * given task, so concurrent tasks keep separate start times and names.
     */
    private final ThreadLocal<Long> threadTaskStartTime = new ThreadLocal<>();
    private final ThreadLocal<String> threadTaskName = new ThreadLocal<>();

    public TimedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        if (CmWorkManager.sampleHit) {
            // Created under the executor's monitor so that concurrent first tasks create only one
            // list.
            synchronized (this) {
                if (taskInfoList == null) {
                    taskInfoList = new ArrayList<>();
                }
            }
            threadTaskStartTime.set(System.currentTimeMillis());
            if (r instanceof NamedRunnable) {
                threadTaskName.set(((NamedRunnable) r).name);
            } else {
                threadTaskName.set(r.toString());
            }

        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (CmWorkManager.sampleHit) {
            // A missing start time means beforeExecute ran while sampling was off, so nothing is
            // recorded.
            Long startTime = threadTaskStartTime.get();
            if (startTime != null) {
                synchronized (taskInfoList) {
                    //record
                    long theta = System.currentTimeMillis() - CmWorkManager.lastSampleTime;
                    long span = System.currentTimeMillis() - startTime;
                    if (taskInfoList != null) {
                        taskInfoList.add(new ThreadInfoBean(threadTaskName.get(), theta, span));
                    }
                }
            }
            // Cleared so a later task on the same pooled thread cannot pick up a stale start time
            // or name; this happens only if sampling is on at this point.
            threadTaskStartTime.remove();
            threadTaskName.remove();
        }
    }

    /**
     * Empty override, so calling shutdown leaves the pool state unchanged and its worker threads
     * alive.
     */
    @Override
    @Deprecated
    public void shutdown() {
        // 不处理
    }

    @Override
    @Deprecated
    protected void terminated() {
        // 不处理
    }

}
