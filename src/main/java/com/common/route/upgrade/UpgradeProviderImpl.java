package com.common.route.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import app.util.AppStoreChecker;
import app.util.ChannelUtil;
import app.util.SystemInfo;
import app.util.UserAppHelper;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.ConstantReader;
import com.common.common.HostConstants;
import com.common.common.utils.Logger;
import com.wedobest.dl.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades offered by the maker's upgrade check: GET <ONLINE_CONFIG_SERVER>/OnlineConfigServ/appUpgrade
 * with the package, version code and channel, answered with {"code","data"} where data (absent when
 * the app is up to date) names the newer version: verName, verCode, force (1: forced), content.
 * The upgrade dialog opens the app's store page; unless the upgrade is forced it also offers
 * "Later", a forced one cannot be closed. The upgrade dialog callback hears 0 (no upgrade), 2
 * (upgrade dialog shown) or 3 (forced upgrade dialog shown).
 */
public class UpgradeProviderImpl implements UpgradeProvider, ForeignUpgradeProvider {

    private static final String TAG = "COM-UpgradeProvider";
    private static final String PATH = "/OnlineConfigServ/appUpgrade";

    /** The newer version of the last answer; null when there is none. */
    private JSONObject upgrade;
    private boolean loaded;
    private final List<Runnable> waiting = new ArrayList<>();
    private Activity activity;
    private Dialog dialog;

    /**
     * Runs then once the upgrade check has answered (at once after a good answer); a failed check
     * is asked again next time.
     */
    private void load(Runnable then) {
        if (loaded) {
            then.run();
            return;
        }
        waiting.add(then);
        if (waiting.size() > 1) {
            return;
        }
        Context context = UserAppHelper.getApplication();
        String url = Uri.parse(ConstantReader.getAdsContantValueString("ONLINE_CONFIG_SERVER", "https://remotecfg.example:8601") + PATH).buildUpon()
                .appendQueryParameter("pkg", context.getPackageName())
                .appendQueryParameter("verCode", String.valueOf(SystemInfo.getInstance().getVersionCode(context)))
                .appendQueryParameter("chnl", ChannelUtil.getInstance().getAppChannel())
                .build().toString();
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                upgrade = new JSONObject(response).optJSONObject("data");
                loaded = true;
            } catch (Exception e) {
                Logger.LogD(TAG, "upgrade answer unreadable: " + e);
            }
            runWaiting();
        }, error -> {
            Logger.LogD(TAG, "upgrade check failed: " + error);
            runWaiting();
        }) {
            @Override
            public String getBizName() {
                return HostConstants.REMOTECFG.getBizName();
            }
        };
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    private void runWaiting() {
        List<Runnable> then = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable runnable : then) {
            runnable.run();
        }
    }

    /**
     * Shows the upgrade dialog of the loaded answer on the activity; 0 when there is nothing to
     * show, else 2, or 3 for a forced upgrade.
     */
    private int show(Context context) {
        Activity act = context instanceof Activity ? (Activity) context : activity;
        if (upgrade == null || act == null || act.isFinishing()) {
            return 0;
        }
        boolean force = upgrade.optInt("force") == 1;
        if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(act)
                    .setTitle(act.getString(R.string.upgrade_title, upgrade.optString("verName")))
                    .setMessage(upgrade.optString("content"))
                    .setPositiveButton(R.string.upgrade_now, null)
                    .setCancelable(!force);
            if (!force) {
                builder.setNegativeButton(R.string.upgrade_later, null);
            }
            dialog = builder.show();
            // Set on the button itself, so that a forced dialog stays open after the store opens.
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
                AppStoreChecker.openOwnStore(act);
                if (!force) {
                    dialog.dismiss();
                }
            });
        }
        return force ? 3 : 2;
    }

    @Override
    public void onWelcomeLoadConfig() {
        load(() -> { });
    }

    @Override
    public void showUpgradeDialog(IUpgradeCallBack callBack) {
        load(() -> {
            int result = show(UserAppHelper.getInstance().getContext());
            if (callBack != null) {
                callBack.showDialogCallback(result);
            }
        });
    }

    @Override
    public void doLoadConfig(Context context) {
        load(() -> { });
    }

    @Override
    public void onActivityCreate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityDestroy() {
        activity = null;
    }

    @Override
    public void onActivityPause() {
    }

    /**
     * Whether the game shows its upgrade entrance: a newer version was offered. The first call
     * asks the upgrade check and answers false until it has answered.
     */
    @Override
    public boolean checkShowUpdateEntrance() {
        load(() -> { });
        return upgrade != null;
    }

    @Override
    public void showConfigDialog(Context activity) {
        load(() -> show(activity));
    }

    @Override
    public void showClickDialog() {
        load(() -> show(UserAppHelper.getInstance().getContext()));
    }
}
