package com.jh.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Outlier filter for reported ad revenue: a rate, a max price and a list of invalid prices.
 */
public class PriceFilterConfig {
    private double rate;
    private double maxPrice;
    private List<String> invalidPrice = new ArrayList<>();

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public List<String> getInvalidPrice() {
        return invalidPrice;
    }
}
