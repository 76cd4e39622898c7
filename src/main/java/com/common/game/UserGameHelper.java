/*
 * Relays calls between the game engine and the platform layer: each public static method fetches
 * GameCallback.getInstance() anew and forwards its arguments in the same order, returning whatever
 * that call returns. The helper has no fields, so it keeps no state between calls. It does no
 * checking of null, empty or out-of-range values, and those reach the callback object as given.
 * Only changeUserGold is synchronized, so only gold changes made through this class are serialized
 * on the class lock. Two overloads fill a missing argument with an empty string and hand off to
 * their fuller form, and a few forward to a callback method whose name differs from their own.
 */
package com.common.game;

import com.common.game.callback.GameCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static and no constructor is declared, so the compiler's default public
 * constructor exists, but an instance holds nothing and every call works the same without one.
 */
public class UserGameHelper {

    /**
     * 引擎加载用户数据时候，需要使用此渠道的ID
     *
     * @return
     */
    public static int getGameID() {
        // The int comes back from GameCallback as is; the helper supplies no default of its own
        // when a channel ID is missing.
        return GameCallback.getInstance().getGameID();
    }

    /**
     * 同步方法，返回当前用户总金币和
     *
     * @return
     */
    public static int getTotalUserGold() {
        // No lock is taken here, so this read can run at the same moment as a changeUserGold call
        // that is holding the class lock.
        return GameCallback.getInstance().getTotalUserGold();
    }

    /**
     * 同步方法，改变用户的金币数量
     *
     * @param num
     * @return
     */
    synchronized public static int changeUserGold(int num) {
        // The static synchronized modifier locks UserGameHelper.class, so two threads calling this
        // together run one after the other; for example, +10 and -5 arriving at once both go
        // through, one at a time. What the sign of num means, and what the returned int holds, are
        // decided by GameCallback, not here.
        return GameCallback.getInstance().changeUserGold(num);
    }

    /**
     * 视频播放完成回调
     */
    public static void afterVideo(int num, long firstTime) {
        // Both arguments are forwarded as given; nothing here ties num to firstTime or rejects a
        // zero or negative value.
        GameCallback.getInstance().afterVideo(num, firstTime);
    }

    /**
     * 视频播放失败回调
     */
    public static void afterVideoFailed(int exType) {
        // exType goes through untouched; the helper does not map or group failure types.
        GameCallback.getInstance().afterVideoFailed(exType);
    }

    /**
     * Still forwards to GameCallback.videoShow, so existing callers keep working while the
     * annotation makes the compiler warn them.
     */
    @Deprecated
    public static void videoShow(int type) {
        GameCallback.getInstance().videoShow(type);
    }

    /**
     * 引擎判断是否现实桌面图标，
     *
     * @return true:显示 false:不显示
     */
    public static boolean isInstallVersion() {
        return GameCallback.getInstance().isInstallVersion();
    }

    /**
     * 引擎设置视频按钮状态
     *
     * @param status 1:可见
     */
    public static void setVideoButtonStatus(int status) {
        // Any int is passed on; the helper does not limit status to the documented value 1.
        GameCallback.getInstance().setVideoButtonStatus(status);
    }

    /**
     * 游戏服务器登录，上传用户数据
     *
     * @param jsonParam json数组[{
     *                  "mode":1,			//1—订阅接收消息修改 2--新增和修改数据
     *                  "type":1,			//数据类型 1—群信息, 2—用户信息, 3—群员信息, 4--等级信息, 5--历史消息ID
     *                  "issign"："1|0",	//签到数据
     *                  "uid": "1001",		//用户ID
     *                  "gid": "0",			//群ID
     *                  "name": "游戏名称",   //群名称
     *                  "avator":"用户头像地址",
     *                  "submsgpre":"",	//子消息前缀
     *                  "submsg":""		//子消息内容
     * }]
     */
    public static void loginUploadUserDataCallback(int code, String jsonParam) {
        // jsonParam travels as raw text: the helper neither parses nor validates the JSON array
        // described above, so malformed JSON reaches GameCallback unchanged.
        GameCallback.getInstance().loginUploadUserDataCallback(code, jsonParam);
    }

