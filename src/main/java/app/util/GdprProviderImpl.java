/*
 * Implements the GDPRProvider route with a mix of fixed answers and calls to GdprManager.
 * GdprManager handles consent, location, privacy options and the UMP listener. canCollectDataInEEA
 * and canUsePrivacyDataInEEA always return true, so isSatisfiedGDPREngagement always returns
 * false. isUseUmp reads the use_ump_gdpr setting and the manifest ad app id once and caches both.
 * The context is taken from init, or otherwise from the application through UserAppHelper, and is
 * held weakly.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.common.common.utils.Logger;
import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;

import java.lang.ref.WeakReference;

public class GdprProviderImpl implements GDPRProvider {
    /**
     * Rebuilt from the application only while it is still null. Once it is set, a cleared
     * reference makes getContext return null and is not rebuilt.
     */
    private WeakReference<Context> contextRef;
    /**
     * -1 means not yet read. isUseUmp fills it from use_ump_gdpr, passing 1 as the fallback.
     */
    private int umpState = -1;
    /**
     * Stays true until isUseUmp first checks the manifest meta-data together with umpState.
     */
    private boolean adsAppIdPresent = true;

    private Context getContext() {
        return contextRef != null ? contextRef.get() : (contextRef = new WeakReference<>(UserAppHelper.getApplication().getApplicationContext())).get();
    }

    private boolean hasAdsAppId(Context context) {
        // A null context counts as having an id, so it alone never turns UMP off.
        if (context == null) return true;
        String adsAppId = "";
        try {
            ApplicationInfo applicationInfo = ApplicationInfoUtil.getApplicationInfo(context);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                adsAppId = applicationInfo.metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
            }
        } catch (Exception ignored) {
        }
        // Missing meta-data, a lookup exception or an empty value all make the result false.
        return !TextUtils.isEmpty(adsAppId);
    }

    @Override
    public boolean canCollectDataInEEA(Context context) {
        Logger.LogD("GDPRProvider", "call canCollectDataInEEA method ");
        return true;
    }

    @Override
    public boolean canUsePrivacyDataInEEA(Context context) {
        Logger.LogD("GDPRProvider", "call canUsePrivacyDataInEEA method ");
        return true;
    }

    @Override
    public int getGDPRStateCode(Context context) {
        Logger.LogD("GDPRProvider", "call getGDPRStateCode method ");
        // Always -1, whatever the context.
        return -1;
    }

    @Override
    public void init(Context context) {
        contextRef = new WeakReference<>(context);
        Logger.LogD("GDPRProvider", "call init method");
    }

    @Override
    public boolean isAllowShowPersonalAds(Context context) {
        Logger.LogD("GDPRProvider", "call isAllowShowPersonalAds method ");
        return GdprManager.getInstance().getUserConsent(context);
    }

    @Override
    public boolean isAlreadyAgreedGDPR() {
        Logger.LogD("GDPRProvider", "call isAlreadyAgreedGDPR method ");
        return false;
    }

    @Override
    public boolean isSatisfiedGDPREngagement() {
        Logger.LogD("GDPRProvider", "call isSatisfiedGDPREngagement method ");
        return !canCollectDataInEEA(getContext()) || !canUsePrivacyDataInEEA(getContext());
    }

    @Override
    public boolean isShowingGDPRDialog() {
        Logger.LogD("GDPRProvider", "call isShowingGDPRDialog method ");
        return false;
    }

    @Override
    public boolean isUseUmp() {
        if (umpState == -1) {
            umpState = ConfigParser.getInt(OnlineConfig.getOnlineConfigParams("use_ump_gdpr"), 1);
            adsAppIdPresent = hasAdsAppId(getContext());
        }
        // Example: use_ump_gdpr 0 gives false. A value of 1, or any other non-zero value, gives
        // true only when the manifest has an ad app id.
        return umpState != 0 && adsAppIdPresent;
    }

    @Override
    public boolean locationInEeaOrUnknown() {
        Logger.LogD("GDPRProvider", "call locationInEeaOrUnknown method ");
        return GdprManager.getInstance().isLocationInEur(getContext());
    }

    @Override
    public void setUmpResultListener(UmpResultListener listener) {
        GdprManager.getInstance().setResultListener(listener);
    }

    @Override
    public void showGDPRInApp(Context context, int sdkId, String appId, NewGDPRDelegate newGDPRDelegate) {
        GdprManager.getInstance().showPrivacyOptions(context, sdkId, newGDPRDelegate);
    }

    @Override
    public void showGDPRInLauncher(Context context, NewGDPRDelegate newGDPRDelegate) {
        Logger.LogD("GDPRProvider", "call showGDPRInLauncher method ");
        // Without a context, the delegate, if present, completes at once with 0, 0 and a message,
        // and no consent request is made.
        if (context == null) {
            if (newGDPRDelegate != null) newGDPRDelegate.onComplete(0, 0, "Context 为空");
            return;
        }
        GdprManager.getInstance().requestConsent(context, newGDPRDelegate);
    }
}
