/*
 * Shows a store list grouped by city as one flat list of three row kinds: city header (type 1),
 * store row (type 2) and a closing footer (type 3). setLocationList inserts the headers and
 * footer, getViewType reads each bean's initStateListType, and getItemLayoutId maps that type to a
 * layout. Tapping a store row sends an exposure point, passes a MallEvent to StoreOptionManager
 * and then calls the optional listener.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:支持多布局
 */

public class HomeInitStateCityAdapter extends DiffItemCommonAdapter<LocationListBean> {
    public OnItemClickListener onItemClickListener;

    public HomeInitStateCityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Any type other than 1 and 3 falls back to the store row layout.
        switch (viewType) {
            case 1:
                return R.layout.layout_init_state_city_top_view;
            case 2:
                return R.layout.home_init_store_item_layout;
            case 3:
                return R.layout.layout_init_state_city_bottom_view;
            default:
                return R.layout.home_init_store_item_layout;
        }
    }

    @Override
    public int getViewType(int position) {
        // The type comes straight from the bean, so store beans must carry 2 to be filled in.
        // Other values get the store layout, but bindItem binds only types 1 and 2.
        return getItems().get(position).initStateListType;
    }

    @Override
    public void bindItem(ViewHolder holder, final LocationListBean item, int position) {
        int viewType = getViewType(position);
        switch (viewType) {
            case 1:
                holder.setText(R.id.tv_title, item.getCity());
                break;
            case 2:
                // item 为门店所在地信息
                holder.setText(R.id.item_name, item.getLocationName());
                holder.setText(R.id.item_addr, item.getAddress());
                // Opening hours are joined as "start-last", for example "08:00" and "22:00" give
                // "08:00-22:00".
                holder.setText(R.id.item_time, item.getStartTime() + "-" + item.getLastTime());
                GlideUtils.loadImage(item.getPicture(), (ImageView) holder.getView(R.id.item_img));
                holder.setOnClickListener(R.id.item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PointManager.getInstance().sendExpose("app_click_origin_go");
                        MallEvent event = new MallEvent(item);
                        StoreOptionManager.getInstance().onMallEvent(event);
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(item);
                        }
                    }
                });

                View topView = holder.getView(R.id.item_top);
                LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
                // A store row at the last adapter position gets an 86dp top spacer, and every
                // other store row gets 10dp.
                if (position == (getItemCount() - 1)) {
                    topParams.height = ScreenUtils.dp2px(context, 86);
                } else {
                    topParams.height = ScreenUtils.dp2px(context, 10);
                }
                // The modified params are written back so the new spacer height is applied.
                topView.setLayoutParams(topParams);
                break;
        }

    }

    /**
     * 增加顶部布局和底部布局后的集合数据更新
     */
    public void setLocationList(List<LocationListBean> locationListBeans) {
        // A header is inserted whenever a bean's city differs from the previous bean's, so input
        // should arrive sorted by city. For example, cities A, A, B, A give headers A, B, A: four
        // stores, three headers and one footer make eight rows.
        List<LocationListBean> list = new ArrayList<>();
        // Null or empty input yields an empty list with no footer.
        if (locationListBeans != null && !locationListBeans.isEmpty()) {
            String city = null;
            for (LocationListBean it : locationListBeans) {
                if (!TextUtils.equals(it.getCity(), city)) {
                    LocationListBean cityHeader = new LocationListBean();
                    cityHeader.initStateListType = 1;
                    city = it.getCity();
                    cityHeader.setCity(city);
                    list.add(cityHeader);
                }
                list.add(it);
            }
            LocationListBean footerBean = new LocationListBean();
            footerBean.initStateListType = 3;
            list.add(footerBean);
        }
        // Items are replaced without a notify, so the caller must refresh the list afterwards.
        setItemsWithoutNotify(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Called after a store row has been chosen (the MallEvent is already handled). */
    public interface OnItemClickListener {
        void onItemClick(LocationListBean item);
    }
}
