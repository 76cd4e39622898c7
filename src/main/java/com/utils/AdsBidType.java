package com.utils;

/**
 * How an adapter takes part in an auction: waterfall (WTF), client-side bidding (C2S), server-side
 * bidding (S2S) or bidding through the bidding-kit server (BKS).
 */
public enum AdsBidType {
    WTF,
    C2S,
    S2S,
    BKS
}
