/*
 * Lazily builds two shared executors and routes tasks to them. The bounded pool is sized to the
 * CPU count and has a 20-slot queue; the cached pool has no core threads and up to 400 threads.
 * Work the bounded pool cannot take goes to the cached pool, and work the cached pool cannot take
 * runs on the thread that submitted it. Pool creation and submission all go through synchronized
 * methods on the one manager instance.
 */
package app.util;

import androidx.annotation.NonNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class ThreadPoolManager {
    /**
     * Read without the lock in getInstance, so volatile makes the fully built manager visible to
     * threads that skip the synchronized block.
     */
    private static volatile ThreadPoolManager instance = null;
    private TimedThreadPoolExecutor cachedPool = null; // 单例
    private TimedThreadPoolExecutor boundedPool = null; // 单例


    static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPools.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }


    synchronized TimedThreadPoolExecutor getBoundedPool() {
        if (boundedPool == null) {
            // 有界线程池，被拒绝的任务转交给缓存线程池执行
            int threads = Runtime.getRuntime().availableProcessors();//取最大有效核心
            // With 8 cores, the first 8 concurrent tasks get core threads and the next 20 wait in
            // the queue. Later tasks add threads up to 64, and the 85th concurrent task (64
            // running plus 20 queued) goes to the rejection handler. Idle threads above the core
            // count end after 30 seconds.
            boundedPool = new TimedThreadPoolExecutor(threads, // 核心线程数
                    64, // 最大线程数
                    30, // 存活时间
                    TimeUnit.SECONDS,  // 存活时间单位
                    new ArrayBlockingQueue<Runnable>(20), // 指定任务队列大小为20
                    new CmWorkManagerThreadFactory(),         // 线程工厂实现类
                    new RejectedExecutionHandler() {   // 当达到最大线程数，并达到任务队列上限之后，执行此操作
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                            if (!executor.isShutdown()) {
                                // Overflow is handed to the cached pool, so a rejected task is
                                // dropped only when this pool has been shut down.
                                getCachedPool().execute(r);
                            }
                        }
                    });
        }
        return boundedPool;
    }

    synchronized void executeBounded(@NonNull NamedRunnable task) {
        getBoundedPool().execute(task);
    }


    synchronized TimedThreadPoolExecutor getCachedPool() {
        // With zero core threads and a SynchronousQueue, each submission needs an idle thread or
        // starts a new one. Idle threads end after 30 milliseconds, and the 401st concurrent task
        // is rejected.
        if (cachedPool == null) {
            // 缓存线程池，任务被拒绝时由提交任务的线程直接执行
            cachedPool = new TimedThreadPoolExecutor(
                    0,   // 核心线程数
                    400,  // 最大线程数
                    30, // 存活时间
                    TimeUnit.MILLISECONDS,  // 存活时间单位
                    new SynchronousQueue<Runnable>(), // 同步队列，容量为0，不存储任务，直接执行
                    new CmWorkManagerThreadFactory(), // 线程工厂实现类
                    new RejectedExecutionHandler() { // 当达到最大线程数，并达到任务队列上限之后，执行此操作
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                            if (!executor.isShutdown()) {
                                // Runs the task on the submitting thread. For overflow from the
                                // bounded pool, that is the thread that called executeBounded,
                                // which then blocks until the task finishes.
                                r.run(); // 同步队列不存储任务，由提交任务的线程直接执行
                                if (r instanceof NamedRunnable) {
                                    // The name is logged only after the task has run, and only for
                                    // NamedRunnable tasks.
                                    CmWorkManager.logMessage("rejectedExecution----name:" + ((NamedRunnable) r).name);
                                }
                            }
                        }
                    });
        }
        return cachedPool;
    }

    synchronized void executeCached(@NonNull NamedRunnable task) {
        getCachedPool().execute(task);
    }
}
