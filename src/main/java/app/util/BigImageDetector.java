/*
 * Finds images whose bitmaps are decoded much larger than the views showing them. A detector holds
 * a weak reference to a root view and, as a layout listener, debounces layout passes through its
 * handler. reportView walks the tree depth-first through checkView, which hands each background
 * and ImageView drawable to checkDrawable. Oversized bitmaps become report beans, filtered against
 * a static list of recent report keys shared by all detectors, and a non-empty batch goes to
 * AdManager.reportBigImages.
 */
package app.util;

import apm.AdManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.common.apm.bean.BigImageReportBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

public final class BigImageDetector implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Holds report keys, newest first, and is capped at 200 entries, so a repeated oversized image
     * is reported again only after its key has been pushed out.
     */
    public static final LinkedList recentReports = new LinkedList();
    public final MessageHandler handler = new MessageHandler(this, AdManager.getInstance().adConfig);
    public final String pageName;
    public final String location;
    /**
     * A weak reference, so the detector does not keep the view tree alive after the page is gone.
     */
    public final WeakReference viewRef;

    public BigImageDetector(String pageName, String location, View view) {
        this.pageName = pageName;
        this.location = location;
        viewRef = new WeakReference(view);
    }

    public static void reportView(BigImageDetector detector) {
        // A cleared reference yields null, which fails the instanceof test, so nothing is scanned
        // or reported.
        View view = (View) detector.viewRef.get();
        if (view instanceof ViewGroup) {
            ArrayList reports = new ArrayList();
            String location = detector.location + "\n " + view.getClass().getName();
            detector.checkView(reports, location, view);
            if (!reports.isEmpty()) {
                AdManager.getInstance().reportBigImages(reports);
            }
        }
    }

    public final void checkDrawable(ArrayList reports, String location, View view, Drawable drawable, boolean isBackground) {
        if (view == null || drawable == null) {
            return;
        }

        android.graphics.Bitmap bitmap = null;
        // A bitmap is taken only from a BitmapDrawable or from a StateListDrawable whose current
        // state is a BitmapDrawable; any other drawable type is skipped.
        if ((drawable instanceof BitmapDrawable)) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        } else if ((drawable instanceof StateListDrawable)) {
            Drawable current = ((StateListDrawable)drawable).getCurrent();
            if (current instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable)current).getBitmap();
            }
        }


        TimedCount size = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            long byteCount = bitmap.getAllocationByteCount();
            size = new TimedCount(width, height, byteCount);
        }


        if (size != null) {
            int width = size.level;
            int height = size.count;
            int w = view.getWidth();
            int h = view.getHeight();
            float exceedRatio = 1.5f;
            // Either axis alone can trigger a report. Example: a 100x100 view showing a 151x80
            // bitmap exceeds because 151 > 150, even though 80 is smaller than 100.
            boolean exceed = (width > w * exceedRatio || height > h * exceedRatio);
            if (exceed) {
                String path = location + (isBackground ? "\n setBackground()" : "\n setImageXxx()");
                // The last numeric value is the pixel-area ratio; for the 151x80 bitmap in a
                // 100x100 view it is 12080 / 10000 = 1.208. Views reached through checkView have a
                // positive width and height, so this divisor is positive.
                BigImageReportBean report = new BigImageReportBean(this.pageName, path,
                        "" + size.level + "x" + size.count, view.getWidth() + "x" + view.getHeight(),
                        size.timestamp, (float)((size.level * size.count * 1.0) / (view.getWidth() * view.getHeight() * 1.0)), view.getTag());
                String key = report.toString();
                // Deduplication compares toString keys, so two reports count as duplicates when
                // they produce the same text.
                if (recentReports.isEmpty() || !recentReports.contains(key)) {
                    reports.add(report);
                    recentReports.addFirst(key);


                    if (recentReports.size() > 200) {
                        recentReports.removeLast();
                    }
                }
            }
        }
    }

    @Override
    public final void onGlobalLayout() {
        // Clearing the pending message before re-posting it means a burst of layout passes leaves
        // only one message 0, sent 1.5 s after the last pass.
        this.handler.removeMessages(0);
        this.handler.sendEmptyMessageDelayed(0, 1500L);
    }

    public final void checkView(ArrayList reports, String location, View view) {
        // Gone or zero-sized views and their whole subtrees are skipped.
        if (view == null || view.getVisibility() == View.GONE || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }

        Drawable background = view.getBackground();
        Drawable foreground = null;
        if ((view instanceof ImageView)) {
            foreground = ((ImageView)view).getDrawable();
        }
        this.checkDrawable(reports, location, view, background, true);
        this.checkDrawable(reports, location, view, foreground, false);
        if ((view instanceof ViewGroup)) {
            ViewGroup container = (ViewGroup)view;
            if (container.getChildCount() > 0) {
                for (int i = 0; i < container.getChildCount(); i++) {

                    View child = container.getChildAt(i);
                    if (child != null) {
                        // Each level appends the child's class name and index, so the path records
                        // the route from the root down to the offending view.
                        String childTag = child.getClass().getName() + "[" + i + "]";
                        this.checkView(reports, location + " \n " + childTag, child);
                    }
                }
            }
        }
    }
}
