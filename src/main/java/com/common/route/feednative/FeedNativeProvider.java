/*
 * Contract for native feed ads, addressed by int ad id. init binds an Activity and the FrameLayout
 * that hosts the ad views; ads are then loaded, placed by x, y, width and height, shown, hidden,
 * recoloured and removed by id. Methods ending in Static repeat that lifecycle with a style
 * argument, and the icon and streamer calls key ads by a countkey string plus ad id. Separate
 * calls set up game-over big ads and rewarded video.
 */
package com.common.route.feednative;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.IProvider;

/**
 * 信息流广告
 */
public interface FeedNativeProvider extends IProvider {

    void init(Activity activity, FrameLayout info_flow_layout);

    /**
     * Returns a boolean from a position and width, whereas loadFeedNativeNew takes ad id, style
     * and width and returns an int.
     */
    boolean loadFeedNative(int x, int y, int width);

    void removeNativeWidget(int ad_id);

    void showFeedNative(int ad_id, int x, int y);

    void setFeedWidgetRect(int ad_id, int x, int y, int w, int h);

    void setFeedVisible(int ad_id, boolean isVisible);

    /**
     * Colour comes as three separate ints, r, g and b, with an alias string passed alongside the
     * ad id.
     */
    void setBigFeedViewColor(int ad_id, String alias, int r, int g, int b);

    void initGameOverBigAds(Context context, boolean isHideCloseBtn, boolean isGameOverShow);

    /**
     * 初始化视频激励广告
     */
    void initVideoAds(Context context);

    /**
     * 创建工具类
     */
    int createFeedWidget();

    void initFeedAdsStatic(int feed_config_configId, int feed_ads_Source);

    int getFeedStatusStatic(int ad_id, int style);

    int canLoadAdsDataStatic(int ad_id, int style);

    /**
     * Besides id and style this takes six int arrays; how their elements are read is up to the
     * implementation.
     */
    int showFeedStatic(int ad_id, int style, int[] feedAdList, int[] feedDoudouPoint, int[] showState, int[] driftTime, int[] showList, int[] lifeCycle);

    void setFeedVisibleStatic(int ad_id, boolean isVisible);

    void removeFeedWidgetStatic(int ad_id);

    /**
     * Removal is addressed by both ad id and an index, within the ViewGroup the caller passes in.
     */
    void removeAdsStatic(int ad_id, int index, ViewGroup container);

    void requestGameOverBigAdsStatic();

    void initGameOverBigAdsStatic();

    /**
     * icon广告流量计算需要一个key作为标识
     *
     * @param countkey count key
     * @param ad_id 广告id
     * @param style 广告样式
     * @param feed_new_icon_ads_type icon广告类型
     * @param feed_new_icon_ads_source icon广告源
     * @param multiple_ads 倍率
     * @return 获取新广告的结果
     */
    int loadAndShowNewIconAndStreamerAdsStatic(String countkey, int ad_id, int style, int feed_new_icon_ads_type, int feed_new_icon_ads_source, int multiple_ads);

    /**
     * Takes the same countkey and ad id pair used by loadAndShowNewIconAndStreamerAdsStatic.
     */
    void removeNewIconAndStreamerAdsStatic(String countkey, int ad_id);

    int loadFeedNativeNew(int ad_id, int style, int width_real);

    void setFeedWidgetRectNew(int ad_id, String countkey, int x, int y, int w, int h);
}
