/*
 * Shows the user's delivery addresses, or, when buyCartType is nonzero, lets the user pick one for
 * a purchase. initView builds a main list adapter wrapped in a header/footer adapter, plus a
 * footer view holding two more lists. initData asks the presenter for either the plain or the
 * store-aware address list; onAddrQuerySuccess and onStoreAddrQuerySuccess fill the adapters.
 * mAddressId and selectedAddress hold the selection, shared with every adapter through
 * addressCallBack, and finish posts selectedAddress as an AddressEvent. Adding or editing an
 * address uses request code 17; editing the selected address sets pendingSelectionCheck so the
 * next store list reload re-checks that selection.
 */
package com.jy.t11.my;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.AddressNormalAdapter;
import com.jy.t11.core.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.AddAddressSuccessBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.VirtualStoreBean;
import com.jy.t11.core.contract.AddressContract;
import com.jy.t11.core.enums.AddressEnum;
import com.jy.t11.core.event.AddressEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.my.presenter.AddressPresenter;
import com.mylhyl.pagestate.OnErrorNetClickListener;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址页
 */
@Route(path = RouterPath.my.ADDRESS_LIST_ACTIVITY)
public class AddressListActivity extends BaseActivity<AddressPresenter> implements AddressContract.View, View.OnClickListener {

    /**
     * 暂存当前页选中地址id
     */
    @Autowired
    public long mAddressId;
    /**
     * 应用场景来源,如果等于0，则用户只是看收货地址列表，非0时，则需要点击选择地址
     */
    @Autowired
    public int buyCartType;
    /**
     * Passed unchanged to queryStoreAddressList.
     */
    @Autowired
    public String toPayType;
    /**
     * normalAdapter shows the main list; skuAdapter shows notShopbeans and notInShopAdapter shows
     * the non-deliverable addresses, both inside notInShopFooterView; headerFooterAdapter wraps
     * normalAdapter and appends the footers.
     */
    public AddressNormalAdapter normalAdapter = null;
    public AddressNormalAdapter skuAdapter = null;
    public AddressNormalAdapter notInShopAdapter = null;
    public HeaderAndFooterWrapper headerFooterAdapter = null;

    /**
     * Footer视图
     */
    public View notInShopFooterView;

    /**
     * The next three views sit inside notInShopFooterView and are shown or hidden per result.
     */
    public LinearLayout notInShopLayout;
    public RecyclerView addressRecyclerView;
    public LinearLayout skuLayout;
    public PageState pageState;

    public Map<Integer, Boolean> checkedMap = new HashMap<>();

    /**
     * 当前选择的地址信息
     */
    public AddressBean selectedAddress;

    /**
     * 编辑了当前选中地址后返回，需要在地址列表刷新后重新校验选中地址
     */
    public boolean pendingSelectionCheck;

    /**
     * One instance is passed to all three adapters, so a pick in any list updates the same
     * mAddressId, which getSelectedId reports back to the adapters.
     */
    public final AddressNormalAdapter.AddressCallBack addressCallBack = new AddressNormalAdapter.AddressCallBack() {
        /**
         * 选中地址后返回上一页
         */
        @Override
        public void onSelectionChanged() {
            // finish, overridden below, also posts the AddressEvent carrying selectedAddress.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onDelete(AddressBean data) {
            // When the deletion succeeds, onAddrDelSuccess reloads the list.
            presenter.deleteAddress(data);
        }

        @Override
        public void onSelect(AddressBean data) {
            // Both the bean and the id are updated so getSelectedId matches the new pick before
            // the redraw.
            selectedAddress = data;
            mAddressId = selectedAddress.getId();
            headerFooterAdapter.notifyDataSetChanged();
        }

        @Override
        public long getSelectedId() {
            return mAddressId;
        }
    };

