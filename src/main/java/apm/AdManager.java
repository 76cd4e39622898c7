package apm;

import abilities.ReportAbility;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import app.util.ApmEvent;
import app.util.ApmInfoCollector;
import app.util.BigImageDetector;

import com.common.apm.bean.BigImageReportBean;
import com.common.apm.interfaces.EventDataReportInterface;
import com.common.apm.option.OptionConfig;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Big-image ability: while an activity is resumed, a BigImageDetector watches its window for
 * bitmaps much larger than their views; the scans run on the looper held in adConfig and the
 * findings are reported as events.
 */
public class AdManager extends ReportAbility implements Application.ActivityLifecycleCallbacks {

    private static volatile AdManager instance;

    /** Looper of the worker thread on which the detectors scan and report. */
    public Looper adConfig;
    private final Map<Activity, BigImageDetector> detectors = new WeakHashMap<>();

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(OptionConfig config) {
        optionConfig = config;
        if (adConfig != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("apm_big_image");
        thread.start();
        adConfig = thread.getLooper();
        Context context = config.getContext();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Reports each finding as one event.
     */
    public void reportBigImages(ArrayList reports) {
        OptionConfig config = optionConfig;
        EventDataReportInterface reportInterface = config == null ? null : config.getDataReportInterface();
        if (reportInterface == null) {
            return;
        }
        Context context = config.getContext();
        for (Object item : reports) {
            BigImageReportBean report = (BigImageReportBean) item;
            ApmEvent event = new ApmEvent(ApmEventType.BIG_IMAGE);
            event.putAll(ApmInfoCollector.getInstance(config).collectInfo());
            event.put("page_name", report.pageName);
            event.put("image_location", report.location);
            event.put("image_size", report.imageSize);
            event.put("view_size", report.viewSize);
            event.put("image_memory_size", report.byteCount);
            event.put("size_ratio", report.ratio);
            event.put("view_tag", String.valueOf(report.viewTag));
            ReportAbility.reportEvent(context, event, config, reportInterface, false);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        String name = activity.getClass().getName();
        BigImageDetector detector = new BigImageDetector(name, name, decorView);
        synchronized (detectors) {
            detectors.put(activity, detector);
        }
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(detector);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BigImageDetector detector;
        synchronized (detectors) {
            detector = detectors.remove(activity);
        }
        if (detector != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(detector);
            detector.handler.removeMessages(0);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