    /**
     * 游戏服务器登录，获取用户相关数据
     *
     * @param jsonParam json对象{
     *                  "mode":1,				//1--获取签到数据
     *                  "uid":[["uid","gid"]]	//用户ID 群ID
     *                  "grptype":"1"			//群类型 0--用户群 1--游戏群
     *                  }
     */
    public static void loginGetUserDataCallback(int code, String jsonParam, String msg) {
        // Three-argument form; callers with an extra string use the overload below, which calls
        // GameCallback's four-argument method rather than filling a default here.
        GameCallback.getInstance().loginGetUserDataCallback(code, jsonParam, msg);
    }

    /**
     * Unlike the serverNoUiLoginCallBack overloads, the two loginGetUserDataCallback forms do not
     * chain to each other; each calls its own GameCallback overload directly.
     */
    public static void loginGetUserDataCallback(int code, String jsonParam, String msg, String extra) {
        GameCallback.getInstance().loginGetUserDataCallback(code, jsonParam, msg, extra);
    }

    /**
     * 获取在线参数完成回调
     */
    public static void onlineParamLoadStateCallBack(int status) {
        // status is forwarded as received; no states are defined or checked in this class.
        GameCallback.getInstance().onlineParamLoadStateCallBack(status);
    }

    /**
     * 启动新的订单
     *
     * @param orderID 游戏生成的订单号
     */
    public static void startNewOrderCallback(String orderID) {
        // orderID is passed on even if null or empty; no format check happens here.
        GameCallback.getInstance().startNewOrderCallback(orderID);
    }

    /**
     * 相机相册权限回调
     */
    public static void cameraAlbumPermissionCallback(boolean bSuccess) {
        GameCallback.getInstance().cameraAlbumPermissionCallback(bSuccess);
    }

    /**
     * 复制到系统相册回调
     */
    public static void copy2SystemDCIMCallback(int errorCode) {
        GameCallback.getInstance().copy2SystemDCIMCallback(errorCode);
    }

    /**
     * 游戏解压成功回调
     *
     * @param zip    解压包名
     * @param unzip  解压文件夹
     * @param result 是否成功
     */
    public static void unZipPathToPathCallback(int result, String zip, String unzip) {
        // Argument order is result, zip, unzip, not the order the Javadoc lists them in, and
        // GameCallback receives them in this same order.
        GameCallback.getInstance().unZipPathToPathCallback(result, zip, unzip);
    }

    public static void gameServiceGetUserInfoCallback(int resultCode, String desc) {
        // resultCode and desc pass through unchanged; the helper does not turn a failure code into
        // an exception.
        GameCallback.getInstance().gameServiceGetUserInfoCallback(resultCode, desc);
    }

    public static void gameServiceSignInCallback(int resultCode, String desc) {
        GameCallback.getInstance().gameServiceSignInCallback(resultCode, desc);
    }

    /**
     * The first parameter keeps the spelling jsonLenth and is forwarded in first position, with
     * code and msg after it.
     */
    public static void showGDPRInAppCallback(int jsonLenth, int code, String msg) {
        GameCallback.getInstance().showGDPRInAppCallback(jsonLenth, code, msg);
    }


    public static void pullCloudArchiveCallback(int type, String err, String roleId, String json) {
        // Pull results carry the archive text in json, the one field the upload and delete forms
        // below do not take.
        GameCallback.getInstance().pullCloudArchiveCallback(type, err, roleId, json);
    }

    public static void uploadCloudArchiveCallback(int type, String err, String roleId) {
        GameCallback.getInstance().uploadCloudArchiveCallback(type, err, roleId);
    }

