package com.jh.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The price record of one mediation load: the platforms whose bids succeeded and the second bid
 * prices, kept for the adz plat and platform it was built for.
 */
public class MaxPriceBean {
    private final int priceAdzPlat;
    private final int platId;
    private final List<HashMap<String, Object>> maxPriceSuccessPlat = new ArrayList<>();
    private double secondBidPrice;
    private double secondBidPriceBackUp;

    public MaxPriceBean(int adzPlat, int platId) {
        this.priceAdzPlat = adzPlat;
        this.platId = platId;
    }

    public List<HashMap<String, Object>> getMaxPriceSuccessPlat() {
        return maxPriceSuccessPlat;
    }

    public double getSecondBidPrice() {
        return secondBidPrice;
    }

    public double getSecondBidPriceBackUp() {
        return secondBidPriceBackUp;
    }

    public int getPriceAdzPlat() {
        return priceAdzPlat;
    }
}
