// Stand-in for the Google Mobile Ads SDK: the mark of a mediation adapter that takes network
// extras from a request.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
