package com.common.game.callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the game engine registers (GameActHelper.setGameCallback) to hear the app's results: one
 * method per result UserGameHelper hands on through GameCallback, with the same names and arguments.
 */
public interface GameCallbackInterface {

    int getGameID();

    int getTotalUserGold();

    int changeUserGold(int num);

    void afterVideo(int num, long firstTime);

    void afterVideoFailed(int exType);

    void videoShow(int type);

    boolean isInstallVersion();

    void setVideoButtonStatus(int status);

    void loginUploadUserDataCallback(int code, String jsonParam);

    void loginGetUserDataCallback(int code, String jsonParam, String msg);

    void loginGetUserDataCallback(int code, String jsonParam, String msg, String extra);

    void onlineParamLoadStateCallBack(int status);

    void startNewOrderCallback(String orderID);

    void cameraAlbumPermissionCallback(boolean bSuccess);

    void copy2SystemDCIMCallback(int errorCode);

    void unZipPathToPathCallback(int result, String zip, String unzip);

    void gameServiceGetUserInfoCallback(int resultCode, String desc);

    void gameServiceSignInCallback(int resultCode, String desc);

    void showGDPRInAppCallback(int jsonLenth, int code, String msg);

    void pullCloudArchiveCallback(int type, String err, String roleId, String json);

    void uploadCloudArchiveCallback(int type, String err, String roleId);

    void deleteCloudArchiveCallback(int type, String err, String roleId);

    void deleteCloudArchiveCallback(String gameName, int code, String message, String response);

    void setWallpaperForResult(boolean bSuccess);

    void gameLogUploadSusCallback();

    void setGameAdsConfig(HashMap<String, Object> param);

    void uattCallBack(String json);

    void locationByIpCallback(String country, String city);

    void isRequestLocationInEeaOrUnknownCallback(boolean isRequestLocationInEeaOrUnknown);

    void adECPMCallBack(int type, double price);

    void adValueCallBack(String adType, double value, HashMap<String, Object> data);

    void onAdsClick(int type);

    int launcherMiniGameCallback(int showType, String packageName);

    void onExternalPurchaseSuccessCallBack(String orderID, String thirdTransactionID);

    void payFailedCallback(String desc, int paymentInvalid, String domain);

    void platSucceedCallback(String lString, String lLong);

    void serverLoginUserOverCallBack();

    void serverNoUiLoginCallBack(String uid, String authorcode);

    void serverNoUiLoginGetUnionCodeCallBack(String code);

    void serverLoginResultCallBack(int type, String param);

    void serverLoginUploadDataCallBack(int type, String param);

    void serverLoginGetDataCallBack(int type, String param, String msg);

    void serverLoginUserCenterCloseCallBack();

    void serverLoginStateExitCallBack();

    void serverLoginStateInvalidCallBack();

    void serverNoUiLoginAccountExitCallBack();

    void serverNoUiLoginTokenInvalidCallBack();

    void hongbaoLoginCallback(int type, String message);

    void hongbaoGetUserRuleCallback(int type, String message);

    void hongbaoGetUserScoreCallback(int type, String message);

    void hongbaoExchangeScoreCallback(int type, String message);

    void hongbaoThirdUserLoginCallback(int type, String message);

    void certificationCallback(int result);

    void checkCertificationedCallback(int result);

    void needCertificationCallback(int result);

    void forbiddenCallback(int forbidden);

    void setInAppMsgUrl(String content);

    void showInterstitialResultCallback(int urlCode);

    void showInterstitialCloseCallback();

    void locationCallback(int errorCode, String country, String province, String city, String address, double latitude, double longitude);

    void aigcAskCallback(String what, String result);

    void requestRecordAudioPermissionCallback(boolean result);

    void createQRcodeCallback(String rid);

    void exchangeCodeConfirmCallback(String code, String msg);

    void exchangeCodeVerifyCallback(String code, String msg);

    void redeemGetAllInfoCallback(String code, String msg);

    void redeemGetCodeCallback(String code, String msg);

    void redeemOffCodeCallback(String code, String msg);

    void redeemVerifyCodeCallback(String code, String msg);

    void checkThirdSensitiveInfoCallback(String str);

    void closedOfferWallAdsPageCallback(String str);

    void offerWallAdsRewardCallback(String str, int error_code);

    void checkSensitiveWordCallback(String str);

    void checkTestModeCallback(String str);

    void imagePickCallback(String str);

    void onBannerShow();

    void onFeedAdShow();

    void afterShareApp(int i);

    void afterComment();

    void backKeyBoard();

    void initWatchConnect(int status);

    void receiveMessageConnectStateCallBack(int status);

    void receiveMessageFromWatchCallBack(String msg);

    void receiveFileFromWatchCallBack(String msg);

    void sendMessageToWatchSendResultCallBack(int msg);

    void sendFileToWatchSendResultCallBack(int msg);

    void querySendFileToWatchProgress(long msg);

    void cancelFileToWatchCancelResultCallBack(int path);

    void downloadGoogleAssetScheduleCallBack(String path, long progress, long current);

    void downloadGoogleAssetSuccessCallBack(String path, String local_path);

    void downloadGoogleAssetFailCallBack(String path, int errorCode);

    void onAppEnterBackground();

    void onAppEnterForeground();

    void notifyScreenSizeChanged(int width, int height);

    void requestGameOverBigAdsCallback(int code);

    void feedbackOverCallback(String json);

    void userBirCallBack(String json);

    void getSubscriptionResultCallBack(String productId, int resultCode, String declineCode);

    void getFixOrdersByPlatCallback(List<Map<String, String>> lMapList);

    void serverFileSelectorCallBack(String path);

    void getRefundProductCallback(List<Map<String, String>> mapList);

    void startRestoreStaticCallback(List<Map<String, String>> mapList);

    void getCancelAccountStatusCallback(int actionstring, int status, String mag);

    void cancelAccountCallback(int actionstring, int status, String mag);

    void OnlineIsoCountryCodeCallback(String onlineIsoCountryCode_);

    void loginGetUserInfoCallback(String uid);

    void loginCallback(int code, String jsonParam);

    void loginAppServerCallback(int code, String jsonParam);

    void trackPayResultToServer(String lGood, String lString, String type, long lInt);

    void showPhotoCameraAuthorizationCallback(int quest, int tabResult);

    void getFailedOrdersByPlatCallback(List<Map<String, String>> lMapList);

    void getQryGivenGiftByPlatCallback(List<Map<String, String>> mapList);

    String gameSocket(String data, String jsonParam, short action);

    void trackPlatPayResultToServer(String lString, String lLong, String lDouble, String lDouble2, long amount, String currency);

    void ranklistQueryRankCallback(int code, String jsonParam);

    void ranklistQueryRankListCallback(int code, String jsonParam);

    void ranklistAddRankDataCallback(int code, String jsonParam);

    void ranklistQueryUserRankListCallback(int code, String jsonParam);

    void uploadGameDataFailCallback(int code, String jsonParam);

    void uploadGameDataSuccessCallback();

    void checkForceUpdateCallback(int type);
}
