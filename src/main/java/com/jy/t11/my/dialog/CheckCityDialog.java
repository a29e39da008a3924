/*
 * Bottom-sheet city picker: a RecyclerView lists cities under a fixed header row, and a side index
 * bar both jumps the list to a letter section and follows the list as it scrolls. initViews builds
 * the hot-city list from the store cities, creates the empty city list and sets up the views.
 * setCities must then be called to fill and sort the list and give the index bar its titles.
 * Picking a row dismisses the dialog and passes the row to the listener from setOnPickListener. A
 * click on the outer parent layout closes the dialog without a pick.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.widget.SideIndexBar;
import com.jy.t11.my.R;
import com.jy.t11.my.adapter.CityListAdapter;
import com.jy.t11.my.adapter.InnerListener;
import com.jy.t11.my.adapter.OnPickListener;
import com.jy.t11.my.bean.City;
import com.jy.t11.my.bean.HotCity;
import com.jy.t11.my.decoration.DividerItemDecoration;
import com.jy.t11.my.decoration.SectionItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CheckCityDialog extends BaseBottomDialog implements SideIndexBar.OnIndexTouchedChangedListener, InnerListener {

    /**
     * Receives the picked row; it may stay null, in which case a pick only closes the dialog.
     */
    private OnPickListener pickListener;

    private LinearLayoutManager layoutManager;
    private SideIndexBar sideIndexBar;
    private CityListAdapter adapter;

    /**
     * The section decoration and the adapter share this list by reference, and setCities fills it
     * in place. Its index 0 is the header row, so real cities start at index 1.
     */
    private List<City> cityList;
    /**
     * Stays null when the store has no cities; otherwise it holds one entry per non-empty store
     * city name.
     */
    private List<HotCity> hotCityList;

    public CheckCityDialog(@NonNull Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            // 调节背景变暗程度
            WindowManager.LayoutParams params = window.getAttributes();
            // dimAmount runs from 0 (no dimming) to 1 (fully black), so 0.4 gives a partial dim.
            params.dimAmount = 0.4f;
        }
    }

    public static CheckCityDialog newInstance(Context context) {
        return new CheckCityDialog(context);
    }

    private void onOutsideClick(View view) {
        dismiss();
    }

    @Override
    public void onIndexTouched(String index, int position) {
        // The adapter resolves the letter to its section and scrolls there; the position from the
        // bar is not used.
        adapter.scrollToSection(index);
    }

    @Override
    public void onSelected(int position, City city) {
        // The dialog is dismissed first, then the listener gets the same position and city the
        // adapter reported.
        dismiss();
        if (pickListener != null) {
            pickListener.onPick(position, city);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cp_dialog_city_picker;
    }

    @Override
    public void initViews() {
        // initData must run first so that cityList exists before the decoration and adapter below
        // take a reference to it.
        initData();
        RecyclerView cityRecyclerView = findViewById(R.id.cp_city_recyclerview);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        cityRecyclerView.setLayoutManager(layoutManager);
        cityRecyclerView.setHasFixedSize(true);
        // The indices 0 and 1 fix the decoration order, so section headers come before dividers.
        cityRecyclerView.addItemDecoration(new SectionItemDecoration(context, cityList), 0);
        cityRecyclerView.addItemDecoration(new DividerItemDecoration(context), 1);
        cityRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int fPos = layoutManager.findFirstVisibleItemPosition();
                // Position 0 is the header row inserted by setCities, so the bar updates only
                // while a real city is on top. For example, when item 5 is the first visible row,
                // the pinyin of cityList.get(5) becomes the highlighted index.
                if (fPos > 0) {
                    City city = cityList.get(fPos);
                    sideIndexBar.setCheckValue(city.getPinyin());
                }
            }
        });

        // The adapter gets the same cityList object and hotCityList, which is null when the store
        // had no cities.
        adapter = new CityListAdapter(context, cityList, hotCityList);
        adapter.setListener(this);
        adapter.setLayoutManager(layoutManager);
        cityRecyclerView.setAdapter(adapter);


        TextView mOverlayTextView = findViewById(R.id.cp_overlay);
        sideIndexBar = findViewById(R.id.cp_side_index_bar);
        sideIndexBar.setHintView(mOverlayTextView);
        // Touches on the bar come back to this dialog through onIndexTouched.
        sideIndexBar.setTouchedListener(this);
        findViewById(R.id.ll_parent).setOnClickListener(v -> onOutsideClick(v));
    }

    /**
     * 配置数据
     */
    private void initData() {
        // A null or empty store list leaves hotCityList null, and blank names are skipped.
        List<String> storeCities = StoreOptionManager.getInstance().getStoreCities();
        if (CollectionUtils.isNotEmpty(storeCities)) {
            hotCityList = new ArrayList<>();
            for (String storeCity:storeCities) {
                if (TextUtils.isEmpty(storeCity)) {
                    continue;
                }
                hotCityList.add(new HotCity(storeCity, "", ""));
            }
        }
        cityList = new ArrayList<>();
    }

    public CheckCityDialog setOnPickListener(OnPickListener pickListener) {
        this.pickListener = pickListener;
        return this;
    }

    /**
     * 设置显示的数据
     */
    public CheckCityDialog setCities(List<String> cities) {
        // The list is cleared in place rather than replaced because the decoration and adapter
        // hold this same object. It needs initViews to have run, since adapter and sideIndexBar
        // are used below. A null or empty argument leaves only the header row.
        cityList.clear();
        if (CollectionUtils.isNotEmpty(cities)) {
            for (String cityItem:cities) {
                if (TextUtils.isEmpty(cityItem)) {
                    continue;
                }
                City city = new City(cityItem, "", "");
                cityList.add(city);
            }
            // Sorting uses City's own ordering, so equal pinyin values end up next to each other
            // before the titles are built.
            Collections.sort(cityList);
        }


        // A pinyin value is added whenever it differs from the one before it. For example, sorted
        // values B, B, S give the titles B and S.
        List<String> indexs = new ArrayList<>();
        String last = null;
        for (City city : cityList) {
            if (!TextUtils.equals(last, city.getPinyin())) {
                last = city.getPinyin();
                indexs.add(last);
            }
        }

        // The header is inserted after the titles are built, so it gets no index entry; it takes
        // position 0, which the scroll listener skips.
        cityList.add(0,new HotCity("热门城市", "未知", "0"));
        adapter.setCities(cityList);
        sideIndexBar.setTitles(indexs);
        return this;
    }
}
