/*
 * Binds gift, exchange and add-on SKU rows in the cart and turns taps on them into cart requests.
 * bindData hands each item to bindSkuView, which fills the views and uses buildLabels to make the
 * tag list. A type 2 tag runs loadPromotions, then showPromotionDialog, onPromotionSelected and
 * editCart. A type 4 tag opens showSpecDialog. The delete button calls addExchangeSku, and a row
 * tap opens product detail. The owner sets exchangeType, activityId, storeMode, activeGroup and
 * refreshListener before binding. After onPromotionSelected, activityId holds the newly chosen
 * promotion, and later requests use that value.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.TypeReference;
import com.daimajia.swipe.SwipeLayout;
import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.LabelBean;
import com.jy.t11.cart.bean.PromotionBean;
import com.jy.t11.cart.bean.TMartDetailBean;
import com.jy.t11.cart.dialog.MultiPromtDialog;
import com.jy.t11.cart.model.CartModel;
import com.jy.t11.cart.model.ExchangeSkuModel;
import com.jy.t11.cart.params.SkuDto;
import com.jy.t11.cart.widget.TagListView;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartRefreshListener;
import com.jy.t11.core.aservice.cart.GiftSkusBean;
import com.jy.t11.core.aservice.cart.ICartCallback;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.bean.T11DetailBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.DeleteTextView;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.core.widget.specSelect.ProductPropsSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 换购商品列表
 *《换购商品》Adapter  换购、赠品、加价购 共用
 */

public class ExchangeSkuCheckedAdapter extends CommonAdapter<GiftSkusBean> {

    /**
     * Told about each successful cart change. It gets the returned cart from editCart and the
     * reserve path, and null from addExchangeSku and addSkuWithProps. When it is null, results are
     * dropped quietly.
     */
    public CartRefreshListener refreshListener;

    /**
     * 换腿类型
     * 1:换购   2:赠品 3:加购
     */
    public int exchangeType;
    //活动id
    public long activityId;
    /**
     * When true, the remark tag gets a right arrow and showSpecDialog loads the store SKU detail.
     * When false, showSpecDialog requests the detail by skuId alone.
     */
    public boolean storeMode;
    //换购的凑单活动
    public ActiveGroupBean activeGroup;

