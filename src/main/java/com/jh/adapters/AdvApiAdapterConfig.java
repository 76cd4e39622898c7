package com.jh.adapters;

/**
 * The own ("API") ad platforms: maps a platform id to {platform id, api id}, the api id being
 * what the house-ad views and the offline ads (api id 21, platform 521) are keyed by. Other
 * platform ids give null.
 */
public class AdvApiAdapterConfig {

    private static final int[][] API_PLATS = {
            {521, 21}
    };

    public static int[] getApiIds(int platId) {
        for (int[] ids : API_PLATS) {
            if (ids[0] == platId) {
                return new int[]{ids[0], ids[1]};
            }
        }
        return null;
    }
}
