package com.self.api.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.self.api.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import app.util.AdConfig2;
import app.util.AdLogger;
import app.util.AdsInfoItem;
import app.util.IconBannerView;

/**
 * The grid cells of the house ads' icon view: each ad's icon (fetched through Volley under the
 * tag "iconView") above its title; a tap reports the click and opens the ad's link.
 */
public class IconsAdapter extends RecyclerView.Adapter<IconsAdapter.IconHolder> {
    private final Context ctx;
    private final AdConfig2 callback;
    private final VolleySingleton volleySingleton;
    private List<AdsInfoItem> iconItems = new ArrayList<>();
    private int cellWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int iconSize = ViewGroup.LayoutParams.WRAP_CONTENT;

    public IconsAdapter(Context ctx, AdConfig2 callback, VolleySingleton volleySingleton) {
        this.ctx = ctx;
        this.callback = callback;
        this.volleySingleton = volleySingleton;
    }

    /** Each cell takes an equal part of the view's width; the icon most of it. */
    public void setIconViewInfo(IconBannerView.LayoutConfig layout) {
        cellWidth = layout.width / layout.columns;
        iconSize = cellWidth * 3 / 5;
    }

    public void setIconItems(List<AdsInfoItem> items) {
        iconItems = items == null ? new ArrayList<AdsInfoItem>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return iconItems.size();
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(ctx);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, iconSize / 6, 0, iconSize / 6);
        cell.setLayoutParams(new RecyclerView.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(ctx);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView title = new TextView(ctx);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        cell.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new IconHolder(cell, icon, title);
    }

    @Override
    public void onBindViewHolder(final IconHolder holder, int position) {
        final AdsInfoItem item = iconItems.get(position);
        holder.title.setText(item.getTitle());
        holder.icon.setImageBitmap(null);
        if (!TextUtils.isEmpty(item.getUrl())) {
            ImageRequest request = new ImageRequest(item.getUrl(), new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    // the cell may show another item by now
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && iconItems.get(holder.getAdapterPosition()) == item) {
                        holder.icon.setImageBitmap(bitmap);
                    }
                }
            }, iconSize, iconSize, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    AdLogger.logError("icon", "icon not loaded: " + error.getMessage());
                }
            });
            request.setTag("iconView");
            volleySingleton.addToRequestQueue(request);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicked(v);
                BaseView.openClickUrl(ctx, item.getActionUrl(), "icon");
            }
        });
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        IconHolder(View itemView, ImageView icon, TextView title) {
            super(itemView);
            this.icon = icon;
            this.title = title;
        }
    }
}