    /**
     * The layoutId must contain every view id that bindSkuView looks up, or getView returns
     * nothing for the missing ones.
     */
    public ExchangeSkuCheckedAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Fills one row from the item and the adapter fields. Every branch sets its view's visibility
     * and text in both directions, because recycled holders keep the last row's state. Click
     * listeners are also reattached on each bind so they capture the current item.
     */
    public final void bindSkuView(ViewHolder holder, GiftSkusBean skuBean, int position) {

        TextView tvFlag = holder.getView(R.id.item_flag);
        ImageView itemImg = holder.getView(R.id.item_img);
        TextView itemName = holder.getView(R.id.item_name);
        TextView itemPrice = holder.getView(R.id.item_price);
        DeleteTextView itemOdPrice = holder.getView(R.id.item_old_price);
        TextView itemPriceUnit = holder.getView(R.id.item_unit);

        TextView itemCount = holder.getView(R.id.item_count);
        SwipeLayout skuSwipe = holder.getView(R.id.sku_swipe);
        //仅支持外购产品，内购和混购品隐藏区域
        TextView tvStartSkuTitleTip = holder.getView(R.id.tv_start_title_tip);
        // The tip badge is shown only for out-buy SKUs, with the item's nature description as its
        // text.
        if (skuBean.isOutBuySku()){
            tvStartSkuTitleTip.setVisibility(View.VISIBLE);
            tvStartSkuTitleTip.setText(skuBean.operationsNatureDesc);
        }else {
            tvStartSkuTitleTip.setVisibility(View.GONE);
        }
        // The name is indented by the measured tip width plus the dp_6 dimension. This leaves room
        // for the badge at the start of the first line; without a badge the plain name is used.
        if(tvStartSkuTitleTip.getVisibility() == View.VISIBLE){
            itemName.setText(TextViewUtils.indentText(TextViewUtils.measureTextWidth(tvStartSkuTitleTip) + context.getResources().getDimensionPixelSize(com.jy.t11.core.R.dimen.dp_6),skuBean.getName() ));
        }else {
            itemName.setText(skuBean.getName());
        }
        // The flag is hidden first so rows with exchangeType 1 or any unhandled value never keep a
        // flag left by a recycled holder.
        tvFlag.setVisibility(View.GONE);

        // When exchangeType is 2, swiping is turned off so the delete action behind the swipe
        // can't be reached. Types 3 and others allow swiping.
        if(exchangeType == 2){//赠品
            skuSwipe.setSwipeEnabled(false);
            tvFlag.setText(context.getString(R.string.gift_tag_str));
            tvFlag.setVisibility(View.VISIBLE);
            tvFlag.setBackgroundResource(R.drawable.cart_label_gift);
            tvFlag.setTextColor(context.getResources().getColor(R.color.white));
        }else if(exchangeType == 3){//加购
            skuSwipe.setSwipeEnabled(true);
            tvFlag.setText(context.getString(R.string.plus_tag_str));
            tvFlag.setVisibility(View.VISIBLE);
            tvFlag.setBackgroundResource(R.drawable.cart_label_plus_dishes);
            tvFlag.setTextColor(context.getResources().getColor(R.color.color_4d0309));
        }else {
            skuSwipe.setSwipeEnabled(true);
        }

        // Loads the image with corners rounded to 4dp, converted to pixels for this screen.
        GlideUtils.loadImageWithRadius(skuBean.getImg(), itemImg, ScreenUtils.dp2px(context,4));

        // Gift rows show a numeric price of 0 and add-on rows show the literal text "¥0". Only
        // other rows show a real price.
        if (exchangeType == 2) {
            //赠品
            PriceUtil.setPrice(itemPrice, 0);
        }else if(exchangeType == 3){//加购
            PriceUtil.setPriceText(itemPrice,"¥0");
        }else {
            // A promotion price wins only when it is above zero. For example, price 20 with
            // promotionPrice 0 shows 20, and promotionPrice 15 shows 15.
            boolean hasPromtPrice = skuBean.getPromotionPrice() > 0;
            if(hasPromtPrice){
                PriceUtil.setPrice(itemPrice, skuBean.getPromotionPrice());
            }else {
                PriceUtil.setPrice(itemPrice, skuBean.getPrice());
            }
        }

        // With a buy unit name the text becomes "/" plus that name. Otherwise the unit string from
        // getBuyUnit is used as returned, which requires getBuyUnit to be non-null.
        if (!TextUtils.isEmpty(skuBean.getBuyUnitName())){
            itemPriceUnit.setText("/"+skuBean.getBuyUnitName());
        }else{
            itemPriceUnit.setText(skuBean.getBuyUnit().getUnit());
        }

        // Sale mode 2 is shown by weight. Amounts under 1 are multiplied by 1000 and shown in
        // grams, so 0.5 becomes 500 in grams, and 1.5 is shown as kg.
        if (skuBean.getSaleMode() == 2){

            if(skuBean.getSaleAmount() < 1){
                itemCount.setText(skuBean.getSaleAmount() * 1000+"g");
            }else{
                itemCount.setText(skuBean.getSaleAmount() + "kg");
            }

        }else{
            // Any "/" is stripped from the unit, so an amount of 2 with unit "/box" is shown as 2
            // followed by "box".
            itemCount.setText(skuBean.getSaleAmount() + skuBean.getBuyUnit().getUnit().replace("/",""));
        }

        // 4-冷藏，5-冷冻
        if (skuBean.getTempControl() == 4) {

            // The cold label is shown only for tempControl values 4 and 5, each with its own
            // string, and hidden for every other value.
            holder.setText(R.id.cold_tv,context.getString(R.string.cart_cold_storage));
            holder.setVisible(R.id.cold_tv, true);

        } else if (skuBean.getTempControl() == 5) {

            holder.setText(R.id.cold_tv,context.getString(R.string.cart_freezing));
            holder.setVisible(R.id.cold_tv, true);
        }else {
            holder.setVisible(R.id.cold_tv, false);
        }

        // Builds the tags from the current storeMode. The tag list view is hidden when no tags are
        // produced.
        List<LabelBean> labelList = buildLabels(skuBean, storeMode);

        if (CollectionUtils.isNotEmpty(labelList)) {
            holder.setVisible(R.id.label_ll, true);
            TagListView tagListView = holder.getView(R.id.label_ll);
            tagListView.setTags(labelList);
            // Passes the tapped tag and this row's item to onLabelClick, which acts only on tag
            // types 2 and 4.
            tagListView.setOnTagClickListener((view, labelBean) -> {

                onLabelClick(skuBean, view, labelBean);
            });
        } else {
            holder.setVisible(R.id.label_ll, false);
        }

        // The delete button behind the swipe sends the item to addExchangeSku through
        // onChangeDelClick.
        holder.setOnClickListener(R.id.tv_change_del,  view -> {

            onChangeDelClick(skuBean, view);
        });

        // Tapping the row body goes to onSkuClick, which may navigate to product detail.
        holder.setOnClickListener(R.id.sku_lay, view -> {

            onSkuClick(skuBean, view);
        });

    }

