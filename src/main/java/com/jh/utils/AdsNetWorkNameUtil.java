package com.jh.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of mediation network names: tells whether a network name (or adapter class name)
 * reported by a mediation SDK is the mediation's own network. Each check holds a group of
 * equal names; the online "Rename_Network" setting adds the names a network is now reported under.
 */
public class AdsNetWorkNameUtil {
    private static final List<String> ADMOB_MAIN_CLASS_NAMES = newGroup("com.google.ads.mediation.admob.AdMobAdapter");
    private static final List<String> MAX_APPLOVIN_NAMES = newGroup("AppLovin");
    private static final List<String> MAX_APPLOVIN_EXCHANGE_NAMES = newGroup("APPLOVIN_EXCHANGE");
    private static final List<String> LEVELPLAY_MAIN_NAMES = newGroup("ironSource");
    /** Banner adapter class names whose show is counted when the view is attached; none known. */
    private static final List<String> START_REPORT_SHOW_BANNER_NAMES = newGroup();

    private static final List<List<String>> ALL_GROUPS = new ArrayList<>();

    static {
        ALL_GROUPS.add(ADMOB_MAIN_CLASS_NAMES);
        ALL_GROUPS.add(MAX_APPLOVIN_NAMES);
        ALL_GROUPS.add(MAX_APPLOVIN_EXCHANGE_NAMES);
        ALL_GROUPS.add(LEVELPLAY_MAIN_NAMES);
        ALL_GROUPS.add(START_REPORT_SHOW_BANNER_NAMES);
    }

    private static List<String> newGroup(String... names) {
        List<String> group = new ArrayList<>();
        for (String name : names) {
            group.add(name);
        }
        return group;
    }

    private static synchronized boolean inGroup(List<String> group, String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (String item : group) {
            if (item.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAdmobMainClassName(String className) {
        return inGroup(ADMOB_MAIN_CLASS_NAMES, className);
    }

    public static boolean isMaxApplovin(String networkName) {
        return inGroup(MAX_APPLOVIN_NAMES, networkName);
    }

    public static boolean isMaxApplovinExchange(String networkName) {
        return inGroup(MAX_APPLOVIN_EXCHANGE_NAMES, networkName);
    }

    /** Either of MAX's own networks (bidding or exchange). */
    public static boolean isMaxMainNetWorkName(String networkName) {
        return isMaxApplovin(networkName) || isMaxApplovinExchange(networkName);
    }

    public static boolean isLevelPlayMainNetworkName(String networkName) {
        return inGroup(LEVELPLAY_MAIN_NAMES, networkName);
    }

    public static boolean isNeedStartReportShowBanner(String className) {
        return inGroup(START_REPORT_SHOW_BANNER_NAMES, className);
    }

    /**
     * One "Rename_Network" group: names that stand for one network. They join the group that
     * already holds any of them; a group that matches no known name is ignored.
     */
    public static synchronized void setOnlineNetworkNames(String[] names) {
        if (names == null || names.length == 0) {
            return;
        }
        for (List<String> group : ALL_GROUPS) {
            boolean matched = false;
            for (String name : names) {
                if (inGroup(group, name)) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                continue;
            }
            for (String name : names) {
                if (!TextUtils.isEmpty(name) && !inGroup(group, name.trim())) {
                    group.add(name.trim());
                }
            }
        }
    }
}
