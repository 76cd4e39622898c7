/*
 * Shows a video ad through a separate activity. doVideo creates a VideoPlayerController, starts
 * loading and turns its ready result into a request success or failure status. showView subscribes
 * this view to the app event bus, copies the player's values into a Bundle and starts VideoAct.
 * Click, complete and close events from the bus then become ad statuses or a close, until
 * removeVideo unsubscribes. showView reads the controller that doVideo creates, so doVideo must
 * run first.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.common.UserApp;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.self.api.act.VideoAct;
import com.self.api.base.BaseView;
import com.self.api.video.VideoSubscribeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoAdView extends BaseView {

  /**
   * Created in doVideo and read throughout showView; null before doVideo runs.
   */
  private VideoPlayerController videoPlayer;

  public VideoAdView(Context context, int iApiID, String positionType, String type,
      AdContent adData) {
    super(context, "video", iApiID, positionType, type, adData);
  }

  public void onAdPause() {
  }

  @Override
  protected void addRootView(RelativeLayout layout) {
    AppLogger.logDebug("video", "addRootView");
    // Fills the parent on a black background.
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    rootView.setBackgroundColor(Color.BLACK);
    // Consuming every touch keeps touches on the root view from reaching views behind it.
    rootView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;  // 视频资源区域不响应点击事件
      }
    });
    addView(rootView, lp);
  }

  @Override
  public void doVideo() {
    videoPlayer = new VideoPlayerController(ctx);
    videoPlayer.setAdData(data);
    videoPlayer.setListener(new VideoPlayerController.VideoReadyListener() {
      @Override
      public void onResult(Boolean isFinal) {
        // A true result becomes RequestSuccess and false becomes RequestFail.
        setAdStatus(isFinal ? AdStatus.RequestSuccess : AdStatus.RequestFail);
      }
    });
    videoPlayer.startLoading();
  }

  @Override
  protected RelativeLayout.LayoutParams getHtmlLayoutParams() {
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    lp.setMargins(0, 0, 0, 0);
    return lp;
  }

  /**
   * Delivered on the main thread, and only between the register call in showView and the
   * unregister call in removeVideo.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVideoSubscribe(VideoSubscribeEvent videoSubscribeEvent) {
    switch (videoSubscribeEvent) {
      case clickEvent:
        setAdStatus(AdStatus.ClickAPI, "");
        break;
      case completeEvent:
        setAdStatus(AdStatus.Complete);
        break;
      // A close event closes the view; other event kinds are ignored.
      case closeEvent:
        close();
        break;
      default:
        break;
    }
  }

  @Override
  public void removeVideo() {
    AppLogger.logDebug("video", "removeVideo");
    super.removeVideo();
    // Unregistering stops bus events from reaching this view after it is removed.
    AppEventBus.getInstance().unregister(this);
  }

  @Override
  public void showView() {
    // Registration happens before the activity starts, so events it posts find this view already
    // subscribed.
    AppEventBus.getInstance().register(this);
    Bundle bl = new Bundle();
    bl.putString("videoPath", videoPlayer.getFilePath());
    bl.putInt("videoDura", videoPlayer.getVideoDuration());
    bl.putSerializable("videoPgtMap", videoPlayer.getExtrasMap());
    bl.putSerializable("videoEvtMap", videoPlayer.getExtrasSerializable());
    bl.putString("cadStart", videoPlayer.getCachePath());
    bl.putString("cadEnd", videoPlayer.getCoverFileName());
    bl.putString("dpUrl", videoPlayer.getVideoRes());
    bl.putSerializable("dpUrlList", videoPlayer.getUrlList());
    bl.putInt("urlAtt", videoPlayer.getPlayTime());
    bl.putString("urlAtu", videoPlayer.getAtu());
    bl.putInt("clickPosType", videoPlayer.getClickPosType());
    bl.putSerializable("trackMap", videoPlayer.getAdParams());
    bl.putString("positionType", positionType);
    bl.putInt("apiId", mApiID);
    bl.putString("dlpkg", videoPlayer.getCoverUrl());
    bl.putInt("keep", videoPlayer.getVideoType());
    bl.putString("icon", videoPlayer.getIconFileName());
    bl.putString("title", videoPlayer.getAdMarkup());
    bl.putString("subtitle", videoPlayer.getSlotId());
    bl.putString("text", videoPlayer.getAdPosition());
    bl.putBoolean("isOffline", videoPlayer.isLocalVideo());
    bl.putString("videoMaterialId", videoPlayer.getAdSource());
    // The flag is sent as the string "1" or "0", not as a boolean.
    bl.putString("embeddedDownload", videoPlayer.isEnabled() ? "1" : "0");
    UserApp.startActivityForResult(ctx, VideoAct.class, false, bl);
    super.showView();
  }

  public void onAdResume() {
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Every touch is first passed to DetectTouchUtils with a fixed package-name string, then
    // dispatched normally.
    DetectTouchUtils.viewOnTouch("com.applovin", this, ev);
    return super.dispatchTouchEvent(ev);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int measuredWidth = 1;
    if (measuredWidth == 0) {
      setMeasuredDimension(0, 0);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