    public static void deleteCloudArchiveCallback(int type, String err, String roleId) {
        // Two deleteCloudArchiveCallback overloads exist; Java picks this one when the first
        // argument is an int and the one below when it is a String.
        GameCallback.getInstance().deleteCloudArchiveCallback(type, err, roleId);
    }

    /**
     * Result of deleting one save, with the save's name first so the game can tell which it is.
     */
    public static void deleteCloudArchiveCallback(String gameName, int code, String message, String response) {
        GameCallback.getInstance().deleteCloudArchiveCallback(gameName, code, message, response);
    }

    public static void setWallpaperForResult(boolean bSuccess) {
        GameCallback.getInstance().setWallpaperForResult(bSuccess);
    }

    public static void gameLogUploadSusCallback() {
        GameCallback.getInstance().gameLogUploadSusCallback();
    }

    public static void setGameAdsConfig(HashMap<String, Object> param) {
        // The method makes no copy, so the caller's own map object is what GameCallback receives.
        GameCallback.getInstance().setGameAdsConfig(param);
    }

    public static void uattCallBack(String json) {
        GameCallback.getInstance().uattCallBack(json);
    }

    public static void locationByIpCallback(String country, String city) {
        GameCallback.getInstance().locationByIpCallback(country, city);
    }

    public static void isRequestLocationInEeaOrUnknownCallback(boolean isRequestLocationInEeaOrUnknown) {
        GameCallback.getInstance().isRequestLocationInEeaOrUnknownCallback(isRequestLocationInEeaOrUnknown);
    }

    /**
     * 广告ECPM回调
     *
     * @param type  广告类型
     * @param price 广告价格
     */
    public static void adECPMCallBack(int type, double price) {
        // price is a double and is forwarded without rounding or currency conversion.
        GameCallback.getInstance().adECPMCallBack(type, price);
    }


    /**
     * 广告收益回调
     */
    public static void adValueCallBack(String adType, double value, HashMap<String, Object> data) {
        // As with setGameAdsConfig, data is handed on as the same map object, and value keeps its
        // full double precision.
        GameCallback.getInstance().adValueCallBack(adType, value, data);
    }


    /**
     * @param type 点击广告类型
     */
    public static void onAdsClick(final int type) {
        GameCallback.getInstance().onAdsClick(type);
    }

    /**
     * 启动小游戏回调
     *
     * @param showType
     * @param packageName
     */
    public static int launcherMiniGameCallback(int showType, String packageName) {
        // GameCallback's int result goes back to the caller unchanged; this, getGameID,
        // getTotalUserGold, changeUserGold, isInstallVersion and gameSocket are the only methods
        // here that return a value.
        return GameCallback.getInstance().launcherMiniGameCallback(showType, packageName);
    }


    //--------------------------------------------------------------------------------------------
    //
    //
    // 内购中间件 中转接口
    //
    //
    //--------------------------------------------------------------------------------------------

    /**
     * 第三方支付成功回调
     *
     * @param orderID
     * @param thirdTransactionID
     */
    public static void onExternalPurchaseSuccessCallBack(String orderID, String thirdTransactionID) {
        // orderID goes first and thirdTransactionID second; swapping them at a call site would not
        // be caught, since both are Strings.
        GameCallback.getInstance().onExternalPurchaseSuccessCallBack(orderID, thirdTransactionID);
    }

    /**
     * @param desc                    支付错误数据
     * @param paymentInvalid          支持状态
     * @param domain                  支付失败原因
     */
    public static void payFailedCallback(String desc, int paymentInvalid, String domain) {
        // The three values reach GameCallback in the order desc, paymentInvalid, domain, which is
        // also the order the Javadoc gives.
        GameCallback.getInstance().payFailedCallback(desc, paymentInvalid, domain);
    }

    /**
     * 平台支付成功回调
     *
     * @param lString
     * @param lLong
     */
    public static void platSucceedCallback(String lString, String lLong) {
        // Both values are Strings and reach GameCallback in the same order.
        GameCallback.getInstance().platSucceedCallback(lString, lLong);
    }
    /**
     * 游戏服务器，可显示的游戏界面打开
     */
    public static void serverLoginUserOverCallBack() {
        GameCallback.getInstance().serverLoginUserOverCallBack();
    }

