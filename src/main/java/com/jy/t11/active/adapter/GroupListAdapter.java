/*
 * Binds GroupBean rows for the group list. Each bind sets the type badge, image, texts, delivery
 * badge and price, then starts a per-row countdown chosen by the enough flag and check status, and
 * finally sets the button style and row click. Running timers live in timers, keyed by the row's
 * ag_time view, so a rebind cancels the row's old timer, and cancelTimers stops them all. A row
 * click records currentGroup before showOpenGroupDialog, which reads it.
 */
package com.jy.t11.active.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.active.R;
import com.jy.t11.active.bean.GroupBean;
import com.jy.t11.active.dialog.OpenGroupDialog;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.widget.CountdownView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GroupListAdapter extends CommonAdapter<GroupBean> {
    /**
     * Group of the last clicked row. The dialog button reads it, so it must be set before the
     * dialog is shown.
     */
    public GroupBean currentGroup;
    /**
     * Running countdowns keyed by the hash code of each row's ag_time view, so a rebound row finds
     * its own timer.
     */
    public SparseArray<CountDownTimer> timers = new SparseArray<>();

    public GroupListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder viewHolder, GroupBean group, int position) {
        // Types 1 and 2 show the ag_flag badge with their own backgrounds and the bean's type
        // text. Any other type hides the badge.
        if (group.getType() == 1) {
            viewHolder.setBackgroundRes(R.id.ag_flag,R.drawable.shape_old_new_group_bg);
            viewHolder.setVisible(R.id.ag_flag,true);
            viewHolder.setText(R.id.ag_flag,group.getTypeStr());
        } else if (group.getType() == 2){
            viewHolder.setBackgroundRes(R.id.ag_flag,R.drawable.shape_cheap_price_group_bg);
            viewHolder.setVisible(R.id.ag_flag,true);
            viewHolder.setText(R.id.ag_flag,group.getTypeStr());
        } else {
            viewHolder.setVisible(R.id.ag_flag,false);
        }
        GlideUtils.loadImageWithRadius(group.getImgUrl(),
                viewHolder.getView(R.id.ag_img), ScreenUtils.dp2px(context,6));

        viewHolder.setText(R.id.ag_name,group.getSkuName());
        viewHolder.setText(R.id.ag_desc,group.getAdWords());
        viewHolder.setText(R.id.ag_tag,group.getGroupNum()+"人团");
        // Delivery type 1 hides the badge, 2 shows R.string.only_ps_txt, and any other value shows
        // R.string.only_zt_txt.
        if(group.getDeliveryType() == 1) {
            viewHolder.setVisible(R.id.tv_delivery_type,false);
        } else {
            viewHolder.setVisible(R.id.tv_delivery_type,true);
            String deliveryType = group.getDeliveryType() == 2 ? context.getString(R.string.only_ps_txt) : context.getString(R.string.only_zt_txt);
            viewHolder.setText(R.id.tv_delivery_type,deliveryType);
        }
        //显示价格
        if(group.getGroupPrice() > 0) {
            // A positive group price is shown as the main price with the regular price beside it.
            // Zero or less falls back to the regular price alone.
            PriceUtil.showPrice(viewHolder.getView(R.id.ag_price), group.getGroupPrice());
            viewHolder.setText(R.id.ag_old_price,"¥"+group.getPrice());
            viewHolder.setVisible(R.id.ag_old_price,true);
        } else {
            PriceUtil.showPrice(viewHolder.getView(R.id.ag_price), group.getPrice());
            viewHolder.setVisible(R.id.ag_old_price,false);
        }

        viewHolder.setText(R.id.ag_unit,group.getBuyUnit().getUnit());

        //设置活动状态
        TextView textView = viewHolder.getView(R.id.ag_time);
        CountdownView mCvCountDownView = viewHolder.getView(R.id.timer_cv);
        mCvCountDownView.setTheme(1);

        // A reused row keeps its ag_time view, so the timer still counting for the previous item
        // is found by that view and cancelled. Without this, two timers would write to the same
        // text.
        CountDownTimer curTimer = timers.get(viewHolder.getView(R.id.ag_time).hashCode());
        if(curTimer != null) {
            curTimer.cancel();
        }
        // Rows whose enough flag is not 1 skip every countdown, show a fixed text and hide the
        // countdown view.
        if(group.getEnoughFlag() == 1) {
            // Status 6 counts down to getEndTime. Status 5 counts down to getBeginTime and then
            // chains a second countdown to getEndTime. Any other status shows the ended text at
            // once.
            switch (group.getCheckStatus()) {
                case 6: {
                    // If the end time has passed, the delay is zero or negative and CountDownTimer
                    // calls onFinish as soon as it starts, so the row shows the ended text.
                    long delatTime = group.getEndTime() - new Date().getTime();

                    // Each tick, one per 1000 ms, writes the whole-day part into the text and the
                    // hours, minutes and seconds into the countdown view.
                    CountDownTimer timer = new CountDownTimer(delatTime,1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            String tiemStr = formatDays(millisUntilFinished);
                            textView.setText("距结束剩" + tiemStr);
                            updateCountdownView(mCvCountDownView, millisUntilFinished);
                        }

                        @Override
                        public void onFinish() {
                            textView.setText("活动已结束");
                            mCvCountDownView.setVisibility(View.GONE);
                        }
                    }.start();

                    timers.put(viewHolder.getView(R.id.ag_time).hashCode(), timer);
                    break;
                }
                case 5: {
                    long delatTime = group.getBeginTime() - new Date().getTime();
                    CountDownTimer timer = new CountDownTimer(delatTime,1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            String tiemStr = formatDays(millisUntilFinished);
                            textView.setText("距开始还有" + tiemStr);
                            updateCountdownView(mCvCountDownView, millisUntilFinished);
                        }

                        @Override
                        public void onFinish() {
                            long delatTime = group.getEndTime() - new Date().getTime();
                            // The chained end-time timer replaces the finished one under the same
                            // key, since textView is the ag_time view, so a rebind or cancelTimers
                            // can still stop it.
                            timers.put(textView.hashCode(), new CountDownTimer(delatTime,1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    String tiemStr = formatDays(millisUntilFinished);
                                    textView.setText("距结束剩" + tiemStr);
                                    updateCountdownView(mCvCountDownView, millisUntilFinished);
                                }
                                @Override
                                public void onFinish() {
                                    textView.setText("活动已结束");
                                    mCvCountDownView.setVisibility(View.GONE);
                                }
                            }.start());
                        }
                    }.start();

                    timers.put(viewHolder.getView(R.id.ag_time).hashCode(), timer);
                    break;
                }
                default: {
                    textView.setText("活动已结束");
                    mCvCountDownView.setVisibility(View.GONE);
                    break;
                }
            }
        } else {
                textView.setText("商品已售罄");
                mCvCountDownView.setVisibility(View.GONE);
        }

        // The completed-group count is shown only from 10 up. At 9 or fewer, tv_group_num is
        // hidden.
        if(group.getCompleteGroupNum() >= 10) {
            viewHolder.setText(R.id.tv_group_num,context.getString(R.string.group_success_num_txt,group.getCompleteGroupNum()));
            viewHolder.setVisible(R.id.tv_group_num,true);
        } else {
            viewHolder.setVisible(R.id.tv_group_num,false);
        }

        TextView btnView = viewHolder.getView(R.id.ag_btn);
        // Only a row with enough flag 1 and status 6 gets the group_now text and style. Every
        // other row gets the detail style.
        if(group.getEnoughFlag() == 1 && group.getCheckStatus() == 6) {
            btnView.setText(context.getString(R.string.group_now));
            btnView.setBackgroundResource(R.drawable.shape_active_group_open_group);
        } else {
            btnView.setText("查看详情");
            btnView.setBackgroundResource(R.drawable.shape_active_group_look_detail);
        }

        viewHolder.setOnClickListener(R.id.ag_lay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("skuid", String.valueOf(group.getSkuId()));
                PointManager.getInstance().sendClickEvent("app_click_grouporder_grouporder",map);
                //进入详情
                currentGroup = group;
                // 3600 * 1000 ms is one hour. With the end 30 minutes away, the difference is
                // 1,800,000 ms, which is within 3,600,000, so nearEnd is true. An end that has
                // already passed gives a negative difference and also counts.
                boolean nearEnd = ((3600 * 1000) >= group.getEndTime() - new Date().getTime());
                // Only a row with enough flag 1 and status 6 that ends within the hour shows the
                // dialog first. Every other row opens "/group/detail" directly with the same id,
                // skuId and storeId the dialog would pass.
                if(group.getEnoughFlag() == 1 && group.getCheckStatus() == 6 && nearEnd) {
                    showOpenGroupDialog();
                } else {
                    Postcard postcard = ARouter.getInstance().build("/group/detail");
                    postcard.withLong("id", group.getId());
                    postcard.withLong("skuId", group.getSkuId());
                    postcard.withString("storeId", group.getStoreId());
                    postcard.navigation();
                }
            }
        });
    }

    /**
     * Returns only the whole-day part, reading index 0 of splitSeconds as days. For example,
     * 90,061,000 ms is 90,061 s, which gives "1天". Under one day it returns "", leaving the time
     * to the countdown view.
     */
    public final String formatDays(long time) {
        String timeStr = "";
        int[] times = DateUtils.splitSeconds(time/1000);
        long days = times[0];
        if (days>70) {
            timeStr = days + "天";
        } else if (days > 0) {
            timeStr = days + "天";
        }
        return timeStr;
    }

    public final void updateCountdownView(CountdownView countdownView, long timeDiff) {
        // Indices 1 to 3 of splitSeconds are read as hours, minutes and seconds and padded to two
        // digits. For example, if it returns {0, 1, 2, 5}, the view shows 01, 02 and 05.
        int[] times = DateUtils.splitSeconds(timeDiff / 1000);
        long hours = times[1];
        long minutes = times[2];
        long seconds = times[3];

        String hoursStr = String.format("%02d", hours);
        String minutesStr = String.format("%02d", minutes);
        String secondsStr = String.format("%02d", seconds);

        countdownView.setCountdownText(hoursStr, minutesStr, secondsStr);
        // Set visible on every tick, which undoes a GONE left on this row by an earlier item that
        // had ended.
        countdownView.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels each timer still held. The entries stay in the array, and cancelling a timer that
     * has already finished has no effect.
     */
    public void cancelTimers() {
        if(timers == null) {
            return;
        }
        int mapSize = timers.size();
        for (int i = 0; i < mapSize; i++) {
            int key = timers.keyAt(i);
            CountDownTimer timer = timers.get(key);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Builds a new dialog on each call. Its button opens "/group/detail" for currentGroup and then
     * dismisses the dialog.
     */
    public final void showOpenGroupDialog() {
        OpenGroupDialog dialog = new OpenGroupDialog(context);
        dialog.setClickCallback(new OpenGroupDialog.ClickCallback() {
            @Override
            public void onClick() {
                Postcard postcard = ARouter.getInstance().build("/group/detail");
                postcard.withLong("id", currentGroup.getId());
                postcard.withLong("skuId", currentGroup.getSkuId());
                postcard.withString("storeId", currentGroup.getStoreId());
                postcard.navigation();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
