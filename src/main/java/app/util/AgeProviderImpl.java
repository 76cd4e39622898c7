package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.age.AgeOptionListener;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;
import com.wedobest.dl.R;

/**
 * The age gate: when the online switch age_control is "1" or "2" and no age is stored yet, asks
 * the user whether they are 13 or older ("1") or younger ("2"), stores the answer, tells the age
 * option listener and the caller. Otherwise the caller hears the stored value ("0" before any
 * answer) at once, unconfirmed.
 */
public class AgeProviderImpl implements AgeProvider {

    private static final String KEY_AGE = "age_pop_value";

    private AgeOptionListener ageOptionListener;

    @Override
    public String getAgeValue() {
        return SharedPreferencesUtil.getInstance().getString(KEY_AGE, "0");
    }

    @Override
    public void setAgeOptionListener(AgeOptionListener ageOptionListener) {
        this.ageOptionListener = ageOptionListener;
    }

    @Override
    public void showAge(final Activity activity, final String userId, final ShowAgeCallBack callBack) {
        // The switch is an online parameter, so the check waits for the first config answer.
        if (OnlineConfigHelper.isConfigLoaded()) {
            checkAndShow(activity, callBack);
        } else {
            OnlineConfigHelper.addConfigSuccessListener(new ConfigCallback() {
                @Override
                public void onConfigSuccess() {
                    OnlineConfigHelper.removeConfigSuccessListener(this);
                    activity.runOnUiThread(() -> checkAndShow(activity, callBack));
                }
            });
        }
    }

    private void checkAndShow(Activity activity, final ShowAgeCallBack callBack) {
        String ageControl = OnlineConfig.getOnlineConfigParams("age_control");
        boolean enabled = TextUtils.equals(ageControl, "1") || TextUtils.equals(ageControl, "2");
        Logger.LogD(TAG, "showAge---age_control:" + ageControl + ",age:" + getAgeValue());
        if (!enabled || !"0".equals(getAgeValue()) || activity.isFinishing()) {
            if (callBack != null) {
                callBack.ageFinish(getAgeValue(), false);
            }
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String age = which == DialogInterface.BUTTON_POSITIVE ? "1" : "2";
                SharedPreferencesUtil.getInstance().setString(KEY_AGE, age);
                if (ageOptionListener != null) {
                    ageOptionListener.onResult("1".equals(age));
                }
                if (callBack != null) {
                    callBack.ageFinish(age, true);
                }
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle(R.string.age_dialog_title)
                .setPositiveButton(R.string.age_dialog_above_13, answer)
                .setNegativeButton(R.string.age_dialog_below_13, answer)
                .setCancelable(false)
                .show();
    }
}