    /**
     * 游戏服务器，不能显示游戏界面打开
     */
    public static void serverNoUiLoginCallBack(String uid) {
        // Fills authorcode with an empty string and delegates to the two-argument overload, so
        // both forms end in one GameCallback call; for example, serverNoUiLoginCallBack("42")
        // becomes serverNoUiLoginCallBack("42", "").
        serverNoUiLoginCallBack(uid, "");
    }

    /**
     * 游戏服务器，不能显示游戏界面打开
     */
    public static void serverNoUiLoginCallBack(String uid, String authorcode) {
        // Both one- and two-argument callers reach GameCallback only through this line.
        GameCallback.getInstance().serverNoUiLoginCallBack(uid, authorcode);
    }

    /**
     * 游戏服务器，获取统一账户code回调
     */
    public static void serverNoUiLoginGetUnionCodeCallBack(String code) {
        GameCallback.getInstance().serverNoUiLoginGetUnionCodeCallBack(code);
    }

    /**
     * 游戏服务器，显示UI界面，打开用户中心
     */
    public static void serverLoginResultCallBack(int type) {
        // Same pattern as serverNoUiLoginCallBack: serverLoginResultCallBack(3) becomes
        // serverLoginResultCallBack(3, "") and ends in the two-argument form below.
        serverLoginResultCallBack( type, "");
    }

    /**
     * 游戏服务器，显示UI界面，打开用户中心
     */
    public static void serverLoginResultCallBack(int type, String param) {
        GameCallback.getInstance().serverLoginResultCallBack(type, param);
    }


    /**
     * 游戏服务器，显示UI界面，提交更新数据
     */
    public static void serverLoginUploadDataCallBack(int type, String param) {
        // type and param are forwarded unchanged; the upload payload is not parsed here.
        GameCallback.getInstance().serverLoginUploadDataCallBack(type, param);
    }

    /**
     * 游戏服务器，显示UI界面，获取更新数据
     */
    public static void serverLoginGetDataCallBack(int type, String param, String msg) {
        // The three strings and the int reach GameCallback in declaration order.
        GameCallback.getInstance().serverLoginGetDataCallBack(type, param, msg);
    }

    /**
     * 游戏服务器，显示UI界面，关闭部分界面
     */
    public static void serverLoginUserCenterCloseCallBack() {
        GameCallback.getInstance().serverLoginUserCenterCloseCallBack();
    }

    /**
     * 游戏服务器，显示UI界面，退出用户中心
     */
    public static void serverLoginStateExitCallBack() {
        GameCallback.getInstance().serverLoginStateExitCallBack();
    }

    /**
     * 游戏服务器，显示UI界面，用户登录的token失效
     */
    public static void serverLoginStateInvalidCallBack() {
        GameCallback.getInstance().serverLoginStateInvalidCallBack();
    }

    /**
     * 游戏服务器，显示UI界面，不显示UI登录用户退出通知
     */
    public static void serverNoUiLoginAccountExitCallBack() {
        GameCallback.getInstance().serverNoUiLoginAccountExitCallBack();
    }

    /**
     * 游戏服务器，显示UI界面，不显示UI登录用户Token失效
     */
    public static void serverNoUiLoginTokenInvalidCallBack() {
        GameCallback.getInstance().serverNoUiLoginTokenInvalidCallBack();
    }

    /**
     * 第三方红包登录回调
     */
    public static void hongbaoLoginCallback(int type, String message) {
        // All five hongbao callbacks share the (int type, String message) shape and forward it
        // unchanged.
        GameCallback.getInstance().hongbaoLoginCallback(type, message);
    }

    /**
     * 第三方红包获取用户规则回调
     */
    public static void hongbaoGetUserRuleCallback(int type, String message) {
        GameCallback.getInstance().hongbaoGetUserRuleCallback(type, message);
    }

