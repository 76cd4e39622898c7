/*
 * Builds a JobInfo.TriggerContentUri from the given content URI and flags.
 */
package app.util;

import android.app.job.JobInfo;
import android.net.Uri;

public final class TriggerUriFactory {
    public static JobInfo.TriggerContentUri createTriggerUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }
}
