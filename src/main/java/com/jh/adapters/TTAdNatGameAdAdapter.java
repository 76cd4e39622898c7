/*
 * Loads a PAG native ad and shows it as a native game ad inside a NatGameAdContainer.
 * startRequestAd checks the ids and SDK init, then loads on the UI thread. On load it downloads
 * the icon with Volley before reporting success, or reports success at once when there is no icon.
 * In bidding mode it reads the price from the ad's extra info. startShowAd calls renderAd, which
 * builds title, description, button, icon and media views into the container, renders it into
 * rootView, and registers it with the ad so show and click events are forwarded. The fields
 * pagNativeAd, imageView, natGameAdContainer, mMediaRequest and isloaded carry state from loading
 * to showing and teardown. closeAd and onFinishClearCache destroy the container.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.util.DisplayUtil;
import app.util.ConfigParser;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.common.common.UserApp;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.listenser.DAUNatGameAdCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;

import java.util.Map;

/**
 * 加载和展示原生广告
 */
@Keep
public class TTAdNatGameAdAdapter extends DAUNatGameAdAdapter {
    public static final int ADPLAT_ID = 681;// 广告平台id
    public static final int ADPLAT_C2S_ID = 818;// 广告平台id
    /**
     * isLoaded() reports true only when this flag and the base class check both hold.
     */
    private boolean isloaded = false;
    private VolleySingleton mSingleton;
    private ImageRequest mMediaRequest;
    /**
     * Holds the downloaded icon. It is reset at each request start and stays null when the ad has
     * no icon URL, in which case the container is built without an icon.
     */
    private ImageView imageView;
    private NatGameAdContainer natGameAdContainer;
    private PAGNativeAd pagNativeAd;

    public TTAdNatGameAdAdapter(RelativeLayout relativeLayout, Context context, DAUNatGameAdConfig nativeGameAdConfig, DAUAdPlatDistribConfig adPlatDistribConfig, DAUNatGameAdCoreListener nativeGameAdCoreListener) {
        super(relativeLayout, context, nativeGameAdConfig, adPlatDistribConfig, nativeGameAdCoreListener);
        
    }
    
