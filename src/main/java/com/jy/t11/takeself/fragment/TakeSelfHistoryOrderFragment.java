/*
 * Shows the logged-in user's orders of type "90" as a paged list and lets the user repay an order
 * from a row. The base list fragment gets its request URL, parameters, page and row keys and
 * response type from the overrides here, and the adapter draws each order. Repayment runs in this
 * order: startPay calls requestPayOrder, which stores orderId and payPrice and calls
 * presenter.rePay. onRePaySuccess then sends one AliPayReq or WechatPayReq, and the OnPayListener
 * callbacks end in handlePaySuccess. handlePaySuccess reads the stored fields for
 * presenter.requestOrderAction and reloads the list.
 */
package com.jy.t11.takeself.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alsan.paylib.OnPayListener;
import com.alsan.paylib.PayAPI;
import com.alsan.paylib.ali.AliPayReq;
import com.alsan.paylib.wx.WechatPayReq;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseRecyclerFragment;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.takeself.R;
import com.jy.t11.takeself.bean.RePayBean;
import com.jy.t11.takeself.bean.TakeSelfOrderBean;
import com.jy.t11.takeself.contract.TakeSelfHistoryOrderContract;
import com.jy.t11.takeself.presenter.TakeSelfHistoryOrderPresenter;
import com.mylhyl.pagestate.OnErrorNetClickListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 *订单列表
 */
