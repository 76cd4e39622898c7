/*
 * Turns server ad payloads into ad items. parseAdInfo maps one ad JSON object onto an AdConfig3,
 * and parseIconConfig builds an AdsInfoResult of icon download ads. selectPlatform picks one
 * configured Platform by weighted random and converts it through buildAdInfo, which pulls cached
 * bitmaps via fillImages and loadCachedImage. decryptConfig decrypts a config string unless it
 * already contains the text status, and parseAdsResponse saves each ad entry of a successful
 * response through ResponseCacheManager. isValidDownload and isInlineInstall read flags from an
 * action URL and are used by both the icon parser and the ad parser.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jh.utils.DAULogger;
import com.self.api.config.bean.AdsList;
import com.self.api.config.bean.Platform;
import com.self.api.utils.SDKException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 广告配置解析、平台选择、广告项构建与广告响应存储。 */
public class AdConfigParser {
    /**
     * Key passed to AesDecryptor.decryptString by decryptConfig; it is the only static state the
     * class keeps.
     */
    private static String configKey = "YOUR_CONFIG_KEY_"; // 广告配置解密密钥

    /**
     * Copies a Platform's fields into a new AdConfig3 flagged as a platform ad; a null platform
     * returns null, and selectPlatform adds that null to its list as is.
     */
    private static AdConfig3 buildAdInfo(String adType, Platform platform) {
        if (platform == null) {
            AdLogger.logDebug(adType, "platform null");
            return null;
        }
        AdConfig3 adBean = new AdConfig3();
        adBean.setPlatformAd(true);
        adBean.setAdType(platform.getResType());
        adBean.setId(String.valueOf(platform.getId()));
        adBean.setWidth(platform.getWidth());
        adBean.setHeight(platform.getHeight());

        adBean.setTitle(platform.getTitle());
        adBean.setText(platform.getText());
        adBean.setPackageName(platform.getDlpkg());
        adBean.setAdUrl(platform.getAdUrl());
        adBean.setSubImageUrl(platform.getSubImg()); // 子图
        adBean.setIconUrl(platform.getIconUrl());

        // Non-video resources get their bitmaps from the local image cache; video resources
        // instead get a single cover entry built from the platform's cover fields, plus keep,
        // duration and video URL.
        if (!platform.getResType().equals("video")) {
            fillImages(adBean, adType);
        } else {
            List<Map<String, Object>> videolist = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("cAdRes", platform.getCoverRes());
            map.put("cAdh", platform.getCoverH());
            map.put("cAdw", platform.getCoverW());
            videolist.add(map);
            adBean.setCoverAds(videolist);
            adBean.setKeep(platform.getKeep());
            int videoDuration = platform.getvDura();
            AdLogger.logDebug(adType, "videoVdura : " + videoDuration);
            adBean.setVideoDuration(videoDuration);
            String videoUrl = platform.getAdUrl();
            adBean.setVideoUrl(videoUrl);
            if (!TextUtils.isEmpty(videoUrl)) {
                adBean.setCloseType(3);
                adBean.setHasVideo(true);
            }
        }

        AdLogger.logDebug(adType, "adtype : " + adType);
        // The close type set here depends only on the requested ad type and replaces any value set
        // in the video branch above: ban gives 0, splash gives 1, anything else gives 3.
        if (TextUtils.equals("ban", adType)) {
            adBean.setCloseType(0);
        } else if (TextUtils.equals("splash", adType)) {
            adBean.setCloseType(1);
        } else {
            adBean.setCloseType(3);
        }
        adBean.setActionType(String.valueOf(platform.getAtt()));
        AdLogger.logDebug(adType, "platform.getAtu() : " + platform.getAtu());
        // The action params hold only the atu value, the same single key that parseAdInfo stores
        // from the action JSON.
        Map<String, Object> map = new HashMap<>();
        map.put("atu", platform.getAtu());
        adBean.setActionParams(map);
        adBean.setDownloadPackage(platform.getDlpkg());
        adBean.setDeeplink(platform.getDeeplink());
        return adBean;
    }