    /**
     * Runs only while the activity is alive; if it is finishing, no close notification is sent. On
     * the UI thread it destroys the container, then onFinishClearCache posts a second teardown
     * that also cancels any pending icon request.
     */
    private void closeAd() {
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (natGameAdContainer != null) {
                        natGameAdContainer.destory();
                    }
                    isloaded = false;
                    onFinishClearCache();
                    notifyCloseAd();
                }
            });
        }
    }

    private void log(String msg) {
        String cLogStr = "------TTAd Native C2S Ad ";
        String logStr = "------TTAd Native Ad ";
        // The prefix depends on bidding mode, so with platId 818 in bidding mode, lines start
        // "818------TTAd Native C2S Ad ".
        String tag = isBidding() ? adPlatConfig.platId + cLogStr : adPlatConfig.platId + logStr;
        DAULogger.LogDByDebug(tag + msg);
    }

    private void renderAd(Context context, NatGameAdContainer.NatGameAdLimitSize size) {
        // A media view is required. Without one the ad is marked unloaded and the method returns
        // without a show or error notification.
        if(pagNativeAd == null || pagNativeAd.getNativeAdData() == null || pagNativeAd.getNativeAdData().getMediaView() == null){
            isloaded = false;
            return;
        }
        PAGNativeAdData nativeAdData = pagNativeAd.getNativeAdData();
        log(" getTitle " + nativeAdData.getTitle());
        log(" getDescription " + nativeAdData.getDescription());
        log(" getMediaView " + nativeAdData.getMediaView());
        log(" getButtonText " + nativeAdData.getButtonText());
        log(" getAdLogo " + nativeAdData.getAdLogoView());

        // 原生广告布局
        RelativeLayout nativeAdLayout = new RelativeLayout(context);
        
        // 广告标题
        TextView titleView = new TextView(context);
        titleView.setText(nativeAdData.getTitle());

        // 广告描述
        TextView descView = null;
        // The description is optional, and a null descView is passed to the builder when it is
        // empty.
        if (!TextUtils.isEmpty(nativeAdData.getDescription())) {
            descView = new TextView(context);
            descView.setText(nativeAdData.getDescription());
        }
        

        // 按钮
        TextView actionView = new TextView(context);
        actionView.setText(nativeAdData.getButtonText());

        // 构建Builder
        //并把上面构建的布局和View填充Builder对象中
        natGameAdContainer = new NatGameAdContainer.Builder()
                .setNativeAdLayout(nativeAdLayout)
                .setTitleView(titleView)
                .setDescView(descView)
                .setActionView(actionView)
                .setIconView(this.imageView)
                .setImageView(nativeAdData.getMediaView())
                .build();
        
        // The container is rendered within the given size limit into rootView. On success the ad
        // registers the layout with the builder's click view for both view arguments and null for
        // the fourth, so the ad's show, click and dismiss events reach the notify methods.
        natGameAdContainer.render((Activity)context,size, new NatGameAdContainer.RenderListener() {
            // 广告渲染出来
            @Override
            public void onRenderSuccess(NatGameAdContainer.Builder builder) {
                // 广告渲染成功
                // 将创建的各个控件注册到广告对象
                pagNativeAd.registerViewForInteraction(
                        builder.getNativeAdLayout(),
                        builder.getClickView(),
                        builder.getClickView(),
                        null,
                        new PAGNativeAdInteractionListener() {
                    @Override
                    public void onAdShowed() {
                        log(" onAdShowed " );
                        notifyShowAd();
                    }

                    @Override
                    public void onAdClicked() {
                        log(" onAdClicked " );
                        notifyClickAd();
                    }

                    @Override
                    public void onAdDismissed() {
                        log(" onAdDismissed " );
                        // A dismissal from the ad takes the same teardown path as the container's
                        // own close().
                        closeAd();
                    }
                });
            }

            @Override
            public void onRenderFailure() {
                // A render failure clears the flag and reports a show error instead of a close.
                isloaded = false;
                notifyShowAdError(-999,"render fail: ");
            }

            @Override
            public void close() {
                log(" closeNativeAd " );
                closeAd();
            }
        },this.rootView);
    }

    @Override
    public boolean isLoaded() {
        return isloaded && super.isLoaded();
    }

    @Override
    public void onFinishClearCache() {
        // The flag clears at once. View teardown and cancelling the icon request are posted to the
        // UI thread, also while the activity is finishing.
        isloaded = false;
        if (ctx != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (natGameAdContainer != null) {
                        natGameAdContainer.destory();
                    }
                    if (mMediaRequest != null) {
                        mMediaRequest.cancel();
                    }
                }
            });
        }

    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String slotId,
            Map<String, Object> extraInfo) {
        super.receiveBidResult(isWin, secondPrice, slotId, extraInfo);
        // Win or loss is sent only in bidding mode and only after an ad has loaded. A loss sends
        // secondPrice times 1000, so 1.25 becomes 1250, the reverse of the division by 1000
        // applied to the load price.
        if (isBidding()) {
            if (pagNativeAd != null) {
                if (isWin) {
                    pagNativeAd.win(0.0);
                }else{
                    pagNativeAd.loss(secondPrice*1000, "The bid lost the auction because the bid price was not high enough.", "");
                }
            }
        }
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");

        // Clearing imageView here keeps an icon from an earlier ad out of the next render.
        isloaded = false;
        imageView = null;
        String appid;
        String pid;
        // Same "appid,pid" layout as the other adapters. "123,456" gives appid "123" and pid
        // "456", while fewer than two entries fail the request.
        String[] ary = adPlatConfig.adIdVals.split(",");
        log(" ids.length : " + ary.length);
        if (ary.length < 2) {
            return false;
        }
        appid = ary[0];
        pid = ary[1];
        log(" appid : " + appid + "pid : " + pid);

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }
        
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // If the SDK is not yet initialized, init is started with no listener and this request
        // returns false. Loading happens only on a later call once init has finished.
        if (!TTInitManager.getInstance().isInit()) {
            log(" TTInitManager isInit failure ");
            TTInitManager.getInstance().initSDK(ctx, appid, null);
            return false;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PAGNativeRequest request = new PAGNativeRequest();

                PAGNativeAd.loadAd(pid, request, new PAGNativeAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A load error is reported even after a timeout, unlike onAdLoaded, which
                        // checks isTimeOut.
                        isloaded = false;
                        String errorMsg = " code : " + code + " message : " + message;
                        log(" 请求失败 msg : " + errorMsg);
                        notifyRequestAdFail(code, errorMsg);
                    }

                    @Override
                    public void onAdLoaded(PAGNativeAd pagNativeAd) {
                        log(" onAdLoaded " + pagNativeAd);
                        if (!isTimeOut) {
                            if (ctx == null || ((Activity) ctx).isFinishing()) {
                                return;
                            }
                            if(pagNativeAd == null || pagNativeAd.getNativeAdData() == null){
                                notifyRequestAdFail(-999," pagNativeAd null ");
                                return;
                            }

                            // The callback parameter shadows the field, so the qualified name is
                            // needed to store the ad for renderAd and receiveBidResult.
                            TTAdNatGameAdAdapter.this.pagNativeAd = pagNativeAd;
                            PAGImageItem iconImage = pagNativeAd.getNativeAdData().getIcon();
                            //*****imgBitmap***加载图片****
                            mSingleton = VolleySingleton.getInstance(UserApp.curApp());
                            // With no icon URL, or no Volley instance, success is reported at once
                            // without an icon. The icon branch below reports it only after the
                            // download.
                            if(iconImage == null || TextUtils.isEmpty(iconImage.getImageUrl()) || mSingleton == null){
                                isloaded = true;
                                if (isBidding()) {
                                    log(" getMediaExtraInfo " + pagNativeAd.getMediaExtraInfo());
                                    // The "price" entry is parsed and divided by 1000, so a value
                                    // of 2500 is reported as a bid of 2.5.
                                    double price = ConfigParser.parseDouble(pagNativeAd.getMediaExtraInfo().get("price"))/1000;

                                    notifyRequestAdSuccess(price);
                                }else{
                                    notifyRequestAdSuccess();
                                }
                                return;
                            }

                            // The icon is requested at 15% of the screen width on both sides, so a
                            // 1080-pixel-wide screen gives a 162 by 162 RGB_565 bitmap.
                            mMediaRequest = new ImageRequest(iconImage.getImageUrl(), new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap response) {
                                    log(" imageView bitmap onResponse " + response);
                                    if (!isTimeOut) {
                                        // A null bitmap or a finishing activity ends the callback
                                        // without any notification, leaving the request unresolved
                                        // until a timeout.
                                        if (ctx == null || ((Activity) ctx).isFinishing() || response == null) {
                                            return;
                                        }

                                        imageView = new ImageView(ctx);
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        imageView.setImageBitmap(response);
                                        
                                        isloaded = true;
                                        if (isBidding()) {
                                            log(" getMediaExtraInfo " + pagNativeAd.getMediaExtraInfo());
                                            double price = ConfigParser.parseDouble(pagNativeAd.getMediaExtraInfo().get("price"))/1000;
                                            
                                            notifyRequestAdSuccess(price);
                                        } else {
                                            notifyRequestAdSuccess();
                                        }

                                    }
                                }
                            }, (int)(DisplayUtil.getScreenWidth(ctx) * 0.15),
                                    (int)(DisplayUtil.getScreenWidth(ctx) * 0.15), ImageView.ScaleType.FIT_XY,
                                    Bitmap.Config.RGB_565,
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // A failed icon download is logged and reported as a
                                            // request failure.
                                            log(" error " + error);
                                            if (!isTimeOut) {
                                                isloaded = false;
                                                notifyRequestAdFail(-999, " icon error " + error);
                                            }
                                        }
                                    }){
                                @Override
                                public String getBizName() {
                                    return "";
                                }
                            };
                            // The request is kept in mMediaRequest so onFinishClearCache can
                            // cancel it while it is still pending.
                            mSingleton.addToRequestQueue(mMediaRequest);
                        }
                    }
                });
            }
        });

        // True means the load was posted to the UI thread, not that it succeeded.
        return true;
    }

    @Override
    public void startShowAd(NatGameAdContainer.NatGameAdLimitSize size) {
        // Rendering is skipped entirely when the activity is finishing, and no show error is
        // reported in that case.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    renderAd(ctx, size);
                }
            });
        }
    }
}
