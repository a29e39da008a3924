/*
 * Shows the order's delivery address, or an empty placeholder when no address is bound, and opens
 * the address list when either area is tapped. bindAddress stores the address and switches which
 * of the two layouts is visible. openAddressList later reads that stored address, along with
 * payType and buyCartType, to build the route extras, so the setters should run before the user
 * can tap. getTopWord reads back the detail text that the last non-null bind wrote.
 */
package com.jy.t11.cart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.cart.R;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.LabelInfoUtils;

public class AddressDeliveryTimeView extends FrameLayout implements View.OnClickListener {
    public ConstraintLayout addrLayout;
    public ConstraintLayout addrContentLayout;
    public TextView tagView, nameView, phoneView, detailView;
    /**
     * Sent as the "buyCartType" route extra and stays 1 until setBuyCartType runs.
     */
    public int buyCartType = 1;
    public AddressBean address = null;
    public String payType;

    public AddressDeliveryTimeView(@NonNull Context context) {
        this(context, null);
    }

    public AddressDeliveryTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AddressDeliveryTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates into this view itself, so the id lookups below find children of the inflated
     * layout. The placeholder and the filled layout share one click handler.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.address_deliverytime_view, this);
        addrLayout = findViewById(R.id.order_addr);
        addrContentLayout = findViewById(R.id.order_addr_content);
        tagView = findViewById(R.id.order_addr_tag);
        nameView = findViewById(R.id.order_addr_name);
        phoneView = findViewById(R.id.order_addr_phone);
        detailView = findViewById(R.id.order_addr_detail);
        addrLayout.setOnClickListener(this);
        addrContentLayout.setOnClickListener(this);
    }

    /**
     * Only buyCartType is kept, and it takes effect on the next openAddressList.
     */
    public void setBuyCartType(int buyCartType, int resId) {
        this.buyCartType = buyCartType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public final void openAddressList() {

        Postcard postCard = ARouter.getInstance().build("/my/addressList");
        postCard.withString("toPayType", payType);
        postCard.withInt("buyCartType", buyCartType);
        // A null address sends 0L instead of calling getId.
        postCard.withLong("addressId", address == null ? 0L : address.getId());
        postCard.navigation();
    }

    public void bindAddress(AddressBean address) {
        this.address = address;
        if (address == null) {
            addrContentLayout.setVisibility(GONE);
            addrLayout.setVisibility(VISIBLE);
            return;
        }
        addrContentLayout.setVisibility(VISIBLE);
        addrLayout.setVisibility(GONE);
        nameView.setText(address.getReceiver());
        phoneView.setText(address.getMobile());
        // A null or empty tag hides the tag view rather than showing a blank label.
        if (TextUtils.isEmpty(address.getTag())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            LabelInfoUtils.setLabelText(tagView, address.getTag());
        }
        // Title and detail are joined with no separator, so a title "A" and a detail "B" give
        // "AB".
        detailView.setText(address.getTitle() + address.getDetailInfo());
    }

    public String getTopWord() {
        // Falls back to the addr_select string only while the detail text is empty, which is the
        // case before any non-null bind. After bindAddress(null) the earlier detail text is not
        // cleared, so it is still returned.
        return !TextUtils.isEmpty(detailView.getText()) ? detailView.getText().toString() :  getContext().getString(R.string.addr_select);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both layouts lead to the same list and send the same click point.
        if (id == R.id.order_addr || id == R.id.order_addr_content) {
            openAddressList();
            PointManager.getInstance().sendClick("app_click_order_address");
        }
    }
}
