/*
 * Contract for gifts: a user JSON string is sent up as a gift result, and the gift query answers
 * through GetGivenGiftCallback instead of a return value.
 */
package com.common.route.givengift;

import app.util.IProvider;

import com.common.route.givengift.callback.GetGivenGiftCallback;

public interface GivenGiftProvider extends IProvider {

    void upSendGivenGiftResult(String userJson);

    void getQryGivenGift(GetGivenGiftCallback getGivenGiftCallback);
}
