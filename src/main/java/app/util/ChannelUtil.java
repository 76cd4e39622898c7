/*
 * Works out which distribution channel, second-level channel, region and A/B ids the app runs
 * under, and keeps them in one lazily built singleton. Values come first from in-memory fields,
 * then from SharedPreferences, then from application manifest metadata and constant tables, and
 * each first result is written back so later launches reuse it. getChannel picks one entry from a
 * "|"-separated config, optionally weighted by "name:weight", and saveChannel persists that choice
 * with its ids. init must run first because most lookups read prefs through the stored context,
 * and in log mode it lets marker files override channel and region.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.common.common.AppType;
import com.common.common.Channel;
import com.common.common.ConstantReader;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ChannelUtil {

    /**
     * Published only after construction; volatile lets the double-checked lookup in getInstance
     * see a fully built object.
     */
    private static volatile ChannelUtil instance = null;

    private static final Pattern CHANNEL_RATIO_PATTERN = Pattern.compile("([a-zA-Z0-9]+):([0-9]+)");

    /**
     * Set only by init when a marker file matches a channel entry; while non-empty it wins over
     * every stored channel in getChannel.
     */
    private String logChannel;
    private String logLocal;
    private String channelName;
    private String flag;
    private String groupValue;
    private String abIdValue;
    private String localId;
    private String channel2;
    private String cachedChannel;
    private String country;
    @Nullable
    private String channelConfig = "";
    private String channelGroup;
    private String publishLocal;
    private Context context;
    /**
     * These key names are static and are swapped by the constructor for the SDK app type, so every
     * prefs and metadata lookup below depends on that swap having run.
     */
    private static String channelKey = "UMENG_CHANNEL";
    private static String channelIdKey = "UMENG_CHANNEL_ID";
    private static String adChannelIdKey = "UMENG_CHANNEL_AD_ID";
    private static String channel2Key = "DBT_CHANNEL2";
    private static String channelGroupKey = "CHANNEL_GROUP";
    /**
     * Position of the channel entry chosen by init's marker file, or -1; getChannelId returns it
     * before consulting prefs.
     */
    private int logIndex = -1;

    public static ChannelUtil getInstance() {
        if (instance == null) {
            synchronized (ChannelUtil.class) {
                if (instance == null) {
                    instance = new ChannelUtil();
                }
            }
        }
        return instance;
    }

    private ChannelUtil() {
        this.cachedChannel = "";
        this.channel2 = "";
        publishLocal = "";
        // Runs once, since getInstance creates the object once; after it the SDK app type reads
        // and writes channel data under the DBT_ names instead of the default ones.
        if (AppType.SDK.name.equals(UserAppHelper.getAppTypeName())) {
            channelKey = "DBT_CHANNEL";
            channel2Key = "DBT_CHANNEL2";
            channelIdKey = "DBT_CHANNEL_ID";
            adChannelIdKey = "DBT_CHANNEL_AD_ID";
        }
    }

    public void init(Context context) {
        this.context = context;
        // Everything after storing the context is a test aid that only runs when logging is on.
        if (!Logger.isShowLog()) return;
        String local;
        String channel = getChannelConfig();
        String logPath = Logger.logPath;
        if (TextUtils.isEmpty(logPath)) {
            String appKey = DisplayUtil.getBuildAppKey(ChannelConfig.defaultAppType.name, context);
            // With no configured log path, marker files are looked for next to a per-app-key
            // folder on external storage.
            logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + appKey + "_CommonTestModel";
        }
        boolean hasMultipleChannels = !TextUtils.isEmpty(channel) && channel.contains("|");
        // The first entry whose name has a file at logPath + "_" + name becomes the forced
        // channel, e.g. config "a:1|b:3" plus a file ending "_b" gives logChannel "b" and logIndex
        // 1.
        if (hasMultipleChannels) {
            String[] channels = channel.split("\\|");
            for (int i = 0; i < channels.length; i++) {
                String channelIndex = channels[i].split(":")[0];
                if (new File(logPath + "_" + channelIndex).exists()) {
                    logChannel = channelIndex;
                    logIndex = i;
                    break;
                }
            }
        }
        local = getPublishLocal();
        // PUBLISH_LOCAL is read as comma-separated "x:y" pairs; the part after the colon is both
        // the marker file suffix and the forced region.
        if (!TextUtils.isEmpty(local) && local.contains(",")) {
            String[] locals = local.split(",");
            for (int i = 0; i < locals.length; i++) {
                String localName = locals[i].split(":")[1];
                Log.e("COM-ChannelUtil", "init: " + localName);
                if (new File(logPath + "_" + localName).exists()) {
                    logLocal = localName;
                    break;
                }
            }
        }
    }

    public String getChannelConfig() {
        if (!TextUtils.isEmpty(channelConfig)) {
            return channelConfig;
        }
        try {
            // Any failure, such as missing metadata, is printed and leaves channelConfig as it
            // was.
            Object value = ApplicationInfoUtil.getApplicationInfo(UserAppHelper.getApplication()).metaData.get(channelKey);
            channelConfig = ConfigValues.valueToString(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelConfig;
    }

    public String getAppChannel2() {
        // A stored value wins; otherwise the metadata value is copied into prefs so later calls
        // skip the metadata read.
        String mDbtChannel2 = SharedPreferencesUtil.getInstance().getString(context, channel2Key, "");
        if (!TextUtils.isEmpty(mDbtChannel2)) return mDbtChannel2;
        try {
            String channel2 = getMetaChannel2();
            Logger.LogD("COM-ChannelUtil", "getAppChannel2---channel2:" + channel2);
            if (!TextUtils.isEmpty(channel2)) {
                SharedPreferencesUtil.getInstance().setString(context, channel2Key, channel2);
                return channel2;
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        Logger.LogD("COM-ChannelUtil", "二级渠道(dbt_channel2)为空");
        return "";
    }

    /**
     * The second-level channel, as getAppChannel2 finds it.
     */
    public String getChannel2() {
        return getAppChannel2();
    }

    /**
     * The channel, as getChannel resolves it (the start-up tasks ask under these two names).
     */
    public String getAppChannel() {
        return getChannel();
    }

    public String getChannelString() {
        return getChannel();
    }

    /**
     * True only when the raw config holds a "|" separator, whether or not ratios are given.
     */
    public boolean hasMultipleChannels() {
        String channelString = getChannelConfig();
        if (channelString != null) {
            return channelString.contains("|");
        }
        return false;
    }

    public int getChannelId() {
        // A marker-file match from init takes priority over the stored id.
        if (logIndex != -1) {
            return logIndex;
        }
        int channelId = -1;
        try {
            // If the stored value cannot be read as an int, the catch retries it as a string and
            // parses it, falling back to -1.
            channelId = SharedPreferencesUtil.getInstance().getInt(context, channelIdKey, channelId);
        } catch (Exception e) {
            Logger.LogE("获取渠道ID出错:" + e.getMessage());
            try {
                String channelIdString = SharedPreferencesUtil.getInstance().getString(context, channelIdKey, String.valueOf(channelId));
                channelId = ConfigValues.parseInt(channelIdString, -1);
            } catch (Exception ex) {
                Logger.LogE("获取渠道ID出错2:" + ex.getMessage());
            }
        }
        return channelId;
    }

    public String getLocal() {
        // Lookup order is the init marker, then the stored "APPLocal" value, then a match on the
        // device country; the result of the last step is stored, so the region is fixed after the
        // first call.
        if (!TextUtils.isEmpty(logLocal)) {
            return logLocal;
        }
        String local = SharedPreferencesUtil.getInstance().getString(context, "APPLocal", "");
        if (!TextUtils.isEmpty(local)) {
            Logger.LogD("COM-ChannelUtil", "SP地区:" + local);
            return local;
        }
        String countryStr = DevicesUtils.aDuu(context);
        String language = LocaleUtils.Eu().IRTCG(context);
        String timeZone = DevicesUtils.eZK(context);
        // Fallback table of "country-suffix:region" pairs, also used when the constant value holds
        // no colon.
        String defContent = "cn:cn,jp:ja,us:us,hk:tw,tw:tw,mo:tw";
        String publishLocalParam = ConstantReader.getAdsContantValueString("PublishLocal", defContent);
        if (TextUtils.isEmpty(publishLocalParam) || !publishLocalParam.contains(":")) {
            publishLocalParam = defContent;
        }
        // The language and time zone values are only logged here.
        Logger.LogD("COM-ChannelUtil", "语言:" + language + ",时区:" + timeZone + ",当前地区:" + countryStr + ", 所有地区:" + publishLocalParam);
        String publishLocal = "ot";
        final String[] publishLocalArray = publishLocalParam.split(",");
        if (publishLocalArray != null && publishLocalArray.length > 0) {
            // Every pair is checked and a later match overwrites an earlier one; with the default
            // table a country ending in "hk" yields "tw", and an unmatched country keeps "ot".
            for (String temp : publishLocalArray) {
                final String[] tempArray = temp.split(":");
                if (tempArray.length == 2) {
                    if (countryStr.endsWith(tempArray[0])) {
                        publishLocal = tempArray[1];
                    }
                }
            }
        }
        Logger.LogD("COM-ChannelUtil", "首次获取地区:" + publishLocal);
        SharedPreferencesUtil.getInstance().setString(context, "APPLocal", publishLocal);
        return publishLocal;
    }

    /**
     * Writes the chosen channel, its entry index and ad id into prefs and memory, so every later
     * getChannel returns the same value without choosing again.
     */
    public String saveChannel(String channelStr, int channelId, int adChannelId) {
        boolean channelEndWithLocal = ConstantReader.getAdsContantValueBool("channelEndWithLocal", false);
        // When channelEndWithLocal is on (or the name holds the checked fragment), the region is
        // appended, e.g. "x" with region "jp" is stored as "x-jp".
        if (channelStr.contains("google") || channelEndWithLocal) {
            channelStr = channelStr + "-" + getLocal();
        }
        SharedPreferencesUtil.getInstance().setString(context, channelKey, channelStr);
        SharedPreferencesUtil.getInstance().setInt(context, channelIdKey, channelId);
        SharedPreferencesUtil.getInstance().setInt(context, adChannelIdKey, adChannelId);
        Logger.LogD("COM-ChannelUtil", "渠道,channel=" + channelStr + ", channel id = " + channelId + ", 广告渠道 id = " + adChannelId);
        this.channelName = channelStr;
        return channelStr;
    }

    // 当前渠道是否为 Google、三星或亚马逊商店渠道
    public boolean isStoreChannel() {
        String channel = getChannelName();
        return Channel.GOOGLE.equals(channel) || Channel.SAMSUNG.equals(channel) || Channel.AMAZON.equals(channel);
    }

    /**
     * Order is the init marker, the in-memory name, the stored name, and only then a fresh random
     * pick from the config, which saveChannel persists.
     */
    public String getChannel() {
        if (!TextUtils.isEmpty(logChannel)) {
            return logChannel;
        }
        if (channelName != null) {
            return channelName;
        }
        String channelStr = SharedPreferencesUtil.getInstance().getString(context, channelKey, "");
        if (!TextUtils.isEmpty(channelStr)) {
            channelName = channelStr;
            return channelName;
        }
        try {
            String channel = getChannelConfig();
            if (TextUtils.isEmpty(channel)) {
                Logger.LogE("COM-ChannelUtil", "渠道(channel)为空");
                // Setting "" rather than leaving null means later calls in this process return ""
                // at once without retrying.
                channelName = "";
                return channelName;
            }

            /**
             * 多渠道，没有比例
             *
             */
            if (channel.contains("|") && !channel.contains(":")) {
                Logger.LogD("COM-ChannelUtil", "多渠道。没有比例" + channel);
                String[] channelList = channel.split("\\|");
                // Each entry is picked with DisplayUtil.randomInt using bounds 0 and length - 1;
                // only the entry at index 0 also gets a 0/1 ad id, and other entries store ad id
                // -1.
                int channelId = DisplayUtil.randomInt(0, channelList.length - 1);
                channelStr = channelList[channelId];
                if (channelId == 0) {
                    int adChannelId = DisplayUtil.randomInt(0, 1);
                    // Ad id 1 sends the name through adjustForAbTest, so with the ads A/B test on,
                    // "x1" is saved as "x9".
                    return adChannelId == 0 ? saveChannel(channelStr, channelId, adChannelId) : saveChannel(adjustForAbTest(channelStr), channelId, adChannelId);
                } else {
                    return saveChannel(channelStr, channelId, -1);
                }
            }

            /**
             * 只有一个渠道，没有比例
             *
             */
            if (!channel.contains("|") || !channel.contains(":")) {
                Logger.LogD("COM-ChannelUtil", "只有单一渠道：" + channel);
                int adChannelId = DisplayUtil.randomInt(0, 1);
                return adChannelId == 0 ? saveChannel(channel, -1, adChannelId) : saveChannel(adjustForAbTest(channel), -1, adChannelId);
            }

            /**
             * 多渠道，有比例
             *
             */
            Logger.LogD("COM-ChannelUtil", "多渠道。有比例：" + channel);
            List<WeightedChannel> channelList = new ArrayList<>();
            int totalWeight = 0;
            int id = 0;
            // Each entry must be "name:integer"; a missing or non-numeric weight throws and lands
            // in the catch below, which shows a toast and returns "".
            for (String item : channel.split("\\|")) {
                String channelName = item.split(":")[0];
                int weight = Integer.parseInt(item.split(":")[1]);
                channelList.add(new WeightedChannel(id, weight, channelName));
                totalWeight += weight;
                id++;
            }

            if (totalWeight == 0) {
                throw new IllegalArgumentException("当前渠道配置有误，请检查渠道比例配置是否都为0");
            }

            // Entries cover consecutive slices of [0, 1] in proportion to their weights, e.g.
            // "a:1|b:3" gives a [0, 0.25] and b [0.25, 1]; a draw of 0.6 selects b (id 1) and
            // saves it with ad id -1.
            double random = Math.random();
            Logger.LogD("COM-ChannelUtil", "渠道随机数：" + random);
            int weaveSum = 0;
            for (int i = 0; i < channelList.size(); i++) {
                WeightedChannel tempChannel = channelList.get(i);
                tempChannel.setLowerBound((double) weaveSum / (double) totalWeight);
                weaveSum += tempChannel.getWeight();
                tempChannel.setUpperBound((double) weaveSum / (double) totalWeight);
                // The loop runs in config order and bounds are inclusive, so a draw on a shared
                // edge such as 0.25 goes to the earlier entry; weaveSum > 0 keeps leading
                // zero-weight entries from matching a draw of 0.
                if (weaveSum > 0 && random >= tempChannel.getLowerBound() && random <= tempChannel.getUpperBound()) {
                    Logger.LogD("COM-ChannelUtil", "渠道随机数匹配到的区间：" + tempChannel.getLowerBound() + "到" + tempChannel.getUpperBound());
                    int channelId = tempChannel.getId();
                    Logger.LogD("COM-ChannelUtil", "渠道随机数匹配到的id：" + channelId);
                    String channelSelectStr =tempChannel.getChannelName();
                    Logger.LogD("COM-ChannelUtil", "渠道随机数匹配到的渠道：" + channelSelectStr);
                    if (channelId == 0) {
                        int adChannelId = DisplayUtil.randomInt(0, 1);
                        return adChannelId == 0 ? saveChannel(channelSelectStr, channelId, adChannelId) : saveChannel(adjustForAbTest(channelSelectStr), channelId, adChannelId);
                    } else {
                        return saveChannel(channelSelectStr, channelId, -1);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.LogD("COM-ChannelUtil", "渠道读取异常：" + ex.getMessage());
            ToastHelper.getInstance().show(context, "渠道读取异常:" + ex.getMessage(), true);
        }
        channelName = "";
        return channelName;
    }

    public String getFlag() {
        // The first value ever computed is kept in prefs under "ND_CHNL_FLAG", so later config
        // changes do not alter it.
        if (flag == null) {
            String cachedFlag = SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(), "ND_CHNL_FLAG", null);
            if (cachedFlag == null) {
                cachedFlag = getInstance().getChannelTag();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), "ND_CHNL_FLAG", cachedFlag);
            }
            this.flag = cachedFlag;
        }
        return flag;
    }

    public String getGroup() {
        // Same first-value-wins caching as getFlag, keyed by "ND_CHNL_GROUP".
        if (groupValue == null) {
            String cachedGroup = SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(), "ND_CHNL_GROUP", null);
            if (cachedGroup == null) {
                cachedGroup = getInstance().getMetaChannelGroup();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), "ND_CHNL_GROUP", cachedGroup);
            }
            this.groupValue = cachedGroup;
        }
        return groupValue;
    }

    public String getAbId() {
        if (abIdValue == null) {
            // -9999 marks "not yet stored"; in that case persistChannelIds fills both abIdValue
            // and localId.
            int cachedId = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.getApplication(), "ND_CHNL_AB", -9999);
            if (-9999 == cachedId) {
                persistChannelIds();
            } else {
                abIdValue = cachedId + "";
            }
        }
        return abIdValue;
    }

    /**
     * Computes and stores the channel index and the derived local code together, so getAbId and
     * getLocalCode stay consistent.
     */
    private void persistChannelIds() {
        int abChannelId = getInstance().getChannelId();
        int adABChannelId = getInstance().getAdChannelId();
        // An ad id of -1 means no channel has been chosen yet (or not the install version), so
        // getChannel runs the selection and the ids are read again.
        if (adABChannelId == -1) {
            getInstance().getChannel();
            abChannelId = getInstance().getChannelId();
            adABChannelId = getInstance().getAdChannelId();
        }
        // A real index other than 0 is used as is; otherwise ad id 1 gives 9 and anything else 0,
        // e.g. index 0 with ad id 1 gives "9", index 2 gives "2".
        int localId = 0 != abChannelId && -1 != abChannelId ? abChannelId : (1 == adABChannelId ? 9 : 0);

        this.localId =  localId + "";
        this.abIdValue =  abChannelId + "";
        SharedPreferencesUtil.getInstance().setInt(UserAppHelper.getApplication(), "ND_CHNL_AZB", localId);
        SharedPreferencesUtil.getInstance().setInt(UserAppHelper.getApplication(), "ND_CHNL_AB", abChannelId);
    }

    public String getLocalCode() {
        // Same -9999 sentinel as getAbId, but under the "ND_CHNL_AZB" key.
        if (localId == null) {
            int cachedLocal = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.getApplication(), "ND_CHNL_AZB", -9999);
            if (-9999 == cachedLocal) {
                persistChannelIds();
            } else {
                localId = cachedLocal + "";
            }
        }
        return localId;
    }

    public String getCountry() {
        // Caches the first getLocal result under "ND_CHNL_COUNTRY", so it stays fixed even if
        // "APPLocal" changes later.
        if (country == null) {
            String cachedCountry = SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(), "ND_CHNL_COUNTRY", null);
            if (cachedCountry == null) {
                cachedCountry = getInstance().getLocal();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), "ND_CHNL_COUNTRY", cachedCountry);
            }
            country = cachedCountry;
        }
        return country;
    }

    public void setChannelId(int channelId) {
        // Without init having set a context the call is silently ignored.
        if (context != null) {
            SharedPreferencesUtil.getInstance().setInt(context, channelIdKey, channelId);
            Logger.LogD("外部设置渠道ID为:" + channelId);
        }
    }

    public int getAdChannelId() {
        // Outside the install version the ad id is always -1, which persistChannelIds treats as
        // "channel not chosen".
        if (!OnlineConfigParams.isInstallVersion(context)) {
            return -1;
        }
        int adChannelId = -1;
        try {
            adChannelId = SharedPreferencesUtil.getInstance().getInt(context, adChannelIdKey, adChannelId);
        } catch (Exception e) {
            Logger.LogE("获取渠道ID出错:" + e.getMessage());
            try {
                String adChannelIdString = SharedPreferencesUtil.getInstance().getString(context, adChannelIdKey, String.valueOf(adChannelId));
                adChannelId = ConfigValues.parseInt(adChannelIdString, -1);
            } catch (Exception ex) {
                Logger.LogE("获取渠道ID出错2:" + ex.getMessage());
            }
        }
        return adChannelId;
    }

    /**
     * Returns the name of the first config entry with any ratio removed, e.g. "a:1|b:3" gives "a";
     * an empty config gives "".
     */
    public String getChannelTag() {
        String channelTag = "";
        try {
            String channelString = ChannelUtil.getInstance().getChannelConfig();
            if (channelString != null && !channelString.isEmpty()) {
                channelTag = channelString.split("\\|")[0];
                if (channelTag.contains(":")) {
                    channelTag = channelTag.substring(0, channelTag.indexOf(":"));
                }
                Logger.LogD("渠道标识:" + channelTag);
            } else {
                Logger.LogD("渠道标识为空");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return channelTag;
    }

    // 此方法用于读取渠道组
    public String getMetaChannelGroup() {
        // A null result is replaced by "", so the metadata is read only once per process even when
        // absent.
        if (channelGroup == null) {
            try {
                Object value = ApplicationInfoUtil.getApplicationInfo(UserAppHelper.getApplication()).metaData.get(channelGroupKey);
                channelGroup = ConfigValues.valueToString(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (channelGroup == null) {
                channelGroup = "";
            }
        }
        return channelGroup;
    }

    // 此方法用于读取二级渠道
    public String getMetaChannel2() {
        // Re-reads metadata while the cached value is empty, unlike getMetaChannelGroup.
        if (TextUtils.isEmpty(channel2)) {
            try {
                Object value = ApplicationInfoUtil.getApplicationInfo(UserAppHelper.getApplication()).metaData.get(channel2Key);
                channel2 = ConfigValues.valueToString(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channel2;
    }

    /**
     * Built from the first config entry rather than the randomly chosen channel, with the same
     * region-suffix rule as saveChannel; stays uncached while the result is empty.
     */
    public String getChannelName() {
        if (!TextUtils.isEmpty(cachedChannel)) return cachedChannel;
        try {
            String channelString = getChannelConfig();
            if (channelString != null && !channelString.isEmpty()) {
                String channelStrTemp = channelString.split("\\|")[0];
                if (channelStrTemp.contains(":")) {
                    channelStrTemp = channelStrTemp.substring(0, channelStrTemp.indexOf(":"));
                }
                boolean channelEndWithLocal = ConstantReader.getAdsContantValueBool("channelEndWithLocal", false);
                if (channelStrTemp.contains("google") || channelEndWithLocal) {
                    channelStrTemp = channelStrTemp + "-" + getLocal();
                }
                cachedChannel = channelStrTemp;
            } else {
                Logger.LogD("COM-ChannelUtil", "友盟渠道为空");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cachedChannel;
    }

    public String getPublishLocal() {
        if (TextUtils.isEmpty(publishLocal)) {
            try {
                Object value = ApplicationInfoUtil.getApplicationInfo(UserAppHelper.getApplication()).metaData.get("PUBLISH_LOCAL");
                publishLocal = ConfigValues.valueToString(value);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return publishLocal;
    }

    /**
     * One parsed "name:weight" entry; its id is its position in the config, and the bounds are its
     * slice of [0, 1] set during selection.
     */
    static class WeightedChannel {
        private int id;
        private int weight;
        private String channelName;
        private double lowerBound;
        private double upperBound;

        public WeightedChannel(int id, int weight, String channelName) {
            this.id = id;
            this.weight = weight;
            this.channelName = channelName;
        }

        public void setUpperBound(double bound) {
            this.upperBound = bound;
        }

        public double getLowerBound() {
            return lowerBound;
        }

        public double getUpperBound() {
            return upperBound;
        }

        public void setLowerBound(double bound) {
            this.lowerBound = bound;
        }

        public String getChannelName() {
            return channelName;
        }

        public int getId() {
            return id;
        }

        public int getWeight() {
            return weight;
        }
    }

    /**
     * Only when the ads A/B test is on: a trailing "1" becomes "9", otherwise "9" is appended,
     * e.g. "abc" becomes "abc9".
     */
    private String adjustForAbTest(String channel) {
        if (OnlineConfigParams.isAdsABTest()) {
            if (channel.endsWith("1")) {
                channel = channel.substring(0, channel.length() - 1) + "9";
            } else {
                channel += "9";
            }
        }
        return channel;
    }
}
