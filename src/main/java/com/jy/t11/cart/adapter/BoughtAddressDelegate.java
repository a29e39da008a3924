/*
 * Renders the address row at the top of the bought list for TOP_ADDRESS_TYPE entries. Saved
 * addresses come from setAddressList, not from the bound item. convert reads addressList to decide
 * on the arrow. The click handler reads it again at tap time, so a list set after binding changes
 * the dialog at once but changes the arrow only when the row is rebound. The shown text comes from
 * the app-wide location info.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.BoughtBean;
import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegate;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.UserLocationInfoBean;
import com.jy.t11.core.dailog.DeliveryAddressDialog;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.CollectionUtils;

import java.util.List;

public class BoughtAddressDelegate implements ItemViewDelegate<BoughtBean> {

  public final Context context;
  /**
   * Null until setAddressList is called. Both convert and showAddressDialog read it.
   */
  public List<AddressBean> addressList;

  public BoughtAddressDelegate(Context context) {
    this.context = context;
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.cart_address_layout;
  }

  @Override
  public void convert(ViewHolder holder, BoughtBean boughtBean, int position) {
    TextView tvAddress = holder.getView(R.id.tv_address);
    // The arrow appears only when there are saved addresses, so it signals that tapping opens a
    // choice. The else branch clears it on a reused holder.
    if (CollectionUtils.isNotEmpty(addressList)) {
      Drawable drawable = context.getResources().getDrawable(R.drawable.ic_location_arrow);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      tvAddress.setCompoundDrawables(null, null, drawable, null);
    } else {
      tvAddress.setCompoundDrawables(null, null, null, null);
    }

    // The BoughtBean argument is not read. The row text depends only on the global location info.
    setUserAddress(tvAddress);

    holder.setOnClickListener(R.id.ll_location,
        view -> showAddressDialog(view));
  }

  @Override
  public boolean isForViewType(BoughtBean boughtBean, int position) {
    return boughtBean.type == BoughtBean.TOP_ADDRESS_TYPE;
  }

  public void setAddressList(List<AddressBean> addressList) {
    this.addressList = addressList;
  }

  /**
   * Uses the field's value at the moment of the tap. An empty list means no dialog opens.
   */
  private void showAddressDialog(View view) {
    if (CollectionUtils.isNotEmpty(addressList)) {
      DeliveryAddressDialog addressDialog = new DeliveryAddressDialog(context);
      addressDialog.setAddresses(addressList);
      addressDialog.show();
    }
  }

  /**
   * When the location info is null the previous text stays in the view.
   */
  public final void setUserAddress(TextView tvAddress) {
    UserLocationInfoBean locationInfoBean = AppConfigManager.getInstance().getLocationInfo();

    if (locationInfoBean != null) {
      tvAddress.setText(locationInfoBean.userShowAddress);
    }
  }
}
