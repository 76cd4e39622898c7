package app.util;

import android.app.Activity;

import com.wedobest.dl.R;

/**
 * The age-rating line of the welcome screen, built from the age level the app is rated for;
 * empty when no level is known.
 */
public class AgeTipHelper {

    public static String getAgeTip(Activity activity) {
        int level = UnderAgeHelper.getLimitLevel();
        if (level <= 0) {
            return "";
        }
        return activity.getString(R.string.age_tip, level);
    }
}
