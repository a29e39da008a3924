/*
 * Bottom sheet that shows the progress timeline of one order. bindData takes the stream states
 * from the order's basic info and puts the current step's description in the header. It then gives
 * the full list to OrderStateAdapter and shows the sheet.
 */
package com.jy.t11.order.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.order.R;
import com.jy.t11.order.adapter.OrderStateAdapter;

import java.util.List;

public class OrderStateDialog extends BaseBottomDialog {

    public OrderStateAdapter orderStateAdapter;

    public RecyclerView recyclerView;

    public TextView tvOrderStatus;


    public OrderStateDialog(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_state;
    }

    @Override
    public void initViews() {
        tvOrderStatus = findViewById(R.id.tv_order_status);
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        orderStateAdapter = new OrderStateAdapter(getContext(),R.layout.dialog_order_state_item);
        recyclerView.setAdapter(orderStateAdapter);
    }

    /**
     * Finds the last state in the leading run of nonzero node states, then steps one past it when
     * a next state exists. For node states 1,1,0,0 the run ends at index 1, so index 2 is chosen.
     * For 1,1,1 index 2 stays, since there is no next state. A list starting with 0, an empty list
     * and a null list all yield an empty string.
     */
    public final String getCurrentStateDesc(List<OrderDetailBean.OrderStreamState> orderStreamStates){
        String currentState = "";

        if (CollectionUtils.isNotEmpty(orderStreamStates)) {
            int index = -1;
            for (int i = 0; i < orderStreamStates.size(); i++) {
                if (orderStreamStates.get(i).getNodeState() != 0) {
                    index = i;
                } else {
                    break;
                }
            }

            if (index != -1) {
                if (index + 1 < orderStreamStates.size()) {
                    index = index + 1;
                }
            }

            if (index >= 0 && index < orderStreamStates.size()) {
                OrderDetailBean.OrderStreamState lastState = orderStreamStates.get(index);
                currentState = lastState.getEventStateDesc();
            }

            // Only the text before the first line break is kept, so "A\nB" becomes "A".
            if (!TextUtils.isEmpty(currentState) && currentState.contains("\n")) {
                currentState = currentState.substring(0, currentState.indexOf("\n"));
            }
        }

        return currentState;
    }

    public void bindData(OrderDetailBean orderDetailBean) {
        List<OrderDetailBean.OrderStreamState> orderStreamStates = orderDetailBean.getBasicDto().getOrderStreamStates();
        // A null state list leaves the header and timeline untouched, but the sheet is still
        // shown.
        if (orderStreamStates != null) {
            tvOrderStatus.setText(getCurrentStateDesc(orderStreamStates));
            orderStateAdapter.setItemsWithoutNotify(orderStreamStates);
            orderStateAdapter.notifyDataSetChanged();
        }

        show();
    }
}
