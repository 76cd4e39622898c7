package com.jh.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;

import app.util.DisplayUtil;

/**
 * A native ad drawn as a banner. The network's ad layout (nativeAdLayout) gets one row: the media
 * (the network's media view, the ad's main drawable, or the image at mediaUrl), then the title and
 * description, then the call-to-action. render makes each view the caller did not hand in, fills
 * the texts, and reports itself, or why it could not, to the callback. Render types: 0 the image
 * at mediaUrl, 1 the given media view or drawable, 2 only the empty views with their ids, for an
 * SDK that binds its ad to them itself (see the get*ResId getters).
 */
public class NativeBannerView extends FrameLayout {
    private static final int BANNER_HEIGHT_DP = 50;

    public Builder builder;

    public interface OnRenderCallback {
        void onRenderSuccess(NativeBannerView nativeBannerView);

        void onRenderFail(String errorMsg);
    }

    private NativeBannerView(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    public void render(final OnRenderCallback callback) {
        if (builder.nativeAdLayout == null) {
            callback.onRenderFail("no native ad layout");
            return;
        }
        if (builder.renderType == 0) {
            if (TextUtils.isEmpty(builder.mediaUrl)) {
                callback.onRenderFail("no media url");
                return;
            }
            ImageRequest request = new ImageRequest(builder.mediaUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    ImageView image = new ImageView(getContext());
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setImageBitmap(bitmap);
                    builder.mediaView = image;
                    layOut();
                    callback.onRenderSuccess(NativeBannerView.this);
                }
            }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onRenderFail("media image not loaded: " + error);
                }
            });
            VolleySingleton.getInstance(getContext()).addToRequestQueue(request);
            return;
        }
        if (builder.mediaView == null && builder.mainDrawable != null) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageDrawable(builder.mainDrawable);
            builder.mediaView = image;
        }
        layOut();
        callback.onRenderSuccess(this);
    }

    /**
     * Builds the row inside the ad layout and puts the ad layout in this view. Media layout type 2
     * puts the media after the texts, 3 above them at the ad's ratio; the others before them.
     */
    private void layOut() {
        Context context = getContext();
        Builder b = builder;
        if (b.mediaView == null && b.renderType == 2) {
            b.mediaView = new FrameLayout(context);
        }
        b.titleView = textView(b.titleView, b.title, b.titleResId, 14, Color.BLACK);
        b.descView = textView(b.descView, b.desc, b.descResId, 12, Color.DKGRAY);
        b.actionView = textView(b.actionView, b.ctaText, b.actionResId, 13, Color.WHITE);
        b.actionView.setGravity(Gravity.CENTER);
        b.actionView.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        if (b.iconView == null) {
            b.iconView = new ImageView(context);
            b.iconView.setId(b.iconResId);
        }
        if (b.adchoiceView == null) {
            b.adchoiceView = new FrameLayout(context);
            b.adchoiceView.setId(b.adchoiceResId);
        }
        b.warningText = textView(b.warningText, "", View.generateViewId(), 10, Color.GRAY);
        b.sponsoredView = textView(b.sponsoredView, "", View.generateViewId(), 10, Color.GRAY);
        b.priceText = textView(b.priceText, "", View.generateViewId(), 10, Color.GRAY);
        if (b.feedbackView == null) {
            b.feedbackView = new ImageView(context);
        }

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        addTo(texts, b.titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addTo(texts, b.descView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (View small : new View[]{b.sponsoredView, b.warningText, b.priceText}) {
            addTo(texts, small, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        int height = DisplayUtil.dpToPx(context, BANNER_HEIGHT_DP);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(b.mediaLayoutType == 3 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        LinearLayout.LayoutParams mediaParams = new LinearLayout.LayoutParams(
                b.mediaW > 0 ? b.mediaW : height * 2, b.mediaH > 0 ? b.mediaH : height);
        if (b.mediaLayoutType == 3) {
            mediaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    b.ratio > 0 ? (int) (context.getResources().getDisplayMetrics().widthPixels / b.ratio) : height * 2);
        }
        if (b.mediaView != null) {
            b.mediaView.setId(b.mediaResId);
        }
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (b.mediaLayoutType == 3) {
            textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (b.mediaView != null && b.mediaLayoutType != 2) {
            addTo(row, b.mediaView, mediaParams);
        }
        addTo(row, b.iconView, new LinearLayout.LayoutParams(0, 0));
        addTo(row, texts, textParams);
        if (b.mediaView != null && b.mediaLayoutType == 2) {
            addTo(row, b.mediaView, mediaParams);
        }
        addTo(row, b.actionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height * 3 / 4));
        addTo(row, b.adchoiceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addTo(row, b.feedbackView, new LinearLayout.LayoutParams(0, 0));

        // Fix type 1 keeps the banner height; the others let the content decide it.
        int rowHeight = b.fixType == 1 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        addTo(b.nativeAdLayout, row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        addTo(this, b.nativeAdLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The given text view with the text (where it has none), or a new one with the id. */
    private TextView textView(TextView view, String text, int id, int sizeSp, int color) {
        if (view == null) {
            view = new TextView(getContext());
            view.setId(id);
            view.setTextSize(sizeSp);
            view.setTextColor(color);
            view.setMaxLines(2);
        }
        if (!TextUtils.isEmpty(text) && TextUtils.isEmpty(view.getText())) {
            view.setText(text);
        }
        return view;
    }

    private static void addTo(ViewGroup parent, View child, ViewGroup.LayoutParams params) {
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child, params);
    }

    public int getTitleResId() {
        return builder.titleResId;
    }

    public int getDescResId() {
        return builder.descResId;
    }

    public int getActionResId() {
        return builder.actionResId;
    }

    public int getIconViewResId() {
        return builder.iconResId;
    }

    public int getMediaViewResId() {
        return builder.mediaResId;
    }

    public int getAdchoiceViewResId() {
        return builder.adchoiceResId;
    }

    /**
     * What the adapter knows of the ad: its texts, the views it made for them, the media, and how
     * to lay them out.
     */
    public static class Builder {
        private int renderType;
        private ViewGroup nativeAdLayout;
        private String title = "";
        private String desc = "";
        private String ctaText = "";
        private String mediaUrl;
        private View mediaView;
        private Drawable mainDrawable;
        private int mediaW;
        private int mediaH;
        private int mediaLayoutType;
        private int fixType;
        private int bannerType;
        private float ratio;
        private TextView titleView;
        private TextView descView;
        private TextView actionView;
        private ImageView iconView;
        private ViewGroup adchoiceView;
        private TextView warningText;
        private TextView sponsoredView;
        private TextView priceText;
        private ImageView feedbackView;
        private final int titleResId = View.generateViewId();
        private final int descResId = View.generateViewId();
        private final int actionResId = View.generateViewId();
        private final int iconResId = View.generateViewId();
        private final int mediaResId = View.generateViewId();
        private final int adchoiceResId = View.generateViewId();

        public Builder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setNativeAdLayout(ViewGroup nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setCtaText(String ctaText) {
            this.ctaText = ctaText;
            return this;
        }

        public Builder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        public Builder setMediaView(View mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public Builder setMainDrawable(Drawable mainDrawable) {
            this.mainDrawable = mainDrawable;
            return this;
        }

        public Builder setMediaW(int mediaW) {
            this.mediaW = mediaW;
            return this;
        }

        public Builder setMediaH(int mediaH) {
            this.mediaH = mediaH;
            return this;
        }

        public Builder setMediaLayoutType(int mediaLayoutType) {
            this.mediaLayoutType = mediaLayoutType;
            return this;
        }

        public Builder setFixType(int fixType) {
            this.fixType = fixType;
            return this;
        }

        public Builder setBannerType(int bannerType) {
            this.bannerType = bannerType;
            return this;
        }

        public Builder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder setTitleView(TextView titleView) {
            this.titleView = titleView;
            return this;
        }

        public Builder setDescView(TextView descView) {
            this.descView = descView;
            return this;
        }

        public Builder setActionView(TextView actionView) {
            this.actionView = actionView;
            return this;
        }

        public ViewGroup getNativeAdLayout() {
            return nativeAdLayout;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getDescView() {
            return descView;
        }

        public TextView getActionView() {
            return actionView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public TextView getWarningText() {
            return warningText;
        }

        public TextView getSponsoredView() {
            return sponsoredView;
        }

        public TextView getPriceText() {
            return priceText;
        }

        public ImageView getFeedbackView() {
            return feedbackView;
        }

        public NativeBannerView build(Context context) {
            return new NativeBannerView(context, this);
        }
    }
}
