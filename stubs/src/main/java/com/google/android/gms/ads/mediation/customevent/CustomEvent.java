// Stand-in for the Google Mobile Ads SDK: the mark of a custom event that takes custom event
// extras from a request.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public interface CustomEvent extends MediationExtrasReceiver {
}
