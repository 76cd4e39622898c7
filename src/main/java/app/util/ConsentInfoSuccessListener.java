package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.common.route.privacy.NewGDPRDelegate;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    final GdprManager outer;
    final Handler handler;
    final long startTime;
    final ConsentInformation information;
    final Context context;
    final NewGDPRDelegate delegate;

    ConsentInfoSuccessListener(GdprManager outer, Handler handler, long startTime, ConsentInformation information, Context context, NewGDPRDelegate delegate) {
        this.outer = outer;
        this.handler = handler;
        this.startTime = startTime;
        this.information = information;
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        outer.log("onConsentInfoUpdateSuccess ");
        handler.removeCallbacksAndMessages(null);
        // Elapsed milliseconds since requestConsent began, held as a double for the event
        // property.
        final double duration = System.currentTimeMillis() - startTime;
        ThreadPools.executeCached(new SuccessTimingTask(this, "UmpHelper", duration));
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                (Activity) context,
                new ConsentFormDismissListener(this));
    }
}
