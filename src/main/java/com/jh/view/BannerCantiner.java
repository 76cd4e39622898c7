package com.jh.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Container of the banner views that records where it was last touched: the raw point
 * (getBanner_X/Y) and, for the click reports, the point relative to its size as "x,y" with three
 * decimals (lastClickPosition, e.g. "0.500,0.250").
 */
public class BannerCantiner extends RelativeLayout {

    public static String lastClickPosition = "";

    private float banner_X;
    private float banner_Y;

    public BannerCantiner(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            banner_X = ev.getX();
            banner_Y = ev.getY();
            if (getWidth() > 0 && getHeight() > 0) {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator('.');
                DecimalFormat format = new DecimalFormat("0.000", symbols);
                lastClickPosition = format.format(banner_X / getWidth()) + "," + format.format(banner_Y / getHeight());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public float getBanner_X() {
        return banner_X;
    }

    public float getBanner_Y() {
        return banner_Y;
    }
}
