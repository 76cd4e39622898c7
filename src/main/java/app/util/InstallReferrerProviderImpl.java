package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.common.common.utils.Logger;
import com.common.newstatistic.StatisticsAgent;
import com.common.route.installreferrer.InstallReferrerProvider;

import java.util.HashMap;

/**
 * The install referrer that Google Play keeps for this install (the install-referrer library): read
 * at each start, handed to the statistics (its install_reference event, recorded once) and kept for
 * its utm_source, which names a self-promotion ad's campaign.
 */
public class InstallReferrerProviderImpl implements InstallReferrerProvider {

    private static final String TAG = "COM-InstallReferrer";

    private volatile String utmSource = "";

    @Override
    public void initInstallReferrer() {
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(UserAppHelper.getApplication()).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        String referrer = client.getInstallReferrer().getInstallReferrer();
                        if (!TextUtils.isEmpty(referrer)) {
                            String source = Uri.parse("?" + referrer).getQueryParameter("utm_source");
                            utmSource = source == null ? "" : source;
                            StatisticsAgent.getInstance().recordEvent(referrer);
                        }
                    } catch (RemoteException | RuntimeException e) {
                        Logger.LogE(TAG, "install referrer: " + e);
                    }
                } else {
                    Logger.LogD(TAG, "install referrer unavailable, code " + responseCode);
                }
                client.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    @Override
    public String getAdsUtmSource() {
        return utmSource;
    }

    /**
     * A self-promotion ad's store jump (order_status 1: the click), reported to the statistics with
     * its attribution fields.
     */
    @Override
    public void onEvent(Context context, int order_status, HashMap<String, Object> map) {
        HashMap<String, Object> params = new HashMap<>(map);
        params.put("order_status", order_status);
        EventReporter.reportEvent("install_referrer", params);
    }
}
