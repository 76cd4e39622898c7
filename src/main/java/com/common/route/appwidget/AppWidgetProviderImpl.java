package com.common.route.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.wedobest.dl.R;

/**
 * The game's home-screen widget (GameWidget): it shows the picture the game last gave
 * (setExternWidgetInfoStatic, a local image path) and opens the game when tapped.
 */
public class AppWidgetProviderImpl implements AppWidgetProvider {

    private static final String PREFS = "game_widget";
    private static final String KEY_IMAGE = "image";

    private static ComponentName widget(Context context) {
        return new ComponentName(context, GameWidget.class);
    }

    /** Whether the widget stands on the home screen. */
    @Override
    public boolean isShowExternWidget(Context context) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(widget(context)).length > 0;
    }

    /** Whether the launcher can pin the widget from the game. */
    @Override
    public boolean isSupportQuickAdd(Context context) {
        return AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported();
    }

    @Override
    public void notifyWidget(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.game_widget);
        String image = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_IMAGE, null);
        if (image != null && BitmapFactory.decodeFile(image) != null) {
            views.setImageViewBitmap(R.id.game_widget_image, BitmapFactory.decodeFile(image));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open != null) {
            views.setOnClickPendingIntent(R.id.game_widget_image, PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.updateAppWidget(widget(context), views);
    }

    @Override
    public void setExternWidgetInfoStatic(Context context, String imagePath) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_IMAGE, imagePath).apply();
        notifyWidget(context);
    }

    /**
     * The widget itself: each update the launcher asks for draws it anew.
     */
    public static class GameWidget extends android.appwidget.AppWidgetProvider {
        @Override
        public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
            new AppWidgetProviderImpl().notifyWidget(context);
        }
    }
}
