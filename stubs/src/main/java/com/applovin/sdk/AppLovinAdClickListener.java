// Stand-in for the AppLovin SDK: hears the clicks of an AppLovin ad.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
