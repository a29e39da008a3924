/*
 * Lists joinable group orders and keeps a shared countdown on each visible row. bindData picks one
 * of two layouts per SummaryBean, fills the avatars, the missing-member tip and the button, and
 * records the row's time TextView in timeViewMap. startCountDown then runs one timer that redraws
 * each recorded TextView every 100 ms from its bean's leftTime and lowers that leftTime, so the
 * beans themselves hold the remaining time. cancelCountDown stops that timer, and button taps go
 * to the callback set with setCallback.
 */
package com.jy.t11.active.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.active.R;
import com.jy.t11.active.bean.SummaryBean;
import com.jy.t11.active.util.TickUtil;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.TextViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 可以参加的拼单adapter
 */
public class SummaryAdapter extends CommonAdapter<SummaryBean> {
    /**
     * Receives the tapped SummaryBean from either layout's button; while it is null, taps are
     * ignored.
     */
    public ItemCallback<SummaryBean> callback;
    // 用于存储需要更新倒计时的TextView和对应的SummaryBean
    public Map<TextView, SummaryBean> timeViewMap = new HashMap<>();
    /**
     * Null until startCountDown runs, and null again after cancelCountDown.
     */
    public CountDownTimer countDownTimer = null;

    public SummaryAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder viewHolder, SummaryBean summary, int position) {
        // The current user counts as joined when their id appears in getJoinUserids. That switches
        // the button text from the join label to the invite label.
        boolean isJoined = false;
        for (String userId : summary.getJoinUserids()) {
            if (TextUtils.equals(userId, UserManager.getInstance().getUserId())) {
                isJoined = true;
                break;
            }
        }

        // Groups of more than two people, e.g. totalAmount 3, use frame_more with up to three
        // avatars. Groups of two or fewer use frame_two with one avatar and the first user's name.
        // Both branches read getHeadImgs().get(0), so the list needs at least one entry.
        if (summary.getTotalAmount() > 2) {
            viewHolder.setVisible(R.id.frame_two, false);
            viewHolder.setVisible(R.id.frame_more, true);

            GlideUtils.loadCircleImageWithPlaceholder(summary.getHeadImgs().get(0), viewHolder.getView(R.id.item_more_header1),true,R.drawable.icon_default_photo);
            // Three or more images fill slots 2 and 3. Exactly two fill only slot 2. Unfilled
            // slots load no image, which shows the default photo and drops a pending load.
            if (summary.getHeadImgs().size() > 2) {
                GlideUtils.loadCircleImageWithPlaceholder(summary.getHeadImgs().get(1), viewHolder.getView(R.id.item_more_header2),true,R.drawable.icon_default_photo);
                GlideUtils.loadCircleImageWithPlaceholder(summary.getHeadImgs().get(2), viewHolder.getView(R.id.item_more_header3),true,R.drawable.icon_default_photo);
            } else if (summary.getHeadImgs().size() > 1) {
                GlideUtils.loadCircleImageWithPlaceholder(summary.getHeadImgs().get(1), viewHolder.getView(R.id.item_more_header2),true,R.drawable.icon_default_photo);
                GlideUtils.loadCircleImageWithPlaceholder(null, viewHolder.getView(R.id.item_more_header3),true,R.drawable.icon_default_photo);
            } else {
                GlideUtils.loadCircleImageWithPlaceholder(null, viewHolder.getView(R.id.item_more_header2),true,R.drawable.icon_default_photo);
                GlideUtils.loadCircleImageWithPlaceholder(null, viewHolder.getView(R.id.item_more_header3),true,R.drawable.icon_default_photo);
            }

            // For example, diffAmount 2 gives 还差2人成团, and the string "2" is passed as the part to
            // color.
            String tipText = "还差" + summary.getDiffAmount() + "人成团";
            viewHolder.setText(R.id.item_more_lack, TextViewUtils.highlightFirstWithColor(tipText, String.valueOf(summary.getDiffAmount()), Color.parseColor("#cc2225")));

            // A recycled holder may last have shown the other layout, so its other time view is
            // dropped from the map before this one is added. The ticker then updates only this
            // row's visible time text.
            timeViewMap.remove(viewHolder.getView(R.id.item_time));
            timeViewMap.put(viewHolder.getView(R.id.item_more_time), summary);
            viewHolder.setText(R.id.item_more_btn, isJoined ? "去邀请" : "一起拼");
            viewHolder.setOnClickListener(R.id.item_more_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.callback(summary);
                    }
                }
            });
        } else {
            viewHolder.setVisible(R.id.frame_two, true);
            viewHolder.setVisible(R.id.frame_more, false);
            GlideUtils.loadCircleImageWithPlaceholder(summary.getHeadImgs().get(0), viewHolder.getView(R.id.item_header),true,R.drawable.icon_default_photo);
            viewHolder.setText(R.id.item_name, summary.getFirstUserName());
            String tipText = "还差" + summary.getDiffAmount() + "人成团";
            viewHolder.setText(R.id.item_lack, TextViewUtils.highlightFirstWithColor(tipText, String.valueOf(summary.getDiffAmount()), Color.parseColor("#cc2225")));

            timeViewMap.remove(viewHolder.getView(R.id.item_more_time));
            timeViewMap.put(viewHolder.getView(R.id.item_time), summary);
            viewHolder.setText(R.id.item_btn, isJoined ? "去邀请" : "一起拼");
            viewHolder.setOnClickListener(R.id.item_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.callback(summary);
                    }
                }
            });
        }
    }

    public void setCallback(ItemCallback<SummaryBean> callback) {
        this.callback = callback;
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {

        // Runs for 24 hours with a tick every 100 ms. The tick length matches the 100 subtracted
        // from each bean below.
        countDownTimer = new CountDownTimer(24 * 60 * 60 * 1000,100) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (Map.Entry<TextView, SummaryBean> entry : timeViewMap.entrySet()) {
                    TextView textView = entry.getKey();
                    SummaryBean bean = entry.getValue();
                    // The text is set from the current value before it is lowered. For example,
                    // leftTime 5000 is shown, and then 4900 is stored for the next tick.
                    long leftTime = bean.getLeftTime();
                    TickUtil.setCountdownText(textView, leftTime);
                    bean.setLeftTime(leftTime - 100);
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDown() {
        // Clearing the field lets a later startCountDown create a fresh timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
