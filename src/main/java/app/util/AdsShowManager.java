/*
 * Sits between the game's three ad listeners and DAUAdzManager, where interstitial and video slots
 * can share a cache pool, so an ad requested under one adz code may be shown under another. showAd
 * takes the code the game expects and asks DAUAdzManager for the code to show; after a switch it
 * stores the expected code in shareAdzCode. This instance is the listener: show-side events map
 * the real code back through getExpectAdzCode until onCloseAd clears it. Load results go to every
 * code in the shared pool. A reward countdown runs during video play and pauses while the app is
 * in the background.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsSpRecordUtil;
import com.jh.utils.AppUtil;
import com.jh.utils.DAULogger;

import java.util.HashSet;
import java.util.Iterator;

public class AdsShowManager implements DAUInterstitialVideoListener
{
    private DAUInterstitialVideoListener interstitialListener;
    private DAUInterstitialVideoListener videoListener;
    private DAUInterstitialVideoListener customVideoListener;
    private static volatile AdsShowManager instance;
    private final String TAG = "DAUShowAdsManager ";
    /**
     * Empty means no switch is active; otherwise it holds the expected code from the last
     * successful show that ran under a different code.
     */
    private String shareAdzCode = "";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True from video show until the countdown fires or is stopped; stays true while paused so
     * resume can repost the task.
     */
    private boolean videoPlayTiming = false;
    /**
     * Milliseconds still to wait; reduced on each pause by the time since videoPlayStartTime.
     */
    private long videoPlayTimeLeft;
    private long videoPlayStartTime;
    /**
     * Runs on the main looper when the countdown ends and clears videoPlayTiming, so a later
     * onVideoRewarded for the same play does not record the reward a second time.
     */
    private Runnable videoPlayTimerTask = new Runnable() {
        @Override
        public void run() {
            videoPlayTiming = false;
            videoPlayTimeLeft = 0L;

            AdsSpRecordUtil.recordVideoAdReward();

            DAULogger.LogDByDebug("ShowAds " + " VideoPlayTimerTask CountDown Over");
        }
    };
    /**
     * Hooks into ActivityLifecycleTracker so the countdown counts only time spent in the
     * foreground; the tracker is created here with the application context if it does not exist
     * yet.
     */
    private AdsShowManager() {
        ActivityLifecycleTracker.getInstance(UserAppHelper.getApplication()).addLifecycleListener(new AppLifecycleObserver() {
            @Override
            public void onAppEnterForeground() {
                resumeVideoPlayTimer();
            }

            @Override
            public void onAppEnterBackground() {
                pauseVideoPlayTimer();
            }
        });
    }
    /**
     * Double-checked locking; the field is volatile, so a thread that sees it non-null also sees a
     * fully built instance.
     */
    public static AdsShowManager getInstance() {
        if (instance == null) {
            synchronized (AdsShowManager.class) {
                if (instance == null) {
                    instance = new AdsShowManager();
                }
            }
        }
        return instance;
    }

    public void setCustomVideoListener(DAUInterstitialVideoListener customVideoListener) {
        this.customVideoListener = customVideoListener;
    }
    public void setVideoListener(DAUInterstitialVideoListener videoListener) {
        this.videoListener = videoListener;
    }
    public void setInterstitialListener(DAUInterstitialVideoListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    /**
     * 根据adzcode判断当前要请求的广告是插屏还是视频
     * */
    private DAUInterstitialVideoListener getListenerForAdzCode(String adzCode) {
        // INTERSTITAL, INTERSTITAL4 and INTERSTITAL5 share the interstitial listener; codes not
        // listed here, including INTERSTITAL8 and VIDEO8, get null, so their events reach no game
        // listener.
        if(TextUtils.isEmpty(adzCode))
        {
            return null;
        }
        switch (adzCode)
        {
            case "INTERSTITAL":
            case "INTERSTITAL5":
            case "INTERSTITAL4":
                return interstitialListener;
            case "VIDEO":
                return videoListener;
            case "VIDEO3":
                return customVideoListener;
            default:
                return null;
        }
    }
    /**
     * INTERSTITAL8 and VIDEO8 reuse the plain interstitial and video show calls; an unlisted code
     * is only logged, and the try-show listener is never called.
     */
    private void realShowAds(String adzCode, DAUInterstitialVideoListener.DAUTryShowListener dauTryShowListener)
    {
        log(" realShowAds show adzCode " + adzCode);
        switch (adzCode)
        {
            case "INTERSTITAL":
            case "INTERSTITAL8":
                DAUAdzManager.getInstance().showInterstitial(dauTryShowListener);
                break;
            case "INTERSTITAL4":
                DAUAdzManager.getInstance().showInterstitial4(dauTryShowListener);
                break;
            case "INTERSTITAL5":

                DAUAdzManager.getInstance().showGamePlayInterstitial(dauTryShowListener);
                break;
            case "VIDEO":
            case "VIDEO8":
                DAUAdzManager.getInstance().showVideo(dauTryShowListener);
                break;
            case "VIDEO3":
                DAUAdzManager.getInstance().showCustomVideo(dauTryShowListener);
                break;
            default:
                log(" realShowAds no adzCode " + adzCode);
                break;
        }
    }

    /*
       * 获取真实的期待播放的adzCode
       * */
    public String getExpectAdzCode(String adzCode)
    {
        // With no active switch, every code maps to itself. Otherwise any code containing
        // INTERSTITAL or VIDEO, except the 8 codes, maps to shareAdzCode: with shareAdzCode VIDEO,
        // INTERSTITAL5 yields VIDEO while VIDEO8 yields VIDEO8.
        boolean b = TextUtils.isEmpty(shareAdzCode);
        if(b)
        {
            return adzCode;
        }

        if(!TextUtils.isEmpty(adzCode) && (adzCode.contains("INTERSTITAL") || adzCode.contains("VIDEO"))
                && !adzCode.contains("INTERSTITAL8") && !adzCode.contains("VIDEO8"))
        {
            return shareAdzCode;
        }

        return adzCode;
    }

    /*
    * 真实请求的广告，视频转插屏不会上报新的价格，但是展示此广告的时候需要告诉展示的状态为期待展示的广告，判断是否为视频转插屏
    * */
    public boolean isVideoToInterstitialSwitch(String realAdzCode, String expectShowAdzCode)
    {
        // True only for a video-family real code standing in for an interstitial-family expected
        // code, with both non-empty, different and neither an 8 code: VIDEO for INTERSTITAL5 is
        // true, VIDEO8 for INTERSTITAL is false.
        return !TextUtils.isEmpty(realAdzCode)&&!TextUtils.isEmpty(expectShowAdzCode)
                && !TextUtils.equals(realAdzCode, expectShowAdzCode)
                && !realAdzCode.contains("INTERSTITAL8") && !expectShowAdzCode.contains("INTERSTITAL8")
                && !realAdzCode.contains("VIDEO8") && !expectShowAdzCode.contains("VIDEO8")
                && realAdzCode.contains("VIDEO") && expectShowAdzCode.contains("INTERSTITAL");
    }



    /*
     * 真实请求的广告，插屏转视频不会上报新的价格，但是展示此广告的时候需要告诉展示的状态为期待展示的广告，判断是否为插屏转视频
     * */
    public boolean isInterstitialExpectedAsVideo(String realAdzCode) {
        // Computes the expected code from the current shareAdzCode, so the result depends on the
        // switch stored by the last showAd.
        String expectAdzCode = getExpectAdzCode(realAdzCode);
        return isInterstitialToVideoSwitch(realAdzCode, expectAdzCode);
    }

    /*
     * 真实请求的广告，视频转插屏不会上报新的价格，但是展示此广告的时候需要告诉展示的状态为期待展示的广告，判断是否为视频转插屏
     * */
    public boolean isVideoExpectedAsInterstitial(String realAdzCode) {
        String expectAdzCode = getExpectAdzCode(realAdzCode);
        return isVideoToInterstitialSwitch(realAdzCode, expectAdzCode);
    }

    /*
    * 真实请求的广告，插屏转视频不会上报新的价格，但是展示此广告的时候需要告诉展示的状态为期待展示的广告
    * */
    public boolean isInterstitialToVideoSwitch(String realAdzCode, String expectShowAdzCode)
    {
        // Mirror of isVideoToInterstitialSwitch: true for an interstitial-family real code
        // standing in for a video-family expected code, for example INTERSTITAL shown for VIDEO.
        return !TextUtils.isEmpty(realAdzCode)&& !TextUtils.isEmpty(expectShowAdzCode)
                && !TextUtils.equals(realAdzCode, expectShowAdzCode)
                && !realAdzCode.contains("INTERSTITAL8") && !expectShowAdzCode.contains("INTERSTITAL8")
                && !realAdzCode.contains("VIDEO8") && !expectShowAdzCode.contains("VIDEO8")
                && realAdzCode.contains("INTERSTITAL") && expectShowAdzCode.contains("VIDEO");
    }

    public DAUInterstitialVideoListener asListener() {
        return this;
    }

    /**
     * The pending task is removed only while timing, but the flag and the remaining time are reset
     * in every case.
     */
    private void stopVideoPlayTimerTask()
    {
        if(videoPlayTiming&&mainHandler!=null)
        {
            mainHandler.removeCallbacks(videoPlayTimerTask);
            DAULogger.LogDByDebug("ShowAds " + " stopVideoPlayTimerTask");
        }

        videoPlayTiming = false;
        videoPlayTimeLeft = 0L;
    }

    /**
     * Stores the remaining time before removing the task and leaves videoPlayTiming true, so
     * resumeVideoPlayTimer knows a countdown is pending.
     */
    private void pauseVideoPlayTimer()
    {
        if(videoPlayTiming&&mainHandler!=null)
        {
            updateVideoPlayTimeLeft();
            mainHandler.removeCallbacks(videoPlayTimerTask);
            DAULogger.LogDByDebug("ShowAds "+ " pauseVideoPlayTimer");
        }
    }

    private void updateVideoPlayTimeLeft()
    {
        long currentTime = SystemClock.elapsedRealtime();
        // Example: 45,000 ms left and a pause 12,000 ms after the last start or resume leaves
        // 33,000 ms; any overshoot is clamped to 0.
        long elapsedTime = currentTime - videoPlayStartTime;

        videoPlayTimeLeft -= elapsedTime;
        if (videoPlayTimeLeft < 0) {
            videoPlayTimeLeft = 0;
        }
    }

    private void resumeVideoPlayTimer()
    {
        // Nothing is reposted if the pause left 0 ms. The start time is reset so the next pause
        // subtracts only the time since this resume.
        if(videoPlayTiming&&videoPlayTimeLeft>0&&mainHandler!=null)
        {
            videoPlayStartTime = SystemClock.elapsedRealtime();
            mainHandler.postDelayed(videoPlayTimerTask, videoPlayTimeLeft);
            DAULogger.LogDByDebug("ShowAds "+ " resumeVideoPlayTimer videoPlayTimeLeft " + videoPlayTimeLeft);
        }
    }

    private void startVideoPlayTimerTask()
    {
        if(mainHandler != null)
        {
            // The online parameter is in seconds, defaults to 45, and falls back to 45 when not
            // positive: 30 gives a 30,000 ms countdown.
            long reward_time = ConfigParser.toLong(AppUtil.getOnlineParamsFormLaunch("online_ad_game_reward"), 45L);
            videoPlayTimeLeft = (reward_time > 0L ? reward_time : 45L) * 1000L;
            videoPlayTiming = true;
            videoPlayStartTime = SystemClock.elapsedRealtime();

            DAULogger.LogDByDebug("ShowAds "+ " startVideoPlayTimerTask videoPlayTimeLeft " + videoPlayTimeLeft);
            mainHandler.postDelayed(videoPlayTimerTask, videoPlayTimeLeft);
        }

    }

    private void setShareAdzCode(String shareAdzCode) {
        this.shareAdzCode = shareAdzCode;
    }

    /*
    * 同尺寸不同的广告类型共用同一个缓存池
    * 外部传进来的都是期望adzcode
    * */
    public void showAd(String adzCode)
    {
        // Cleared first so a switch left over from an earlier show does not translate this show's
        // failure callback.
        setShareAdzCode("");
        if(TextUtils.equals(adzCode, "INTERSTITAL"))
        {
            // While DAUAdzManager reports exploration for the plain code, the 8 code is shown with
            // no try-show listener, and the request report and price comparison are skipped.
            boolean intExploratory = DAUAdzManager.getInstance().isBeginIntExploratory();
            if(intExploratory)
            {
                String realShowAdzCode = "INTERSTITAL8";
                realShowAds(realShowAdzCode, null);
                return;
            }
        }
        else if(TextUtils.equals(adzCode, "VIDEO"))
        {
            boolean videoExploratory = DAUAdzManager.getInstance().isBeginVideoExploratory();
            if(videoExploratory)
            {
                String realShowAdzCode = "VIDEO8";
                realShowAds(realShowAdzCode, null);
                return;
            }
        }
        final String expectAdzCode = adzCode;
        DAUAdzManager.getInstance().reportGameAdsRequest(adzCode);
        // DAUAdzManager picks the code to show from the shared pool; it may differ from the
        // expected one.
        String realShowAdzCode = DAUAdzManager.getInstance().getShowComparePriceAdzCode(expectAdzCode);
        realShowAds(realShowAdzCode, new DAUInterstitialVideoListener.DAUTryShowListener() {
            @Override
            public void onTryShowFailed(String realShowAdzCode, String msg) {
                // shareAdzCode was cleared at the start of showAd, so onCloseAd maps the expected
                // code to itself and that slot's game listener receives the close.
                log(" onTryShowFailed realAdzCode " + realShowAdzCode + " errorReason " + msg + " expectShowAdzCode " + expectAdzCode);
                DAUAdzManager.getInstance().checkVideoButtonStatus();
                onCloseAd(expectAdzCode);
            }

            @Override
            public void onTryShowSuccess(String realAdzCode, double pricePayload) {
                log(" onTryShowSuccess realAdzCode " + realAdzCode + " expectShowAdzCode " + expectAdzCode + " price " + pricePayload);
                if(TextUtils.isEmpty(realAdzCode))
                {
                    setShareAdzCode("");
                    return;
                }

                // After a switch, the expected code is stored for later callbacks and its
                // exploratory price is updated with the shown ad's price, except when a video
                // stands in for an interstitial.
                boolean adzcodeSwitch = !TextUtils.equals(realAdzCode, expectAdzCode);
                setShareAdzCode(adzcodeSwitch ? expectAdzCode : "");
                /*
                * 视频转插屏无需探价，无需回传价格
                * */
                if (adzcodeSwitch && !isVideoToInterstitialSwitch(realAdzCode, expectAdzCode)) {
                    log(" 共用缓冲池 更新探价价格：price " + pricePayload + " realAdzCode " + realAdzCode + " expectShowAdzCode " + expectAdzCode);
                    DAUAdzManager.getInstance().upDateIntVideoExploratoryPrice(expectAdzCode, pricePayload);
                }
            }
        });
    }

    @Override
    public void onAdLoad(String realAdzCode) {
        // Load events are not translated through shareAdzCode; the real code's own listener hears
        // first.
        DAUInterstitialVideoListener interstitialVideoListener = getListenerForAdzCode(realAdzCode);
        if(interstitialVideoListener!=null)
        {
            interstitialVideoListener.onAdLoad(realAdzCode);
        }

        // Every other code in the pool that shares the real code's cache is told of the load too.
        // Example: real VIDEO with pool {VIDEO, INTERSTITAL, INTERSTITAL5} notifies the
        // interstitial listener for INTERSTITAL5, and for INTERSTITAL only when
        // currentSceneCanVideoAllToIn1(0.0) is true, so one listener can be called once per code
        // it covers.
        HashSet<String> hashSet = DAUAdzManager.getInstance().getIntVideoShareCachePools(realAdzCode);
        log(" onAdLoad realAdzCode " + realAdzCode + " hashSet " + hashSet);
        if(hashSet!=null)
        {
            Iterator<String> realAdzCodeIterator = hashSet.iterator();
            while (realAdzCodeIterator.hasNext())
            {
                String next = realAdzCodeIterator.next();
                if(TextUtils.isEmpty(next))
                {
                    continue;
                }
                if(!TextUtils.equals(next, realAdzCode))
                {
                    DAUInterstitialVideoListener otherInterstitialVideoListener = getListenerForAdzCode(next);
                    // Cross-type pairs with the exact plain codes are gated by the scene check;
                    // every other pool code is notified unconditionally.
                    if(TextUtils.equals(next, "INTERSTITAL") && realAdzCode.contains("VIDEO"))
                    {
                        boolean interstitialSwitch =  DAUAdzManager.getInstance().currentSceneCanVideoAllToIn1(0.0);
                        if(interstitialSwitch)
                        {
                            if(otherInterstitialVideoListener!=null)
                            {
                                otherInterstitialVideoListener.onAdLoad(next);
                            }
                        }

                        continue;
                    }
                    else if(TextUtils.equals(next, "VIDEO") && realAdzCode.contains("INTERSTITAL"))
                    {
                        boolean interstitialSwitch =  DAUAdzManager.getInstance().currentSceneCanVideoAllToIn1(0.0);
                        if(interstitialSwitch)
                        {
                            if(otherInterstitialVideoListener!=null)
                            {
                                otherInterstitialVideoListener.onAdLoad(next);
                            }
                        }

                        continue;
                    }

                    if(otherInterstitialVideoListener!=null)
                    {
                        otherInterstitialVideoListener.onAdLoad(next);
                    }
                }
            }
        }
    }

    /**
     * Fans failures out over the shared pool with the same rules and scene check as onAdLoad.
     */
    @Override
    public void onAdLoadFailed(String realAdzCode, String errorMsg) {
        DAUInterstitialVideoListener interstitialVideoListener = getListenerForAdzCode(realAdzCode);
        if(interstitialVideoListener!=null)
        {
            interstitialVideoListener.onAdLoadFailed(realAdzCode, errorMsg);
        }

        HashSet<String> hashSet = DAUAdzManager.getInstance().getIntVideoShareCachePools(realAdzCode);
        log(" onAdLoadFailed realAdzCode " + realAdzCode + " hashSet " + hashSet);
        if(hashSet!=null)
        {
            Iterator<String> realAdzCodeIterator = hashSet.iterator();
            while (realAdzCodeIterator.hasNext())
            {
                String next = realAdzCodeIterator.next();
                if(TextUtils.isEmpty(next))
                {
                    continue;
                }
                if(!TextUtils.equals(next, realAdzCode))
                {
                    DAUInterstitialVideoListener otherInterstitialVideoListener = getListenerForAdzCode(next);
                    if(TextUtils.equals(next, "INTERSTITAL") && realAdzCode.contains("VIDEO"))
                    {
                        boolean interstitialSwitch =  DAUAdzManager.getInstance().currentSceneCanVideoAllToIn1(0.0);
                        if(interstitialSwitch)
                        {
                            if(otherInterstitialVideoListener!=null)
                            {
                                otherInterstitialVideoListener.onAdLoadFailed(next, errorMsg);
                            }
                        }
                        continue;
                    }
                    else if(TextUtils.equals(next, "VIDEO") && realAdzCode.contains("INTERSTITAL"))
                    {
                        boolean interstitialSwitch =  DAUAdzManager.getInstance().currentSceneCanVideoAllToIn1(0.0);
                        if(interstitialSwitch)
                        {
                            if(otherInterstitialVideoListener!=null)
                            {
                                otherInterstitialVideoListener.onAdLoadFailed(next, errorMsg);
                            }
                        }
                        continue;
                    }

                    if(otherInterstitialVideoListener!=null)
                    {
                        otherInterstitialVideoListener.onAdLoadFailed(next, errorMsg);
                    }
                }
            }
        }
    }

    @Override
    public void onShowAd(String realAdzCode) {
        // Show-side events use the expected code, so an ad shown under a different code is
        // reported to the slot the game requested.
        String expectAdzCode = getExpectAdzCode(realAdzCode);
        if(!TextUtils.isEmpty(expectAdzCode) && expectAdzCode.contains("INTERSTITAL"))
        {
            DAUAdzManager.getInstance().reportGameAdsBack(expectAdzCode);
        }

        // An interstitial standing in for a video has no play time to count, so the reward is
        // recorded as soon as it shows.
        if(isInterstitialToVideoSwitch(realAdzCode, expectAdzCode ))
        {
            AdsSpRecordUtil.recordVideoAdReward();
        }

        // The countdown starts only when both codes are video codes, VIDEO8 included.
        if(bothContain(realAdzCode, expectAdzCode, "VIDEO"))
        {
            startVideoPlayTimerTask();
        }

        DAUInterstitialVideoListener interstitialVideoListener = getListenerForAdzCode(expectAdzCode);
        if(interstitialVideoListener!=null)
        {
            interstitialVideoListener.onShowAd(expectAdzCode);
        }
        log(" onShowAd adzCode " + realAdzCode + " expectAdzCode " + expectAdzCode);
    }

    @Override
    public void onCloseAd(String realAdzCode) {
        String expectAdzCode = getExpectAdzCode(realAdzCode);

        // An interstitial shown for a video request gets synthetic completion and reward
        // callbacks, translated to the video listener while shareAdzCode is still set.
        if(isInterstitialToVideoSwitch(realAdzCode, expectAdzCode))
        {
            onVideoCompleted(realAdzCode);
            onVideoRewarded(realAdzCode, "");

            AdsSpRecordUtil.recordVideoAdClose();
        }

        // Closing a video ends any pending countdown; if the countdown had not fired and no reward
        // callback came, nothing is recorded as rewarded.
        if(bothContain(realAdzCode, expectAdzCode, "VIDEO"))
        {
            AdsSpRecordUtil.recordVideoAdClose();
            stopVideoPlayTimerTask();
        }

        DAUInterstitialVideoListener interstitialVideoListener = getListenerForAdzCode(expectAdzCode);
        if(interstitialVideoListener!=null)
        {
            interstitialVideoListener.onCloseAd(expectAdzCode);
        }

        // When the codes differ, except for a video standing in for an interstitial, an extra
        // onAdCloseRequest for the expected code is made, always on the main thread.
        boolean b = !TextUtils.isEmpty(realAdzCode)&&!TextUtils.isEmpty(expectAdzCode)
                && !TextUtils.equals(realAdzCode, expectAdzCode);
        if(b && !isVideoToInterstitialSwitch(realAdzCode, expectAdzCode))
        {
            log(" 共用缓冲池，额外发起一次探价 realAdzCode " + realAdzCode + " expectAdzCode " + expectAdzCode);
            if(Looper.getMainLooper() == Looper.myLooper())
            {
                DAUAdzManager.getInstance().onAdCloseRequest(expectAdzCode);
            }
            else
            {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DAUAdzManager.getInstance().onAdCloseRequest(expectAdzCode);
                    }
                });
            }
        }
        // Cleared last because the translations above depend on it; clearing it earlier would send
        // the synthetic callbacks and the close to the listener for the real code.
        setShareAdzCode("");
        log(" onCloseAd realAdzCode " + realAdzCode + " expectAdzCode " + expectAdzCode);
    }

    @Override
    public void onClickAd(String realAdzCode) {
        // Forwarded to the expected slot's listener, as in onShowAd.
        String expectAdzCode = getExpectAdzCode(realAdzCode);
        DAUInterstitialVideoListener interstitialVideoListener = getListenerForAdzCode(expectAdzCode);
        if(interstitialVideoListener!=null)
        {
            interstitialVideoListener.onClickAd(expectAdzCode);
        }
        log(" onClickAd adzCode " + realAdzCode + " expectAdzCode " + expectAdzCode);
    }

    @Override
    public void onVideoCompleted(String realAdzCode) {
        String expectAdzCode = getExpectAdzCode(realAdzCode);
        DAUInterstitialVideoListener interstitialVideoListener = getListenerForAdzCode(expectAdzCode);
        if(interstitialVideoListener!=null)
        {
            interstitialVideoListener.onVideoCompleted(expectAdzCode);
        }
        log(" onVideoCompleted realAdzCode " + realAdzCode + " expectAdzCode " + expectAdzCode);
    }

    @Override
    public void onVideoRewarded(String realAdzCode, String reward) {
        String expectAdzCode = getExpectAdzCode(realAdzCode);
        DAUInterstitialVideoListener interstitialVideoListener = getListenerForAdzCode(expectAdzCode);
        if(interstitialVideoListener!=null)
        {
            interstitialVideoListener.onVideoRewarded(expectAdzCode, reward);
        }

        /*
        * 判断是否播完并领取奖励
        * */
        if(bothContain(realAdzCode, expectAdzCode, "VIDEO"))
        {
            // The reward is recorded here only while the countdown is pending; if the countdown
            // already fired, the task recorded it, so these two paths do not count one play twice.
            if(videoPlayTiming)
            {
                AdsSpRecordUtil.recordVideoAdReward();
            }
            stopVideoPlayTimerTask();
        }
        log(" onVideoRewarded realAdzCode " + realAdzCode + " expectAdzCode " + expectAdzCode);
    }

    //同时包含视频才能成立
    public boolean bothContain(String realAdzCode, String expectAdzCode, String type)
    {
        // Uses contains, so VIDEO8 and VIDEO3 count as VIDEO; empty or null codes give false.
        return !TextUtils.isEmpty(expectAdzCode) && !TextUtils.isEmpty(realAdzCode)
        && expectAdzCode.contains(type) && realAdzCode.contains(type);
    }
    private void log(String message) {
        DAULogger.LogDByDebug(TAG + message);
    }

}
