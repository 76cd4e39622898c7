/*
 * TextOutput that sends its CueGroup callback to DownloadHelper.taPBd. Its List callback goes to
 * TextOutputDefaults.bindOutput together with this listener, and no state is kept here.
 */
package app.util;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

public final class DownloadCueListener implements TextOutput {

    @Override
    public final void onCues(CueGroup cueGroup) {
        DownloadHelper.taPBd(cueGroup);
    }

    @Override
    public void onCues(List list) {
        TextOutputDefaults.bindOutput(this, list);
    }
}