    /**
     * 第三方红包获取用户积分回调
     */
    public static void hongbaoGetUserScoreCallback(int type, String message) {
        GameCallback.getInstance().hongbaoGetUserScoreCallback(type, message);
    }


    /**
     * 第三方红包兑换积分回调
     */
    public static void hongbaoExchangeScoreCallback(int type, String message) {
        GameCallback.getInstance().hongbaoExchangeScoreCallback(type, message);
    }

    /**
     * 第三方红包第三方用户登录回调
     */
    public static void hongbaoThirdUserLoginCallback(int type, String message) {
        GameCallback.getInstance().hongbaoThirdUserLoginCallback(type, message);
    }

    /**
     * 用户实名认证回调
     *
     * @param result
     */
    public static void certificationCallback(int result) {
        GameCallback.getInstance().certificationCallback(result);
    }

    /**
     * 用户是否已经进行实名认证回调
     *
     * @param result
     */
    public static void checkCertificationedCallback(int result) {
        GameCallback.getInstance().checkCertificationedCallback(result);
    }

    /**
     * 用户是否需要实名认证回调
     *
     * @param result
     */
    @Deprecated
    public static void needCertificationCallback(int result) {
        // Deprecated but still forwarding, so older callers keep reaching
        // GameCallback.needCertificationCallback.
        GameCallback.getInstance().needCertificationCallback(result);
    }

    /**
     * 用户禁止游戏游戏行为回调
     *
     * @param forbidden 是否禁止游戏
     */
    public static void forbiddenCallback(int forbidden) {
        // forbidden is an int, not a boolean; the helper passes any value and leaves its meaning
        // to GameCallback.
        GameCallback.getInstance().forbiddenCallback(forbidden);
    }

    /**
     * 设置游戏内的插屏广告时调用
     *
     * @param content
     */
    public static void setInAppMsgUrl(String content) {
        GameCallback.getInstance().setInAppMsgUrl(content);
    }

    /**
     * 显示插屏广告
     */
    public static void showInterstitialResultCallback(int urlCode) {
        GameCallback.getInstance().showInterstitialResultCallback(urlCode);
    }

    /**
     * 插屏的关闭通知
     */
    public static void showInterstitialCloseCallback() {
        GameCallback.getInstance().showInterstitialCloseCallback();
    }


    /**
     * 定位信息回调接口
     *
     * @param country
     * @param province
     * @param city
     * @param address
     */
    public static void locationCallback(int errorCode, String country, String province, String city, String address, double latitude, double longitude) {
        // Seven values are forwarded in declaration order; latitude and longitude are doubles
        // passed without rounding, and errorCode comes first.
        GameCallback.getInstance().locationCallback(errorCode, country, province, city, address, latitude, longitude);
    }

    public static void aigcAskCallback(String what, String result) {
        GameCallback.getInstance().aigcAskCallback(what, result);
    }

    /**录音权限接口
     * @param result  false 没授权 true 授权
     */
    public static void requestRecordAudioPermissionCallback(boolean result) {
        GameCallback.getInstance().requestRecordAudioPermissionCallback(result);
    }

    /**
     * 获取rid的回调接口
     *
     * @param rid
     */
    public static void createQRcodeCallback(String rid) {
        GameCallback.getInstance().createQRcodeCallback(rid);
    }

    /**
     * 设置兑换码,通知结果
     *
     * @param code    0成功 1失败
     * @param msg     传输服务器端信息
     */
    public static void exchangeCodeConfirmCallback(String code, String msg) {
        // code is a String, so the documented 0 and 1 arrive as text such as "0", not as ints; no
        // conversion happens here.
        GameCallback.getInstance().exchangeCodeConfirmCallback(code, msg);
    }

