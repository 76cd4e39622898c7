/*
 * Holds static channel and app-store tables plus two settings, all set in the static initializer
 * when the class is first used. The arrays are final references, but any code can still reassign
 * their elements. defaultAppType and debugEnabled are plain public statics that any caller can
 * change at runtime.
 */
package app.util;

import com.common.common.AppType;

public class ChannelConfig {
    public static AppType defaultAppType;
    public static boolean debugEnabled;
    public static final String[] appStorePackages;
    public static final String[] appStoreKeywords;
    public static final String[] channelTags;
    public static final String[] huaweiChannels;

    static {
        defaultAppType = AppType.C_GAME_APP;
        debugEnabled = false;
        // 32 package names, the same count as appStoreKeywords below, listed in matching order. If
        // anything pairs the two arrays by position, adding or removing an entry in only one
        // shifts every later pair.
        appStorePackages = new String[] {
                "app.aligame.cn",
                "cn.goapk.market",
                "com.baidu.appsearch",
                "com.aspire.mm",
                "com.egame",
                "com.infinit.wostore.ui",
                "com.gionee.aora.market",
                "com.android.vending",
                "com.hiapk.marketpho",
                "com.huawei.appmarket",
                "com.qiyi.video",
                "com.lenovo.leos.appstore",
                "com.letv.app.appstore",
                "com.market2345",
                "com.qihoo.appstore",
                "com.m4399.gamecenter",
                "com.meizu.store",
                "com.mumayi.market.ui",
                "cn.ninegame.gamemanager.yz",
                "com.oppo.market",
                "com.sec.android.app.samsungapps",
                "com.sogou.androidtool",
                "com.tencent.android.qqdownloader",
                "com.bbk.appstore",
                "com.wandoujia.phoenix2",
                "com.xiaomi.market",
                "com.yingyonghui.market",
                "com.joinme.maindaemon",
                "com.amazon.venezia",
                "com.xmcy.hykb",
                "com.taptap",
                "com.hihonor.appmarket"
        };

        // Lowercase keywords, some purely numeric such as 2345 and 360. These are kept as strings,
        // so compare them as text and not as numbers.
        appStoreKeywords = new String[] {
                "ali",
                "anzhi",
                "baidu",
                "yidong",
                "tianyi",
                "liantong",
                "jinli",
                "google",
                "anzhuo",
                "huawei",
                "iqiyi",
                "lianxiang",
                "letv",
                "2345",
                "360",
                "4399",
                "meizu",
                "mumayi",
                "jiuyou",
                "oppo",
                "samsung",
                "sougou",
                "tencent",
                "vivo",
                "wandoujia",
                "xiaomi",
                "yingyonghui",
                "zte",
                "amazon",
                "hykb",
                "tap",
                "honor"
        };

        // 17 lowercase tags, one with an underscore (tencent_pay). Several of them also appear in
        // appStoreKeywords.
        channelTags = new String[] {
                "oppo",
                "vivo",
                "xiaomi",
                "360",
                "ali",
                "9you",
                "uc",
                "wandoujia",
                "youku",
                "meizu",
                "4399",
                "amazon",
                "bilibili",
                "honor",
                "tencent",
                "gdt",
                "tencent_pay"
        };

        // Eight channel names, mixing full words with hw-prefixed short forms.
        huaweiChannels = new String[] {
                "huawei",
                "huaweicar",
                "huaweicarbm",
                "huaweicy",
                "hwt",
                "hwdt",
                "hwpps",
                "huawei_foreign"
        };
    }
}
