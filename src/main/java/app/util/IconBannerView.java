/*
 * Shows icon ads as a full-screen overlay on an Activity. Data arrives through receiveIconAdsData,
 * which sorts the items, refreshes the adapter once the grid exists, and notifies the callback on
 * the first delivery only. show() builds a dimmed container and calls buildLayout, which adds a
 * header, a close button and a RecyclerView grid sized by LayoutConfig. The close button removes
 * the overlay once, notifies the callback and cancels pending requests. show() needs iconItems to
 * be set already and ctx to be an Activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.common.utils.DevicesUtils;
import com.jh.utils.AppUtil;
import com.jh.utils.DAULogger;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.self.api.base.BaseView;
import com.self.api.icon.IconsAdapter;

import java.util.List;

/**
 * 只负责图标广告的创建、布局、显示以及点击态的处理
 */
public class IconBannerView extends BaseView {

    /**
     * Created only in buildLayout, so it is null before show() and again after release();
     * receiveIconAdsData checks for null for this reason.
     */
    private IconsAdapter adapter; // 只作展示作用
    private List<AdsInfoItem> iconItems;
    /**
     * Set by the first close click so that later clicks neither detach the overlay nor notify the
     * callback a second time.
     */
    private volatile boolean closed = false;
    /**
     * Makes onReceiveIconsSuccess fire for the first batch only; later batches only replace the
     * list and refresh the adapter.
     */
    private volatile boolean dataReceived = false;

    /**
     * The same AdConfig2 that is passed to the superclass. It receives the receive, show and close
     * events.
     */
    private volatile AdConfig2 callback;

    // 广告容器
    public IconBannerView(Context context, int placementId, String adUnitId, String reason, AdConfig2 adConfig) {
        super(context, "icon", placementId, adUnitId, reason, adConfig);
        this.callback = adConfig;
    }

