package com.common.route.pay;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import app.util.LoginCallback;
import app.util.IProvider;

import com.common.route.externalpurchase.callback.ExternalPurchaseCallback;
import com.common.route.pay.callback.CertificationDelegate;
import com.common.route.pay.callback.GetFailedOrdersByPlatCallback;
import com.common.route.pay.callback.GetFixOrdersByPlatCallback;
import com.common.route.pay.callback.GetRefundProductCallback;
import com.common.route.pay.callback.NewOrderInfoCallback;
import com.common.route.pay.callback.StartRestoreStaticCallback;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.common.route.pay.callback.TrackPayResultToServerCallback;
import com.common.route.pay.callback.TrackPlatPayResultToServerCallback;
import com.common.route.pay.callback.UploadGameDataCallback;

/**
 * The init methods are each documented for a different moment: application start, start activity,
 * first game scene loaded, and after privacy consent.
 */
public interface PayProvider extends IProvider {
    /**
     * 初始化，一般要在应用应用启动时就初始化
     *
     * @param application 应用上下文
     */
    void initInApplication(Application application);

    /**
     * 初始化
     *
     * @param context 应用上下文
     */
    void init(Context context);

    /**
     * 初始化
     *
     * @param context 应用上下文
     */
    void init(Context context, boolean bReLoad);

    /**
     * 初始化，游戏第一个场景加载完成调用
     *
     * @param context 应用上下文
     */
    void initInGameFirstSceneLoadEnd(Context context);

    /**
     * 初始化，应用活动页初始化时调用
     *
     * @param context 应用上下文
     */
    void initInStartAct(Context context);

    /**
     * 初始化，合规隐私同意之后调用
     *
     * @param context 应用上下文
     */
    void initAfterPrivacy(Context context);


    /**
     * 判断游戏或应用是否支持内购，用在显示商店相关的UI进行内购操作
     */
    boolean isSupportPayStatic();

    /**
     * 获取服务器状态，是否为正式服
     *
     * @param productId 商品名称
     * @return 1: 正式服  其他: 测试服
     */
    int getServerStatusStatic(String productId);

    /**
     * 获取支付变量
     *
     * @return  支付变量
     */
    String getPayVarStatic();

    /**
     * 获取sdk的key值
     */
    String getPlatKeyStatic();

    /**
     * 获取支付状态
     *
     * @return 支付状态
     */
    int getPayStatusStatic();

    /**
     * 设置商品是否可以使用
     *
     * @param productId 商品名称
     * @param payStatus 是否可用，0可用，其他不可用
     */
    void setPayStatusStatic(int payStatus, String productId);

    /**
     * 获取商品详细信息
     *
     * @param productId 商品ID
     * @return productInfo 商品详细信息
     */
    String getProductInfoStatic(String productId);

    /**
     * 获取商品名称
     *
     * @param productId 商品ID
     * @return productName 商品名称
     */
    String getProductNameStatic(String productId);

    /**
     * 获取获取商品是否支持消息内购
     *
     * @return 是否支持，true支持，false不支持
     */
    boolean supportMsgPayStatic();

    /**
     * 判断游戏或应用是否支持恢复内购，用在显示商店相关的UI进行内购操作
     *
     * @return 是否支持，true支持，false不支持
     */
    boolean isNeedResotreStatic();


    /**
     * 是否显示购买价格超过30的提示
     *
     * @return 是否显示，true显示，false不显示
     */
    boolean isShowBuyPriceMoreThen30Static();

    /**
     * Keyed by productId, so different products may report different channels.
     */
    String getPayChannel(String productId);

    /**
     * Results arrive only through the callback, not as a return value.
     */
    void getRefundProduct(GetRefundProductCallback callback);

    /**
     * 商品消耗，调用后，商品又可以重复购买
     *
     * @param orderId 订单ID
     */
    void refundProductFinishStatic(String orderId);

    /**
     * 设置BizInfo信息
     *
     * @param bizInfo 新的BizInfo信息
     */
    void setBizInfoForStrongNetGameStatic(String bizInfo);

    /**
     * 从服务器查询订单
     *
     * @param orderId 订单ID
     */
    void queryOrderfromServerStatic(String orderId, int operate);

    /**
     * 获取失败的订单，结果通过回调返回
     */
    void getFailedOrdersByPlatStatic(GetFailedOrdersByPlatCallback callback);

    /**
     * 获取所有未完成的订单
     *
     * @return orderinfo 订单信息
     */
    String getAllUnFinishOrderIDStatic();

    /**
     * 获取所有失败订单的ID
     *
     * @return orderinfo 订单信息
     */
    String getAllFailedOrderIDStatic();

    /**
     * 获取需要补单的订单，结果通过回调返回
     */
    void getFixOrdersByPlatStatic(GetFixOrdersByPlatCallback callback);

    /**
     * 获取子游戏或子产品是否有未完成的订单
     *
     * @param productId 商品ID
     * @return boolean 是否有未完成的订单
     */
    boolean hasUnFinishOrderStatic(String productId);

    /**
     * 查询外部未完成订单
     *
     * @return true表示有未完成订单， false表示没有
     */
    boolean queryUnFinishOrderFromServerStatic();

