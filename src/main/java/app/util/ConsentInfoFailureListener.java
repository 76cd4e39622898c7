package app.util;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.common.route.privacy.NewGDPRDelegate;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    final GdprManager outer;
    final Handler handler;
    final long startTime;
    final ConsentInformation information;
    final Context context;
    final NewGDPRDelegate delegate;

    ConsentInfoFailureListener(GdprManager outer, Handler handler, long startTime, ConsentInformation information, Context context, NewGDPRDelegate delegate) {
        this.outer = outer;
        this.handler = handler;
        this.startTime = startTime;
        this.information = information;
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public void onConsentInfoUpdateFailure(@NonNull FormError error) {
        outer.log("onConsentInfoUpdateFailure ");
        // A null token removes every pending callback, including the 3-second timeout, so the
        // delegate is not completed twice.
        handler.removeCallbacksAndMessages(null);
        final double duration = System.currentTimeMillis() - startTime;
        ThreadPools.executeCached(new FailureTimingTask(this, "UmpHelper", duration));
        if(!outer.timedOut) {
            delegate.onComplete(0, 0, "onConsentInfoUpdateFailure");
        }
    }
}
