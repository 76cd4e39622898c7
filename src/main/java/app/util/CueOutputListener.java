/*
 * A text-output listener that passes cue updates on. A CueGroup goes to DownloadHelper.lad, and a
 * cue list goes to CueDispatcher.dispatchCues together with this listener.
 */
package app.util;

import io.bidmachine.media3.common.text.Cue;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.exoplayer.offline.DownloadHelper;
import io.bidmachine.media3.exoplayer.text.TextOutput;

import java.util.List;

public final class CueOutputListener implements TextOutput {
    @Override
    public final void onCues(CueGroup cueGroup) {
        DownloadHelper.lad(cueGroup);
    }

    @Override // io.bidmachine.media3.exoplayer.text.TextOutput
    public void onCues(List<Cue> list) {
        CueDispatcher.dispatchCues(this, list);
    }
}