    /**
     * 更新当前选中地址和选中地址Id
     *
     * @param addressList     普通地址
     * @param notInShopbeans  可配送其他商品 地址
     */
    public final void updateSelectedAddress(List<AddressBean> addressList, List<AddressBean> notInShopbeans) {
        // The id is kept only when it still appears in addressList or notInShopbeans. Otherwise it
        // is reset to 0 and selectedAddress to null.
        if (mAddressId != 0) {
            // addressList is searched before notInShopbeans; notSaleAddressList is not searched.
            // Example: mAddressId 5 missing from both lists gives mAddressId 0 and selectedAddress
            // null.
            if (!CollectionUtils.isEmpty(addressList)) {
                for (AddressBean data : addressList) {
                    if (data.getId() == mAddressId) {
                        selectedAddress = data;
                        return;
                    }
                }
            }

            if (!CollectionUtils.isEmpty(notInShopbeans)) {
                for (AddressBean data : notInShopbeans) {
                    if (data.getId() == mAddressId) {
                        selectedAddress = data;
                        return;
                    }
                }
            }

            mAddressId = 0;
        }
        // Also reached when mAddressId was already 0.
        selectedAddress = null;
    }


    /**
     * 校验选择地址和价格权限变化
     * 场景如下：
     * 1、在购物车结算页编辑地址后返回当前页，当前选中地址会重新请求接口，如果价格未变，则在此页销毁当前页。否则重新请求地址接口不再选中当前地址。
     *
     * @param addressList 普通地址
     */
    public final void verifySelectedAddress(List<AddressBean> addressList) {
        // Runs only after onActivityResult flagged an edit of the selected address, and only
        // addressList is searched.
        if (mAddressId != 0 && pendingSelectionCheck) {
            if (!CollectionUtils.isEmpty(addressList)) {
                for (AddressBean data : addressList) {
                    if (data.getId() == mAddressId) {
                        // Cleared first so later reloads do not repeat the check.
                        pendingSelectionCheck = false;
                        //以下是对当前选中地址的校验，校验完直接把方法结束
                        if (data.getPriceAlikeFlag() != null && data.getPriceAlikeFlag() == 0) {
                            LogUtils.logVerboseStub("编辑地址后发现当前选中地址再配送范围，价格变化，不再勾选当前地址");
                            mAddressId = 0;
                            selectedAddress = null;

                            return;
                        }

                        // Builds the store from the address id, coordinates, title and detail
                        // joined by a tab, and city, district and province.
                        VirtualStoreBean store = new VirtualStoreBean(data.getId()
                                , data.getLatitude()
                                , data.getLongitude()
                                , data.getTitle() + "\t" + data.getDetailInfo()
                                , data.getCity(), data.getDistrict(), data.getProvince());
                        //重新保存当前门店
                        StoreOptionManager.getInstance().onMallEvent(new MallEvent(store));
                        // Closes the page; selectedAddress was already set to this bean by
                        // updateSelectedAddress, so finish posts it.
                        addressCallBack.onSelectionChanged();
                        LogUtils.logVerboseStub("编辑地址后发现当前选中地址再配送范围，价格不变，就销毁当前页面");
                        return;
                    }
                }
            }
        }
        // Reached when the id is not in addressList or no check was pending; the flag is still
        // cleared, and the selection stays as updateSelectedAddress left it.
        pendingSelectionCheck = false;
    }