    @Override
    public void bindData(ViewHolder holder, GiftSkusBean item, int position) {
        bindSkuView(holder, item, position);
    }

    /**
     * Returns tags in a fixed order: the exchange tag (type 1, only when exchangeType is 1), the
     * more-promotions tag (type 2), one tag per promotion detail (type 3), and one combined remark
     * tag (type 4).
     */
    public final List<LabelBean> buildLabels(GiftSkusBean skuBean, boolean storeMode) {
        List<LabelBean> labelList = new ArrayList<>();

        if(exchangeType == 1){
            LabelBean exchangeLabel = new LabelBean();
            exchangeLabel.setType(1);
            exchangeLabel.setLabel("换购品");
            exchangeLabel.setColor(context.getResources().getColor(R.color.color_cc2225));
            exchangeLabel.setBackgroundResId(R.drawable.cart_label_active_bg);
            labelList.add(exchangeLabel);
        }

        // The type 2 tag appears only when the item reports more promotions. Tapping it later runs
        // loadPromotions.
        if (skuBean.isHasMore()) {
            LabelBean exchangeLabel = new LabelBean();
            exchangeLabel.setType(2);
            // Uses the group's label when activeGroup is present and its label is non-empty, and
            // the fixed default text otherwise.
            exchangeLabel.setLabel(activeGroup == null || TextUtils.isEmpty(activeGroup.getLabel()) ? "换促销" : activeGroup.getLabel());
            exchangeLabel.setColor(context.getResources().getColor(R.color.color_cc2225));
            exchangeLabel.setBackgroundResId(R.drawable.cart_label_active_bg);
            exchangeLabel.setRightDrawableResId(R.drawable.ic_red_arrow);
            labelList.add(exchangeLabel);
        }

        // Each promotion detail becomes a type 3 tag, except details of type 100, which are
        // skipped.
        List<GiftSkusBean.PromtDetailListBean> promtDetailList = skuBean.getPromtDetailList();

        if (CollectionUtils.isNotEmpty(promtDetailList)) {

            for (GiftSkusBean.PromtDetailListBean promtDetailBean : promtDetailList) {

                if(promtDetailBean.getType() == 100){
                    continue;
                }
                LabelBean activeLabel = new LabelBean();
                activeLabel.setType(3);
                activeLabel.setLabel(promtDetailBean.getLabel());
                activeLabel.setColor(context.getResources().getColor(R.color.color_cc2225));
                activeLabel.setBackgroundResId(R.drawable.cart_label_active_bg);
                labelList.add(activeLabel);
            }
        }

        //备注信息
        String remarkStr = "";
        // Builds the remark from cycle, spec and processing parts joined by "/". With send type
        // "A", send mode "B" on date "D", options "X" and "Y", remark "R" and process "P", the
        // result is "P/A/B配送 首次D/X/Y/R".
        if (null != skuBean.getCycleAttribute()) {
            if(null != skuBean.getCycleAttribute().getSendType()){
                remarkStr = remarkStr + skuBean.getCycleAttribute().getSendType().getCopywritingDesc();
            }
            if (null != skuBean.getCycleAttribute().getSendMode()) {
                if (!TextUtils.isEmpty(remarkStr)) {
                    // A "/" is added only when earlier text exists, so the remark never starts
                    // with a separator.
                    remarkStr += "/" + skuBean.getCycleAttribute().getSendMode().getDesc() + "配送 首次" + skuBean.getCycleAttribute().getSendMode().getDateStr();
                } else {
                    remarkStr += skuBean.getCycleAttribute().getSendMode().getDesc() + "配送 首次" + skuBean.getCycleAttribute().getSendMode().getDateStr();
                }
            }
        }

        //选择信息
        if (skuBean.getSkuProps() != null) {
            //是否需要拼接skuProps里面的属性名称
            if(skuBean.getSkuProps().getSkuLabels() != null && skuBean.getSkuProps().getSkuLabels().size()>0){
                // Option names are joined with "/" and no separator follows the last one. The list
                // is checked non-empty just above.
                List<SkuBean.SkuLableBean> skuLableBeans = skuBean.getSkuProps().getSkuLabels();
                if (!TextUtils.isEmpty(remarkStr)) {
                    remarkStr += "/";
                }
                for (int i = 0; i < skuLableBeans.size(); i++) {
                    SkuBean.SkuLableBean propBean = skuLableBeans.get(i);
                    if (i == skuLableBeans.size() - 1) {
                        remarkStr += propBean.getOptionName();
                    } else {
                        remarkStr += propBean.getOptionName() + "/";
                    }
                }
            }

            //是否需要拼接remarkStr里面备注信息
            String skuManRemark = skuBean.getSkuProps().getRemark();
            // The free-text remark from skuProps goes after the option names.
            if (!TextUtils.isEmpty(skuManRemark)) {
                if (!TextUtils.isEmpty(remarkStr)) {
                    remarkStr += "/" + skuManRemark;
                } else {
                    remarkStr += skuManRemark;
                }
            }
        }

        //加工
        if (!TextUtils.isEmpty(skuBean.getProcessType())) {
            // The processing type is put in front of everything else rather than appended.
            if (TextUtils.isEmpty(remarkStr)) {
                remarkStr = skuBean.getProcessType();
            } else {
                remarkStr = skuBean.getProcessType() + "/" + remarkStr;
            }
        }
        // The remark tag is added only when some part produced text. Its arrow shows only in
        // storeMode; a resource id of 0 means no arrow.
        if (!TextUtils.isEmpty(remarkStr)) {
            LabelBean activeLabel = new LabelBean();
            activeLabel.setType(4);
            activeLabel.setLabel(remarkStr);
            activeLabel.setColor(context.getResources().getColor(R.color.color_222222));
            activeLabel.setBackgroundResId(R.drawable.cart_label_remark_bg);
            activeLabel.setRightDrawableResId(storeMode ? R.drawable.ic_black_arrow : 0);
            labelList.add(activeLabel);
        }

        return labelList;
    }

