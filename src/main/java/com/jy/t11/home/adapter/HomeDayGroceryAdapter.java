/*
 * Feeds a `ListView` in which each row is a four-column grid of daily-grocery items. `setList`
 * cuts the flat list into consecutive pages of four, keyed 0, 1, 2 and so on, and `getView` binds
 * one page per row into that row's nested `RecyclerView`. The `isShowFrontView` flag is passed
 * through to each nested item adapter when it is created.
 */
package com.jy.t11.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDayGroceryAdapter extends BaseAdapter {

    /**
     * Page index maps to up to four items. Each value is a `subList` view backed by the list given
     * to `setList`, so that list must not be structurally changed afterwards.
     */
    private final Map<Integer, List<HomeBean.ResultDetailDtosBean>> map = new HashMap<>();
    public boolean isShowFrontView;

    public HomeDayGroceryAdapter(boolean isShowFrontView) {
        this.isShowFrontView = isShowFrontView;
    }

    @Override
    public int getCount() {
        return map.size();
    }

    @Override
    public List<HomeBean.ResultDetailDtosBean> getItem(int position) {
        // The int position is boxed to an `Integer` key, and a missing page returns null.
        return map.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_day_grocery_content_view, parent, false);
            holder = new ContentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }
        List<HomeBean.ResultDetailDtosBean> model = getItem(position);
        RecyclerView recyclerView = holder.recyclerView;
        // The grid adapter is created once per convertView, and its items are set for every bind.
        if (recyclerView.getAdapter() == null) {
            // A fresh adapter gets its items before being attached, so no notify is needed. The
            // reuse branch below must notify because it swaps data in a live adapter.
            MultiItemTypeAdapter<HomeBean.ResultDetailDtosBean> adapter = new HomeDayGroceryItemAdapter(parent.getContext(), R.layout.item_home_day_grocery_view, isShowFrontView);
            adapter.setItemsWithoutNotify(model);
            GridLayoutManager layoutManager = new GridLayoutManager(parent.getContext(), 4);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(adapter);
        } else {
            @SuppressWarnings("unchecked")
            MultiItemTypeAdapter<HomeBean.ResultDetailDtosBean> adapter = (MultiItemTypeAdapter<HomeBean.ResultDetailDtosBean>) recyclerView.getAdapter();
            adapter.setItemsWithoutNotify(model);
            adapter.notifyDataSetChanged();
        }
        return convertView;
    }

    /**
     * A null list is ignored and the previous pages stay. The adapter is not notified here. Page
     * count is the ceiling of count / 4: for 10 items, page = 10 / 4 + 1 = 3, giving [0,4), [4,8)
     * and [8,10). An empty list gives zero pages.
     */
    public void setList(List<HomeBean.ResultDetailDtosBean> list) {
        if (list == null) {
            return;
        }
        map.clear();
        int groupSize = 4;
        int count = list.size();
        int page;
        if (count % groupSize == 0) {
            page = count / groupSize;
        } else {
            page = count / groupSize + 1;
        }
        for (int i = 0; i < page; i++) {
            map.put(i, list.subList(i * groupSize, (Math.min(((i + 1) * groupSize), count))));
        }
    }

    /**
     * Cached on the row view's tag so recycled rows skip `findViewById`.
     */
    public static class ContentViewHolder {
        public final RecyclerView recyclerView;

        public ContentViewHolder(View itemView) {
            recyclerView = itemView.findViewById(R.id.gv_list);
        }
    }
}
