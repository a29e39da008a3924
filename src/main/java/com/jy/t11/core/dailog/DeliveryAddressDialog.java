/*
 * Shows a bottom sheet for choosing a delivery address. setAddresses checks its inputs, sizes the
 * window, and splits the addresses into a usable list and an out-of-range list. The usable list
 * goes to the main RecyclerView, and the out-of-range list sits inside a footer attached through
 * HeaderAndFooterWrapper, followed by a blank spacer footer. Both adapters share addressCallBack.
 * Picking an address sends a MallEvent to StoreOptionManager and closes the sheet. storeId holds
 * the current location's id, which getSelectedId hands back to the adapters.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.AddressNormalAdapter;
import com.jy.t11.core.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.AddressCloudWrapBean;
import com.jy.t11.core.bean.VirtualStoreBean;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.LocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "配送到家" 切换地址弹窗
 */
public class DeliveryAddressDialog extends BaseBottomDialog {

    public AddressNormalAdapter addressAdapter = null;
    public AddressNormalAdapter notInShopAdapter = null;
    public RecyclerView recyclerView ;
    public HeaderAndFooterWrapper wrapperAdapter = null;

    public View footerView ;

    public LinearLayout notInShopLayout;

    public long storeId ;

    public DeliveryAddressDialog(Context context) { super(context); }

    @Override
    public int getLayoutId() { return R.layout.dialog_delivery_address_layout; }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.tv_address);

    }

    /**
     * Each call rebuilds the layout managers, both adapters and both footer views from scratch.
     */
    public void setAddresses(List<AddressBean> addresses){
        // With no addresses, or no current location info, the sheet is dismissed and nothing is
        // built.
        if(CollectionUtils.isEmpty(addresses)
                || AppConfigManager.getInstance().getLocationInfo()==null){
            dismiss();
            return;
        }
        adjustWindowHeight(addresses);
        AddressCloudWrapBean addressCloudWrapBean = LocationUtils.
                classifyAddresses(addresses);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // This is read only after the null check above, so getLocationInfo is non-null here.
        storeId =
                AppConfigManager.getInstance().getLocationInfo().id;
        addressAdapter = new AddressNormalAdapter(context,
                true,
                -1000,
                R.layout.address_item_layout,
                addressCallBack);
        wrapperAdapter = new HeaderAndFooterWrapper(addressAdapter);
        footerView = LayoutInflater.from(context)
                .inflate(R.layout.address_footer_layout, null);
        RecyclerView notInShopRv =
                footerView.findViewById(R.id.addr_notinshop_rv);
        notInShopLayout=footerView.findViewById(R.id.addr_notinshop_lay);
        LinearLayoutManager notshopLinearLayoutManager =
                new LinearLayoutManager(context);
        notInShopRv.setLayoutManager(notshopLinearLayoutManager);
        notInShopAdapter = new AddressNormalAdapter(context,
                false, -1001, R.layout.address_footer_item_layout,
                addressCallBack);
        notInShopRv.setAdapter(notInShopAdapter);
        // The out-of-range list is attached as a footer, so it scrolls beneath the usable
        // addresses in the same RecyclerView.
        wrapperAdapter.addFooterView(footerView);
        //底部留白
        View footerTemp = LayoutInflater.from(context)
                .inflate(R.layout.address_footer_blank_temp_layout,null);
        wrapperAdapter.addFooterView(footerTemp);
        recyclerView.setAdapter(wrapperAdapter);

        addressAdapter.setItems(addressCloudWrapBean.getCanUsedAddressList());

        // The out-of-range section is shown only when that list has entries. Otherwise its adapter
        // gets an empty list and the section is hidden.
        if(!CollectionUtils.isEmpty(addressCloudWrapBean.getUnusedList())){
            notInShopLayout.setVisibility(View.VISIBLE);
            notInShopAdapter.setItems(addressCloudWrapBean.getUnusedList());
        }else{
            notInShopLayout.setVisibility(View.GONE);
            notInShopAdapter.setItems(new ArrayList<>());
        }
        // The wrapper is notified, not just the inner adapter, so the footer positions are
        // refreshed too.
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * The height depends on the total address count, both usable and out-of-range, before
     * classification. For example, 8 addresses on a screen 2000 px tall give (int)(2000 * 0.7) =
     * 1400 px, while 6 or fewer use WRAP_CONTENT. The window is also anchored to the bottom.
     */
    public void adjustWindowHeight(List<AddressBean> addresses) {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        if (addresses.size() > 6) {  //1 多 重新设置高度 6 条目且多占70% 了
            attr.height = (int) (ScreenUtils.getScreenHeight(context) * 0.7);
        }
        if (addresses.size() <= 6) {
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        getWindow().setAttributes(attr);
    }

    public AddressNormalAdapter.AddressCallBack addressCallBack =
            new AddressNormalAdapter.AddressCallBack() {
        @Override
        public void onDelete(AddressBean address) {

        }

        @Override
        public void onSelect(AddressBean address) {
            // The new virtual store takes the address's id and coordinates, and its name is the
            // title and detail joined by a tab character.
            VirtualStoreBean store = new VirtualStoreBean(address.getId(),
                    address.getLatitude(),
                    address.getLongitude(),
                    address.getTitle()+"\t"+address.getDetailInfo(),
                    address.getCity(),
                    address.getDistrict(),
                    address.getProvince());
            // The event is posted before dismiss, so the store switch starts while the sheet is
            // closing.
            StoreOptionManager.getInstance().onMallEvent(new MallEvent(store));
            dismiss();
        }

        @Override
        public void onSelectionChanged() {
        }

        @Override
        public long getSelectedId() {
            // This returns the current location's id from setAddresses, not the id of the tapped
            // address.
            return storeId;
        }
    };
}
