/*
 * Lists message center categories, one row per category, each inside a swipe layout that reveals a
 * delete button. bindData sets the unread marker, a label and icon chosen by the type code, and
 * the first content line. It then rewires the swipe listeners so that swipeStates, keyed by
 * adapter position, records whether a row is open or closed and reopens a row stored as open when
 * it is laid out again. Delete taps go to deleteCallback and row taps go to itemCallback; both are
 * set by the owner and ignored while null.
 */
package com.jy.t11.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.MessageTypeBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心
 */
public class MessageTypeAdapter extends CommonAdapter<MessageTypeBean> {

    /**
     * 记录滑块状态
     */
    public Map<Integer, Boolean> swipeStates = new HashMap<>();

    /**
     * Receives the bean whose delete button was tapped; the adapter itself does not remove the
     * bean from its list.
     */
    public OnDeleteCallback deleteCallback;
    public ItemCallback<MessageTypeBean> itemCallback;

    public MessageTypeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, MessageTypeBean messageBeans, int position) {
        ImageView iv_message_tyep = holder.getView(R.id.iv_message_tyep);
        TextView iv_read_state = holder.getView(R.id.iv_read_state);
        // A read flag of 0 shows the unread marker, and any other value hides it.
        if (messageBeans.getReadFlag() == 0) {
            iv_read_state.setVisibility(View.VISIBLE);
        } else {
            iv_read_state.setVisibility(View.GONE);
        }
        TextView tv_tyep = holder.getView(R.id.tv_tyep);

        // Each known code sets both a label and an icon, and several codes share a drawable: 4, 5
        // and 13 all use ic_mes_type_vip, and 7 and 8 use ic_mes_type_account. A code outside 1 to
        // 13 changes neither.
        switch (messageBeans.getType()) {
            case 1://订单状态
                tv_tyep.setText("订单状态");
                iv_message_tyep.setImageResource(R.drawable.ic_mes_type_order);
                break;
            case 2://活动推广
                tv_tyep.setText("活动促销");
                iv_message_tyep.setImageResource(R.drawable.ic_mes_type_active);
                break;
            case 3://吃货台
                tv_tyep.setText("吃货台");
                iv_message_tyep.setImageResource(R.drawable.ic_mes_type_vlog);
                break;
            case 4://会员权益
                tv_tyep.setText("会员权益");
                iv_message_tyep.setImageResource(R.drawable.ic_mes_type_vip);
                break;
            case 5://优惠券积分
                iv_message_tyep.setImageResource(R.drawable.ic_mes_type_vip);
                tv_tyep.setText("优惠券积分");
                break;
            case 6://T11客服
                iv_message_tyep.setImageResource(R.drawable.ic_mes_type_kefu);
                tv_tyep.setText("T11客服");
                break;
            case 7://账户余额
                tv_tyep.setText("账户余额");
                iv_message_tyep.setImageResource(R.drawable.ic_mes_type_account);
                break;

            case 8://秒杀消息
                tv_tyep.setText("秒杀消息");
                iv_message_tyep.setImageResource(R.drawable.ic_mes_type_account);
                break;
            case 9://到货通知
                tv_tyep.setText("到货通知");
                iv_message_tyep.setImageResource(R.drawable.ic_mes_type_daohuo);
                break;
            case 10://我的拼团
                tv_tyep.setText("我的拼团");
                iv_message_tyep.setImageResource(R.drawable.ic_mes_type_group);
                break;
            case 11://餐食提醒
                tv_tyep.setText("餐食提醒");
                iv_message_tyep.setImageResource(R.drawable.ic_mes_type_food);
                break;
            case 12://积分
                tv_tyep.setText("积分提醒");
                iv_message_tyep.setImageResource(R.drawable.ic_mes_type_jifen);
                break;
            case 13://领券中心
                tv_tyep.setText("领券中心");
                iv_message_tyep.setImageResource(R.drawable.ic_mes_type_vip);
                break;
        }
        holder.setText(R.id.tv_content, messageBeans.getMessageContent1());

        final SwipeLayout swipeLayout = holder.getView(R.id.swipe);
        // A recycled holder still carries listeners from its previous position. They are removed
        // first so that callbacks do not stack up or record state under the wrong position.
        swipeLayout.removeAllSwipeListener();
        // The layout listener is kept in the view's tag under R.id.container, because removing it
        // later needs the same instance that was added.
        Object oldLayoutListener = swipeLayout.getTag(R.id.container);
        if (oldLayoutListener instanceof SwipeLayout.OnLayout)
            swipeLayout.removeOnLayoutListener((SwipeLayout.OnLayout) oldLayoutListener);
        // Every bind starts closed, and the layout listener below reopens the row if swipeStates
        // marks it as open.
        swipeLayout.close();//关闭状态
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            /**
             * 关闭
             */
            @Override
            public void onClose(SwipeLayout layout) {
                // position is captured at bind time, so the state is stored under the position the
                // row had when it was bound.
                swipeStates.put(position, false);
            }

            /**
             * 打开
             */
            @Override
            public void onOpen(SwipeLayout layout) {
                swipeStates.put(position, true);
            }
        });

        //打开swipe记录状态
        SwipeLayout.OnLayout layoutListener = new SwipeLayout.OnLayout() {
            @Override
            public void onLayout(SwipeLayout layout) {
                // Positions that were never swiped have no entry and stay closed. open(false)
                // reopens the row without animation, so a row scrolled back into view appears
                // already open.
                if (swipeStates.containsKey(position)) {
                    if (swipeStates.get(position)) {
                        swipeLayout.open(false);
                    }
                }
            }
        };
        swipeLayout.addOnLayoutListener(layoutListener);
        // Stored so that the next bind of this view can find and remove this listener.
        swipeLayout.setTag(R.id.container, layoutListener);

        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the callback is null, the tap does nothing.
                if (deleteCallback != null)
                    deleteCallback.onDelete(messageBeans);
            }
        });

        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCallback != null)
                    itemCallback.callback(messageBeans);
            }
        });

    }

    /**
     * Returns the field itself rather than a copy, so any changes a caller makes affect later
     * binds.
     */
    public Map<Integer, Boolean> getSwipeStates() {
        return swipeStates;
    }

    public void setItemCallback(ItemCallback<MessageTypeBean> itemCallback) {
        this.itemCallback = itemCallback;
    }

    public void setDeleteCallback(OnDeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    public interface OnDeleteCallback {
        void onDelete(MessageTypeBean bean);
    }
}
