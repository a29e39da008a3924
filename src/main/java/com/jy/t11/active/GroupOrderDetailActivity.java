/*
 * Shows one group-buy order: the presenter loads it by orderId, and onOrderInfoSuccess builds a
 * state-specific header above a list of groups. State 1 gets the ongoing header, states 2 and 3
 * the success layout (3 is shown as failed), and anything else the failed layout. The ongoing
 * header starts two CountDownTimers held in timers, which onDestroy cancels. Sharing starts in
 * doShare; its callback asks the presenter for a code image, and onGetWxProgramCodeSuccess turns
 * that image into a poster built from the orderDetail saved by the last load. A SaveEvent triggers
 * a storage permission request under code 274.
 */
package com.jy.t11.active;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.active.adapter.GroupListAdapter;
import com.jy.t11.active.adapter.GroupPersonAdapter;
import com.jy.t11.active.bean.GroupBean;
import com.jy.t11.active.bean.GroupOrderDetailBean;
import com.jy.t11.active.bean.GroupOrderPayEvent;
import com.jy.t11.active.contract.GroupOrderDetailContract;
import com.jy.t11.active.presenter.GroupOrderDetailPresenter;
import com.jy.t11.core.Constant;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ShareBean;
import com.jy.t11.core.event.SaveEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.ApiCommonParamsOverWriteManager;
import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.CountdownView;
import com.jy.t11.core.widget.DeleteTextView;
import com.jy.t11.core.widget.NGLoadingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Registered under this ARouter path; the generated injector fills orderId from the intent extra
 * of the same name.
 */