    // 布局
    private void buildLayout(final RelativeLayout container) {
        // Holds the header, the close button and the grid; at the end it is centred in the
        // container at layout.width by layout.height.
        ViewGroup root = new RelativeLayout(ctx);

        // 布局配置
        LayoutConfig layout = LayoutConfig.forCurrent(ctx);
        logDebug("icon container: isPad: " + layout.tablet + ", landscape: " + layout.landscape);

        // 创建头部
        RelativeLayout header = new RelativeLayout(ctx);
        // A generated id is needed so that the grid can be placed under the header with the BELOW
        // rule.
        header.setId(View.generateViewId());
        // 使用背景图时根据图片的宽高比例设置, 避免图片过于拉伸
        int headerHeight = DisplayUtil.dpToPx(ctx, 62.0F); // default
        try {
            Drawable bg = ctx.getResources().getDrawable(ResourceUtils.getResIdByName("drawable", layout.backgroundName));
            header.setBackground(bg);
            int intrinsicWidth = bg.getIntrinsicWidth();
            int intrinsicHeight = bg.getIntrinsicHeight();
            // The height keeps the image's aspect ratio at the panel's width. Example: a 720x124
            // image with a panel width of 918 gives 124 * 918 / 720 = 158 px, using integer
            // division.
            headerHeight = intrinsicHeight * layout.width / intrinsicWidth;
            logDebug("topBar w: " + layout.width + ", h: " + headerHeight);
        } catch (Exception e) {
            logDebug("icon top background get fail: " + e);
            header.setBackgroundColor(Color.BLUE);
        }

        RelativeLayout.LayoutParams lhp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        lhp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        root.addView(header, lhp);

        // 关闭按钮
        View closeBtn;
        try {
            closeBtn = new View(ctx);
            Drawable closeIcon = ctx.getResources().getDrawable(ResourceUtils.getResIdByName("drawable", layout.closeIconName));
            closeBtn.setBackground(closeIcon);
        } catch (Exception e) {
            TextView closeTv = new TextView(ctx);
            closeTv.setId(View.generateViewId());
            closeTv.setGravity(Gravity.CENTER);
            closeTv.setBackgroundColor(Color.WHITE);
            closeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            closeTv.setText("X");
            closeTv.setTextColor(Color.BLUE);
            closeBtn = closeTv;
        }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closed) {
                    return;
                }
                closed = true;
                logDebug("点击关闭");
                // Detaches the whole overlay from its parent, which is the Activity content after
                // show().
                if (container != null) {
                    container.removeAllViews();
                    ViewGroup parent = (ViewGroup) container.getParent();
                    if (parent != null) {
                        parent.removeView(container);
                    }
                }
                // 关闭之后从内存中移除
                callback.onClosedAd(null);
                release();
            }
        });

        // A 20 dp square pinned to the top-right corner, 8 dp in from the top and from the right.
        RelativeLayout.LayoutParams lhpClose = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(ctx, 20.0F), DisplayUtil.dpToPx(ctx, 20.0F));
        lhpClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lhpClose.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lhpClose.setMargins(0, DisplayUtil.dpToPx(ctx, 8.0F), DisplayUtil.dpToPx(ctx, 8.0F), 0);
        root.addView(closeBtn, lhpClose);


        // recycler
        RelativeLayout llGrid = new RelativeLayout(ctx);
        llGrid.setBackgroundColor(layout.backgroundColor);
        RelativeLayout.LayoutParams lhpGrid = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lhpGrid.addRule(RelativeLayout.BELOW, header.getId());
        root.addView(llGrid, lhpGrid);

        // 创建GridView
        int column = layout.columns;
        final RecyclerView recyclerView;
        recyclerView = new RecyclerView(ctx);
        adapter = new IconsAdapter(ctx, callback, volleySingleton);
        GridLayoutManager layoutManager = new GridLayoutManager(ctx, column);
        recyclerView.setAdapter(adapter);
        final RecyclerView recycler = recyclerView;
        recycler.setLayoutManager(layoutManager);
        recycler.setVerticalScrollBarEnabled(true);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llGrid.addView(recycler, layoutParams);

        // 具体的广告宽高
        adapter.setIconViewInfo(layout);
        // iconItems must be non-null here, because the impression loop below iterates over it
        // directly.
        adapter.setIconItems(iconItems);
        // icon 展示上报
        for (AdsInfoItem item : iconItems) {
            if (item != null) {
                boolean nextAdAuto = false;
                // nextAdAuto is true only when the item allows online install and
                // AppUtil.canOnlineInstall agrees; null items get no impression event.
                if (item.isOnlineInstallable()) {
                    nextAdAuto = AppUtil.canOnlineInstall(ctx, item.getPackageName());
                }
                callback.onShowIconView(item.getIconId(), nextAdAuto);
            }
        }

        // 总的宽高
        RelativeLayout.LayoutParams lhpIconView = new RelativeLayout.LayoutParams(layout.width, layout.height);
        lhpIconView.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(root, lhpIconView);
    }

    // 释放页面资源
    private void release() {
        // Cancels every queued request tagged iconView and drops the adapter, so later data
        // deliveries no longer touch the grid.
        volleySingleton.getRequestQueue().cancelAll("iconView");
        if (adapter != null) {
            adapter = null;
        }
    }

    private void logDebug(String message) {
        DAULogger.LogDByDebug("iconView " + message);
    }

    // 按排序值升序冒泡排序
    private void sortIcons(List<AdsInfoItem> icons) {
        // Sorts in place, ascending, and keeps items with equal sort values in their order, since
        // it swaps only when a > b. Example: 3, 1, 2 becomes 1, 3, 2 and then 1, 2, 3 in the first
        // pass. Lists of size 0 or 1 skip both loops.
        int n = icons.size(); // 队列中元素的个数
        for (int i = 0; i < n - 1; i++) {
            for (int j = 0; j < n - i - 1; j++) {
                int a = icons.get(j).getSortOrder();
                int b = icons.get(j + 1).getSortOrder();
                if (a > b) {
                    AdsInfoItem temp = icons.get(j);
                    icons.set(j, icons.get(j + 1));
                    icons.set(j + 1, temp);
                }
            }
        }
    }

    /**
     * Holds the per-device layout choices; width and height are the pixel size of the whole icon
     * panel, which is a fraction of the screen.
     */
    public static class LayoutConfig {

        // 列数
        public int columns = 2;
        // 是否横屏
        public boolean landscape = false;
        // 是否平板
        public boolean tablet = false;
        // 背景图
        public String backgroundName = "icon_back_bar";
        // 背景色
        public int backgroundColor = Color.rgb(203, 220, 252);
        // 关闭图标
        public String closeIconName = "icon_close";

        // icon部分的宽高
        public int width;
        public int height;

        /**
         * Picks one of four presets from the tablet check and the current orientation; landscape
         * presets use 4 columns and portrait presets use 2.
         */
        public static LayoutConfig forCurrent(Context ctx) {
            boolean landscape = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            boolean isPad = DevicesUtils.isTablet(ctx);
            LayoutConfig layout;
            if (isPad) {
                layout = landscape ? forLandscapeTablet(ctx) : forTab(ctx);
            } else {
                layout = landscape ? forLandscape(ctx) : forPhone(ctx);
            }
            return layout;
        }

        // 手机
        public static LayoutConfig forPhone(Context ctx) {
            LayoutConfig config = new LayoutConfig();
            config.tablet = false;
            config.landscape = false;
            config.columns = 2;
            config.backgroundName = "icon_back_bar";
            // Example: a 1080x2340 portrait phone gets a 918x1989 panel.
            config.width = (int)(DisplayUtil.getScreenWidth(ctx) * 0.85);
            config.height = (int)(DisplayUtil.getScreenHeight(ctx) * 0.85);
            return config;
        }

        // 手机横屏
        public static LayoutConfig forLandscape(Context ctx) {
            LayoutConfig config = new LayoutConfig();
            config.tablet = false;
            config.landscape = true;
            config.columns = 4;
            config.backgroundName = "icon_back_bar_land";
            config.width = (int)(DisplayUtil.getScreenWidth(ctx) * 0.68);
            config.height = (int)(DisplayUtil.getScreenHeight(ctx) * 0.82);
            return config;
        }

        // 平板竖屏
        public static LayoutConfig forTab(Context ctx) {
            LayoutConfig config = new LayoutConfig();
            config.tablet = true;
            config.landscape = false;
            config.columns = 2;
            config.backgroundName = "icon_back_bar_tab";
            config.width = (int)(DisplayUtil.getScreenWidth(ctx) * 0.78);
            config.height = (int)(DisplayUtil.getScreenHeight(ctx) * 0.8);
            return config;
        }

        // 平板横屏
        public static LayoutConfig forLandscapeTablet(Context ctx) {
            LayoutConfig config = new LayoutConfig();
            config.tablet = true;
            config.landscape = true;
            config.columns = 4;
            config.backgroundName = "icon_back_bar_land_tab";
            config.width = (int)(DisplayUtil.getScreenWidth(ctx) * 0.7);
            config.height = (int)(DisplayUtil.getScreenHeight(ctx) * 0.85);
            return config;
        }
    }

    // 接收图标广告数据
    @Override
    public void receiveIconAdsData(List<AdsInfoItem> icons) {
        logDebug("receiveIconAdsData: " + icons);
        this.iconItems = icons;
        // The received list itself is reordered, so the adapter and the callback see the sorted
        // order.
        sortIcons(this.iconItems);
        if (adapter != null) {
            adapter.setIconItems(this.iconItems);
        }
        if (!dataReceived) { // 第一次的响应
            callback.onReceiveIconsSuccess(null, this.iconItems);
            dataReceived = true;
        }
    }

    public void show() {
        logDebug("showIconAds");
        // Container
        RelativeLayout rl = new RelativeLayout(ctx);
        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 背景点击事件拦截处理, 无处理
            }
        });
        // A dark overlay with an alpha of 180 out of 255. Because it has a click listener, taps on
        // the dimmed area are consumed and do not reach the content underneath.
        rl.setBackgroundColor(Color.argb(180, 30, 30, 30));

        // 广告内容布局
        buildLayout(rl);

        // The cast requires ctx to be an Activity; any other Context throws ClassCastException.
        RelativeLayout.LayoutParams lhp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((Activity) ctx).addContentView(rl, lhp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is passed to DetectTouchUtils with a fixed package string before the normal
        // dispatch, whose result is returned unchanged.
        DetectTouchUtils.viewOnTouch("com.applovin", this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean isSDKCloseAD = false;
        if (isSDKCloseAD) {
            setMeasuredDimension(0, 0);
            return;
        }
        // 根据实际大小重新设定宽高
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
