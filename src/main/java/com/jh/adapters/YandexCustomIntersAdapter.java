/*
 * Loads one Yandex native ad and shows it as a full-screen interstitial that it builds itself in
 * code. The request flow is the same as in the banner adapter: the ids come from the config,
 * loading waits for YandexInitManager, and the NativeAdLoader callbacks store the ad and attach a
 * NativeAdListener. startShowAd calls renderNativeInter to build a new overlay, binds the ad to
 * it, adds it to the activity content, and then starts a countdown on a main-looper Handler. The
 * close button calls closeAd, which removes the overlay, drops the ad through onFinishClearCache
 * and then reports the close.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DisplayUtil;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.DAULogger;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

@Keep
public class YandexCustomIntersAdapter extends DAUInterstitialAdapter {

    /**
     * Set by onAdLoaded and cleared by onFinishClearCache; isLoaded and startShowAd rely on it.
     */
    private NativeAd nativeAd;
    /**
     * Replaced on every renderNativeInter call; it is the view that startShowAd adds and closeAd
     * removes.
     */
    private FrameLayout intersRootView;
    /**
     * Bound to the main looper, so countdown updates run on the UI thread, where they can touch
     * countdownView.
     */
    private Handler handler;
    /**
     * startShowAd sets this back to 5 on every show, and the Runnable lowers it by one each time
     * it reposts.
     */
    private int countdown = 5;
    private TextView countdownView;

    private static final String TAG = "------Yandex Native Inters ";

    public static final int ADPLAT_ID = 232;

    public YandexCustomIntersAdapter(Context ctx, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
        // The Handler is created once, here, and reused for every countdown.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean isLoaded() {
        return this.nativeAd != null;
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // adIdVals must hold at least two comma-separated values, and only the second one is
        // passed to load.
        String[] sourceIds = adPlatConfig.adIdVals.split(",");
        if (sourceIds.length < 2) return false;
        String appId = sourceIds[0];
        String pid = sourceIds[1];
        log("appId: " + appId);
        log("pid: " + pid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // When init fails, only a log line is written and no request failure is reported.
        YandexInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object p0) {
                if (ctx == null || ((Activity) ctx).isFinishing()) return;
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        load(pid);
                    }
                });
            }

            @Override
            public void onInitFail(Object p0) {
                log("init fail");
            }
        });

        // true only means the request has started; the load callbacks report the result later.
        return true;
    }

    @Override
    public void startShowAd() {
        // ctx must be an Activity, because it is cast for runOnUiThread and addContentView.
        if (ctx == null || ((Activity) ctx).isFinishing() || !isLoaded()) {
            notifyShowAdError(-999, "ctx is null");
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the Runnable, because the ad may have been cleared before
                // the Runnable runs.
                if (null == nativeAd) {
                    return;
                }
                // Must come before the lines below, because it assigns the new intersRootView that
                // they use.
                renderNativeInter();
                if (null == nativeAd) {
                    return;
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // A view can have only one parent, so any old parent is detached before the view
                // is added to the activity content.
                ViewGroup vp = (ViewGroup)intersRootView.getParent();
                if(vp != null){
                    vp.removeView(intersRootView);
                }
                ((Activity) ctx).addContentView(intersRootView, params);

                // 开始倒计时
                handler.removeCallbacksAndMessages(null);
                countdown = 5;
                // Starts at once (0 ms delay). A trace from 5: the first run shows "5", sees 5 >=
                // 0, reposts and lowers countdown to 4, and so on until the run that shows "0"
                // hides the view and lowers it to -1. One more run then sets the text to "-1" and
                // stops because -1 < 0, so there are seven runs in all.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateCountdown();
                        if (countdown >= 0) {
                            handler.postDelayed(this, 1000); // 每秒更新一次
                            countdown--;
                        }
                    }
                }, 0);
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Listener removed first so that the dropped ad sends no more events. After this, isLoaded
        // returns false and a new request is needed.
        if (nativeAd != null) {
            nativeAd.setNativeAdEventListener(null);
            nativeAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }

    /**
     * A new loader is made for each call, and s is the placement id.
     */
    private void load(String s) {
        NativeAdLoader loader = new NativeAdLoader(ctx);
        NativeAdLoadListener adLoadListener = new NativeAdLoadListener() {
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                // When the inherited isTimeOut flag is set, the result is ignored and nothing is
                // reported.
                if (isTimeOut) {
                    log("onAdFailedToLoad: timeout");
                    return;
                }
                String text = adRequestError.getCode() + ", " + adRequestError.getDescription();
                log("onAdFailedToLoad: " + text);
                notifyRequestAdFail(adRequestError.getCode(), adRequestError.getDescription());
            }

            @Override
            public void onAdLoaded(@NonNull NativeAd nativeAd) {
                if (isTimeOut) {
                    log("onAdLoaded: request timeout");
                    return;
                }
                log("onAdLoaded");
                // Stored through the outer reference because the callback parameter hides the
                // field.
                YandexCustomIntersAdapter.this.nativeAd = nativeAd;
                YandexCustomIntersAdapter.this.nativeAd.setNativeAdEventListener(new NativeAdListener());
                notifyRequestAdSuccess();
            }
        };

        loader.setNativeAdLoadListener(adLoadListener);

        NativeAdRequestConfiguration requestConfiguration = new NativeAdRequestConfiguration.Builder(s)
                .setShouldLoadImagesAutomatically(true)
                .build();
        loader.loadAd(requestConfiguration);

    }

    private void bindNativeView(NativeAdViewBinder vb) {

        try {
            // Binding errors clear the ad and are reported as a show error and not rethrown, so
            // startShowAd does not add the overlay.
            nativeAd.bindNativeAd(vb);
        } catch (Exception e) {
            log("render fail: " + e.getLocalizedMessage());
            onFinishClearCache();
            notifyShowAdError(-999, "render fail: " + e.getLocalizedMessage());
        }
    }


    private class NativeAdListener implements NativeAdEventListener {
        @Override
        public void onAdClicked() {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onImpression(@Nullable ImpressionData impressionData) {
            log("onImpression");
            // Unlike the banner adapter, an impression sets no flag, and onFinishClearCache clears
            // the ad whether or not it was shown.
            notifyShowAd();
        }

        @Override
        public void onLeftApplication() {
            log("onLeftApplication");
        }

        @Override
        public void onReturnedToApplication() {
            log("onReturnedToApplication");
        }
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    /**
     * Builds a new view tree on each call: a dim full-screen FrameLayout, then a NativeAdView
     * holding a white padded column, with a top row (feedback icon, countdown circle, close
     * button) above the ad content. It then binds the ad to these views and leaves the result in
     * intersRootView.
     */
    private void renderNativeInter() {
        // 创建根 FrameLayout
        intersRootView = new FrameLayout(ctx);
        // Alpha 180 out of 255, so the app behind shows through dimly.
        intersRootView.setBackgroundColor(Color.argb(180, 30, 30, 30));
        // Returning true consumes every touch that reaches the overlay, so taps outside the ad
        // card do not reach the activity views beneath it.
        intersRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // 创建 NativeAdView 容器
        NativeAdView nativeAdView = new NativeAdView(ctx);

        // 创建 LinearLayout 布局容器
        LinearLayout linearLayout = new LinearLayout(ctx);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setPadding(DisplayUtil.dpToPx(ctx, 16.0F), DisplayUtil.dpToPx(ctx, 16.0F), DisplayUtil.dpToPx(ctx, 16.0F), DisplayUtil.dpToPx(ctx, 16.0F));

        // 创建反馈视图
        RelativeLayout closeLayout = new RelativeLayout(ctx);
        ImageView feedbackView = new ImageView(ctx);
        // A fixed id is needed so that countdownView can be placed with RelativeLayout.END_OF
        // relative to this view.
        feedbackView.setId(1000);

        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(ctx, 20.0F), DisplayUtil.dpToPx(ctx, 20.0F));
        closeLayout.addView(feedbackView, params0);

        countdownView = new TextView(ctx);
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setGravity(Gravity.CENTER);
        countdownView.setTextColor(Color.WHITE);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.GRAY);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(ctx, 20.0F), DisplayUtil.dpToPx(ctx, 20.0F));
        params1.setMargins(DisplayUtil.dpToPx(ctx, 8.0F), 0, 0, 0);
        // Places the countdown circle to the right (end side) of the feedback icon, with an 8dp
        // gap.
        params1.addRule(RelativeLayout.END_OF, feedbackView.getId());
        countdownView.setBackground(drawable);
        countdownView.setLayoutParams(params1);
        closeLayout.addView(countdownView);

        // closeView comes from AdsCommonHelper; clicking it is the only path in this class that
        // removes the overlay.
        View closeView = AdsCommonHelper.getInstance().getGoogleBt(ctx, true);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(ctx, 20.0F), DisplayUtil.dpToPx(ctx, 20.0F));
        // -1 is the value of RelativeLayout.TRUE, so this pins the close button to the end of the
        // top row.
        params2.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        closeLayout.addView(closeView, params2);

        LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(closeLayout, llParams1);

        // 创建中心布局容器
        LinearLayout container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(0, DisplayUtil.dpToPx(ctx, 16.0F), 0, 0);
        // The column holds, in order: domain, sponsored text, a 200dp media view, the icon and
        // price row, title, CTA and warning text.
        linearLayout.addView(container, params3);

        // 创建域名 TextView
        TextView domainTextView = new TextView(ctx);
        domainTextView.setTextColor(Color.BLACK);
        domainTextView.setTextSize(14);
        domainTextView.setPadding(0, DisplayUtil.dpToPx(ctx, 12.0F), 0, 0);
        container.addView(domainTextView);

        // 创建 Sponsored TextView
        TextView sponsoredTextView = new TextView(ctx);
        sponsoredTextView.setTextSize(12);
        sponsoredTextView.setPadding(0, 0, 0, DisplayUtil.dpToPx(ctx, 6.0F));
        container.addView(sponsoredTextView);

        // 创建 MediaView
        MediaView mediaView = new MediaView(ctx);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(ctx, 200.0F));
        container.addView(mediaView, params4);

        // 创建图标和价格布局
        ImageView iconImageView = new ImageView(ctx);
        TextView priceTextView = new TextView(ctx);
        LinearLayout iconPriceLayout = new LinearLayout(ctx);
        iconPriceLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(ctx, 32.0F), DisplayUtil.dpToPx(ctx, 32.0F));
        iconPriceLayout.addView(iconImageView, params5);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceTextView.setPadding(DisplayUtil.dpToPx(ctx, 12.0F), 0, 0, 0);
        iconPriceLayout.addView(priceTextView, params6);
        container.addView(iconPriceLayout);

        // 创建标题 TextView
        TextView titleTextView = new TextView(ctx);
        titleTextView.setTextSize(22); // 设置标题字体大小
        titleTextView.setPadding(0, 12, 0, 12); // 设置标题的内边距
        container.addView(titleTextView); // 添加到容器中

        // 创建 CTA 按钮 (callToActionView)
        TextView ctaButton = new TextView(ctx);
        ctaButton.setTextColor(Color.WHITE); // 设置按钮文字颜色为白色
        ctaButton.setGravity(Gravity.CENTER); // 设置按钮文字居中
        GradientDrawable ctaBackground = new GradientDrawable();
        ctaBackground.setCornerRadius(16); // 设置按钮圆角
        ctaBackground.setColor(Color.BLACK); // 设置按钮背景颜色为黑色
        ctaButton.setBackground(ctaBackground); // 设置按钮背景

        // 设置按钮大小和外边距
        LinearLayout.LayoutParams ctaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(ctx, 42.0F)); // 高度为42dp
        ctaParams.setMargins(0, DisplayUtil.dpToPx(ctx, 8.0F), 0, DisplayUtil.dpToPx(ctx, 8.0F)); // 设置按钮的外边距
        container.addView(ctaButton, ctaParams); // 添加到容器中

        // 创建警告文本
        TextView warningTextView = new TextView(ctx);
        warningTextView.setTextColor(Color.GRAY);
        container.addView(warningTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // 将布局添加到根布局
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // The NativeAdView is new on every call, so it holds only the ad column that is added
        // next.
        nativeAdView.removeAllViews();
        nativeAdView.addView(linearLayout, params);

        // 绑定原生广告视图
        NativeAdViewBinder viewBinder = new NativeAdViewBinder.Builder(nativeAdView)
                .setTitleView(titleTextView)
                .setDomainView(domainTextView)
                .setWarningView(warningTextView)
                .setSponsoredView(sponsoredTextView)
                .setFeedbackView(feedbackView)
                .setCallToActionView(ctaButton)
                .setMediaView(mediaView)
                .setIconView(iconImageView)
                .setPriceView(priceTextView)
                .build();
        bindNativeView(viewBinder);

        // Clears any children from the root before the new NativeAdView is added.
        intersRootView.removeAllViews();
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        intersRootView.addView(nativeAdView, rlParams);

        log("render success");
    }


    /**
     * Called on every countdown tick; once countdown reaches 0 or below, the circle is hidden.
     */
    private void updateCountdown() {
        if (countdownView != null) {
            countdownView.setText(String.valueOf(countdown));
            if (countdown <= 0) {
                countdownView.setVisibility(View.GONE); // 隐藏倒计时
            }
        }
    }

    /**
     * onFinishClearCache runs before notifyCloseAd, so by the time the close is reported, isLoaded
     * already returns false.
     */
    private void closeAd() {
        if (intersRootView != null) {
            ((ViewGroup)intersRootView.getParent()).removeView(intersRootView);
        }
        onFinishClearCache();
        notifyCloseAd();
    }
}
