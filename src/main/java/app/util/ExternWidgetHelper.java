package app.util;

import android.content.Context;

import com.common.route.appwidget.AppWidgetProvider;

/**
 * Home-screen widget switches and content, handed to AppWidgetProvider; without one the widget
 * is off, quick-add unsupported and saved info dropped.
 */
public class ExternWidgetHelper {

    public static boolean isShowExternWidget(Context context) {
        AppWidgetProvider provider = ProviderRegistry.getInstance().getProvider(AppWidgetProvider.class);
        if (provider != null) {
            return provider.isShowExternWidget(context);
        }
        return false;
    }

    public static boolean isSupportQuickAdd(Context context) {
        AppWidgetProvider provider = ProviderRegistry.getInstance().getProvider(AppWidgetProvider.class);
        if (provider != null) {
            return provider.isSupportQuickAdd(context);
        }
        return false;
    }

    public static void saveWidgetInfo(Context context, String info) {
        AppWidgetProvider provider = ProviderRegistry.getInstance().getProvider(AppWidgetProvider.class);
        if (provider != null) {
            provider.setExternWidgetInfoStatic(context, info);
        }
    }
}
