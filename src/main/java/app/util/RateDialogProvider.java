/*
 * Shows a rating dialog at most once per calendar day and at most three times in total, keeping
 * the count and last-shown time in shared preferences. showRateDialog checks both limits before it
 * creates or reshows the single RateDialog it holds. isWithinShowLimit runs first in each call
 * because it also refreshes showCount, which the show paths then increment and save. The dismiss
 * listener drops the dialog, so the next allowed call builds a new one.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.rate.RateProvider;

import java.util.Calendar;
import java.util.Date;

public class RateDialogProvider implements RateProvider {
    private RateDialog rateDialog;
    private String logTag = "RateProviderImpl";
    private static String keyShowCount = "ALLOW_SHOW_RATE_INT";
    private static String keyLastShown = "LAST_TIME_SHOW_FEED";//最后显示的时间戳

    /**
     * An in-memory copy of the stored count, reloaded by isWithinShowLimit on every showRateDialog
     * call before it is incremented.
     */
    private int showCount;

    /**
     * 判断显示次数是否未达上限
     *
     * @return true：允许显示，false：不允许显示
     */
    private boolean isWithinShowLimit() {

        //获取本地保存的显示次数，并与显示次数上限比较
        showCount = SharedPreferencesUtil.getInstance().getInt(keyShowCount, 0);
        // The cap is 3: stored counts of 0, 1 and 2 allow one more showing, and 3 or more block
        // it.
        if (showCount < 3) {
            Logger.LogD(logTag, "该用户显示评价弹窗次数：" + showCount);
            return true;
        } else {
            Logger.LogD(logTag, "该用户显示评价弹窗次数" + showCount);
            return false;
        }
    }

    /**
     * 判断是否是今日显示过
     */
    private boolean wasShownToday() {
        // A missing timestamp reads as 0 and counts as not shown today.
        if (SharedPreferencesUtil.getInstance().getLong(keyLastShown, 0) != 0) {
            Calendar currentDate = Calendar.getInstance();
            Calendar lastDate = Calendar.getInstance();
            currentDate.setTime(new Date(System.currentTimeMillis()));
            lastDate.setTime(new Date(SharedPreferencesUtil.getInstance().getLong(keyLastShown, 0)));
            // Days are compared only within the same year, so a showing in an earlier year never
            // counts as today. Only a difference of exactly 0 blocks the dialog, and both values
            // use the device's default time zone.
            if (currentDate.get(Calendar.YEAR) == lastDate.get(Calendar.YEAR)) {
                int day = currentDate.get(Calendar.DAY_OF_YEAR) - lastDate.get(Calendar.DAY_OF_YEAR);
                Logger.LogD(logTag, "该用户今天显示：" + day);
                if (day == 0) {//同一天
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void dismissRateDialog() {
        if (rateDialog != null && rateDialog.isShowing()) {
            rateDialog.dismiss();
        }
    }

    @Override
    public void showRateDialog(Context context) {
        // Only an Activity context is accepted, and null also fails the instanceof test.
        if (!(context instanceof Activity)) {
            Logger.LogD(logTag, "context为空或不属于Activity");
            return;
        }

        if (isWithinShowLimit() && !wasShownToday()) {//今日未显示且显示次数少于3时，再显示

            // Only one dialog is kept. A retained dialog that is hidden is shown again rather than
            // replaced.
            if (rateDialog == null) {
                //若为空则创建弹窗进行弹出
                rateDialog = new RateDialog(context);
                rateDialog.show();
                // The listener clears the field on dismissal, so a later allowed call creates a
                // fresh dialog.
                rateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (rateDialog.isShowing()) {
                            rateDialog.dismiss();
                        }
                        rateDialog = null;
                    }
                });
                //当做好显示后，记录时间戳;保存显示次数
                ++showCount;
                // On this path the count and timestamp are saved after show, while the reshow path
                // below saves them before showing.
                SharedPreferencesUtil.getInstance().setInt(keyShowCount, showCount);
                SharedPreferencesUtil.getInstance().setLong(keyLastShown, System.currentTimeMillis());
            } else {//若不为空，再显示
                // A dialog that is already visible is left as is and does not count as another
                // showing.
                if (!rateDialog.isShowing()) {
                    //当做好显示后，记录时间戳;保存显示次数
                    ++showCount;
                    SharedPreferencesUtil.getInstance().setInt(keyShowCount, showCount);
                    SharedPreferencesUtil.getInstance().setLong(keyLastShown, System.currentTimeMillis());
                    rateDialog.show();
                }
            }
        } else {
            Logger.LogD(logTag, "今日已经显示或用户显示超过三次");
        }
    }
}
