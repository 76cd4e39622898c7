/*
 * Schedules and shows native-over audio ads on the handler, following rules read from the remote
 * config. show() posts showNativeOverAdsRunnable after N seconds. The runnable then re-checks
 * remove-ads, an ad already on screen, the mode-one count, the current scene and the stop flag
 * before it reports a request and shows a loaded ad. In mode one, the shared show count in
 * DAUAdzManager must reach M and is reset when an ad shows; in mode two, each close schedules the
 * next attempt M seconds later. isPostRunnable keeps only one attempt pending, and
 * isNeedIgnoreDelayTime makes the next attempt immediate after one was blocked.
 */
package com.ads.controllers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util.ConfigParser;
import app.util.SetUtils;
import app.util.StatisticFilter;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUNativeOverAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUNativeOverConfig;
import com.jh.listenser.DAUNativeOverAdsCoreListener;
import com.jh.listenser.DAUNativeOverAdsListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsRulesControllerUtils;
import com.utils.AdsBidType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DAUNativeOverController extends BaseAdController implements DAUNativeOverAdsCoreListener {
    String logTag2 = "DAUNativeOverController-Odeeo";

    private enum AudioAdsControlMode {
        CONTROL_MODE_ONE,       // 每尝试拉取（N）秒后，如果有缓存的广告，则展示一次，然后停止继续尝试拉取广告；展示完当前广告后，继续尝试拉取广告（M）次后，如果有缓存的广告，则继续展示；以此循环。
        CONTROL_MODE_TWO;       // 每尝试拉取（N）秒后，如果有缓存的广告，则展示一次，继续尝试拉取广告；以此循环。
        public boolean equals(AdsBidType a) {
            return this.ordinal() == a.ordinal();
        }
    }

    /**
     * The defaults match setDefaultAdsControlMessage: mode one, N = 5, M = 3.
     */
    private AudioAdsControlMode currentAdsControlMode = AudioAdsControlMode.CONTROL_MODE_ONE;
    /**
     * N is the delay in seconds from show() to the attempt.
     */
    private int audioAdsParameterN = 5;
    /**
     * In mode one, M is the count the DAUAdzManager record must reach; in mode two, it is the
     * delay in seconds after a close.
     */
    private int audioAdsParameterM = 3;



    /**
     * True from posting an attempt until the runnable finishes; show() and onCloseAd refuse to
     * post while it is set.
     */
    private volatile boolean isPostRunnable = false;
    private volatile boolean stopNativeOverAds = false;     // 控制插屏视频介入时，停止轮训
    private volatile boolean isNeedIgnoreDelayTime = false;     // 当在主界面或其他情况尝试展示，但是条件不满足，导致不能展示，下次接入条件满足时，忽略延时直接展示



    private volatile boolean isAllGameShow = true;      // true 所有游戏生效  false 只有指定游戏才执行可以播放
    private volatile boolean isUseGameInterFace = true;  // true 使用游戏名  false 使用模式名
    /**
     * Names compared with the current game or mode name by isGameHome; the set starts as GameHome
     * and falls back to it whenever the configured list is empty.
     */
    private Set<String> showGameName = new CopyOnWriteArraySet<>(SetUtils.setOf("GameHome"));




    Context context;
    DAUNativeOverAdsListener adsListener;


    private int getAudioAdsParameterM() {
        return audioAdsParameterM;
    }

    private int getAudioAdsParameterN() {
        return audioAdsParameterN;
    }

    private AudioAdsControlMode getCurrentAdsControlMode() {
        return currentAdsControlMode;
    }

    private final Runnable showNativeOverAdsRunnable = new Runnable() {
        @Override
        public void run() {

            // Every exit from this runnable clears isPostRunnable, so show() can post again.
            if(AdsRulesControllerUtils.isOpenRemoveAds()){
                adsListener.onShowAdError( " remove ads ");
                isPostRunnable = false;
                isNeedIgnoreDelayTime = false;
                return;
            }

            if(config == null || mShowAdapter != null){
                adsListener.onShowAdError( "正在展示音频广告中");
                isPostRunnable = false;
                isNeedIgnoreDelayTime = false;
                return;
            }
            // 方式一需要记录的展示次数达到M后才展示
            if(isControlModeOne(getCurrentAdsControlMode()) && DAUAdzManager.getInstance().getAudioAdsRecordShowInt() < getAudioAdsParameterM()){
                adsListener.onShowAdError( "方式1 未到达应该展示的插屏数据 不展示");
                isPostRunnable = false;
                isNeedIgnoreDelayTime = false;
                return;
            }

            // This is the only rejection that sets isNeedIgnoreDelayTime, so the attempt made
            // after the scene changes, or after playNativeOverAds, runs with no delay.
            if(isGameHome() || stopNativeOverAds ){
                adsListener.onShowAdError( "当前处于主界面/正在展示其他广告（插屏视频热开），不展示广告");
                isPostRunnable = false;
                isNeedIgnoreDelayTime = true;
                return;
            }

            reportNativeOverRequest();

            // An ad is shown only when one is loaded; in either case both flags are cleared below,
            // so the next attempt needs a new show() or, in mode two, a close.
            if(isLoaded()) {
                DAUNativeOverController.super.show(new IconShowCallback() {
                    @Override
                    public void onAdSuccessShow(double autoInsterValTime) {
                        // Show timeout; onShowAd cancels it when the impression arrives.
                        mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                    }

                    @Override
                    public void onAdFailedToShow(String error) {
                        adsListener.onShowAdError(error);
                    }
                });
            }else{
                adsListener.onShowAdError("isLoaded false");
            }
            isPostRunnable = false;
            isNeedIgnoreDelayTime = false;
        }
    };


    public DAUNativeOverController(DAUNativeOverConfig config, Context ctx,
                                   DAUNativeOverAdsListener l){
        this.config = config;
        context = ctx;
        adsListener = l;
        AdType = "native_over";
        config.AdType = "native_over";
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);

        super.init(ctx);
        initBid(context);

        setAdsControlMessage();
    }

    /**
     * Returns true whenever the current scene blocks ads. With isAllGameShow true the listed names
     * are excluded, so the default set blocks only GameHome. With it false only the listed names
     * are allowed, so any other name returns true.
     */
    private boolean isGameHome(){
        String gameName = isUseGameInterFace?StatisticFilter.getInstance().getGameName():StatisticFilter.getInstance().getModeName();

        return isAllGameShow == showGameName.contains(gameName);
    }

    private void log(String msg) {
    }

    /**
     * Prefers newConfig over config. audio_ads_mode_control has the form mode_N_M, so 2_10_60
     * gives mode two, N = 10 and M = 60; any other number of parts restores mode one, 5 and 3.
     */
    private void setAdsControlMessage(){
        DAUAdzBaseConfig temConfig = config;
        if(newConfig != null){
            temConfig = newConfig;
        }
        if(temConfig != null){
            // 音频广告拉取规则
            String audioAdsModeControl = temConfig.customParams.get("audio_ads_mode_control");

            if(TextUtils.isEmpty(audioAdsModeControl)){
                setDefaultAdsControlMessage();
            }else{
                String[] arr = audioAdsModeControl.split("_");
                if(arr.length == 3){
                    int mode  = ConfigParser.parseInt( arr[0], 1);
                    // Any mode value other than 1 selects mode two.
                    if(mode == 1){
                        setCurrentAdsControlMode(AudioAdsControlMode.CONTROL_MODE_ONE);
                    }else{
                        setCurrentAdsControlMode(AudioAdsControlMode.CONTROL_MODE_TWO);
                    }
                    setAudioAdsParameterN( ConfigParser.parseInt( arr[1], 5));
                    // An N outside 1 to 10000 falls back to 5 seconds.
                    if(getAudioAdsParameterN() <= 0 || getAudioAdsParameterN() > 10000){
                        setAudioAdsParameterN(5);
                    }
                    // Mode one accepts M from 0 and defaults to 3; mode two requires at least 1
                    // and defaults to 180.
                    int defaultValue = 180;
                    int nextShowNum = 1;
                    if(isControlModeOne(getCurrentAdsControlMode())){
                        defaultValue = 3;
                        nextShowNum = 0;
                    }

                    if(!isControlModeOne(getCurrentAdsControlMode())){
                        nextShowNum = 1;
                    }

                    setAudioAdsParameterM( ConfigParser.parseInt( arr[2], defaultValue));

                    // An out-of-range M resets to the mode default, so 2_5_0 yields M = 180 in
                    // mode two.
                    if(getAudioAdsParameterM() < nextShowNum || getAudioAdsParameterM() > 10000){
                        if(isControlModeOne(getCurrentAdsControlMode()) ){
                            setAudioAdsParameterM(3);
                        }else{
                            setAudioAdsParameterM(180);
                        }
                    }
                } else {
                    setDefaultAdsControlMessage();
                }
            }
            // 区分场景控制
            String gameParameter = temConfig.customParams.get("audio_ads_game_parameter");

            if(TextUtils.isEmpty(gameParameter)){
                setDefaultAudioAdsGameParameter();
            }else {
                // 0：表示 指定游戏不展示  1：表示 只在指定游戏中展示
                // 0：表示 使用游戏名  1：表示 使用模式名  为空时默认是0
                // 游戏名，多个游戏名用，分割，如果为空时默认 GameHome

                String[] arr = gameParameter.split(";");

                // audio_ads_game_parameter has the form a;b;names, so 1;0;Level,Boss means show
                // only while the game name is Level or Boss.
                if(arr.length == 3){

                    String forGame = ConfigParser.parseString(arr[0], "0");
                    // Only the exact value 1 switches to the allow-list; anything else keeps the
                    // exclude list.
                    isAllGameShow = !TextUtils.equals(forGame ,"1");


                    String gameAllOption = ConfigParser.parseString(arr[1], "0");
                    // Only the exact value 1 makes the comparison use the mode name.
                    isUseGameInterFace = !TextUtils.equals(gameAllOption,"1");

                    String gameName = ConfigParser.parseString(arr[2], "");

                    if(TextUtils.isEmpty(gameName)){
                        showGameName.clear();
                        showGameName.add("GameHome");
                    }else{
                        String[] gameArr = gameName.split(",");

                        // Blank entries, such as the one in A,,B, are dropped; if none remain, the
                        // list falls back to GameHome.
                        Set<String> tem = new HashSet<>();

                        for (String s : gameArr) {
                            if (!TextUtils.isEmpty(s)) {
                                tem.add(s);
                            }
                        }
                        if(tem.isEmpty()){
                            showGameName.clear();
                            showGameName.add("GameHome");
                        }else{
                            showGameName.clear();
                            showGameName.addAll(tem);
                        }
                    }

                }else{
                    setDefaultAudioAdsGameParameter();
                }

            }

        }
    }

    private void setDefaultAudioAdsGameParameter(){
        isAllGameShow = true;
        isUseGameInterFace = true;
        showGameName.clear();
        showGameName.add("GameHome");
    }

    private void setCurrentAdsControlMode(AudioAdsControlMode currentAdsControlMode) {
        this.currentAdsControlMode = currentAdsControlMode;
    }

    private void setAudioAdsParameterN(int audioAdsParameterN) {
        this.audioAdsParameterN = audioAdsParameterN;
    }

    private void setAudioAdsParameterM(int audioAdsParameterM) {
        this.audioAdsParameterM = audioAdsParameterM;
    }

    private void setDefaultAdsControlMessage(){
        setCurrentAdsControlMode(AudioAdsControlMode.CONTROL_MODE_ONE);
        setAudioAdsParameterN(5);
        setAudioAdsParameterM(3);
    }

    /**
     * pause() does nothing here, so the flag alone stops attempts; a runnable that fires meanwhile
     * is rejected and marks the next attempt as immediate.
     */
    public void stopNativeOverAds(){
        pause();

        stopNativeOverAds = true;
    }

    public void playNativeOverAds(){
        resume();

        stopNativeOverAds = false;
        // Shows again only if an earlier attempt was blocked; show() then posts with zero delay
        // because isNeedIgnoreDelayTime is still set.
        if(isNeedIgnoreDelayTime && !isGameHome()){
            show();
        }

    }

    public boolean isControlModeOne(AudioAdsControlMode adsMode){
        return adsMode == AudioAdsControlMode.CONTROL_MODE_ONE;
    }

    @Override
    public void reSetConfig(DAUAdzBaseConfig baseConfig) {
        super.reSetConfig(baseConfig);
        // The mode is captured before reparsing so that a change of mode can be detected.
        AudioAdsControlMode controlMode = getCurrentAdsControlMode();
        setAdsControlMessage();
        // 若方式从2 变更为 1 需要重置播放次数记录
        if (!isControlModeOne(controlMode) && isControlModeOne(currentAdsControlMode)) {
            // Setting the count to 0 makes mode one wait for M fresh counts instead of using ones
            // gathered under mode two.
            DAUAdzManager.getInstance().setAudioAdsRecordShowInt(0);
        }
    }

    public void show(){
        // Rejects the call and reports the reason to the listener when an attempt is pending, an
        // ad is on screen or the scene is blocked; otherwise N = 5 schedules the attempt 5000 ms
        // later.
        if(config != null && !isPostRunnable && mHandler != null && mShowAdapter == null && !isGameHome()) {
            postShowNativeOverAdsRunnable(getAudioAdsParameterN() * 1000L);
        }else{
            adsListener.onShowAdError( "已投放延时刷新任务 或 正在展示音频广告 isPostRunnable " + isPostRunnable + " mShowAdapter " + mShowAdapter + " isGameHome " + isGameHome());
        }
    }

    private void postShowNativeOverAdsRunnable(long delayTime) {
        isPostRunnable = true;
        if(isNeedIgnoreDelayTime || delayTime < 0){         // 之前因条件不满足未能展示时，立即展示，不延时
            delayTime = 0;
        }
        mHandler.postDelayed(showNativeOverAdsRunnable,delayTime);
    }

    @Override
    public void onShowAd(DAUNativeOverAdapter adapter) {
        // Mode one restarts its count at every shown ad, so the next ad needs M new counts.
        if(isControlModeOne(currentAdsControlMode)){
            DAUAdzManager.getInstance().setAudioAdsRecordShowInt(0);    // 重置已展示广告
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        reportNativeOverBack();
        adsListener.onShowAd();
    }

    @Override
    public void onClickAd(DAUNativeOverAdapter adapter) {
        adsListener.onClickAd();
    }

    @Override
    public void onCloseAd(DAUNativeOverAdapter adapter) {
        adsListener.onCloseAd();
        super.onAdClosed(adapter);
        // Mode two chains attempts: with M = 180, the next attempt runs 180 s after this close,
        // provided none is pending and the scene allows it.
        if (!isControlModeOne(currentAdsControlMode) && !isPostRunnable && !isGameHome()) {
            postShowNativeOverAdsRunnable(getAudioAdsParameterM() * 1000L);
        }
        // 关闭后重新请求广告
        requestAdapters();
    }

    @Override
    public void onReceiveAdFailed(DAUNativeOverAdapter adapter, String error) {
        super.onAdFailedToLoad(adapter, error);
    }

    @Override
    public void onReceiveAdSuccess(DAUNativeOverAdapter adapter) {
        super.onAdLoaded(adapter);
        adsListener.onReceiveAdSuccess();
    }

    @Override
    public void onBidPrice(DAUNativeOverAdapter adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> ctor, DAUAdPlatDistribConfig pm){
        DAUNativeOverAdapter adapter = null;
        try {
            // Adapters need this four-argument constructor; any reflection failure is logged
            // and null is returned.
            adapter =  (DAUNativeOverAdapter) ctor.getConstructor(Context.class,
                    DAUNativeOverConfig.class, DAUAdPlatDistribConfig.class, DAUNativeOverAdsCoreListener.class)
                    .newInstance(context, config, pm, this);
        }catch (Exception e){
            Log.e(logTag2, "newDAUAdsdapter failed for " + ctor, e);
        }
        return adapter;
    }

    @Override
    public void close() {
        super.close();
    }


    /**
     * 此播放方式不支持，关闭不能中断轮询播放
     *
     */
    @Override
    public void pause() {
    }

    /**
     * 此播放方式不支持，resume 不能触发轮询播放
     *
     */
    @Override
    public void resume() {
    }


    private void reportNativeOverBack() {
        // Nothing is reported while config is null.
        if (config == null) {
            return;
        }
        super.reportPlatformBack();
    }

    private void reportNativeOverRequest() {
        super.reportPlatformRequest();
    }

}
