package com.common.route.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.common.common.ConstantReader;
import com.common.common.givengift.net.NetCallback;
import com.common.common.utils.Logger;
import com.common.game.UserGameHelper;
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
import com.google.gson.reflect.TypeToken;
import com.wedobest.dl.R;

import app.util.AccountLoginBridge;
import app.util.DataOut;
import app.util.LoginCallback;
import app.util.NetRequestHelper;
import app.util.OnlineConfig;
import app.util.UserAppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * In-app purchases on Google Play Billing. A purchase connects to the store, looks up the product
 * and starts the store's purchase screen; the game hears a failure or a store that can't sell
 * (payFailedCallback: product, 1 when billing is unavailable, the store's message) or the paid
 * order (platSucceedCallback). A paid order stays unfinished until the game reports it delivered;
 * orders the game asks for are made on the order server (setting PAY_SERVER).
 */
public class PayProviderImpl implements PayProvider {

    private static final String TAG = "PayProvider";

    private Context context;

    private Activity activity;

    private BillingClient client;

    private int payStatus;

    private String bizInfo = "";

    private final Map<String, ProductDetails> products = new HashMap<>();

    /** Orders started and not finished: order id to product id. */
    private final Map<String, String> unfinishedOrders = new LinkedHashMap<>();

    /** Orders that failed: order id to product id. */
    private final Map<String, String> failedOrders = new LinkedHashMap<>();

    /** Paid orders not yet delivered by the game: order id to purchase. */
    private final Map<String, Purchase> paidOrders = new LinkedHashMap<>();

    /** Where the result of a started order goes, by order id. */
    private final Map<String, TrackPlatPayResultToServerCallback> tracks = new HashMap<>();

    /** What waits for the connection being made. */
    private final List<StoreReady> waiting = new ArrayList<>();

    /** What to do once the store is connected, or why it is not. */
    private interface StoreReady {
        void onResult(BillingResult result);
    }

    @Override
    public void initInApplication(Application application) {
        context = application;
    }

    @Override
    public void init(Context context) {
        init(context, false);
    }

    @Override
    public void init(Context context, boolean bReLoad) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        connect(result -> Logger.LogD(TAG, "store connected: " + result.getResponseCode() + " " + result.getDebugMessage()));
    }

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        init(context);
    }

    @Override
    public void initInStartAct(Context context) {
        init(context);
    }

    @Override
    public void initAfterPrivacy(Context context) {
        init(context);
    }

    /**
     * Whether the store can sell now.
     */
    @Override
    public boolean isSupportPayStatic() {
        return client != null && client.isReady();
    }

    /**
     * Orders go to the order server of the release build.
     */
    @Override
    public int getServerStatusStatic(String productId) {
        return 1;
    }

    /**
     * Play Billing has no pay variable.
     */
    @Override
    public String getPayVarStatic() {
        return "";
    }

    /**
     * Play Billing needs no key in the app.
     */
    @Override
    public String getPlatKeyStatic() {
        return "";
    }

    @Override
    public int getPayStatusStatic() {
        return payStatus;
    }

    @Override
    public void setPayStatusStatic(int payStatus, String productId) {
        this.payStatus = payStatus;
    }

    /**
     * The product as the store describes it (JSON), or "" before loadProductInfoStatic found it.
     */
    @Override
    public String getProductInfoStatic(String productId) {
        ProductDetails details = products.get(productId);
        if (details == null) {
            return "";
        }
        Map<String, Object> info = new HashMap<>();
        info.put("productId", details.getProductId());
        info.put("name", details.getName());
        info.put("title", details.getTitle());
        info.put("description", details.getDescription());
        ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
        if (offer != null) {
            info.put("price", offer.getFormattedPrice());
            info.put("priceAmountMicros", offer.getPriceAmountMicros());
            info.put("currency", offer.getPriceCurrencyCode());
        }
        return new com.google.gson.Gson().toJson(info);
    }

    @Override
    public String getProductNameStatic(String productId) {
        ProductDetails details = products.get(productId);
        return details == null ? "" : details.getName();
    }

    /**
     * The store sells by account, not by text message.
     */
    @Override
    public boolean supportMsgPayStatic() {
        return false;
    }

    /**
     * Products bought on the account can be restored.
     */
    @Override
    public boolean isNeedResotreStatic() {
        return true;
    }

    @Override
    public boolean isShowBuyPriceMoreThen30Static() {
        return false;
    }

    @Override
    public String getPayChannel(String productId) {
        return "google";
    }

    /**
     * The store's client tells the app of no refunds: the list is empty.
     */
    @Override
    public void getRefundProduct(GetRefundProductCallback callback) {
        callback.onResult(new ArrayList<Map<String, String>>());
    }

    /**
     * Consumes the paid order's product, so it can be bought again.
     */
    @Override
    public void refundProductFinishStatic(String orderId) {
        Purchase purchase = paidOrders.get(orderId);
        if (purchase == null || client == null) {
            return;
        }
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                (result, token) -> Logger.LogD(TAG, "consumed " + orderId + ": " + result.getResponseCode()));
    }

    @Override
    public void setBizInfoForStrongNetGameStatic(String bizInfo) {
        this.bizInfo = bizInfo;
    }

    /**
     * Asks the order server for the order: the game hears it paid, or not paid with its state.
     */
    @Override
    public void queryOrderfromServerStatic(String orderId, int operate) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("operate", operate);
        postOrder("query", params, new NetCallback<DataOut>() {
            @Override
            public void onSuccess(DataOut result) {
                String state = result.getData().getAsJsonObject().get("orderResult").getAsString();
                String productId = result.getData().getAsJsonObject().get("productId").getAsString();
                if ("paid".equals(state)) {
                    UserGameHelper.platSucceedCallback(orderId, productId);
                } else {
                    UserGameHelper.payFailedCallback(productId, 0, state);
                }
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                UserGameHelper.payFailedCallback(orderId, 0, errorMsg);
            }
        });
    }

    @Override
    public void getFailedOrdersByPlatStatic(GetFailedOrdersByPlatCallback callback) {
        callback.onResult(orderList(failedOrders));
    }

    @Override
    public String getAllUnFinishOrderIDStatic() {
        return TextUtils.join(",", unfinishedOrders.keySet());
    }

    @Override
    public String getAllFailedOrderIDStatic() {
        return TextUtils.join(",", failedOrders.keySet());
    }

    /**
     * The paid orders the game has not delivered yet.
     */
    @Override
    public void getFixOrdersByPlatStatic(GetFixOrdersByPlatCallback callback) {
        Map<String, String> fix = new LinkedHashMap<>();
        for (Map.Entry<String, Purchase> paid : paidOrders.entrySet()) {
            fix.put(paid.getKey(), paid.getValue().getProducts().get(0));
        }
        callback.onResult(orderList(fix));
    }

    @Override
    public boolean hasUnFinishOrderStatic(String productId) {
        return unfinishedOrders.containsValue(productId);
    }

    @Override
    public boolean queryUnFinishOrderFromServerStatic() {
        return !unfinishedOrders.isEmpty();
    }

    @Override
    public void buyProductStatic(String productId, String orderInfo, TrackPlatPayResultToServerCallback callback) {
        buy(productId, TextUtils.isEmpty(orderInfo) ? newOrderId() : orderInfo, callback);
    }

    /**
     * Starts the purchase and answers its order id at once; the outcome comes later.
     */
    @Override
    public String buyProductStatic(String productId) {
        String orderId = newOrderId();
        buy(productId, orderId, null);
        return orderId;
    }

    /**
     * Makes the order on the order server (customInfo is the game's own order), tells the game its
     * id and starts the purchase.
     */
    @Override
    public void newOrderInfoByGameStatic(String productId, String customInfo, NewOrderInfoCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("customInfo", customInfo);
        postOrder("new", params, new NetCallback<DataOut>() {
            @Override
            public void onSuccess(DataOut result) {
                String orderId = result.getData().getAsJsonObject().get("orderId").getAsString();
                callback.onNewOrder(orderId);
                buy(productId, orderId, null);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                UserGameHelper.payFailedCallback(productId, 0, errorMsg);
            }
        });
    }

    @Override
    public void buyProductEventStatic(String productId, String customInfo) {
        OnlineConfig.onEvent("buy_product", productId + "_" + customInfo);
    }

    @Override
    public void payShowEventStatic(String productId) {
        OnlineConfig.onEvent("pay_show", productId);
    }

    /**
     * The same order on the order server, carrying the business info set for the strong-network
     * game when the game gives none.
     */
    @Override
    public void newOrderInfoByStrongNetGameStatic(String productId, String customInfo, NewOrderInfoCallback callback) {
        newOrderInfoByGameStatic(productId, TextUtils.isEmpty(customInfo) ? bizInfo : customInfo, callback);
    }

    @Override
    public void payClickEventStatic(String productId) {
        OnlineConfig.onEvent("pay_click", productId);
    }

    @Override
    public void payFailEventStatic(String productId) {
        OnlineConfig.onEvent("pay_fail", productId);
    }

    /**
     * The game delivered the order: its product is consumed, the order server hears it finished and
     * the game is asked to record the payment.
     */
    @Override
    public void buySuccessCallBackFormUserStatic(String orderInfo, TrackPayResultToServerCallback callback) {
        Purchase purchase = paidOrders.remove(orderInfo);
        if (purchase == null) {
            Logger.LogD(TAG, "no paid order " + orderInfo);
            return;
        }
        unfinishedOrders.remove(orderInfo);
        refundProductFinishStatic(orderInfo);
        finishOrder(orderInfo, "paid");
        callback.onTrack(purchase.getProducts().get(0), orderInfo, getPayChannel(""), purchase.getPurchaseTime());
    }

    @Override
    public void showPayFailToastStatic(boolean isPayEnable) {
        if (isPayEnable && context != null) {
            Toast.makeText(context, R.string.pay_fail_toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The order id of a paid, undelivered order of the product, or "".
     */
    @Override
    public String restoreProductStatic(String productId) {
        for (Map.Entry<String, Purchase> paid : paidOrders.entrySet()) {
            if (paid.getValue().getProducts().contains(productId)) {
                return paid.getKey();
            }
        }
        return "";
    }

    /**
     * orderResult "0": the game delivered the order the store had kept for it.
     */
    @Override
    public void fixOrderResultByPlatStatic(String productId, String bizInfo, String orderResult) {
        if ("0".equals(orderResult)) {
            String orderId = restoreProductStatic(productId);
            if (!orderId.isEmpty()) {
                paidOrders.remove(orderId);
                unfinishedOrders.remove(orderId);
                finishOrder(orderId, "paid");
            }
        }
    }

    /**
     * Looks up the products (ids separated by commas), which getProductInfoStatic then answers.
     */
    @Override
    public void loadProductInfoStatic(String productId) {
        for (String id : productId.split(",")) {
            if (!id.trim().isEmpty()) {
                findProduct(id.trim(), BillingClient.ProductType.INAPP, details -> Logger.LogD(TAG, "product " + id + ": " + (details != null)));
            }
        }
    }

    /**
     * Opens the store's subscription page: of the product, or of all subscriptions when it is empty.
     */
    @Override
    public void manageSubscriptionStatic(String productId) {
        String url = "https://play.google.com/store/account/subscriptions";
        if (!TextUtils.isEmpty(productId) && context != null) {
            url += "?sku=" + productId + "&package=" + context.getPackageName();
        }
        openPage(url);
    }

    /**
     * resultCode 1 while the account holds the subscription, 0 otherwise, with the store's message.
     */
    @Override
    public void getSubscriptionResultStatic(String productId, String orderId, SubscriptionResultCallback callback) {
        queryPurchases(BillingClient.ProductType.SUBS, (result, purchases) -> {
            for (Purchase purchase : purchases) {
                if (purchase.getProducts().contains(productId) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    callback.onResult(productId, 1, "");
                    return;
                }
            }
            callback.onResult(productId, 0, result.getDebugMessage());
        });
    }

    /**
     * Play Billing follows no screen state but the connection, which onDestroy ends.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void launcherOnCreate(Intent intent) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        if (client != null) {
            client.endConnection();
            client = null;
        }
    }

    /**
     * The store has no exit dialog of its own; supportExit says so.
     */
    @Override
    public void exit(Context context) {
    }

    @Override
    public boolean supportExit() {
        return false;
    }

    @Override
    public void onResume() {
    }

    /**
     * A "remove ads" product is for the game to apply; the store keeps nothing of it.
     */
    @Override
    public void onRemoveAdsStatic() {
    }

    @Override
    public void onRestoreAdsStatic() {
    }

    @Override
    public void onRemoveVideoAdsStatic() {
    }

    @Override
    public void onRestoreVideoAdsStatic() {
    }

    /**
     * The paid purchases of the account, which also become orders the game can deliver.
     */
    @Override
    public void startRestoreStatic(StartRestoreStaticCallback callback) {
        queryPurchases(BillingClient.ProductType.INAPP, (result, purchases) -> {
            Map<String, String> restored = new LinkedHashMap<>();
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    paidOrders.put(orderIdOf(purchase), purchase);
                    restored.put(orderIdOf(purchase), purchase.getProducts().get(0));
                }
            }
            callback.onResult(orderList(restored));
        });
    }

    @Override
    public void jumpStoreComment() {
        if (context != null) {
            openPage("market://details?id=" + context.getPackageName());
        }
    }

    /**
     * Google Play Billing has no jump to a store comment, so the bridge takes the in-app review.
     */
    @Override
    public boolean canJumpStoreComment() {
        return false;
    }

    /**
     * Google Play asks for no real-name certification.
     */
    @Override
    public void startCertification(CertificationDelegate callback) {
    }

    @Override
    public void startCertification(CertificationDelegate callback, int maxTime) {
    }

    /**
     * The store's account login is the app's account login.
     */
    @Override
    public void thirdUserLogin(LoginCallback callback) {
        AccountLoginBridge.loginApp(callback);
    }

    /**
     * Google Play takes no game data.
     */
    @Override
    public void uploadGameData(String type, UploadGameDataCallback uploadCallback) {
        uploadCallback.onResult(-1, "no game data service");
    }

    /**
     * Google Play has no game centre: the game-centre calls do nothing.
     */
    @Override
    public void gameCenterStatic() {
    }

    @Override
    public void jumpLeisureSubject() {
    }

    @Override
    public void jumpGameCenter() {
    }

    @Override
    public void jumpGameRecommendStatic() {
    }

    @Override
    public boolean launcherByGameCenter() {
        return false;
    }

    /**
     * Purchases of the account that no order of this app made (bought or redeemed in the store).
     */
    @Override
    public void getExternalPurchaseResultStatic(ExternalPurchaseCallback externalPurchaseCallback) {
        queryPurchases(BillingClient.ProductType.INAPP, (result, purchases) -> {
            for (Purchase purchase : purchases) {
                String orderId = orderIdOf(purchase);
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && !unfinishedOrders.containsKey(orderId) && !paidOrders.containsKey(orderId)) {
                    paidOrders.put(orderId, purchase);
                    externalPurchaseCallback.onExternalPurchaseSuccessCallBack(orderId, purchase.getOriginalJson());
                }
            }
        });
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
    }

    @Override
    public boolean needCertification(boolean isCertification) {
        return false;
    }

    @Override
    public boolean isLimitPay() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void buy(final String productId, final String orderId, TrackPlatPayResultToServerCallback track) {
        unfinishedOrders.put(orderId, productId);
        if (track != null) {
            tracks.put(orderId, track);
        }
        connect(result -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                payFailed(orderId, productId, result);
                return;
            }
            findProduct(productId, BillingClient.ProductType.INAPP, details -> {
                if (details == null || activity == null) {
                    payFailed(orderId, productId, BillingResult.newBuilder()
                            .setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                            .setDebugMessage(details == null ? "product not found" : "no game screen").build());
                    return;
                }
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(
                                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                        .setObfuscatedAccountId(orderId)
                        .build();
                BillingResult launched = client.launchBillingFlow(activity, params);
                if (launched.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    payFailed(orderId, productId, launched);
                }
            });
        });
    }

    /**
     * The store's answer to the purchase screen.
     */
    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            for (Map.Entry<String, String> order : new ArrayList<>(unfinishedOrders.entrySet())) {
                if (!paidOrders.containsKey(order.getKey())) {
                    payFailed(order.getKey(), order.getValue(), result);
                }
            }
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            String orderId = orderIdOf(purchase);
            String productId = purchase.getProducts().get(0);
            paidOrders.put(orderId, purchase);
            UserGameHelper.platSucceedCallback(orderId, productId);
            TrackPlatPayResultToServerCallback track = tracks.remove(orderId);
            ProductDetails details = products.get(productId);
            if (track != null && details != null && details.getOneTimePurchaseOfferDetails() != null) {
                ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
                track.onTrack(orderId, productId, offer.getFormattedPrice(), purchase.getPurchaseToken(),
                        offer.getPriceAmountMicros(), offer.getPriceCurrencyCode());
            }
        }
    }

    private void payFailed(String orderId, String productId, BillingResult result) {
        Logger.LogD(TAG, "not paid: " + orderId + " " + productId + " " + result.getResponseCode() + " " + result.getDebugMessage());
        unfinishedOrders.remove(orderId);
        tracks.remove(orderId);
        failedOrders.put(orderId, productId);
        int unavailable = result.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ? 1 : 0;
        UserGameHelper.payFailedCallback(productId, unavailable, result.getDebugMessage());
    }

    private void connect(final StoreReady ready) {
        if (client == null) {
            if (context == null) {
                context = UserAppHelper.getApplication();
            }
            client = BillingClient.newBuilder(context)
                    .setListener(this::onPurchasesUpdated)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
        }
        if (client.isReady()) {
            ready.onResult(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build());
            return;
        }
        waiting.add(ready);
        if (waiting.size() > 1) {
            return;
        }
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                List<StoreReady> connected = new ArrayList<>(waiting);
                waiting.clear();
                for (StoreReady each : connected) {
                    each.onResult(result);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.LogD(TAG, "store disconnected");
            }
        });
    }

    /** The product's details, or null when the store has none. */
    private interface ProductFound {
        void onFound(ProductDetails details);
    }

    private void findProduct(final String productId, String type, final ProductFound found) {
        if (products.containsKey(productId)) {
            found.onFound(products.get(productId));
            return;
        }
        connect(result -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                found.onFound(null);
                return;
            }
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId).setProductType(type).build()))
                    .build();
            client.queryProductDetailsAsync(params, (answer, list) -> {
                ProductDetails details = list.isEmpty() ? null : list.get(0);
                if (details != null) {
                    products.put(productId, details);
                }
                found.onFound(details);
            });
        });
    }

    /** The account's purchases of a type, empty when the store can't be asked. */
    private interface PurchasesFound {
        void onFound(BillingResult result, List<Purchase> purchases);
    }

    private void queryPurchases(final String type, final PurchasesFound found) {
        connect(result -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                found.onFound(result, new ArrayList<Purchase>());
                return;
            }
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), found::onFound);
        });
    }

    private void postOrder(String action, Map<String, Object> params, NetCallback<DataOut> callback) {
        params.put("deviceId", UserAppHelper.getDeviceCode(false));
        String url = ConstantReader.getAdsContantValueString("PAY_SERVER", "https://pay.example:8609") + "/PayServer/order/" + action;
        NetRequestHelper.postRequest(params, url, 1, new TypeToken<DataOut>() {
        }.getType(), callback);
    }

    private void finishOrder(String orderId, String orderResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("orderResult", orderResult);
        postOrder("finish", params, null);
    }

    /** The order this app gave the purchase (its account id), else the store's order id. */
    private static String orderIdOf(Purchase purchase) {
        if (purchase.getAccountIdentifiers() != null && !TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedAccountId())) {
            return purchase.getAccountIdentifiers().getObfuscatedAccountId();
        }
        return purchase.getOrderId();
    }

    private static String newOrderId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static List<Map<String, String>> orderList(Map<String, String> orders) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> order : orders.entrySet()) {
            Map<String, String> map = new HashMap<>();
            map.put("orderId", order.getKey());
            map.put("productId", order.getValue());
            list.add(map);
        }
        return list;
    }

    private void openPage(String url) {
        Context from = activity != null ? activity : context;
        if (from == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
        } catch (RuntimeException e) {
            Logger.LogD(TAG, "page not opened: " + e);
        }
    }
}
