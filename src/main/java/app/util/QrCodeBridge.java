/*
 * Routes QR code requests to the QRCodeProvider held by ProviderRegistry, looking it up again on
 * each call. When no provider is registered, createQrBitmap returns null and getQrCodePath returns
 * an empty string, so callers must handle both.
 */
package app.util;

import android.graphics.Bitmap;

import com.common.route.qrcode.QRCodeProvider;

public class QrCodeBridge {

    public static Bitmap createQrBitmap(String content, int size) {
        QRCodeProvider qrCodeProvider = ProviderRegistry.getInstance().getProvider(QRCodeProvider.class);
        if (qrCodeProvider != null) {
            return qrCodeProvider.Create2DCode(content, size);
        }
        return null;
    }

    public static String getQrCodePath(String content, int width, int margin) {
        QRCodeProvider qrCodeProvider = ProviderRegistry.getInstance().getProvider(QRCodeProvider.class);
        if (qrCodeProvider != null) {
            return qrCodeProvider.getPathQRCode(content, width, margin);
        }
        return "";
    }
}