    /**
     * 校验用户输入的兑换码，通知结果
     *
     * @param code     0成功 1失败
     * @param msg      传输服务器端信息
     */
    public static void exchangeCodeVerifyCallback(String code, String msg) {
        GameCallback.getInstance().exchangeCodeVerifyCallback(code, msg);
    }

    /**
     * The four redeem callbacks share the (String code, String msg) shape of the exchange-code
     * callbacks above and forward it untouched.
     */
    public static void redeemGetAllInfoCallback(String code, String msg) {
        GameCallback.getInstance().redeemGetAllInfoCallback(code, msg);
    }

    public static void redeemGetCodeCallback(String code, String msg) {
        GameCallback.getInstance().redeemGetCodeCallback(code, msg);
    }

    public static void redeemOffCodeCallback(String code, String msg) {
        GameCallback.getInstance().redeemOffCodeCallback(code, msg);
    }

    public static void redeemVerifyCodeCallback(String code, String msg) {
        GameCallback.getInstance().redeemVerifyCodeCallback(code, msg);
    }


    /**
     * 做补丁前时，需要检测第三方敏感数据
     *
     * @param str
     */
    public static void checkThirdSensitiveInfoCallback(String str) {
        GameCallback.getInstance().checkThirdSensitiveInfoCallback(str);
    }


    /**
     * 第三方SDK的试玩
     *
     * @param str    试玩广告的id
     */
    public static void closedOfferWallAdsPageCallback(String str) {
        GameCallback.getInstance().closedOfferWallAdsPageCallback(str);
    }

    /**
     * 第三方试玩sdk的奖励回调
     *
     * @param  str
     */
    public static void offerWallAdsRewardCallback(String str,int error_code) {
        // Both str and error_code are forwarded; the Javadoc mentions only str.
        GameCallback.getInstance().offerWallAdsRewardCallback(str,error_code);
    }

    /**
     * 敏感词检测回调
     *
     * @param  str
     */
    public static void checkSensitiveWordCallback(String str) {
        GameCallback.getInstance().checkSensitiveWordCallback(str);
    }

    /**
     * 用户设置测试数据回调
     *
     * @param str
     */
    public static void checkTestModeCallback(String str) {
        GameCallback.getInstance().checkTestModeCallback(str);
    }

    /**
     * 图片选择
     *
     * @param str
     */
    public static void imagePickCallback(String str) {
        GameCallback.getInstance().imagePickCallback(str);
    }


    /**
     * 用户点击首页banner广告第一次检测回调
     */
    public static void onBannerShow() {
        GameCallback.getInstance().onBannerShow();
    }

    /**
     * 用户点击首页feed信息流广告第一次检测回调
     */
    public static void onFeedAdShow() {
        GameCallback.getInstance().onFeedAdShow();
    }

    /**
     * The int i is forwarded as is.
     */
    public static void afterShareApp(int i) {
        GameCallback.getInstance().afterShareApp(i);
    }

    public static void afterComment() {
        GameCallback.getInstance().afterComment();
    }

    public static void backKeyBoard() {
        GameCallback.getInstance().backKeyBoard();
    }

    /**
     * 手表相关-----------------------------
     */
    public static void initWatchConnect(int status) {
        // status is forwarded as received; connection states are not tracked in this class.
        GameCallback.getInstance().initWatchConnect(status);
    }


    public static void receiveMessageConnectStateCallBack(int status) {
        GameCallback.getInstance().receiveMessageConnectStateCallBack(status);
    }

    /**
     * 手表接收消息 通知游戏
     * @param msg
     */
    public static void receiveMessageFromWatchCallBack(String msg) {
        GameCallback.getInstance().receiveMessageFromWatchCallBack(msg);
    }

    /**
     * 手表接收文件 通知游戏
     * @param msg
     */
    public static void receiveFileFromWatchCallBack(String msg) {
        GameCallback.getInstance().receiveFileFromWatchCallBack(msg);
    }

