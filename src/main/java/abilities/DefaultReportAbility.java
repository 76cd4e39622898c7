package abilities;

import android.app.Application;
import android.content.Context;

import app.util.AppStateTracker;

import com.common.apm.option.OptionConfig;

/**
 * The ability set up on every Apm.init: keeps the config and starts the app state tracking whose
 * values go into every event.
 */
public class DefaultReportAbility extends ReportAbility {

    private static volatile DefaultReportAbility instance;

    public static DefaultReportAbility getInstance() {
        if (instance == null) {
            synchronized (DefaultReportAbility.class) {
                if (instance == null) {
                    instance = new DefaultReportAbility();
                }
            }
        }
        return instance;
    }

    public void init(OptionConfig config) {
        optionConfig = config;
        Context context = config.getContext();
        if (context instanceof Application) {
            AppStateTracker.getInstance().register((Application) context);
        }
    }
}
