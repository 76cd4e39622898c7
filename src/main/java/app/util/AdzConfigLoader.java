/*
 * Turns ad-slot configuration into a map from slot key (zKey) to DAUAdzBaseConfig objects and
 * publishes derived state to the DAUAdzManager singleton. readLocalConfig chooses the source. On a
 * first launch, or when no saved config exists, it tests the bundled asset AppConfig's rules
 * against local device values, picks one rota per slot, loads that rota's Adzs and writes the
 * result as the saved config. Otherwise it rebuilds straight from the saved AdzConfig. Both paths
 * pass each Adzs through buildAdzConfig, which creates the zone-specific config, orders waterfall
 * entries and registers child and error configs in shared manager maps; the exploration flags must
 * be settled before that build loop runs, since they decide which plain or bidding interstitial
 * and video slots are kept and registered.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.adapters.DAUAdsApp;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUBiddingConfig;
import com.jh.config.DAUGameAdsConfig;
import com.jh.config.DAUIconConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.config.DAUNativeOverConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.config.PriceFilterConfig;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.AdsTestUtils;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.CollectionUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.EncryptSouHelper;

import gson.config.bean.local.AdzConfig;
import gson.config.bean.local.Adzs;
import gson.config.bean.local.BidIdsInfo;
import gson.config.bean.local.IdsInfo;
import gson.config.bean.local.ItstShowIntervalRange;
import gson.config.bean.local.VirIds;
import gson.config.bean.newconfig.AdzList;
import gson.config.bean.newconfig.AppConfig;
import gson.config.bean.newconfig.ColumnRule;
import gson.config.bean.newconfig.CustomParam;
import gson.config.bean.newconfig.ParamMatchRule;
import gson.config.bean.newconfig.RotaConfigRule;
import gson.config.bean.newconfig.Rule;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析广告配置
 */
public class AdzConfigLoader {
    /**
     * Created lazily by getInstance with double-checked locking; volatile ensures a thread that
     * sees a non-null reference also sees a fully constructed object.
     */
    private static volatile AdzConfigLoader instance;

    /**
     * Compared against jhType by filterMatchRuleExploratory, isExplorationRuleMatch and the first
     * pass of buildConfigMap; it is static and public, so setting it changes the exploration
     * outcome for every later build.
     */
    public static int exploreJhType;
    /**
     * Set true by updateExplorationFlags when a matched INTERSTITAL8 rota passes
     * isExploratoryRota; this class only ever sets it to true, so the value carries over into
     * later buildLocalConfigMap calls on the singleton.
     */
    private boolean beginInterExploratory;
    /**
     * Same as beginInterExploratory, but for a matched VIDEO8 rota.
     */
    private boolean beginVideoExploratory;
    /**
     * Result of isExplorationRuleMatch for the matched plain INTERSTITAL rota; when true it
     * cancels bidding-interstitial exploration in buildLocalConfigMap.
     */
    private boolean interExploratoryFlag;
    /**
     * Result of isExplorationRuleMatch for the matched plain VIDEO rota; when true it cancels
     * bidding-video exploration in buildLocalConfigMap.
     */
    private boolean videoExploratoryFlag;
    /**
     * Limits the first-launch asset shortcut in readLocalConfig to one call per instance, even
     * while the launch count stays at zero.
     */
    private boolean localConfig = false;

    private AdzConfigLoader() {
    }

    public static AdzConfigLoader getInstance() {
        if (instance == null) {
            synchronized (AdzConfigLoader.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new AdzConfigLoader();
                }
            }
        }