    // icon 配置解析
    public static AdsInfoResult parseIconConfig(String jsonString) {
        // Any exception is caught below and yields null, including malformed JSON, a missing
        // status, type or cfgVer key, or a non-integer priority. Empty input, a noupdate status, a
        // status other than success, a type other than icon and an empty adsinfo array also return
        // null.
        try {
            if (TextUtils.isEmpty(jsonString)) {
                AdLogger.logDebug("icon", "result is null");
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            String status = jsonObject.getString("status");
            String type = jsonObject.getString("type");
            // noupdate is tested first only so it gets its own log line; the next check would
            // reject it anyway.
            if (status.equals("noupdate")) {
                AdLogger.logDebug("icon", "status: " + status + ", 无更新");
                return null;
            }
            if (!TextUtils.equals("success", status) || !TextUtils.equals("icon", type)) {
                AdLogger.logDebug("icon", "status: " + status);
                return null;
            }
            String version = jsonObject.getString("cfgVer");
            List<AdsInfoItem> adsInfoList = Collections.synchronizedList(new ArrayList<>());
            JSONArray jsonArray = jsonObject.getJSONArray("adsinfo");
            if (jsonArray.length() < 1) {
                AdLogger.logDebug("icon", "jsonArray length: " + jsonArray.length());
                return null;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject adJson = jsonArray.getJSONObject(i);
                // Keeps only download actions. att must be the string 3 and a priority must exist;
                // entries that fail this, lack atu or dlpkg, or are rejected by isValidDownload
                // are skipped instead of failing the whole parse.
                if (!adJson.has("action") || !adJson.getJSONObject("action").has("att")
                        || !TextUtils.equals(adJson.getJSONObject("action").getString("att"), "3")
                        || !adJson.has("priority")) {
                    continue;
                }
                JSONObject actionJson = adJson.getJSONObject("action");
                if (!actionJson.has("atu") || !actionJson.has("dlpkg")) {
                    continue;
                }
                String atu = actionJson.getString("atu");
                String dlpkg = actionJson.getString("dlpkg");
                if (!isValidDownload(atu, dlpkg)) {
                    continue;
                }
                AdsInfoItem adsInfo = new AdsInfoItem();
                // A missing id, title or url defaults to an empty string.
                adsInfo.setId(adJson.has("id") ? adJson.getString("id") : "");
                adsInfo.setTitle(adJson.has("title") ? adJson.getString("title") : "");
                adsInfo.setUrl(adJson.has("url") ? adJson.getString("url") : "");
                adsInfo.setPriority(adJson.getInt("priority"));
                adsInfo.setActionUrl(atu);
                adsInfo.setPackageName(dlpkg);
                adsInfo.setInlineInstall(isInlineInstall(atu));
                adsInfoList.add(adsInfo);
            }
            AdsInfoResult adsInfoResult = new AdsInfoResult();
            adsInfoResult.setVersion(version);
            adsInfoResult.setList(adsInfoList);
            return adsInfoResult;
        } catch (Exception e) {
            AdLogger.logDebug("icon", "error: " + e.getMessage());
            return null;
        }
    }

    // 从缓存目录读取广告图片
    private static Bitmap loadCachedImage(String url, String adType) {
        AdLogger.logDebug(adType, "doApiImage name : " + url);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // A malformed URL leaves path empty. The file name is then empty, the path ends with the
        // separator and fails the extension test, so the method returns null.
        String path = "";
        try {
            path = new URL(url).getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        String imageName = Pattern.compile("[/?:]").matcher(path).replaceAll("").trim();
        AdLogger.logDebug(adType, "doApiImage path : " + imageName);
        String cacheDir = ImageCache.getCacheDir(AssetsZipLoader.assetsBaseName, false);
        String filePath = cacheDir + File.separator + imageName;
        AdLogger.logDebug(adType, "doApiImage FilePath : " + filePath);
        // Only names ending in .png or .jpg are loaded; anything else returns null without reading
        // the cache.
        if (filePath.endsWith(".png") || filePath.endsWith(".jpg")) {
            return ImageCache.loadBitmap(filePath);
        }
        return null;
    }

    // 安装前判断是否下载
    public static boolean isValidDownload(String downloadUrl, String packageName) {
        // Returns true, meaning the download is allowed, unless both values are present and the
        // URL ends with &promotionInstalledApp=false. In that case the result is true only when
        // the package is not installed. For example, a URL ending in =false with an installed
        // package gives false, and a URL ending in =true gives true.
        DAULogger.LogE("url " + downloadUrl + " pkg：" + packageName);
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(downloadUrl)
                || downloadUrl.endsWith("&promotionInstalledApp=true")
                || !downloadUrl.endsWith("&promotionInstalledApp=false")) {
            return true;
        }
        // XOR with true negates isAppInstalled.
        return DisplayUtil.isAppInstalled(packageName) ^ true;
    }

    // 平台选择
    public static List<AdConfig3> selectPlatform(Context context, AdsList adsConfig) {
        String adType = adsConfig.getAdType();
        List<AdConfig3> res = new ArrayList<>();
        List<Platform> platformList = adsConfig.getPlatform();
        // A null or empty platform list returns null rather than an empty list.
        if (platformList == null || platformList.size() < 1) {
            AdLogger.logDebug(adType, "list null");
            return null;
        }
        Platform platform = null;
        // Weighted pick: the ratios are summed, r is drawn from [0, sum), and the first platform
        // whose running ratio total exceeds r is chosen. For example, ratios 2, 3 and 5 give a sum
        // of 10; with r = 4 the total passes 2 and stops at 5, so the second platform is chosen.
        int sum = 0;
        for (int i = 0; i < platformList.size(); i++) {
            platform = platformList.get(i);
            sum += platform.getRatio();
        }
        AdLogger.logDebug(adType, " sum : " + sum);
        // With all ratios zero, Random.nextInt(0) would throw, so the first platform is used
        // directly.
        if (sum == 0) {
            platform = platformList.get(0);
            res.add(buildAdInfo(adType, platform));
        } else {
            int random = new Random().nextInt(sum);
            AdLogger.logDebug(adType, " d : " + random);
            int index = 0;
            for (int j = 0; j < platformList.size(); j++) {
                platform = platformList.get(j);
                index += platform.getRatio();
                if (random < index) {
                    break;
                }
            }
            res.add(buildAdInfo(adType, platform));
        }
        // Both branches return a list holding exactly one element.
        return res;
    }

    /**
     * True only for a non-empty string that contains &inline-install=true; null or empty input
     * gives false.
     */
    public static boolean isInlineInstall(String str) {
        return !TextUtils.isEmpty(str) && str.contains("&inline-install=true");
    }

    /**
     * Loads the main, sub and icon bitmaps through loadCachedImage; each one is null when its URL
     * is empty or does not end in .png or .jpg.
     */
    private static void fillImages(AdConfig3 item, String adType) {
        item.setMainImage(loadCachedImage(item.getMainImageUrl(), adType));
        item.setSubImage(loadCachedImage(item.getSubImageUrl(), adType));
        item.setIconImage(loadCachedImage(item.getIconUrl(), adType));
    }

    /**
     * Builds an AdConfig3 from one ad object. Every key is optional and an absent key leaves the
     * item's default, but a present value that cannot be converted to the requested type throws
     * JSONException to the caller.
     */
    public static AdConfig3 parseAdInfo(JSONObject responseJson) throws JSONException {
        AdConfig3 item = new AdConfig3();
        // actionMap collects the tracking URL lists from both action.download_track and the
        // top-level tracking array, keyed by tkt.
        Map<String, Object> actionMap = new HashMap<>();
        if (responseJson.has("adid")) {
            item.setAdId(responseJson.getInt("adid"));
        }
        if (responseJson.has("adtype")) {
            item.setAdType(responseJson.getString("adtype"));
        }
        if (responseJson.has("url")) {
            item.setUrl(responseJson.getString("url"));
        }
        if (responseJson.has("cbw")) {
            item.setCbw(responseJson.getInt("cbw"));
        }
        if (responseJson.has("cbh")) {
            item.setCbh(responseJson.getInt("cbh"));
        }
        // w and h are read as strings and converted with ConfigParser.parseInt, with -1 as the
        // fallback argument.
        if (responseJson.has("w")) {
            item.setWidth(ConfigParser.parseInt(responseJson.getString("w"), -1));
        }
        if (responseJson.has("h")) {
            item.setHeight(ConfigParser.parseInt(responseJson.getString("h"), -1));
        }
        if (responseJson.has("LogoUrl")) {
            item.setLogoUrl(responseJson.getString("LogoUrl"));
        }
        if (responseJson.has("title")) {
            item.setTitle(responseJson.getString("title"));
        }
        if (responseJson.has("id")) {
            item.setId(String.valueOf(responseJson.getInt("id")));
        }
        if (responseJson.has("subhead")) {
            item.setSubhead(responseJson.getString("subhead"));
        }
        if (responseJson.has("text")) {
            item.setText(responseJson.getString("text"));
        }
        if (responseJson.has("bgcolor")) {
            item.setBgColor(responseJson.getString("bgcolor"));
        }
        if (responseJson.has("rotate")) {
        }
        if (responseJson.has("Iconurl")) {
            item.setApiIconUrl(responseJson.getString("Iconurl"));
        }
        if (responseJson.has("h5data")) {
            item.setH5Data(H5DataParser.parse(responseJson.getString("h5data")));
        }
        if (responseJson.has("countdown")) {
            String countdownStr = responseJson.getString("countdown");
            // A countdown of -1 disables the countdown. Any other value is parsed with 5000 as the
            // fallback, and a parsed 0 also becomes 5000; for example 0 gives 5000 and 3000 stays
            // 3000.
            if (countdownStr.equals("-1")) {
                item.setCountdownDisabled(Boolean.TRUE);
            } else {
                item.setCountdownDisabled(Boolean.FALSE);
                int countdown = ConfigParser.parseInt(countdownStr, 5000);
                item.setCountdown(countdown == 0 ? 5000 : countdown);
            }
        }
        if (responseJson.has("isCc")) {
            item.setCc(responseJson.getBoolean("isCc"));
        }
        if (responseJson.has("isCst")) {
            item.setCst(responseJson.getBoolean("isCst"));
        }
        if (responseJson.has("isSW")) {
            item.setSw(responseJson.getBoolean("isSW"));
        }
        if (responseJson.has("dbug")) {
            item.setDebug(responseJson.getBoolean("dbug"));
        }
        // This close type is replaced later when vDtl carries a non-empty vUrl, which forces close
        // type 3.
        if (responseJson.has("adsCloseType")) {
            item.setCloseType(responseJson.getInt("adsCloseType"));
        }
        if (responseJson.has("dl")) {
            item.setDeeplink(responseJson.getString("dl"));
        }
        if (responseJson.has("dwconfrim")) {
            responseJson.getJSONObject("dwconfrim");
        }
        if (responseJson.has("clickReqNext")) {
            String nextStr = responseJson.getString("clickReqNext");
            if (nextStr != null) {
                item.setClickReqNext(Boolean.parseBoolean(nextStr));
            }
        }
        if (responseJson.has("click_pos_type")) {
            String posStr = responseJson.getString("click_pos_type");
            if (posStr != null) {
                item.setClickPosType(ConfigParser.parseInt(posStr, 0));
            }
        }
        // dlpkg and att are read before atu because the atu branch needs both. The download check
        // uses the package and runs only when att is the string 3.
        if (responseJson.has("action")) {
            JSONObject actionJson = responseJson.getJSONObject("action");
            Map<String, Object> actionParams = new HashMap<>();
            if (actionJson.has("dlpkg")) {
                item.setDownloadPackage(actionJson.getString("dlpkg"));
            }
            String attValue = "";
            if (actionJson.has("att")) {
                attValue = actionJson.getString("att");
                item.setActionType(attValue);
            }
            if (actionJson.has("atu")) {
                String atuValue = actionJson.getString("atu");
                if (TextUtils.equals(attValue, "3")) {
                    item.setValidDownload(isValidDownload(atuValue, item.getDownloadPackage()));
                    item.setInlineInstall(isInlineInstall(atuValue));
                }
                actionParams.put("atu", atuValue);
                item.setActionParams(actionParams);
            }
            // An empty dl array still sets an empty list.
            if (actionJson.has("dl")) {
                List<String> dlList = new ArrayList<>();
                JSONArray dlArray = actionJson.getJSONArray("dl");
                if (dlArray != null && dlArray.length() > 0) {
                    for (int i = 0; i < dlArray.length(); i++) {
                        dlList.add(dlArray.getString(i));
                    }
                }
                item.setDlList(dlList);
            }
            if (actionJson.has("download_track")) {
                JSONArray trackingArray = actionJson.getJSONArray("download_track");
                for (int i = 0; i < trackingArray.length(); i++) {
                    JSONObject urlsJson = trackingArray.getJSONObject(i);
                    List<String> urlList = new ArrayList<>();
                    // Entries without tkt are skipped; a tkt without tku maps to an empty list.
                    if (urlsJson.has("tkt")) {
                        if (urlsJson.has("tku")) {
                            JSONArray urlsArray = urlsJson.getJSONArray("tku");
                            if (urlsArray != null && urlsArray.length() > 0) {
                                for (int i2 = 0; i2 < urlsArray.length(); i2++) {
                                    urlList.add(urlsArray.getString(i2));
                                }
                            }
                        }
                        actionMap.put(urlsJson.getString("tkt"), urlList);
                    }
                }
            }
        }
        // Top-level tracking is merged after download_track, so a tkt present in both keeps the
        // top-level list.
        if (responseJson.has("tracking")) {
            JSONArray trackingArray = responseJson.getJSONArray("tracking");
            for (int i = 0; i < trackingArray.length(); i++) {
                JSONObject urlsJson = trackingArray.getJSONObject(i);
                List<String> urlList = new ArrayList<>();
                if (urlsJson.has("tkt")) {
                    if (urlsJson.has("tku")) {
                        JSONArray urlsArray = urlsJson.getJSONArray("tku");
                        if (urlsArray != null && urlsArray.length() > 0) {
                            for (int i2 = 0; i2 < urlsArray.length(); i2++) {
                                urlList.add(urlsArray.getString(i2));
                            }
                        }
                    }
                    actionMap.put(urlsJson.getString("tkt"), urlList);
                }
            }
        }
        // Tracking is set on every parsed item, possibly as an empty map.
        item.setTracking(actionMap);
        // Each cAd entry becomes a map of string values holding only the keys it carries; an entry
        // with none of these keys still adds an empty map.
        if (responseJson.has("cAd")) {
            JSONArray cadArray = responseJson.getJSONArray("cAd");
            List<Map<String, Object>> sendplayurl = new ArrayList<>();
            for (int i = 0; i < cadArray.length(); i++) {
                Map<String, Object> sendurl = new HashMap<>();
                JSONObject sendurlJson = cadArray.getJSONObject(i);
                if (sendurlJson.has("occasion")) {
                    sendurl.put("occasion", sendurlJson.getString("occasion"));
                }
                if (sendurlJson.has("cAdRes")) {
                    sendurl.put("cAdRes", sendurlJson.getString("cAdRes"));
                }
                if (sendurlJson.has("cAdType")) {
                    sendurl.put("cAdType", sendurlJson.getString("cAdType"));
                }
                if (sendurlJson.has("cAdh")) {
                    sendurl.put("cAdh", sendurlJson.getString("cAdh"));
                }
                if (sendurlJson.has("cAdw")) {
                    sendurl.put("cAdw", sendurlJson.getString("cAdw"));
                }
                sendplayurl.add(sendurl);
            }
            item.setCoverAds(sendplayurl);
        }
        if (responseJson.has("vDtl")) {
            JSONObject vDtlJson = responseJson.getJSONObject("vDtl");
            if (vDtlJson.has("delivery")) {
                item.setDelivery(vDtlJson.getString("delivery"));
            }
            if (vDtlJson.has("keep")) {
                item.setKeep(vDtlJson.getInt("keep"));
            }
            if (vDtlJson.has("format")) {
                item.setFormat(vDtlJson.getInt("format"));
            }
            if (vDtlJson.has("vDura")) {
                item.setVideoDuration(vDtlJson.getInt("vDura"));
            }
            if (vDtlJson.has("hs")) {
                item.setHs(vDtlJson.getString("hs"));
            }
            if (vDtlJson.has("vaildTime")) {
                item.setValidTime(vDtlJson.getLong("vaildTime"));
            }
            if (vDtlJson.has("vUrl")) {
                String vUrl = vDtlJson.getString("vUrl");
                item.setVideoUrl(vUrl);
                // A non-empty video URL marks the item as video and forces close type 3,
                // overriding adsCloseType.
                if (!TextUtils.isEmpty(vUrl)) {
                    item.setCloseType(3);
                    item.setHasVideo(true);
                }
            }
            if (vDtlJson.has("pgt")) {
                JSONObject pgtJson = vDtlJson.getJSONObject("pgt");
                if (pgtJson.has("pgty")) {
                    item.setPgty(pgtJson.getString("pgty"));
                }
                if (pgtJson.has("pgtd")) {
                    // Every pgtd value must be an array; a non-array value throws JSONException
                    // out of parseAdInfo.
                    JSONObject pgtdJson = pgtJson.getJSONObject("pgtd");
                    Map<String, Object> event = new HashMap<>();
                    Iterator<String> keys = pgtdJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONArray array = pgtdJson.getJSONArray(key);
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            list.add(array.getString(i));
                        }
                        event.put(key, list);
                    }
                    item.setPgtd(event);
                }
            }
            if (vDtlJson.has("evt")) {
                JSONObject evtJson = vDtlJson.getJSONObject("evt");
                Map<String, Object> eventMap = new HashMap<>();
                Iterator<String> keys = evtJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    List<String> list = new ArrayList<>();
                    // Unlike pgtd, a non-array evt value is caught here and stored as an empty
                    // list.
                    try {
                        JSONArray array = evtJson.getJSONArray(key);
                        for (int i = 0; i < array.length(); i++) {
                            list.add(array.getString(i));
                        }
                    } catch (Exception e) {
                    }
                    eventMap.put(key, list);
                }
                item.setEvents(eventMap);
            }
        }
        return item;
    }

    // 广告配置解密
    public static String decryptConfig(String encryptedString) {
        // Input that is empty or already contains the text status is returned unchanged. Otherwise
        // it is decrypted with configKey; on failure the error is logged and the original string
        // is returned.
        if (!TextUtils.isEmpty(encryptedString) && !encryptedString.contains("status")) {
            try {
                encryptedString = AesDecryptor.decryptString(encryptedString, configKey, null);
            } catch (Exception e) {
                DAULogger.LogDForConfig("getDecryptConfig e : " + e.getMessage());
                e.printStackTrace();
            }
        }
        return encryptedString;
    }

    public static void parseAdsResponse(String jsonString, Context context, String key) throws JSONException, SDKException {
        // Null or empty input returns silently without saving anything.
        if (jsonString == null || jsonString.length() <= 0) {
            return;
        }
        JSONObject response = new JSONObject(jsonString);
        long responseTime = System.currentTimeMillis();
        // Missing keys fall back to defaults; a missing status becomes error, which leads to the
        // SDKException below.
        String status = response.has("status") ? response.getString("status") : "error";
        String msg = response.has("msg") ? response.getString("msg") : "没有获取到正确的服务器返回的信息";
        int adsCount = response.has("count") ? response.getInt("count") : 0;
        String adType = response.has("type") ? response.getString("type") : "error";
        int change = response.has("change") ? response.getInt("change") : 0;
        int adId = response.has("adid") ? response.getInt("adid") : 0;
        long releaseTime = response.has("adsReleaseTiem") ? response.getLong("adsReleaseTiem") : 0L;
        long timeRange = response.has("adsTimeRange") ? response.getLong("adsTimeRange") : 0L;
        String version = response.has("cfgVer") ? response.getString("cfgVer") : "0";
        // Entries are saved only when status is success and adsinfo exists; otherwise an
        // SDKException carries the server msg or the default message.
        if (response.has("adsinfo") && "success".equals(status)) {
            // 有广告信息
            JSONArray adsInfoArray = response.getJSONArray("adsinfo");
            AdLogger.logDebug(adType, "请求广告数量为:" + adsInfoArray.length());
            for (int i = 0; i < adsInfoArray.length(); i++) {
                JSONObject adInfo = adsInfoArray.getJSONObject(i);
                AdLogger.logDebug(adType, "第" + (i + 1) + "条存储到数据库");
                // Each entry is saved in array order under the same top-level adid, type, caller
                // key and cfgVer.
                ResponseCacheManager.getInstance().saveResponse(adId, adType, key, adInfo.toString(), version);
            }
        } else {
            throw new SDKException(msg);
        }
    }
}