    /**
     * 发送消息 通知游戏
     * @param msg
     */
    public static void sendMessageToWatchSendResultCallBack(int msg) {
        GameCallback.getInstance().sendMessageToWatchSendResultCallBack(msg);
    }

    /**
     * 发送文件 通知游戏
     * @param msg
     */
    public static void sendFileToWatchSendResultCallBack(int msg) {
        GameCallback.getInstance().sendFileToWatchSendResultCallBack(msg);
    }

    /**
     * 查询通知到的文件发送进度
     * @param msg
     */
    public static void querySendFileToWatchProgress(long msg) {
        // Unlike the int results of the send callbacks above, this value is a long.
        GameCallback.getInstance().querySendFileToWatchProgress(msg);
    }

    /**
     * 取消文件发送
     * @param path
     */
    public static void cancelFileToWatchCancelResultCallBack(int path) {
        GameCallback.getInstance().cancelFileToWatchCancelResultCallBack(path);
    }

    /**
     * cdn 下载谷歌服务进度回调方法
     * @param path
     * @param progress
     * @param current
     */
    public static void downloadGoogleAssetScheduleCallBack(String path, long progress, long current) {
        // path, progress and current are forwarded in that order; no ratio or percentage is
        // computed here.
        GameCallback.getInstance().downloadGoogleAssetScheduleCallBack(path,progress,current);
    }

    /**
     * cdn 下载谷歌服务成功回调
     * @param path
     * @param local_path
     */
    public static void downloadGoogleAssetSuccessCallBack(String path, String local_path) {
        GameCallback.getInstance().downloadGoogleAssetSuccessCallBack(path,local_path);
    }

    /**
     * cdn 下载谷歌服务失败
     * @param path
     * @param errorCode
     */
    public static void downloadGoogleAssetFailCallBack(String path, int errorCode) {
        GameCallback.getInstance().downloadGoogleAssetFailCallBack(path,errorCode);
    }

    /**
     * The background and foreground notices carry no arguments and do not set any flag here, so
     * repeated calls each reach GameCallback.
     */
    public static void onAppEnterBackground() {
        GameCallback.getInstance().onAppEnterBackground();
    }

    public static void onAppEnterForeground() {
        GameCallback.getInstance().onAppEnterForeground();
    }

    public static void notifyScreenSizeChanged(int width, int height) {
        // width and height are forwarded as given; zero or negative sizes are not filtered out.
        GameCallback.getInstance().notifyScreenSizeChanged(width, height);
    }

    /**
     * 游戏结束大图广告请求回调
     * @param code
     */
    public static void requestGameOverBigAdsCallback(int code) {
        GameCallback.getInstance().requestGameOverBigAdsCallback(code);
    }

    public static void feedbackOverCallback(String json) {
        GameCallback.getInstance().feedbackOverCallback(json);
    }

    public static void userBirCallBack(String json) {
        GameCallback.getInstance().userBirCallBack(json);
    }


    /**
     * 订阅模式的回调
     * @param productId
     * @param resultCode
     * @param declineCode
     */
    public static void getSubscriptionResultCallBack(String productId, int resultCode, String declineCode) {
        GameCallback.getInstance().getSubscriptionResultCallBack(productId,resultCode,declineCode);
    }

    /**
     * 获取未创单的订单
     * @param lMapList
     */
    public static void getFixOrdersByPlatCallback(List<Map<String, String>> lMapList) {
        // The list of maps is forwarded as the same object the caller passed.
        GameCallback.getInstance().getFixOrdersByPlatCallback(lMapList);
    }


    public static void serverFileSelectorCallBack(String path) {
        GameCallback.getInstance().serverFileSelectorCallBack(path);
    }

    public static void getRefundProductCallback(List<Map<String, String>> mapList) {
        GameCallback.getInstance().getRefundProductCallback(mapList);
    }


    public static void startRestoreStaticCallback(List<Map<String, String>> mapList) {
        GameCallback.getInstance().startRestoreStaticCallback(mapList);
    }