        return instance;
    }

    /**
     * True only when reqOpzRule is 888, jhType equals exploreJhType and groupType is 1; for
     * example (888, exploreJhType, 2) gives false. Both isExploratoryRota on the rule-list path
     * and hasExplorationGroup on the saved-config path call it, so the two paths use the same
     * test.
     */
    private boolean filterMatchRuleExploratory(int reqOpzRule, int jhType, int groupType) {
        return reqOpzRule == 888 && jhType == AdzConfigLoader.exploreJhType && groupType == 1;
    }

    /**
     * Returns the rota id for one slot: the first rota whose conditions match, or else the first
     * rota's id as a default. An empty list gives -1. The default can itself be zero or negative,
     * which matchAdzRules treats as no selection. The default branch does not call
     * updateExplorationFlags, so exploration flags change only on a real rule match.
     */
    private int handleDefaultZkey(AdzList adzList, LocalParam localParam, String zKey) {
        List<RotaConfigRule> rotaList = adzList.getRotaList();
        if (CollectionUtil.isEmpty(rotaList)) {
            return -1;
        }
        int defaultRotaId = matchRotaRule(rotaList, localParam, zKey);
        // A non-positive id means no rota matched; for example, rotas with ids 5 and 9 that both
        // fail their conditions fall back to 5.
        if (defaultRotaId <= 0) {
            RotaConfigRule rotaConfig = rotaList.get(0);
            if (rotaConfig != null) {
                defaultRotaId = rotaConfig.getRotaId();
            }
        }
        return defaultRotaId;
    }

    /**
     * The first rule whose conditions all match supplies the value, and later rules are not
     * checked. If none matches, the empty string comes back and buildCustomParamMap drops it, so
     * the parameter's default value is not used once a match list is present.
     */
    private String getParamValue(List<ParamMatchRule> matchRuleList, LocalParam localParam) {
        String paramValue;
        for (ParamMatchRule matchRule : matchRuleList) {
            if (matchRule == null) {
                continue;
            }
            paramValue = matchRule.getMatchValue();
            if (allRulesMatch(matchRule.getRule(), localParam)) {
                return paramValue;
            }
        }
        return "";
    }

    /**
     * 读取本地配置，首次启动时使用assets的配置
     */
    public Map<String, DAUAdzBaseConfig> readLocalConfig(Context context) {
        // A null result comes either from loadFallbackConfig, when the asset config is missing or
        // has an empty appId, or from buildConfigMap, when the saved config has an empty appId.
        logDebug("readLocalConfig");
        // First-launch shortcut: with a launch count of zero or less the bundled assets are used
        // even if a saved config exists. The flag allows this only once, so later calls in the
        // same process read the saved config that the fallback wrote.
        if (AppLaunchDay.getInstance().getLaunchCount() <= 0 && !localConfig) {
            localConfig = true;
            return loadFallbackConfig(context);
        }

        // The saved config becomes slot configs directly through buildConfigMap, with no rule
        // matching and no shouldKeepAdz filter.
        AdzConfig adzConfig = AdzConfigManager.getInstance().readConfigFile(context);

        if (adzConfig == null) {
            logDebug("本地配置为空 读取assets目录下的配置文件");
            return loadFallbackConfig(context);
        }

        Map<String, DAUAdzBaseConfig> config = buildConfigMapFrom(adzConfig);
        return config;
    }

    /**
     * Builds from the bundled AppConfig only when it exists and has a non-empty appId; otherwise
     * returns null. The order matters: buildLocalConfigMap appends each chosen Adzs into
     * adzAssetConfig, and only after that are the global fields saved and the same object written
     * out, so the next readLocalConfig can rebuild without rule matching.
     */
    private Map<String, DAUAdzBaseConfig> loadFallbackConfig(Context context) {
        AppConfig assetAppConfig = AdzConfigManager.getInstance().readAssetAppConfig(context);
        if (assetAppConfig != null && !TextUtils.isEmpty(assetAppConfig.getAppId())) {
            AdzConfig adzAssetConfig = new AdzConfig(assetAppConfig);
            Map<String, DAUAdzBaseConfig> config = buildLocalConfigMap(assetAppConfig, context, adzAssetConfig);
            logConfigMap(config);
            saveGlobalConfig(adzAssetConfig);
            writeLocalConfig(adzAssetConfig, context);
            return config;
        }
        return null;
    }

    /**
     * The summary map is keyed by adzType, so two slots of the same zone type overwrite each other
     * in the log. configFlag is true when a slot has waterfall, fallback or bidding entries or a
     * non-zero jhType. The last log line runs outside the debug check.
     */
    private void logConfigMap(Map<String, DAUAdzBaseConfig> config) {
        if (Logger.showLog || UserAppHelper.isDebugBuild()) {
            HashMap<Integer, String> cfg = new HashMap<>();
            if (config != null) {
                for (Map.Entry<String, DAUAdzBaseConfig> entry : config.entrySet()) {
                    DAUAdzBaseConfig value = entry.getValue();
                    boolean configFlag = !value.adPlatDistribConfigs.isEmpty() || !value.outAdPlatDistribConfigs.isEmpty() || !value.bidPlatVirIds.isEmpty() || value.adzUnionType != 0;
                    String cfgStr = "jhType：" + value.adzUnionType + "，config：" + configFlag + "\n";
                    cfg.put(value.adzType, cfgStr);
                }
            }
            DAULogger.LogDByDebug(" adzxxx " + cfg);
            DAULogger.LogDByDebug(" adzxxx ver " + DAUAdzManager.getInstance().cfgVer);
        }
        logDebug("解析配置 loadConfig configMap " + config);
    }

    /**
     * 按本地参数匹配规则生成广告位配置
     */
    private Map<String, DAUAdzBaseConfig> buildLocalConfigMap(AppConfig config, Context context, AdzConfig adzConfig) {
        // Any exception ends the build and returns the slots already put into configMap; the
        // manager setters after the loop are then skipped for that call.
        Map<String, DAUAdzBaseConfig> configMap = new HashMap<String, DAUAdzBaseConfig>();
        try {
            if (!CollectionUtil.isEmpty(config.getAdzList())) {
                // LocalParam holds the device values that every rule condition is tested against
                // through RuleMatcher.
                LocalParam localParam = new LocalParam(context);
                logDebug("localParam: " + localParam);

                // 需要添加的广告
                HashMap<String, HashMap<String, String>> zKeyCustomParamMap = new HashMap<>();
                HashMap<String, Integer> rotaIdList = new HashMap<>();
                // This must run before the exploration flags are read below, because each rota
                // match calls updateExplorationFlags, which writes the four instance flags.
                matchAdzRules(config, localParam, zKeyCustomParamMap, rotaIdList);

                logDebug("createLocalConfigMap rotaIdList : " + rotaIdList);

                // A hit on the plain INTERSTITAL rule cancels bidding-interstitial exploration:
                // with beginInterExploratory true and interExploratoryFlag true the result is
                // false. Values left by an earlier call on the singleton still count here.
                boolean isBeginInterExploratory = !interExploratoryFlag && this.beginInterExploratory;
                boolean isBeginVideoExploratory = !videoExploratoryFlag && this.beginVideoExploratory;
                logDebug("createLocalConfigMap isBeginInterExploratory : " + isBeginInterExploratory + " isBeginVideoExploratory : " + isBeginVideoExploratory);

                HashMap<String, HashSet<String>> shareCachePools = new HashMap<>();
                HashSet<String> bidPlats = new HashSet<>();
                // HashMap iteration order is unspecified, so the order in which slots are appended
                // to adzConfig's adzs list, and so written to the saved config, is not fixed.
                for (Map.Entry<String, Integer> entry : rotaIdList.entrySet()) {
                    String zKey = entry.getKey();
                    Integer rotaId = entry.getValue();

                    // Drops the plain or bidding variant of a type according to the exploration
                    // flags; see shouldKeepAdz.
                    if (!shouldKeepAdz(zKey, isBeginInterExploratory, isBeginVideoExploratory)) continue;

                    // The Adzs for the chosen rota is read from assets by rota id. It is skipped
                    // when missing or when its zkey differs from the slot key, so a mismatched
                    // rota file cannot fill the wrong slot.
                    Adzs configAdz = AdzConfigManager.getInstance().readAssetAdzConfig(context, "" + rotaId);
                    if (configAdz == null || !TextUtils.equals(configAdz.getZkey(), zKey)) {
                        continue;
                    }

                    logDebug("createLocalConfigMap zKey : " + zKey + " rotaId : " + rotaId);

                    DAUAdzBaseConfig adzConfig1 = buildAdzConfig(configAdz, isBeginInterExploratory, isBeginVideoExploratory, config.getAdmobAppid(), bidPlats, shareCachePools);

                    // 合并规则匹配出的自定义参数
                    if (zKeyCustomParamMap.containsKey(zKey)) {
                        // The rule-matched map is the base and the asset's own parameters are
                        // copied over it, so the asset wins on a shared key: rule a=1 and asset
                        // a=2 give a=2. The merged map then replaces customParams.
                        HashMap<String, String> newCustomParams = zKeyCustomParamMap.get(zKey);
                        newCustomParams.putAll(adzConfig1.customParams);
                        adzConfig1.customParams = newCustomParams;
                    }

                    // 保存到本地配置
                    addAdzWithParams(adzConfig, configAdz, adzConfig1.customParams);

                    // The slot config stored here carries the merged parameters, which
                    // applyProhibitedPlatforms reads after the loop.
                    configMap.put(zKey, adzConfig1);
                }
                // Published after the loop so the manager sees the same flags that decided which
                // slots were kept and registered.
                DAUAdzManager.getInstance().setBeginIntExploratory(isBeginInterExploratory);
                DAUAdzManager.getInstance().setBeginVideoExploratory(isBeginVideoExploratory);

                // 混拼的类型只保留本地存在配置的
                pruneSharedCachePools(configMap, shareCachePools);

                // Published after pruneSharedCachePools, so pools it dropped are not handed to the
                // manager.
                DAUAdzManager.getInstance().setIntVideoShareCachePools(shareCachePools);
                DAUAdzManager.getInstance().setAdVantaSet(bidPlats);

                // Runs last so the disabled-platform set reflects the merged custom parameters of
                // every kept slot.
                applyProhibitedPlatforms(configMap);
            }
        } catch (Exception e) {
            DAULogger.LogDByDebug("createLocalConfigMap error " + e.getMessage());
        }

        return configMap;
    }

    /**
     * Copies app-wide fields into the manager singleton and stores appId under KEY_DBT_JH_APPID;
     * the encrypt helper's request switch is on only when checkMedia equals 1.
     */
    private void saveGlobalConfig(AdzConfig adzConfig) {
        EncryptSouHelper.getInstance().setRequestSwitch(adzConfig.getCheckMedia() == 1);
        DAUAdzManager.getInstance().appId = adzConfig.getAppId();
        DAUAdzManager.getInstance().adsUpMoreDtl = adzConfig.getAdsUpMoreDtl();
        DAUAdzManager.getInstance().cfgVer = adzConfig.getCfgVer();
        DAUAdzManager.getInstance().storeUrl = adzConfig.getStoreUrl();
        DAUAdzManager.getInstance().category = adzConfig.getCategory();
        logDebug("saveGlobalConfigParam appId : " + DAUAdzManager.getInstance().appId);
        SharedPreferencesUtil.getInstance().setString("KEY_DBT_JH_APPID", DAUAdzManager.getInstance().appId);

    }

    /**
     * Each outlierRuleMap value is a JSON rule for its key: a rate plus an outlierList of
     * operator/value pairs. Operator 1 sets the maximum price, operator 7 adds comma-separated
     * invalid prices as strings, and other operators are ignored. Example: rate 0.5 with entries
     * (1, "20") and (7, "0.01,999") gives rate 0.5, max 20.0 and invalid prices "0.01" and "999".
     * A parse error, such as a non-numeric max value, skips that key entirely, because the put
     * into priceFilterMap comes last.
     */
    private void parsePriceFilters(Adzs configAdz, DAUAdzBaseConfig adzConfig) {
        HashMap<String, String> outlierRuleMap = configAdz.getOutlierRuleMap();
        if (outlierRuleMap == null || outlierRuleMap.isEmpty()) {
            return;
        }
        for (String key : outlierRuleMap.keySet()) {
            String ruleJson = outlierRuleMap.get(key);
            if (TextUtils.isEmpty(ruleJson)) {
                continue;
            }
            try {
                JSONObject ruleObject = new JSONObject(ruleJson);
                PriceFilterConfig priceFilterConfig = new PriceFilterConfig();
                // A missing rate becomes 0.0.
                priceFilterConfig.setRate(ruleObject.optDouble("rate", 0.0));
                JSONArray outlierList = ruleObject.optJSONArray("outlierList");
                if (outlierList != null) {
                    for (int i = 0; i < outlierList.length(); i++) {
                        JSONObject outlier = outlierList.optJSONObject(i);
                        if (outlier == null) {
                            continue;
                        }
                        int operator = outlier.optInt("operator");
                        String value = outlier.optString("value");
                        // 1: 最高价格；7: 无效价格列表
                        if (operator == 1) {
                            if (!TextUtils.isEmpty(value)) {
                                priceFilterConfig.setMaxPrice(Double.parseDouble(value));
                            }
                        } else if (operator == 7 && !TextUtils.isEmpty(value)) {
                            // split keeps surrounding spaces, so "1, 2" stores "1" and " 2".
                            String[] invalidPrices = value.split(",");
                            priceFilterConfig.getInvalidPrice().addAll(Arrays.asList(invalidPrices));
                        }
                    }
                }
                adzConfig.priceFilterMap.put(key, priceFilterConfig);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds one slot config from an Adzs. It picks a zone-specific subclass, copies common
     * fields, parses the JSON side fields, orders the waterfall, collects the bidding entries and
     * registers child configs in manager maps. isInterExploratory serves as the per-slot
     * registration switch: it is forced true for most keys, turned off for plain INTERSTITAL or
     * VIDEO while bidding exploration for that type is on, and follows the begin flag for the
     * bidding variants. bidPlats and shareCachePools collect values across all slots of one build.
     */
    private DAUAdzBaseConfig buildAdzConfig(Adzs configAdz, boolean isBeginInterExploratory, boolean isBeginVideoExploratory, String admobAppid, HashSet<String> bidPlats, HashMap<String, HashSet<String>> shareCachePools) {
        boolean isInterExploratory = isBeginInterExploratory;
        boolean isVideoExploratory = isBeginVideoExploratory;

        DAUAdzBaseConfig adzConfig = null;
        int zoneType = configAdz.getZoneType();
        String zKey = configAdz.getZkey();

        // bannerType follows the zKey: BANNER gives 0, BANNER2 gives 1, BANNER3 gives 2, and any
        // other key gives 9. Only BANNER2 and BANNER3 take interOtherItst, and only BANNER3 takes
        // banShowInterTime.
        if (zoneType == 0) { //banner
            DAUBannerConfig bannerconfig = new DAUBannerConfig();
            adzConfig = bannerconfig;

            if (TextUtils.equals(zKey, "BANNER")) {
                bannerconfig.bannerType = 0;
            } else if (TextUtils.equals(zKey, "BANNER2")) {
                bannerconfig.spaceTime = configAdz.getSpaceTime();
                bannerconfig.interOtherItst = configAdz.getInterOtherItst();
                bannerconfig.bannerType = 1;
            } else if (TextUtils.equals(zKey, "BANNER3")) {
                bannerconfig.spaceTime = configAdz.getSpaceTime();
                bannerconfig.interOtherItst = configAdz.getInterOtherItst();
                bannerconfig.banShowInterTime = configAdz.getBanShowInterTime();
                bannerconfig.bannerType = 2;
            } else {
                bannerconfig.bannerType = 9;
            }
            bannerconfig.closeBtn = configAdz.getCloseBtn();
            bannerconfig.banRefreshTime = configAdz.getBanRefreshTime();
            bannerconfig.ecpmBannerList = configAdz.getEcpmBanner();
            bannerconfig.banCloseTime = configAdz.getBanCloseTime();
            bannerconfig.bidTime0ut = configAdz.getBidTime0ut();
            // Negative advance times are clamped to 0.0.
            bannerconfig.bidAdvanceTime = Math.max(configAdz.getBidAdvanceTime(), 0.0);
            isInterExploratory = true;

        } else if (zoneType == 1) { //插屏
            DAUInterstitialConfig interconfig = new DAUInterstitialConfig();
            adzConfig = interconfig;

            // playinters follows the zKey: INTERSTITAL5 gives 3, INTERSTITAL4 gives 2,
            // INTERSTITAL2 and INTERSTITAL3 give 1, INTERSTITAL gives 0, keys containing
            // INTERSTITAL8 give 8, and all others give 9.
            if (TextUtils.equals(zKey, "INTERSTITAL5")) {
                interconfig.playinters = 3;
                interconfig.interOtherItst = configAdz.getInterOtherItst();
                isInterExploratory = true;
            } else if (TextUtils.equals(zKey, "INTERSTITAL4")) {
                interconfig.playinters = 2;
                interconfig.interOtherItst = configAdz.getInterOtherItst();
                isInterExploratory = true;
            } else if (TextUtils.equals(zKey, "INTERSTITAL2") || TextUtils.equals(zKey, "INTERSTITAL3")) {
                interconfig.playinters = 1;
                isInterExploratory = true;
            } else if (TextUtils.equals(zKey, "INTERSTITAL")) {
                interconfig.playinters = 0; // 普通插屏
                // A plain interstitial registers child configs only while bidding-interstitial
                // exploration is off; a begin flag of true gives false here.
                isInterExploratory = isInterExploratory ? false : true;
            } else {
                // This bidding branch leaves isInterExploratory at the begin flag, so its children
                // register only during exploration; it also copies the group, floor and retry
                // fields.
                if (!TextUtils.isEmpty(zKey) && zKey.contains("INTERSTITAL8")) {
                    interconfig.playinters = 8; // 竞价插屏
                    adzConfig.groupType = configAdz.getGroupType();
                    adzConfig.floorPrice = configAdz.getFloorPrice();
                    adzConfig.reqinter = configAdz.getReqInter();
                    adzConfig.retryTimes = configAdz.getRetryTimes();
                } else {
                    interconfig.playinters = 9;
                    isInterExploratory = true;
                }
            }
            interconfig.countDown = configAdz.getCountDown();
            adzConfig.reqInterTime = configAdz.getReqInterTime();
            interconfig.bidTime0ut = configAdz.getBidTime0ut();
            // Applied to every interstitial kind, appending the parsed delay-request entries to
            // the config's list.
            parseDelayRequestConfig(configAdz, interconfig, GsonHolder.getInstance());

        } else if (zoneType == 2) { //开屏
            DAUSplashConfig splashconfig = new DAUSplashConfig();
            adzConfig = splashconfig;
            splashconfig.skipBtn = configAdz.getSplaClickSkip();
            splashconfig.showMaxTime = configAdz.getSplaMaxShowTm();

            // hotsplash follows the zKey: SPLASH2 gives 1, SPLASH gives 0, and any other key gives
            // 9.
            if (TextUtils.equals(zKey, "SPLASH2")) {
                splashconfig.hotsplash = 1; // 热开屏
            } else if (TextUtils.equals(zKey, "SPLASH")) {
                splashconfig.hotsplash = 0; // 普通开屏
            } else {
                splashconfig.hotsplash = 9;
            }

            isInterExploratory = true;
        } else if (zoneType == 3) {//自渲染
            // The subclass depends on the exact zKey; unknown native keys get a plain
            // DAUAdzBaseConfig.
            if (TextUtils.equals(zKey, "NATIVE_OVER")) {
                adzConfig = new DAUNativeOverConfig();
            } else if (TextUtils.equals(zKey, "NATIVE")) {
                adzConfig = new DAUGameAdsConfig();
                // admob 聚合时填充回传给游戏的参数
                if (configAdz.getJhType() == 1) {
                    // Only a NATIVE slot with jhType 1 receives the game callback parameters.
                    fillGameCallbackParams(configAdz, (DAUGameAdsConfig) adzConfig, admobAppid);
                }
            } else if (TextUtils.equals(zKey, "NATIVE_BIG")) {
                adzConfig = new DAUNatGameAdConfig();
                ((DAUNatGameAdConfig) adzConfig).showRefreshTime = configAdz.getBanRefreshTime();
            } else {
                adzConfig = new DAUAdzBaseConfig();
            }
            isInterExploratory = true;
        } else if (zoneType == 4) { //视频
            DAUVideoConfig videoConfig = new DAUVideoConfig();
            adzConfig = videoConfig;
            videoConfig.closeBtn = configAdz.getCloseBtn();
            adzConfig.reqInterTime = configAdz.getReqInterTime();

            // videotype follows the zKey: VIDEO2 gives 1, VIDEO3 gives 2, VIDEO4 gives 3, VIDEO
            // gives 0, keys containing VIDEO8 give 8, and others give 9. Plain VIDEO registers
            // children only while bidding-video exploration is off, and VIDEO8 only while it is
            // on.
            if (TextUtils.equals(zKey, "VIDEO2")) {
                videoConfig.videotype = 1;
                isInterExploratory = true;
            } else if (TextUtils.equals(zKey, "VIDEO3")) {
                videoConfig.videotype = 2;
                isInterExploratory = true;
            } else if ((TextUtils.equals(zKey, "VIDEO4"))) {
                videoConfig.videotype = 3;
                isInterExploratory = true;
            } else if ((TextUtils.equals(zKey, "VIDEO"))) {
                videoConfig.videotype = 0; // 普通视频
                isInterExploratory = isVideoExploratory ? false : true;
            } else if (!TextUtils.isEmpty(zKey) && zKey.contains("VIDEO8")) {
                videoConfig.videotype = 8; // 竞价视频
                adzConfig.groupType = configAdz.getGroupType();
                adzConfig.floorPrice = configAdz.getFloorPrice();
                adzConfig.reqinter = configAdz.getReqInter();
                adzConfig.retryTimes = configAdz.getRetryTimes();
                isInterExploratory = isVideoExploratory;
            } else {
                videoConfig.videotype = 9;
                isInterExploratory = true;
            }
            videoConfig.bidTime0ut = configAdz.getBidTime0ut();
        } else if (zoneType == 7) { //图标
            DAUIconConfig adconfig = new DAUIconConfig();
            adzConfig = adconfig;
            isInterExploratory = true;
        } else {
            adzConfig = new DAUAdzBaseConfig();
            isInterExploratory = true;
        }

        // Fields common to every zone type. adzType, adzCode, adzId and timesLimit set here are
        // later copied into each child and error config, so this block has to stay before the
        // registration steps.
        adzConfig.adzType = configAdz.getZoneType();
        adzConfig.adzCode = configAdz.getZkey();
        adzConfig.adzId = configAdz.getAdzId();
        adzConfig.adzUnionType = configAdz.getJhType();
        adzConfig.adzUnionIdVals = configAdz.getJhId();
        adzConfig.adzRefreshVer = configAdz.getAdzVer();
        adzConfig.adSize = configAdz.getZoneSize();
        adzConfig.acceptType = configAdz.getAcceptType();
        adzConfig.skipOutTime = configAdz.getRotaTimeout(); // [轮询配置]轮询超时时间
        adzConfig.reqOutTime = configAdz.getReqTimeout();
        adzConfig.spaceTime = configAdz.getSpaceTime();
        adzConfig.delayTime = configAdz.getDelayTime();
        adzConfig.dayDelayTime = configAdz.getDayDelayTime();

        // A stored rule of 666 becomes 777 and every other value is kept, so a 666 slot passes
        // isInterstitialRuleCode after this mapping.
        if (configAdz.getReqOpzRule() == 666) {
            adzConfig.reqOpzRule = 777;
        } else {
            adzConfig.reqOpzRule = configAdz.getReqOpzRule();
        }
        adzConfig.admobPlatVirIds = configAdz.getVirIds();
        adzConfig.priority = configAdz.getPriority();
        adzConfig.timesLimit = configAdz.getTimesLimit(); // 频次
        adzConfig.setId = configAdz.getSetId();
        adzConfig.flowGroupId = configAdz.getFlowGroupId();
        adzConfig.rotaId = configAdz.getRotaId();

        adzConfig.adzReserved = configAdz.getAdzReserved();
        adzConfig.setReserved = configAdz.getSetReserved();
        adzConfig.flowGroupReserved = configAdz.getFlowGroupReserved();
        adzConfig.rotaReserved = configAdz.getRotaReserved();
        adzConfig.customReqTiming = configAdz.getCustomReqTiming();
        adzConfig.admobMediationAutoInit = configAdz.getAdmobMediationAutoInit();
        adzConfig.showOutTime = configAdz.getShowOutTime();

        // customParams must be filled from JSON before applyNetworkRenames reads Rename_Network
        // from them; price filters, interval ranges and share pools do not depend on each other.
        parsePriceFilters(configAdz, adzConfig);

        // 解析补充信息
        parseCustomParams(configAdz.getCustomParam(), adzConfig.customParams, GsonHolder.getInstance());

        // 网络名称映射
        applyNetworkRenames(adzConfig.customParams);
        parseShowIntervalRanges(configAdz, adzConfig, GsonHolder.getInstance());
        collectSharedCachePool(configAdz, adzConfig, shareCachePools);

        // 用户分层
        if (configAdz.getUserValueGroup() != null) {
            // User-value group fields are copied only when the group is present; a null ecpmLevels
            // list becomes an empty list.
            adzConfig.timeLimit = configAdz.getUserValueGroup().getTimeLimit();
            adzConfig.timesShow = configAdz.getUserValueGroup().getTimesLimit();
            adzConfig.resetPeriod = configAdz.getUserValueGroup().getResetPeriod();
            List<String> ecpmLevels = configAdz.getUserValueGroup().getEcpmLevels();
            adzConfig.ecpmLevels = ecpmLevels == null ? new ArrayList<String>() : ecpmLevels;
        }
        //区分聚合adz平台
        int parentPlaitId = 0;
        // Slot-level virtual ids are registered against a parent platform chosen by jhType: 1
        // gives 108, 3 gives 760, 5 gives 734, 6 gives 744, and anything else gives 0. With parent
        // 0, registerErrorMainConfig returns at once and registerChildConfigs resolves group -1,
        // so the children go only into the per-id map.
        List<VirIds> admobPlatVirIds = adzConfig.admobPlatVirIds;
        if (admobPlatVirIds != null) {
            if (adzConfig.adzUnionType == 1) {
                parentPlaitId = 108;
            } else if (adzConfig.adzUnionType == 3) {
                parentPlaitId = 760;
            } else if (adzConfig.adzUnionType == 5) {
                parentPlaitId = 734;
            } else if (adzConfig.adzUnionType == 6) {
                parentPlaitId = 744;
            }

            if (isInterExploratory) {
                registerChildConfigs(adzConfig, admobPlatVirIds, parentPlaitId, adzConfig.adzUnionIdVals, bidPlats);
                registerErrorMainConfig(adzConfig, parentPlaitId, adzConfig.adzUnionIdVals);
            }
        }
        // Waterfall entries with ensure 0 end up in adPlatDistribConfigs and ensure 1 in
        // outAdPlatDistribConfigs; entries with any other ensure value are still built and
        // registered, but go into neither list.
        List<DAUAdPlatDistribConfig> processAdsList = new ArrayList<>();
        List<DAUAdPlatDistribConfig> uiFailureAdsList = new ArrayList<>();
        if (configAdz.getIdsInfo() != null) {
            // Bucket ordering by priority: for each i from 1 to 198 the IdsInfo list is scanned
            // for entries with that priority. The lists come out in ascending priority with ties
            // in source order, and entries with a priority outside 1..198 are dropped. Example:
            // priorities [3, 1, 3] give the order second, first, third.
            for (int i = 1; i < 199; ++i) {
                for (IdsInfo idsInfo : configAdz.getIdsInfo()) {
                    if (idsInfo.getPriority() == i) {
                        DAUAdPlatDistribConfig adPlatDistribConfig = new DAUAdPlatDistribConfig();
                        adPlatDistribConfig.platId = idsInfo.getPlatformId();
                        // A platform id matches either exactly or as a code from 52100 to 52199,
                        // since 52107 / 100 = 521; either form marks the slot as having offline
                        // ads.
                        if (adPlatDistribConfig.platId == 521 || adPlatDistribConfig.platId / 100 == 521) {
                            adzConfig.hasOfflineAds = true;
                        }

                        // For platform 998, or codes 99800 to 99899, the raw id value string goes
                        // into bidPlats, which is later published through setAdVantaSet.
                        if (adPlatDistribConfig.platId == 998 || adPlatDistribConfig.platId / 100 == 998) {
                            bidPlats.add(idsInfo.getIdVals());
                        }

                        adPlatDistribConfig.adzPlat = idsInfo.getAdzPlat();
                        adPlatDistribConfig.adIdVals = idsInfo.getIdVals();
                        adPlatDistribConfig.priority = idsInfo.getPriority();
                        adPlatDistribConfig.percent = idsInfo.getPercent();
                        adPlatDistribConfig.groupId = idsInfo.getGroupId();
                        adPlatDistribConfig.reqInter = idsInfo.getReqInter();
                        adPlatDistribConfig.banShowTime = idsInfo.getBanShowTime();
                        adPlatDistribConfig.vSplaShowTm = idsInfo.getvSplaShowTm();
                        adPlatDistribConfig.timesLimit = idsInfo.getTimesLimit();
                        adPlatDistribConfig.clickAreaLegal = idsInfo.getClickAreaLegal();
                        adPlatDistribConfig.doublePop = idsInfo.getDoublePop();
                        adPlatDistribConfig.clsbtnPosition = idsInfo.getClsBtnPosition();
                        adPlatDistribConfig.clsbtnSize = idsInfo.getClsBtnSize();
                        adPlatDistribConfig.ensure = idsInfo.getEnsure();
                        adPlatDistribConfig.floorBidGroup = idsInfo.getFloorBidGroup();
                        adPlatDistribConfig.initBidGroup = idsInfo.getInitBidGroup();
                        adPlatDistribConfig.maxReqFailTimes = idsInfo.getMaxReqFailTimes();
                        adPlatDistribConfig.retryTimes = idsInfo.getRetryTimes();

                        adPlatDistribConfig.admobPlatVirIds = idsInfo.getVirIds();
                        adPlatDistribConfig.price = idsInfo.getPrice();
                        adPlatDistribConfig.rate = idsInfo.getRate();
                        adPlatDistribConfig.currency = idsInfo.getCurrency();
                        adPlatDistribConfig.closeAutoRetry = idsInfo.getCloseAutoRetry();

                        if (adPlatDistribConfig.ensure == 0) {
                            processAdsList.add(adPlatDistribConfig);
                        } else if (adPlatDistribConfig.ensure == 1) {
                            uiFailureAdsList.add(adPlatDistribConfig);
                        }

                        // These are set after the list add, but the list holds the same object, so
                        // the listed entry still gets them.
                        adPlatDistribConfig.rotaTimeout = idsInfo.getRotaTimeout();
                        adPlatDistribConfig.showOutTime = idsInfo.getShowTimeOut();
                        parseIdsCustomParams(idsInfo, adPlatDistribConfig, GsonHolder.getInstance());

                        if (adPlatDistribConfig.admobPlatVirIds != null) {
                            if (isInterExploratory) {
                                registerChildConfigs(adzConfig, adPlatDistribConfig.admobPlatVirIds, adPlatDistribConfig.platId, adPlatDistribConfig.adIdVals, bidPlats);
                                registerErrorMainConfig(adzConfig, adPlatDistribConfig.platId, adPlatDistribConfig.adIdVals);
                            }
                        }
                    }
                }
            }
        }

        // Test-platform filtering runs before the lists are attached, so the setConfigPlatIdApp
        // loops at the end see only the filtered entries.
        AdsTestUtils.getInstance().filterWfTestPlat(processAdsList);
        AdsTestUtils.getInstance().filterWfTestPlat(uiFailureAdsList);
        adzConfig.adPlatDistribConfigs = processAdsList;
        adzConfig.bidTimeOut = configAdz.getBidTime0ut();
        List<DAUBiddingConfig> bidPlatVirIds = new ArrayList<>();
        if (configAdz.getBidIdsInfos() != null) {
            for (BidIdsInfo idsInfo : configAdz.getBidIdsInfos()) {
                // Each BidIdsInfo becomes one DAUBiddingConfig; floorPrice is parsed from text
                // with 0.0 as the fallback.
                DAUBiddingConfig biddingConfig = new DAUBiddingConfig();
                biddingConfig.platformId = idsInfo.getPlatformId();
                biddingConfig.adzPlat = idsInfo.getAdzPlat();
                biddingConfig.reqInter = idsInfo.getReqInter();
                biddingConfig.adIdVals = idsInfo.getIdVals();
                biddingConfig.adzType = adzConfig.adzType;
                biddingConfig.rate = idsInfo.getRate();
                biddingConfig.floorPrice = ConfigValues.parseDouble(idsInfo.getFloorPrice(), 0.0);
                biddingConfig.platVirIds = idsInfo.getVirIds();
                biddingConfig.showTimeOut = idsInfo.getShowTimeOut();
                biddingConfig.timesLimit = idsInfo.getTimesLimit();
                biddingConfig.openRtb = idsInfo.getOpenRtb();
                biddingConfig.materialType = idsInfo.getMaterialType();
                biddingConfig.platType = idsInfo.getPlatType();
                biddingConfig.sharePercent = idsInfo.getSharePercent();
                biddingConfig.closeAutoRetry = idsInfo.getCloseAutoRetry();
                parseBidCustomParams(idsInfo, biddingConfig, GsonHolder.getInstance(), adzConfig);

                if (biddingConfig.platVirIds != null) {
                    // Codes above 10000 are divided by 100, so 85912 becomes 859, while smaller
                    // codes stay as they are. Platforms 859, 235 and 284 register children and an
                    // error config under their own platform id. Any other platform with virtual
                    // ids is handed to BiddingReportManager as a partner instead. Both actions
                    // happen only while isInterExploratory holds.
                    int depPlatformId = biddingConfig.platformId;
                    if (depPlatformId > 10000) {
                        depPlatformId /= 100;
                    }

                    if (depPlatformId == 859 || depPlatformId == 235 || depPlatformId == 284) {
                        if (isInterExploratory) {
                            registerChildConfigs(adzConfig, biddingConfig.platVirIds, biddingConfig.platformId, biddingConfig.adIdVals, bidPlats);
                            registerErrorMainConfig(adzConfig, biddingConfig.platformId, biddingConfig.adIdVals);
                        }
                    } else {
                        if (isInterExploratory) {
                            BiddingReportManager.getInstance().addPartnerPlat(biddingConfig.platVirIds, adzConfig, depPlatformId);
                        }
                    }
                }
                bidPlatVirIds.add(biddingConfig);
            }
        }
        // Bidding test platforms are filtered out before the list is attached to the slot.
        AdsTestUtils.getInstance().filterBidTestPlat(bidPlatVirIds);
        adzConfig.bidPlatVirIds = bidPlatVirIds;

        adzConfig.outAdPlatDistribConfigs = uiFailureAdsList;

        // Every remaining waterfall, fallback and bidding entry is linked to its slot through
        // DAUAdsApp, by platform id and id value.
        for (DAUAdPlatDistribConfig item : adzConfig.adPlatDistribConfigs) {
            DAUAdsApp.getInstance().setConfigPlatIdApp(item.platId, item.adIdVals, adzConfig);
        }
        for (DAUAdPlatDistribConfig item : adzConfig.outAdPlatDistribConfigs) {
            DAUAdsApp.getInstance().setConfigPlatIdApp(item.platId, item.adIdVals, adzConfig);
        }
        for (DAUBiddingConfig item : adzConfig.bidPlatVirIds) {
            DAUAdsApp.getInstance().setConfigPlatIdApp(item.platformId, item.adIdVals, adzConfig);
        }
        return adzConfig;
    }

    /**
     * Registers one DAUAdmobChildConfig per usable virtual id, both in the manager's per-id map
     * and in the group map that resolvePlatformGroup selects: groups 1, 3, 5 and 6 each have their
     * own map, and group -1 uses none. Groups 5 and 6 key the per-id map by pickIdValue and the
     * others by the first comma part, so "a,b" gives "b" for group 5 and "a" for group 1. A
     * platform-820 virtual id is stored on the slot, with the last one winning, and platform-998
     * ids join bidPlats.
     */
    private void registerChildConfigs(DAUAdzBaseConfig adzConfig, List<VirIds> admobPlatVirIds, int parentPlaitId, String adId, HashSet<String> bidPlats) {
        int adzPlatType = resolvePlatformGroup(parentPlaitId);
        String adIds = adzPlatType != 5 && adzPlatType != 6 ? firstIdPart(adId) : pickIdValue(adId);

        // An existing map for the same id is reused, so children from every slot sharing that id
        // collect in one map; a new map is registered before the loop fills it.
        Map<String, DAUAdmobChildConfig> subVirIds = DAUAdzManager.getInstance().getVirIds(adIds);
        if (subVirIds == null) {
            subVirIds = new HashMap<>();
            // 保持二级Id配置
            DAUAdzManager.getInstance().putVirIds(adIds, subVirIds);
        }

        for (VirIds item : admobPlatVirIds) {
            String key = buildVirIdKey(item, adzConfig);
            // Virtual ids for which buildVirIdKey yields no key are skipped.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            DAUAdmobChildConfig childConfig = createChildConfig(adzConfig, parentPlaitId, item);
            if (adzPlatType == 1) {
                DAUAdzManager.getInstance().admobChildConfigs.put(key, childConfig);
            } else if (adzPlatType == 3) {
                DAUAdzManager.getInstance().maxChildConfigs.put(key, childConfig);
            } else if (adzPlatType == 5) {
                DAUAdzManager.getInstance().ironsourceChildConfigs.put(key, childConfig);
            } else if (adzPlatType == 6) {
                DAUAdzManager.getInstance().tradplusChildConfigs.put(key, childConfig);

                // 额外创建 805 平台的配置
                if (isPlatformOf(item.getPlatformId(), 760)) {
                    // In group 6, a virtual id on platform 760 (or 76000 to 76099) also gets a
                    // copy with platformId 805, stored under the key plus "805" in both maps; key
                    // "abc" adds "abc805".
                    DAUAdmobChildConfig childConfigMax = createChildConfig(adzConfig, parentPlaitId, item);
                    childConfigMax.platformId = 805;
                    subVirIds.put(key + childConfigMax.platformId, childConfigMax);
                    DAUAdzManager.getInstance().tradplusChildConfigs.put(key + childConfigMax.platformId, childConfigMax);
                }
            }
            // Put for every group, so in group 6 the per-id map holds both the original key and
            // the 805 copy.
            subVirIds.put(key, childConfig);
            // Later platform-820 virtual ids overwrite earlier ones on the slot.
            if (item.getPlatformId() == 820 || item.getPlatformId() / 100 == 820) {
                adzConfig.amazonIds = item.getVirId();
            }

            if (item.getPlatformId() == 998 || item.getPlatformId() / 100 == 998) {
                bidPlats.add(item.getVirId());
            }
        }
    }

    /**
     * Copies the slot's metadata and the virtual id's platform, adzPlat, bidding flag and show
     * timeout into a new child. A null virId becomes the empty string, and playinters is copied
     * only from interstitial slots.
     */
    @NonNull
    public DAUAdmobChildConfig createChildConfig(DAUAdzBaseConfig adzConfig, int parentPlaitId, VirIds virIds) {
        DAUAdmobChildConfig childConfig = new DAUAdmobChildConfig();

        childConfig.virId = virIds.getVirId() == null ? "" : virIds.getVirId();
        childConfig.adzId = adzConfig.adzId;
        childConfig.adzType = adzConfig.adzType;
        childConfig.adzCode = adzConfig.adzCode;
        childConfig.adzUnionType = adzConfig.adzUnionType;
        childConfig.timesLimit = adzConfig.timesLimit;

        childConfig.platformId = virIds.getPlatformId(); // 下设二级平台id
        childConfig.pPlatId = parentPlaitId; // 父级id
        childConfig.adzPlat = virIds.getAdzPlat();
        childConfig.bidding = virIds.getBidding();

        childConfig.setId = adzConfig.setId;
        childConfig.flowGroupId = adzConfig.flowGroupId;
        childConfig.rotaId = adzConfig.rotaId;

        childConfig.adzReserved = adzConfig.adzReserved;
        childConfig.setReserved = adzConfig.setReserved;
        childConfig.flowGroupReserved = adzConfig.flowGroupReserved;
        childConfig.rotaReserved = adzConfig.rotaReserved;
        childConfig.showTimeOut = virIds.getShowTimeOut();

        if (adzConfig instanceof DAUInterstitialConfig) {
            childConfig.playinters = ((DAUInterstitialConfig) adzConfig).playinters;
        }
        return childConfig;
    }

    /**
     * Each backslash-quote pair is turned into a plain quote before Gson parses the string. A
     * parse failure leaves customParams unchanged.
     */
    private void parseIdsCustomParams(@NonNull IdsInfo idsInfo, @NonNull DAUAdPlatDistribConfig config, @NonNull Gson gson) {
        String customParam = idsInfo.getCustomParam();
        if (!TextUtils.isEmpty(customParam)) {
            String newJson = customParam.replace("\\\"", "\"");
            Type realType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            try {
                HashMap<String, String> customParamMap = gson.fromJson(newJson, realType);
                // Parsed entries are added over any existing ones, so a parsed key replaces one
                // already present.
                config.customParams.putAll(customParamMap);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Uses the same unescape-and-parse steps as parseIdsCustomParams, filling the bidding entry's
     * customParams; a parse failure leaves them unchanged.
     */
    private void parseBidCustomParams(@NonNull BidIdsInfo bidIdsInfo, @NonNull DAUBiddingConfig config, @NonNull Gson gson, @NonNull DAUAdzBaseConfig adzConfig) {
        String customParam = bidIdsInfo.getCustomParam();
        if (!TextUtils.isEmpty(customParam)) {
            String newJson = customParam.replace("\\\"", "\"");
            Type realType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            try {
                HashMap<String, String> customParamMap = gson.fromJson(newJson, realType);
                config.customParams.putAll(customParamMap);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Parses the interval-range JSON list. A null or empty list, or a parse failure, leaves
     * itstShowIntervalRanges as it was.
     */
    private void parseShowIntervalRanges(Adzs adzs, DAUAdzBaseConfig adzConfig, Gson gson) {
        String itstShowIntervalRange = adzs.getItstShowIntervalRange();
        if (!TextUtils.isEmpty(itstShowIntervalRange)) {
            Type realType = new TypeToken<List<ItstShowIntervalRange>>() {
            }.getType();
            try {
                List<ItstShowIntervalRange> rangeList = gson.fromJson(itstShowIntervalRange, realType);
                if (rangeList == null || rangeList.isEmpty()) {
                    return;
                }
                for (ItstShowIntervalRange showIntervalRange : rangeList) {
                }
                adzConfig.itstShowIntervalRanges = rangeList;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each slot's code list starts with its own zkey and then gains every listed code from the
     * allowed set. For each allowed code, the pool keyed by that code is created, seeded with the
     * code itself, and gains this slot's zkey. Example: VIDEO3 listing "VIDEO,FOO" gives pool
     * VIDEO = {VIDEO, VIDEO3} and slot codes VIDEO3 and VIDEO; FOO is ignored.
     */
    private void collectSharedCachePool(Adzs configAdz, DAUAdzBaseConfig adzConfig, @NonNull HashMap<String, HashSet<String>> shareCachePools) {
        String zkey = configAdz.getZkey();
        // A slot without a zkey joins no pool and gets no code of its own.
        if (TextUtils.isEmpty(zkey)) return;
        adzConfig.sharedCachePoolCode.add(zkey);

        String sharedCachePoolStr = configAdz.getSharedCachePoolCode();
        if (!TextUtils.isEmpty(sharedCachePoolStr)) {
            String[] codes = sharedCachePoolStr.split(",");
            for (String code : codes) {
                if (TextUtils.isEmpty(code)) {
                    continue;
                }
                // 只有这些广告位可以共用缓存池
                if (TextUtils.equals("INTERSTITAL", code) ||
                        TextUtils.equals("INTERSTITAL4", code) ||
                        TextUtils.equals("INTERSTITAL5", code) ||
                        TextUtils.equals("VIDEO", code) ||
                        TextUtils.equals("VIDEO3", code)) {
                    HashSet<String> hashSet = shareCachePools.get(code);
                    if (hashSet == null) {
                        hashSet = new HashSet<>();
                        hashSet.add(code);
                        shareCachePools.put(code, hashSet);
                    }
                    hashSet.add(configAdz.getZkey());
                    adzConfig.sharedCachePoolCode.add(code);
                }
            }
        }
        DAULogger.LogDByDebug(" Zkey " + configAdz.getZkey() + " sharedCachePoolCode " + adzConfig.sharedCachePoolCode);
    }

    /**
     * Registers one placeholder child per parent id, with platformId 404, adzPlat 588, bidding 0,
     * an empty virId and showTimeOut 2. It requires a non-empty id, a slot and a non-zero parent.
     * The key is the resolved id written twice: id "a,b" in group 1 resolves to "a", giving key
     * "aa". A later slot with the same id replaces the entry.
     */
    private void registerErrorMainConfig(DAUAdzBaseConfig adzConfig, int parentPlaitId, String adId) {
        if (TextUtils.isEmpty(adId) || adzConfig == null || parentPlaitId == 0) {
            return;
        }
        int adzPlatType = resolvePlatformGroup(parentPlaitId);
        String newAdIdVals = (adzPlatType == 5 || adzPlatType == 6) ? pickIdValue(adId) : firstIdPart(adId);

        DAUAdmobChildConfig errorMainConfig = new DAUAdmobChildConfig();
        errorMainConfig.virId = "";
        errorMainConfig.adzId = adzConfig.adzId;
        errorMainConfig.adzType = adzConfig.adzType;
        errorMainConfig.adzCode = adzConfig.adzCode;
        errorMainConfig.adzUnionType = adzConfig.adzUnionType;
        errorMainConfig.timesLimit = adzConfig.timesLimit;

        errorMainConfig.pPlatId = parentPlaitId; // 父级id
        errorMainConfig.platformId = 404; // 下设二级平台id
        errorMainConfig.adzPlat = 588;
        errorMainConfig.bidding = 0;

        errorMainConfig.setId = adzConfig.setId;
        errorMainConfig.flowGroupId = adzConfig.flowGroupId;
        errorMainConfig.rotaId = adzConfig.rotaId;

        errorMainConfig.adzReserved = adzConfig.adzReserved;
        errorMainConfig.setReserved = adzConfig.setReserved;
        errorMainConfig.flowGroupReserved = adzConfig.flowGroupReserved;
        errorMainConfig.rotaReserved = adzConfig.rotaReserved;

        errorMainConfig.showTimeOut = 2;

        if (adzConfig instanceof DAUInterstitialConfig) {
            errorMainConfig.playinters = ((DAUInterstitialConfig) adzConfig).playinters;
        }
        DAUAdzManager.getInstance().errorMainConfigs.put(newAdIdVals + newAdIdVals, errorMainConfig);
    }

    /**
     * Matches an id either exactly or by its prefix code: (76012, 760) and (760, 760) are true,
     * while (7601, 760) is false because 7601 / 100 = 76.
     */
    private boolean isPlatformOf(int p1Id, int p2Id) {
        return p1Id == p2Id || p1Id / 100 == p2Id;
    }

    /**
     * Rename_Network holds groups separated by ';', each a comma-separated list passed to
     * AdsNetWorkNameUtil in order. "a,b;c" makes two calls, with [a, b] and then [c]; empty groups
     * are skipped.
     */
    private void applyNetworkRenames(HashMap<String, String> adzConfig) {
        if (adzConfig == null || adzConfig.isEmpty()) {
            return;
        }
        String renameConfigs = adzConfig.get("Rename_Network");
        if (TextUtils.isEmpty(renameConfigs)) {
            return;
        }

        String[] configList = renameConfigs.split(";");
        if (configList.length < 1) {
            return;
        }

        for (String nameVals : configList) {
            if (!TextUtils.isEmpty(nameVals)) {
                String[] nameList = nameVals.split(",");
                AdsNetWorkNameUtil.setOnlineNetworkNames(nameList);
            }
        }
    }

    /**
     * Writes the merged parameters back into the Adzs as JSON before appending it, so the saved
     * config carries them when buildConfigMap later parses customParam again.
     */
    private void addAdzWithParams(AdzConfig adzConfig, Adzs adzs, HashMap<String, String> customParam) {
        if (customParam != null) {
            adzs.setCustomParam(GsonHolder.getInstance().toJson(customParam));
        }
        adzConfig.getAdzs().add(adzs);
    }

    /**
     * For interstitial and video slots whose code list holds more than their own code, any listed
     * code with no slot in configMap is removed from that list, and its whole pool is dropped.
     * Example: VIDEO3 listing VIDEO when no VIDEO slot was kept loses VIDEO, and pool VIDEO
     * disappears. configMap itself is only read, so iterating its key view while editing the lists
     * is allowed.
     */
    private void pruneSharedCachePools(Map<String, DAUAdzBaseConfig> configMap, HashMap<String, HashSet<String>> shareCachePools) {
        if (configMap == null || configMap.isEmpty()) {
            return;
        }
        Set<String> keys = configMap.keySet();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) continue;
            if (key.contains("INTERSTITAL") || key.contains("VIDEO")) {
                DAUAdzBaseConfig adzConfig = configMap.get(key);
                if (adzConfig == null || adzConfig.sharedCachePoolCode.size() <= 1) {
                    continue;
                }
                Iterator<String> iterator = adzConfig.sharedCachePoolCode.iterator();
                while (iterator.hasNext()) {
                    String sharedCacheCode = iterator.next();
                    if (!keys.contains(sharedCacheCode)) {
                        iterator.remove();
                        shareCachePools.remove(sharedCacheCode);
                    }
                }
            }
        }
    }

    /**
     * Decides which slots survive exploration. Plain INTERSTITAL is dropped while
     * bidding-interstitial exploration is on, and INTERSTITAL8 kinds while it is off; VIDEO and
     * VIDEO8 work the same way. With interstitial on and video off, INTERSTITAL and VIDEO8 are
     * dropped while INTERSTITAL8 and VIDEO are kept; other keys always pass.
     */
    private boolean shouldKeepAdz(String zKey, boolean isBeginInterExploratory, boolean isBeginVideoExploratory) {
        if (isBeginInterExploratory && TextUtils.equals(zKey, "INTERSTITAL")) {
            return false;
        }
        if (isBeginVideoExploratory && TextUtils.equals(zKey, "VIDEO")) {
            return false;
        }
        if (!isBeginInterExploratory && zKey.contains("INTERSTITAL8")) {
            return false;
        }
        return isBeginVideoExploratory || !zKey.contains("VIDEO8");
    }

    /**
     * Called only from matchRotaRule on a real match. Plain INTERSTITAL and VIDEO overwrite their
     * flag with the rule test result, so the last match wins. INTERSTITAL8 and VIDEO8 can only
     * turn their begin flag on.
     */
    private void updateExplorationFlags(String zKey, RotaConfigRule rotaConfig) {
        if (TextUtils.equals(zKey, "INTERSTITAL")) {
            this.interExploratoryFlag = isExplorationRuleMatch(rotaConfig.getReqOpzRule(), rotaConfig.getJhType(), zKey);
        } else if (TextUtils.equals(zKey, "VIDEO")) {
            this.videoExploratoryFlag = isExplorationRuleMatch(rotaConfig.getReqOpzRule(), rotaConfig.getJhType(), zKey);
        } else if (zKey.contains("INTERSTITAL8") && isExploratoryRota(rotaConfig)) {
            this.beginInterExploratory = true;
        } else if (zKey.contains("VIDEO8") && isExploratoryRota(rotaConfig)) {
            this.beginVideoExploratory = true;
        }
    }

    /**
     * Visits each AdzList with a non-empty zkey, recording any non-empty rule-derived custom
     * parameters and any positive rota id under that zkey; a repeated zkey overwrites the earlier
     * entries.
     */
    private void matchAdzRules(AppConfig config, LocalParam localParam, HashMap<String, HashMap<String, String>> zKeyCustomParamMap, HashMap<String, Integer> rotaIdList) {
        for (AdzList adzList : config.getAdzList()) {
            if (adzList == null) continue;

            String zKey = adzList.getZkey();
            if (TextUtils.isEmpty(zKey)) continue;

            DAULogger.LogDByDebug("matchAdzRule = " + zKey);

            HashMap<String, String> customParams = buildCustomParamMap(adzList, localParam);

            if (!CollectionUtil.isEmpty(customParams)) {
                zKeyCustomParamMap.put(zKey, customParams);
                DAULogger.LogDByDebug("zKeyCustomParamMap = " + zKeyCustomParamMap);
            }

            int rotaId = handleDefaultZkey(adzList, localParam, zKey);
            if (rotaId > 0) {
                rotaIdList.put(zKey, rotaId);
                DAULogger.LogDByDebug("rotaIdList = " + rotaIdList);
            }
        }
    }

    /**
     * For each parameter with a name, the default value is used unless a match list exists, in
     * which case only a matching rule's value counts; empty values are left out. Keys are taken
     * from paramName, not from the source map's own keys.
     */
    private HashMap<String, String> buildCustomParamMap(AdzList adzList, LocalParam localParam) {
        HashMap<String, String> customParamMap = new HashMap<>();
        HashMap<String, CustomParam> customParams = adzList.getCustomParamMap();
        if (CollectionUtil.isEmpty(customParams)) {
            return customParamMap;
        }

        for (Map.Entry<String, CustomParam> param : customParams.entrySet()) {
            CustomParam customParam = param.getValue();
            if (customParam == null) {
                continue;
            }

            String paramName = customParam.getParamName();
            if (TextUtils.isEmpty(paramName)) {
                continue;
            }
            String paramValue = customParam.getDefaultValue();
            List<ParamMatchRule> matchRules = customParam.getMatchRuleList();
            if (!CollectionUtil.isEmpty(matchRules)) {
                paramValue = getParamValue(matchRules, localParam);
            }
            if (!TextUtils.isEmpty(paramValue)) {
                customParamMap.put(paramName, paramValue);
            }
        }
        return customParamMap;
    }

    /**
     * @description: 只匹配条件规则
     */
    private boolean allRulesMatch(List<Rule> conditions, LocalParam localParam) {
        // Logical AND over the conditions: a null or empty list matches, null entries are skipped,
        // and the first failing column rule returns false.
        if (!CollectionUtil.isEmpty(conditions)) {
            for (Rule condition : conditions) {
                if (condition == null) {
                    continue;
                }
                int columnId = condition.getColumnId();
                List<ColumnRule> columnValRule = condition.getColumnsRule();
                if (!RuleMatcher.matchRule(localParam, columnId, columnValRule)) {
                    logDebug("not match rule : " + columnId);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @description: 只匹配条件规则
     */
    private int matchRotaRule(List<RotaConfigRule> rotaList, LocalParam localParam, String zKey) {
        // The first rota with a positive id whose conditions all match wins, and only that match
        // updates the exploration flags; -1 means none matched.
        for (RotaConfigRule rota : rotaList) {
            if (rota == null) {
                continue;
            }
            int rotaId = rota.getRotaId();
            logDebug("getRotaIdByRule : " + rotaId + " zKey : " + zKey);
            if (rotaId > 0 && allRulesMatch(rota.getCondition(), localParam)) {
                updateExplorationFlags(zKey, rota);
                logDebug("isMatch : " + rotaId + " zKey : " + zKey);
                return rotaId;
            }
        }
        return -1;
    }

    /**
     * Requires jhType to equal exploreJhType and, for INTERSTITAL or VIDEO only, a reqOpzRule of
     * 777, 168 or 666; any other zKey gives false. buildConfigMap applies the same test inline to
     * saved slots.
     */
    private boolean isExplorationRuleMatch(int reqOpzRule, int jhType, String zKey) {
        if (jhType != exploreJhType) {
            return false;
        }

        if (TextUtils.equals(zKey, "INTERSTITAL")) {
            return reqOpzRule == 777
                    || reqOpzRule == 168
                    || reqOpzRule == 666;
        }

        return TextUtils.equals(zKey, "VIDEO") && (reqOpzRule == 777
                || reqOpzRule == 666
                || reqOpzRule == 168);
    }

    /**
     * A rota with neither waterfall nor bidding entries never qualifies; otherwise
     * filterMatchRuleExploratory decides.
     */
    private boolean isExploratoryRota(RotaConfigRule rota) {
        return !rota.isWfEmpty() || !rota.isBiddingEmpty()
                ? filterMatchRuleExploratory(rota.getReqOpzRule(), rota.getJhType(), rota.getGroupType())
                : false;
    }


    /**
     * Returns the text before the first comma: "a,b" gives "a", "a" gives "a", and null or empty
     * gives "".
     */
    private String firstIdPart(String adIds) {
        if (!TextUtils.isEmpty(adIds)) {
            return adIds.split(",")[0];
        }
        return "";
    }

    /**
     * Picks the last part unless it is empty or "1", and otherwise the first: "a,b" gives "b",
     * "a,b,1" gives "a", and "a" gives "a".
     */
    private String pickIdValue(String adIds) {
        if (!TextUtils.isEmpty(adIds)) {
            String[] idParts = adIds.split(",");
            if (idParts != null && idParts.length != 0) {
                String firstId = idParts[0];
                if (idParts.length < 2) {
                    return firstId;
                }
                String lastId = idParts[idParts.length - 1];
                if (!TextUtils.isEmpty(lastId) && !TextUtils.equals(lastId, "1")) {
                    return lastId;
                }
                return firstId;
            }
        }
        return "";
    }

    /**
     * @return 用于获取Mediation配置的key
     */
    public String buildVirIdKey(VirIds p, DAUAdzBaseConfig adPlatformIds) {
        // The key is the extracted virtual id with spaces removed, with the slot's adzType
        // appended for platforms 647, 709, 657, 658, 659, 814 and 355 or their prefix codes.
        // Example: "ab c" on 709 with adzType 1 gives "abc1", while on another platform it gives
        // "abc". Returns null when extractVirId yields nothing.
        String virId = extractVirId(p);
        if (TextUtils.isEmpty(virId)) {
            return null;
        }

        int platId = p.getPlatformId();

        String newVirId = virId.replaceAll(" ", "");
        // 这些平台的key需要按广告类型区分
        if ((isPlatformOf(platId, 647))
                || isPlatformOf(platId, 709)
                || isPlatformOf(platId, 657)
                || isPlatformOf(platId, 658)
                || isPlatformOf(platId, 659)
                || isPlatformOf(platId, 814)
                || isPlatformOf(platId, 355)) {
            newVirId = virId.replaceAll(" ", "") + adPlatformIds.adzType;
        } else {
            newVirId = virId.replaceAll(" ", "");
        }
        return newVirId;
    }

    /**
     * Rebuilds every slot from a saved AdzConfig without rule matching. A null config or an empty
     * appId returns null before any manager state is touched; otherwise global fields are saved
     * and clearVirIds is called before any registration.
     */
    public Map<String, DAUAdzBaseConfig> buildConfigMap(AdzConfig adzConfig) {
        if (adzConfig == null || TextUtils.isEmpty(adzConfig.getAppId())) {
            return null;
        }

        saveGlobalConfig(adzConfig);

        Map<String, DAUAdzBaseConfig> configMap = new HashMap<>();
        HashSet<String> bidPlats = new HashSet<>();
        DAUAdzManager.getInstance().clearVirIds();

        boolean isBeginInterExploratory = false;
        boolean isBeginVideoExploratory = false;

        HashMap<String, HashSet<String>> shareCachePools = new HashMap<>();
        if (adzConfig.getAdzs() != null) {
            // The first pass settles exploration: a plain INTERSTITAL or VIDEO slot that passes
            // the rule test cancels exploration for its type, which a qualifying bidding slot
            // would otherwise start. Example: INTERSTITAL8 qualifies, but INTERSTITAL has rule 168
            // and the explore jhType, so interstitial exploration stays off.
            boolean hasInterExploratory = false;
            boolean hasVideoExploratory = false;
            // 判断普通插屏/视频是否命中规则，以及竞价插屏/视频是否开启探索
            for (Adzs configAdz : adzConfig.getAdzs()) {
                if (TextUtils.equals(configAdz.getZkey(), "INTERSTITAL")
                        && (configAdz.getReqOpzRule() == 777 || configAdz.getReqOpzRule() == 168 || configAdz.getReqOpzRule() == 666)
                        && configAdz.getJhType() == exploreJhType) {
                    hasInterExploratory = true;
                } else if (configAdz.getZkey().contains("INTERSTITAL8") && hasExplorationGroup(configAdz)) {
                    isBeginInterExploratory = true;
                } else if (TextUtils.equals(configAdz.getZkey(), "VIDEO")
                        && (configAdz.getReqOpzRule() == 777 || configAdz.getReqOpzRule() == 666 || configAdz.getReqOpzRule() == 168)
                        && configAdz.getJhType() == exploreJhType) {
                    hasVideoExploratory = true;
                } else if (configAdz.getZkey().contains("VIDEO8") && hasExplorationGroup(configAdz)) {
                    isBeginVideoExploratory = true;
                }
            }
            isBeginInterExploratory = hasInterExploratory ? false : isBeginInterExploratory;
            isBeginVideoExploratory = hasVideoExploratory ? false : isBeginVideoExploratory;

            // The second pass builds every saved slot with the settled flags; shouldKeepAdz is not
            // applied on this path.
            for (Adzs configAdz : adzConfig.getAdzs()) {
                DAUAdzBaseConfig adzbaseconfig = buildAdzConfig(configAdz, isBeginInterExploratory, isBeginVideoExploratory, adzConfig.getAdmobAppid(), bidPlats, shareCachePools);
                if (adzbaseconfig != null) {
                    // A repeated zkey replaces the earlier slot config in the map, although both
                    // were built and registered.
                    configMap.put(configAdz.getZkey(), adzbaseconfig);
                }
            }
        }

        DAUAdzManager.getInstance().setBeginIntExploratory(isBeginInterExploratory);
        DAUAdzManager.getInstance().setBeginVideoExploratory(isBeginVideoExploratory);

        // 混拼的类型只保留本地存在配置的
        pruneSharedCachePools(configMap, shareCachePools);

        DAUAdzManager.getInstance().setIntVideoShareCachePools(shareCachePools);
        DAUAdzManager.getInstance().setAdVantaSet(bidPlats);

        applyProhibitedPlatforms(configMap);

        return configMap;
    }

    /**
     * Collects the platform codes listed in any slot's disable_sdk_init parameter, so "12,x,0"
     * adds 12; entries that parse to 0 or less are skipped. The set is published even when empty.
     */
    private void applyProhibitedPlatforms(@NonNull Map<String, DAUAdzBaseConfig> configMap) {
        Set<Integer> adzPlatSet = new HashSet<>();
        for (DAUAdzBaseConfig config : configMap.values()) {
            String prohibitedAdz = config.customParams.get("disable_sdk_init");
            if (!TextUtils.isEmpty(prohibitedAdz)) {
                String[] adzList = prohibitedAdz.split(",");
                for (String adz : adzList) {
                    int adzPlat = ConfigValues.parseInt(adz, 0);
                    if (adzPlat > 0) {
                        adzPlatSet.add(adzPlat);
                    }
                }
            }
        }
        DAUAdzManager.getInstance().setProhibitedAdzPlat(adzPlatSet);
    }

    /**
     * Derives the id used in map keys from a virtual id. With commas, the first part wins when it
     * stands alone or contains the literal tested below. Otherwise a non-empty last part other
     * than "1" wins, and a last part of "1" wins only on platform 814. Examples: "k,x" gives "x",
     * "k,1" gives "k", and on 814 "k,1" gives "1". An id without a comma is used whole.
     */
    private String extractVirId(VirIds b) {
        String virId = b.getVirId();
        if (TextUtils.isEmpty(virId)) {
            return null;
        }

        int platId = b.getPlatformId();
        int adzPlat = b.getAdzPlat();

        if (adzPlat != 48 && adzPlat != 70 && adzPlat != 577) {
            if (virId.contains(",")) {
                String[] virIds = virId.split(",");
                if (virIds == null || virIds.length == 0) {
                    return "";
                }
                String key = virIds[0];
                if (virIds.length < 2) {
                    return key;
                }
                if (key.contains("applovin")) {
                    return key;
                }

                String isLibrary = virIds[virIds.length - 1];
                if (TextUtils.isEmpty(isLibrary)) {
                    return key;
                }
                if (!TextUtils.equals(isLibrary, "1") || isPlatformOf(platId, 814)) {
                    return isLibrary;
                }
                return key;
            } else {
                return virId;
            }
        } else {
            // For adzPlat 48, 70 or 577 the first two comma parts are joined, so "a,b,c" gives
            // "a,b"; fewer than two parts gives null.
            String[] virIds = virId.split(",");
            if (virIds != null && virIds.length >= 2) {
                return virIds[0] + "," + virIds[1];
            }
        }
        return null;
    }


    /**
     * Serializes the whole AdzConfig with the shared Gson instance and hands the JSON to
     * AdzConfigManager to store.
     */
    private void writeLocalConfig(AdzConfig adzConfig, Context context) {
        logDebug("writeAdzConfig adzConfig : " + adzConfig);
        String json = GsonHolder.getInstance().toJson(adzConfig);
        AdzConfigManager.getInstance().saveConfigFile(json, context);
    }

    /**
     * True for 777 or 168 only; 666 is not included, but buildAdzConfig already maps stored 666
     * slots to 777.
     */
    public boolean isInterstitialRuleCode(int reqOpzRule) {
        return reqOpzRule == 777
                || reqOpzRule == 168;
    }

    /**
     * Groups a platform code after dividing codes above 10000 by 100: 108 gives 1; 760 and 859
     * give 3; 734 and 235 give 5; 744 and 284 give 6; anything else gives -1. Example: 73405
     * becomes 734 and gives 5, while 7340 stays 7340 and gives -1.
     */
    private int resolvePlatformGroup(int code) {
        int platId = code;
        if (platId > 10000) {
            platId /= 100;
        }

        if (platId == 108) {
            return 1;
        } else if (platId == 760 || platId == 859) {
            return 3;
        } else if (platId == 734 || platId == 235) {
            return 5;
        } else if (platId == 744 || platId == 284) {
            return 6;
        } else {
            return -1;
        }
    }

    /**
     * Runs buildConfigMap and then logs a debug summary of the result.
     */
    public Map<String, DAUAdzBaseConfig> buildConfigMapFrom(AdzConfig adzConfig) {
        Map<String, DAUAdzBaseConfig> configMap = buildConfigMap(adzConfig);
        logConfigMap(configMap);
        return configMap;
    }

    /**
     * Turns each \" into a plain quote and merges the parsed JSON object into the given map; on
     * error the map keeps its earlier entries and the failure is logged.
     */
    private void parseCustomParams(String customParam, HashMap<String, String> adzConfig, Gson gson) {
        if (!TextUtils.isEmpty(customParam)) {
            String newJson = customParam.replace("\\\"", "\"");
            Type realType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            try {
                adzConfig.putAll(gson.fromJson(newJson, realType));
            } catch (Exception e) {
                DAULogger.LogE("parsingCustomParams error " + e.getMessage());
            }
        }
    }

    /**
     * Parses a JSON list of maps and appends all of them to delayRequestConfig; on error nothing
     * is appended and the failure is logged.
     */
    private void parseDelayRequestConfig(Adzs configAdz, DAUInterstitialConfig interconfig, Gson gson) {
        String delayReqConfig = configAdz.getDelayReqConfig();
        if (!TextUtils.isEmpty(delayReqConfig)) {
            String newJson = delayReqConfig.replace("\\\"", "\"");
            Type realType = new TypeToken<List<HashMap<String, Object>>>() {
            }.getType();
            try {
                List delayConfigs = gson.fromJson(newJson, realType);
                interconfig.delayRequestConfig.addAll(delayConfigs);
            } catch (Exception e) {
                DAULogger.LogE("parsingCustomParams error " + e.getMessage());
            }
        }
    }

    /**
     * Fills the map returned to the game: splashTime from spaceTime with 30 as the fallback, pid
     * from jhId, appid from the app-level id, and isClick from the fourth part of a four-part
     * timesLimit. "3,5,60,1" gives 1, and any other part count gives 0.
     */
    private void fillGameCallbackParams(Adzs configAdz, DAUGameAdsConfig adzConfig, String admobAppid) {
        adzConfig.callBackGameParams.put("splashTime", ConfigValues.parseInt(configAdz.getSpaceTime(), 30));
        adzConfig.callBackGameParams.put("pid", ConfigValues.valueOrDefault(configAdz.getJhId(), ""));
        adzConfig.callBackGameParams.put("appid", ConfigValues.valueOrDefault(admobAppid, ""));
        String[] timesLimits = configAdz.getTimesLimit().split(",");
        if (timesLimits != null && timesLimits.length == 4) {
            adzConfig.callBackGameParams.put("isClick", ConfigValues.parseInt(timesLimits[3], 0));
        } else {
            adzConfig.callBackGameParams.put("isClick", 0);
        }
    }

    /**
     * Saved-config counterpart of isExploratoryRota: a slot with no bidding and no waterfall
     * entries never qualifies; otherwise its reqOpzRule, jhType and groupType go to
     * filterMatchRuleExploratory.
     */
    private boolean hasExplorationGroup(Adzs configAdz) {
        if ((configAdz.getBidIdsInfos() == null || configAdz.getBidIdsInfos().isEmpty())
                && (configAdz.getIdsInfo() == null || configAdz.getIdsInfo().isEmpty())) {
            return false;
        } else {
            int reqOpzRule = configAdz.getReqOpzRule();
            int jhType = configAdz.getJhType();
            int newJhType = configAdz.getGroupType();
            return this.filterMatchRuleExploratory(reqOpzRule, jhType, newJhType);
        }
    }

    /**
     * 调试信息
     */
    private void logDebug(String msg) {
        // Every message from this helper carries the DAULocalConfig- prefix.
        DAULogger.LogDByDebug("DAULocalConfig-" + msg);
    }
}
