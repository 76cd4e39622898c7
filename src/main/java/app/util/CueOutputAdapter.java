/*
 * Forwards each CueGroup to DownloadHelper.taPBd; the List overload only defers to TextOutput's
 * default.
 */
package app.util;

import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.text.TextOutput;

import java.util.List;

/**
 * 字幕输出回调，将 CueGroup 交给 DownloadHelper 处理
 */
public final class CueOutputAdapter implements TextOutput {
    @Override
    public final void onCues(CueGroup cueGroup) {
        DownloadHelper.taPBd(cueGroup);
    }

    @Override
    public void onCues(List list) {
        // Leaves legacy List cues to the interface default.
        TextOutput.super.onCues(list);
    }
}
