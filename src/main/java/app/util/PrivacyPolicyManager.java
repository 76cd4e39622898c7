/*
 * Decides whether privacy-sensitive data may be collected and whether the consent dialog should be
 * shown, and opens the terms, privacy-policy and filing web pages. All state is static, so every
 * instance shares it: the agreement flag, the foreground flag and a lazily read region code. The
 * PrivacyBaseProvider instance methods only delegate to the static helpers. The agreement flag is
 * a one-way latch: it can be set by a temporary agree call, by the AppLocation constant or by the
 * privacy module, and no shown path clears it once set.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.ConstantReader;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.privacy.PrivacyProvider;

import java.util.Locale;

public class PrivacyPolicyManager implements PrivacyBaseProvider {

    /**
     * Once true, allowCollectUserInfo returns at once, and nothing shown sets it back to false,
     * because refreshPrivacyAgreement is only reached while it is still false.
     */
    private static boolean privacyAgreed;
    /**
     * Starts true in the static block, so getOccasionLimitation reports no limitation until
     * setAppEnterBackgroundState(true) is called.
     */
    private static boolean isForeground;
    private static String termsServiceUrlKey;
    private static String privacyPolicyUrlKey;
    private static String onlineTermsServiceUrlKey;
    private static String onlinePrivacyPolicyUrlKey;
    /**
     * 地区码 用于区分不同地区url
     */
    private static String regionCode;
    private static String showPolicyKey;
    private final String version;

    static {
        termsServiceUrlKey = "TermsServiceUrl";
        privacyPolicyUrlKey = "PrivacyPolicyUrl";
        onlineTermsServiceUrlKey = "OnlineTermsServiceUrl";
        onlinePrivacyPolicyUrlKey = "OnlinePrivacyPolicyUrl";
        showPolicyKey = "ShowPolicy";
        isForeground = true;
    }

    public PrivacyPolicyManager() {
        version = "1.1";
    }

    /**
     * 打开ICP网站
     */
    public static void openFilingGovWeb() {
        // A non-empty online value replaces the built-in filing URL; a null or empty value falls
        // back to the default.
        String beianGovWebUrl = OnlineConfigHelper.getConfig("app_beian_miit_gov");
        if (TextUtils.isEmpty(beianGovWebUrl)) {
            beianGovWebUrl = "https://beian.miit.gov.cn";
        }
        Logger.LogD("PrivacyBaseProviderImpl", "gotFilingServiceStatic termsService url..>" + beianGovWebUrl);
        UrlOpener.openUrl(UserAppHelper.getApplication(), beianGovWebUrl);
    }

    /**
     * 优先使用在线配置的地址，否则取按地区码区分的本地配置，再退回到默认本地配置
     */
    private static void openConfiguredUrl(Activity activity, String onlineKey, String localKey) {
        // Lookup order: the online value for onlineKey wins. Otherwise a region-suffixed local
        // constant is tried, then the plain local constant. For example, region "us" becomes "US"
        // and the key is localKey + "_US". If all three are empty, an empty string is passed to
        // UrlOpener.
        String configValue = OnlineConfig.getOnlineConfigParams(onlineKey);
        if (TextUtils.isEmpty(configValue)) {
            // The region code is cached in the static field after the first non-empty lookup; if
            // the device returns nothing, it is queried again on the next call.
            if (TextUtils.isEmpty(regionCode)) {
                regionCode = DevicesUtils.getRegionCode(activity);
                if (!TextUtils.isEmpty(regionCode)) {
                    // Locale.ENGLISH keeps the upper-casing independent of the device locale, so
                    // the constant key is stable.
                    regionCode = regionCode.toUpperCase(Locale.ENGLISH);
                }
            }
            if (!TextUtils.isEmpty(regionCode)) {
                configValue = ConstantReader.getAdsContantValueString(localKey + "_" + regionCode, "");
            }
            if (TextUtils.isEmpty(configValue)) {
                configValue = ConstantReader.getAdsContantValueString(localKey, "");
            }
        }
        UrlOpener.openUrl(UserAppHelper.getApplication(), configValue);
    }

    /**
     * 打开用户协议
     */
    public static void openTermsService(Activity activity) {
        // Reads the online value under "TermsServiceUrl" and the local constant under
        // "OnlineTermsServiceUrl", which is the same pairing that isShowPrivacy checks.
        openConfiguredUrl(activity, termsServiceUrlKey, onlineTermsServiceUrlKey);
    }

    /**
     * 隐私政策
     */
    public static void openPrivacyPolicy(Activity activity) {
        openConfiguredUrl(activity, privacyPolicyUrlKey, onlinePrivacyPolicyUrlKey);
    }

    /**
     * 临时设为已同意隐私
     */
    public static void enableTempAgree() {
        privacyAgreed = true;
    }

    /**
     * 从隐私模块刷新隐私同意状态，无隐私模块时视为已同意
     */
    private static boolean refreshPrivacyAgreement() {
        // With no privacy module registered, collection counts as agreed and the latch is set.
        PrivacyProvider provider = ProviderRegistry.getInstance().getProvider(PrivacyProvider.class);
        if (provider == null) {
            privacyAgreed = true;
        } else {
            privacyAgreed = provider.isAgreePrivacy();
        }
        return privacyAgreed;
    }

    @Override
    public boolean allowCollectUserInfo() {
        if (privacyAgreed) {
            return true;
        } else {
            // The AppLocation constant equal to 1 permanently sets the latch without asking the
            // privacy module; any other value, including the default 0, defers to the module on
            // every call until it agrees.
            int locationOff = ConstantReader.getAdsContantValueInt("AppLocation", 0);
            if (locationOff == 1) {
                privacyAgreed = true;
                UserAppHelper.logInfo("allowCollectUserInfo", "App_location == 1");
                return true;
            } else {
                return refreshPrivacyAgreement();
            }
        }
    }

    @Override
    public boolean isAllowCollectUserInfoNorLogError() {
        // Same decision as allowCollectUserInfo, but a denial is also logged as an error together
        // with two caller frames, which helps find the premature call.
        boolean required = allowCollectUserInfo();
        if (required) {
            return true;
        } else {
            UserAppHelper.logError("注意，国内应用隐私同意前，禁止调用隐私类信息，请检查是否调用ID等信息，联系开发人员，堆栈信息如下" + callerStackInfo());
            return false;
        }
    }

    @Override
    public boolean getOccasionLimitation() {
        // An exemption from CommonUtil always lifts the limitation; otherwise the limitation holds
        // exactly while the app is in the background.
        if (DisplayUtil.isOccasionLimitExempt()) {
            return false;
        } else {
            return !isForeground;
        }
    }

    @Override
    public void setAppEnterBackgroundState(boolean isBackground) {
        isForeground = !isBackground;
    }

    @Override
    public void enableTempAlreadyAgree() {
        enableTempAgree();
    }

    @Override
    public void gotoTermsService(Activity activity) {
        openTermsService(activity);
    }

    @Override
    public void gotoPrivacyPolicy(Activity activity) {
        openPrivacyPolicy(activity);
    }

    /**
     * 判断是否显示隐私同意及用户使用协议弹窗：
     * 在线开关（默认1）为1，且在线或本地配置了用户协议和隐私政策两个地址时显示
     */
    @Override
    public boolean isShowPrivacy(Context context) {
        String termsServiceUrl = OnlineConfig.getOnlineConfigParams(termsServiceUrlKey);
        String privacyPolicyUrl = OnlineConfig.getOnlineConfigParams(privacyPolicyUrlKey);
        Logger.LogD("PrivacyBaseProviderImpl", "termsServiceOnlineUrl ： " + termsServiceUrl + ", privacyPolicyOnlineUrl : " + privacyPolicyUrl);
        boolean onlineHasPrivacy = true;
        // The online pair is used only if both URLs are non-empty. Otherwise both local constants
        // must be non-empty. Example: online terms set, online privacy empty, both local values
        // set gives true; one local value empty gives false.
        if (TextUtils.isEmpty(termsServiceUrl) || TextUtils.isEmpty(privacyPolicyUrl)) {
            String localTermsServiceUrl = ConstantReader.getAdsContantValueString(onlineTermsServiceUrlKey, "");
            String localPrivacyPolicyUrl = ConstantReader.getAdsContantValueString(onlinePrivacyPolicyUrlKey, "");
            Logger.LogD("PrivacyBaseProviderImpl", "localTermsServiceOnlineUrl ： " + localTermsServiceUrl + ", localPrivacyPolicyOnlineUrl : " + localPrivacyPolicyUrl);
            if (TextUtils.isEmpty(localTermsServiceUrl) || TextUtils.isEmpty(localPrivacyPolicyUrl)) {
                onlineHasPrivacy = false;
            }
        }

        String onlineSwitch = OnlineConfig.getOnlineConfigParams(showPolicyKey);
        // 1 is the fallback given to ConfigParser.parseInt, so the dialog shows unless the online
        // switch yields some other number and both URLs are available.
        int onlineConfigSwitch = ConfigParser.parseInt(onlineSwitch, 1);
        Logger.LogD("PrivacyBaseProviderImpl", "onlineConfigSwitch ： " + onlineConfigSwitch);
        if (onlineConfigSwitch == 1 && onlineHasPrivacy) {
            return true;
        }
        return false;
    }

    @Override
    public void gotoAppFilingGovWeb() {
        openFilingGovWeb();
    }

    /**
     * Reads fixed frames 4 and 5 of the current stack. These offsets assume a direct call from
     * isAllowCollectUserInfoNorLogError; adding or removing a method in between changes which
     * frames are reported.
     */
    private static String callerStackInfo() {
        StringBuffer buffer = new StringBuffer();
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        StackTraceElement startStack = stackElements[4];
        StackTraceElement endStack = stackElements[5];

        buffer.append("\n").append(startStack.getClassName()).append(".").append(startStack.getMethodName()).append("() line ").append(startStack.getLineNumber()).append(": ").append("\n").append(endStack.getClassName()).append(".").append(endStack.getMethodName()).append("() line ").append(endStack.getLineNumber()).append(": ");

        return buffer.toString();
    }
}
