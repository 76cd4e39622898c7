/*
 * Remote-config contract: fetch with a callback, or fetch and apply at once; apply the last
 * fetched config; set defaults from an XML resource id or a map; look up typed values by key; get
 * the merged map; and set a fetch interval in seconds.
 */
package com.common.route.statistic.huawei;

import app.util.IProvider;

import java.util.Map;

public interface HWRemoteConfigProvider extends IProvider {
    final String TAG = "COM-HWRemoteConfigProvider";
    void fetchConfig(HWConfigCallBack configCallBack);

    void applyLastConfig();

    void setDefaultValueFromXML(int xmlID);

    void setDefaultMapValue(Map<String, Object> map);

    String getValueAsStringConfigForKey(String key);

    Long getValueAsLongConfigForKey(String key);

    Double getValueAsDoubleConfigForKey(String key);

    Boolean getValueAsBoolConfigForKey(String key);

    Map<String, Object> getMergedConfigMap();

    void setFetchTime(int seconds);

    void fetchConfigApplyImmediately(HWConfigCallBack configCallBack);
}
