package com.common.route.redeem;

import app.util.IProvider;

/**
 * No method returns a value; every result is delivered only through RedeemCallback.
 */
public interface RedeemProvider extends IProvider {

    String TAG = "RedeemProvider";

    /**
     * 查询兑换码相关信息
     */
    void redeemGetAllInfo(RedeemCallback callback);

    /**
     * 根据 邮箱 code 兑换码，获取兑换码
     */
    void redeemGetCode(String code1, RedeemCallback callback);

    /**
     * 根据兑换码兑换
     * @param code 兑换码
     * @param extraParam 额外参数
     * @param callback 兑换回调
     */
    void redeemOffCode(String code, String extraParam, RedeemCallback callback);

    /**
     * 校验兑换码
     */
    void redeemVerifyCode(String code, RedeemCallback callback);
}
