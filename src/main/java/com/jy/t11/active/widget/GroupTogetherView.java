/*
 * Shows a product's open group-buy teams as a banner that pairs teams two per page, with a live
 * countdown for each team, a headcount line and a view that opens a dialog listing all teams.
 * setData wraps the summaries into even/odd pairs, sizes the banner and sets the headcount text.
 * It then replaces the adapter, cancelling the old adapter's timer first, and starts the new
 * adapter's timer. As pages bind, the adapter records which countdown TextView shows which
 * SummaryBean; the timer walks that map every 100 ms, redrawing each label and lowering each
 * bean's leftTime. Button touches go to listener, set through setListener, while the dialog gets
 * summaryCallback from setData; release stops the timer and closes the dialog.
 */
package com.jy.t11.active.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.active.R;
import com.jy.t11.active.bean.SummaryBean;
import com.jy.t11.active.bean.SummaryWrapBean;
import com.jy.t11.active.dialog.AllGroupDialog;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.TextViewUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Callers are expected to call setData to fill the view and release when the host goes away.
 */
public class GroupTogetherView extends FrameLayout {
    public Banner<SummaryWrapBean,GroupTogetherAdapter> banner;
    public Context context;
    /**
     * Read at touch time by the item buttons. It may be null, in which case touches do nothing.
     */
    public ItemCallback<SummaryBean> listener;
    public GroupTogetherAdapter adapter;
    /**
     * Replaced on every click of the "all" view, so dismissDialog reaches only the latest dialog.
     */
    public AllGroupDialog allGroupDialog;
    /**
     * The list from the last setData, also handed to the dialog.
     */
    public List<SummaryBean> summaries;
    /**
     * Passed to the dialog only; it is separate from listener, which serves the banner buttons.
     */
    public ItemCallback<SummaryBean> summaryCallback;
    public TextView joinAllView,joinNumText;

    /**
     * Every constructor ends in the four-argument FrameLayout constructor, which needs API 21;
     * that is why all of them carry RequiresApi.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GroupTogetherView(@NonNull Context context) {
        this(context, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GroupTogetherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GroupTogetherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // -1 is passed for both defStyleAttr and defStyleRes.
        this(context, attrs, defStyleAttr, -1);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GroupTogetherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Must run before setData, which uses banner, joinNumText and joinAllView.
        initView(context);

    }

    /**
     * 销毁弹窗
     */
    public void dismissDialog() {
        if (allGroupDialog != null)
            allGroupDialog.dismiss();
    }

