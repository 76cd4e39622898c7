// Stand-in for the Google Mobile Ads SDK: the adapter of AdMob's own network, which serves every
// ad of the stand-in and takes the request's AdMob extras ("npa").
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdMobAdapter implements MediationExtrasReceiver {
}
