/*
 * Media-player completion listener that logs the event and reports it through
 * CreativeInfoManager.onVideoCompleted. It then passes the player to L8.a together with the owner
 * it was built with. On each completion the logging and the report run before the owner's
 * handling.
 */
package app.util;

import android.media.MediaPlayer;

import com.inmobi.media.L8;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final L8 owner;

    public VideoCompletionListener(L8 owner) {
        this.owner = owner;
    }

    /**
     * Reachable on its own, without the logging and the onVideoCompleted report that onCompletion
     * adds first.
     */
    public void handleCompletion(MediaPlayer paramMediaPlayer) {
        L8.a(this.owner, paramMediaPlayer);
    }

    @Override
    public final void onCompletion(MediaPlayer paramMediaPlayer) {
        Logger.d("AppLovin|SafeDK: Execution> Lc/w/k/p62;->onCompletion(Landroid/media/MediaPlayer;)V");
        CreativeInfoManager.onVideoCompleted("com.applovin",paramMediaPlayer,"media-player");
        handleCompletion(paramMediaPlayer);
    }
}
