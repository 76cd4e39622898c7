/*
 * Runs when the force-update dialog closes. It first reports the dismissal through the checker,
 * then opens the checker's targetPage with the channel from DisplayUtil, or the app's own store
 * page when no target was set. The checker and activity come from ForceUpdateChecker.showDialog.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.common.common.utils.Logger;

class DismissListener implements DialogInterface.OnDismissListener {
    final Activity activity;
    final ForceUpdateChecker checker;

    DismissListener(ForceUpdateChecker checker, Activity activity){
        this.checker = checker;
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        checker.reportDismissed();
        //跳转动作
        if(!TextUtils.isEmpty(checker.targetPage)){
            Logger.LogD(ForceUpdateChecker.getLogTag(),"onDismiss: 跳转指定的页面 "+checker.targetPage);
            AppStoreChecker.openPage(activity,checker.targetPage, DisplayUtil.detectChannel(),false);

        }else {
            Logger.LogD(ForceUpdateChecker.getLogTag(),"onDismiss:  跳转自己的商店页面 ");
            AppStoreChecker.openOwnStore(activity);
        }
    }
}
