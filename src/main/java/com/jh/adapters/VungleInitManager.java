/*
 * Keeps one shared manager that starts the Vungle SDK and applies its privacy flags.
 * initPlatforSDK passes the application context and the FIRSTID app id to VungleAds.init. On
 * success the listener sets the GDPR status and then calls OnInitSuccess; on error it stores the
 * message in initErrorMsg and calls OnInitFaile. updatePrivacyStates turns the user's age
 * restriction into the COPPA flag. The adapters check isInit on this singleton and call initSDK on
 * it before they load anything.
 */
package com.jh.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util.UserAppHelper;

import com.jh.utils.AdsCommonHelper;
import com.jh.utils.UmpDialogUtil;
import com.jh.utils.UserAgeUtil;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.VunglePrivacySettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VungleInitManager extends AppBaseInitManager{

    /**
     * Set once by getInstance and shared by every Vungle adapter.
     */
    private static volatile VungleInitManager instance;

    private List<String> firstInitPidList = Collections.synchronizedList(new ArrayList<String>());

    // 默认屏蔽的平台ID
    private int[] PROHIBITED_ADZ_PLAT_ID = {7};

    private VungleInitManager() {
        TAG = "VungleInitManager ";
    }

    /**
     * The field is checked outside the class lock and again inside it. Concurrent first calls
     * therefore create only one manager, and later calls skip locking.
     */
    public static VungleInitManager getInstance() {
        if (instance == null) {
            synchronized (VungleInitManager.class) {
                if (instance == null) {
                    instance = new VungleInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public int[] getProhibitedAdzPlatId() {
        return PROHIBITED_ADZ_PLAT_ID;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        try {
            // The application context goes to the SDK. The ctx argument is used only inside the
            // callbacks, for the consent lookups.
            VungleAds.init(UserAppHelper.getApplication().getApplicationContext(),
                    FIRSTID, new InitializationListener() {
                @Override
                public void onSuccess() {
                    // Initialization has succeeded and the SDK is ready to load an ad.
                    boolean isOpenGDPRForAdmobSDK = isExecuteStableGDPR(ctx);
                    boolean applyGdpr = false;
                    // With the stable-GDPR check on, a status is set only for users located in the
                    // EEA, and it equals whether personal ads are allowed. Example: an EEA user
                    // who refused personal ads gives setGDPRStatus(false, "") and applyGdpr true.
                    // A non-EEA user gets no call, and applyGdpr stays false. With the check off,
                    // the status is set to true for everyone.
                    if(isOpenGDPRForAdmobSDK){
                        boolean isAddConsent = AdsCommonHelper.getInstance().
                                                    isLocationEea(ctx);
                        boolean isAllowPersonalAds = AdsCommonHelper.getInstance().
                                                    isAllowPersonalAds(ctx);
                        if(isAddConsent){
                            applyGdpr = true;
                            VunglePrivacySettings.setGDPRStatus(isAllowPersonalAds, "");
                        }
                    }else{
                        applyGdpr = true;
                        VunglePrivacySettings.setGDPRStatus(true, "");
                    }

                    // applyGdpr feeds only this log line.
                    log(" UmpDialogUtil setHasUserConsent "+applyGdpr
                            +" getGDPRCustom "+
                            UmpDialogUtil.getInstance().getGDPRCustom()+
                            " isLocationEea "+
                            AdsCommonHelper.getInstance().
                                isLocationEea(ctx));
                    // Success is reported only after the GDPR status has been applied.
                    OnInitSuccess("");
                }

                @Override
                public void onError(@NonNull VungleError vungleError) {
                    // A null error leaves any earlier initErrorMsg in place, but failure is still
                    // reported.
                    if(vungleError != null){
                        initErrorMsg = vungleError.getErrorMessage();
                    }
                    OnInitFaile(vungleError);
                }
            });
        } catch (Exception e) {
            // An exception thrown by init itself is only logged, and neither OnInitSuccess nor
            // OnInitFaile is called for it.
            log(e.getLocalizedMessage());
        }
    }
    public void setChildDirected(boolean isChildDirected) {
        VunglePrivacySettings.setCOPPAStatus(isChildDirected);
    }

    @Override
    public void updatePrivacyStates() {
        boolean mIsAgeRestrictedUser = UserAgeUtil.isAgeRestrictedUser();
        // Age-restricted users are marked as child-directed through the COPPA status.
        setChildDirected(mIsAgeRestrictedUser);
    }
}