    /**
     * 显示地址列表
     * 有购物车时按是否可配送当前商品分组显示
     *
     * @param result 地址列表
     */
    public final void bindAddressList(List<AddressBean> result) {

        // In selection mode, each address is split by whether StoreOptionManager reports service
        // at its latitude, longitude and city.
        if (buyCartType != 0) {

            List<AddressBean> inShopList = new ArrayList<>();
            List<AddressBean> notInShopList = new ArrayList<>();
            for (AddressBean bean : result) {
                if (StoreOptionManager.getInstance().isServiceAvailable(bean.getLatitude(), bean.getLongitude(), bean.getCity())) {
                    //可配送当前商品
                    inShopList.add(bean);
                } else {
                    //不能配送当前商品
                    notInShopList.add(bean);
                }
            }

            normalAdapter.setItems(inShopList);

            // skuLayout is hidden in both branches here; only onStoreAddrQuerySuccess fills the
            // sku list.
            if (notInShopList.size() > 0) {
                notInShopFooterView.setVisibility(View.VISIBLE);
                notInShopLayout.setVisibility(View.VISIBLE);
                skuLayout.setVisibility(View.GONE);
                notInShopAdapter.setItems(notInShopList);
            } else {
                notInShopFooterView.setVisibility(View.GONE);
                notInShopLayout.setVisibility(View.GONE);
                skuLayout.setVisibility(View.GONE);
            }

            headerFooterAdapter.notifyDataSetChanged();
        } else {

            // Plain mode puts every address in the main list and hides the whole footer.
            checkedMap.clear();
            normalAdapter.setItems(result);
            notInShopFooterView.setVisibility(View.GONE);
            headerFooterAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Needs notInShopFooterView already inflated; initView calls it right after inflating.
     */
    public final void initSkuList() {
        skuLayout = notInShopFooterView.findViewById(R.id.addr_part_sku_lay);
        RecyclerView skuRecyclerView = notInShopFooterView.findViewById(R.id.addr_part_sku_rv);
        skuRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        skuAdapter = new AddressNormalAdapter(context, true, buyCartType, R.layout.address_item_layout, addressCallBack);
        skuRecyclerView.setAdapter(skuAdapter);
    }

    @Override
    public void finish() {
        LogUtils.logVerboseStub("编辑地址返销毁页面所带地址：" + (selectedAddress == null ? "无地址" : selectedAddress.getAddress()));
        // Posted on every finish call, so selectedAddress, possibly null, reaches listeners
        // however the page closes through finish.
        EventBusUtils.post(new AddressEvent(AddressEnum.CLICK_ITEM, selectedAddress));
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }


    @Override
    public void initData() {
        // Non-zero buyCartType selects the store-aware query; zero selects the plain list.
        if (buyCartType != 0) {
            presenter.queryStoreAddressList(buyCartType, toPayType);
        } else {
            presenter.queryAddressList();
        }
    }

    @Override
    public String initTitle() {
        // The title follows the same mode switch.
        return buyCartType != 0 ? "选择收货地址" : "我的收货地址";
    }

    @Override
    public void initView() {
        // Wraps the content view so it can switch between empty, error and content states.
        pageState = PageStateLayout.wrap(this, R.id.content);
        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_cash_tip);
        ((TextView) pageState.getEmptyMsgView()).setText("暂无收货地址");
        // Retry repeats the same mode-dependent query as initData.
        pageState.setOnErrorNetListener(new OnErrorNetClickListener() {
            @Override
            public void onErrorNetClick() {
                if (buyCartType != 0) {
                    presenter.queryStoreAddressList(buyCartType, toPayType);
                } else {
                    presenter.queryAddressList();
                }
            }
        });
        addressRecyclerView = findViewById(R.id.addr_rv);
        LinearLayoutManager addressRVLayoutManager = new LinearLayoutManager(context);
        addressRecyclerView.setLayoutManager(addressRVLayoutManager);
        normalAdapter = new AddressNormalAdapter(context, true, buyCartType, R.layout.address_item_layout, addressCallBack);
        headerFooterAdapter = new HeaderAndFooterWrapper(normalAdapter);

        // Inflated without a parent because the wrapper attaches it as a footer row.
        notInShopFooterView = LayoutInflater.from(context).inflate(R.layout.address_footer_layout, null);
        RecyclerView notInShopRV = notInShopFooterView.findViewById(R.id.addr_notinshop_rv);
        notInShopLayout = notInShopFooterView.findViewById(R.id.addr_notinshop_lay);

        notInShopRV.setLayoutManager(new LinearLayoutManager(context));

        // Must follow the inflation above, since initSkuList looks up views inside
        // notInShopFooterView.
        initSkuList();

        notInShopAdapter = new AddressNormalAdapter(context, false, buyCartType, R.layout.address_footer_item_layout, addressCallBack);
        notInShopRV.setAdapter(notInShopAdapter);

        // Footers appear in the order added: the extra lists first, then the blank spacer.
        headerFooterAdapter.addFootView(notInShopFooterView);

        View blankFooterView = LayoutInflater.from(context).inflate(R.layout.address_footer_blank_temp_layout2, null);
        headerFooterAdapter.addFootView(blankFooterView);

        addressRecyclerView.setAdapter(headerFooterAdapter);

        findViewById(R.id.addr_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 17 is matched in onActivityResult to reload after an add or edit.
                ARouter.getInstance().build("/my/addressAdd").navigation(AddressListActivity.this, 17);
            }
        });


    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave the list unchanged.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            if (buyCartType != 0) {
                // Example: selected id 42, and the editor returns key_address_id 42 with
                // key_is_update_address true, so the flag is set. A new address or a different id
                // only reloads.
                if (data != null && mAddressId != 0
                        && data.getLongExtra("key_address_id", 0) == mAddressId
                        && data.getBooleanExtra("key_is_update_address", false)) {
                    pendingSelectionCheck = true;
                }

                presenter.queryStoreAddressList(buyCartType, toPayType);
            } else {
                presenter.queryAddressList();
            }
        }
    }

    @Override
    public void onAddrQuerySuccess(List<AddressBean> list) {
        // A null or empty list shows the empty page and leaves the adapters untouched.
        if (list == null || list.size() == 0) {
            pageState.showEmptyView();
        } else {
            pageState.showContentView();
            bindAddressList(list);
        }
    }

    @Override
    public void onStoreAddrQuerySuccess(List<AddressBean> addressList, List<AddressBean> notSaleAddressList, List<AddressBean> notShopbeans) {
        // The empty page is shown only when all three lists are empty. In that case the selection
        // state is cleared.
        if (CollectionUtils.isEmpty(addressList) && CollectionUtils.isEmpty(notSaleAddressList) && CollectionUtils.isEmpty(notShopbeans)) {
            updateSelectedAddress(addressList, notShopbeans);
            pageState.showEmptyView();
        } else {
            // The selection is resolved before the adapters are filled and refreshed, so rows bind
            // against the current mAddressId.
            updateSelectedAddress(addressList, notShopbeans);
            normalAdapter.setItems(addressList);
            // The footer is hidden entirely when neither extra list has entries.
            if (CollectionUtils.isEmpty(notShopbeans) && CollectionUtils.isEmpty(notSaleAddressList)) {
                notInShopFooterView.setVisibility(View.GONE);
                skuLayout.setVisibility(View.GONE);
                notInShopLayout.setVisibility(View.GONE);
            } else {
                notInShopFooterView.setVisibility(View.VISIBLE);
                // A section that is hidden gets an empty list, so stale rows from an earlier load
                // do not remain.
                if (!CollectionUtils.isEmpty(notShopbeans)) {
                    skuLayout.setVisibility(View.VISIBLE);
                    skuAdapter.setItems(notShopbeans);
                } else {
                    skuLayout.setVisibility(View.GONE);
                    skuAdapter.setItems(new ArrayList<>());
                }
                if (!CollectionUtils.isEmpty(notSaleAddressList)) {
                    notInShopLayout.setVisibility(View.VISIBLE);
                    notInShopAdapter.setItems(notSaleAddressList);
                } else {
                    notInShopLayout.setVisibility(View.GONE);
                    notInShopAdapter.setItems(new ArrayList<>());
                }
            }

            headerFooterAdapter.notifyDataSetChanged();
            pageState.showContentView();

            // Runs last because it may close the page once the refreshed content is in place.
            verifySelectedAddress(addressList);
        }
    }

    @Override
    public void onAddrAddSuccess(AddAddressSuccessBean result) {

    }

    @Override
    public void onAddrEditSuccess(ApiBean result) {

    }

    @Override
    public void onAddrDelSuccess(AddressBean data, ApiBean result) {
        // Reloads with the same mode choice as initData so the deleted row disappears.
        if (buyCartType != 0) {
            presenter.queryStoreAddressList(buyCartType, toPayType);
        } else {
            presenter.queryAddressList();
        }
    }

    @Override
    public void showLoading(String message) {
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String message) {
        NGLoadingBar.dismiss();
    }

    @Override
    public void onFailure(ApiBean result) {
        // The error view's retry listener, set in initView, reruns the query; the toast shows the
        // server message.
        pageState.showErrorNetView();
        ToastUtils.showTopToast(context, result.getRtnMsg());
    }

    @Override
    public AddressPresenter initPresenter() {
        return new AddressPresenter();
    }
}
