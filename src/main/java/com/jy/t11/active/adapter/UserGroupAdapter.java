/*
 * Binds the current user's group orders: product image, name, price, group size, delivery limits,
 * a success count, and a live countdown for orders in state 1. Each bound row runs its own
 * CountDownTimer, stored in countDownTimers under the hash code of that row's ag_time view, so
 * rebinding a recycled row in state 1 cancels its previous timer first. The timer feeds
 * updateGroupTimeText and updateCountdownView once a second. Both the button and the whole row
 * open the order detail route with the order id, and cancelAllTimers stops every stored timer.
 */
package com.jy.t11.active.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.active.R;
import com.jy.t11.active.bean.UserGroupBean;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.widget.CountdownView;

import java.util.HashMap;

public class UserGroupAdapter extends CommonAdapter<UserGroupBean> {
    /**
     * Keyed by the ag_time view's hashCode, so there is one entry per holder rather than per
     * order.
     */
    public SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();

    public UserGroupAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * 取消所有计时器
     */
    public void cancelAllTimers() {
        if (countDownTimers == null) return;
        // Timers are cancelled but left in the array. A later bind of the same holder cancels and
        // replaces its entry.
        for (int i = 0, size = countDownTimers.size(); i < size; i++) {
            CountDownTimer countDownTimer = countDownTimers.get(countDownTimers.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    public void bindData(ViewHolder holder, UserGroupBean bean, int position) {
        // Types 1 and 2 show a labelled flag with its own background; any other type hides the
        // flag.
        if (bean.getGroupType() == 1) {
            // 老带新
            holder.setBackgroundRes(R.id.ag_flag, R.drawable.shape_old_new_group_bg);// 设置背景颜色，并設置文字
            holder.setVisible(R.id.ag_flag, true);
            holder.setText(R.id.ag_flag, "老带新团");
        } else if (bean.getGroupType() == 2) {
            // 超值拼团
            holder.setBackgroundRes(R.id.ag_flag, R.drawable.shape_cheap_price_group_bg);// 设置背景颜色，并設置文字
            holder.setVisible(R.id.ag_flag, true);
            holder.setText(R.id.ag_flag, "超值拼团");
        } else {
            holder.setVisible(R.id.ag_flag, false);
        }

        GlideUtils.loadImageWithRadius(bean.getSkuImg(), (ImageView) holder.getView(R.id.ag_img), ScreenUtils.dp2px(context,10.0F));
        // 商品名称
        holder.setText(R.id.ag_name, bean.getSkuName());
        // 描述
        holder.setText(R.id.ag_desc, bean.getAdwards());
        // 成团人数
        holder.setText(R.id.ag_tag, bean.getTotalAmount() + "人团");
        // 价格
        if (bean.getGroupPrice() > 0) {
            // A positive group price becomes the main price, with the regular price shown beside
            // it. Zero or less shows only the regular price.
            PriceUtil.setPrice(holder.getView(R.id.ag_price), bean.getGroupPrice());
            holder.setText(R.id.ag_old_price, "¥" + bean.getPrice());
            holder.setVisible(R.id.ag_old_price, true);
        } else {
            PriceUtil.setPrice(holder.getView(R.id.ag_price), bean.getPrice());
            holder.setVisible(R.id.ag_old_price, false);
        }
        // 单位
        holder.setText(R.id.ag_unit, bean.getBuyUnit().getUnit());

        //配送方式（1-既可自提，也可配送；2-只能配送；3-只能自提）
        if (bean.getGroupDeliveryType() == 1) {
            holder.setVisible(R.id.tv_delivery_type, false);
        } else {
            holder.setVisible(R.id.tv_delivery_type, true);
            // Type 2 shows the delivery-only text. Every value other than 1 and 2 gets the
            // pickup-only text.
            holder.setText(R.id.tv_delivery_type, bean.getGroupDeliveryType() == 2 ? context.getString(R.string.only_ps_txt) : context.getString(R.string.only_zt_txt));
        }

        CountdownView countdownView = holder.getView(R.id.timer_cv);
        countdownView.setTheme(1);

        // 状态为1时显示倒计时
        if (bean.getState() == 1) {
            // 取消之前的计时器
            CountDownTimer oldTimer = countDownTimers.get(holder.getView(R.id.ag_time).hashCode());
            // When this bind shows a state 1 order, the holder's previous timer is cancelled
            // first, whatever the new left time is.
            if (oldTimer != null) {
                oldTimer.cancel();
            }

            // 设置新的倒计时
            long leftTime = bean.getLeftTime();
            // With no time left, the cancelled old timer (or null) is stored back under the same
            // key.
            CountDownTimer newCountDownTimer = oldTimer;
            // Counts down from bean.getLeftTime() in one-second steps. Each bind starts again from
            // that value, because the timer does not write the remaining time back to the bean.
            if (leftTime > 0) {
                // 创建新的计时器
                newCountDownTimer = new CountDownTimer(leftTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        updateGroupTimeText(holder.getView(R.id.ag_time), millisUntilFinished);
                        updateCountdownView(holder.getView(R.id.timer_cv), millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        // On expiry the text switches to the closed label and the clock view is
                        // hidden.
                        holder.setText(R.id.ag_time, "已截止");
                        holder.setVisible(R.id.timer_cv, false);
                    }
                }.start();
            } else {
                holder.setVisible(R.id.ag_time, false);
                holder.setVisible(R.id.timer_cv, false);
            }

            // 存储计时器
            countDownTimers.put(holder.getView(R.id.ag_time).hashCode(), newCountDownTimer);
        } else {
            holder.setVisible(R.id.ag_time, false);
            holder.setVisible(R.id.timer_cv, false);
        }

        // The success count appears only from 10 users upward, e.g. 9 hides it and 10 shows it
        // through the format string.
        if (bean.getGroupSuccessUserNum() >= 10) {
            holder.setText(R.id.tv_group_num, context.getString(R.string.group_success_num_txt, bean.getGroupSuccessUserNum()));
            holder.setVisible(R.id.tv_group_num, true);
        } else {
            holder.setVisible(R.id.tv_group_num, false);
        }

        // 邀请按钮
        TextView gotoBtn = holder.getView(R.id.ag_btn);
        // Only a state 1 order with left time above zero keeps the invite text. Expired orders and
        // other states get the details text and background.
        if (bean.getState() == 1) {
            gotoBtn.setText("立即邀请");
            gotoBtn.setBackgroundResource(R.drawable.shape_active_group_open_group);
            // 如果时间到了，显示查看详情
            if (bean.getLeftTime() <= 0) {
                gotoBtn.setText("查看详情");
                gotoBtn.setBackgroundResource(R.drawable.shape_active_group_look_detail);
            }
        } else {
            gotoBtn.setText("查看详情");
            gotoBtn.setBackgroundResource(R.drawable.shape_active_group_look_detail);
        }
        gotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拼团详情
                Postcard postcard = ARouter.getInstance().build("/group/orderDetail");
                // The button and the row lead to the same detail route; only the row tap also
                // sends a click event.
                postcard.withString("orderId", bean.getOrderId());
                postcard.navigation();
            }
        });

        holder.setOnClickListener(R.id.ag_lay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 我的拼团:-进行中
                HashMap<String, String> eventMap = new HashMap<>();
                // tab_id carries the order state and skuid the product id, both as strings.
                eventMap.put("tab_id", String.valueOf(bean.getState()));
                eventMap.put("order_id", bean.getOrderId());
                eventMap.put("skuid", String.valueOf(bean.getSkuId()));
                PointManager.getInstance().sendClickEvent("app_click_grouporder_my_detail", eventMap);

                // 拼团详情
                Postcard postcard = ARouter.getInstance().build("/group/orderDetail");
                postcard.withString("orderId", bean.getOrderId());
                postcard.navigation();
            }
        });
    }

    /**
     * 更新拼团剩余时间文本
     */
    public final void updateGroupTimeText(TextView textView, long leftTime) {
        // Integer division drops the milliseconds, e.g. 999 ms gives 0 and hides the view, while
        // 1500 ms gives 1.
        long secondsLast = leftTime / 1000; // 转换为秒

        // 时间到了就隐藏
        if (secondsLast == 0) {
            textView.setVisibility(View.GONE);
        } else {
            int[] result = DateUtils.splitSeconds(secondsLast);

            // The first element is shown as a day count and omitted when it is zero; the hours,
            // minutes and seconds go to the CountdownView instead.
            long IntervalTime = result[0];
            if (IntervalTime > 0) {
                textView.setText("剩余截团时间" + IntervalTime + "天");
            } else {
                textView.setText("剩余截团时间");
            }
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新自定义的倒计时视图
     */
    public final void updateCountdownView(CountdownView countdownView, long leftTime) {
        long secondsLast = leftTime / 1000; // 转换为秒
        int[] result = DateUtils.splitSeconds(secondsLast);

        // Elements 1 to 3 become hours, minutes and seconds, each padded to two digits by %02d,
        // e.g. 5 becomes 05.
        long hour = result[1];
        long minute = result[2];
        long second = result[3];

        //设置计时效果
        String hourStr = String.format("%02d", hour);
        String minuteStr = String.format("%02d", minute);
        String secondStr = String.format("%02d", second);
        countdownView.setCountdownText(hourStr, minuteStr, secondStr);
        countdownView.setVisibility(View.VISIBLE);
    }
}
