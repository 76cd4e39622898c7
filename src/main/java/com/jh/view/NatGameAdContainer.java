/*
 * Builds a native ad into a centered white card inside a caller-supplied RelativeLayout and then
 * adds that layout to an Activity's content at a given position. The caller fills a Builder with
 * the ad's views. render detaches each view from any old parent and nests it into an image area on
 * top and a fixed-height bottom strip holding the icon, texts, sponsored label and action button.
 * It also appends the clickable views to the builder's click list. NatGameAdLimitSize supplies the
 * card size and placement rectangle in pixels, and RenderListener is told of success, failure and
 * close. destory empties the native ad layout and detaches it again.
 */
package com.jh.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import app.util.UserAppHelper;
import app.util.DisplayUtil;
import app.util.ResourceUtils;

import com.jh.utils.DAULogger;

import java.util.ArrayList;
import java.util.List;

public class NatGameAdContainer {
    /**
     * Prefix put before every message passed to log(); the trailing space separates it from the
     * message text.
     */
    private final String TAG = "NatGameAdContainer ";
    /**
     * Inset in pixels between the white card and the native ad layout on the left, right and top
     * edges.
     */
    private final int ROOT_VIEW_LAYOUT_LAYOUT = 20;
    /**
     * Bottom inset of the native ad layout in pixels, also reused as the left gap between the icon
     * and the text views beside it.
     */
    private final int ROOT_VIEW_LAYOUT_LAYOUT_BOTTOM = 10;

    /**
     * Side length in pixels of both the close button and the feedback view.
     */
    private final int CLOSE_BUTTON_SIZE = 48;
    public final int ICON_SIZE = 110;
    /**
     * Fixed height in pixels of the bottom strip; render also subtracts it from the card height to
     * size the image area.
     */
    private final int BOTTOM_CONTAINER_HEIGHT = 240;
    /**
     * Gap in pixels below the icon, the description and the title, which keeps them stacked above
     * the action button.
     */
    private final int BUTTON_ICON_BOTTOM_MARGIN = 16;
    /**
     * Holds the views and options that render and destory read; it is set once by the constructor.
     */
    public Builder builder;

