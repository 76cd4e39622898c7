/*
 * Static helpers that forward to a RewardedVideoAdApi and return its load-config and show-config
 * builders unchanged; nothing here is cached or configured.
 */
package app.util;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

/**
 * 激励广告工厂
 */
public final class RewardedAdConfigs {
  
  /**
   * 创建广告加载配置
   */
  public static Ad.LoadConfigBuilder createLoadConfig(RewardedVideoAdApi api) {
    return api.buildLoadAdConfig_2();
  }
  
  /**
   * 创建广告展示配置
   */
  public static FullScreenAd.ShowConfigBuilder createShowConfig(RewardedVideoAdApi api) {
    return api.buildShowAdConfig_2();
  }
}
