/*
 * Draws an order's progress timeline. setItemsWithoutNotify finds the current step before the list
 * is stored, and bindData styles each row relative to that step: earlier rows look completed with
 * a time and remark, the current row is highlighted with its second remark, and later rows are
 * grey with their time and remarks blanked. The last row never draws a connector line.
 */
package com.jy.t11.order.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.order.R;

import java.util.List;

public class OrderStateAdapter extends CommonAdapter<OrderDetailBean.OrderStreamState> {
    /**
     * The value -1 means no step is reached, and then every row takes the not-completed style,
     * because neither position < -1 nor position == -1 can hold.
     */
    public int currentIndex = -1;

    public OrderStateAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void setItemsWithoutNotify(List<OrderDetailBean.OrderStreamState> data) {
        if (data == null) {
            return;
        }

        // The scan runs from the start and stops at the first step whose nodeState is 0.
        // currentIndex therefore ends on the last step of the leading run of reached steps, and
        // any nonzero states after a gap are ignored.
        currentIndex = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getNodeState() != 0) {
                currentIndex = i;
            } else {
                break;
            }
        }
        // The index moves one past the last reached step, so that step shows as done and the next
        // one is highlighted as current. If the final step is already reached, the index stays on
        // it: states [1,1,0,0] give 1 and then 2, and [1,1,1] give 2 and stay at 2.
        if (currentIndex != -1) {
            if (currentIndex + 1 < data.size()) {
                currentIndex += 1;
            }
        }
        // The list is replaced without any change notification in this method.
        items = data;
    }

    @Override
    public void bindData(ViewHolder holder, OrderDetailBean.OrderStreamState data, int position) {
        if (position < currentIndex) {
            holder.setImageResource(R.id.ivState, R.drawable.dialog_orderstate_complete);
            holder.setTextColor(R.id.tvState, context.getResources().getColor(R.color.color_222222));
            holder.setImageResource(R.id.view_line, R.drawable.order_state_complete);
            holder.setText(R.id.tvTime, DateUtils.formatDateTime(data.getCreateTime()));
            holder.setText(R.id.tvRemark1, data.getRemark());
            holder.setText(R.id.tvRemark2, "");
            // Because this row comes before currentIndex and is second to last, currentIndex is
            // the last row here. This row's remark is hidden when that last step has a nonzero
            // nodeState and an event state of 0 or 100.
            if (position == getItemCount() - 2) {
                if (getItems().get(currentIndex).getNodeState()!=0&&(getItems().get(currentIndex).getEventState()==0||getItems().get(currentIndex).getEventState()==100)){
                    holder.setVisible(R.id.tvRemark1, false);
                }else {
                    holder.setVisible(R.id.tvRemark1, !TextUtils.isEmpty(data.getRemark()));
                }
            }else {
                holder.setVisible(R.id.tvRemark1, !TextUtils.isEmpty(data.getRemark()));
            }
        } else if (currentIndex == position) {
            // A final step that is reached with an event state of 0 or 100 counts as finished and
            // gets the completed icon. Otherwise it shows as in progress, with remark2 visible and
            // remark1 hidden.
            if (position == getItemCount() - 1) {
                if (data.getNodeState() != 0 && (data.getEventState() == 0 || data.getEventState() == 100)) {
                    holder.setImageResource(R.id.ivState, R.drawable.dialog_orderstate_complete);
                    holder.setText(R.id.tvRemark2, "");
                    holder.setVisible(R.id.tvRemark1, !TextUtils.isEmpty(data.getRemark()));
                } else {
                    holder.setImageResource(R.id.ivState, R.drawable.dialog_orderstate_current);
                    holder.setText(R.id.tvRemark2, data.getRemark2());
                    holder.setVisible(R.id.tvRemark1, false);
                }
            } else {
                holder.setImageResource(R.id.ivState, R.drawable.dialog_orderstate_current);
                holder.setText(R.id.tvRemark2, data.getRemark2());
                holder.setVisible(R.id.tvRemark1, !TextUtils.isEmpty(data.getRemark()));
            }
            holder.setTextColor(R.id.tvState, context.getResources().getColor(R.color.color_cc2225));
            holder.setText(R.id.tvTime, DateUtils.formatDateTime(data.getCreateTime()));
            holder.setImageResource(R.id.view_line, R.drawable.order_state_not_complete);
            holder.setText(R.id.tvRemark1, data.getRemark());
        } else {
            holder.setImageResource(R.id.ivState, R.drawable.dialog_orderstate_no_complete);
            holder.setTextColor(R.id.tvState, context.getResources().getColor(R.color.color_696969));
            holder.setImageResource(R.id.view_line, R.drawable.order_state_not_complete);
            holder.setText(R.id.tvTime, "");
            holder.setText(R.id.tvRemark1, "");
            holder.setText(R.id.tvRemark2, "");
        }
        holder.setText(R.id.tvState, data.getEventStateDesc());

        // The connector line is shown on every row except the last.
        if (position == getItemCount() - 1) {
            holder.setVisible(R.id.view_line, false);
        } else {
            holder.setVisible(R.id.view_line, true);
        }

    }
}
