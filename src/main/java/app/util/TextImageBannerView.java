/*
 * A banner ad view that fills a 100 dp tall rootView with one of three forms: a full image, an
 * icon beside text, or text only. An image whose fitted width is too narrow on a portrait screen
 * is moved to the icon-and-text path. That path downloads the icon through Volley when no bitmap
 * is given, and a null bitmap or a request error drops to text only. The text path reports success
 * or failure through setAdStatus. ctx must be an Activity, because the download callbacks,
 * addImages and doImageTxt cast it to check isFinishing before touching views.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.self.api.base.BaseView;

public class TextImageBannerView extends BaseView {

    /**
     * Hidden by default. getCloseButtomType reads this to choose hidden or in-view.
     */
    private boolean closeButtonVisible = false;

    /**
     * Receives the downloaded icon for the icon-and-text form. A null bitmap switches to the
     * text-only form.
     */
    private Response.Listener<Bitmap> imageResponseListener = new Response.Listener<Bitmap>() {
        @Override
        public void onResponse(Bitmap bitmap) {
            // The download completes asynchronously, so the screen may have closed by then. In
            // that case nothing is added.
            if (TextImageBannerView.this.ctx != null && !((Activity) TextImageBannerView.this.ctx).isFinishing()) {
                if (bitmap == null) {
                    AdLogger.logError("ban", "图文广告bitmap为空,转为文字广告处理.");
                    TextImageBannerView.this.doTxt();
                    return;
                }
                TextImageBannerView.this.addIcon(bitmap);
            }
        }
    };

    /**
     * A failed icon download still shows the ad, as text only, and logs the Volley error message.
     */
    private Response.ErrorListener imageErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (TextImageBannerView.this.ctx != null && !((Activity) TextImageBannerView.this.ctx).isFinishing()) {
                AdLogger.logError("ban", "图文广告bitmap为空,转为文字广告处理.请求错误:" + error.getMessage());
                TextImageBannerView.this.doTxt();
            }
        }
    };

    public TextImageBannerView(Context context, int adid, String token, String sandbox, AdConfig2 adConfig) {
        super(context, "ban", adid, token, sandbox, adConfig);
    }

    /**
     * The title sits at the top and the description at the bottom, both single-line with an end
     * ellipsis. An empty description repeats the title.
     */
    private void addTextPair(View view, String title, String des) {
        TextView titleTextView = new TextView(this.ctx);
        titleTextView.setText(title);
        titleTextView.setTextSize(16.0f);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        titleTextView.getPaint().setFakeBoldText(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setSingleLine();
        titleTextView.setTextColor(Color.parseColor("#333333"));

        TextView desTextView = new TextView(this.ctx);
        desTextView.setTextSize(12.0f);
        if (des == null || des.length() == 0) {
            des = title;
        }
        desTextView.setText(des);
        desTextView.setGravity(Gravity.CENTER_VERTICAL);
        desTextView.setEllipsize(TextUtils.TruncateAt.END);
        desTextView.setSingleLine();
        desTextView.setTextColor(Color.parseColor("#333333"));

        // -1 means no anchor, which is also what a view with no id set reports (View.NO_ID), so no
        // RIGHT_OF rule is added. With no anchor view the root is cleared, because text-only
        // replaces whatever was shown before.
        int anchorId = -1;
        if (view != null) {
            anchorId = view.getId();
        } else {
            this.rootView.removeAllViews();
        }
        // -2 is WRAP_CONTENT. The -1 given to verb-only addRule calls is RelativeLayout.TRUE.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        if (anchorId != -1) {
            titleParams.addRule(RelativeLayout.RIGHT_OF, anchorId);
        }
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        // setMargins takes raw pixels, so these gaps do not scale with screen density.
        titleParams.setMargins(15, 2, 0, 0);

        RelativeLayout.LayoutParams desParams = new RelativeLayout.LayoutParams(-2, -2);
        if (anchorId != -1) {
            desParams.addRule(RelativeLayout.RIGHT_OF, anchorId);
        }
        desParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        desParams.setMargins(15, 0, 0, 2);

        this.rootView.addView(titleTextView, titleParams);
        this.rootView.addView(desTextView, desParams);
    }

    /**
     * One bold, vertically centred text of up to two lines, used when only the title or only the
     * description is present. It follows the same anchor and clearing rules as addTextPair.
     */
    private void addSingleText(View view, String text) {
        TextView textView = new TextView(this.ctx);
        textView.setText(text);
        textView.setTextSize(16.0f);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.getPaint().setFakeBoldText(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(2);
        textView.setTextColor(Color.parseColor("#333333"));

        int anchorId = -1;
        if (view != null) {
            anchorId = view.getId();
        } else {
            this.rootView.removeAllViews();
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        if (anchorId != -1) {
            params.addRule(RelativeLayout.RIGHT_OF, anchorId);
        }
        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        params.setMargins(15, 2, 0, 0);

        this.rootView.addView(textView, params);
    }

    public void setCloseButtonVisible(boolean closeButtonVisible) {
        this.closeButtonVisible = closeButtonVisible;
    }

    @Override
    protected void addIcon(Bitmap icon) {
        // The scaled bitmap's width and height go through DisplayUtil.dpToPx to size the view, and
        // FIT_XY stretches the image to fill it.
        Bitmap scaledIcon = AppUtils.scaleBitmap(ctx, icon, 100);
        int width = scaledIcon.getWidth();
        int height = scaledIcon.getHeight();

        AdLogger.logDebug("ban", "图文广告获取成功,开始填充图文广告");
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                DisplayUtil.dpToPx(this.ctx, width), DisplayUtil.dpToPx(this.ctx, height));
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        iconParams.setMargins(10, 0, 0, 0);

        ImageView iconView = new ImageView(this.ctx);
        iconView.setImageBitmap(scaledIcon);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Id 100 is what addText uses as the RIGHT_OF anchor for the text. The image path gives
        // its view the same id.
        iconView.setId(100);
        iconView.setPadding(0, 0, 0, 0);

        this.rootView.addView(iconView, iconParams);
        // addText also sets the request status, or fails it when both strings are empty.
        addText(iconView, this.data.getTitle(), this.data.getDescription());
        this.rootView.setOnTouchListener(this.onTouchListener);
    }

    @Override
    protected void addImages(Bitmap bitmap) {
        if (this.ctx == null || ((Activity) this.ctx).isFinishing()) {
            return;
        }
        this.rootView.removeAllViews();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ImageSize imageSize = AppUtils.calculateFitSize(this.ctx, width, height);
        // On a portrait screen, an image whose fitted width is at most half the screen width
        // becomes icon-and-text. The ad type is rewritten to img_txt and doImageTxt(null)
        // downloads data's image URL. Example: on a 1080 px wide screen, a fitted width of 500 is
        // at most 540 and switches, while 600 stays an image. Landscape screens always keep the
        // image.
        if (DisplayUtil.getScreenWidth(this.ctx) < DisplayUtil.getScreenHeight(this.ctx) && imageSize.width <= DisplayUtil.getScreenWidth(this.ctx) / 2) {
            AdLogger.logDebug("ban", String.format("当前Banner图片宽高:(%d, %d), 不适合作为Banenr, 转为图文广告处理。", new Object[]{Integer.valueOf(width), Integer.valueOf(height)}));
            this.data.setAdType("img_txt");
            doImageTxt(null);
            return;
        }
        AdLogger.logDebug("ban", "图片广告获取成功,开始填充图片广告");
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageSize.width, imageSize.height);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        imageParams.setMargins(0, 0, 0, 0);

        ImageView imageView = new ImageView(this.ctx);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setId(100);
        imageView.setPadding(0, 0, 0, 0);

        this.rootView.addView(imageView, imageParams);
        // The logo is added only when data does not hide it. The text path always calls
        // addLogo(null).
        if (!this.data.isLogoHidden()) {
            addLogo(imageView);
        }
        addAdsFont();
        addCloseButton(imageView);
        imageView.setOnTouchListener(this.onTouchListener);
        // The base implementation runs with null only after the image view and its decorations are
        // in place.
        super.addImages(null);
    }

    @Override
    protected void addRootView(RelativeLayout relativeLayout) {
        // A view can have only one parent, so rootView is detached first. Without this, a repeated
        // call would throw IllegalStateException.
        if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        // Full parent width (-1 is MATCH_PARENT) and a fixed 100 dp height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtil.dpToPx(this.ctx, 100));
        addView(this.rootView, layoutParams);
    }

    @Override
    protected void addText(View view, String str, String description){
        // With both strings empty the request fails and nothing is drawn.
        if (TextUtils.isEmpty(str) && TextUtils.isEmpty(description)) {
            setAdStatus(AdStatus.RequestFail, "文本(图文)广告请求错误,文本内容为空");
            return;
        }
        // Layout choice: empty title with a description shows the description alone, and both
        // present shows the pair. A title with an empty description shows the title alone, e.g.
        // title "A" and description "" go to addSingleText(view, "A").
        if (TextUtils.isEmpty(str) && !TextUtils.isEmpty(description) && description.length() > 0) {
            addSingleText(view, description);
        } else if (TextUtils.isEmpty(str) || str.length() <= 0 || !TextUtils.isEmpty(description)) {
            addTextPair(view, str, description);
        } else {
            addSingleText(view, str);
        }
        addLogo(null);
        addAdsFont();
        addCloseButton(null);
        // -1 as a colour int is 0xFFFFFFFF, opaque white.
        this.rootView.setBackgroundColor(-1);
        setAdStatus(AdStatus.RequestSuccess);
    }

    @Override
    protected void doImageTxt(Bitmap bitmap) {

        if (this.ctx == null || ((Activity) this.ctx).isFinishing()) {
            return;
        }

        // The root is cleared so the icon form starts fresh. A given bitmap is used directly.
        // Otherwise the URL is fetched with no size limit (0, 0) as RGB_565, which stores no alpha
        // channel.
        this.rootView.removeAllViews();
        AdLogger.logDebug("ban", "开始处理图文广告");
        if (bitmap != null) {
            addIcon(bitmap);
        } else {
            String imageUrl = this.data.getImageUrl();
            AdLogger.logDebug("ban", "图文广告URL:" + imageUrl);
            ImageRequest imageRequest = new ImageRequest(imageUrl, this.imageResponseListener, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, this.imageErrorListener) {
                @Override
                public String getBizName(){
                    return "";
                }
            };
            this.volleySingleton.addToRequestQueue(imageRequest);
        }
    }

    @Override
    protected void doTxt() {
        AdLogger.logDebug("ban", "开始处理文本广告");
        // A null anchor makes the text helpers clear the root, and the touch listener is set on
        // the whole root.
        addText(null, this.data.getTitle(), this.data.getDescription());
        this.rootView.setOnTouchListener(this.onTouchListener);
    }

    @Override
    protected BaseView.CloseButtomType getCloseButtomType() {
        if (!this.closeButtonVisible) {
            return BaseView.CloseButtomType.CLOSEBUTTONTYPE_HIDDEN;
        }
        return BaseView.CloseButtomType.CLOSEBUTTONTYPE_NORMAL_IN_ADVIEW;
    }

    @Override
    protected RelativeLayout.LayoutParams getGifParams(byte[] gifData) {
        // The bytes are decoded only to read the image size. Undecodable data returns null params.
        Bitmap bitmap = BitmapFactory.decodeByteArray(gifData, 0, gifData.length);

        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        AdLogger.logDebug("ban", "width : " + width + " height : " + height);
        ImageSize imageSize = AppUtils.calculateFitSize(this.ctx, width, height);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageSize.width, imageSize.height);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        imageParams.setMargins(0, 0, 0, 0);
        return imageParams;
    }

    @Override
    protected RelativeLayout.LayoutParams getHtmlLayoutParams() {
        int screenWidth = DisplayUtil.getScreenWidth(this.ctx);
        // In landscape the HTML view width is capped at 720 dp, and in portrait it spans the full
        // screen width. Example: a 2400 px wide landscape screen where 720 dp is 1440 px gives a
        // width of 1440. The height is always 100 dp.
        if (screenWidth > DisplayUtil.getScreenHeight(this.ctx)) {
            screenWidth = Math.min(screenWidth, DisplayUtil.dpToPx(this.ctx, 720));
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, DisplayUtil.dpToPx(this.ctx, 100));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        layoutParams.setMargins(0, 0, 0, 0);
        AdLogger.logDebug("ban", "html webview size:" + screenWidth + "-" + 100);
        return layoutParams;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to DetectTouchUtils under the given tag before normal dispatch,
        // and the dispatch result is returned unchanged.
        DetectTouchUtils.viewOnTouch("com.applovin", this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0){
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
