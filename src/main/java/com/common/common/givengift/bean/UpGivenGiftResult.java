package com.common.common.givengift.bean;

/**
 * One entry of the sent-gift report: the order id of a gift that was handed out.
 */
public class UpGivenGiftResult {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
