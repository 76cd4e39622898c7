package com.common.route.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.common.common.utils.Logger;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.util.UserAppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * QR codes drawn with zxing: a bitmap of the asked size (dark modules on a light ground, a logo in
 * the middle when one is given), or the path of that image saved as a PNG in the app's cache.
 */
public class QRCodeProviderImpl implements QRCodeProvider {

    /**
     * The code, with the logo, in the middle of the background image (white without one); no caller
     * passes options, and none are read.
     */
    @Override
    public String getPathQRCode(String content, int width, int height, String backgroundPath, String options, @Nullable Bitmap logoBitmap) {
        Bitmap code = Create2DCode(content, Math.min(width, height), "#000000", "#ffffff", logoBitmap);
        if (code == null) {
            return "";
        }
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        Bitmap background = TextUtils.isEmpty(backgroundPath) ? null : BitmapFactory.decodeFile(backgroundPath);
        if (background != null) {
            canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
        }
        canvas.drawBitmap(code, (width - code.getWidth()) / 2f, (height - code.getHeight()) / 2f, null);
        return save(content, image);
    }

    /**
     * The bridge passes its padding (or 0) as the third argument: it is the quiet zone around the
     * code, in modules, and the image is width by width.
     */
    @Override
    public String getPathQRCode(String content, int width, int margin) {
        Bitmap code = draw(content, width, margin, Color.BLACK, Color.WHITE);
        return code == null ? "" : save(content, code);
    }

    @Override
    public Bitmap Create2DCode(String content, int x) {
        return draw(content, x, 0, Color.BLACK, Color.WHITE);
    }

    @Override
    public Bitmap Create2DCode(String text, int x, String foreColor, String backColor, @Nullable Bitmap logoBitmap) {
        Bitmap code = draw(text, x, 0, Color.parseColor(foreColor), Color.parseColor(backColor));
        if (code != null && logoBitmap != null) {
            int side = x / 5;
            int start = (x - side) / 2;
            new Canvas(code).drawBitmap(logoBitmap, null, new Rect(start, start, start + side, start + side), null);
        }
        return code;
    }

    private static Bitmap draw(String content, int size, int margin, int fore, int back) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, Math.max(margin, 0));
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            Logger.LogD(TAG, "QR code not made: " + e);
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? fore : back;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    private static String save(String content, Bitmap image) {
        File dir = new File(UserAppHelper.getApplication().getCacheDir(), "qrcode");
        File file = new File(dir, "qr_" + Integer.toHexString((content + image.getWidth() + "x" + image.getHeight()).hashCode()) + ".png");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.LogD(TAG, "QR code not saved: " + e);
            return "";
        }
        return file.getAbsolutePath();
    }
}
