package com.common.common.givengift.bean;

import java.util.List;

/**
 * The data part of the gift query answer: the list of pending gifts.
 */
public class GivenGiftData {

    private List<GivenGift> giftList;

    public List<GivenGift> getGiftList() {
        return giftList;
    }
}
