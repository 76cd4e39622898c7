package com.self.api.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.jh.adapters.AdvApiOfflineAdsManager;

import java.util.List;

import app.util.AdConfig2;
import app.util.AdConfig3;
import app.util.AdLogger;
import app.util.AdsInfoItem;
import app.util.DisplayUtil;

/**
 * The base of the house-ad views. load takes the ad of the view's api id (api id 21: the next
 * offline ad of AdvApiOfflineAdsManager), lays it out by its type (an image "img", an image with
 * texts "img_txt", or texts "txt") through the subclass's hooks, and tells the listener
 * (AdConfig2) whether the ad came, when it shows, and its clicks and close. A hook a subclass
 * leaves alone lays out nothing; an icon view takes its ads through receiveIconAdsData instead.
 */
public abstract class BaseView extends RelativeLayout {
    private static final int OFFLINE_API_ID = 21;

    protected Context ctx;
    protected RelativeLayout rootView;
    protected AdConfig3 data;
    protected VolleySingleton volleySingleton;
    private final String adType;
    private final int apiId;
    private AdConfig2 adConfig;
    private boolean rotate = true;
    private boolean statusReported = false;

    /** A tap on the ad: the listener hears the click and the ad's click URL opens. */
    protected View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            if (adConfig != null) {
                adConfig.onClicked(BaseView.this);
            }
            openClickUrl(ctx, data == null ? null : data.getClickUrl(), adType);
            return true;
        }
    };

    /** Opens a house ad's click URL, if it has one (from outside an activity, in a new task). */
    public static void openClickUrl(Context ctx, String clickUrl, String adType) {
        if (TextUtils.isEmpty(clickUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            AdLogger.logError(adType, "click url not opened: " + e.getMessage());
        }
    }

    /** Whether the view's request was answered (the listener hears each once per load). */
    protected enum AdStatus {
        RequestSuccess,
        RequestFail
    }

    /** Where the close button goes, or none. */
    protected enum CloseButtomType {
        CLOSEBUTTONTYPE_HIDDEN,
        CLOSEBUTTONTYPE_NORMAL_IN_ADVIEW
    }

    public BaseView(Context context, String adType, int apiId, String appId, String placementId, AdConfig2 adConfig) {
        super(context);
        this.ctx = context;
        this.adType = adType;
        this.apiId = apiId;
        this.adConfig = adConfig;
        this.volleySingleton = VolleySingleton.getInstance(context);
        this.rootView = new RelativeLayout(context);
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    /**
     * Takes the ad and lays it out; the listener hears onRecieveSuccess or onRecieveFailed.
     */
    public void load() {
        statusReported = false;
        data = apiId == OFFLINE_API_ID ? AdvApiOfflineAdsManager.getInstance().getOfflineAd() : null;
        if (data == null) {
            setAdStatus(AdStatus.RequestFail, "no ad for api id " + apiId);
            return;
        }
        addRootView(rootView);
        String type = data.getAdType();
        AdLogger.logDebug(adType, "house ad " + data.getPlacementId() + " type " + type);
        if ("img".equals(type)) {
            ImageRequest request = new ImageRequest(data.getImageUrl(), new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    addImages(bitmap);
                }
            }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    AdLogger.logError(adType, "image not loaded, text instead: " + error.getMessage());
                    doTxt();
                }
            });
            volleySingleton.addToRequestQueue(request);
        } else if ("img_txt".equals(type)) {
            doImageTxt(null);
        } else {
            doTxt();
        }
    }

    public void onDestroy() {
        adConfig = null;
        rootView.removeAllViews();
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adConfig != null && data != null) {
            adConfig.onDisplayed(this);
        }
    }

    protected void setAdStatus(AdStatus status) {
        setAdStatus(status, "");
    }

    protected void setAdStatus(AdStatus status, String message) {
        if (statusReported || adConfig == null) {
            return;
        }
        statusReported = true;
        if (status == AdStatus.RequestSuccess) {
            adConfig.onRecieveSuccess(this, data == null ? "" : data.getPlacementId(), false);
        } else {
            adConfig.onRecieveFailed(this, message);
        }
    }

    /**
     * The image laid out by the subclass is the ad: reports it received.
     */
    protected void addImages(Bitmap bitmap) {
        setAdStatus(AdStatus.RequestSuccess);
    }

    /** The house mark: a small round badge in the bottom left corner of the anchor (or the ad). */
    protected void addLogo(View anchor) {
        View logo = new View(ctx);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.rgb(0xFB, 0x8C, 0x00));
        logo.setBackground(shape);
        int size = DisplayUtil.dpToPx(ctx, 10);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        alignTo(params, anchor, RelativeLayout.ALIGN_BOTTOM, RelativeLayout.ALIGN_PARENT_BOTTOM);
        alignTo(params, anchor, RelativeLayout.ALIGN_LEFT, RelativeLayout.ALIGN_PARENT_LEFT);
        rootView.addView(logo, params);
    }

    /** The word "Ad" in the top left corner of the ad. */
    protected void addAdsFont() {
        TextView font = new TextView(ctx);
        font.setText("Ad");
        font.setTextSize(9);
        font.setTextColor(Color.WHITE);
        font.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        font.setPadding(4, 0, 4, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rootView.addView(font, params);
    }

    /**
     * A close button in the top right corner of the anchor (or the ad), unless the subclass hides
     * it; a tap tells the listener the ad was closed.
     */
    protected void addCloseButton(View anchor) {
        if (getCloseButtomType() == CloseButtomType.CLOSEBUTTONTYPE_HIDDEN) {
            return;
        }
        TextView close = new TextView(ctx);
        close.setText("×");
        close.setTextSize(14);
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adConfig != null) {
                    adConfig.onClosedAd(BaseView.this);
                }
            }
        });
        int size = DisplayUtil.dpToPx(ctx, 20);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        alignTo(params, anchor, RelativeLayout.ALIGN_TOP, RelativeLayout.ALIGN_PARENT_TOP);
        alignTo(params, anchor, RelativeLayout.ALIGN_RIGHT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rootView.addView(close, params);
    }

    private static void alignTo(RelativeLayout.LayoutParams params, View anchor, int anchorVerb, int parentVerb) {
        if (anchor != null && anchor.getId() != View.NO_ID) {
            params.addRule(anchorVerb, anchor.getId());
        } else {
            params.addRule(parentVerb);
        }
    }

    /** Puts the ad's root view in this view. */
    protected void addRootView(RelativeLayout relativeLayout) {
    }

    /** An icon with the ad's texts beside it. */
    protected void addIcon(Bitmap icon) {
    }

    /** The ad's texts, beside the anchor or alone. */
    protected void addText(View view, String title, String description) {
    }

    /** An image-and-text ad from the bitmap, or from the ad's image URL when it is null. */
    protected void doImageTxt(Bitmap bitmap) {
    }

    /** A text ad. */
    protected void doTxt() {
    }

    protected CloseButtomType getCloseButtomType() {
        return CloseButtomType.CLOSEBUTTONTYPE_HIDDEN;
    }

    /** The layout of a GIF ad of these bytes (the offline ads here hold none). */
    protected RelativeLayout.LayoutParams getGifParams(byte[] gifData) {
        return null;
    }

    /** The layout of an HTML ad (the offline ads here hold none). */
    protected RelativeLayout.LayoutParams getHtmlLayoutParams() {
        return null;
    }

    /** The ads of an icon view (IconBannerView), which lays them out itself. */
    public void receiveIconAdsData(List<AdsInfoItem> icons) {
    }
}
