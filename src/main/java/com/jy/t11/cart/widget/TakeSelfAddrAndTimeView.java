/*
 * Shows the chosen pickup store's name, address and distance, and offers store switching and a map
 * chooser. setStores keeps the list and then displays the entry whose location id matches the one
 * held by StoreOptionManager. showSelectedStore can be called again later with another id to
 * refresh the text. Tapping the name opens the store-list route when switching is enabled; tapping
 * the map area opens a map chooser for the manager's selected location.
 */
package com.jy.t11.cart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.cart.R;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.dailog.MapChoiceDialog;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.core.util.ToastUtils;

import java.util.List;

public class TakeSelfAddrAndTimeView extends FrameLayout implements View.OnClickListener {
    public TextView nameText;
    public TextView addressText;
    public TextView distanceText;
    public Context context;
    public List<StoreBean> stores;

    public TakeSelfAddrAndTimeView(@NonNull Context context) {
        this(context, null);
    }

    public TakeSelfAddrAndTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TakeSelfAddrAndTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.takeself_addr_and_time_view, this);
        nameText = findViewById(R.id.order_ts_name);
        addressText = findViewById(R.id.order_ts_addr);
        distanceText = findViewById(R.id.order_ts_dis);
        findViewById(R.id.order_ts_map_bg).setOnClickListener(this);
    }

    public void setStores(List<StoreBean> stores, boolean hasChoose) {
        // A null or empty list returns before anything changes, so the previous stores and click
        // setup stay in place.
        if (!CollectionUtils.isNotEmpty(stores)) {
            return;
        }
        this.stores = stores;
        if (hasChoose) {
            nameText.setOnClickListener(this);
        } else {
            // With choosing disabled, the name's compound drawables are cleared and its click
            // listener is removed, so only the map area responds.
            nameText.setCompoundDrawables(null, null, null, null);
            nameText.setOnClickListener(null);
        }

        showSelectedStore(StoreOptionManager.getInstance().getSelectedLocationId());

    }

    public void showSelectedStore(String locationId) {
        if (!CollectionUtils.isNotEmpty(stores)) {
            return;
        }
        for (StoreBean vo : stores) {
            // Only the first store with a matching id is shown. With no match, the previous text
            // stays.
            if (locationId.equals(vo.getLocationId())) {
                nameText.setText(context.getString(R.string.text_self_lifting_point, vo.getShopName()));
                addressText.setText(vo.getShopAddress());
                LocationUtils.showShopDistance(distanceText, vo);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.order_ts_name) {
            Postcard postcard = ARouter.getInstance().build("/takeself/shopList");
            // The route receives "from" with the value 10.
            postcard.withInt("from", 10);
            postcard.navigation();
        } else if (id == R.id.order_ts_map_bg) {
            // When location is disabled, a toast is shown and no chooser opens.
            if (!LocationUtils.isLocationEnabled()) {
                ToastUtils.showTopToast(context, "您没有开启定位权限，请手动开启");
                return;
            }
            // Coordinates come from the manager's selected location, not from the stores list held
            // here.
            LocationListBean shop = StoreOptionManager.getInstance().getSelectedLocation();
            MapChoiceDialog.showChooser(context, shop.getAddress(), shop.getDimension(), shop.getLongitude());
        }
    }
}