    public final void initView(Context context) {
        this.context = context;
        // The layout is attached to this view, so the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.group_together_layout, this);
        banner = findViewById(R.id.gt_banner);
        joinAllView = findViewById(R.id.tv_join_all);
        joinNumText = findViewById(R.id.tv_join_num);
        joinAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllGroupDialog();
            }
        });
    }

    /**
     * A null or empty list hides the whole view and returns early, leaving the current adapter and
     * banner as they were.
     */
    public void setData(List<SummaryBean> summaryList, ItemCallback<SummaryBean> callback) {
        summaryCallback = callback;
        summaries = summaryList;
        if (summaries == null || summaries.size() == 0) {
            setVisibility(GONE);
            return;
        } else
            setVisibility(VISIBLE);

        int joinNum = 0;//正在拼团的人数
        boolean isJoined = false;
        // 处理数据
        List<SummaryWrapBean> summaryWrapBeans = new ArrayList<>();
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // A single team becomes one wrapper holding only the even slot, on a 60dp banner. Only in
        // this case is isJoined computed, as whether the current user started that team.
        if (summaries.size() == 1) {
            SummaryWrapBean summaryWrapBean = new SummaryWrapBean();
            summaryWrapBean.setEven(summaries.get(0));
            summaryWrapBeans.add(summaryWrapBean);

            joinNum = summaries.get(0).getJoinAmount();
            layoutParams.height = ScreenUtils.dp2px(context, 60);
            String currUid = UserManager.getInstance().getUserId();
            isJoined = TextUtils.equals(summaries.get(0).getFirstUserId(), currUid) ? true : false;
        } else {
            // Pairing example: 5 summaries give i = 0, 2, 4 and wrappers (0,1), (2,3), (4,none).
            // joinNum sums all five join amounts, and the 125dp height fits two rows.
            layoutParams.height = ScreenUtils.dp2px(context, 125);
            for (int i = 0; i < summaries.size(); i += 2) {
                SummaryWrapBean summaryWrapBean = new SummaryWrapBean();
                summaryWrapBean.setEven(summaries.get(i));
                joinNum += summaries.get(i).getJoinAmount();
                if (i + 1 < summaries.size()) {
                    summaryWrapBean.setOdd(summaries.get(i + 1));
                    joinNum += summaries.get(i + 1).getJoinAmount();
                }
                summaryWrapBeans.add(summaryWrapBean);
            }
        }
        // Re-applying the params makes the height change take effect.
        banner.setLayoutParams(layoutParams);
        // With two or more teams isJoined stays false, so the headcount text is shown whenever
        // there are several teams.
        if (isJoined) {
            joinNumText.setVisibility(GONE);
        } else {
            joinNumText.setText(joinNum + "人正在拼，可直接参与");
            joinNumText.setVisibility(VISIBLE);
        }
        // 适配数据
        if (adapter != null)
            adapter.cancelTimer();
        // A fresh adapter starts with an empty view-to-bean map, which is filled as its pages
        // bind.
        adapter = new GroupTogetherAdapter(context, summaryWrapBeans);
        banner.setAdapter(adapter);
        if (summaryWrapBeans.size() == 1) {
            // 单组滚动隐藏提示语
            joinAllView.setVisibility(GONE);
            // A single page neither loops nor auto-scrolls.
            banner.isAutoLoop(false).stop();
        } else {
            joinAllView.setVisibility(VISIBLE);
            // Several pages scroll vertically on their own, one step every 5000 ms.
            banner.isAutoLoop(true).setLoopTime(5 * 1000).setOrientation(Banner.VERTICAL).start();
        }

        // Started after setAdapter. Ticks before any page binds find an empty map and do nothing.
        adapter.startTimer();
    }

    /**
     * Stops the countdown and closes any dialog. Without this call the timer keeps ticking until
     * its day runs out.
     */
    public void release() {
        if (adapter != null)
            adapter.cancelTimer();
        dismissDialog();
    }

    /**
     * Draws one page per SummaryWrapBean, with the even team on top and the odd team below, and
     * owns the countdown timer for all bound labels.
     */
    public class GroupTogetherAdapter extends BannerAdapter<SummaryWrapBean, GroupTogetherAdapter.BannerViewHolder> {
        /**
         * Maps each countdown label to the bean it shows. View keys compare by identity, so when a
         * recycled holder rebinds, put moves that label to its new bean.
         */
        public Map<TextView, SummaryBean> viewSummaryMap = new HashMap<>();
        public CountDownTimer countDownTimer = null;

        public GroupTogetherAdapter(Context context, List<SummaryWrapBean> summaryWrapBeans) {
            super(summaryWrapBeans);
        }

        @Override
        public GroupTogetherAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // 创建合适的View，直接返回一个View也可以
            return new BannerViewHolder(BannerUtils.getView(parent, R.layout.group_together_item_layout));
        }

        @Override
        public void onBindView(GroupTogetherAdapter.BannerViewHolder holder, SummaryWrapBean data, int position, int size) {
            SummaryBean even = data.getEven();
            if (even != null) {
                // Registers this label so the timer redraws it from this bean.
                viewSummaryMap.put(holder.evenTimeTxt,even);
                holder.evenLay.setVisibility(VISIBLE);
                // 判断是否当前用户
                String currUid = UserManager.getInstance().getUserId();
                boolean isSelf = TextUtils.equals(even.getFirstUserId(), currUid);
                if (isSelf) {
                    // The current user's own team gets a 1dp gold-edged leader avatar. get(0)
                    // requires the bean to carry at least one head image.
                    GlideUtils.loadCircleImageWithBorderAndPlaceholder(even.getHeadImgs().get(0), holder.evenHeader1, true, ScreenUtils.dp2px(context, 1), Color.parseColor("#EABF7F"), R.drawable.icon_default_photo);
                } else {
                    GlideUtils.loadCircleImageWithPlaceholder(even.getHeadImgs().get(0), holder.evenHeader1, true, R.drawable.icon_default_photo);
                }
                // Teams with more than two members show two extra avatars instead of the leader's
                // name; missing images fall back to the placeholder via a null URL. Example: 2
                // head images give header 2 index 1 and the placeholder in header 3.
                if (even.getTotalAmount() > 2) {
                    holder.evenName.setVisibility(GONE);
                    holder.evenHeader2.setVisibility(VISIBLE);
                    holder.evenHeader3.setVisibility(VISIBLE);
                    if (even.getHeadImgs().size() > 2) {
                        GlideUtils.loadCircleImageWithPlaceholder(even.getHeadImgs().get(1), holder.evenHeader2, true, R.drawable.icon_default_photo);
                        GlideUtils.loadCircleImageWithPlaceholder(even.getHeadImgs().get(2), holder.evenHeader3, true, R.drawable.icon_default_photo);
                    } else if (even.getHeadImgs().size() > 1) {
                        GlideUtils.loadCircleImageWithPlaceholder(even.getHeadImgs().get(1), holder.evenHeader2, true, R.drawable.icon_default_photo);
                        GlideUtils.loadCircleImageWithPlaceholder(null, holder.evenHeader3, true, R.drawable.icon_default_photo);
                    } else {
                        GlideUtils.loadCircleImageWithPlaceholder(null, holder.evenHeader2, true, R.drawable.icon_default_photo);
                        GlideUtils.loadCircleImageWithPlaceholder(null, holder.evenHeader3, true, R.drawable.icon_default_photo);
                    }
                } else {
                    // Teams of two or fewer show the leader's name in place of the extra avatars.
                    holder.evenHeader2.setVisibility(GONE);
                    holder.evenHeader3.setVisibility(GONE);
                    holder.evenName.setVisibility(VISIBLE);
                    holder.evenName.setText(even.getFirstUserName());
                }
                holder.evenLackTxt.setText(TextViewUtils.highlightFirstWithColor("还差" + even.getDiffAmount() + "人成团", String.valueOf(even.getDiffAmount()), Color.parseColor("#cc2225")));
                // The button shows "去邀请" if the current user is among the joined users, otherwise
                // "一起拼".
                boolean isJoined = false;
                for (String uid : even.getJoinUserids()) {
                    if (TextUtils.equals(uid, currUid)) {
                        isJoined = true;
                        break;
                    }
                }
                if (isJoined)
                    holder.evenBtn.setText("去邀请");
                else
                    holder.evenBtn.setText("一起拼");
                // Returning false leaves the event unconsumed, so the button gets only the down
                // event of a touch; the callback fires on it, once per tap.
                holder.evenBtn.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (listener != null && event.getAction() == MotionEvent.ACTION_DOWN)
                            listener.callback(even);
                        return false;
                    }
                });
            } else {
                holder.evenLay.setVisibility(GONE);
            }

            SummaryBean odd = data.getOdd();
            // Mirrors the even half, except the leader avatar is loaded last, after the button is
            // set up.
            if (odd != null) {
                viewSummaryMap.put(holder.oddTimeTxt,odd);
                holder.oddLay.setVisibility(VISIBLE);
                if (odd.getTotalAmount() > 2) {
                    holder.oddName.setVisibility(GONE);
                    holder.oddHeader2.setVisibility(VISIBLE);
                    holder.oddHeader3.setVisibility(VISIBLE);
                    if (odd.getHeadImgs().size() > 2) {
                        GlideUtils.loadCircleImageWithPlaceholder(odd.getHeadImgs().get(1), holder.oddHeader2, true, R.drawable.icon_default_photo);
                        GlideUtils.loadCircleImageWithPlaceholder(odd.getHeadImgs().get(2), holder.oddHeader3, true, R.drawable.icon_default_photo);
                    } else if (odd.getHeadImgs().size() > 1) {
                        GlideUtils.loadCircleImageWithPlaceholder(odd.getHeadImgs().get(1), holder.oddHeader2, true, R.drawable.icon_default_photo);
                        GlideUtils.loadCircleImageWithPlaceholder(null, holder.oddHeader3, true, R.drawable.icon_default_photo);
                    } else {
                        GlideUtils.loadCircleImageWithPlaceholder(null, holder.oddHeader2, true, R.drawable.icon_default_photo);
                        GlideUtils.loadCircleImageWithPlaceholder(null, holder.oddHeader3, true, R.drawable.icon_default_photo);
                    }
                } else {
                    holder.oddHeader2.setVisibility(GONE);
                    holder.oddHeader3.setVisibility(GONE);
                    holder.oddName.setVisibility(VISIBLE);
                    holder.oddName.setText(odd.getFirstUserName());
                }
                boolean isJoined = false;
                String currUid = UserManager.getInstance().getUserId();
                for (String uid : odd.getJoinUserids()) {
                    if (TextUtils.equals(uid, currUid)) {
                        isJoined = true;
                        break;
                    }
                }
                if (isJoined)
                    holder.oddBtn.setText("去邀请");
                else
                    holder.oddBtn.setText("一起拼");
                holder.oddLackTxt.setText(TextViewUtils.highlightFirstWithColor("还差" + odd.getDiffAmount() + "人成团", String.valueOf(odd.getDiffAmount()), Color.parseColor("#cc2225")));
                holder.oddBtn.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (listener != null && event.getAction() == MotionEvent.ACTION_DOWN)
                            listener.callback(odd);
                        return false;
                    }
                });
                // 设置头像
                // 判断是否当前用户
                if (TextUtils.equals(odd.getFirstUserId(), currUid)) {
                    GlideUtils.loadCircleImageWithBorderAndPlaceholder(odd.getHeadImgs().get(0), holder.oddHeader1, true, ScreenUtils.dp2px(context, 1), Color.parseColor("#EABF7F"), R.drawable.icon_default_photo);
                } else {
                    GlideUtils.loadCircleImageWithPlaceholder(odd.getHeadImgs().get(0), holder.oddHeader1, true, R.drawable.icon_default_photo);
                }
            } else {
                holder.oddLay.setVisibility(GONE);
            }
        }

        // 开启倒计时
        public final void startTimer() {
            // Runs for 86,400,000 ms (one day) and ticks every 100 ms. onFinish is empty, so the
            // labels stop updating once that day has passed.
            countDownTimer = new CountDownTimer(1 * 24 * 60 * 60 * 1000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Set<Map.Entry<TextView, SummaryBean>> entries = viewSummaryMap.entrySet();
                    // The same bean can sit under several labels, for example when the looping
                    // banner binds one page into more than one holder. This identity set lowers
                    // each bean only once per tick: a bean at 5000 ms shown twice gives two labels
                    // of 00:00:05 and leaves leftTime at 4900.
                    Set<SummaryBean> ticked = Collections.newSetFromMap(new IdentityHashMap<SummaryBean, Boolean>());
                    for (Map.Entry<TextView, SummaryBean> entry:entries) {
                        TextView key = entry.getKey();
                        SummaryBean summaryBean = entry.getValue();
                        // The label shows the value before this tick's decrement.
                        long leftTime = summaryBean.getLeftTime();
                        setCountDownText(key, leftTime);
                        if (ticked.add(summaryBean))
                            summaryBean.setLeftTime(leftTime - 100);
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }

        /**
         * Safe to call repeatedly; nulling the field makes a second call do nothing.
         */
        public void cancelTimer() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }

        /**
         * Same layout rules as TickUtil.setCountdownText: the ended text at zero or less, hidden
         * under one second, otherwise days and clock time. Example: 3725000 ms gives 3725 s, 62
         * min and 1 h, shown as 01:02:05.
         */
        public final void setCountDownText(TextView countDown, long leftTimeMills) {
            countDown.setVisibility(View.VISIBLE);
            if (leftTimeMills <= 0) {
                countDown.setText("拼团已结束");
                return;
            }

            long msec = leftTimeMills % 1000 / 100;

            long sec = leftTimeMills / 1000;
            if (sec == 0) {
                countDown.setVisibility(View.GONE);
                return;
            }
            long min = sec / 60;
            long hour = min / 60;
            long day = hour / 24;

            hour = hour % 24;

            min = min % 60;
            sec = sec % 60;
            String hourStr = hour < 10 ? "0" + hour + "" : hour + "";
            String minStr = min < 10 ? "0" + min + "" : min + "";
            String secStr = sec < 10 ? "0" + sec + "" : sec + "";

            String strTime = (day == 0 ? "" : day + "天") + hourStr + ":" + minStr + ":" + secStr;
            CharSequence text = TextViewUtils.highlightFirstWithColor("距结束" + strTime, strTime, Color.parseColor("#cc2225"));
            countDown.setText(text);
        }

        /**
         * Holds both halves of one banner page, looked up once when the holder is created.
         */
        public class BannerViewHolder extends RecyclerView.ViewHolder {
            public ConstraintLayout evenLay;
            public ImageView evenHeader1;
            public ImageView evenHeader2;
            public ImageView evenHeader3;
            public TextView evenName;
            public TextView evenLackTxt;
            public TextView evenTimeTxt;
            public TextView evenBtn;
            public ConstraintLayout oddLay;
            public ImageView oddHeader1;
            public ImageView oddHeader2;
            public ImageView oddHeader3;
            public TextView oddName;
            public TextView oddLackTxt;
            public TextView oddTimeTxt;
            public TextView oddBtn;

            public BannerViewHolder(@NonNull View v) {
                super(v);
                evenLay = v.findViewById(R.id.even_lay);
                evenHeader1 = v.findViewById(R.id.even_header_1);
                evenHeader2 = v.findViewById(R.id.even_header_2);
                evenHeader3 = v.findViewById(R.id.even_header_3);
                evenName = v.findViewById(R.id.even_name);
                LinearLayout evenTxtLay = v.findViewById(R.id.even_txt_lay);
                evenLackTxt = v.findViewById(R.id.even_lack_txt);
                evenTimeTxt = v.findViewById(R.id.even_time_txt);
                evenBtn = v.findViewById(R.id.even_btn);
                oddLay = v.findViewById(R.id.odd_lay);
                oddHeader1 = v.findViewById(R.id.odd_header_1);
                oddHeader2 = v.findViewById(R.id.odd_header_2);
                oddHeader3 = v.findViewById(R.id.odd_header_3);
                oddName = v.findViewById(R.id.odd_name);
                LinearLayout oddTxtLay = v.findViewById(R.id.odd_txt_lay);
                oddLackTxt = v.findViewById(R.id.odd_lack_txt);
                oddTimeTxt = v.findViewById(R.id.odd_time_txt);
                oddBtn = v.findViewById(R.id.odd_btn);
            }
        }
    }

    /**
     * Builds a new dialog on every click, fed with the latest summaries and summaryCallback.
     * Before any setData, summaries is still null.
     */
    public final void showAllGroupDialog() {
        allGroupDialog = new AllGroupDialog(context);
        allGroupDialog.showSummaries(summaries, summaryCallback);
        allGroupDialog.show();
    }

    /**
     * The button listeners read this field when a touch arrives, so a callback set after setData
     * still reaches buttons that are already bound.
     */
    public void setListener(ItemCallback<SummaryBean> callback) {
        listener = callback;
    }
}
