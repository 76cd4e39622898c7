package com.common.tasks;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AdsConfigFlags;
import app.util.AgeTipHelper;
import app.util.ChannelUtil;
import app.util.ConditionalTask;
import app.util.DisplayUtil;
import app.util.FinishableActivity;
import app.util.NotchScreenHelper;
import app.util.CompletionListener;
import app.util.OnlineConfigParams;
import app.util.ResourceUtils;

import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.utils.Logger;
import com.wedobest.dl.R;

public class StartLayoutTask extends ConditionalTask {

    private String TAG = "Launch-StartLayoutTask";

    private String getShiLingTiShi(boolean isPortrait) {
        return "";
    }

    @Override
    protected boolean getCanRunCondition() {
        return (ActivityBootstrap.getInstance().getMainAct() != null);
    }

    @Override
    protected void notifyNotRunConditionMakeEffect() {
        Logger.LogD("TaskerDispatcher", "Meet condition of skip task【" + mName + "】.");
    }

    @Override
    public void run() {
        // Read once and used twice: it enables the pure-color background and suppresses the bottom
        // notice text.
        boolean isLibBgPage = AdsConfigFlags.isAppCommonInfoPageEnabled();
        {
            FinishableActivity tAct = ActivityBootstrap.getInstance().getMainAct();
            if (tAct != null) {
                // Must run before the findViewById calls below, which all look up views inside
                // act_welcome.
                tAct.getAct().setContentView(R.layout.act_welcome);
                int screenH = OnlineConfigParams.getScreenHeight(tAct.getAct());
                boolean portrait = OnlineConfigParams.isPortrait(tAct.getAct());
                RelativeLayout mRelLayout = tAct.getAct().findViewById(R.id.welcome);
                int iResId = -1;
                // Both checks are substring tests, so any channel containing google or foreign
                // gets the centered welcome drawables.
                boolean bForeignChn = UserApp.curApp().getAppChannel().contains("google") || UserApp.curApp().getAppChannel().contains("foreign");
                if (portrait) {
                    if (bForeignChn) {
                        iResId = R.drawable.drawable_welcome_center;
                    } else {
                        iResId = R.drawable.drawable_welcome;
                    }
                } else {
                    if (bForeignChn) {
                        iResId = R.drawable.drawable_welcome_center2;
                    } else {
                        iResId = R.drawable.drawable_welcome2;
                    }
                }
                Drawable drawable = tAct.getAct().getResources().getDrawable(iResId);
                //读取配置表，是否是纯色背景
                if (isLibBgPage) {
                    boolean pureModel = ConstantReader.getAdsContantValueBool("PureMode", false);
                    int channelId = ChannelUtil.getInstance().getChannelId();
                    Logger.LogD(TAG, "pureMode:" + pureModel + ",channelId:" + channelId);
                    if (pureModel) {
                        // A negative channel ID falls back to index 0 of the color list.
                        channelId = (channelId >= 0) ? channelId : 0;
                        String tColorStr = ConstantReader.getAdsContantValueString("PureBgColor", "");
                        Logger.LogD(TAG, "bgColor:" + tColorStr);
                        // PureBgColor holds colors separated by colons, indexed by channel ID.
                        // With "#000000:#FFFFFF", channel 1 picks "#FFFFFF", while channel 5 is
                        // out of range and falls back to "#000000".
                        String tTempStr[] = tColorStr.split(":");
                        channelId = (channelId < tTempStr.length) ? channelId : 0;
                        String resultStr = tTempStr[channelId];
                        Logger.LogD("resultColor:" + resultStr);
                        //获取默认的背景
                        LayerDrawable layerDrawable = (LayerDrawable) tAct.getAct().getResources().getDrawable(iResId);
                        //设置指定的ID对应的背景图为需要的颜色
                        int color = Color.parseColor(resultStr);
                        // The cast above requires the chosen welcome drawable to be a layer list.
                        // Its layer with the resource ID named bg is replaced by this solid color,
                        // and the result replaces the default drawable.
                        ColorDrawable colorDrawable = new ColorDrawable(color);
                        int tBgId = ResourceUtils.getResIdByName("id", "bg");
                        layerDrawable.setDrawableByLayerId(tBgId, colorDrawable);
                        drawable = layerDrawable;
                    }
                }
                mRelLayout.setBackground(drawable);
                //显示对应渠道的icon
                String sIconPath = "res://drawable/cl_" + UserApp.curApp().getUmengChannel().toLowerCase();
                // The icon is looked up by name from the lower-cased channel; channel ABC looks
                // for drawable cl_abc. An ID of 0 or less means no such resource, so the view is
                // hidden.
                int resIconId = ResourceUtils.getResIdFromUri(sIconPath);
                ImageView channelImg = tAct.getAct().findViewById(R.id.img_channel);
                if (resIconId > 0) {
                    channelImg.setImageResource(resIconId);
                    channelImg.setVisibility(View.VISIBLE);
                } else {
                    channelImg.setVisibility(View.GONE);
                }

                TextView tx = tAct.getAct().findViewById(R.id.tx_beian);
                // AppLocation 0, which is also the default when unset, marks a China build. The
                // notice shows only for such builds without the common info page and without
                // HiddenYouxiBeian.
                boolean isChinaAppVersion = (ConstantReader.getAdsContantValueInt("AppLocation", 0) == 0);
                if (isChinaAppVersion && !isLibBgPage && !ConstantReader.getAdsContantValueBool("HiddenYouxiBeian", false)) {
                    tx.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //让届满足水平均匀分布
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    //让view位于父类控件得底部
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    // The notice sits above the bottom edge by a share of screen height. A screen
                    // height of 2000 gives a margin of 400 in portrait and 360 in landscape.
                    if (portrait) {
                        params.bottomMargin = (int) (screenH * 0.2f);
                    } else {
                        params.bottomMargin = (int) (screenH * 0.18f);
                    }
                    tx.setLayoutParams(params);
                    // setTextSize(float) takes sp, so converting 10 dp to px and then to sp gives
                    // 10 dp expressed in sp.
                    tx.setTextSize(DisplayUtil.pxToSp(tAct.getAct(), DisplayUtil.dpToPx(tAct.getAct(), 10.0f)));
                    tx.setText(tAct.getResources().getString(R.string.fangchengmi));
                    //防沉迷提示
                    String tAgeTip = AgeTipHelper.getAgeTip(tAct.getAct());
                    // Each extra tip goes on a new line after the anti-addiction text, and only
                    // when it is non-empty.
                    if (!TextUtils.isEmpty(tAgeTip)) {
                        tx.setText(tx.getText().toString() + "\n" + tAgeTip);
                    }

                    String sTip = getShiLingTiShi(portrait);
                    if (!TextUtils.isEmpty(sTip)) {
                        tx.setText(tx.getText().toString() + "\n" + sTip);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the view's space in the layout.
                    tx.setVisibility(View.INVISIBLE);
                }
                NotchScreenHelper.getInstance(tAct.getAct()).queryNotchSize(tAct.getAct(), new CompletionListener() {
                    @Override
                    public void onComplete(int result) {
                        UserApp.LogD(TAG, "WelcomeAct获取刘海屏高度：" + result);
                    }
                });
            }
        }
    }
}
