/*
 * Renders address suggestion rows from SimpleAdapter maps. When graying is on, it colors each row
 * by whether that row's Tip lies in the service area of the given city. setData supplies a
 * title-to-Tip map and the graying switch. getView first lets SimpleAdapter fill in the texts,
 * then uses the bound title to find the Tip.
 */
package com.jy.t11.core.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.jy.t11.core.R;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThinkAdapter extends SimpleAdapter {

    /**
     * Keyed by the row title as shown in tv_address_title, and set only through setData.
     */
    private Map<String, Tip> data;
    private Context mContext;
    private boolean needGrey;
    private String city;

    public ThinkAdapter(Context context, String city, List<Map<String, String>> mData, int resource,
                        String[] from, int[] to) {
        super(context, mData, resource, from, to);
        this.mContext = context;
        this.city = city;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        TextView tv_title = convertView.findViewById(R.id.tv_address_title);
        TextView tv_detail = convertView.findViewById(R.id.tv_address_detail);
        if (needGrey) {
            // A title with no Tip in the map counts as deliverable and keeps the normal colors.
            Tip tip = data.get(tv_title.getText());
            boolean isArrive = true;
            if (tip != null) {
                isArrive = StoreOptionManager.getInstance().isServiceAvailable(tip.getPoint().getLatitude(), tip.getPoint().getLongitude(),city);
            }
            if (isArrive) {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.color_222222));
                tv_detail.setTextColor(mContext.getResources().getColor(R.color.color_696969));
            } else {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.color_aaaaaa));
                tv_detail.setTextColor(mContext.getResources().getColor(R.color.color_aaaaaa));
            }
        } else {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            tv_detail.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        }
        return convertView;
    }

    /**
     * A null or empty map is replaced by an empty HashMap, so after this call getView never looks
     * up in null. It does not refresh the list, so the caller has to notify.
     */
    public void setData(Map<String, Tip> data, boolean needGrey) {
        this.needGrey = needGrey;
        if (!CollectionUtils.isNotEmptyMap(data)) {
            data = new HashMap<>();
        }
        this.data = data;
    }
}
