package com.common.ad;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.common.route.externalpurchase.callback.ExternalPurchaseCallback;

/**
 * Payment base that the game screen, the start tasks and the engine bridge call. This app has
 * no pay service: nothing is for sale, so every purchase, order, restore and store call does
 * nothing, every question answers "not paid" (false, 0, an empty string), and no pay callback
 * ever fires. The one state it keeps is the pay status the game sets.
 */
public class PayManagerTemplate {

    private static final PayManagerTemplate instance = new PayManagerTemplate();

    private static int payStatus;

    public static PayManagerTemplate getInstance() {
        return instance;
    }

    // ---- set-up and screen lifecycle: nothing to set up without a pay service ----

    public void initInApplication(Application application) {
    }

    public void initAfterPrivac(Context context) {
    }

    public void initInStartAct(Context context) {
    }

    public void init(Context context) {
    }

    public void initInGameFirstSceneLoadEnd(Context context) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void dispatchTouchEvent(MotionEvent ev) {
    }

    /**
     * No pay service brings its own exit dialog, so the game screen shows the common one.
     */
    public boolean supportExit() {
        return false;
    }

    public void exit(Context context) {
    }

    // ---- store pages ----

    public boolean canJumpStoreComment() {
        return false;
    }

    public void jumpStoreComment() {
    }

    public void jumpGameCenter() {
    }

    public void jumpLeisureSubject() {
    }

    public boolean launcherByGameCenter() {
        return false;
    }

    public static void gameCenterStatic() {
    }

    public static void jumpGameRecommendStatic() {
    }

    // ---- questions: not paid ----

    public static boolean isSupportPayStatic() {
        return false;
    }

    public static boolean supportMsgPayStatic() {
        return false;
    }

    public static boolean isNeedResotreStatic() {
        return false;
    }

    public static boolean isShowBuyPriceMoreThen30Static() {
        return false;
    }

    public static boolean hasUnFinishOrderStatic(String productId) {
        return false;
    }

    public static boolean quaryUnFinishOrderFromServerStatic() {
        return false;
    }

    public static int getServerStatusStatic(String orderId) {
        return 0;
    }

    public static String getPayVarStatic() {
        return "";
    }

    public static String getPlatKeyStatic() {
        return "";
    }

    public static String getProductInfoStatic(String productId) {
        return "";
    }

    public static String getProductNameStatic(String productId) {
        return "";
    }

    public static String getAllUnFinishOrderIDStatic() {
        return "";
    }

    public static String getAllFailedOrderIDStatic() {
        return "";
    }

    public static int getPayStatusStatic() {
        return payStatus;
    }

    public static void setPayStatusStatic(int status, String productId) {
        payStatus = status;
    }

    // ---- purchases and orders: nothing is bought ----

    /**
     * Returns the order id; empty, since no order is made.
     */
    public static String buyProductStatic(String productId) {
        return "";
    }

    public static void buyProductStatic(String productId, String orderId) {
    }

    public static void buyProductEventStatic(String productId, String action) {
    }

    public static void buySuccessCallBackFormUserStatic(String orderId) {
    }

    public static String restoreProductStatic(String productId) {
        return "";
    }

    public static void startRestoreStatic() {
    }

    public static void loadProductInfoStatic(String productIds) {
    }

    public static void newOrderInfoByGameStatic(String productId, String orderId) {
    }

    public static void newOrderInfoByStrongNetGameStatic(String productId, String orderId) {
    }

    public static void setBizInfoForStrongNetGameStatic(String businessInfo) {
    }

    public static void fixOrderResultByPlatStatic(String orderId, String purchaseData, String poType) {
    }

    public static void getFixOrdersByPlatStatic() {
    }

    public static void getFailedOrdersByPlatStatic() {
    }

    public static void queryOrderfromServerStatic(String productId, int orderState) {
    }

    public static void getRefundProductStatic() {
    }

    public static void refundProductFinishStatic(String orderNo) {
    }

    public static void getSubscriptionResultStatic(String productId, String productKey) {
    }

    public static void manageSubscriptionStatic(String productId) {
    }

    public static void manageAllSubscriptionStatic() {
    }

    public static void getExternalPurchaseResultStatic(ExternalPurchaseCallback callback) {
    }

    public static void uploadGameData(String gameData) {
    }

    public static void showPayFailToastStatic(boolean result) {
    }

    public static void payShowEventStatic(String productId) {
    }

    public static void payClickEventStatic(String productId) {
    }

    public static void payFailEventStatic(String productId) {
    }
}
