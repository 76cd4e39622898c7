package app.util;

/**
 * Device performance step of the game task chain.
 */
public class DevicePerformanceInterceptor implements GameTask {
    private String tag = "GameTask-DevicePerformanceInterceptor";

    @Override
    public void run(GameTask.TaskChainCallback callback) {
        DevicePerformanceMonitor.getInstance().reportSample();
        DevicePerformanceMonitor.getInstance().startTimer();
        callback.next();
    }
}
