/*
 * Bottom dialog that lists delivery addresses in two groups: usable ones in the main list and the
 * rest in a footer list. Both lists use AddressNormalAdapter with the shared addressCallback. Each
 * showAddresses call sizes the window, converts the input with LocationUtils.toCloudWrapBean,
 * builds fresh adapters and a header/footer wrapper, then fills both adapters. Picking an address
 * turns it into a VirtualStoreBean, posts it as a MallEvent to StoreOptionManager and closes the
 * dialog. showAddresses uses addressList, so initViews must have run before it.
 */
package com.jy.t11.active.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.AddressNormalAdapter;
import com.jy.t11.core.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.address.AddressWrapBean;
import com.jy.t11.core.bean.AddressCloudWrapBean;
import com.jy.t11.core.bean.VirtualStoreBean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.LocationUtils;

import java.util.ArrayList;

/**
 * @name 配送地址选择
 */

public class GroupDeliveryAddressDialog extends BaseBottomDialog {

  public RecyclerView addressList;
  /**
   * 当前-选中的门店ID
   */
  public long selectedShopId;

  public GroupDeliveryAddressDialog(Context context) {
    super(context);
  }

  public AddressNormalAdapter addressAdapter = null; //可使用地址的adapter
  public AddressNormalAdapter unusedAdapter = null;  //不可用地址的adapter
  public HeaderAndFooterWrapper wrapperAdapter = null;

  @Override
  public int getLayoutId() {
    return R.layout.dialog_delivery_address_layout;
  }

  @Override
  public void initViews() {
    addressList = findViewById(R.id.tv_address);

  }

  public void showAddresses(AddressWrapBean wrapBean) {
    // Dismisses when there are no usable addresses or no location chosen.
    if (CollectionUtils.isEmpty(wrapBean.getCanUsedAddressList())
        || AppConfigManager.getInstance().getLocationInfo() == null) { //数据为空或未选择门店
      dismiss();
      return;
    }

    // The window height comes from the raw wrapBean counts, before conversion.
    adjustWindowHeight(wrapBean);
    AddressCloudWrapBean cloudWrapBean = LocationUtils.toCloudWrapBean(wrapBean);
    //地址列表
    LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
    addressList.setLayoutManager(layoutManager);
    // The current location id is kept so addressCallback.getSelectedId can return it to both
    // adapters.
    selectedShopId = AppConfigManager.getInstance().getLocationInfo().id;
    addressAdapter = new AddressNormalAdapter(context, true, -1000,
        R.layout.address_item_layout, addressCallback);//可用

    // The usable-address adapter is wrapped so that the unusable-address list can sit as a footer
    // inside the same scrolling RecyclerView.
    wrapperAdapter = new HeaderAndFooterWrapper<>(addressAdapter);
    footerView = LayoutInflater.from(context).inflate(R.layout.address_footer_layout, null);
    RecyclerView notInShopRv = footerView.findViewById(R.id.addr_notinshop_rv);
    notInShopLayout = footerView.findViewById(R.id.addr_notinshop_lay);
    notInShopRv.setLayoutManager(new LinearLayoutManager(context));
    unusedAdapter = new AddressNormalAdapter(context, false, -1001,
        R.layout.address_footer_item_layout, addressCallback); //不可用
    notInShopRv.setAdapter(unusedAdapter);
    wrapperAdapter.addFooterView(footerView);

    // A second, blank footer view is appended after the unusable-address section.
    View dummy = LayoutInflater.from(context).inflate(R.layout.address_footer_blank_temp_layout, null);
    wrapperAdapter.addFooterView(dummy);

    addressList.setAdapter(wrapperAdapter);

    addressAdapter.setItems(cloudWrapBean.getCanUsedAddressList());
    // When there are no unusable addresses, the footer section is hidden and its adapter still
    // receives an empty list rather than no list.
    if (CollectionUtils.isNotEmpty(cloudWrapBean.getUnusedList())) {
      notInShopLayout.setVisibility(View.VISIBLE);
      unusedAdapter.setItems(cloudWrapBean.getUnusedList());
    } else {
      notInShopLayout.setVisibility(View.GONE);
      unusedAdapter.setItems(new ArrayList());
    }
    // A single notify on the wrapper, after both adapters are filled, redraws the main rows and
    // the footers together.
    wrapperAdapter.notifyDataSetChanged();
  }

  /**
   * 不支持配送列表
   */
  public LinearLayout notInShopLayout;
  public View footerView;

  /**
   * 设置dialog显示的高度
   */
  public void adjustWindowHeight(AddressWrapBean addrWrapBean) {
    // Rows are counted from the usable list and the not-supported list. More than 6 rows caps the
    // window at 70% of screen height; otherwise it wraps its content. Example: 4 usable plus 3 not
    // supported gives 7, so on a 2000 px screen the height is 1400 px. 4 plus 2 gives 6, so the
    // window wraps.
    int height = 0;
    if (CollectionUtils.isNotEmpty(addrWrapBean.getCanUsedAddressList())) {
      height += addrWrapBean.getCanUsedAddressList().size();
    }
    if (CollectionUtils.isNotEmpty(addrWrapBean.getNotSupportDeliveryList())) {
      height += addrWrapBean.getNotSupportDeliveryList().size();
    }

    getWindow()
        .setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams wl = getWindow().getAttributes();
    if (height > 6) {
      wl.height = (int) (ScreenUtils.getScreenHeight(context) * 0.70);
    }
    if (height <= 6) {
      wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    }
    getWindow().setAttributes(wl);
  }

  /**
   * Shared by the usable and unusable adapters. Both report selections here and read the
   * highlighted id from getSelectedId.
   */
  public AddressNormalAdapter.AddressCallBack addressCallback = new AddressNormalAdapter.AddressCallBack() {
    @Override
    public void onSelect(AddressBean addressBean) {
      // The store label joins the address title and detail with a tab. The id, coordinates and
      // region fields are copied over from the same address.
      VirtualStoreBean storeBean = new VirtualStoreBean(addressBean.getId(), addressBean.getLatitude(),
          addressBean.getLongitude(), addressBean.getTitle() + "\t" + addressBean.getDetailInfo(),
          addressBean.getCity(), addressBean.getDistrict(), addressBean.getProvince());
      // The selection is posted as a MallEvent before the dialog dismisses.
      StoreOptionManager.getInstance().onMallEvent(new MallEvent(storeBean));
      dismiss();
    }

    @Override
    public void onDelete(AddressBean addressBean) {

    }

    @Override
    public long getSelectedId() {
      return selectedShopId;
    }

    @Override
    public void onSelectionChanged() {
    }
  };

}
