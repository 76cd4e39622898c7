package com.common.common.givengift.bean;

import com.common.common.device.upload.bean.ComResponseBean;

/**
 * Answer of the pay server's gift query: code, message and the pending gifts.
 */
public class PayQryGivenGiftOut extends ComResponseBean {

    private GivenGiftData data;

    public GivenGiftData getData() {
        return data;
    }
}
