package com.wedobest.dl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.util.OnlineConfig;
import app.util.OnlineTimeAgent;
import app.util.ProxyHandlerHook;
import servers.MakerServers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the launcher activity as Android would, follows each activity it
 * starts, and prints what each screen shows and which activity is in front, what the app read from
 * the servers' stand-in and which events reached it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(app, found.get(0).activityInfo.name);
        System.out.println("application: " + app.getClass().getName());
        for (int i = 0; i < 5 && launch != null; i++) {
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup();
            // Android gives the activity in front window focus; the game screen starts its RESUME tasks on it
            controller.windowFocusChanged(true);
            Activity front = controller.get();
            // a screen's tasks run on the task threads: let real time pass, as on a device, until it opens
            // the next activity or the bound runs out
            launch = null;
            for (int waited = 0; launch == null && waited < 30000; waited += 100) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(100);
                launch = shadowOf(app).getNextStartedActivity();
                if (launch == null) {
                    launch = shadowOf(front).getNextStartedActivity();
                }
            }
            System.out.println("in front: " + front.getClass().getName() + (front.isFinishing() ? " (finishing)" : ""));
            print(front.getWindow().getDecorView(), "  ");
            if (front instanceof com.common.game.GameAct) {
                System.out.println("  engine asks the bridge: version " + com.common.game.GameActHelper.getVersionName()
                        + ", channel " + com.common.game.GameActHelper.getAppChannelStatic());
                System.out.println("  engine heard: " + com.common.game.GameAct.HEARD);
                org.json.JSONObject served = new org.json.JSONObject(MakerServers.start().data("online-params.json"));
                for (java.util.Iterator<String> keys = served.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    System.out.println("  online parameter " + key + " = " + OnlineConfig.getOnlineConfigParams(key));
                }
                System.out.println("  ad slots: " + com.jh.sdk.DAUAdzManager.getInstance().adzConfigs.keySet()
                        + ", config version " + com.jh.sdk.DAUAdzManager.getInstance().cfgVer);
                // what the RESUME tasks, started by the first window focus, left behind
                System.out.println("  RESUME tasks: online time counted " + OnlineTimeAgent.getInstance().getLiveTime()
                        + " s (APP_START_INIT), the main thread's handler hook tried "
                        + ReflectionHelpers.getStaticField(ProxyHandlerHook.class, "installed")
                        + " (PROXY_HANDLER), dialogs shown " + org.robolectric.shadows.ShadowDialog.getShownDialogs().size()
                        + " (GDPR_INIT, AGE_SHOW: no consent is required outside the EEA, no age provider)");
            }
        }
        // the statistics go up in batches, on a timer
        ShadowLooper.idleMainLooper(35, java.util.concurrent.TimeUnit.SECONDS);
        Thread.sleep(2000);
        List<String> events = new java.util.ArrayList<>();
        synchronized (MakerServers.RECEIVED) {
            for (String line : MakerServers.RECEIVED) {
                if (line.startsWith("event ")) {
                    events.add(line.split(" ")[1]);
                }
            }
        }
        System.out.println("events the statistics server received: " + events);
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        } else if (view.getId() != View.NO_ID && view.getContext().getResources() != null) {
            try {
                System.out.println(indent + view.getClass().getSimpleName() + " #" + view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // a view id with no resource name
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
