package com.ads.controllers;

import android.content.Context;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUExploratoryAdListener;
import com.jh.listenser.DAUInterstitialVideoListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Exploratory interstitial slot (INTERSTITAL8): one DAUInterstitialExploratoryController per price
 * group, highest floor price first. Loading starts at the top group and moves one group down each
 * time a group fails; a close starts again from the top. show() shows the loaded group with the
 * best price.
 */
public class DAUInterstitialListController implements DAUExploratoryAdListener {

    private Context context;

    private DAUInterstitialVideoListener callbackListener;

    private final List<DAUInterstitialExploratoryController> controllers = new CopyOnWriteArrayList<>();

    private volatile boolean isRequestAds = false;

    public DAUInterstitialListController(List<DAUInterstitialConfig> configs, Context context, DAUInterstitialVideoListener callbackListener) {
        this.context = context;
        this.callbackListener = callbackListener;
        reSetExploratoryAdzConfigs(configs);
    }

    public void load() {
        isRequestAds = true;
        requestFrom(0);
    }

    public boolean isRequestAds() {
        return isRequestAds;
    }

    public boolean isLoaded() {
        for (DAUInterstitialExploratoryController controller : controllers) {
            if (controller.isLoaded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * With nothing loaded, the top group is asked to show: it answers with a close, which starts
     * a new request.
     */
    public void show() {
        DAUInterstitialExploratoryController best = null;
        double bestPrice = -1;
        for (DAUInterstitialExploratoryController controller : controllers) {
            if (controller.isLoaded() && controller.getBestPrice() > bestPrice) {
                best = controller;
                bestPrice = controller.getBestPrice();
            }
        }
        if (best == null && !controllers.isEmpty()) {
            best = controllers.get(0);
        }
        if (best != null) {
            best.show();
        }
    }

    public void pause() {
        for (DAUInterstitialExploratoryController controller : controllers) {
            controller.pause();
        }
    }

    public void resume() {
        for (DAUInterstitialExploratoryController controller : controllers) {
            controller.resume();
        }
    }

    /**
     * Null stops every group. Otherwise groups are matched by adzCode: kept ones take the new
     * config, new ones are created, and groups no longer configured are stopped and dropped.
     */
    public void reSetExploratoryAdzConfigs(List<DAUInterstitialConfig> configs) {
        if (configs == null) {
            for (DAUInterstitialExploratoryController controller : controllers) {
                controller.setStopExploratory(true);
            }
            return;
        }
        List<DAUInterstitialExploratoryController> groups = new ArrayList<>();
        for (DAUInterstitialConfig config : configs) {
            DAUInterstitialExploratoryController controller = findController(config.adzCode);
            if (controller != null) {
                controller.setStopExploratory(false);
                controller.reSetConfig(config);
            } else {
                controller = new DAUInterstitialExploratoryController(config, context, callbackListener, this);
            }
            groups.add(controller);
        }
        for (DAUInterstitialExploratoryController controller : controllers) {
            if (!groups.contains(controller)) {
                controller.setStopExploratory(true);
                controller.close();
            }
        }
        Collections.sort(groups, new Comparator<DAUInterstitialExploratoryController>() {
            @Override
            public int compare(DAUInterstitialExploratoryController o1, DAUInterstitialExploratoryController o2) {
                return Double.compare(o2.config.floorPrice, o1.config.floorPrice);
            }
        });
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setMinimumExploratoryPriceGroup(i == groups.size() - 1);
        }
        controllers.clear();
        controllers.addAll(groups);
    }

    private DAUInterstitialExploratoryController findController(String adzCode) {
        for (DAUInterstitialExploratoryController controller : controllers) {
            if (controller.config != null && controller.config.adzCode != null && controller.config.adzCode.equals(adzCode)) {
                return controller;
            }
        }
        return null;
    }

    /**
     * Loads the group at the index unless it is already loaded or requesting.
     */
    private void requestFrom(int index) {
        if (!isRequestAds || index < 0 || index >= controllers.size()) {
            return;
        }
        DAUInterstitialExploratoryController controller = controllers.get(index);
        if (!controller.isLoaded() && !controller.isExploratoryPriceRequesting()) {
            controller.load();
        }
    }

    @Override
    public void onAdLoadSuccess(AdController adController) {
    }

    @Override
    public void onAdLoadFail(String msg, AdController adController) {
        int index = controllers.indexOf(adController);
        if (index < 0) {
            return;
        }
        if (index == controllers.size() - 1) {
            callbackListener.onAdLoadFailed(adController.config.adzCode, msg);
        } else {
            requestFrom(index + 1);
        }
    }

    @Override
    public void onShowController(AdController adController) {
    }

    @Override
    public void onAdClose(AdController adController) {
        requestFrom(0);
    }

    /**
     * The best prices of the other groups, merged key by key.
     */
    @Override
    public HashMap<String, Double> getOtherSecondPriceMap(AdController adController, DAUAdsAdapter daiAdsAdapter) {
        HashMap<String, Double> merged = new HashMap<>();
        for (DAUInterstitialExploratoryController controller : controllers) {
            if (controller == adController || !controller.isLoaded()) {
                continue;
            }
            HashMap<String, Double> priceMap = controller.getBestPrice(daiAdsAdapter);
            if (priceMap == null) {
                continue;
            }
            for (String key : priceMap.keySet()) {
                Double price = priceMap.get(key);
                Double old = merged.get(key);
                if (price != null && (old == null || price > old)) {
                    merged.put(key, price);
                }
            }
        }
        return merged;
    }

    @Override
    public void onVideoStateCallBack() {
    }
}
