/*
 * Handles share requests by forwarding them to a SystemShareHelper that is created on first use.
 * The overload with an int callback ignores that argument and passes on the rest, and init does
 * nothing.
 */
package app.util;

import com.common.route.share.ShareProvider;

public class ShareProviderImpl implements ShareProvider {
    private SystemShareHelper dispatcher;

    @Override
    public void init() {

    }

    @Override
    public void shareApp(int type, String url, String p1, String p2, String[] p3, int callback) {
        this.shareApp(type, url, p1, p2, p3);
    }

    @Override
    public void shareApp(int type, String url, String p1, String p2, String[] p3) {
        if (dispatcher == null) {
            dispatcher = new SystemShareHelper();
        }
        dispatcher.shareAppByType(type, url, p1, p2, p3);
    }

}