@Route(path = "/group/orderDetail")
public class GroupOrderDetailActivity extends BaseActivity<GroupOrderDetailPresenter> implements GroupOrderDetailContract.View, OnRefreshListener, View.OnClickListener {
    /**
     * Set from the "orderId" intent extra; it keys both the detail request and the
     * GroupOrderPayEvent posted in initData.
     */
    @Autowired
    public String orderId;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Created once in initView and reused across refreshes; only its items change, and onDestroy
     * asks it to cancel its own timers.
     */
    public GroupListAdapter groupListAdapter;
    /**
     * Rebuilt on every onOrderInfoSuccess, so a refresh drops the previous header instead of
     * stacking a second one.
     */
    public HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Text form of bean.getPromtId(), returned by getPageParam; it stays null until a load with a
     * non-null bean arrives.
     */
    public String promtId;
    /**
     * Order matters: fillSuccessView picks entry cancelType - 1, so cancelType 1, 2 and 3 map to
     * entries 0, 1 and 2.
     */
    public List<String> cancelReasons = new ArrayList<>();
    /**
     * Last loaded bean; getSharePostcard reads it, so share flows rely on an earlier load that had
     * a non-null bean.
     */
    public GroupOrderDetailBean orderDetail;
    /**
     * Holds each CountDownTimer started by fillOngoingView, two per ongoing load, so
     * cancelAllTimers can stop them.
     */
    public List<CountDownTimer> timers = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_order_detail;
    }

    @Override
    public GroupOrderDetailPresenter initPresenter() {
        return new GroupOrderDetailPresenter();
    }

    @Override
    public void initData() {
        // The reasons are filled before the first request, so they exist by the time a failed
        // order's header is built.
        cancelReasons.add("很抱歉，由于系统原因，导致拼团失败，款项将原路返还，预计3个工作日到账。");
        cancelReasons.add("很抱歉，截止活动结束，未能达到成团人数，拼团失败。款项将原路返还，预计3个工作日到账。");
        cancelReasons.add("很抱歉，开团后未能在有效期内达到成团人数，拼团失败。款项将原路返还，预计3个工作日到账。");

        // Asks the presenter for this order's detail; onOrderInfoSuccess is the View callback that
        // renders a group list and a detail bean.
        presenter.loadOrderDetail(orderId);
        EventBusUtils.post(new GroupOrderPayEvent(orderId));
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh reloads the same order, and onOrderInfoSuccess ends the refresh
        // indicator.
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // The adapter is built here but only attached through the header wrapper in
        // onOrderInfoSuccess, so the list stays empty until the first result.
        groupListAdapter = new GroupListAdapter(context, R.layout.active_group_item_layout);
    }

    @Override
    public String initTitle() {
        return "拼团详情";
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Plays the configured refresh sound, then reloads the same orderId.
        AppConfigManager.getInstance().playRefreshVoice(context);
        presenter.loadOrderDetail(orderId);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showLoading(String msg) {
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String msg) {
        NGLoadingBar.dismiss();
    }

    @Override
    public void onFailure(ApiBean bean) {

    }

    @Override
    public void onOrderInfoSuccess(List<GroupBean> list, GroupOrderDetailBean bean) {
        // Stops the pull-to-refresh indicator first, so it ends even when bean is null.
        refreshLayout.finishRefresh();
        // A new wrapper for each result replaces the old one wholesale, so any header from an
        // earlier load disappears with it.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(groupListAdapter);
        if (bean != null) {

            orderDetail = bean;
            promtId = String.valueOf(bean.getPromtId());
            // Inflated without a parent, which drops the root's XML layout params, so the next
            // line sets full width and wrapped height explicitly.
            View headerView = LayoutInflater.from(context).inflate(R.layout.group_order_detail_header_layout, null);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvplaceOrder = headerView.findViewById(R.id.tv_place_order);
            // The rule row opens the web view route with GROUP_RULE_URL passed as curUrl.
            headerView.findViewById(R.id.ll_rule).setOnClickListener(v->{
                Postcard postcard = ARouter.getInstance().build("/commom/webview");
                postcard.withString("curUrl", HybridConfig.GROUP_RULE_URL);
                postcard.navigation();
            });
            // The place-order row appears only for groupType 1.
            tvplaceOrder.setVisibility((bean.getGroupType() == 1) ? View.VISIBLE : View.GONE);
            // Each state inflates exactly one of the three ViewStubs before filling it. The fill
            // methods look the content up by the stub's id, so inflation must come first;
            // otherwise they would find the stub itself, which has no children.
            if (bean.getState() == 1) {
                ViewStub vs = headerView.findViewById(R.id.group_ing);
                vs.inflate();
                fillOngoingView(headerView, bean);
            } else if (bean.getState() == 2 || bean.getState() == 3) {
                ViewStub vs = headerView.findViewById(R.id.group_success);
                vs.inflate();
                fillSuccessView(headerView, bean);
            } else {
                ViewStub vs = headerView.findViewById(R.id.group_failed);
                vs.inflate();
                fillFailedView(headerView, bean);
            }
            headerAndFooterWrapper.addHeaderView(headerView);
        }

        // Set even when bean is null, so the group list still shows without a header.
        recyclerView.setAdapter(headerAndFooterWrapper);

        List<GroupBean> items = new ArrayList<>();

        // Keeps only groups whose enoughFlag is 1; for example, flags [1, 0, 1] keep the first and
        // third. A null or empty list gives an empty adapter.
        if (list != null && list.size() > 0) {
            for (GroupBean item : list) {
                if (item.getEnoughFlag() == 1) {
                    items.add(item);
                }
            }
        }
        groupListAdapter.setItems(items);

        // The wrapper is told to redraw after the items change, so the header and the items are
        // laid out together.
        headerAndFooterWrapper.notifyDataSetChanged();

    }

    /**
     * Fills the success layout for states 2 and 3. State 2 shows a green success label with ship
     * and group times; state 3 shows a red failure label with a cancel reason and the end time.
     * The countdown views are hidden because nothing ticks here.
     */
    public final void fillSuccessView(View headerView, GroupOrderDetailBean bean) {
        View successView = headerView.findViewById(R.id.group_success);
        ImageView imageView = successView.findViewById(R.id.ag_img);
        TextView ag_name = successView.findViewById(R.id.ag_name);
        TextView ag_tag = successView.findViewById(R.id.ag_tag);
        TextView ag_price = successView.findViewById(R.id.ag_price);
        DeleteTextView ag_old_price = successView.findViewById(R.id.ag_old_price);
        TextView ag_btn = successView.findViewById(R.id.ag_btn);
        TextView tvgroupNum = successView.findViewById(R.id.tv_group_num);
        TextView tvDeliveryType = successView.findViewById(R.id.tv_delivery_type);
        // ag_btn serves as a status label here, with a white background and no bottom margin.
        ag_btn.setBackgroundColor(getResources().getColor(R.color.white));
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ag_btn.getLayoutParams();
        params.bottomMargin = ScreenUtils.dp2px(context, 0);
        ag_btn.setLayoutParams(params);
        successView.findViewById(R.id.ag_time).setVisibility(View.GONE);
        successView.findViewById(R.id.timer_cv).setVisibility(View.GONE);
        GlideUtils.loadImage(bean.getSkuImg(), imageView);
        ag_name.setText(bean.getSkuName());
        ag_tag.setText(bean.getTotalAmount() + "人团");
        // Shows the group price when it is positive, else the regular price. For example, group
        // price 10 and price 15 show 10, with ¥15 in the old-price view; group price 0 shows 15
        // and hides the old price.
        PriceUtil.setPriceText(ag_price, (bean.getGroupPrice() > 0) ? bean.getGroupPrice() : bean.getPrice());
        if (bean.getGroupPrice() > 0) {
            ag_old_price.setText("¥" + bean.getPrice());
        } else {
            ag_old_price.setVisibility(View.GONE);
        }
        if (bean.getState() == 2) {
            ag_btn.setText("拼团成功");
            ag_btn.setTextColor(Color.parseColor("#1CB265"));
        } else {
            ag_btn.setText("拼团失败");
            ag_btn.setTextColor(context.getResources().getColor(R.color.color_cc2225));
        }

        // The success-count line appears only from 10 users upward: 9 hides it, while 10 shows it
        // formatted into group_success_num_txt.
        if(bean.getGroupSuccessUserNum() >= 10){
            tvgroupNum.setText(getString(R.string.group_success_num_txt, bean.getGroupSuccessUserNum()));
            tvgroupNum.setVisibility(View.VISIBLE);
        }else{
            tvgroupNum.setVisibility(View.GONE);
        }

        // Delivery type 1 hides the label, 2 shows only_ps_txt, and any other value, including 0,
        // shows only_zt_txt.
        if(bean.getGroupDeliveryType() == 1){
            tvDeliveryType.setVisibility(View.GONE);
        }else{
            tvDeliveryType.setVisibility(View.VISIBLE);
            if(bean.getGroupDeliveryType() == 2) {
                tvDeliveryType.setText(context.getString(R.string.only_ps_txt));
            }else {
                tvDeliveryType.setText(context.getString(R.string.only_zt_txt));
            }
        }

        /**
         * 单位
         */
        TextView ag_unit = successView.findViewById(R.id.ag_unit);
        ag_unit.setText(bean.getBuyUnit().getUnit());

        TextView ag_flag = successView.findViewById(R.id.ag_flag);

        // Types 1 and 2 each get their own badge background and text; any other type hides the
        // badge.
        if (bean.getGroupType() == 1) {
            ag_flag.setBackgroundResource(R.drawable.shape_old_new_group_bg);
            ag_flag.setVisibility(View.VISIBLE);
            ag_flag.setText("老带新团");
        } else if (bean.getGroupType() == 2) {
            ag_flag.setBackgroundResource(R.drawable.shape_cheap_price_group_bg);
            ag_flag.setVisibility(View.VISIBLE);
            ag_flag.setText("超值拼团");
        } else {
            ag_flag.setVisibility(View.GONE);
        }


        TextView ag_desc = successView.findViewById(R.id.ag_desc);
        ag_desc.setText(bean.getAdwards());

        ((TextView) successView.findViewById(R.id.gss_item_no_txt)).setText(bean.getOrderId());
        ((TextView) successView.findViewById(R.id.gss_item_buy_txt)).setText(bean.getOrderDateStr());
        // State 2 shows the receive row only when a promised ship date is set (greater than 0),
        // and it shows the group time; the reason and end rows stay hidden.
        if (bean.getState() == 2) {
            successView.findViewById(R.id.gss_item_reciever).setVisibility(View.VISIBLE);
            TextView rieverTxt = successView.findViewById(R.id.gss_item_reciever_txt);
            if(bean.getPromiseShipDate() > 0){
                successView.findViewById(R.id.gss_item_reciever).setVisibility(View.VISIBLE);
                rieverTxt.setText("预计" + DateUtils.formatDateMinute(bean.getPromiseShipDate()));
            }else{
                successView.findViewById(R.id.gss_item_reciever).setVisibility(View.GONE);
            }
            successView.findViewById(R.id.gss_item_reason).setVisibility(View.GONE);
            successView.findViewById(R.id.gss_item_group).setVisibility(View.VISIBLE);
            ((TextView) successView.findViewById(R.id.gss_item_goup_txt)).setText(bean.getGroupDateStr());
            successView.findViewById(R.id.gss_item_end).setVisibility(View.GONE);
        } else {
            successView.findViewById(R.id.gss_item_reciever).setVisibility(View.GONE);
            successView.findViewById(R.id.gss_item_reason).setVisibility(View.VISIBLE);
            TextView reasonTxt = successView.findViewById(R.id.gss_item_reason_txt);
            // A cancelType outside 1..3 falls back to the first reason. For example, 2 selects
            // index 1, while 0 or 5 select index 0, so get() stays within the three entries.
            if (bean.getCancelType() <= 0 || bean.getCancelType() >= 4) {
                reasonTxt.setText(cancelReasons.get(0));
            } else {
                reasonTxt.setText(cancelReasons.get(bean.getCancelType() - 1));
            }
            successView.findViewById(R.id.gss_item_group).setVisibility(View.GONE);
            successView.findViewById(R.id.gss_item_end).setVisibility(View.VISIBLE);
            ((TextView) successView.findViewById(R.id.gss_item_end_txt)).setText(bean.getPromtEndDateStr());
        }

    }

    /**
     * Fills the failed layout for states other than 1, 2 and 3, using the same product, badge,
     * count and delivery rules as the other headers. It has no countdown or status label, and its
     * button goes back to the group tab.
     */
    public final void fillFailedView(View headerView, GroupOrderDetailBean bean) {
        View failedView = headerView.findViewById(R.id.group_failed);


        TextView tvgroupNum = failedView.findViewById(R.id.tv_group_num);
        TextView tvDeliveryType = failedView.findViewById(R.id.tv_delivery_type);

        failedView.findViewById(R.id.gsf_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().backToGroupTab(1);
            }
        });
        /**
         * 单位
         */
        TextView ag_unit = failedView.findViewById(R.id.ag_unit);
        ag_unit.setText(bean.getBuyUnit().getUnit());

        if(bean.getGroupSuccessUserNum() >= 10){
            tvgroupNum.setText(getString(R.string.group_success_num_txt, bean.getGroupSuccessUserNum()));
            tvgroupNum.setVisibility(View.VISIBLE);
        }else{
            tvgroupNum.setVisibility(View.GONE);
        }

        if(bean.getGroupDeliveryType() == 1){
            tvDeliveryType.setVisibility(View.GONE);
        }else{
            tvDeliveryType.setVisibility(View.VISIBLE);
            if(bean.getGroupDeliveryType() == 2) {
                tvDeliveryType.setText(context.getString(R.string.only_ps_txt));
            }else {
                tvDeliveryType.setText(context.getString(R.string.only_zt_txt));
            }
        }

        TextView ag_flag = failedView.findViewById(R.id.ag_flag);

        if (bean.getGroupType() == 1) {
            ag_flag.setBackgroundResource(R.drawable.shape_old_new_group_bg);
            ag_flag.setVisibility(View.VISIBLE);
            ag_flag.setText("老带新团");
        } else if (bean.getGroupType() == 2) {
            ag_flag.setBackgroundResource(R.drawable.shape_cheap_price_group_bg);
            ag_flag.setVisibility(View.VISIBLE);
            ag_flag.setText("超值拼团");
        } else {
            ag_flag.setVisibility(View.GONE);
        }

        TextView ag_desc = failedView.findViewById(R.id.ag_desc);
        ag_desc.setText(bean.getAdwards());

        ImageView imageView = failedView.findViewById(R.id.ag_img);
        TextView ag_name = failedView.findViewById(R.id.ag_name);
        TextView ag_tag = failedView.findViewById(R.id.ag_tag);
        TextView ag_price = failedView.findViewById(R.id.ag_price);
        DeleteTextView ag_old_price = failedView.findViewById(R.id.ag_old_price);
        failedView.findViewById(R.id.ag_time).setVisibility(View.GONE);
        failedView.findViewById(R.id.timer_cv).setVisibility(View.GONE);
        failedView.findViewById(R.id.ag_btn).setVisibility(View.GONE);

        GlideUtils.loadImage(bean.getSkuImg(), imageView);
        ag_name.setText(bean.getSkuName());
        ag_tag.setText(bean.getTotalAmount() + "人团");
        // Unlike the other two headers, this price is written as plain "¥" text instead of through
        // PriceUtil, with the same group-price-first choice.
        ag_price.setText("¥" + ((bean.getGroupPrice() > 0) ? bean.getGroupPrice() : bean.getPrice()));
        if (bean.getGroupPrice() > 0) {
            ag_old_price.setText("¥" + bean.getPrice());
        } else {
            ag_old_price.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the in-progress layout: product info, an activity-end countdown, a group-deadline
     * countdown, member avatar slots and two share entry points. Both timers go into timers so
     * onDestroy can stop them.
     */
    public final void fillOngoingView(View headerView, GroupOrderDetailBean bean) {
        View ongoingView = headerView.findViewById(R.id.group_ing);
        ImageView imageView = ongoingView.findViewById(R.id.ag_img);
        TextView ag_name = ongoingView.findViewById(R.id.ag_name);
        TextView ag_tag = ongoingView.findViewById(R.id.ag_tag);
        TextView ag_price = ongoingView.findViewById(R.id.ag_price);
        DeleteTextView ag_old_price = ongoingView.findViewById(R.id.ag_old_price);
        TextView ag_unit = ongoingView.findViewById(R.id.ag_unit);
        TextView ag_flag = ongoingView.findViewById(R.id.ag_flag);
        TextView ag_desc = ongoingView.findViewById(R.id.ag_desc);
        TextView ag_time = ongoingView.findViewById(R.id.ag_time);
        CountdownView timer_cv = ongoingView.findViewById(R.id.timer_cv);
        TextView tvgroupNum = ongoingView.findViewById(R.id.tv_group_num);
        TextView tvDeliveryType = ongoingView.findViewById(R.id.tv_delivery_type);


        ongoingView.findViewById(R.id.ag_btn).setVisibility(View.GONE);
        GlideUtils.loadImage(bean.getSkuImg(), imageView);
        if (bean.getGroupType() == 1) {
            ag_flag.setBackgroundResource(R.drawable.shape_old_new_group_bg);
            ag_flag.setVisibility(View.VISIBLE);
            ag_flag.setText("老带新团");
        } else if (bean.getGroupType() == 2) {
            ag_flag.setBackgroundResource(R.drawable.shape_cheap_price_group_bg);
            ag_flag.setVisibility(View.VISIBLE);
            ag_flag.setText("超值拼团");
        } else {
            ag_flag.setVisibility(View.GONE);
        }
        ag_name.setText(bean.getSkuName());
        ag_desc.setText(bean.getAdwards());
        ag_tag.setText(bean.getTotalAmount() + "人团");
        PriceUtil.setPriceText(ag_price, (bean.getGroupPrice() > 0) ? bean.getGroupPrice() : bean.getPrice());
        if (bean.getGroupPrice() > 0) {
            ag_old_price.setText("¥" + bean.getPrice());
        } else {
            ag_old_price.setVisibility(View.GONE);
        }
        ag_unit.setText(bean.getBuyUnit().getUnit());

        if(bean.getGroupSuccessUserNum() >= 10){
            tvgroupNum.setText(getString(R.string.group_success_num_txt, bean.getGroupSuccessUserNum()));
            tvgroupNum.setVisibility(View.VISIBLE);
        }else{
            tvgroupNum.setVisibility(View.GONE);
        }

        if(bean.getGroupDeliveryType() == 1){
            tvDeliveryType.setVisibility(View.GONE);
        }else{
            tvDeliveryType.setVisibility(View.VISIBLE);
            if(bean.getGroupDeliveryType() == 2) {
                tvDeliveryType.setText(context.getString(R.string.only_ps_txt));
            }else {
                tvDeliveryType.setText(context.getString(R.string.only_zt_txt));
            }
        }


        // Milliseconds left until getPromtEndDate, measured from now; for example, an end 60,000
        // ms after now gives a one-minute countdown. If the end has already passed, the value is
        // zero or negative, and CountDownTimer.start() calls onFinish at once, showing the ended
        // text.
        long time = bean.getPromtEndDate() - (new Date()).getTime();
        CountDownTimer Timer = new CountDownTimer(time, 1000) {
            @Override
            public void onFinish() {
                ag_time.setText("活动已结束");
                timer_cv.setVisibility(View.GONE);
            }

            // Each tick writes the day part into ag_time and the hours, minutes and seconds into
            // the countdown view, so together they show the full remaining time.
            public void onTick(long millisUntilFinished) {
                String time = formatRemainingDays(millisUntilFinished);
                ag_time.setText("距结束剩" + time);
                showCountdownView(timer_cv, millisUntilFinished);
            }
        }.start();
        timers.add(Timer);

        TextView gsi_amount_left = ongoingView.findViewById(R.id.gsi_amount_left);
        TextView gsi_time_left = ongoingView.findViewById(R.id.gsi_time_left);
        RecyclerView rv = ongoingView.findViewById(R.id.gsi_rv);

        // Colours the first occurrence of the missing count; for example, diffAmount 2 gives
        // "还差2人成团," with "2" coloured.
        gsi_amount_left.setText(TextViewUtils.highlightFirstWithColor("还差" + bean.getDiffAmount() + "人成团,",
                String.valueOf(bean.getDiffAmount()),
                context.getResources().getColor(R.color.color_cc2225)
        ));

        // Counts down getLeftTime milliseconds, a deadline separate from the activity end above,
        // rendered each second by showRemainingTime.
        CountDownTimer LeftTimer = new CountDownTimer(bean.getLeftTime(), 1000) {
            @Override
            public void onFinish() {
                gsi_time_left.setText("本团已截止");
            }

            public void onTick(long millisUntilFinished) {
                showRemainingTime(gsi_time_left, millisUntilFinished);
            }
        }.start();
        timers.add(LeftTimer);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(mLayoutManager);


        List<String> headerImgs = new ArrayList<>();
        // One avatar slot per member, capped at 5: totalAmount 3 gives 3 slots, 8 gives 5, and 0
        // or less gives none.
        int cnt = bean.getTotalAmount();
        if (cnt > 4) {
            cnt = 5;
        }
        for (int i = 0; i < cnt; i++) {
            // A slot with a non-empty image keeps it, a slot with an empty string gets the marker
            // "default", and a slot past the end of the image list (or with no list) gets null.
            // For example, totalAmount 3 with images ["a", ""] yields ["a", "default", null].
            if (bean.getHeadImgs() != null && bean.getHeadImgs().size() > i) {
                if(!TextUtils.isEmpty(bean.getHeadImgs().get(i))){
                    headerImgs.add(bean.getHeadImgs().get(i));
                }else{
                    headerImgs.add("default");
                }
            } else {
                headerImgs.add(null);
            }
        }


        GroupPersonAdapter adapter = new GroupPersonAdapter(context, R.layout.group_person_item_layout, headerImgs);

        // The avatar item callback and the share button below both lead to doShare with this bean.
        adapter.setItemCallback(() -> {
            shareFromAdapter(bean);

        });
        rv.setAdapter(adapter);

        /**
         * 发送分享
         */
        Button gsi_share_btn = ongoingView.findViewById(R.id.gsi_share_btn);
        gsi_share_btn.setOnClickListener(v -> {

            onShareButtonClicked(bean, v);
        });

        TextView gsi_only_new_user = ongoingView.findViewById(R.id.gsi_only_new_user);
        // Only types 1 and 2 set the new-user label; other types keep the layout's own visibility.
        switch (bean.getGroupType()) {
            case 1:
                gsi_only_new_user.setVisibility(View.VISIBLE);
                break;
            case 2:
                gsi_only_new_user.setVisibility(View.GONE);
                break;
        }
    }

    private void shareFromAdapter(GroupOrderDetailBean bean) {
        doShare(bean);

    }

    private void onShareButtonClicked(GroupOrderDetailBean bean, View v) {
        doShare(bean);
    }

    /**
     * Shows hours, minutes and seconds from splitSeconds slots 1 to 3, each zero-padded to two
     * digits (5 becomes "05"); slot 0, the days, is shown through formatRemainingDays instead.
     */
    public final void showCountdownView(CountdownView countdownView, long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        int timeArr[] = DateUtils.splitSeconds(seconds);
        long hour = timeArr[1];
        long minute = timeArr[2];
        long second = timeArr[3];
        countdownView.setCountdownText(String.format("%02d", hour), String.format("%02d", minute), String.format("%02d", second));
        countdownView.setVisibility(View.VISIBLE);
    }

    /**
     * Formats the remaining time as an optional day count plus hh:mm:ss followed by "后结束", and
     * colours the day number and the clock. For example, 90,061,000 ms gives 90,061 s, 1,501 min
     * and 25 h, so 1 day and 01:01:01; the text is "1天01:01:01后结束", with a span on "1" at [0,1)
     * and the clock span starting at index 2.
     */
    public final void showRemainingTime(TextView textView, long millisUntilFinished) {
        long sec = millisUntilFinished / 1000;
        // With under one second left, the view is hidden and nothing is formatted.
        if (sec == 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        long minus = sec / 60;
        long hours = minus / 60;
        long day = hours / 24;
        hours = hours % 24;
        String strHours;
        String strMinutes;
        String strSeconds;

        minus = minus % 60;
        sec = sec % 60;
        if (hours < 10) {
            strHours = "0" + hours;
        } else {
            strHours = String.valueOf(hours);
        }
        if (minus < 10) {
            strMinutes = "0" + minus;
        } else {
            strMinutes = String.valueOf(minus);
        }
        if (sec < 10) {
            strSeconds = "0" + sec;
        } else {
            strSeconds = String.valueOf(sec);
        }
        // The day prefix is left out when day is 0, so the clock then starts at index 0.
        String timeStr = ((day == 0) ? "" : (day + "天")) + strHours + ":" + strMinutes + ":" + strSeconds + "后结束";
        String targetStr = strHours + ":" + strMinutes + ":" + strSeconds;
        SpannableString spannableString = new SpannableString(timeStr);
        if (day != 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_cc2225));
            spannableString.setSpan(foregroundColorSpan, 0, ("" + day).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The day prefix contains no ':', so indexOf lands on the clock part itself.
        int index = timeStr.indexOf(targetStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_cc2225));
        spannableString.setSpan(foregroundColorSpan, index, index + targetStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }

    /**
     * Returns the whole days from splitSeconds slot 0 as "N天", or an empty string under one day;
     * for example, 3 days 5 hours gives "3天".
     */
    public final String formatRemainingDays(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        int[] timearray = DateUtils.splitSeconds(seconds);
        long day = timearray[0];
        String result = "";
        if (day > 70) {
            result = day + "天";
        } else if (day > 0) {
            result = day + "天";
        }
        return result;
    }


    @Override
    public void onGetWxProgramCodeSuccess(String filePath) {
        // Loads the image at filePath, then opens a second share dialog whose content is a poster:
        // the code image wrapped together with a fresh postcard. If the load fails, no dialog
        // opens.
        GlideUtils.loadDrawable(context, filePath, new ImageLoadCallback2() {
            @Override
            public void onSuccess(Drawable codeDrawable) {
                ShareManager shareManager = ShareManager.getInstance();
                /**
                 *  绑定Activity
                 */
                shareManager.attach(GroupOrderDetailActivity.this);
                /**
                 * 设置分享框内容
                 */
                shareManager.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE, PlatformEnum.QQ, PlatformEnum.WEIBO, PlatformEnum.SAVE_ALBUM);
                // getSharePostcard inflates a new view on each call, so the wrapped card and the
                // attached view are two separate postcard instances.
                shareManager.shareView(wrapShareCard(codeDrawable, getSharePostcard()));
                shareManager.attachView(getSharePostcard());
                /**
                 * 显示dialog
                 */
                shareManager.show();
            }

            @Override
            public void onFailure(String errorDesc) {
            }
        });
    }

    /**
     * Inflates the share card against the activity's content frame for layout params only, without
     * attaching it. It then places the code image and puts the postcard into the card at 270 × 320
     * dp.
     */
    public final View wrapShareCard(Drawable codeDrawable, View postcard) {
        ViewGroup contentLayout = (FrameLayout) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        View cardView = LayoutInflater.from(context).inflate(R.layout.t11_share_card_view_active_group_wrap, contentLayout, false);
        //卡片填充内容
        ImageView ivCode = cardView.findViewById(R.id.iv_code);
        ivCode.setImageDrawable(codeDrawable);
        FrameLayout flPostcard = cardView.findViewById(com.jy.t11.core.R.id.fl_postcard_sharing);
        //移除父类
        if (postcard.getParent() != null) {
            ((ViewGroup) postcard.getParent()).removeAllViews();
        }
        //添加到分享布局
        flPostcard.addView(postcard, ScreenUtils.dp2px(context, 270), ScreenUtils.dp2px(context, 320));//根据实际情况来分享布局的大小
        return cardView;
    }

    @Override
    public String getPageParam() {
        // Before a load with a non-null bean, promtId is null, and String.valueOf turns it into
        // the text "null".
        return String.valueOf(promtId);
    }


    public void cancelAllTimers() {
        for (CountDownTimer item : timers) {
            // Null entries are skipped, and each timer is cancelled whether or not it has already
            // finished.
            if (item != null) {
                item.cancel();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Both sets of timers are stopped before teardown so that no tick callback writes into the
        // views of a destroyed page.
        groupListAdapter.cancelTimers();
        cancelAllTimers();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to PermissionGen, which calls the method annotated with the matching
        // request code, 274 here.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 274)
    public void requestStorageSuccess() {

    }

    @PermissionFail(requestCode = 274)
    public void requestStorageFail() {
        // On denial, the refusal is handed to PermissionUtil along with the same request code 274.
        PermissionUtil.onPermissionDenied(this, 274);
    }

    public void requestStoragePer() {
        // Requests STORAGE_PERMISSIONS under code 274; the outcome arrives at
        // requestStorageSuccess or requestStorageFail.
        PermissionGen.with(this).addRequestCode(274).permissions(PermissionUtil.STORAGE_PERMISSIONS).request();
    }

    /**
     * 收到保存事件时申请存储权限
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void saveImg(SaveEvent saveEvent) {
        requestStoragePer();
    }

    /**
     * Builds the postcard from orderDetail rather than from a parameter, so it needs a prior load
     * with a bean; it is inflated against the share dialog's layout for params only. A positive
     * group price becomes the main price, with the regular price as the old price; otherwise only
     * the regular price shows.
     */
    public final View getSharePostcard() {
        FrameLayout contentLayout = ShareManager.getInstance().getDialogLayout();
        View contentView = LayoutInflater.from(context).inflate(R.layout.content_group_detail_sharing_postcard, contentLayout, false);
        TextView groupNumTextView = contentView.findViewById(R.id.tv_group_num);
        ImageView skuImg = contentView.findViewById(R.id.iv_sku);
        TextView skuName = contentView.findViewById(R.id.tv_sku_name);
        TextView skuDesc = contentView.findViewById(R.id.tv_sku_desc);
        DeleteTextView oldPrice = contentView.findViewById(R.id.tv_ori_price);
        TextView price = contentView.findViewById(R.id.tv_price);
        TextView unit = contentView.findViewById(R.id.tv_unit);

        groupNumTextView.setText(orderDetail.getTotalAmount() + "人团");
        GlideUtils.loadImage(orderDetail.getSkuImg(), skuImg);
        skuName.setText(orderDetail.getSkuName());
        skuDesc.setText(orderDetail.getAdwards());

        if (orderDetail.getGroupPrice() > 0) {
            price.setText("¥" + orderDetail.getGroupPrice());
            oldPrice.setText("¥" + orderDetail.getPrice());
            oldPrice.setVisibility(View.VISIBLE);
        } else {
            price.setText("¥" + orderDetail.getPrice());
            oldPrice.setVisibility(View.GONE);
        }
        unit.setText(orderDetail.getBuyUnit().getUnit());


        return contentView;
    }

    /**
     * Opens the link share dialog for this group. The title is desc when non-empty, else the SKU
     * name. The link carries the group id, the store id and the selected location id; for example,
     * group 345, store 12 and location 7 give "...gId=345&sId=12&locationId=7".
     */
    public final void doShare(GroupOrderDetailBean bean){

        String title = !TextUtils.isEmpty(bean.getDesc()) ? bean.getDesc() : bean.getSkuName();
        String linkUrl = "/pages/login/login?mode=sG&gId=" + bean.getGroupId() + "&sId=" + ApiCommonParamsOverWriteManager.newInstance().getUniqueStoreId() + "&locationId=" + StoreOptionManager.getInstance().getSelectedLocationId();

        String downloadUrl = Constant.downloadUrl;
        String description = bean.getAdwards();
        String iconUrl = bean.getShareImg();

        ShareManager shareManager = ShareManager.getInstance();
        /**
         *  绑定Activity
         */
        shareManager.attach(this);
        /**
         * 设置分享框内容
         */
        shareManager.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE, PlatformEnum.QQ, PlatformEnum.WEIBO, PlatformEnum.POSTER);

        shareManager.shareLinkWithExtra(title, description, iconUrl, downloadUrl, linkUrl);

        // The share callback runs shareMiniProgram, which requests the code image whose success
        // method is onGetWxProgramCodeSuccess.
        shareManager.setShareCallback(shareBean -> {
            shareMiniProgram(bean, shareBean);
        });

        /**
         * 显示dialog
         */
        shareManager.show();
    }

    private void shareMiniProgram(GroupOrderDetailBean bean, ShareBean shareBean) {
        // The scene text is "G-", the store id and the group id joined by dashes; for example,
        // store 12 and group 345 give "G-12-345". shareBean is not read.
        presenter.getWxProgramCode("G-" + bean.getStoreId() + "-" + bean.getGroupId(), "pages/login/login");
    }

}
