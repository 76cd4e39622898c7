package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.common.UserApp;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.self.api.act.VideoAct;
import com.self.api.base.BaseView;
import com.self.api.video.VideoSubscribeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterstitialAdView extends BaseView {

    private int closeButtonStyle = 0; // 0: default, 1: inside ad view, 2: outside ad view
    private int closeButtonSize = 0; // 关闭按钮尺寸
    private VideoPlayerController videoAdController;

    public InterstitialAdView(Context context, int apiId, String adId, String placementId, AdData2 data) {
        super(context, "itst", apiId, adId, placementId, data);
    }

    public void setCloseButtonConfig(int style, int size) {
        this.closeButtonStyle = style;
        this.closeButtonSize = size;
    }

    @Override
    protected void addImages(Bitmap bitmap) {
        // ctx is cast to Activity, so a non-Activity context throws here. A finishing Activity
        // gets no views added.
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        AppLogger.logDebug("itst","图片广告获取成功,开始填充图片广告");

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int maxWidth = (int)(0.8 * TrackHelper.getScreenWidth(ctx));
        int maxHeight = (int)(0.8 * TrackHelper.getScreenHeight(ctx));

        // 在屏幕 80% 范围内等比缩放
        float scale = (float) maxWidth / w;
        // Scale to the width first, and if the height then reaches 80% of the screen height, scale
        // to the height instead. For a 1000x2000 screen the limit is 800x1600. A 400x1000 bitmap
        // gets width scale 2.0, which gives height 2000 ≥ 1600, so the scale becomes 1.6 and the
        // size 640x1600.
        if (!(scale * h < maxHeight)) {
            scale = (float) maxHeight / h;
        }
        w = (int)(w * scale);
        h = (int)(h * scale);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        // -1 is RelativeLayout.TRUE.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        params.setMargins(0, 0, 0, 0);

        ImageView iv = new ImageView(ctx);
        iv.setImageBitmap(bitmap);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // The fixed id 100 is set before addLogo and addCloseButton receive this view.
        iv.setId(100);

        iv.setPadding(0, 0, 0, 0);
        rootView.addView(iv, params);

        if(!data.isLogoHidden()) {
            addLogo(iv);
        }

        addAdsFont();

        // Added after the logo and ad label, so it is drawn above them.
        addCloseButton(iv);

        iv.setOnTouchListener(onTouchListener);

        // The base receives null rather than the bitmap, since the image view was built above.
        super.addImages(null);
    }

    @Override
    protected void addRootView(RelativeLayout rootView) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Alpha 0xB0 = 176/255, about 69% opaque black.
        this.rootView.setBackgroundColor(0xb0000000);  // 背景色
        this.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch on the backdrop keeps taps from reaching views behind the
                // interstitial.
                return true;   // true/false 表示背景是否可穿透
            }
        });

        // A view that already has a parent makes addView throw IllegalStateException, so it is
        // detached first.
        if (this.rootView != null && this.rootView.getParent() != null) {
            ViewGroup parent = (ViewGroup)this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }

        AppLogger.logDebug("itst","addRootView rootView " + this.rootView);

        addView(this.rootView, lp);
    }

    @Override
    protected void doImageTxt(Bitmap bitmap) {
        // Only image, GIF, HTML and video interstitials are handled; the image-text and text paths
        // fail the request.
        setAdStatus(AdStatus.RequestFail, "插屏暂不支持使用图文拼装广告");
    }

    @Override
    protected void doTxt() {
        setAdStatus(AdStatus.RequestFail, "插屏暂不支持使用文本拼装广告");
    }

    @Override
    public void doVideo() {
        AppLogger.logDebug("itst","开始处理视频做插屏广告");
        // Each call creates a new controller. Readiness arrives through the listener: true maps to
        // RequestSuccess, anything else to RequestFail.
        videoAdController = new VideoPlayerController(ctx);
        videoAdController.setAdData(data);
        videoAdController.setListener(new VideoPlayerController.VideoReadyListener() {
            @Override
            public void onResult(Boolean ready) {
                setAdStatus(ready ? AdStatus.RequestSuccess : AdStatus.RequestFail);
            }
        });
        videoAdController.startLoading();
    }

    @Override
    protected int getCloseBtnHeight() {
        if (closeButtonStyle == 1) {
            return closeButtonSize;
        } else if (closeButtonStyle == 2) {
            // Integer math: size 32 gives 53 and size 20 gives 33.
            return closeButtonSize * 53 / 32;
        } else {
            return super.getCloseBtnHeight();
        }
    }

    @Override
    protected int getCloseBtnWidth() {
        // Width ignores the style, and any size up to 10, including the default 0, falls back to
        // the base width.
        if (closeButtonSize <= 10) {
            return super.getCloseBtnWidth();
        } else {
            return closeButtonSize;
        }
    }

    @Override
    protected CloseButtomType getCloseButtomType() {
        if (closeButtonStyle == 1) {
            return CloseButtomType.CLOSEBUTTONTYPE_NORMAL_IN_ADVIEW;
        } else if (closeButtonStyle == 2) {
            return CloseButtomType.CLOSEBUTTONTYPE_NORMAL_OUT_ADVIEW;
        }
        return super.getCloseButtomType();
    }

    @Override
    protected RelativeLayout.LayoutParams getGifParams(byte bytes[]) {
        // Decoded only to read dimensions. Returns null when the bytes are not a decodable image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        AppLogger.logDebug("itst", "width : " + w + " height : " + h);

        int maxWidth = (int)(0.8 * TrackHelper.getScreenWidth(ctx));
        int maxHeight = (int)(0.8 * TrackHelper.getScreenHeight(ctx));

        float scale = (float) maxWidth / w;
        if (!(scale * h < maxHeight)) {
            scale = (float) maxHeight / h;
        }
        w = (int)(w * scale);
        h = (int)(h * scale);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        lp.setMargins(0, 0, 0, 0);

        return lp;
    }

    @Override
    protected RelativeLayout.LayoutParams getHtmlLayoutParams() {
        // HTML ads keep the base layout; only other types are scaled here.
        if (data.isHtmlAd()) {
            return super.getHtmlLayoutParams();
        }

        int w = data.getWidth();
        int h = data.getHeight();

        // A missing or non-positive size falls back to 480x700 before the same 80% scaling.
        if (w <= 0 || h <= 0) {
            w = 480;
            h = 700;
        }

        int maxWidth = (int)(0.8 * TrackHelper.getScreenWidth(ctx));
        int maxHeight = (int)(0.8 * TrackHelper.getScreenHeight(ctx));

        float scale = (float) maxWidth / w;
        if (!(scale * h < maxHeight)) {
            scale = (float) maxHeight / h;
        }
        w = (int)(w * scale);
        h = (int)(h * scale);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        lp.setMargins(0, 0, 0, 0);

        AppLogger.logDebug("itst","html webview size:" + w + "-" + h);
        return lp;
    }


    /**
     * Runs on the main thread; events other than these three are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSubscribe(VideoSubscribeEvent event){
        switch (event){
            case clickEvent:
                setAdStatus(AdStatus.ClickAPI, "");
                break;
            case closeEvent:
                close();
                break;
            case completeEvent:
                setAdStatus(AdStatus.Complete);
                break;
        }
    }
    @Override
    public void removeVideo() {
        AppLogger.logDebug("itst","removeVideo");
        super.removeVideo();
        // Pairs with the register in showView; without it the bus keeps a reference to this view.
        AdEventBus.getInstance().unregister(this);
    }

    @Override
    public void showView() {
        AppLogger.logDebug("itst","showView");
        // Registered before VideoAct starts, so video events posted from then on reach
        // onVideoSubscribe. removeVideo unregisters.
        AdEventBus.getInstance().register(this);

        Bundle bundle = new Bundle();
        // Reads videoAdController unconditionally. Without a prior doVideo call it is null and
        // this throws.
        bundle.putString("videoPath", videoAdController.getFilePath());
        bundle.putInt("videoDura", videoAdController.getVideoDuration());
        bundle.putSerializable("videoPgtMap", videoAdController.getExtrasMap());
        bundle.putSerializable("videoEvtMap", videoAdController.getExtrasSerializable());
        bundle.putString("cadStart", videoAdController.getCachePath());
        bundle.putString("cadEnd", videoAdController.getCoverFileName());
        bundle.putString("dpUrl", videoAdController.getVideoRes());
        bundle.putSerializable("dpUrlList", videoAdController.getUrlList());
        bundle.putInt("urlAtt", videoAdController.getPlayTime());
        bundle.putString("urlAtu", videoAdController.getAtu());
        bundle.putInt("clickPosType", videoAdController.getClickPosType());
        bundle.putSerializable("trackMap", videoAdController.getAdParams());
        bundle.putString("positionType", positionType);
        bundle.putInt("apiId", mApiID);
        bundle.putString("dlpkg", videoAdController.getCoverUrl());
        bundle.putInt("keep", videoAdController.getVideoType());
        bundle.putString("icon", videoAdController.getIconFileName());
        bundle.putString("title", videoAdController.getAdMarkup());
        bundle.putString("subtitle", videoAdController.getSlotId());
        bundle.putString("text", videoAdController.getAdPosition());
        bundle.putBoolean("isOffline", videoAdController.isLocalVideo());
        bundle.putString("videoMaterialId", videoAdController.getAdSource());
        //embeddedDownload: 0为不需要内部下载    为1的时候需要内部下载
        bundle.putString("embeddedDownload", videoAdController.isEnabled() ? "1" : "0");
        UserApp.startActivityForResult(ctx, VideoAct.class, false, bundle);

        super.showView();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The touch is reported to DetectTouchUtils before normal dispatch, and the dispatch
        // result is returned unchanged.
        DetectTouchUtils.viewOnTouch("com.applovin", this, motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean visible = true;
        if (!visible) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