    public static void getCancelAccountStatusCallback(int actionstring, int status, String mag) {
        GameCallback.getInstance().getCancelAccountStatusCallback(actionstring,status,mag);
    }

    public static void cancelAccountCallback(int actionstring, int status, String mag) {
        GameCallback.getInstance().cancelAccountCallback(actionstring,status,mag);
    }

    public static void OnlineIsoCountryCodeCallback(java.lang.String onlineIsoCountryCode_) {
        GameCallback.getInstance().OnlineIsoCountryCodeCallback(onlineIsoCountryCode_);
    }


    /**
     * 游戏服务器，获取用户信息回调
     */
    public static void loginGetUserInfoCallback(String uid) {
        GameCallback.getInstance().loginGetUserInfoCallback(uid);
    }

    /**
     * 游戏服务器，登录数据
     */
    public static void loginCallback(int code, String jsonParam) {
        GameCallback.getInstance().loginCallback(code, jsonParam);
    }

    /**
     * 游戏服务器，登录应用服务器
     */
    public static void loginAppServerCallback(int code, String jsonParam) {
        GameCallback.getInstance().loginAppServerCallback(code, jsonParam);
    }

    /**
     * 支付过程中，上传到应用服务器
     * @param lGood
     * @param type
     * @param lInt
     */
    public static void trackPayResultToServer(String lGood, String lString, String type,long lInt) {
        GameCallback.getInstance().trackPayResultToServer(lGood,lString,type,lInt);
    }

    /**
     * 相机相册授权回调
     * @param quest
     * @param tabResult
     */
    public static void showPhotoCameraAuthorizationCallback(int quest, int tabResult) {
        GameCallback.getInstance().showPhotoCameraAuthorizationCallback(quest,tabResult);
    }

    public static void getFailedOrdersByPlatCallback(List<Map<String, String>> lMapList) {
        GameCallback.getInstance().getFailedOrdersByPlatCallback(lMapList);
    }

    public static void getQryGivenGiftCallback(List<Map<String, String>> mapList) {
        // Forwards to getQryGivenGiftByPlatCallback, a GameCallback method whose name differs from
        // this one's.
        GameCallback.getInstance().getQryGivenGiftByPlatCallback(mapList);
    }

    public static String gameSocket(String data, String jsonParam, short action) {
        // Returns the String from GameCallback.gameSocket; action is a short, so a caller with an
        // int needs a cast, and values outside -32768..32767 wrap.
        return GameCallback.getInstance().gameSocket(data,jsonParam,action);
    }
    public static void trackPlatPayResultToServer(String lString, String lLong, String lDouble, String lDouble2, long amount,String currency) {
        // Six values are forwarded in declaration order, with amount the only numeric one.
        GameCallback.getInstance().trackPlatPayResultToServer(lString,lLong,lDouble,lDouble2,amount,currency);
    }

    public static void ranklistQueryRankCallback(int code, String jsonParam) {
        GameCallback.getInstance().ranklistQueryRankCallback(code,jsonParam);
    }

    public static void ranklistQueryRankListCallback(int code, String jsonParam) {
        GameCallback.getInstance().ranklistQueryRankListCallback(code,jsonParam);
    }

    public static void ranklistAddRankDataCallback(int code, String jsonParam) {
        GameCallback.getInstance().ranklistAddRankDataCallback(code,jsonParam);
    }

    public static void ranklistQueryUserRankListCallback(int code, String jsonParam) {
        GameCallback.getInstance().ranklistQueryUserRankListCallback(code,jsonParam);
    }

    public static void uploadGameDataCallback(int code, String jsonParam) {
        // Routes code and jsonParam to GameCallback.uploadGameDataFailCallback; the success path
        // is the separate no-argument uploadGameDataSuccessCallback below.
        GameCallback.getInstance().uploadGameDataFailCallback(code,jsonParam);
    }

    public static void uploadGameDataSuccessCallback() {
        GameCallback.getInstance().uploadGameDataSuccessCallback();
    }
}
