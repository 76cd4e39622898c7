package app.util;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUBiddingConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Price ladder of one bidding platform group for bid price exploration: the group's bidding
 * configs by floor price, and the level the exploration stands on. The explore manager steps a
 * group up after a win at its current level and down after a miss.
 */
public class BidClusterExplorer {

    private final int platId;

    private final TreeMap<Double, List<DAUBiddingConfig>> levels = new TreeMap<>();

    /**
     * Floor price of the level last handed out; NaN before any.
     */
    private double currentPrice = Double.NaN;

    public BidClusterExplorer(int platId) {
        this.platId = platId;
    }

    public int getPlatId() {
        return platId;
    }

    public void addBidConfig(double floorPrice, DAUBiddingConfig config) {
        List<DAUBiddingConfig> level = levels.get(floorPrice);
        if (level == null) {
            level = new ArrayList<>();
            levels.put(floorPrice, level);
        }
        level.add(config);
    }

    /**
     * Keeps the level reached by the group this one replaces after a config change.
     */
    public void mergeFrom(BidClusterExplorer other) {
        if (other != null) {
            currentPrice = other.currentPrice;
        }
    }

    /**
     * Configs of the highest level whose floor is not above the price, or of the lowest level
     * when the price is below every floor. The list is a copy the caller may edit.
     */
    public List<DAUBiddingConfig> getFloorConfigs(double price) {
        if (levels.isEmpty()) {
            return new ArrayList<>();
        }
        Double key = levels.floorKey(price);
        if (key == null) {
            key = levels.firstKey();
        }
        return moveTo(key);
    }

    /**
     * Configs of the next level up; empty at the top.
     */
    public List<DAUBiddingConfig> getNextHigherConfigs() {
        Double key = Double.isNaN(currentPrice) ? (levels.isEmpty() ? null : levels.firstKey()) : levels.higherKey(currentPrice);
        if (key == null) {
            return new ArrayList<>();
        }
        return moveTo(key);
    }

    /**
     * Configs of the next level down; empty at the bottom, or when a platform of that level already
     * holds a cached ad (exploring below a cached price gains nothing).
     */
    public List<DAUBiddingConfig> getNextLowerConfigs(ConcurrentHashMap<Integer, DAUAdsAdapter> cachedAdapters) {
        if (Double.isNaN(currentPrice)) {
            return new ArrayList<>();
        }
        Double key = levels.lowerKey(currentPrice);
        if (key == null) {
            return new ArrayList<>();
        }
        if (cachedAdapters != null) {
            for (DAUBiddingConfig config : levels.get(key)) {
                if (cachedAdapters.containsKey(config.platformId)) {
                    return new ArrayList<>();
                }
            }
        }
        return moveTo(key);
    }

    public boolean isCurrentPrice(double price) {
        return price == currentPrice;
    }

    private List<DAUBiddingConfig> moveTo(double key) {
        currentPrice = key;
        return new ArrayList<>(levels.get(key));
    }

    @Override
    public String toString() {
        return platId + "" + levels.keySet();
    }
}
