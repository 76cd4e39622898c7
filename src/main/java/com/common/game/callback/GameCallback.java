package com.common.game.callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton sink of every UserGameHelper result: each method hands its arguments on to the
 * GameCallbackInterface the engine registered, on the caller's thread, and does nothing (answering
 * 0, false or "") while none is registered.
 */
public class GameCallback {

    private static final GameCallback INSTANCE = new GameCallback();

    private volatile GameCallbackInterface callback;

    private GameCallback() {
    }

    public static GameCallback getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the engine's callback; null unregisters it.
     */
    public void setCallback(GameCallbackInterface callback) {
        this.callback = callback;
    }

    public int getGameID() {
        GameCallbackInterface cb = callback;
        return cb != null ? cb.getGameID() : 0;
    }

    public int getTotalUserGold() {
        GameCallbackInterface cb = callback;
        return cb != null ? cb.getTotalUserGold() : 0;
    }

    public int changeUserGold(int num) {
        GameCallbackInterface cb = callback;
        return cb != null ? cb.changeUserGold(num) : 0;
    }

    public void afterVideo(int num, long firstTime) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.afterVideo(num, firstTime);
        }
    }

    public void afterVideoFailed(int exType) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.afterVideoFailed(exType);
        }
    }

    public void videoShow(int type) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.videoShow(type);
        }
    }

    public boolean isInstallVersion() {
        GameCallbackInterface cb = callback;
        return cb != null ? cb.isInstallVersion() : false;
    }

    public void setVideoButtonStatus(int status) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.setVideoButtonStatus(status);
        }
    }

    public void loginUploadUserDataCallback(int code, String jsonParam) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.loginUploadUserDataCallback(code, jsonParam);
        }
    }

    public void loginGetUserDataCallback(int code, String jsonParam, String msg) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.loginGetUserDataCallback(code, jsonParam, msg);
        }
    }

    public void loginGetUserDataCallback(int code, String jsonParam, String msg, String extra) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.loginGetUserDataCallback(code, jsonParam, msg, extra);
        }
    }

    public void onlineParamLoadStateCallBack(int status) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.onlineParamLoadStateCallBack(status);
        }
    }

    public void startNewOrderCallback(String orderID) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.startNewOrderCallback(orderID);
        }
    }

    public void cameraAlbumPermissionCallback(boolean bSuccess) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.cameraAlbumPermissionCallback(bSuccess);
        }
    }

    public void copy2SystemDCIMCallback(int errorCode) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.copy2SystemDCIMCallback(errorCode);
        }
    }

    public void unZipPathToPathCallback(int result, String zip, String unzip) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.unZipPathToPathCallback(result, zip, unzip);
        }
    }

    public void gameServiceGetUserInfoCallback(int resultCode, String desc) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.gameServiceGetUserInfoCallback(resultCode, desc);
        }
    }

    public void gameServiceSignInCallback(int resultCode, String desc) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.gameServiceSignInCallback(resultCode, desc);
        }
    }

    public void showGDPRInAppCallback(int jsonLenth, int code, String msg) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.showGDPRInAppCallback(jsonLenth, code, msg);
        }
    }

    public void pullCloudArchiveCallback(int type, String err, String roleId, String json) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.pullCloudArchiveCallback(type, err, roleId, json);
        }
    }

    public void uploadCloudArchiveCallback(int type, String err, String roleId) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.uploadCloudArchiveCallback(type, err, roleId);
        }
    }

    public void deleteCloudArchiveCallback(int type, String err, String roleId) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.deleteCloudArchiveCallback(type, err, roleId);
        }
    }

    public void deleteCloudArchiveCallback(String gameName, int code, String message, String response) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.deleteCloudArchiveCallback(gameName, code, message, response);
        }
    }

    public void setWallpaperForResult(boolean bSuccess) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.setWallpaperForResult(bSuccess);
        }
    }

    public void gameLogUploadSusCallback() {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.gameLogUploadSusCallback();
        }
    }

    public void setGameAdsConfig(HashMap<String, Object> param) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.setGameAdsConfig(param);
        }
    }

    public void uattCallBack(String json) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.uattCallBack(json);
        }
    }

    public void locationByIpCallback(String country, String city) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.locationByIpCallback(country, city);
        }
    }

    public void isRequestLocationInEeaOrUnknownCallback(boolean isRequestLocationInEeaOrUnknown) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.isRequestLocationInEeaOrUnknownCallback(isRequestLocationInEeaOrUnknown);
        }
    }

    public void adECPMCallBack(int type, double price) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.adECPMCallBack(type, price);
        }
    }

    public void adValueCallBack(String adType, double value, HashMap<String, Object> data) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.adValueCallBack(adType, value, data);
        }
    }

    public void onAdsClick(int type) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.onAdsClick(type);
        }
    }

    public int launcherMiniGameCallback(int showType, String packageName) {
        GameCallbackInterface cb = callback;
        return cb != null ? cb.launcherMiniGameCallback(showType, packageName) : 0;
    }

    public void onExternalPurchaseSuccessCallBack(String orderID, String thirdTransactionID) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.onExternalPurchaseSuccessCallBack(orderID, thirdTransactionID);
        }
    }

    public void payFailedCallback(String desc, int paymentInvalid, String domain) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.payFailedCallback(desc, paymentInvalid, domain);
        }
    }

    public void platSucceedCallback(String lString, String lLong) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.platSucceedCallback(lString, lLong);
        }
    }

    public void serverLoginUserOverCallBack() {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.serverLoginUserOverCallBack();
        }
    }

    public void serverNoUiLoginCallBack(String uid, String authorcode) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.serverNoUiLoginCallBack(uid, authorcode);
        }
    }

    public void serverNoUiLoginGetUnionCodeCallBack(String code) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.serverNoUiLoginGetUnionCodeCallBack(code);
        }
    }

    public void serverLoginResultCallBack(int type, String param) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.serverLoginResultCallBack(type, param);
        }
    }

    public void serverLoginUploadDataCallBack(int type, String param) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.serverLoginUploadDataCallBack(type, param);
        }
    }

    public void serverLoginGetDataCallBack(int type, String param, String msg) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.serverLoginGetDataCallBack(type, param, msg);
        }
    }

    public void serverLoginUserCenterCloseCallBack() {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.serverLoginUserCenterCloseCallBack();
        }
    }

    public void serverLoginStateExitCallBack() {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.serverLoginStateExitCallBack();
        }
    }

    public void serverLoginStateInvalidCallBack() {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.serverLoginStateInvalidCallBack();
        }
    }

    public void serverNoUiLoginAccountExitCallBack() {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.serverNoUiLoginAccountExitCallBack();
        }
    }

    public void serverNoUiLoginTokenInvalidCallBack() {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.serverNoUiLoginTokenInvalidCallBack();
        }
    }

    public void hongbaoLoginCallback(int type, String message) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.hongbaoLoginCallback(type, message);
        }
    }

    public void hongbaoGetUserRuleCallback(int type, String message) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.hongbaoGetUserRuleCallback(type, message);
        }
    }

    public void hongbaoGetUserScoreCallback(int type, String message) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.hongbaoGetUserScoreCallback(type, message);
        }
    }

    public void hongbaoExchangeScoreCallback(int type, String message) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.hongbaoExchangeScoreCallback(type, message);
        }
    }

    public void hongbaoThirdUserLoginCallback(int type, String message) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.hongbaoThirdUserLoginCallback(type, message);
        }
    }

    public void certificationCallback(int result) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.certificationCallback(result);
        }
    }

    public void checkCertificationedCallback(int result) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.checkCertificationedCallback(result);
        }
    }

    public void needCertificationCallback(int result) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.needCertificationCallback(result);
        }
    }

    public void forbiddenCallback(int forbidden) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.forbiddenCallback(forbidden);
        }
    }

    public void setInAppMsgUrl(String content) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.setInAppMsgUrl(content);
        }
    }

    public void showInterstitialResultCallback(int urlCode) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.showInterstitialResultCallback(urlCode);
        }
    }

    public void showInterstitialCloseCallback() {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.showInterstitialCloseCallback();
        }
    }

    public void locationCallback(int errorCode, String country, String province, String city, String address, double latitude, double longitude) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.locationCallback(errorCode, country, province, city, address, latitude, longitude);
        }
    }

    public void aigcAskCallback(String what, String result) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.aigcAskCallback(what, result);
        }
    }

    public void requestRecordAudioPermissionCallback(boolean result) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.requestRecordAudioPermissionCallback(result);
        }
    }

    public void createQRcodeCallback(String rid) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.createQRcodeCallback(rid);
        }
    }

    public void exchangeCodeConfirmCallback(String code, String msg) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.exchangeCodeConfirmCallback(code, msg);
        }
    }

    public void exchangeCodeVerifyCallback(String code, String msg) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.exchangeCodeVerifyCallback(code, msg);
        }
    }

    public void redeemGetAllInfoCallback(String code, String msg) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.redeemGetAllInfoCallback(code, msg);
        }
    }

    public void redeemGetCodeCallback(String code, String msg) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.redeemGetCodeCallback(code, msg);
        }
    }

    public void redeemOffCodeCallback(String code, String msg) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.redeemOffCodeCallback(code, msg);
        }
    }

    public void redeemVerifyCodeCallback(String code, String msg) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.redeemVerifyCodeCallback(code, msg);
        }
    }

    public void checkThirdSensitiveInfoCallback(String str) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.checkThirdSensitiveInfoCallback(str);
        }
    }

    public void closedOfferWallAdsPageCallback(String str) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.closedOfferWallAdsPageCallback(str);
        }
    }

    public void offerWallAdsRewardCallback(String str, int error_code) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.offerWallAdsRewardCallback(str, error_code);
        }
    }

    public void checkSensitiveWordCallback(String str) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.checkSensitiveWordCallback(str);
        }
    }

    public void checkTestModeCallback(String str) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.checkTestModeCallback(str);
        }
    }

    public void imagePickCallback(String str) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.imagePickCallback(str);
        }
    }

    public void onBannerShow() {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.onBannerShow();
        }
    }

    public void onFeedAdShow() {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.onFeedAdShow();
        }
    }

    public void afterShareApp(int i) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.afterShareApp(i);
        }
    }

    public void afterComment() {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.afterComment();
        }
    }

    public void backKeyBoard() {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.backKeyBoard();
        }
    }

    public void initWatchConnect(int status) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.initWatchConnect(status);
        }
    }

    public void receiveMessageConnectStateCallBack(int status) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.receiveMessageConnectStateCallBack(status);
        }
    }

    public void receiveMessageFromWatchCallBack(String msg) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.receiveMessageFromWatchCallBack(msg);
        }
    }

    public void receiveFileFromWatchCallBack(String msg) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.receiveFileFromWatchCallBack(msg);
        }
    }

    public void sendMessageToWatchSendResultCallBack(int msg) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.sendMessageToWatchSendResultCallBack(msg);
        }
    }

    public void sendFileToWatchSendResultCallBack(int msg) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.sendFileToWatchSendResultCallBack(msg);
        }
    }

    public void querySendFileToWatchProgress(long msg) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.querySendFileToWatchProgress(msg);
        }
    }

    public void cancelFileToWatchCancelResultCallBack(int path) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.cancelFileToWatchCancelResultCallBack(path);
        }
    }

    public void downloadGoogleAssetScheduleCallBack(String path, long progress, long current) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.downloadGoogleAssetScheduleCallBack(path, progress, current);
        }
    }

    public void downloadGoogleAssetSuccessCallBack(String path, String local_path) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.downloadGoogleAssetSuccessCallBack(path, local_path);
        }
    }

    public void downloadGoogleAssetFailCallBack(String path, int errorCode) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.downloadGoogleAssetFailCallBack(path, errorCode);
        }
    }

    public void onAppEnterBackground() {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.onAppEnterBackground();
        }
    }

    public void onAppEnterForeground() {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.onAppEnterForeground();
        }
    }

    public void notifyScreenSizeChanged(int width, int height) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.notifyScreenSizeChanged(width, height);
        }
    }

    public void requestGameOverBigAdsCallback(int code) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.requestGameOverBigAdsCallback(code);
        }
    }

    public void feedbackOverCallback(String json) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.feedbackOverCallback(json);
        }
    }

    public void userBirCallBack(String json) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.userBirCallBack(json);
        }
    }

    public void getSubscriptionResultCallBack(String productId, int resultCode, String declineCode) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.getSubscriptionResultCallBack(productId, resultCode, declineCode);
        }
    }

    public void getFixOrdersByPlatCallback(List<Map<String, String>> lMapList) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.getFixOrdersByPlatCallback(lMapList);
        }
    }

    public void serverFileSelectorCallBack(String path) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.serverFileSelectorCallBack(path);
        }
    }

    public void getRefundProductCallback(List<Map<String, String>> mapList) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.getRefundProductCallback(mapList);
        }
    }

    public void startRestoreStaticCallback(List<Map<String, String>> mapList) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.startRestoreStaticCallback(mapList);
        }
    }

    public void getCancelAccountStatusCallback(int actionstring, int status, String mag) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.getCancelAccountStatusCallback(actionstring, status, mag);
        }
    }

    public void cancelAccountCallback(int actionstring, int status, String mag) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.cancelAccountCallback(actionstring, status, mag);
        }
    }

    public void OnlineIsoCountryCodeCallback(String onlineIsoCountryCode_) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.OnlineIsoCountryCodeCallback(onlineIsoCountryCode_);
        }
    }

    public void loginGetUserInfoCallback(String uid) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.loginGetUserInfoCallback(uid);
        }
    }

    public void loginCallback(int code, String jsonParam) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.loginCallback(code, jsonParam);
        }
    }

    public void loginAppServerCallback(int code, String jsonParam) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.loginAppServerCallback(code, jsonParam);
        }
    }

    public void trackPayResultToServer(String lGood, String lString, String type, long lInt) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.trackPayResultToServer(lGood, lString, type, lInt);
        }
    }

    public void showPhotoCameraAuthorizationCallback(int quest, int tabResult) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.showPhotoCameraAuthorizationCallback(quest, tabResult);
        }
    }

    public void getFailedOrdersByPlatCallback(List<Map<String, String>> lMapList) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.getFailedOrdersByPlatCallback(lMapList);
        }
    }

    public void getQryGivenGiftByPlatCallback(List<Map<String, String>> mapList) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.getQryGivenGiftByPlatCallback(mapList);
        }
    }

    public String gameSocket(String data, String jsonParam, short action) {
        GameCallbackInterface cb = callback;
        return cb != null ? cb.gameSocket(data, jsonParam, action) : "";
    }

    public void trackPlatPayResultToServer(String lString, String lLong, String lDouble, String lDouble2, long amount, String currency) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.trackPlatPayResultToServer(lString, lLong, lDouble, lDouble2, amount, currency);
        }
    }

    public void ranklistQueryRankCallback(int code, String jsonParam) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.ranklistQueryRankCallback(code, jsonParam);
        }
    }

    public void ranklistQueryRankListCallback(int code, String jsonParam) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.ranklistQueryRankListCallback(code, jsonParam);
        }
    }

    public void ranklistAddRankDataCallback(int code, String jsonParam) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.ranklistAddRankDataCallback(code, jsonParam);
        }
    }

    public void ranklistQueryUserRankListCallback(int code, String jsonParam) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.ranklistQueryUserRankListCallback(code, jsonParam);
        }
    }

    public void uploadGameDataFailCallback(int code, String jsonParam) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.uploadGameDataFailCallback(code, jsonParam);
        }
    }

    public void uploadGameDataSuccessCallback() {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.uploadGameDataSuccessCallback();
        }
    }

    public void checkForceUpdateCallback(int type) {
        GameCallbackInterface cb = callback;
        if (cb != null) {
            cb.checkForceUpdateCallback(type);
        }
    }
}
