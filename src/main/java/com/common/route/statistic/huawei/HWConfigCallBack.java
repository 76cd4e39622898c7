package com.common.route.statistic.huawei;

/**
 * The callback that HWRemoteConfigProvider's fetchConfig calls hand the fetched config to.
 */
public interface HWConfigCallBack {
}
