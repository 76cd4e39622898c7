/*
 * Builds and sends the ads_revenue event for an ad's revenue, with one entry point for each
 * source: in-house, AdMob, MAX, Irs and TradPlus. Each entry point changes the bean's adzCode to
 * the expected code from AdsShowManager (MAX uses jhAdzCode when set), logs the value to
 * MetaLogger, picks a precision type and fills a shared property map through getProperties.
 * Revenue that passes its check also goes to PurchaseReporter and to the game through
 * AdsCommonHelper, and for AdMob and MAX to AdTrackReporter. Otherwise the event carries revenue 0
 * with the real value under outlier. The Irs and TradPlus paths always report.
 */
package com.jh.utils;

import android.text.TextUtils;

import app.util.AdEventReporter;
import app.util.AdTrackReporter;
import app.util.AdsShowManager;
import app.util.EventReporter;
import app.util.MetaLogger;
import app.util.PurchaseReporter;
import app.util.StatisticFilter;

import com.common.common.utils.DevicesUtils;
import com.jh.config.PriceFilterConfig;
import com.jh.sdk.DAUAdzManager;

import java.util.HashMap;

/**
 * Stateless singleton apart from instance, so the report calls do not depend on each other.
 */
public class ReportAppPurchaseManager {
    static ReportAppPurchaseManager instance;

