package com.jh.adapters;

import com.applovin.mediation.MaxAd;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.utils.BiddingReportManager;

/**
 * The id a MAX ad's revenue is reported under (MaxReportManager): the child placement of the
 * network that filled it, as the load's bidding reports name it.
 */
public class MaxAdRevenueUtil {

    public static String getReportPid(MaxAd ad, DAUAdzBaseConfig config, boolean isBidding) {
        String networkName = ad.getNetworkName() == null ? "" : ad.getNetworkName();
        return BiddingReportManager.getInstance().getMaxBiddingReportPid(networkName, ad.getNetworkPlacement(), config, ad.getAdUnitId(), isBidding);
    }
}
