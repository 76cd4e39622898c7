/*
 * Forwards redeem-code requests to the RedeemProvider found through ServiceLocator, looking it up
 * afresh on every call. When no provider is registered, each method returns silently and the
 * callback is never invoked, so callers must not wait on it in that case.
 */
package app.util;

import com.common.route.redeem.RedeemCallback;
import com.common.route.redeem.RedeemProvider;

/**
 * 用途：兑换码分发类
 */
public class RedeemDispatcher {

    /**
     * 校验码兑换
     * @param redeemBonus        验证码
     * @param extraSceneInfo     场景预留字段
     * @param callback           接口返回
     */
    public static void redeemOffCode(String redeemBonus, String extraSceneInfo, RedeemCallback callback) {
        // The code, the scene field and the callback are passed through unchanged; no checks are
        // made here.
        RedeemProvider redeemProvider = ProviderRegistry.getInstance().getProvider(RedeemProvider.class);
        if (redeemProvider != null) {
            redeemProvider.redeemOffCode(redeemBonus, extraSceneInfo, callback);
        }
    }

    /**
     * 验证码验证
     *
     * @param verifiedCode 验证码
     * @param callback   接口返回
     */
    public static void verifyRedeemCode(String verifiedCode, RedeemCallback callback) {
        RedeemProvider redeemProvider = ProviderRegistry.getInstance().getProvider(RedeemProvider.class);
        if (redeemProvider != null) {
            redeemProvider.redeemVerifyCode(verifiedCode, callback);
        }
    }

    /**
     * 获取所有兑换码信息
     *
     * @param callback 接口返回
     */
    public static void getAllRedeemInfo(RedeemCallback callback) {
        // Only the callback is forwarded; the provider decides what information it returns.
        RedeemProvider redeemProvider = ProviderRegistry.getInstance().getProvider(RedeemProvider.class);
        if (redeemProvider != null) {
            redeemProvider.redeemGetAllInfo(callback);
        }
    }

    /**
     * 获取单个
     */
    public static void getRedeemCode(String type, RedeemCallback callback) {
        RedeemProvider redeemProvider = ProviderRegistry.getInstance().getProvider(RedeemProvider.class);
        if (redeemProvider != null) {
            redeemProvider.redeemGetCode(type, callback);
        }
    }
}