@Route(path = "/takeself/history")
public class TakeSelfHistoryOrderFragment extends BaseRecyclerFragment<TakeSelfOrderBean, TakeSelfHistoryOrderPresenter> implements
        TakeSelfHistoryOrderContract.View, OnPayListener {

    /**
     * Shared state for repayment. requestPayOrder writes it and handlePaySuccess reads it after
     * the payment callback. If a second repay starts before the first finishes, it overwrites
     * these values.
     */
    public String orderId;//续付订单号
    /**
     * Kept as the String shown on the list row. It is passed unchanged to rePay and later to
     * requestOrderAction.
     */
    public String payPrice;//续付金额

    @Override
    public void initViews(View baseView) {
        // The base setup runs first. The empty-state view is then given its own image, message and
        // dark text colour.
        super.initViews(baseView);
        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_history_order);
        ((TextView) pageState.getEmptyMsgView()).setText("暂无历史订单记录");
        ((TextView) pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#222222"));
        // Tapping the network-error view reloads the list from the first page through refreshData.
        pageState.setOnErrorNetListener(new OnErrorNetClickListener() {
            @Override
            public void onErrorNetClick() {
                refreshData();
            }
        });
    }

    @Override
    public Type getDataType() {
        // An anonymous TypeReference subclass keeps the generic element type,
        // ArrBean<TakeSelfOrderBean>, at runtime for fastjson. A plain class literal would lose
        // it.
        return new TypeReference<ArrBean<TakeSelfOrderBean>>() {
        }.getType();
    }

    @Override
    public MultiItemTypeAdapter<TakeSelfOrderBean> createAdapter() {
        return new CommonAdapter<TakeSelfOrderBean>(context, R.layout.take_self_history_item_layout) {

            @Override
            public void bindData(ViewHolder holder, TakeSelfOrderBean order, int position) {
                holder.setText(R.id.item_order_status, order.getOrderStateStr());
                holder.setText(R.id.item_order_product_count, "共" + DigitFormatUtils.formatNumber(order.getNum(), 0) + "件");
                holder.setText(R.id.item_order_price, "¥" + order.getPayPrice());
                holder.setText(R.id.item_shop_name, order.getStoreName());
                StringBuilder builder = new StringBuilder();

                // Recycled rows keep their old child views. Clearing the strip stops a reused row
                // from showing the previous order's thumbnails next to this order's.
                LinearLayout llImgLayout = holder.getView(R.id.item_order_products);
                llImgLayout.removeAllViews();
                // A single pass over the items builds both the description text and one thumbnail
                // per item. Example: "Milk", saleMode 1, amount 2, unit "/bottle", then "Apple",
                // another mode, amount 1.5, unit "/kg". This gives "Milk2bottle+Apple1.5kg".
                for (int i = 0; i < order.getItems().size(); i++) {
                    TakeSelfOrderBean.TakeSelfOrderItemBean item = order.getItems().get(i);
                    // For saleMode 1, the int cast drops the fraction, so 2.9 is shown as 2. Other
                    // modes append the amount as it is.
                    if (item.getSaleMode() == 1){
                        builder.append(item.getProductName()).append((int)item.getSaleAmount());
                    }
                    else{
                        builder.append(item.getProductName()).append(item.getSaleAmount());
                    }
                    // Every slash is removed from the unit text, so "/kg" becomes "kg".
                    builder.append(item.getSaleUnit().getUnit().replace("/",""));
                    // The "+" goes only between items, never after the last one.
                    if (i != order.getItems().size()-1)
                        builder.append("+");

                    ImageView imgView = new ImageView(context);
                    // Each thumbnail is 70dp wide. adjustViewBounds with WRAP_CONTENT sets the
                    // height from the image's aspect ratio, and a 4dp right margin separates the
                    // thumbnails.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 70), LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    params.rightMargin = ScreenUtils.dp2px(context, 4);
                    imgView.setLayoutParams(params);
                    imgView.setAdjustViewBounds(true);
                    imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlideUtils.loadImage(item.getLogoImgUrl(), imgView);
                    llImgLayout.addView(imgView);
                }

                holder.setText(R.id.item_order_desc, builder.toString());

                // States "S10" and "S20" show the status in red and any other state in grey. The
                // take button is visible only for "S20".
                if (TextUtils.equals(order.getOrderState(), "S10")) {
                    holder.setTextColor(R.id.item_order_status, Color.parseColor("#cc2225"));
                    holder.setVisible(R.id.item_order_pay, false);
                    holder.setVisible(R.id.item_order_take, false);
                } else if (TextUtils.equals(order.getOrderState(), "S20")) {
                    holder.setTextColor(R.id.item_order_status, Color.parseColor("#cc2225"));
                    holder.setVisible(R.id.item_order_pay, false);
                    holder.setVisible(R.id.item_order_take, true);
                } else {//其余 灰色
                    holder.setTextColor(R.id.item_order_status, Color.parseColor("#696969"));
                    holder.setVisible(R.id.item_order_pay, false);
                    holder.setVisible(R.id.item_order_take, false);
                }
                // Tapping the whole row opens the order detail route with this order's id.
                holder.setOnClickListener(R.id.item_lay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build("/order/detail")
                                .withString("orderId", order.getOrderId()).navigation();
                    }
                });

                // Opens the pickup code route for this order.
                holder.setOnClickListener(R.id.item_order_take, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build("/takeself/code")
                                .withString("orderId", order.getOrderId()).navigation();
                    }
                });
                holder.setOnClickListener(R.id.item_order_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // startPay is static, so the enclosing fragment instance must be passed in
                        // for it to call requestPayOrder.
                        startPay(TakeSelfHistoryOrderFragment.this,order.getOrderId(),order.getPayPrice());
                    }
                });
            }
        };
    }

    @Override
    public Map<String, Object> createParams() {
        // The page number and page size are not put here. getPageNoKey and getPageSizeKey name
        // their keys as "page" and "rows".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderType", "90");
        // Only the request for page 1 carries the current time as visitTime. Requests for later
        // pages carry no visitTime.
        if (pageNo == 1) {
            params.put("visitTime", System.currentTimeMillis());//第一页时带上查询时间
        }
        return params;
    }

    @Override
    public void onRePaySuccess(RePayBean bean){
        // A gift-card-only payment skips the external payment step and goes straight to
        // handlePaySuccess. Otherwise a missing prePayDto shows a toast and stops. The payment
        // entries are then scanned in order, and the first entry with type 4, 6 or 1 launches one
        // request before the loop breaks.
        if (!bean.isOnlyGiftCardPay()){
            if (bean.getPrePayDto() == null){
                ToastUtils.showTopToast(context,"获取支付参数失败");
                return;
            }
            if (bean.getOrderMoneyPaymentDtos() != null && bean.getOrderMoneyPaymentDtos().size() > 0){
                for (RePayBean.OrderPaymentBean payType : bean.getOrderMoneyPaymentDtos()){
                    if (payType.getPaymentType() == 4){
                        //支付宝支付
                        startAliPay(bean.getPrePayDto().getPrePayID());
                        break;
                    }
                    else if (payType.getPaymentType() == 6 || payType.getPaymentType() == 1){
                        //微信支付
                        RePayBean.PrepayBean prepayBean = JSON.parseObject(bean.getPrePayDto().getPrePayID(), RePayBean.PrepayBean.class);
                        WechatPayReq.Builder builder = new WechatPayReq.Builder();

                        builder.with(getActivity())
                                .setAppId(bean.getPrePayDto().getAppId())
                                .setPartnerId(bean.getPrePayDto().getMchId())
                                .setNonceStr(prepayBean.getNoncestr())
                                .setPrepayId(prepayBean.getPrepayid())
                                .setSign(prepayBean.getSign())
                                .setTimeStamp(prepayBean.getTimestamp())
                                .setOnPayListener(TakeSelfHistoryOrderFragment.this);
                        WechatPayReq req = builder.create();
                        // The result comes back through this fragment's OnPayListener methods.
                        PayAPI.getInstance().sendPayRequest(req);
                        break;
                    }
                }
            }
        }
        else{
            // Tag 0 is passed because no payment SDK reported a type.
            handlePaySuccess(0);
        }
    }

    /**
     * Results come back to this fragment through onPaySuccess, onPayConfirming or onPayFailure.
     */
    public final void startAliPay(String prePayID){
        AliPayReq.Builder builder = new AliPayReq.Builder();
        builder.with(getActivity())
            .setOrderInfo(prePayID)
            .setOnPayListener(this);
        AliPayReq req = builder.create();
        PayAPI.getInstance().sendPayRequest(req);
    }

    public static void startPay(TakeSelfHistoryOrderFragment fragment,String orderId,String payPrice){
        fragment.requestPayOrder(orderId,payPrice);
    }

    @Override
    public String getPageNoKey() {
        return "page";
    }

    @Override
    public String getPageSizeKey() {
        return "rows";
    }

    @Override
    public String getRequestUrl() {
        return "s11-oms/IOrderQueryRpcService/queryOrderList";
    }

    @Override
    public TakeSelfHistoryOrderPresenter createPresenter() {
        return new TakeSelfHistoryOrderPresenter();
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * Codes 0, 1 and 2 map to the failure, cancel and unknown-error toasts. Any other code shows
     * nothing.
     */
    public final void showPayError(int error) {
        if (0 == error) {
            ToastUtils.showTopToast(context, "支付失败");
        } else if (1 == error) {//取消支付
            ToastUtils.showTopToast(context, "取消支付");
        } else if (2 == error) {
            ToastUtils.showTopToast(context, "未知错误");
        }
    }

    /**
     * Depends on orderId and payPrice having been set by requestPayOrder. The gift-card path also
     * reaches here through onRePaySuccess. The call to presenter.requestOrderAction is followed at
     * once by a list reload from the first page.
     */
    public final void handlePaySuccess(int tag) {
        logMessage("客户端支付成功");
        ToastUtils.showTopToast(context, "支付成功");
        presenter.requestOrderAction(orderId,payPrice);
        refreshData();
    }

    /**
     * The target order is stored before the rePay request, so the later SDK callbacks can find it
     * in handlePaySuccess.
     */
    public final void requestPayOrder(String orderId,String payPrice){
        this.orderId = orderId;
        this.payPrice = payPrice;
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);
        params.put("payPrice",payPrice);
        presenter.rePay(params);
    }

    /**
     * Reloads the list on the main thread after a login. needsEventBus returning true keeps this
     * subscription active.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent event) {
        this.refreshData();
    }

    @Override
    public void onPayConfirming(int subscribeType, String message) {
        // A payment that is still being confirmed is handled the same way as a success.
        handlePaySuccess(subscribeType);
    }

    /**
     * @param error   错误
     * @param message 错误消息
     */
    @Override
    public void onPayFailure(int error, String message) {
        // Every failure shows the generic failure text, whatever error code and message arrive.
        showPayError(0);
    }

    @Override
    public void onPaySuccess(int type, String message) {
        handlePaySuccess(type);
    }

    @Override
    public void loadData() {
        // Without a login, the list is not requested and the login route opens instead.
        // onLoginEvent reloads the list once the login succeeds.
        if (isLogin()) {
            super.loadData();
        } else {
            ARouter.getInstance()
                    .build("/my/login")
                    .navigation();
        }
    }
}
