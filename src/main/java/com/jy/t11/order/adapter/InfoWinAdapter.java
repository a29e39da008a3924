/*
 * Supplies a custom AMap marker info window. getInfoWindow inflates the layout once and reuses
 * that one view for every marker, refilling it from the marker's title each time; getInfoContents
 * returns null because the whole window is supplied. A title of the form "state%location" fills
 * the state line and shows the detail row, while a title without % shows only the state. Taps on
 * the container are forwarded to clickCallback.
 */
package com.jy.t11.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.jy.t11.order.R;

public class InfoWinAdapter implements AMap.InfoWindowAdapter {

    public InfoWinAdapter(Context context) {
        this.context = context;
    }

    /**
     * This callback is optional, and while it is null, taps on the window are ignored.
     */
    public ClickCallback clickCallback;
    public Context context;
    /**
     * The view is inflated on the first getInfoWindow call and shared by all markers, so the view
     * fields below always point into this single view.
     */
    public View infoWindowView = null;
    public TextView locationView;

    public TextView stateView;
    public LinearLayout detailView;
    public View containerView;

    // 这个方法是获取信息窗口的具体样式。
    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindowView == null) {
            infoWindowView = LayoutInflater.from(context).inflate(R.layout.view_infowindow, null);
        }
        // Returning the view containing InfoWindow contents
        fillInfoWindow(marker, infoWindowView);
        return infoWindowView;

    }

    // 这个方法是监听获取信息窗口的指定信息。
    @Override
    public View getInfoContents(Marker marker) {
        return null;

    }

    /**
     * Looks up the child views and attaches a new click listener on every call, replacing the
     * previous listener on the same container.
     */
    public void fillInfoWindow(Marker marker, View view) {
        locationView = view.findViewById(R.id.location_info_tv);
        stateView = view.findViewById(R.id.tvState);
        detailView = view.findViewById(R.id.llDetail);

        containerView = view.findViewById(R.id.ll_container);
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
            }
        });
        if (!TextUtils.isEmpty(marker.getTitle())) {
            // A title like "A%B" splits into state A and location B. Any other split result, such
            // as "A%B%C" or "A%" (which yields one part), updates nothing, so the shared view
            // keeps the text from the previous marker.
            if (marker.getTitle().contains("%")) {
                String[] strings = marker.getTitle().split("%");
                if (strings.length == 2) {
                    stateView.setText(strings[0]);
                    detailView.setVisibility(View.VISIBLE);
                    locationView.setText(strings[1]);
                }
            } else {
                detailView.setVisibility(View.GONE);
                stateView.setText(marker.getTitle());
            }
        } else {
            // This branch is reached for a null or empty title, which is written to the location
            // view unchanged.
            locationView.setText(marker.getTitle());
        }
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface ClickCallback {
        void onClick();
    }
}