    /**
     * Tag types 1 and 3 are display only. Type 2 opens promotion switching and type 4 opens spec
     * selection.
     */
    private void onLabelClick(GiftSkusBean skuBean, View view, LabelBean labelBean) {

        int labelType = labelBean.getType();

        if (labelType == 2) {

            // Passes the current activityId field, which an earlier promotion switch may already
            // have replaced.
            loadPromotions(activityId, skuBean.getSkuId(), skuBean.getStoreId());

        } else if (labelType == 4) {

            // Opens the dialog first and then logs a click event with the SKU id and name as the
            // event map.
            showSpecDialog(skuBean);
            //规格选择入口点击数
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(skuBean.getSkuId()));
            map.put("value", skuBean.getName());
            PointManager.getInstance().sendClickEvent("app_click_specification_entrance", map);
        }
    }

    /**
     * Must be set before any cart change finishes, or that change's refresh is lost.
     */
    public void setRefreshListener(CartRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * 加载促销列表
     *
     * @param mActiveId 活动id
     */
    public final void loadPromotions(long mActiveId, long skuId, String storeId) {
        // Requests the other promotions this SKU can join besides mActiveId. On success they are
        // shown in a dialog; on failure the server message is shown as a toast.
        CartModel cartModel = new CartModel();
        cartModel.queryOtherMultiPromotion(mActiveId, skuId, storeId, new OkHttpRequestCallback<ArrBean<PromotionBean>>(new TypeReference<ArrBean<PromotionBean>>() {
        }.getType()) {
            @Override
            public void success(ArrBean<PromotionBean> arrBean) {
                //弹窗促销列表
                showPromotionDialog(arrBean.getData(), skuId, mActiveId);
            }

            @Override
            public void failure(ApiBean apiBean) {

                // Shows the server's return message.
                ToastUtils.show(context, apiBean.getRtnMsg());
            }
        });
    }

    /**
     * 选择促销后，用新的活动id编辑购物车
     *
     * @param promotionBean
     */
    private void onPromotionSelected(long skuId, long mActiveId, PromotionBean promotionBean) {

        // The field is updated before editCart runs, so later deletes and spec adds use the new
        // activity id whatever the edit result is.
        activityId = promotionBean.getId();

        HashMap<String, Object> resultMap = new HashMap<>();
        // Sends the source and target activity ids together with isCheck true and buyCartType 1.
        // This lets the cart service move the SKU between activities.
        resultMap.put("isCheck", true);
        resultMap.put("skuId", skuId);
        resultMap.put("srcActivityId", mActiveId);
        resultMap.put("activityId", promotionBean.getId());
        resultMap.put("buyCartType", 1);

        editCart(resultMap);
    }

    /**
     * The view argument is unused; the item alone decides the request.
     */
    private void onChangeDelClick(GiftSkusBean skuBean, View view) {

        addExchangeSku(skuBean);
    }

    /**
     * 更新换购商品，成功后刷新购物车
     *
     * @param skuBean
     */

    public final void addExchangeSku(GiftSkusBean skuBean) {

        // Returns at once for exchangeType 2, which matches the disabled swipe on those rows.
        if(exchangeType == 2){//赠品不允许增加操作
            return;
        }

        List<SkuDto> params = new ArrayList<>();
        // The store id is turned into a string by joining it with "", and the DTO list always
        // holds just this one SKU.
        SkuDto skuDto = new SkuDto(skuBean.getStoreId() + "", skuBean.getSkuId());

        // The share flag is fixed at 1 for every request from this method.
        int shareFlag = 1;

        // exchangeType 1 sends type 3. Every other type that gets here, in practice 3, sends type
        // 8.
        int type;
        if(exchangeType == 1){//换购
            type = 3;
        }else{
            type = 8;
        }

        params.add(skuDto);

        // The loading bar is dismissed in both callbacks, so it never stays on screen after the
        // request ends.
        NGLoadingBar.show(context);

        ExchangeSkuModel exchangeSkuModel = new ExchangeSkuModel();

        exchangeSkuModel.removeUserCart(skuBean.getStoreId(), params, activityId,  shareFlag, type, new OkHttpRequestCallback<ObjBean<CartBean>>(){
            @Override
            public void success(ObjBean<CartBean> result) {

                NGLoadingBar.dismiss();

                if (refreshListener != null) {
                    // Passes null rather than the returned cart, so the listener has to reload the
                    // cart itself.
                    refreshListener.refresh(null);
                }
            }

            @Override
            public void failure(ApiBean apiBean) {

                NGLoadingBar.dismiss();
            }
        });
    }

    /**
     * 添加/编辑到购物车中
     */
    public final void editCart(HashMap<String, Object> params) {
        // Gets the cart service by its route path and sends the params map through editCartInfo.
        // The loading bar is cleared on success and on failure, and only failure shows a toast.
        NGLoadingBar.show(context);
        ((ICartService) ARouter.getInstance().build("/cart/service/addCart").navigation()).editCartInfo(params, new ICartCallback() {

            @Override
            public void getCartInfo(ObjBean<CartBean> cartBean) {

                NGLoadingBar.dismiss();

                if (refreshListener != null) {
                    // Unlike addExchangeSku, this passes the cart returned by the service to the
                    // listener.
                    refreshListener.refresh(cartBean.getData());
                }
            }

            @Override
            public void failure(ApiBean apiBean) {

                NGLoadingBar.dismiss();

                ToastUtils.show(context, apiBean.getRtnMsg());
            }
        });
    }

    /**
     * 商品详情跳转
     */
    private void onSkuClick(GiftSkusBean skuBean, View view) {
        // Double taps are dropped, and add-on rows (exchangeType 3) never open detail.
        if (ClickUtil.isFastClick()) return;
        if(exchangeType == 3){//加购
            return;
        }
        boolean isReversePurchase = false;
        // SKU types 6 and 7 open the detail page in reverse-purchase mode.
        if (skuBean.getSkuType() == 6 || skuBean.getSkuType() == 7) {
            isReversePurchase = true;
        }

        // The detail page gets the store id, SKU id, a fixed product group value of 158 and the
        // reverse flag.
        Postcard homePath = ARouter.getInstance().build("/home/productInfo");
        homePath.withString("storeId", skuBean.getStoreId());
        homePath.withLong("skuId", skuBean.getSkuId());
        homePath.withInt("product_group", 158);
        homePath.withBoolean("isReverse", isReversePurchase);
        homePath.navigation();
    }

    /**
     * 显示促销弹窗
     */
    public final void showPromotionDialog(List<PromotionBean> promotions,long skuId,long mActiveId) {
        MultiPromtDialog promtDialog = new MultiPromtDialog(context);
        // The dialog is given the current activity id alongside the list. A chosen entry goes back
        // through onPromotionSelected with the same skuId and source id.
        promtDialog.bindPromotions(promotions, mActiveId);
        promtDialog.setItemCallback(promotionBean -> {
            onPromotionSelected(skuId,mActiveId, promotionBean);
        });
        promtDialog.show();
    }

    /**
     * 选规格弹窗
     */
    public final void showSpecDialog(GiftSkusBean skuBean) {
        CartModel cartModel = new CartModel();
        // In storeMode the full store SKU detail is fetched first. Nothing is shown when that
        // detail is null or the request fails.
        if(storeMode){
            cartModel.loadSkuDetail(skuBean.getStoreId(), skuBean.getSkuId(), new OkHttpRequestCallback<ObjBean<T11DetailBean>>() {
                @Override
                public void success(ObjBean<T11DetailBean> data) {
                    T11DetailBean detailBean = data.getData();
                    if (detailBean != null) {
                        ProductPropsDialogBean dialogBean = null;
                        // SKU type 6 needs a second request for reservation data before its dialog
                        // can be built.
                        if(skuBean.getSkuType() == 6){
                            cartModel.queryReserveSkuDetail(skuBean.getSkuId(), new OkHttpRequestCallback<ObjBean<ReserveListBean>>() {
                                @Override
                                public void success(ObjBean<ReserveListBean> reserveListBeanObjBean) {
                                    if (reserveListBeanObjBean.getData() != null) {
                                        // Builds the dialog data from the store detail, a SkuBean
                                        // copy of the row and the reservation data. The dialog is
                                        // shown only if setData accepts it.
                                        ProductPropsDialogBean propsDialogBean = SkuPropsUtil.fromT11DetailReserve(detailBean, convertToSkuBean(skuBean), reserveListBeanObjBean.getData());
                                        ProductPropsSelectDialog productPropsDialog = new ProductPropsSelectDialog(context);
                                        if (productPropsDialog.setData(propsDialogBean)) {
                                            // The selected props and amount go to
                                            // addSkuWithReserve together with the reservation
                                            // response.
                                            productPropsDialog.setCallback((props, amount) -> addSkuWithReserve(reserveListBeanObjBean,skuBean,props,amount));
                                            productPropsDialog.show();
                                        }
                                    }
                                }

                                @Override
                                public void failure(ApiBean error) {

                                }
                            });
                        }else{
                            // SKU types other than 6 use a dialog built from the store detail and
                            // the converted row alone.
                            ProductPropsSelectDialog dialog = new ProductPropsSelectDialog(context);
                            dialogBean = SkuPropsUtil.fromT11Detail(detailBean, convertToSkuBean(skuBean));
                            //如果是换购商品把"加入预选"按钮逻辑置灰
                            if(exchangeType == 1){
                                // For exchange rows (exchangeType 1), automatic selection in the
                                // dialog is turned off.
                                dialog.setAutoSelect(false);
                            }
                            // The return value of setData is not checked here, so this dialog is
                            // shown whatever it returns.
                            dialog.setData(dialogBean);
                            dialog.setCallback((props, amount) -> {
                                addSkuWithProps(skuBean, props, amount);

                            });
                            dialog.show();
                        }
                    }
                }
                // Takes the skuId from the reservation data and the delivery, processing, spec and
                // cycle fields from the dialog props. It then edits the cart with buyCartType 1
                // through the routed cart service.
                private void addSkuWithReserve(ObjBean<ReserveListBean> reserveDto, GiftSkusBean skuBean, SkuAddCartPropsBean props, double amount) {
                    NGLoadingBar.show(context);

                    Map<String, Object> itemMap = new HashMap<String, Object>();
                    itemMap.put("skuId", reserveDto.getData().getSkuId());
                    itemMap.put("amount", amount);
                    //预约单信息
                itemMap.put("deliveryTimes", props.getDeliveryTimes());
                itemMap.put("deliveryMode", props.getDeliveryMode());
                itemMap.put("deliveryCycle", props.getDeliveryCycle());
                itemMap.put("skuType", skuBean.getSkuType());
                itemMap.put("processType", props.getServiceTag());//加工方式
                itemMap.put("skuProps", props.getSkuSpecProp());
                    itemMap.put("buyCartType", 1);

                    itemMap.put("cycleAttribute", props.getCycleAttributeBean());

                    ((ICartService) ARouter.getInstance().build("/cart/service/addCart").navigation()).editCartInfo(itemMap, new ICartCallback() {

                        @Override
                        public void getCartInfo(ObjBean<CartBean> data) {
                            // Dismisses the loading bar shown at the start of this method and
                            // passes the returned cart to the listener.
                            NGLoadingBar.dismiss();
                            if (refreshListener != null) {
                                refreshListener.refresh(data.getData());
                            }
                        }

                        @Override
                        public void failure(ApiBean apiBean) {

                            NGLoadingBar.dismiss();
                            ToastUtils.show(context, apiBean.getRtnMsg());
                        }
                    });

                }

                // Adds the SKU under the current activityId with addType 3 and its SKU type.
                // Processing and spec values are included only when props is non-null.
                private void addSkuWithProps(GiftSkusBean skuBean, SkuAddCartPropsBean props, double amount) {
                    ExchangeSkuModel cardDispenserModel = new ExchangeSkuModel();

                    HashMap<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("skuId", skuBean.getSkuId());
                    paramsMap.put("storeId", skuBean.getStoreId());
                    paramsMap.put("activityId", activityId);
                    paramsMap.put("addType", 3);
                    paramsMap.put("skuType", skuBean.getSkuType());
                    // Uses the exchange price when it is above zero and the sale price otherwise.
                    // For example, exPrice 0 with salePrice 15 sends 15.
                    paramsMap.put("price", skuBean.getExPrice() > 0 ? skuBean.getExPrice() : skuBean.getSalePrice());
                    if (props != null) {
                        paramsMap.put("processType", props.getServiceTag()); //加工方式
                        //规格
                        paramsMap.put("skuProps", props.getSkuSpecProp());
                    }
                    // The quantity sent is the constant 1.
                    paramsMap.put("amount", 1);  //购买数量

                    cardDispenserModel.addUserCart(paramsMap, new OkHttpRequestCallback<ObjBean<CartBean>>() {

                        @Override
                        public void success(ObjBean<CartBean> data) {
                            // On success the listener gets null and must reload the cart. Failure
                            // is ignored here.
                            if (refreshListener != null) {
                                refreshListener.refresh(null);
                            }
                        }

                        @Override
                        public void failure(ApiBean apiBean) {

                        }
                    });

                }

                @Override
                public void failure(ApiBean apiBean) {

                }
            });
        }else{
            // Outside storeMode the detail request uses only the skuId, and neither callback opens
            // a dialog.
            cartModel.loadMtSkuDetail(skuBean.getSkuId(), new OkHttpRequestCallback<ObjBean<TMartDetailBean>>() {
                @Override
                public void success(ObjBean<TMartDetailBean> data) {
                }

                @Override
                public void failure(ApiBean apiBean) {

                }
            });
        }


    }

    /**
     * Copies the row's image, amount, props, sale mode, type, processing, cycle and prices into a
     * new SkuBean with itemType 4. This is the form the props dialog utilities expect.
     */
    public final SkuBean convertToSkuBean(GiftSkusBean skuBean) {
        SkuBean skuBean4Dialog = new SkuBean();
        skuBean4Dialog.setImg(skuBean.getImg());
        skuBean4Dialog.setSaleAmount(skuBean.getSaleAmount());
        skuBean4Dialog.setSkuProps(skuBean.getSkuProps());
        skuBean4Dialog.setSaleMode(skuBean.getSaleMode());
        skuBean4Dialog.setSkuType(skuBean.getSkuType());
        skuBean4Dialog.setProcessType(skuBean.getProcessType());
        skuBean4Dialog.setCycleAttribute(skuBean.getCycleAttribute());
        skuBean4Dialog.setPrice(skuBean.getPrice());
        skuBean4Dialog.setPromotionPrice(skuBean.getPromotionPrice());
        skuBean4Dialog.setItemType(4);
        return skuBean4Dialog;
    }
}
