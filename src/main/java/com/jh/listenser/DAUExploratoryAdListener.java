/*
 * Callbacks that an exploratory ad flow receives about one AdController: load success or failure,
 * show, close, video state changes, and a request for expected prices to use in later steps.
 */
package com.jh.listenser;

import com.jh.adapters.DAUAdsAdapter;
import com.ads.controllers.AdController;

import java.util.HashMap;

public interface DAUExploratoryAdListener {

    void onAdLoadSuccess(  AdController adController);
    void onAdLoadFail(String msg, AdController adController);

    void  onShowController(  AdController adController );

    void onAdClose(  AdController adController );

    //给后续流程 填充 预期 价格
    HashMap<String,Double> getOtherSecondPriceMap(AdController adController , DAUAdsAdapter daiAdsAdapter);

    void onVideoStateCallBack();

}
