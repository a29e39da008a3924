/*
 * Shows the stores of one city district as a list that can be narrowed by shop-type tabs.
 * initViews builds both RecyclerViews, their spacing rules and the store row binding. loadData
 * reads the "city_district" argument and asks the presenter for that district's shops.
 * onGetCityDistrictOfShopSuccess keeps the full shop list in storeList, puts an extra checked tab
 * carrying the total count in front of the type tabs, then shows every store; a later tab click
 * refilters storeList by label type. Notice scrollers collected while rows are bound are stopped
 * in onDestroy, and PageState swaps the list container among loading, content, empty and error
 * views.
 */
package com.jy.t11.home.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.utils.CenterLayoutManager;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CityDistrictOfShopBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.dailog.MapChoiceDialog;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.widget.AutoScrollText;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.flowlayout.TagAdapter;
import com.jy.t11.core.widget.flowlayout.TagFlowLayout;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.TypeTabsAdapter;
import com.jy.t11.home.bean.CityDistrictBean;
import com.jy.t11.home.bean.SomeCityBean;
import com.jy.t11.home.contract.StoreContract;
import com.jy.t11.home.presenter.StorePresenter;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class StoreListFragment extends BaseFragment<StorePresenter> implements StoreContract.View, TypeTabsAdapter.OnItemClickListener {
    public RecyclerView storeRecyclerView;
    public RecyclerView tabsRecyclerView;
    public ImageView shadowTopView;

    public CommonAdapter<StoreBean> storeAdapter;
    public TypeTabsAdapter typeTabsAdapter;
    public PageState pageState;
    /**
     * District key read from the arguments in loadData and passed unchanged to the presenter.
     */
    public String cityDistrict;
    /**
     * Each AutoScrollText bound with at least one notice is appended here so onDestroy can stop
     * it; entries are added on every bind and never removed.
     */
    public List<AutoScrollText> notifyTexts = new ArrayList<>();
    /**
     * Supplies the colour painted behind the tabs; it must be set through setBackColorListener
     * before loadData, otherwise updateTabsBackground only logs.
     */
    public BackColorListener backColorListener;
    public CenterLayoutManager tabsLayoutManager;
    /**
     * Unfiltered shops from the last district response; filterStoresByLabel always filters from
     * this list, not from what the adapter currently shows.
     */
    public List<StoreBean> storeList;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_store_list;
    }

    @Override
    public void initViews(View rootView) {
        shadowTopView = rootView.findViewById(R.id.view_shadow_top);

        tabsRecyclerView = rootView.findViewById(R.id.tabs_shop_type_list);
        typeTabsAdapter = new TypeTabsAdapter(getContext(), R.layout.item_shop_title_view);
        typeTabsAdapter.setOnItemClickListener(this);

        tabsLayoutManager = new CenterLayoutManager(getContext());
        tabsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        tabsRecyclerView.setLayoutManager(tabsLayoutManager);
        tabsRecyclerView.setAdapter(typeTabsAdapter);
        tabsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // With a 2dp unit, the first tab gets 12dp on the left, the others 10dp, and the
                // last one also gets 12dp on the right; a single tab takes only the first branch,
                // so it has no right inset.
                int space = ScreenUtils.dp2px(getApp(), 2);
                if (parent.getChildLayoutPosition(view) == 0) {
                    // the first tab gets a wider left inset
                    outRect.left = space * 6;
                } else {
                    outRect.left = space * 5;
                    // the last tab also gets a right inset
                    if (parent.getChildLayoutPosition(view) + 1 >= Objects.requireNonNull(parent.getAdapter()).getItemCount()) {
                        outRect.right = space * 6;
                    }
                }
            }
        });


        storeRecyclerView = rootView.findViewById(R.id.store_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        storeRecyclerView.setLayoutManager(linearLayoutManager);
        storeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every store row gets a 15dp gap below it.
                int itemSpacing = ScreenUtils.dp2px(getApp(), 15);

                outRect.bottom = itemSpacing;
                // the first store only gets a top gap when the tabs are hidden
                if (parent.getChildLayoutPosition(view) == 0) {
                    // The tabs are set to GONE when the response has no type list, and only then
                    // does the first row need its own 15dp top gap.
                    outRect.top = StoreListFragment.getTabsRecyclerView(StoreListFragment.this).getVisibility() == View.GONE ? itemSpacing : 0;
                }
            }
        });

        storeAdapter = new CommonAdapter<StoreBean>(context, R.layout.store_item_layout) {
            @Override
            public void bindData(ViewHolder holder, StoreBean data, int position) {
                // The holder is kept out of RecyclerView's reuse pool, so it is not rebound to
                // another store later.
                holder.setIsRecyclable(false);
                // The store_dis view is shown only for stores flagged as near.
                if (data.isNearShop()) {
                    holder.setVisible(R.id.store_dis, true);
                } else {
                    holder.setVisible(R.id.store_dis, false);
                }
                holder.setOnClickListener(R.id.iv_nav, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a map chooser with the store's address, then its dimension value,
                        // then its longitude.
                        MapChoiceDialog.showChooser(context, data.getShopAddress(), data.getShopDimension(), data.getShopLongitude());
                    }
                });
                holder.setText(R.id.store_name, data.getShopName());
                holder.setText(R.id.store_addr, data.getShopAddress());
                // Opening hours render as start and end joined by a dash, e.g. 09:00-21:00 when
                // the bean holds those two strings.
                holder.setText(R.id.store_time, data.getShopStarttime() + "-" + data.getShopLasttime());
                holder.setText(R.id.store_tel, "\u8425\u4e1a\u7535\u8bdd\uff1a" + data.getShopTel());
                holder.setText(R.id.store_distance, LocationUtils.formatDistance(data.mShopDistance));
                GlideUtils.loadImage(data.getShopPic(), (ImageView) holder.getView(R.id.store_img));
                holder.setOnClickListener(R.id.store_lay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row routes to the store detail page with the whole StoreBean
                        // attached under the storeInfo key.
                        Postcard postcard = ARouter.getInstance().build("/home/storeDetail");
                        postcard.withObject("storeInfo", data);
                        postcard.navigation();
                    }
                });
                TagFlowLayout flowLayout = holder.getView(R.id.fl_type);
                ArrayList<String> mShopTagList = data.mShopTagList;
                // A null or empty tag list hides the flow layout; otherwise a new TagAdapter
                // inflates one TextView per tag.
                if (mShopTagList == null || mShopTagList.isEmpty()) {
                    flowLayout.setVisibility(View.GONE);
                } else {
                    flowLayout.setVisibility(View.VISIBLE);
                    flowLayout.setAdapter(new TagAdapter<String>(data.mShopTagList) {
                        @Override
                        public View getView(FlowLayout parent, int position, String tag) {
                            TextView itemView = (TextView) inflater.inflate(R.layout.item_shop_type_tag_view, parent, false);
                            itemView.setText(tag);
                            return itemView;
                        }
                    });
                }

                // Collects up to three notices in order, skipping null or empty ones, so a store
                // with only notices 1 and 3 yields a two-item list.
                List<CharSequence> notifies = new ArrayList<>();
                if (!TextUtils.isEmpty(data.getNotice1())) {
                    notifies.add(data.getNotice1());
                }
                if (!TextUtils.isEmpty(data.getNotice2())) {
                    notifies.add(data.getNotice2());
                }
                if (!TextUtils.isEmpty(data.getNotice3())) {
                    notifies.add(data.getNotice3());
                }

                // The divider's top margin depends on what sits above it: with no notices it is 0
                // when tags are shown and 14dp when they are hidden; with notices it is 14dp.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.getView(R.id.view_line).getLayoutParams();
                if (notifies.size() == 0) {
                    if (flowLayout.getVisibility() != View.GONE) {
                        layoutParams.topMargin = 0;
                    } else {
                        layoutParams.topMargin = ScreenUtils.dp2px(context, 14);
                    }
                    holder.getView(R.id.view_line).setLayoutParams(layoutParams);
                    holder.setVisible(R.id.sd_notice_lay, false);
                } else {
                    layoutParams.topMargin = ScreenUtils.dp2px(context, 14);
                    holder.getView(R.id.view_line).setLayoutParams(layoutParams);
                    holder.setVisible(R.id.sd_notice_lay, true);
                    AutoScrollText autoScrollText = holder.getView(R.id.sd_notice_txt);
                    // Notices scroll in a red colour, each held for 5000ms with a 300ms animation
                    // between them.
                    autoScrollText.setTextStyle(14, 2, Color.parseColor("#CC2225"));
                    autoScrollText.setTextStillTime(5000);
                    autoScrollText.setAnimTime(300);
                    autoScrollText.setTextList(notifies);
                    notifyTexts.add(autoScrollText);
                }
            }
        };
        storeRecyclerView.setAdapter(storeAdapter);


        // Wraps the list container so the callbacks below can swap its loading, content, empty and
        // error states.
        pageState = PageStateLayout.wrap(rootView.findViewById(R.id.cl_list_container), R.id.cl_list_container);

        rootView.findViewById(R.id.tv_bottom_shop_petition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/home/ShopPetition").navigation();
            }
        });

        // Requires arguments to have been set on the fragment before its views are built.
        Bundle arguments = getArguments();
        boolean showNoTake = arguments.getBoolean("show_no_take");
        // show_no_take only chooses between INVISIBLE, which keeps the note's space, and GONE,
        // which removes it; the note is not made visible here.
        rootView.findViewById(R.id.tv_bottom_no_peisong).setVisibility(showNoTake ? View.INVISIBLE : View.GONE);

    }

    @Override
    public void loadData() {
        // The tab colour is applied first, before any data is requested.
        updateTabsBackground();
        cityDistrict = getArguments().getString("city_district");
        // With no district there is nothing to request, so the empty view is shown directly.
        if (TextUtils.isEmpty(cityDistrict)) {
            pageState.showEmptyView();
        } else {
            presenter.loadShopsByDistrict(cityDistrict);
        }
    }

    @Override
    public void onItemClick(int position, CityDistrictOfShopBean.ShopTypeTitleBean bean) {
        // A new RecyclerView.State is built for the scroll call, and the store list is refiltered
        // by the tapped tab's label type.
        tabsLayoutManager.smoothScrollToPosition(tabsRecyclerView, new RecyclerView.State(), position);
        filterStoresByLabel(bean.mLabelType);
    }

    public final void filterStoresByLabel(String labelType) {
        // With no data loaded at all, the empty view is shown without filtering.
        if (storeList == null || storeList.isEmpty()) {
            pageState.showEmptyView();
            return;
        }
        List<StoreBean> items = new ArrayList<>();
        // The "type_all_label_type" key keeps every store; any other key keeps stores whose
        // mShopLabelType matches exactly, so a null key matches only stores whose type is also
        // null.
        if (TextUtils.equals(labelType, "type_all_label_type")) {
            items.addAll(storeList);
        } else {
            for (StoreBean bean : storeList) {
                if (TextUtils.equals(bean.mShopLabelType, labelType)) {
                    items.add(bean);
                }
            }
        }

        // When the filter leaves nothing, the adapter keeps its previous items behind the empty
        // view.
        if (items.isEmpty()) {
            pageState.showEmptyView();
        } else {
            pageState.showContentView();
            storeAdapter.setItems(items);
        }
    }

    public void updateTabsBackground() {
        if (tabsRecyclerView != null && backColorListener != null) {
            tabsRecyclerView.setBackgroundColor(backColorListener.getBackColorBg());
            // The top shadow shows only on a white tab background; any other colour hides it while
            // keeping its space.
            if (backColorListener.getBackColorBg() == Color.WHITE) {
                shadowTopView.setVisibility(View.VISIBLE);
            } else {
                shadowTopView.setVisibility(View.INVISIBLE);
            }
        } else {
            LogUtils.logVerboseStub("mTypeTabsRecyclerView\u4e3anull");
        }
    }

    public void setBackColorListener(BackColorListener backColorListener) {
        this.backColorListener = backColorListener;
    }

    @Override
    public StorePresenter createPresenter() {
        return new StorePresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops every notice scroller collected during binding.
        for (AutoScrollText autoScrollText : notifyTexts) {
            autoScrollText.stopScroll();
        }
    }

    /**
     * Static accessor used by the store list decoration to read the tabs' visibility.
     */
    public static RecyclerView getTabsRecyclerView(StoreListFragment fragment) {
        return fragment.tabsRecyclerView;
    }

    /**
     * Returns the fragment's own list object, typed as a raw List.
     */
    public static List getNotifyTexts(StoreListFragment fragment) {
        return fragment.notifyTexts;
    }

    /**
     * These presenter callbacks are left empty; this screen reacts only to
     * onGetCityDistrictOfShopSuccess.
     */
    @Override
    public void onGetSomeCitySuccess(Map<String, SomeCityBean> data) {

    }

    @Override
    public void onGetStoreSuccess(List<StoreBean> data) {

    }

    @Override
    public void onGetCityDistrictSuccess(List<CityDistrictBean> data) {

    }

    @Override
    public void onCitySuccess(List<String> data) {

    }

    @Override
    public void showLoading(String msg) {
        pageState.showLoadingView();
    }

    /**
     * Left empty: the content, empty or error view replaces the loading view instead.
     */
    @Override
    public void hideLoading(String msg) {

    }

    @Override
    public void onFailure(ApiBean msg) {
        // Any failure replaces the list area with the error view.
        pageState.showErrorView();
    }

    @Override
    public void onGetCityDistrictOfShopSuccess(CityDistrictOfShopBean data) {
        if (data == null) {
            pageState.showEmptyView();
            return;
        }
        // Stored before the tabs are built so that filterStoresByLabel below can read it.
        storeList = data.mShopList;
        ArrayList<CityDistrictOfShopBean.ShopTypeTitleBean> typeList = data.mTypeList;
        if (typeList == null || typeList.isEmpty()) {
            tabsRecyclerView.setVisibility(View.GONE);
        } else {
            tabsRecyclerView.setVisibility(View.VISIBLE);
            // A checked tab is inserted at index 0 of the response's own type list, with the count
            // of all shops, e.g. "12" for 12 shops or "0" when mShopList is null.
            CityDistrictOfShopBean.ShopTypeTitleBean shop = new CityDistrictOfShopBean.ShopTypeTitleBean();
            shop.isCheckType = true;
            if (data.mShopList != null) {
                shop.mCount = String.valueOf(data.mShopList.size());
            } else {
                shop.mCount = String.valueOf(0);
            }
            typeList.add(0, shop);
            typeTabsAdapter.setItems(typeList);
        }
        // Each load starts on the full list, matching the checked first tab.
        filterStoresByLabel("type_all_label_type");
    }

    public interface BackColorListener {
        int getBackColorBg();
    }
}
