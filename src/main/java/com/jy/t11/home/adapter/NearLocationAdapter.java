/*
 * Lists nearby map POIs for the location picker and returns the tapped one to LocationActivity as
 * a VirtualStoreBean. The row at position 1 also carries a retry-location control. Its views are
 * kept in fields so the host can update them through the getters, and its click listener comes
 * from setOnLocationClickListener.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.VirtualStoreBean;
import com.jy.t11.home.LocationActivity;
import com.jy.t11.home.R;

public class NearLocationAdapter extends CommonAdapter<PoiItem> {

    /**
     * Must be set before position 1 is bound, since it is attached at bind time.
     */
    public View.OnClickListener locationClickListener;
    public ImageView retryLocationIcon;
    public TextView retryLocationText;

    public NearLocationAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }


    @Override
    public void bindData(ViewHolder holder, PoiItem data, int position) {
        // Only position 1 shows the retry control, and other rows hide it and drop its listener
        // because recycled views may still carry it.
        if (position == 1) {
            // These references are replaced on each bind of position 1 and stay null until that
            // row has been bound.
            retryLocationIcon = holder.getView(R.id.iv_retry_location);
            retryLocationText = holder.getView(R.id.retry_location);
            holder.setVisible(R.id.iv_retry_location, true);
            holder.setVisible(R.id.retry_location, true);
            holder.setOnClickListener(R.id.retry_location, locationClickListener);

            // A POI titled "......" means locating is still in progress, so the label reads 定位中;
            // any other title gives 重新定位.
            String title = !TextUtils.equals(data.getTitle(), "......") ? "重新定位" : "定位中";
            holder.setText(R.id.retry_location, title);
        } else {
            holder.setVisible(R.id.iv_retry_location, false);
            holder.setVisible(R.id.retry_location, false);
            holder.setOnClickListener(R.id.retry_location, null);
        }
        holder.setText(R.id.item_txt, data.getTitle());
        holder.setOnClickListener(R.id.item_txt, v -> returnLocationToHome(data, v));
    }

    public ImageView getRetryLocationIcon() {
        return retryLocationIcon;
    }


    public TextView getRetryLocationText() {
        return retryLocationText;
    }

    public void setOnLocationClickListener(View.OnClickListener locationClickListener) {
        this.locationClickListener = locationClickListener;
    }


    private void returnLocationToHome(PoiItem data, View v) {
        // The tap is ignored unless the context is a LocationActivity and the POI has coordinates.
        if (context instanceof LocationActivity && null != data && null != data.getLatLonPoint()) {
            VirtualStoreBean virtualStoreBean = new VirtualStoreBean(data.getLatLonPoint().getLatitude(),
                    data.getLatLonPoint().getLongitude(), data.getTitle(), data.getCityName(),
                    data.getDirection(), data.getProvinceName());

            ((LocationActivity) context).setResultToHome(virtualStoreBean);
        }

    }
}
