/*
 * Shows a city picker list whose optional first row, with section "热门城市", holds a flow of hot-city
 * tags, while every other row is a single tappable city name. Rows are typed in getItemViewType,
 * inflated in onCreateViewHolder and filled in onBindViewHolder, and taps on either kind go to the
 * one InnerListener set through setListener. scrollToSection jumps to the first city whose section
 * shares the given name's first character, using the LinearLayoutManager passed to
 * setLayoutManager. Both setters must be called before taps or jumps have any effect.
 */
package com.jy.t11.my.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.flowlayout.TagAdapter;
import com.jy.t11.core.widget.flowlayout.TagFlowLayout;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.City;
import com.jy.t11.my.bean.HotCity;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.BaseViewHolder> {

    public List<City> cities;
    /**
     * Tag source for the hot row; the reference is fixed at construction, and every hot-row bind
     * wraps this same list.
     */
    public final List<HotCity> hotCities;
    public final Context context;
    public InnerListener listener;
    public LinearLayoutManager layoutManager;

    public CityListAdapter(Context context, List<City> cities, List<HotCity> hotCities) {
        this.cities = cities;
        this.context = context;
        this.hotCities = hotCities;
    }

    /**
     * Replaces the list reference rather than copying it and redraws every row, which also
     * re-evaluates whether position 0 is the hot row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setCities(List<City> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public void setListener(InnerListener listener) {
        this.listener = listener;
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        this.layoutManager = manager;
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    /**
     * Type 11 marks the hot row and can only occur at position 0; onCreateViewHolder checks for
     * the same 11, and every other position falls back to the default type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && TextUtils.equals("热门城市", cities.get(position).getSection())) {
            return 11;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        if (holder instanceof DefaultViewHolder) {

            // The position is read from the holder and captured by the click lambda, so the
            // listener receives the list index the city had at bind time.
            final int pos = holder.getAdapterPosition();
            final City city = cities.get(pos);

            if (city == null) {
                return;
            }

            DefaultViewHolder defaultHolder = (DefaultViewHolder) holder;
            defaultHolder.nameView.setText(city.getName());
            defaultHolder.nameView.setOnClickListener(v -> onCityClick(pos, city, v));
        }


        if (holder instanceof HotViewHolder) {

            final int pos = holder.getAdapterPosition();
            final City city = cities.get(pos);

            if (city == null) {
                return;
            }

            HotViewHolder hotHolder = (HotViewHolder) holder;
            // A fresh TagAdapter over hotCities is set on each bind. Its getView inflates one tag
            // per hot city, and a tag tap reports the tag's index within hotCities, not the list
            // position.
            hotHolder.tagLayout.setAdapter(new TagAdapter<HotCity>(hotCities) {
                @Override
                public View getView(FlowLayout parent, int position, HotCity city) {
                    View view = LayoutInflater.from(getContext(CityListAdapter.this))
                            .inflate(R.layout.cp_grid_item_layout, parent, false);

                    TextView textView = view.findViewById(R.id.cp_gird_item_name);
                    textView.setText(city.getName());
                    textView.setOnClickListener(v -> onTagClick(position, city, v));

                    return view;
                }
            });
        }
    }

    private void onCityClick(int pos, City city, View v) {
        if (listener != null) {
            listener.onSelected(pos, city);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 11) {
            View view = LayoutInflater.from(context).inflate(R.layout.cp_list_item_hot_layout, parent, false);
            return new HotViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.cp_list_item_default_layout, parent, false);
        return new DefaultViewHolder(view);
    }


    /**
     * Matches on first characters only: for "B", the first city whose section starts with "B" is
     * scrolled to the top with zero offset, and the loop stops. An empty list, an empty name or no
     * match leaves the list where it is; without a layout manager the match is found but nothing
     * scrolls.
     */
    public void scrollToSection(String sectionName) {
        if (cities == null || cities.isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(sectionName)) {
            return;
        }

        int size = cities.size();
        for (int i = 0; i < size; i++) {
            int result = TextUtils.equals(sectionName.substring(0, 1), cities.get(i).getSection().substring(0, 1))
                    ? 1
                    : -1;
            if (result == 1) {
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }
                break;
            }
        }
    }


    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class DefaultViewHolder extends BaseViewHolder {

        public TextView nameView;


        public DefaultViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.cp_list_item_name);
        }
    }

    public static class HotViewHolder extends BaseViewHolder {

        public TagFlowLayout tagLayout;

        public HotViewHolder(View itemView) {
            super(itemView);
            tagLayout = itemView.findViewById(R.id.cp_hot_list);
        }
    }

    /**
     * These static accessors let the anonymous TagAdapter reach the outer adapter's context and
     * listener.
     */
    public static Context getContext(CityListAdapter adapter) {
        return adapter.context;
    }

    public static InnerListener getListener(CityListAdapter adapter) {
        return adapter.listener;
    }

    private void onTagClick(int position, HotCity city, View v) {
        if (getListener(CityListAdapter.this) != null) {
            getListener(CityListAdapter.this).onSelected(position, city);
        }
    }
}
