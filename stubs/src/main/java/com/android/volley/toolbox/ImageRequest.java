// Stand-in (a small working replacement) for the Volley fork the project uses, written from the
// project's calls.
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.IOException;

/**
 * GET request whose answer is decoded into a Bitmap with the given config. A bitmap larger than
 * maxWidth x maxHeight (0 means no limit) is scaled down: FIT_XY fills that box, other scale types
 * keep the aspect ratio.
 */
public class ImageRequest extends Request<Bitmap> {

    private final Response.Listener<Bitmap> listener;

    private final int maxWidth;

    private final int maxHeight;

    private final ImageView.ScaleType scaleType;

    private final Bitmap.Config decodeConfig;

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                        ImageView.ScaleType scaleType, Bitmap.Config decodeConfig,
                        Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
        this.decodeConfig = decodeConfig;
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = decodeConfig;
        Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
        if (bitmap == null) {
            return Response.error(new ParseError(new IOException("image could not be decoded")));
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int targetWidth = maxWidth > 0 ? maxWidth : width;
        int targetHeight = maxHeight > 0 ? maxHeight : height;
        if (scaleType != ImageView.ScaleType.FIT_XY) {
            double ratio = Math.min((double) targetWidth / width, (double) targetHeight / height);
            targetWidth = Math.max(1, (int) (width * ratio));
            targetHeight = Math.max(1, (int) (height * ratio));
        }
        if (width > targetWidth || height > targetHeight) {
            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        }
        return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
