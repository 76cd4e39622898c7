// Stand-in for the Google Mobile Ads SDK: the value of a paid event.
package com.google.android.gms.ads;

/**
 * A value in micros of the currency, estimated (precision 1).
 */
public class AdValue {
    private final long valueMicros;

    public AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public int getPrecisionType() {
        return 1;
    }

    public String getCurrencyCode() {
        return "USD";
    }
}
