package com.common.ad;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.common.game.UserGameHelper;
import com.common.route.externalpurchase.callback.ExternalPurchaseCallback;
import com.common.route.pay.PayProvider;

import app.util.ProviderRegistry;

/**
 * Payment base that the game screen, the start tasks and the engine bridge call: each call is
 * handed on to the registered PayProvider, and the results the provider gives back for the
 * engine go to UserGameHelper's callbacks.
 */
public class PayManagerTemplate {

    private static final PayManagerTemplate instance = new PayManagerTemplate();

    public static PayManagerTemplate getInstance() {
        return instance;
    }

    private static PayProvider pay() {
        return ProviderRegistry.getInstance().getProvider(PayProvider.class);
    }

    // ---- set-up and screen lifecycle ----

    public void initInApplication(Application application) {
        pay().initInApplication(application);
    }

    public void initAfterPrivac(Context context) {
        pay().initAfterPrivacy(context);
    }

    public void initInStartAct(Context context) {
        pay().initInStartAct(context);
    }

    public void init(Context context) {
        pay().init(context);
    }

    public void initInGameFirstSceneLoadEnd(Context context) {
        pay().initInGameFirstSceneLoadEnd(context);
    }

    public void onPause() {
        pay().onPause();
    }

    public void onResume() {
        pay().onResume();
    }

    public void onStop() {
        pay().onStop();
    }

    public void onDestroy() {
        pay().onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        pay().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        pay().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        pay().dispatchTouchEvent(ev);
    }

    /**
     * Whether the pay service brings its own exit dialog; if not, the game screen shows the common one.
     */
    public boolean supportExit() {
        return pay().supportExit();
    }

    public void exit(Context context) {
        pay().exit(context);
    }

    // ---- store pages ----

    public boolean canJumpStoreComment() {
        return pay().canJumpStoreComment();
    }

    public void jumpStoreComment() {
        pay().jumpStoreComment();
    }

    public void jumpGameCenter() {
        pay().jumpGameCenter();
    }

    public void jumpLeisureSubject() {
        pay().jumpLeisureSubject();
    }

    public boolean launcherByGameCenter() {
        return pay().launcherByGameCenter();
    }

    public static void gameCenterStatic() {
        pay().gameCenterStatic();
    }

    public static void jumpGameRecommendStatic() {
        pay().jumpGameRecommendStatic();
    }

    // ---- questions ----

    public static boolean isSupportPayStatic() {
        return pay().isSupportPayStatic();
    }

    public static boolean supportMsgPayStatic() {
        return pay().supportMsgPayStatic();
    }

    public static boolean isNeedResotreStatic() {
        return pay().isNeedResotreStatic();
    }

    public static boolean isShowBuyPriceMoreThen30Static() {
        return pay().isShowBuyPriceMoreThen30Static();
    }

    public static boolean hasUnFinishOrderStatic(String productId) {
        return pay().hasUnFinishOrderStatic(productId);
    }

    public static boolean quaryUnFinishOrderFromServerStatic() {
        return pay().queryUnFinishOrderFromServerStatic();
    }

    public static int getServerStatusStatic(String orderId) {
        return pay().getServerStatusStatic(orderId);
    }

    public static String getPayVarStatic() {
        return pay().getPayVarStatic();
    }

    public static String getPlatKeyStatic() {
        return pay().getPlatKeyStatic();
    }

    public static String getProductInfoStatic(String productId) {
        return pay().getProductInfoStatic(productId);
    }

    public static String getProductNameStatic(String productId) {
        return pay().getProductNameStatic(productId);
    }

    public static String getAllUnFinishOrderIDStatic() {
        return pay().getAllUnFinishOrderIDStatic();
    }

    public static String getAllFailedOrderIDStatic() {
        return pay().getAllFailedOrderIDStatic();
    }

    public static int getPayStatusStatic() {
        return pay().getPayStatusStatic();
    }

    public static void setPayStatusStatic(int status, String productId) {
        pay().setPayStatusStatic(status, productId);
    }

    // ---- purchases and orders ----

    /**
     * Returns the order id of the purchase it starts; the outcome reaches the engine later.
     */
    public static String buyProductStatic(String productId) {
        return pay().buyProductStatic(productId);
    }

    public static void buyProductStatic(String productId, String orderId) {
        pay().buyProductStatic(productId, orderId, UserGameHelper::trackPlatPayResultToServer);
    }

    public static void buyProductEventStatic(String productId, String action) {
        pay().buyProductEventStatic(productId, action);
    }

    public static void buySuccessCallBackFormUserStatic(String orderId) {
        pay().buySuccessCallBackFormUserStatic(orderId, UserGameHelper::trackPayResultToServer);
    }

    public static String restoreProductStatic(String productId) {
        return pay().restoreProductStatic(productId);
    }

    public static void startRestoreStatic() {
        pay().startRestoreStatic(UserGameHelper::startRestoreStaticCallback);
    }

    public static void loadProductInfoStatic(String productIds) {
        pay().loadProductInfoStatic(productIds);
    }

    public static void newOrderInfoByGameStatic(String productId, String orderId) {
        pay().newOrderInfoByGameStatic(productId, orderId, UserGameHelper::startNewOrderCallback);
    }

    public static void newOrderInfoByStrongNetGameStatic(String productId, String orderId) {
        pay().newOrderInfoByStrongNetGameStatic(productId, orderId, UserGameHelper::startNewOrderCallback);
    }

    public static void setBizInfoForStrongNetGameStatic(String businessInfo) {
        pay().setBizInfoForStrongNetGameStatic(businessInfo);
    }

    public static void fixOrderResultByPlatStatic(String orderId, String purchaseData, String poType) {
        pay().fixOrderResultByPlatStatic(orderId, purchaseData, poType);
    }

    public static void getFixOrdersByPlatStatic() {
        pay().getFixOrdersByPlatStatic(UserGameHelper::getFixOrdersByPlatCallback);
    }

    public static void getFailedOrdersByPlatStatic() {
        pay().getFailedOrdersByPlatStatic(UserGameHelper::getFailedOrdersByPlatCallback);
    }

    public static void queryOrderfromServerStatic(String productId, int orderState) {
        pay().queryOrderfromServerStatic(productId, orderState);
    }

    public static void getRefundProductStatic() {
        pay().getRefundProduct(UserGameHelper::getRefundProductCallback);
    }

    public static void refundProductFinishStatic(String orderNo) {
        pay().refundProductFinishStatic(orderNo);
    }

    public static void getSubscriptionResultStatic(String productId, String productKey) {
        pay().getSubscriptionResultStatic(productId, productKey, UserGameHelper::getSubscriptionResultCallBack);
    }

    public static void manageSubscriptionStatic(String productId) {
        pay().manageSubscriptionStatic(productId);
    }

    /**
     * No product: the page of all subscriptions.
     */
    public static void manageAllSubscriptionStatic() {
        pay().manageSubscriptionStatic("");
    }

    public static void getExternalPurchaseResultStatic(ExternalPurchaseCallback callback) {
        pay().getExternalPurchaseResultStatic(callback);
    }

    public static void uploadGameData(String gameData) {
        pay().uploadGameData(gameData, UserGameHelper::uploadGameDataCallback);
    }

    public static void showPayFailToastStatic(boolean result) {
        pay().showPayFailToastStatic(result);
    }

    public static void payShowEventStatic(String productId) {
        pay().payShowEventStatic(productId);
    }

    public static void payClickEventStatic(String productId) {
        pay().payClickEventStatic(productId);
    }

    public static void payFailEventStatic(String productId) {
        pay().payFailEventStatic(productId);
    }
}