    public static ReportAppPurchaseManager getInstance() {
        if (instance == null) {
            synchronized (ReportAppPurchaseManager.class) {
                if (instance == null) {
                    instance = new ReportAppPurchaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keys of the event property map; the event is sent with these names, so renaming one changes
     * the data reported.
     */
    private static String EVENT_ID = "ads_revenue";// 事件ID
    private static String KEY_REVENUT = "revenue";
    private static String KEY_CLASSNAME = "ad_class_name"; //ad_class_name
    private static String KEY_PLATID = "platId";
    private static String KEY_ADZCODE = "adzCode";
    private static String KEY_PRECISION = "precision_type";//上报给SDK的精准度
    private static String KEY_IS_INVALID_REVENUE = "is_invalid_revenue";//是不是误点点击
    private static String KEY_SPECIAL_ADZCODE = "special_adzcode";//原始请求的广告位
    private static String KEY_SPECIAL_VALUE = "special_value";//特殊标记  代表是当前广告对应加配的最高价

    /**
     * Holds the real revenue when a path decides not to report it as revenue.
     */
    private static String KEY_OUTLIER = "outlier";//是不是离群点
    private static String KEY_SETID = "setId";
    private static String KEY_FLOWGROUPID = "flowGroupId";
    private static String KEY_ROTAID = "rotaId";


    private static final String KEY_SECOND_PRICE_MAX = "second_price_max";
    private static final String KEY_SECOND_PRICE_BACKUP = "second_price_backup";
    private static final String KEY_RINGER_MODE = "ringer_mode";
    private static final String KEY_MEDIA_VALUME = "media_volume";

    private static String KEY_CREATIVEID = "creative_id";
    private static String KEY_CREATIVEID_THIRD = "creative_id_third";
    private static final String KEY_CREATIVEID_SDK = "creative_id_sdk";

    /**
     * Called after adzCode has been changed, so every property sees the expected code. Game params
     * are merged after the fixed keys and can replace any key with the same name. video_name is
     * added only when a video name exists and the code is a video promotion position.
     */
    private HashMap<String, Object> getProperties(AdsRevenueBean adsRevenueBean, int percisionType) {
        HashMap<String, Object> properties = new HashMap(32);
        properties.put(KEY_PLATID, adsRevenueBean.platId);
        properties.put(KEY_ADZCODE, adsRevenueBean.adzCode);
        properties.put(KEY_CLASSNAME, adsRevenueBean.className);
        properties.put(KEY_PRECISION, percisionType);
        properties.put(KEY_IS_INVALID_REVENUE, adsRevenueBean.isInvalidRevenue);
        properties.put(KEY_SETID,adsRevenueBean.setId);
        properties.put(KEY_FLOWGROUPID,adsRevenueBean.flowGroupId);
        properties.put(KEY_ROTAID,adsRevenueBean.rotaId);
        properties.put(KEY_SECOND_PRICE_MAX, adsRevenueBean.second_price_max);
        properties.put(KEY_SECOND_PRICE_BACKUP, adsRevenueBean.second_price_backup);
        properties.put(KEY_RINGER_MODE,DevicesUtils.getRingerMode());
        properties.put(KEY_MEDIA_VALUME,DevicesUtils.getMediaVolume());
        properties.putAll(AdEventReporter.getInstance().getGameParams(adsRevenueBean.adzCode));
        String videoName = StatisticFilter.getInstance().getVideoName();
        if (!TextUtils.isEmpty(videoName) && AppUtil.isVideoPromotionPosition(adsRevenueBean.adzCode)){
            properties.put("video_name", videoName);
        }
        addCreativeId(adsRevenueBean,properties);

        return properties;
    }

    /**
     * Creative ids are empty strings unless a setter received a non-empty value.
     */
    private void addCreativeId(AdsRevenueBean revenueBean, HashMap<String, Object> properties) {
        properties.put(KEY_CREATIVEID,revenueBean.creativeId);
        properties.put(KEY_CREATIVEID_THIRD,revenueBean.creativeIdPrimary);
        properties.put(KEY_CREATIVEID_SDK,revenueBean.creativeIdSdk);
    }

    /**
     * In-house path: it uses the bean's int precisionType as given, and only here are rate and the
     * USD currency added. canQuery decides whether the revenue is reported or marked as an
     * outlier.
     */
    public void reportAdvAppPurchaseIfCan(AdsRevenueBean adsRevenueBean,boolean canQuery) {
        String requestAdzcode = adsRevenueBean.adzCode;
        // The bean is changed in place, and the code it arrived with is kept as special_adzcode.
        adsRevenueBean.adzCode = AdsShowManager.getInstance().getExpectAdzCode(requestAdzcode);
        MetaLogger.getInstance().logValue(adsRevenueBean.revenut);
        int percisionType = adsRevenueBean.precisionType;
        HashMap<String, Object> properties = getProperties(adsRevenueBean,percisionType);
        properties.put("rate", adsRevenueBean.rate);
        properties.put("currency", "USD");
        properties.put(KEY_SPECIAL_ADZCODE, requestAdzcode);
        // special_value appears only when the code was redirected, and it holds the best price
        // DAUAdzManager gives for the expected code.
        if (!TextUtils.equals(adsRevenueBean.adzCode, requestAdzcode)) {
            properties.put(KEY_SPECIAL_VALUE, DAUAdzManager.getInstance().getAdzCodeBestPrice(adsRevenueBean.adzCode));
        }
        if (canQuery) {
            properties.put(KEY_REVENUT, adsRevenueBean.revenut);
            // The double revenue is narrowed to float for PurchaseReporter, and an empty class
            // name is passed on this path.
            PurchaseReporter.getInstance().reportAdsRevenue((float) adsRevenueBean.revenut, adsRevenueBean.platId, adsRevenueBean.adzCode, "", percisionType);
            AdsCommonHelper.getInstance().reportAdsRevenueToGame(adsRevenueBean.adzCode,adsRevenueBean.revenut);
        } else {
            properties.put(KEY_REVENUT, 0);
            properties.put(KEY_OUTLIER, adsRevenueBean.revenut);
        }
        printAdsRevenue(adsRevenueBean, "inHouse");
        EventReporter.onEvent(EVENT_ID, properties,1);
    }

    /**
     * Uses the last dot-separated segment of className as the platform name, so "a.b.Foo" gives
     * "Foo". An empty filter map always passes; otherwise AdsUtil decides from the revenue and the
     * platform id found for that name. The event is sent either way, and the decision is returned.
     */
    public boolean canReportAdmobPurchase(AdsRevenueBean revenueBean, HashMap<String, PriceFilterConfig> priceFilterMap) {
        String[] classNames = revenueBean.className.split("\\.");
        String adPlatName = classNames[classNames.length - 1];
        boolean canReport = true;
        if (!priceFilterMap.isEmpty()) {
            String platId = AdsUtil.getAdzPlatByName(adPlatName);
            canReport = AdsUtil.canReportPurchase(revenueBean.revenut, platId, priceFilterMap);
        }
        reportAdmobPurchase(revenueBean, canReport, adPlatName);
        return canReport;
    }

    /**
     * ad_class_name is replaced with the short platform name, while PurchaseReporter still gets
     * the full className.
     */
    private void reportAdmobPurchase(AdsRevenueBean revenueBean, boolean pass, String adPlatName) {
        String requestAdzcode = revenueBean.adzCode;
        revenueBean.adzCode = AdsShowManager.getInstance().getExpectAdzCode(requestAdzcode);
        MetaLogger.getInstance().logValue(revenueBean.revenut);
        double revenut = revenueBean.revenut;
        int percisionType = revenueBean.precisionType;
        HashMap<String, Object> properties = getProperties(revenueBean,percisionType);
        properties.put(KEY_CLASSNAME, adPlatName);
        properties.put(KEY_SPECIAL_ADZCODE, requestAdzcode);
        if (!TextUtils.equals(revenueBean.adzCode, requestAdzcode)) {
            properties.put(KEY_SPECIAL_VALUE, DAUAdzManager.getInstance().getAdzCodeBestPrice(revenueBean.adzCode));
        }
        if (pass) {
            properties.put(KEY_REVENUT, revenut);
            PurchaseReporter.getInstance().reportAdsRevenue((float) revenut, revenueBean.platId,revenueBean.adzCode,revenueBean.className,percisionType);
            AdsCommonHelper.getInstance().reportAdsRevenueToGame(revenueBean.adzCode,revenut);
            AdTrackReporter.getInstance().reportAdmobPurchase(revenut,revenueBean.adzCode);
        } else {
            properties.put(KEY_REVENUT, 0);
            properties.put(KEY_OUTLIER, revenut);
        }
        printAdsRevenue(revenueBean, "admob");
        EventReporter.onEvent(EVENT_ID, properties,1);
    }

    private static final String TYPE_DEFINED = "publisher_defined";
    private static final String TYPE_UNDEFINED = "undefined";
    private static final String TYPE_EXACT = "exact";
    private static final String TYPE_ESTIMATED = "estimated";
    /**
     * precisionTypeStr must be non-null, since a switch on a null String throws
     * NullPointerException. Mapping: undefined 0, estimated 1, publisher_defined 2, exact 3, and
     * any other string stays 0.
     */
    public void reportMaxAppPurchase(AdsRevenueBean revenueBean, boolean hasValidRevenue) {
        String requestAdzcode = revenueBean.adzCode;
        revenueBean.adzCode = TextUtils.isEmpty(revenueBean.jhAdzCode) ? AdsShowManager.getInstance().getExpectAdzCode(requestAdzcode) : revenueBean.jhAdzCode;
        MetaLogger.getInstance().logValue(revenueBean.revenut);
        double revenut = revenueBean.revenut;
        int percisionType = 0;
        switch (revenueBean.precisionTypeStr) {
            case TYPE_UNDEFINED:
                percisionType = 0;
                break;
            case TYPE_DEFINED:
                percisionType = 2;
                break;
            case TYPE_ESTIMATED:
                percisionType = 1;
                break;
            case TYPE_EXACT:
                percisionType = 3;//max的上报属于精准估值
                break;
        }
        HashMap<String, Object> properties = getProperties(revenueBean,percisionType);
        // show_type is -1 unless setShowType was called.
        properties.put("show_type", revenueBean.showType);
        properties.put(KEY_SPECIAL_ADZCODE, requestAdzcode);
        if (!TextUtils.equals(revenueBean.adzCode, requestAdzcode)) {
            properties.put(KEY_SPECIAL_VALUE, DAUAdzManager.getInstance().getAdzCodeBestPrice(revenueBean.adzCode));
        }
        if (hasValidRevenue) {
            properties.put(KEY_REVENUT, revenut);
            PurchaseReporter.getInstance().reportAdsRevenue((float) revenut, revenueBean.platId,revenueBean.adzCode,revenueBean.className,percisionType);
            AdsCommonHelper.getInstance().reportAdsRevenueToGame(revenueBean.adzCode,revenut);
            AdTrackReporter.getInstance().reportMaxPurchase(revenut,revenueBean.adzCode);
        } else {
            properties.put(KEY_REVENUT, 0);
            properties.put(KEY_OUTLIER, revenut);
        }
        printAdsRevenue(revenueBean, "max");
        EventReporter.onEvent(EVENT_ID, properties,1);
    }

    /**
     * Precision defaults to 2, and only "BID" raises it to 3. Revenue is always reported, and here
     * the event is sent before PurchaseReporter rather than after.
     */
    public void reportIrsAppPurchase(AdsRevenueBean adsRevenueBean) {
        String requestAdzcode = adsRevenueBean.adzCode;
        adsRevenueBean.adzCode = AdsShowManager.getInstance().getExpectAdzCode(requestAdzcode);
        MetaLogger.getInstance().logValue(adsRevenueBean.revenut);
        double revenut = adsRevenueBean.revenut;
        int percisionType = 2;
        switch (adsRevenueBean.precisionTypeStr) {
            case "BID":
                percisionType = 3;
                break;
        }
        HashMap<String, Object> properties = getProperties(adsRevenueBean,percisionType);
        properties.put(KEY_REVENUT, revenut);
        properties.put(KEY_SPECIAL_ADZCODE, requestAdzcode);
        if (!TextUtils.equals(adsRevenueBean.adzCode, requestAdzcode)) {
            properties.put(KEY_SPECIAL_VALUE, DAUAdzManager.getInstance().getAdzCodeBestPrice(adsRevenueBean.adzCode));
        }
        printAdsRevenue(adsRevenueBean, "irs");
        EventReporter.onEvent(EVENT_ID, properties,1);
        PurchaseReporter.getInstance().reportAdsRevenue((float) revenut, adsRevenueBean.platId,adsRevenueBean.adzCode,adsRevenueBean.className,percisionType);
        AdsCommonHelper.getInstance().reportAdsRevenueToGame(adsRevenueBean.adzCode,revenut);
    }

    /**
     * estimated 1, publisher_defined 2, exact 3; undefined or any other string stays 0, and a null
     * string throws in the switch.
     */
    public void reportTradplusAppPurchase(AdsRevenueBean adsRevenueBean) {
        String requestAdzcode = adsRevenueBean.adzCode;
        adsRevenueBean.adzCode = AdsShowManager.getInstance().getExpectAdzCode(requestAdzcode);
        MetaLogger.getInstance().logValue(adsRevenueBean.revenut);
        double revenut = adsRevenueBean.revenut;
        int percisionType = 0;
        switch (adsRevenueBean.precisionTypeStr) {
            case TYPE_ESTIMATED:
                percisionType = 1;
                break;
            case TYPE_EXACT:
                percisionType = 3;
                break;
            case TYPE_DEFINED:
                percisionType = 2;
                break;
        }
        HashMap<String, Object> properties = getProperties(adsRevenueBean,percisionType);
        properties.put(KEY_REVENUT, revenut);
        properties.put(KEY_SPECIAL_ADZCODE, requestAdzcode);
        if (!TextUtils.equals(adsRevenueBean.adzCode, requestAdzcode)) {
            properties.put(KEY_SPECIAL_VALUE, DAUAdzManager.getInstance().getAdzCodeBestPrice(adsRevenueBean.adzCode));
        }
        printAdsRevenue(adsRevenueBean, "tradplus");
        EventReporter.onEvent(EVENT_ID, properties,1);
        PurchaseReporter.getInstance().reportAdsRevenue((float) revenut, adsRevenueBean.platId,adsRevenueBean.adzCode,adsRevenueBean.className,percisionType);
        AdsCommonHelper.getInstance().reportAdsRevenueToGame(adsRevenueBean.adzCode,revenut);
    }

    /**
     * Package-private fields are read directly by the manager. The constructor sets revenue,
     * platform, code and class name, and everything else keeps its default unless a setter is
     * called.
     */
    public static class AdsRevenueBean {
        String adzCode;
        String jhAdzCode;
        String className;
        boolean isInvalidRevenue = false;
        int precisionType;
        int platId;
        double revenut;
        double rate;
        int setId = 0;
        int flowGroupId = 0;
        int rotaId = 0;
        String creativeId = "";
        String creativeIdPrimary = "";
        String creativeIdSdk = "";
        int showType = -1;


        /**
         * These setters ignore null or empty input, so an earlier value or the empty default is
         * kept.
         */
        public void setCreativeId(String creativeId) {
            if (TextUtils.isEmpty(creativeId)) {
                return;
            }
            this.creativeId = creativeId;
        }

        public void setCreativeIdPrimary(String creativeIdPrimary) {
            if (TextUtils.isEmpty(creativeIdPrimary)) {
                return;
            }
            this.creativeIdPrimary = creativeIdPrimary;
        }

        public void setCreativeIdSdk(String creativeIdSdk) {
            if (TextUtils.isEmpty(creativeIdSdk)){
                return;
            }
            this.creativeIdSdk = creativeIdSdk;
        }

        public void setShowType(int showType){
            this.showType = showType;
        }

        /**
         * Values that go out as setId, flowGroupId and rotaId.
         */
        public void setRotaMessage(int aSetId, int aFlowGroupId, int aRotaId) {
            this.setId = aSetId;
            this.flowGroupId = aFlowGroupId;
            this.rotaId = aRotaId;
        }

        /**
         * Read by the MAX, Irs and TradPlus paths; it is null until set.
         */
        String precisionTypeStr;
        public void setPrecisionTypeStr(String precisionTypeStr) {
            this.precisionTypeStr = precisionTypeStr;
        }

        public AdsRevenueBean(double revenut, int platId, String adzCode, String className) {
            this.revenut = revenut;
            this.platId = platId;
            this.adzCode = adzCode;
            this.className = className;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public void setInvalidRevenue(boolean invalidRevenue) {
            isInvalidRevenue = invalidRevenue;
        }

        /**
         * The int precision used as given by the in-house and AdMob paths.
         */
        public void setPrecisionType(int precisionType) {
            this.precisionType = precisionType;
        }

        /**
         * Only the MAX path reads this, where it takes the place of the AdsShowManager lookup.
         */
        public void setJhAdzCode(String adzCode) {
            jhAdzCode = adzCode;
        }

        /**
         * Private, yet getProperties reads them because the outer class may access a nested
         * class's private fields.
         */
        private double second_price_max = 0;
        private double second_price_backup = 0;

        public void setSecond_price_max(double second_price_max) {
            this.second_price_max = second_price_max;
        }

        public void setSecond_price_backup(double second_price_backup) {
            this.second_price_backup = second_price_backup;
        }

        public boolean isInvalidRevenue() {
            return isInvalidRevenue;
        }

        /**
         * Lists only the core fields; ids, rota values and prices are left out.
         */
        @Override
        public String toString() {
            return "AdsRevenueBean{" +
                    "adzCode='" + adzCode + '\'' +
                    ", className='" + className + '\'' +
                    ", isInvalidRevenue=" + isInvalidRevenue +
                    ", precisionType=" + precisionType +
                    ", platId=" + platId +
                    ", revenut=" + revenut +
                    '}';
        }
    }

    private void printAdsRevenue(AdsRevenueBean adsRevenueBean, String adSdk) {
    }

    private void log(String str) {
    }
}
