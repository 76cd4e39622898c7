/*
 * Casts any object to the platform WebView render-process client type, throwing ClassCastException
 * for other types.
 */
package app.util;

public final class WebViewRenderHelper {

    public static android.webkit.WebViewRenderProcessClient asWebViewRenderProcessClient(Object client) {
        return (android.webkit.WebViewRenderProcessClient) client;
    }
}
