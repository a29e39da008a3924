/*
 * Shows a bottom sheet that breaks down one fee of an order's settlement. showDetail picks the fee
 * list, the total and, for freight, a tip according to type. It fills the header, hands the list
 * to FeeAdapter and then shows the sheet. FeeAdapter reads isCrossBorder, which is fixed in the
 * constructor, to decide whether each row is named by store or by merchant.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.R;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.SettlementResultRpcDto;
import com.jy.t11.core.util.PriceUtil;

import java.util.List;

/**
 * Order confirm: per-store breakdown of the delivery fee (type 1) or the packing fee (type 2),
 * with the total to pay. Cross-border orders list the merchants instead of the stores.
 */
public class ServiceFeeDetailDialog extends BaseBottomDialog {
    public static final int TYPE_FREIGHT = 1;
    public static final int TYPE_PACK = 2;

    /**
     * This flag is read for every row FeeAdapter binds, and only the constructor sets it.
     */
    public boolean isCrossBorder;
    public TextView titleText;
    public TextView totalText;
    public TextView tipText;
    public RecyclerView recyclerView;
    public FeeAdapter adapter;

    public ServiceFeeDetailDialog(Context context, boolean isCrossBorder) {
        super(context);
        this.isCrossBorder = isCrossBorder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_service_fee_detail;
    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.tv_fee_title);
        totalText = findViewById(R.id.tv_fee_total);
        tipText = findViewById(R.id.tv_fee_tip);
        recyclerView = findViewById(R.id.rv_fee);
        // The list lays its rows out vertically in a LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FeeAdapter(getContext());
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_fee_ok).setOnClickListener(v -> dismiss());
    }

    /**
     * Fills the dialog from the settlement and shows it; nothing happens without a settlement.
     */
    public void showDetail(SettlementResultRpcDto settlement, int type) {
        if (settlement == null) {
            return;
        }
        SettlementResultRpcDto.SettlementAmountRpcDto amount = settlement.getSettleAmount();
        List<SettlementResultRpcDto.SettlementFeeRpcDto> fees;
        String total;
        String tip = null;
        // Only TYPE_PACK selects the packing fee. TYPE_FREIGHT and any other value fall to the
        // freight branch.
        if (type == TYPE_PACK) {
            titleText.setText("包装费");
            fees = settlement.getPackFee();
            // A settlement without a settle amount leaves the total null, and that null is passed
            // to PriceUtil as it is.
            total = amount == null ? null : amount.getPackPayPrice();
        } else {
            titleText.setText("配送费");
            fees = settlement.getFreightFee();
            total = amount == null ? null : amount.getFreightPayPrice();
            // Only freight has a tip. For packing, tip stays null and the tip line is hidden
            // below.
            tip = settlement.getFreightTip();
        }
        totalText.setText("¥" + PriceUtil.formatPrice(total));
        tipText.setText(tip);
        // An empty tip is hidden rather than shown as a blank line.
        tipText.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        // The list is replaced on every call, so reusing the dialog never mixes rows from an
        // earlier settlement.
        adapter.setItems(fees);
        show();
    }

    /** One row per store (or merchant): name, fee to pay and, when reduced, the original fee. */
    public class FeeAdapter extends CommonAdapter<SettlementResultRpcDto.SettlementFeeRpcDto> {

        public FeeAdapter(Context context) {
            super(context, R.layout.item_service_fee);
        }

        @Override
        public void bindData(ViewHolder holder, SettlementResultRpcDto.SettlementFeeRpcDto fee, int position) {
            holder.setText(R.id.tv_fee_name, isCrossBorder ? fee.getMerchantName() : fee.getStoreName());
            // A missing pay price counts as 0, so the row shows a zero fee instead of failing.
            double pay = fee.getPayPrice() == null ? 0 : fee.getPayPrice();
            holder.setText(R.id.tv_fee_pay, "¥" + PriceUtil.formatPrice(pay));
            // The original price is struck out only when it exceeds the pay price. For example,
            // price 8 with pay 5 shows both; price 5 with pay 5, or a null price, shows only the
            // pay.
            boolean reduced = fee.getPrice() != null && fee.getPrice() > pay;
            // The visibility is set on every bind, so a recycled row that was once reduced hides
            // the old price again.
            holder.setVisible(R.id.tv_fee_origin, reduced);
            if (reduced) {
                holder.setText(R.id.tv_fee_origin, "¥" + PriceUtil.formatPrice(fee.getPrice()));
            }
        }
    }
}