    /**
     * 请求购买商品
     *
     * @param productId 商品ID
     * @param orderInfo 订单请求信息，可以包含商品等信息
     */
    void buyProductStatic(String productId, String orderInfo, TrackPlatPayResultToServerCallback callback);

    /**
     * 请求购买商品
     *
     * @param productId 商品ID
     *
     * @return orderId 购买商品的订单号
     */
    String buyProductStatic(String productId);

    /**
     * 游戏创建新订单信息
     *
     * @param productId 商品ID
     */
    void newOrderInfoByGameStatic(String productId, String customInfo, NewOrderInfoCallback callback);

    /**
     * Takes customInfo like newOrderInfoByGameStatic but has no callback, so the caller receives
     * no result.
     */
    void buyProductEventStatic(String productId, String customInfo);

    /**
     * 付费事件上报
     *
     * @param productId 商品ID
     */
    void payShowEventStatic(String productId);

    /**
     * StrongNet获取订单信息接口，只返回BizInfo和OrderResult
     *
     * @param productId 商品ID
     */
    void newOrderInfoByStrongNetGameStatic(String productId, String customInfo, NewOrderInfoCallback callback);

    /**
     * 付费事件上报
     *
     * @param productId 商品ID
     */
    void payClickEventStatic(String productId);

    /**
     * 付费事件上报
     *
     * @param productId 商品ID
     */
    void payFailEventStatic(String productId);

    /**
     * 购买成功回调
     *
     * @param orderInfo  订单信息
     */
    void buySuccessCallBackFormUserStatic(String orderInfo, TrackPayResultToServerCallback callback);

    /**
     * 显示支付失败的提示
     *
     * @param isPayEnable 是否显示，true显示，false不显示
     */
    void showPayFailToastStatic(boolean isPayEnable);

    /**
     * 恢复购买商品
     *
     * @param productId 商品ID
     */
    String restoreProductStatic(String productId);

    /**
     * 平台补单结果
     * @param productId 商品Id
     * @param bizInfo  订单信息
     * @param orderResult 是否成功，0成功，其他失败
     */
    void fixOrderResultByPlatStatic(String productId, String bizInfo, String orderResult);


    /**
     * 加载商品信息
     *
     * @param productId 商品ID
     */
    void loadProductInfoStatic(String productId);


    /**
     * 管理商品订阅
     *
     * @param productId 商品ID
     */
    void manageSubscriptionStatic(String productId);

    /**
     * 获取商品订阅结果
     *
     * @param productId 商品ID
     */
    void getSubscriptionResultStatic(String productId, String orderId, SubscriptionResultCallback callback);

    /**
     * Activity lifecycle forwards. Call each one from the matching host callback so the provider
     * tracks the same state as the Activity.
     */
    void onPause();

    void onStop();

    /**
     * 启动页 onCreate 时调用
     *
     * @param intent 启动 Intent
     */
    void launcherOnCreate(Intent intent);

    void onStart();

    void onDestroy();

    /**
     * Check supportExit before calling exit.
     */
    void exit(Context context);

    boolean supportExit();

    void onResume();

    /**
     * Each remove call has a matching restore call, one pair for ads and one for video ads. Keep
     * the calls paired.
     */
    void onRemoveAdsStatic();

    void onRestoreAdsStatic();

    void onRemoveVideoAdsStatic();

    void onRestoreVideoAdsStatic();

    /**
     * 开始恢复购买
     *
     * @param callback 恢复结果回调
     */
    void startRestoreStatic(StartRestoreStaticCallback callback);

    /**
     * Check canJumpStoreComment before calling jumpStoreComment.
     */
    void jumpStoreComment();

    boolean canJumpStoreComment();

    /**
     * 开始实名认证
     * @param callback 认证回调
     */
    void startCertification(CertificationDelegate callback);

    /**
     * Overload with an int maxTime. The one-argument form takes no such bound.
     */
    void startCertification(CertificationDelegate callback, int maxTime);

    /**
     * 第三方账号登录
     * @param callback 登录回调
     */
    void thirdUserLogin(LoginCallback callback);

    /**
     * 上传游戏信息
     *
     * @param  uploadCallback 上传回调
     */
    void uploadGameData(String type, UploadGameDataCallback uploadCallback);

    void gameCenterStatic();

    void jumpLeisureSubject();

    void jumpGameCenter();

    void jumpGameRecommendStatic();

    /**
     * Reports how the app was launched. It pairs with the game-center jump methods above.
     */
    boolean launcherByGameCenter();

    /**
     * 获取外部购买结果
     */
    void getExternalPurchaseResultStatic(ExternalPurchaseCallback externalPurchaseCallback);

    /**
     * Forward touch events from the host Activity's dispatchTouchEvent.
     */
    void dispatchTouchEvent(MotionEvent ev);

    /**
     * Takes the current certification state and returns whether certification is still required.
     */
    boolean needCertification(boolean isCertification);

    boolean isLimitPay();

    /**
     * Forward these from the host Activity, just as GoogleGameServiceProvider expects its own
     * onActivityResult.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
