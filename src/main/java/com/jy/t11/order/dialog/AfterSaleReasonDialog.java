/*
 * Bottom dialog that lists after-sale reasons and hands the tapped one back. initViews finds the
 * list and wires the close button, and showReasons later fills the list from a map. Tapping a row
 * sends the bean to the registered callback and then closes the dialog, while the close button
 * only closes it.
 */
package com.jy.t11.order.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.order.R;
import com.jy.t11.order.adapter.AfterSaleReasonAdapter;
import com.jy.t11.order.bean.AfterSaleReasonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AfterSaleReasonDialog extends BaseBottomDialog {

    public RecyclerView recyclerView;
    public AfterSaleReasonAdapter adapter = null;
    public ItemCallback<AfterSaleReasonBean> callback;

    public AfterSaleReasonDialog(Context context) {
        super(context);
    }

    public void setCallback(ItemCallback<AfterSaleReasonBean> callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_after_sale_reason;
    }

    @Override
    public void initViews() {
        // showReasons relies on this field, so it can only be called after the views are set up
        // here.
        recyclerView = contentView.findViewById(R.id.reason_rv);
        LinearLayoutManager rvLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(rvLayoutManager);

        contentView.findViewById(R.id.reason_close).setOnClickListener(this::onCloseClicked);
    }

    /**
     * Builds a new adapter on every call, turning each map entry into a bean in the map's
     * iteration order; a null map shows an empty list instead of failing.
     */
    public void showReasons(Map<String, String> reasons) {
        List<AfterSaleReasonBean> reasonBeans = new ArrayList<>();
        if (reasons != null) {
            for (Map.Entry<String, String> reason : reasons.entrySet()) {
                reasonBeans.add(new AfterSaleReasonBean(reason.getKey(), reason.getValue()));
            }
        }
        adapter = new AfterSaleReasonAdapter(context, R.layout.dialog_reason_item_layout);
        recyclerView.setAdapter(adapter);
        adapter.setItems(reasonBeans);

        adapter.selectedPosition = -1;
        // Row taps from the adapter go to onReasonSelected, which forwards the bean and closes the
        // dialog.
        adapter.itemCallback = this::onReasonSelected;

        // 设置高度
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // More than six reasons, for example seven, fixes the list at 400dp so it scrolls inside
        // the dialog; six or fewer, or a null map, lets the list wrap its content.
        if (reasons != null && reasons.size() > 6) {
            layoutParams.height = ScreenUtils.dp2px(context, 400.0F);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recyclerView.setLayoutParams(layoutParams);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Dismisses even when no callback is set, so a tap always closes the dialog.
     */
    private void onReasonSelected(AfterSaleReasonBean reason) {
        if (callback != null) {
            callback.callback(reason);
        }
        dismiss();
    }
}
