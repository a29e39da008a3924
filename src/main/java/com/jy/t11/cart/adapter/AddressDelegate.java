/*
 * Binds an address header row: it shows the current user's display address, adds a trailing arrow
 * only when saved addresses exist, and opens a delivery-address dialog on tap. bind is the entry
 * point. It calls setUserAddress and installs a click handler that passes the same list to
 * showAddressDialog.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.cart.R;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.UserLocationInfoBean;
import com.jy.t11.core.dailog.DeliveryAddressDialog;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.CollectionUtils;

import java.util.List;

public class AddressDelegate {

  public final Context context;

  public AddressDelegate(Context context) {
    this.context = context;
  }

  /**
   * Does nothing for an empty list, so tapping the row when there are no saved addresses has no
   * effect.
   */
  private void showAddressDialog(List<AddressBean> addressBeans, View view) {
    if (CollectionUtils.isNotEmpty(addressBeans)) {
      DeliveryAddressDialog addressDialog = new DeliveryAddressDialog(context);
      addressDialog.setAddresses(addressBeans);
      addressDialog.show();
    }
  }

  public void bind(ViewHolder holder, List<AddressBean> addressBeans, int position) {
    TextView tvAddress = holder.getView(R.id.tv_address);
    if (CollectionUtils.isNotEmpty(addressBeans)) {
      Drawable drawable = context.getResources().getDrawable(R.drawable.ic_location_arrow);
      // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to its
      // minimum size.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      tvAddress.setCompoundDrawables(null, null, drawable, null);
    } else {
      // The arrow is cleared explicitly because a reused holder may still carry it from an earlier
      // bind.
      tvAddress.setCompoundDrawables(null, null, null, null);
    }

    setUserAddress(tvAddress);

    holder.setOnClickListener(R.id.ll_location,
        view -> showAddressDialog(addressBeans, view));
  }

  /**
   * Reads the app-wide location info, not the address list. When it is null the text is left as it
   * was.
   */
  public final void setUserAddress(TextView tvAddress) {
    UserLocationInfoBean locationInfoBean = AppConfigManager.getInstance().getLocationInfo();

    if (locationInfoBean != null) {
      tvAddress.setText(locationInfoBean.userShowAddress);
    }
  }
}