    public NatGameAdContainer(Builder builder) {
        this.builder = builder;
    }
    /**
     * Resolves a drawable by resource name through ResourceUtils; returns null for a null context,
     * an empty name, or any exception thrown during the lookup, so callers must check for null.
     */
    private Drawable getDrawableRes(Context context,String resName){
        if (context == null || TextUtils.isEmpty(resName)  ){
            return null;
        }
        Drawable closeDrawable = null;
        try {
            Resources resources = context.getResources();
            closeDrawable = ResourcesCompat.getDrawable(
                    resources, ResourceUtils.getResIdByName("drawable",resName), null);
        }catch (Exception e){
        }
        return closeDrawable;
    }
    /**
     * Returns a new solid rectangle with rounded corners; the radius is in pixels and each call
     * creates its own instance, so backgrounds are not shared between views.
     */
    private Drawable getGradientDrawable(int color,int radius){
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable.setCornerRadius(radius);
        shapeDrawable.setColor(color);
        return shapeDrawable;
    }
    /**
     * Only empties and detaches the builder's native ad layout; rootView and whatever
     * addContentView attached stay in place. Does nothing when the builder or the layout is null.
     */
    public void destory(){
        if (builder != null && builder.getNativeAdLayout() != null) {
            ViewGroup viewGroup = builder.getNativeAdLayout();
            viewGroup.removeAllViews();
            if (viewGroup.getParent() != null) {
                ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
            }
        }
    }
    private void log(String content){
        DAULogger.LogDByDebug(TAG+content);
    }
    /**
     * A view that still has a parent cannot be added to another ViewGroup, so this lets render
     * reuse views from an earlier layout; a null view or a non-ViewGroup parent is skipped.
     */
    private void detachFromParent(View view){
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
    /**
     * Runs on the UI thread with views from the builder and ends by calling
     * activity.addContentView. A missing activity or rootView calls onRenderFailure, but a missing
     * required view or close drawable only logs and returns without any listener callback.
     */
    public void render(Activity activity, @NonNull NatGameAdLimitSize natGameAdLimitSize, @NonNull final RenderListener renderListener, final RelativeLayout rootView){
        if (activity == null || activity.isFinishing() || rootView == null){
            log(" render failure activity null or isFinishing or rootView null ");
            renderListener.onRenderFailure();
            return;
        }
        // The close icon is required; if the drawable named here cannot be resolved, render stops
        // at the next check.
        Drawable closeDrawable = getDrawableRes(activity,"ic_ad_close");
        TextView titleView = builder.getTitleView();
        final ViewGroup nativeAdLayout = builder.getNativeAdLayout();
        final View imageView = builder.getImageView();
        TextView actionView = builder.getActionView();
        if (titleView == null || nativeAdLayout == null || imageView == null || actionView == null || closeDrawable == null){
            log( " render failure getTitleView null or getNativeAdLayout null or getImageView null or getActionView null or closeDrawable null ");
            return;
        }
        // rootView is emptied and detached first, because the final addContentView call would
        // throw if it still had a parent from an earlier render.
        rootView.removeAllViews();
        ViewParent viewParent = rootView.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(rootView);
        }
        // Every builder view, required or optional, is freed from its old parent before being
        // re-added; detachFromParent ignores nulls for the optional ones.
        detachFromParent(nativeAdLayout);
        detachFromParent(imageView);
        detachFromParent(actionView);
        detachFromParent(titleView);
        detachFromParent(builder.getIconView());
        detachFromParent(builder.getDescView());
        detachFromParent(builder.getSponsoredView());
        detachFromParent(builder.getDomainText());
        detachFromParent(builder.getPriceText());
        detachFromParent(builder.getFeedbackView());
        rootView.setBackgroundColor(Color.TRANSPARENT);
        // The white rounded card, sized by maxWidth and maxHeight and centered in rootView, that
        // holds the whole ad.
        final RelativeLayout  rootViewLayout = new RelativeLayout(activity);
        rootViewLayout.setId(View.generateViewId());
        rootViewLayout.setBackground(getGradientDrawable(Color.WHITE,16) );
        // Swallow touches so they do not reach views behind the ad
        rootViewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The card is maxWidth by maxHeight pixels and centered inside rootView, which is itself
        // originWidth by originHeight.
        RelativeLayout.LayoutParams layoutLP = new RelativeLayout.LayoutParams(natGameAdLimitSize.getMaxWidth(), natGameAdLimitSize.getMaxHeight());
        layoutLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(rootViewLayout,layoutLP);
        // Example: maxWidth 600 and maxHeight 800 give a native layout of 600-40=560 by
        // 800-20-10=770 pixels, with margins of 20 on the left, right and top and 10 at the
        // bottom.
        RelativeLayout.LayoutParams containerLP = new RelativeLayout.LayoutParams(natGameAdLimitSize.getMaxWidth()-2*ROOT_VIEW_LAYOUT_LAYOUT, natGameAdLimitSize.getMaxHeight()-ROOT_VIEW_LAYOUT_LAYOUT-ROOT_VIEW_LAYOUT_LAYOUT_BOTTOM);
        containerLP.rightMargin = containerLP.leftMargin = ROOT_VIEW_LAYOUT_LAYOUT;
        containerLP.topMargin = ROOT_VIEW_LAYOUT_LAYOUT;
        containerLP.bottomMargin = ROOT_VIEW_LAYOUT_LAYOUT_BOTTOM;
        containerLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootViewLayout.addView(nativeAdLayout,containerLP);
        // The child views below rely on RelativeLayout rules such as BELOW and ABOVE, so a native
        // layout of any other type gets a full-size RelativeLayout added inside it.
        RelativeLayout container = null;
        if (nativeAdLayout instanceof  RelativeLayout){
            container = (RelativeLayout) nativeAdLayout;
        }else {
            container = new RelativeLayout(activity);
            nativeAdLayout.addView(container,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The image area is what remains of the card height after the bottom strip and 32 pixels;
        // for example maxHeight 800 gives 800-240-32=528. A maxHeight of 272 or less makes this
        // zero or negative.
        int imageContainerSize = natGameAdLimitSize.getMaxHeight() - BOTTOM_CONTAINER_HEIGHT - 32;
        log( " imageContainerSize "+imageContainerSize+" 120dp "+DisplayUtil.dpToPx(UserAppHelper.getApplication(),130.0F)) ;
        final RelativeLayout imageContainer = new RelativeLayout(activity);
        imageContainer.setId(View.generateViewId());
        imageContainer.setBackgroundColor(Color.WHITE);
        imageContainer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams imageLayoutLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,imageContainerSize);
        imageLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(imageContainer, imageLayoutLP);


        // Fresh ids are assigned so that RelativeLayout rules can refer to each view;
        // generateViewId never returns -1, which keeps -1 free as the no-icon marker below.
        imageView.setId(View.generateViewId());
        ViewGroup.LayoutParams imageLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        ((RelativeLayout.LayoutParams)  imageLP ).addRule(RelativeLayout.CENTER_HORIZONTAL);
        ((RelativeLayout.LayoutParams)  imageLP ).addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageContainer.addView(imageView,imageLP);
        // The builder passed to onRenderSuccess carries this click list, which collects the image,
        // action, icon, description and title views; the domain and price texts, the sponsored
        // label and the feedback view are not added to it.
        builder.getClickView().add(imageView);
        // The close button is an empty RelativeLayout whose background is the close drawable.
        final View closeButton = new RelativeLayout(activity);
        closeButton.setId(View.generateViewId());
        closeButton.setBackground(closeDrawable);
        // Tapping close empties and detaches rootView and then calls the listener; the native
        // layout's own children are not removed here.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootView.removeAllViews();
                ViewParent viewParent = rootView.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(rootView);
                }
                renderListener.close();
            }
        });
        // The close button is 48 pixels at the top of the image area, with the horizontal rule
        // taken from the builder (ALIGN_PARENT_RIGHT by default); it is added further down.
        final RelativeLayout.LayoutParams unLP = new RelativeLayout.LayoutParams(CLOSE_BUTTON_SIZE,CLOSE_BUTTON_SIZE);
        unLP.topMargin = 4;
        unLP.rightMargin = 4;
        unLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        unLP.addRule(builder.getCloseButtonLocation());
        // The optional feedback view sits at the top-left corner of the image area, opposite the
        // default close position, and is stretched to 48 by 48 pixels.
        ImageView feedbackView = builder.getFeedbackView();
        if (feedbackView != null){
            feedbackView.setId(View.generateViewId());
            feedbackView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams feedBackLP = new RelativeLayout.LayoutParams(CLOSE_BUTTON_SIZE,CLOSE_BUTTON_SIZE);
            feedBackLP.topMargin = 4;
            feedBackLP.leftMargin = 4;
            feedBackLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            feedBackLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imageContainer.addView(feedbackView,feedBackLP);
        }
        // The bottom strip is 240 pixels tall, fills the full width and is placed directly below
        // the image area.
        final RelativeLayout innerContainer = new RelativeLayout(activity);
        innerContainer.setId(View.generateViewId());
        final RelativeLayout.LayoutParams bottomContainerLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,BOTTOM_CONTAINER_HEIGHT);
        bottomContainerLP.addRule(RelativeLayout.BELOW,imageContainer.getId());
        container.addView(innerContainer, bottomContainerLP);

        // The action view is restyled as a white bold label on a blue rounded background, 68
        // pixels tall and pinned to the bottom of the strip.
        actionView.setId(View.generateViewId());
        actionView.setTextColor(Color.WHITE);
        actionView.setGravity(Gravity.CENTER);
        actionView.setTypeface(actionView.getTypeface(), Typeface.BOLD);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        actionView.setBackground( getGradientDrawable(Color.rgb(34,120,220),12) );
        RelativeLayout.LayoutParams actionViewLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,68);
        actionViewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        actionViewLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        innerContainer.addView(actionView, actionViewLP);
        builder.getClickView().add(actionView);
        // The action button's id is the anchor for the icon, and also for the description, or the
        // title when there is no description, which are stacked above it.
        final int actionId = actionView.getId();
        View iconView = null;
        int iconId = -1;
        // The icon is used only when it is an ImageView; a view of any other type was detached
        // above but is not added, and the texts then start at the left edge.
        if (builder.getIconView() instanceof ImageView){
            iconView = (ImageView) builder.getIconView();
            iconView.setId(View.generateViewId());
            RelativeLayout.LayoutParams iconLP = new RelativeLayout.LayoutParams(ICON_SIZE,ICON_SIZE);
            iconLP.addRule(RelativeLayout.ALIGN_PARENT_START);
            iconLP.addRule(RelativeLayout.ABOVE,actionId );
            iconLP.bottomMargin = BUTTON_ICON_BOTTOM_MARGIN;
            innerContainer.addView(iconView, iconLP);
            builder.getClickView().add(iconView);
        }
        iconId = iconView != null ? iconView.getId() : -1;
        // Text next to an icon gets a 10-pixel gap; without an icon it starts flush with the strip
        // edge.
        int leftMarginSize = iconView == null  ? 0 :ROOT_VIEW_LAYOUT_LAYOUT_BOTTOM;
        TextView sponsoredView = builder.getSponsoredView();
        // When the builder has no sponsored label, a new TextView reading "AD" is used; either way
        // it is styled and placed at the top-right of the strip.
        if (sponsoredView == null){
            sponsoredView = new TextView(activity);
            sponsoredView.setText("AD");
        }
        sponsoredView.setId(View.generateViewId());
        sponsoredView.setTextColor(Color.parseColor("#a6000000"));
        sponsoredView.setPadding(2, 0, 2, 0);
        sponsoredView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        sponsoredView.setBackground( getGradientDrawable(Color.parseColor("#ffebebeb"),2) );
        RelativeLayout.LayoutParams sponsoredLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        sponsoredLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        sponsoredLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        innerContainer.addView(sponsoredView,sponsoredLP);

        // The optional description is one ellipsized line directly above the action button,
        // between the icon (or the left edge) and the sponsored label.
        TextView descView = builder.getDescView();
        if (descView != null){
            descView.setId(View.generateViewId());
            descView.setMaxLines(1);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            descView.setTextColor(Color.GRAY);
            descView.setEllipsize(TextUtils.TruncateAt.END);
            ViewGroup.LayoutParams descLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams)  descLP ).leftMargin = leftMarginSize;
            ((RelativeLayout.LayoutParams) descLP).bottomMargin = BUTTON_ICON_BOTTOM_MARGIN;
            ((RelativeLayout.LayoutParams)  descLP ).addRule(RelativeLayout.ABOVE,actionId);
            if (iconId != -1){
                ((RelativeLayout.LayoutParams)  descLP ).addRule(RelativeLayout.RIGHT_OF,iconId);
            }else {
                ((RelativeLayout.LayoutParams)  descLP ).addRule(RelativeLayout.ALIGN_PARENT_START);
            }
            ((RelativeLayout.LayoutParams)  descLP ).addRule(RelativeLayout.LEFT_OF,sponsoredView.getId());
            innerContainer.addView(descView,descLP);
            builder.getClickView().add(descView);
        }

        // The title sits above the description when there is one, otherwise above the action
        // button, so from the bottom up the stack is action, description, title, and then domain
        // or price.
        titleView.setId(View.generateViewId());
        titleView.setMaxLines(1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams titleViewLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        titleViewLP.leftMargin = leftMarginSize;
        titleViewLP.bottomMargin = BUTTON_ICON_BOTTOM_MARGIN;
        // Anchoring depends on descView, which is why the description had to be added before the
        // title.
        if (descView != null){
            titleViewLP.addRule(RelativeLayout.ABOVE,descView.getId());
        }else {
            titleViewLP.addRule(RelativeLayout.ABOVE,actionId);
        }
        if (iconId != -1){
            titleViewLP.addRule(RelativeLayout.RIGHT_OF,iconId);
        }else {
            titleViewLP.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
        titleViewLP.addRule(RelativeLayout.LEFT_OF,sponsoredView.getId());
        innerContainer.addView(titleView,titleViewLP);
        builder.getClickView().add(titleView);

        // The optional domain text is placed above the title, with an 8-pixel gap, and aligned
        // like the title on the left.
        TextView domainText = builder.getDomainText();
        if (domainText != null){
            domainText.setId(View.generateViewId());
            domainText.setMaxLines(1);
            domainText.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            domainText.setTextColor(Color.GRAY);
            domainText.setEllipsize(TextUtils.TruncateAt.END);
            ViewGroup.LayoutParams descLP = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT );
            ((RelativeLayout.LayoutParams) descLP).leftMargin = leftMarginSize;
            ((RelativeLayout.LayoutParams) descLP).bottomMargin = 8;
            if (iconId != -1){
                ((RelativeLayout.LayoutParams)  descLP ).addRule(RelativeLayout.RIGHT_OF,iconId);
            }else {
                ((RelativeLayout.LayoutParams)  descLP ).addRule(RelativeLayout.ALIGN_PARENT_START);
            }
            ((RelativeLayout.LayoutParams)  descLP ).addRule(RelativeLayout.ABOVE,titleView.getId());
            innerContainer.addView(domainText,descLP);
        }
        // The price text sits on the same row as the domain text, to its right when a domain is
        // present, otherwise where the domain would have been.
        TextView priceText = builder.getPriceText();
        if (priceText != null){
            priceText.setId(View.generateViewId());
            priceText.setMaxLines(1);
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            priceText.setTextColor(Color.GRAY);
            priceText.setEllipsize(TextUtils.TruncateAt.END);
            ViewGroup.LayoutParams descLP = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT );
            ((RelativeLayout.LayoutParams) descLP).leftMargin = leftMarginSize;
            ((RelativeLayout.LayoutParams) descLP).bottomMargin = 8;
            if (domainText != null){
                ((RelativeLayout.LayoutParams)  descLP ).addRule(RelativeLayout.RIGHT_OF,domainText.getId());
            }else if (iconId != -1){
                ((RelativeLayout.LayoutParams)  descLP ).addRule(RelativeLayout.RIGHT_OF,iconId);
            }else {
                ((RelativeLayout.LayoutParams)  descLP ).addRule(RelativeLayout.ALIGN_PARENT_START);
            }
            ((RelativeLayout.LayoutParams)  descLP ).addRule(RelativeLayout.ABOVE,titleView.getId());
            innerContainer.addView(priceText,descLP);
        }
        // The delay flag only decides whether the close button joins the image area before or
        // after onRenderSuccess runs; when delayed, it is added after everything the callback
        // does.
        if (!builder.isDelayAddCloseButton()){
            imageContainer.addView(closeButton,unLP);
        }
        renderListener.onRenderSuccess(builder);
        if (builder.isDelayAddCloseButton()){
            imageContainer.addView(closeButton,unLP);
        }
        // rootView is placed in the activity content at (topX, topY) through its margins and sized
        // originWidth by originHeight, while the card inside it keeps its own maximum size.
        final FrameLayout.LayoutParams contentViewLP = new FrameLayout.LayoutParams(natGameAdLimitSize.getOriginWidth(),natGameAdLimitSize.getOriginHeight());
        contentViewLP.leftMargin = natGameAdLimitSize.getTopX();
        contentViewLP.topMargin = natGameAdLimitSize.getTopY();
        activity.addContentView(rootView, contentViewLP);
    }
    /**
     * Collects the ad's views and display options for render. Getters return the stored
     * references, so getClickView exposes the same mutable list that render appends to.
     */
    public static class Builder{
        private ViewGroup nativeAdLayout = null;
        private View imageView = null;
        private View iconView = null;
        private TextView titleView = null;
        private TextView descView = null;
        private TextView actionView = null;
        private TextView priceText;
        private TextView domainText;
        private TextView sponsoredView;
        /**
         * A RelativeLayout verb passed directly to addRule for the close button's horizontal
         * position.
         */
        private int closeButtonLocation = RelativeLayout.ALIGN_PARENT_RIGHT ;
        private List<View> clickView = new ArrayList<>();
        /**
         * When true, render adds the close button only after onRenderSuccess has returned.
         */
        private boolean isDelayAddCloseButton;
        private ImageView feedbackView;
        public NatGameAdContainer build(){
            return new NatGameAdContainer(this);
        }

        public TextView getPriceText() {
            return priceText;
        }

        public TextView getDomainText() {
            return domainText;
        }

        public TextView getSponsoredView() {
            return sponsoredView;
        }

        public TextView getActionView() {
            return actionView;
        }

        public List<View> getClickView() {
            return clickView;
        }

        public int getCloseButtonLocation() {
            return closeButtonLocation;
        }

        public TextView getDescView() {
            return descView;
        }

        public ImageView getFeedbackView() {
            return feedbackView;
        }

        public View getIconView() {
            return iconView;
        }

        public View getImageView() {
            return imageView;
        }

        public ViewGroup getNativeAdLayout() {
            return nativeAdLayout;
        }

        public TextView getTitleView() {
            return titleView;
        }
        public boolean isDelayAddCloseButton() {
            return isDelayAddCloseButton;
        }
        public Builder setActionView(TextView actionView) {
            this.actionView = actionView;
            return this;
        }

        public Builder setCloseButtonLocation(int closeButtonLocation) {
            this.closeButtonLocation = closeButtonLocation;
            return this;
        }

        public Builder setDelayAddCloseButton(boolean delayAddCloseButton) {
            isDelayAddCloseButton = delayAddCloseButton;
            return this;
        }
        public Builder setDescView(TextView descView) {
            this.descView = descView;
            return this;
        }

        public Builder setDomainText(TextView domainText) {
            this.domainText = domainText;
            return this;
        }

        public Builder setFeedbackView(ImageView feedbackView) {
            this.feedbackView = feedbackView;
            return this;
        }

        public Builder setIconView(View iconView) {
            this.iconView = iconView;
            return this;
        }

        public Builder setImageView(View imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setNativeAdLayout(ViewGroup nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public Builder setPriceText(TextView priceText) {
            this.priceText = priceText;
            return this;
        }

        public Builder setSponsoredView(TextView sponsoredView) {
            this.sponsoredView = sponsoredView;
            return this;
        }

        public Builder setTitleView(TextView titleView) {
            this.titleView = titleView;
            return this;
        }

    }

    /**
     * Pixel geometry for render: topX and topY are the margins of rootView in the activity
     * content, origin sizes give rootView's size, and max sizes give the card's size.
     */
    public static class NatGameAdLimitSize {
        private int topX;
        private int topY;
        private int maxWidth;
        private int maxHeight;
        private int originWidth;
        private int originHeight;

        /**
         * Argument order is position, then card size, then rootView size; the values are stored
         * without any checks.
         */
        public NatGameAdLimitSize(int topX, int topY, int maxWidth, int maxHeight,int originWidth,int originHeight) {
            this.setTopX(topX);
            this.setTopY(topY);
            this.setMaxWidth(maxWidth);
            this.setMaxHeight(maxHeight);
            this.setOriginWidth(originWidth);
            this.setOriginHeight(originHeight);
        }

        public int getMaxHeight() {
            return maxHeight;
        }

        public int getMaxWidth() {
            return maxWidth;
        }

        public int getOriginHeight() {
            return originHeight;
        }

        public int getOriginWidth() {
            return originWidth;
        }

        public int getTopX() {
            return topX;
        }

        public int getTopY() {
            return topY;
        }

        public void setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
        }

        public void setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
        }

        public void setOriginHeight(int originHeight) {
            this.originHeight = originHeight;
        }

        public void setOriginWidth(int originWidth) {
            this.originWidth = originWidth;
        }

        public void setTopX(int topX) {
            this.topX = topX;
        }

        public void setTopY(int topY) {
            this.topY = topY;
        }
        @NonNull
        @Override
        public String toString() {
            return "NatGameAdLimitSize{" +
                    "topX=" + topX +
                    ", topY=" + topY +
                    ", maxWidth=" + maxWidth +
                    ", maxHeight=" + maxHeight +
                    ", originWidth=" + originWidth +
                    ", originHeight=" + originHeight +
                    '}';
        }
    }
    /**
     * Callbacks from render and from the close button. onRenderSuccess runs once the layout is
     * built but before rootView is added to the activity, onRenderFailure only when the activity
     * or rootView check fails, and close after rootView has been emptied and detached.
     */
    public interface RenderListener{
        void onRenderSuccess(Builder builder);
        void onRenderFailure();
        void close();
    }
}
