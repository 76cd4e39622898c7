// Stand-in for the Google Mobile Ads SDK: a banner a mediation adapter loaded.
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {
    View getView();
}
