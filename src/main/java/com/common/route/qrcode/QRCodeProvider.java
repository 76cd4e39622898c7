/*
 * Declares QR code generation either to a path, with size, margin, background path, an options
 * string and an optional logo, or directly to a Bitmap with optional colors and logo.
 */
package com.common.route.qrcode;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import app.util.IProvider;

/**
 * 生成二维码，返回二维码 Path/生成二维码的Bitmap
 */
public interface QRCodeProvider extends IProvider {

    String TAG = "COM-QRCodeProvider";

    String getPathQRCode(String content, int width, int height, String backgroundPath, String options, @Nullable Bitmap logoBitmap);

    String getPathQRCode(String content, int width, int margin);

    Bitmap Create2DCode(String content, int x);

    Bitmap Create2DCode(String text, int x, String foreColor, String backColor, @Nullable Bitmap logoBitmap);
}
