/*
 * Shows the products of one promotion (promtId) in one store, in a screen the user can filter by
 * first-level category, sort by price or sales, and switch between list and grid. initData asks
 * the presenter for categories, and the answer builds the category popup. Each resume, sort or
 * category change calls refreshListData, and a load-more calls loadMoreListData; both send the
 * shared filter, sort and page fields through requestListData. onQueryOtherUnionSkuInfoSuccess
 * fills the adapters, sets the title and header, moves the page forward and then asks for the
 * cart. The cart callbacks pick out the cart's group for promtId into activeGroupBean, redraw the
 * promotion header from it and update the cart badge.
 */
package com.jy.t11.cart;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.cart.adapter.PromtCategoryFilterAdapter;
import com.jy.t11.cart.bean.PromtFirstCategoryBean;
import com.jy.t11.cart.contract.FullReduceContract;
import com.jy.t11.cart.model.FullReduceModel;
import com.jy.t11.cart.presenter.FullReducePresenter;
import com.jy.t11.core.APP;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.aservice.sku.SkuModel;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.LabelBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.bean.sku.SkuType;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.event.TakeSelfCartEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.AddCartAnimUtil;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.T11VipUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;
import com.jy.t11.core.widget.adapter.SkuListViewHolderUtil;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.core.widget.product.SkuGridItemView;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.core.widget.specSelect.ProductPropsSelectDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/cart/fullReduce")
public class PromtProductListActivity extends BaseActivity<FullReducePresenter> implements View.OnClickListener,FullReduceContract.View {


    //request
    @Autowired
    public int from;//页面来源
    /**
     * Sent with every list query, add-to-cart call and exchange-page route. initData replaces it
     * with activeGroupBean's activity id when that bean was passed.
     */
    @Autowired
    public long promtId;
    /**
     * Store sent with the category, list, cart and exchange-page requests. Add-to-cart and
     * reminders use each item's own storeId instead.
     */
    @Autowired
    public String storeId;
    /**
     * Cart-side state of this promotion. While it is non-null, updateHeaderPromo draws the header
     * from it instead of headerResult. The cart callbacks replace it with the group whose activity
     * id equals promtId, or set it to null when a cart has no items.
     */
    @Autowired
    public ActiveGroupBean activeGroupBean;

    /**
     * Last successful list response. Besides the items, it carries the promotion type, adword,
     * lack price and gift data read by updateListTitle, the header fallback, openHeaderPage and
     * buildActiveGroup. It is null until the first response.
     */
    public ObjWrapBean<FullReduceBean> headerResult = null;

    /**
     * Passed to grid items in bindWithView as well as holding the cart icon.
     */
    public View titleRightView;
    /**
     * Click target that opens the cart, and also the end point of the add-to-cart fly animation.
     * It is hidden when from is 4.
     */
    public View cartIconView;
    /**
     * Cart badge. It is hidden whenever the computed or fetched count is 0.
     */
    public TextView cartCountText;



    public LinearLayout filterBar;
    public LinearLayout filterAllLayout;
    public TextView categoryNameText;//区分无选中时改变颜色
    public ImageView filterArrowIcon;//改变下拉图标
    public LinearLayout filterPriceLayout;
    public LinearLayout sortPriceNormalLayout;
    public LinearLayout sortPriceIncreaseLayout;
    public LinearLayout sortPriceDescLayout;
    public LinearLayout saleAmountFilter;
    public TextView saleNumText;
    /**
     * 0 means unsorted. Clicks cycle it 0 to 1 to 2 to 1, and it returns to 0 only through a
     * sales-sort click or choosing the default category.
     */
    public int priceSortState;//1 升序 2降序
    /**
     * Only 0 and 2 are ever assigned. A sales click toggles between them, and a price click or the
     * default category resets it to 0.
     */
    public int saleSortState;//0 默认 2降序
    public LinearLayout showTypeToggle;
    public ImageView showTypeIcon;

    public TextView headerLeftText;
    public TextView headerRightText;
    public View promoteTitleLine;
    public View listBodyView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * The list and grid adapters receive the same item list on refresh, so switching showType
     * needs no reload.
     */
    public CommonAdapter<FullReduceBean> listAdapter;
    public CommonAdapter<FullReduceBean> gridAdapter;

    public int showType =1;//1为默认的列表，2为网格
    public long cursor;
    /**
     * -1 asks for all categories. Only values above 0 count as an active filter for the text color
     * and the arrow icons.
     */
    public long cate1Id = -1;//分类id

    /**
     * Created only when the category request returns non-null data. Until then, onClick ignores
     * taps on the category filter because it checks for null.
     */
    public PopupWindow categoryPopup;
    public PromtFirstCategoryBean selectedCategory;
    /**
     * Set true by refreshListData and false by loadMoreListData. The list callback reads it to
     * choose between replacing the items and appending to them, so it reflects the last request
     * sent.
     */
    public boolean isRefreshing;
    /**
     * Reset to 1 on refresh and incremented after every successful response, empty ones included.
     * Example: a refresh requests page 1, its response moves this to 2, and the next load-more
     * requests page 2.
     */
    public int pageIndex = 1;
    /**
     * A response with fewer items than this turns load-more off.
     */
    public int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_promt_product_list;
    }

    /**
     * A passed activeGroupBean's activity id takes precedence over the promtId extra. Only the
     * category list is requested here; the product list is requested by onResume through
     * refreshListData.
     */
    @Override
    public void initData(){
        if (null != activeGroupBean){
            promtId = activeGroupBean.getActivityId();
        }
        presenter.loadFirstCategory(promtId,storeId);
    }

    /**
     * Binds the title cart icon, the filter bar, the header texts and both adapters. It then
     * installs the list adapter with a vertical LinearLayoutManager, matching the initial showType
     * of 1.
     */
    @Override
    public void initView() {

        //标题右侧icon
        titleRightView = getTitleRightCustomView(R.layout.content_cart_search_view);
        cartIconView = titleRightView.findViewById(R.id.fl_cart);
        cartIconView.setOnClickListener(this);
        cartCountText = titleRightView.findViewById(R.id.cart_count);

        // from == 4 also selects cart type 6 when adding to cart, skips the fly animation, and
        // sends add-to-cart results through updateTakeSelfCart.
        if (from == 4){
            cartIconView.setVisibility(View.GONE);
        }

        //分类
        filterBar = findViewById(R.id.ll_filter);
        filterAllLayout = findViewById(R.id.ll_filter_all);
        filterAllLayout.setOnClickListener(this);
        categoryNameText = findViewById(R.id.tv_filter_category_name);
        filterArrowIcon = findViewById(R.id.iv_filter_all);
        //价格排序
        filterPriceLayout = findViewById(R.id.ll_filter_price);
        filterPriceLayout.setOnClickListener(this);
        sortPriceNormalLayout = findViewById(R.id.ll_sort_price_normal);
        sortPriceIncreaseLayout = findViewById(R.id.ll_sort_price_increase);
        sortPriceDescLayout = findViewById(R.id.ll_sort_price_desc);
        //销量排序
        saleAmountFilter = findViewById(R.id.ll_filter_sale_amount);
        saleNumText = findViewById(R.id.tv_sale_num);
        saleAmountFilter.setOnClickListener(this);
        //列表/网格切换
        showTypeToggle = findViewById(R.id.ll_show_type);
        showTypeIcon = findViewById(R.id.iv_show_type);
        showTypeToggle.setOnClickListener(this);
        //列表文字描述
        headerLeftText = findViewById(R.id.fr_header_left);
        headerRightText = findViewById(R.id.fr_header_right);

        //刷新控件
        promoteTitleLine = findViewById(R.id.promote_title_line);
        listBodyView = findViewById(R.id.ll_body);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rv);

        new SkuListViewHolderUtil(context);
        // Row binder for list mode. It also owns the add-to-cart, reminder and detail click
        // handling for each row.
        listAdapter = new CommonAdapter<FullReduceBean>(context, R.layout.item_list_sku_type_view) {

            // Passes cartType 6 when from is 4 and -1 otherwise. addToCart shows its success toast
            // only for 6.
            private void addSkuToCart(FullReduceBean bean, SkuAddCartPropsBean skuAddCartPropsBean, double qty){
                addToCart(bean.getSkuId(),bean.storeId,skuAddCartPropsBean,qty,from == 4?6:-1);
            }

            /*
            *加入购物车
            */
            private void onAddCartClick(FullReduceBean dataBean, ViewHolder holder, View v) {
                // Matches initView, which hides the animation's target icon when from is 4.
                boolean moveAnimation = from != 4;
                //预约商品
                if (SkuType.isReserveSku(dataBean.skuType)){
                    //飞入购物车动画
                    CartUtil.addReserveSku(context, holder.getView(R.id.iv_sku), cartIconView,-1,dataBean.getSkuId(),dataBean.storeId);
                }
                //普通商品
                else {
                    // For non-reserve SKUs, if setData accepts the bean, the dialog is shown and
                    // its callback supplies the chosen props and quantity. If setData returns
                    // false, the SKU is added at once with quantity 1 and null props.
                    ProductPropsDialogBean dialogBean = SkuPropsUtil.fromFullReduce(dataBean);
                    ProductPropsSelectDialog dialog = new ProductPropsSelectDialog(context);
                    if (dialog.setData(dialogBean)){
                        dialog.setCallback((skuAddCartPropsBean, qty) -> {
                            addSkuToCart(dataBean, skuAddCartPropsBean, qty);
                        });
                        dialog.show();
                    }
                    else {
                        //飞入购物车动画
                        AddCartAnimUtil addCartAnimUtil = new AddCartAnimUtil(context);
                        if(moveAnimation) addCartAnimUtil.flyImageToView(holder.getView(R.id.iv_sku), cartIconView, dataBean.getImgUrl());

                        // Uses the same cartType rule as addSkuToCart.
                        addToCart(dataBean.getSkuId(),dataBean.storeId,null,1,from == 4?6:-1);
                    }

                }
            }

            @Override
            public void bindData(ViewHolder holder, FullReduceBean mData, int position) {
                GlideUtils.loadImage(mData.getImgUrl(),(ImageView) holder.getView(R.id.iv_sku));
                holder.setText(R.id.tv_sku_name,  mData.getSkuName());
                TextView price_tv = holder.getView(R.id.tv_price);
                TextView unit_tv = holder.getView(R.id.tv_unit);
                double price;

                //商品实际售卖价格(先直降价格）
                if (mData.getDirectPrice() > 0){
                    // A positive direct price puts the regular price in the old-price view and
                    // sells at the direct price. Otherwise the regular price is the selling price
                    // and the old price is hidden.
                    holder.setVisible(R.id.tv_old_price,true);
                    holder.setText(R.id.tv_old_price,"\u00A5" +  mData.getPrice());
                    price = mData.getDirectPrice();
                } else {
                    holder.setVisible(R.id.tv_old_price,false);
                    price = mData.getPrice();
                }
                LinearLayout.LayoutParams priceLp = (LinearLayout.LayoutParams) price_tv.getLayoutParams();
                LinearLayout.LayoutParams unitLp = (LinearLayout.LayoutParams) unit_tv.getLayoutParams();
                // When isTplusFlag holds and the price type is VIP level three or four, the price
                // is plain 15sp text after a ¥ sign. In that case the unit's bottom margin is 0dp
                // if the unit contains "g" and 1dp otherwise. Other users get PriceUtil formatting
                // at 21sp and a 1dp margin.
                if (UserManager.getInstance().isTplusFlag() && (T11VipUtil.isVipLevelThree(mData.mPriceType ) || T11VipUtil.isVipLevelFour(mData.mPriceType))){
                    price_tv.setTextSize(15);
                    //设置价格vip价格等
                    price_tv.setText("\u00A5 "+DigitFormatUtils.format(price));
                    priceLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    unitLp.bottomMargin = ScreenUtils.dp2px(context, mData.getBuyUnit().getUnit().contains("g") ? 0 : 1);
                }
                else {
                    price_tv.setTextSize(21);
                    // price + "" is Java's double-to-text conversion, so 12.0 is passed as "12.0"
                    // and 12.5 as "12.5".
                    PriceUtil.setPriceText(price_tv, price + "", 12.0f);
                    priceLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    unitLp.bottomMargin = ScreenUtils.dp2px(context, 1);
                }
                //标签
                if (!TextUtils.isEmpty(mData.getAdword())){
                    holder.setText(R.id.tv_sku_desc, mData.getAdword());
                    holder.setVisible(R.id.tv_sku_desc,true);
                }else {
                    holder.setVisible(R.id.tv_sku_desc,false);
                }
                //无描述时隐藏描述区域
                holder.setVisible(R.id.fl_desc_near_buy,!TextUtils.isEmpty(mData.getAdword()));
                FrameLayout fl_sale_out = holder.getView(R.id.fl_sale_out);
                //单位
                holder.setText(R.id.tv_unit, mData.getBuyUnit().getUnit());
                //有货
                if (mData.getEnoughFlag() == 1) {
                    // In stock: the sold-out overlay and the remind button are hidden and the
                    // add-cart icon is shown.
                    fl_sale_out.setVisibility(View.GONE);
                    String saleText = "";
                    if (!TextUtils.isEmpty(saleText)){
                        holder.setText(R.id.tv_purchase_quantity,saleText);
                        holder.setVisible(R.id.tv_purchase_quantity,true);
                        holder.setVisible(R.id.iv_add_cart,false);
                    } else {
                        holder.setVisible(R.id.tv_purchase_quantity,false);
                        holder.setVisible(R.id.iv_add_cart,true);
                    }
                    holder.setVisible(R.id.tv_remind,false);

                } else {
                    //显示售罄浮层
                    fl_sale_out.setVisibility(View.VISIBLE);
                    // Out of stock: the cart controls are hidden and the arrival-reminder button
                    // is shown instead.
                    holder.setVisible(R.id.tv_purchase_quantity,false);
                    holder.setVisible(R.id.iv_add_cart,false);
                    holder.setVisible(R.id.tv_remind,true);
                }
                //设置到货提醒
                holder.setOnClickListener(R.id.tv_remind, v -> {
                    // The listeners are reattached on every bind so that they capture this row's
                    // item rather than a recycled one.
                    remindSku(mData,v);
                });
                //加入购物车监听
                ImageView cart_button = holder.getView(R.id.iv_add_cart);
                // Tapping the quantity text forwards to the add-cart icon, so both paths end in
                // onAddCartClick.
                holder.setOnClickListener(R.id.tv_purchase_quantity, v -> {
                    cart_button.performClick();
                });
                holder.setOnClickListener(R.id.iv_add_cart, view -> {
                    onAddCartClick(mData,holder, view);
                });
                holder.setVisible(R.id.ll_nucleus,false);
                ImageView iv_left_tip = holder.getView(R.id.iv_left_top_tip);
                GlideUtils.loadImageWithPlaceholder("",iv_left_tip,0,R.drawable.empty_drawable);
                //右上角标签 冷冻半冰鲜图片
                ImageView iv_right_tip = holder.getView(R.id.iv_right_top_tip);
                GlideUtils.loadCircleImageWithPlaceholder(mData.mTempControlImgUrl,iv_right_tip,false,R.drawable.empty_drawable);
                //商品标题
                TextView tv_start_title_tip = holder.getView(R.id.tv_start_title_tip);
                //外采商品显示性质标签
                if(mData.isOutBuySku()){
                    tv_start_title_tip.setVisibility(View.VISIBLE);
                    tv_start_title_tip.setText(mData.operationsNatureDesc);
                }else{
                    tv_start_title_tip.setVisibility(View.GONE);
                }
                // When the nature tag is visible, the name is indented by the tag's measured text
                // width plus 6dp, so the first line starts after the tag.
                TextView tv_sku_name = holder.getView(R.id.tv_sku_name);
                //标签长度
                if (tv_start_title_tip.getVisibility() == View.VISIBLE) {
                    //标签宽度+间距
                    tv_sku_name.setText(TextViewUtils.indentText(TextViewUtils.measureTextWidth(tv_start_title_tip) + context.getResources().getDimensionPixelSize(com.jy.t11.core.R.dimen.dp_6), mData.getSkuName()));
                } else {
                    tv_sku_name.setText(mData.getSkuName());
                }

                // Label row for this item. At most the first three labels are drawn.
                ViewGroup groupPromt = (FlowLayout) holder.getView(R.id.ll_promt);

                //标签
                List<LabelBean> labelBeans = new ArrayList<>();

                //云货架标签(优先展示)
                if(CollectionUtils.isNotEmpty(mData.cloudTips)){
                    // Cloud-shelf tips take priority and replace the reserve, temperature and
                    // purchase-limit labels. Only the first tip is used.
                    labelBeans.add(new LabelBean(mData.cloudTips.get(0).getType(), mData.cloudTips.get(0).getDesc()));
                }else {
                    //预售标签
                    if (mData.skuType == 6 || mData.skuType == 7) {
                        // skuType 7 gets the reservation string and 6 the periodic one. Both use
                        // tag 4, which is drawn in white on the blue reserve background.
                        labelBeans.add(new LabelBean(4, context.getString(mData.skuType == 7 ? R.string.reservation : R.string.periodic_reservation)));
                    }
                    //冷藏冷冻标签
                    if ((mData.getTempControl() == 4 || mData.getTempControl() == 5) && from!= 257) {
                        // Temperature control 4 or 5 becomes a tag 2 label. It is skipped when
                        // from is 257.
                        String label = mData.getTempControl() == 4 ? "冷藏" : "冷冻";
                        labelBeans.add(new LabelBean(2, label));
                    }
                    //限购标签
                    if (!TextUtils.isEmpty(mData.getBuyLabel())) {
                        labelBeans.add(new LabelBean(3, mData.getBuyLabel()));
                    }
                }

                //促销标签
                if (CollectionUtils.isNotEmpty(mData.getPromtSkuDtoList())) {
                    // Promotion labels are always appended after the others, one tag 3 label each.
                    // Because of the three-label cap, a cloud tip followed by three promotions
                    // shows the tip and only the first two promotions.
                    List<LabelBean> promts = new ArrayList<>();
                    for (FullReduceBean.PromtSkuDtoListBean promtSku : mData.getPromtSkuDtoList()) {
                        promts.add(new LabelBean(3, promtSku.getLabel()));
                    }
                    labelBeans.addAll(promts);
                }
                //显示标签
                if (labelBeans.size() > 0) {
                    // removeAllViews drops the labels left by the previous item bound to this
                    // holder.
                    groupPromt.setVisibility(View.VISIBLE);
                    groupPromt.removeAllViews();
                    // One dp in pixels. It sets the 4dp horizontal padding of tag 5 labels.
                    int margin = APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_1);
                    for (int i = 0; i < labelBeans.size(); i++) {
                        // Only indexes 0 to 2 are drawn, and a label with an empty name still uses
                        // up its slot. Example: names "", A, B, C show only A and B.
                        if (i <= 2) {
                            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_cate_tag_view, null);
                            if (!TextUtils.isEmpty(labelBeans.get(i).getName())) {
                                textView.setText(labelBeans.get(i).getName());
                                // The tag chooses the text color and background. A tag not matched
                                // below falls through to the final branch.
                                if (labelBeans.get(i).getTag() == 2) {
                                    textView.setTextColor(Color.parseColor("#0072CC"));
                                    textView.setBackgroundResource(R.drawable.shape_common_sku_blue_promt_bg);
                                } else if (labelBeans.get(i).getTag() == 1) {
                                    textView.setTextColor(Color.parseColor("#0D9F15"));
                                    textView.setBackgroundResource(R.drawable.shape_common_sku_green_promt_bg);
                                } else if (labelBeans.get(i).getTag() == 4) {
                                    textView.setTextColor(Color.WHITE);
                                    textView.setBackgroundResource(R.drawable.shape_reserve_bg_blue);
                                } else if (labelBeans.get(i).getTag() == 5) {
                                    textView.setTextColor(Color.WHITE);
                                    textView.setPadding(4 * margin, 0, 4 * margin, 0);
                                    textView.setBackgroundResource(R.drawable.shape_reserve_bg_yellow);
                                } else if (labelBeans.get(i).getTag() == 3) {
                                    textView.setTextColor(Color.parseColor("#FF4100"));
                                    textView.setBackgroundResource(R.drawable.shape_home_cate_sku_promt_bg);
                                } else if (labelBeans.get(i).getTag() == 10) {
                                    textView.setTextColor(Color.parseColor("#2E90FF"));
                                    textView.setBackgroundResource(R.drawable.cloud_tips_bg);
                                } else {
                                    textView.setTextColor(Color.parseColor("#cc2225"));
                                    textView.setBackgroundResource(R.drawable.shape_common_sku_promt_bg);
                                }
                                groupPromt.addView(textView);
                            }
                        }
                    }
                } else {
                    // INVISIBLE, unlike GONE, keeps the label row's space in the layout.
                    groupPromt.setVisibility(View.INVISIBLE);
                }
                //会员价
                T11VipPriceWidgetLayout vip_price_quantity_widget = holder.getView(R.id.vip_price_view);
                vip_price_quantity_widget.updatePrice(mData.mMemberPrice, T11VipPriceWidgetLayout.PageInfoEnum.PAGE_SEARCH_TYPE,mData.mPriceType);
                // The widget's visibility after updatePrice decides the rest: when it is visible,
                // the old price is hidden, and the margin rules below use smaller gaps.
                if (vip_price_quantity_widget.getVisibility() == View.VISIBLE) {
                    holder.getView(R.id.tv_old_price).setVisibility(View.GONE);
                }

                //点击查看商品详情
                holder.setOnClickListener(R.id.sku_container, v -> {
                    openSkuDetail(mData, v);
                });

                // Margins fall into three cases: no labels and the desc container GONE; labels
                // with the desc container visible; and any other mix. Example: no labels, desc
                // GONE and the VIP widget not visible give 45dp above the bottom block and 10dp
                // above the divider line.
                LinearLayout.LayoutParams itemLineLp = (LinearLayout.LayoutParams) holder.getView(R.id.item_line).getLayoutParams();
                ConstraintLayout.LayoutParams descLp = (ConstraintLayout.LayoutParams) holder.getView(R.id.ll_bottom).getLayoutParams();
                //标签与描述都为null
                if (CollectionUtils.isEmpty(labelBeans) && holder.getView(R.id.fl_desc_near_buy).getVisibility() == View.GONE){
                    descLp.topMargin = vip_price_quantity_widget.getVisibility() == View.VISIBLE ? context.getResources().getDimensionPixelSize(R.dimen.dp_27) : context.getResources().getDimensionPixelSize(R.dimen.dp_45);
                    itemLineLp.topMargin = vip_price_quantity_widget.getVisibility() == View.VISIBLE ? context.getResources().getDimensionPixelSize(R.dimen.dp_5) : context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                }
                else if (!CollectionUtils.isEmpty(labelBeans) && holder.getView(R.id.fl_desc_near_buy).getVisibility() ==View.VISIBLE){
                    descLp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_47);
                    itemLineLp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                } else {
                    descLp.topMargin = vip_price_quantity_widget.getVisibility() == View.GONE ? context.getResources().getDimensionPixelSize(R.dimen.dp_45) : context.getResources().getDimensionPixelSize(R.dimen.dp_28);
                    itemLineLp.topMargin =  vip_price_quantity_widget.getVisibility() == View.VISIBLE ? context.getResources().getDimensionPixelSize(R.dimen.dp_5) : context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                }
            }
        };

        // Grid rows are drawn by SkuGridItemView from a CommonSkuListBean converted from the item.
        // When from is 4, the add-cart-type binding with 3 is used; otherwise the item is bound
        // with titleRightView and 1.
        gridAdapter = new CommonAdapter<FullReduceBean>(context, R.layout.common_all_shopping_grid_item_layout) {
            @Override
            public void bindData(ViewHolder holder, FullReduceBean mData, int position) {
                CommonSkuListBean skuListBean = ProductUtils.toSkuListFromFullReduce(mData);

                SkuGridItemView gridItemView = (SkuGridItemView) holder.itemView;
                if(from == 4){
                    gridItemView.bindWithAddCartType(skuListBean, position,PageEnum.FOOT_MARKET,3);
                }else {
                    gridItemView.bindWithView(skuListBean,position, PageEnum.FOOT_MARKET,titleRightView,1);
                }
            }
        };

        // Starts in list mode, matching showType 1. applyShowType swaps the adapter and layout
        // manager later.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(listAdapter);

        // Pull-to-refresh plays the refresh sound and restarts at page 1. Load-more requests
        // pageIndex as it currently stands.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreListData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                AppConfigManager.getInstance().playRefreshVoice(context);
                refreshListData();
            }
        });


    }

    /**
     * Adds a default checked entry with id -1 to the front of the caller's list, so that list
     * gains one element. It then builds a horizontal category row and wraps it in a focusable
     * popup. The popup is not shown here; the category filter click in onClick shows it.
     */
    public final void showCategoryPopup(List<PromtFirstCategoryBean> data){
        View categoryView = LayoutInflater.from(context).inflate(R.layout.cart_promt_content_popwindow_category_list, null,false);
        RecyclerView categoryFilter = categoryView.findViewById(R.id.rv_category);
        //加入默认的综合选项
        PromtFirstCategoryBean categoryBean = new PromtFirstCategoryBean();
        categoryBean.setChecked(true);
        categoryBean.setCate1Id(-1);//默认选择综合的时候传-1
        categoryBean.setCate1Name("综合");
        data.add(0,categoryBean);

        PromtCategoryFilterAdapter adapter = new PromtCategoryFilterAdapter(context, R.layout.cart_promt_item_category_filter, data);

        adapter.setCategorySelectCallback(category -> {
            onCategorySelected(category);
        });

        categoryFilter.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        categoryFilter.setAdapter(adapter);

        // With focusable true and outside touches enabled, a tap outside or the back key dismisses
        // the popup, which triggers the arrow update below.
        categoryPopup = new PopupWindow(categoryView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setTouchable(true);

        categoryPopup.setOnDismissListener(() -> {
            updateFilterArrow();
        });
    }

    /**
     * The default entry is recognized by its name, not by its id, and maps to cate1Id -1. Only a
     * positive id colors the category text; choosing the default also clears both sort states and
     * their views. Either way the list reloads from page 1.
     */
    private void onCategorySelected(PromtFirstCategoryBean category){
        selectedCategory = category;
        //点击综合的时候传-1
        if (selectedCategory.getCate1Name().equals("综合")){
            cate1Id = -1;
        }
        else {
            cate1Id = selectedCategory.getCate1Id();
        }
        // cate1Id is assigned before this dismiss, so the dismiss listener's updateFilterArrow
        // already sees the new value.
        categoryPopup.dismiss();
        categoryNameText.setText(selectedCategory.getCate1Name());
        //修改选中状态
        if (cate1Id > 0){
            categoryNameText.setTextColor(context.getResources().getColor(R.color.color_cc2225));
        }
        else {
            categoryNameText.setTextColor(context.getResources().getColor(R.color.color_222222));
            priceSortState = 0;
            saleSortState = 0;
            updateSortPriceViews();
            updateSaleAmountColor();
        }
        refreshListData();
    }
    /**
     * Sends the SKU, props and quantity with promtId through FullReduceModel. On success, when
     * from is 4 the returned cart is applied directly through updateTakeSelfCart; otherwise the
     * presenter reloads the cart. Failures show the server's message.
     */
    public final void addToCart(long skuId, String storeId, SkuAddCartPropsBean skuAddCartPropsBean, double qty, int cartType){
        new FullReduceModel().addActivitySku(skuId, storeId, skuAddCartPropsBean, qty, cartType, promtId,new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> data) {
                if(cartType == 6)
                    toShowToast("加车成功");
                if(from == 4)
                    updateTakeSelfCart(data.getData());
                else {
                    // storeId here is the parameter, which shadows the field, so the cart reload
                    // uses the added item's store.
                    presenter.loadNewCart(storeId);
                }
            }

            @Override
            public void failure(ApiBean data) {
               ToastUtils.showTopToast(context,data.getRtnMsg());
            }
        });
    }

    /**
     * Posts the cart as a type 3 TakeSelfCartEvent, then walks its items. An item whose activity
     * group id equals promtId becomes activeGroupBean and redraws the header; if several match,
     * the last one wins. A null cart or an empty item list clears activeGroupBean and falls back
     * to headerResult.
     */
    public final void updateTakeSelfCart(CartBean cartBean){
        int count = 0;
        TakeSelfCartEvent takeSelfCartEvent = new TakeSelfCartEvent();
        takeSelfCartEvent.setType(3);
        takeSelfCartEvent.setCartBean(cartBean);
        EventBusUtils.post(takeSelfCartEvent);

        if(cartBean!=null) {
            List<CartItemBean> activeGiftItemBeans = cartBean.getItems();
            if(activeGiftItemBeans!=null&&activeGiftItemBeans.size()>0) {
                for (int i = 0; i < activeGiftItemBeans.size(); i++) {
                    ActiveGroupBean activeGroupBean = activeGiftItemBeans.get(i).getActivityGroup();
                    if (activeGroupBean != null) {
                      if(activeGroupBean.getActivityId() == promtId)  {
                          this.activeGroupBean = activeGroupBean;
                          promtId = activeGroupBean.getActivityId();
                          updateHeaderPromo(activeGroupBean);
                      }

                    }

                    if (activeGiftItemBeans.get(i).getSkus() != null) {
                        for (int j = 0; j < activeGiftItemBeans.get(i).getSkus().size(); j++) {
                            // Lines with saleMode 2 count as 1 each, and the others add their
                            // saleAmount cast to int. Example: one saleMode 2 line plus a line of
                            // 3.0 gives a badge of 4, and a line of 2.7 adds only 2.
                            if (activeGiftItemBeans.get(i).getSkus().get(j).getSaleMode() == 2) {
                                count++;
                            } else {
                                count += (int) activeGiftItemBeans.get(i).getSkus().get(j).getSaleAmount();
                            }
                        }
                    }
                }
            }
            else {
                this.activeGroupBean = null;
                updateHeaderPromo(null);
            }
        }
        else {
            this.activeGroupBean = null;
            updateHeaderPromo(null);
        }
        // A zero count, including a null or empty cart, hides the badge instead of showing 0.
        if (count == 0){
            cartCountText.setVisibility(View.GONE);
        }
        else {
            cartCountText.setText(""+count);
            cartCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the header from the cart group when it is given, where met or not met comes from
     * isMatchFlag. Otherwise it uses headerResult, where a lackPrice above 0 counts as not met. If
     * both are null, nothing changes. A non-empty adword3 replaces the default text.
     */
    public final void updateHeaderPromo(ActiveGroupBean activeGroupBean){
        if (null != activeGroupBean){
            String adword = "当前活动";
            if (!TextUtils.isEmpty(activeGroupBean.getAdword3())){
                adword = activeGroupBean.getAdword3();
            }
            int type = activeGroupBean.getType();
            // A type not listed leaves both header texts as they were, but the click listener
            // below is still replaced.
            switch (type) {
                case 700://满返
                    headerRightText.setVisibility(View.VISIBLE);
                    headerRightText.setText("查看返券");
                    if (!activeGroupBean.isMatchFlag()){
                        // The remaining amount, as formatted by PriceUtil, is the part
                        // applyColorSpan colors. It is the last occurrence of that text in the
                        // sentence.
                        String fullString = adword + "，还差" + PriceUtil.formatPrice(activeGroupBean.getLackPrice());
                        applyColorSpan(headerLeftText,headerRightText,fullString,PriceUtil.formatPrice(activeGroupBean.getLackPrice()),type);
                    }
                    else {
                        headerLeftText.setText(adword);
                    }
                    break;
                case 400://满减
                    // For type 400 the right-hand link is hidden. The header shows either the
                    // amount still lacking or the amount already saved.
                    headerRightText.setVisibility(View.GONE);
                    if (!activeGroupBean.isMatchFlag()){
                        String fullString = adword + "，还差" + PriceUtil.formatPrice(activeGroupBean.getLackPrice());
                        applyColorSpan(headerLeftText,headerRightText,fullString,PriceUtil.formatPrice(activeGroupBean.getLackPrice()),type);
                    }
                    else {
                        String reduceFull = adword + "，已为您节省"+ PriceUtil.formatPrice(activeGroupBean.getSubPrice());
                        applyColorSpan(headerLeftText,headerRightText,reduceFull,PriceUtil.formatPrice(activeGroupBean.getSubPrice()),type);
                    }
                    break;
                case 500://满赠
                    if (!activeGroupBean.isMatchFlag()){
                        headerRightText.setVisibility(View.VISIBLE);
                        String fullString = adword + "，还差" + PriceUtil.formatPrice(activeGroupBean.getLackPrice());
                        applyColorSpan(headerLeftText,headerRightText,fullString,PriceUtil.formatPrice(activeGroupBean.getLackPrice()),type);
                        headerRightText.setText("查看赠品");
                    }
                    else {
                        headerRightText.setVisibility(View.VISIBLE);
                        // Gift progress is always out of 1: 1/1 when a gift is checked and 0/1
                        // otherwise. The right-hand text switches to the re-select wording when a
                        // gift is checked.
                        String matchString = adword + "，您已选择赠品" + (activeGroupBean.getGiftSkuChecked() != null ? 1 : 0) + "/" +1;
                        String capSuffix = (activeGroupBean.getGiftSkuChecked() != null ? 1 : 0) + "/" + 1;
                        applyColorSpan(headerLeftText,headerRightText,matchString,capSuffix,type);
                        if (activeGroupBean.getGiftSkuChecked() != null ){
                            headerRightText.setText("重新选择");
                        }
                        else {
                            headerRightText.setText("查看赠品");
                        }
                    }
                    break;
                case 600:
                    headerRightText.setVisibility(View.VISIBLE);
                    headerRightText.setText("查看换购商品");
                    if (!activeGroupBean.isMatchFlag()){
                        String fullString = adword + "，还差" + PriceUtil.formatPrice(activeGroupBean.getLackPrice());
                        applyColorSpan(headerLeftText,headerRightText,fullString,PriceUtil.formatPrice(activeGroupBean.getLackPrice()),type);
                    }
                    else {
                        // Exchange progress is the number of checked exchange SKUs over
                        // exchangeSkuLimit. Example: 2 checked with a limit of 3 gives "2/3",
                        // which the string resource combines with the adword.
                        String capSuffix = (activeGroupBean.getPromtExchangeSkusChecked() != null ? activeGroupBean.getPromtExchangeSkusChecked().size()  : 0 )+ "/" + activeGroupBean.getExchangeSkuLimit();
                        String matchString = context.getResources().getString(R.string.cart_sales_str_600,adword,capSuffix);
                        applyColorSpan(headerLeftText,headerRightText,matchString,capSuffix,type);
                    }
                    break;
                case 750:
                    headerRightText.setVisibility(View.GONE);
                    headerLeftText.setText(adword);
            }
            // The listener captures this bean, so the page it opens gets the group as of this
            // redraw.
            headerRightText.setOnClickListener(v -> {
                openActiveGroupPage(activeGroupBean,v);
            });
        }
        else if (null != headerResult){
            String adword = "当前活动";
            if (!TextUtils.isEmpty(headerResult.getAdword3())){
                adword = headerResult.getAdword3();
            }
            int type = headerResult.getType();
            switch (type) {
                case 700://满返
                    headerRightText.setVisibility(View.VISIBLE);
                    headerRightText.setText("查看返券");
                    // In this branch, a lackPrice above 0 counts as not met, and a zero or
                    // negative value counts as met.
                    if (headerResult.getLackPrice() > 0){
                        String fullString = adword + "，还差" + PriceUtil.formatPrice(headerResult.getLackPrice());
                        applyColorSpan(headerLeftText,headerRightText,fullString,PriceUtil.formatPrice(headerResult.getLackPrice()),type);
                    }
                    else {
                        headerLeftText.setText(adword);
                    }
                    break;
                case 400://满减
                    headerRightText.setVisibility(View.GONE);
                    if (headerResult.getLackPrice() > 0){
                        String fullString = adword + "，还差" + PriceUtil.formatPrice(headerResult.getLackPrice());
                        applyColorSpan(headerLeftText,headerRightText,fullString,PriceUtil.formatPrice(headerResult.getLackPrice()),type);
                    }
                    else {
                        String reduceFull = adword + "，已为您节省"+ PriceUtil.formatPrice(headerResult.getSubPrice());
                        applyColorSpan(headerLeftText,headerRightText,reduceFull,PriceUtil.formatPrice(headerResult.getSubPrice()),type);
                    }
                    break;
                case 500://满赠
                    if (headerResult.getLackPrice() > 0){
                        headerRightText.setVisibility(View.VISIBLE);
                        String fullString = adword + "，还差" + PriceUtil.formatPrice(headerResult.getLackPrice());
                        applyColorSpan(headerLeftText,headerRightText,fullString,PriceUtil.formatPrice(headerResult.getLackPrice()),type);
                        headerRightText.setText("查看赠品");
                    }
                    else {
                        headerRightText.setVisibility(View.VISIBLE);
                        String matchString = adword + "，您已选择赠品" + (headerResult.getGiftSkuChecked() != null ? 1 : 0) + "/" +1;
                        String capSuffix = (headerResult.getGiftSkuChecked() != null ? 1 : 0) + "/" + 1;
                        applyColorSpan(headerLeftText,headerRightText,matchString,capSuffix,type);
                        if (headerResult.getGiftSkuChecked() != null ){
                            headerRightText.setText("重新选择");
                        }
                        else {
                            headerRightText.setText("查看赠品");
                        }
                    }
                    break;
                case 600:
                    headerRightText.setVisibility(View.VISIBLE);
                    headerRightText.setText("查看换购商品");
                    if (headerResult.getLackPrice() > 0){
                        String fullString = adword + "，还差" + PriceUtil.formatPrice(headerResult.getLackPrice());
                        applyColorSpan(headerLeftText,headerRightText,fullString,PriceUtil.formatPrice(headerResult.getLackPrice()),type);
                    }
                    else {
                        String capSuffix = (headerResult.getPromtExchangeSkusChecked() != null ? headerResult.getPromtExchangeSkusChecked().size()  : 0 )+ "/" + headerResult.getExchangeSkuLimit();
                        String matchString = context.getResources().getString(R.string.cart_sales_str_600,adword,capSuffix);
                        applyColorSpan(headerLeftText,headerRightText,matchString,capSuffix,type);
                    }
                    break;
                case 750:
                    headerRightText.setVisibility(View.GONE);
                    headerLeftText.setText(adword);
            }
            // Unlike the branch above, openHeaderPage reads headerResult at click time rather than
            // capturing it.
            headerRightText.setOnClickListener(v -> {
                openHeaderPage(v);
            });
        }
    }

    /**
     * Copies the gift fields of headerResult into a new bean for the gift-list page. adword3 is
     * stored as adword4, and the activity id is set to 0. With no headerResult, an empty bean is
     * returned.
     */
    public final ActiveGroupBean buildActiveGroup(){
        ActiveGroupBean activeGroupBean = new ActiveGroupBean();
        if(headerResult != null){
            activeGroupBean.setGiftSkus(headerResult.getGiftResDtos());//赠品列表
            activeGroupBean.setType(headerResult.getType());
            activeGroupBean.setGiftSkuChecked(headerResult.getGiftSkuChecked());
            activeGroupBean.setAdword(headerResult.getAdword());
            activeGroupBean.setLackPrice(headerResult.getLackPrice());
            activeGroupBean.setAdword4(headerResult.getAdword3());
            activeGroupBean.setActivityId(0);
        }

        return activeGroupBean;
    }

    /**
     * Routes by type: 700 opens the coupon page with the coupons and adword4, and 600 opens the
     * exchange page with the group's activity id. Any other type opens the gift list with the
     * whole bean.
     */
    private void openActiveGroupPage(ActiveGroupBean activeGroupBean,View view){
        if (activeGroupBean.getType() == 700){
            Postcard postcard = ARouter.getInstance().build("/cart/couponGift");
            postcard.withObject("couponList",activeGroupBean.getCouponDtos());
            postcard.withString("adword",activeGroupBean.getAdword4());
            postcard.withInt("from", from);
            postcard.navigation();
        }
        else if (activeGroupBean.getType() == 600) {
            Postcard postcard = ARouter.getInstance().build("/cart/exchangeSku");
            postcard.withLong("activityId",activeGroupBean.getActivityId());
            postcard.withString("storeId",storeId);
            postcard.withInt("from", from);
            postcard.navigation();
        }
        else {
            Postcard postcard = ARouter.getInstance().build("/cart/giftList");
            postcard.withInt("from", from);
            postcard.withObject("activeGroupBean",activeGroupBean);
            postcard.navigation();
        }
    }
    /**
     * Mirrors openActiveGroupPage for the headerResult case. The exchange page gets promtId, the
     * coupon page gets no adword, and the gift list gets a bean built by buildActiveGroup.
     */
    private void openHeaderPage(View view){
        if (headerResult.getType() == 700){
            Postcard postcard = ARouter.getInstance().build("/cart/couponGift");
            postcard.withObject("couponList",headerResult.getCouponDtos());
            postcard.withInt("from", from);
            postcard.navigation();
        }
        else if (headerResult.getType() == 600) {
            Postcard postcard = ARouter.getInstance().build("/cart/exchangeSku");
            postcard.withLong("activityId",promtId);
            postcard.withString("storeId",storeId);
            postcard.withInt("from", from);
            postcard.navigation();
        }
        else {
            Postcard postcard = ARouter.getInstance().build("/cart/giftList");
            postcard.withInt("from", from);
            postcard.withObject("activeGroupBean", buildActiveGroup());
            postcard.navigation();
        }
    }

    /*
    * 改变销量字体颜色
    */
    public final void updateSaleAmountColor(){
        // Only states 0 and 2 have a color. Any other value leaves the color unchanged.
        switch (saleSortState){
            case 0:
                saleNumText.setTextColor(context.getResources().getColor(R.color.color_222222));
                break;
            case 2:
                saleNumText.setTextColor(context.getResources().getColor(R.color.color_cc2225));
                break;
        }
    }

    /*
     * 弹窗关闭时修改分类箭头方向
     **/
    private void updateFilterArrow(){
        // Uses the same rule as the text color: only a positive cate1Id gets the selected arrow.
        if (cate1Id > 0){
            filterArrowIcon.setImageResource(R.drawable.ic_arrow_selected_down);
        }
        else {
            filterArrowIcon.setImageResource(R.drawable.ic_arrow_normal_down);
        }
    }


    /*
     * 价格升序降序排列逻辑
     **/
    public final void updateSortPriceViews(){
        // Exactly one of the three price layouts is visible for states 0 to 2. Any other value
        // leaves them unchanged.
        switch (priceSortState){
            case 0:
                //标准
                sortPriceNormalLayout.setVisibility(View.VISIBLE);
                sortPriceIncreaseLayout.setVisibility(View.GONE);
                sortPriceDescLayout.setVisibility(View.GONE);
                break;
            case 1:
                sortPriceNormalLayout.setVisibility(View.GONE);
                sortPriceIncreaseLayout.setVisibility(View.VISIBLE);
                sortPriceDescLayout.setVisibility(View.GONE);
                break;
            case 2:
                sortPriceNormalLayout.setVisibility(View.GONE);
                sortPriceIncreaseLayout.setVisibility(View.GONE);
                sortPriceDescLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Swaps the backgrounds, the title line, the adapter, the layout manager and the toggle icon
     * for showType 1 or 2. Items are not reloaded, because both adapters already hold them.
     */
    public final void applyShowType(){
        switch (showType){
            case 1:
                refreshLayout.setBackgroundColor(Color.WHITE);
                listBodyView.setBackgroundResource(R.drawable.t11_conner_10_solid_white);
                recyclerView.setBackgroundResource(R.color.white);
                promoteTitleLine.setVisibility(View.VISIBLE);//促销标题线

                recyclerView.setAdapter(listAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The only decoration added anywhere is the grid spacing below, so removing index
                // 0 stops decorations from stacking when the mode is toggled back and forth.
                if (recyclerView.getItemDecorationCount() > 0){
                    recyclerView.removeItemDecorationAt(0);
                }
                showTypeIcon.setImageResource(R.drawable.ic_show_grid);

                break;
            case 2:
                refreshLayout.setBackgroundColor(Color.TRANSPARENT);
                listBodyView.setBackgroundResource(R.drawable.ic_sale_gradient_bg);
                recyclerView.setBackgroundResource(0);
                promoteTitleLine.setVisibility(View.GONE);

                recyclerView.setAdapter(gridAdapter);
                // Two vertical columns, with items placed by the staggered layout.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                };

                recyclerView.setLayoutManager(staggeredGridLayoutManager);

                // Example spacing: each column gets 12dp on its outer edge and 4.5dp on its inner
                // edge, so the gap between columns is 9dp. Every item has 9dp below it, and the
                // first row has 8dp above it.
                int left = APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_12);
                int side = APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_4_5);
                int top = APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_8);
                recyclerView.addItemDecoration(
                        new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                int position = parent.getChildLayoutPosition(view);
                                // In a two-column layout, positions 0 and 1 form the first row, so
                                // only they get the top gap.
                                if (position == 0 || position == 1) {
                                    outRect.top = top;
                                }
                                outRect.bottom = side * 2;
                                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                                // Span index 0 is the left column, so the wide margin goes on the
                                // left there and on the right for the other column.
                                if (params.getSpanIndex() == 0) {
                                    outRect.left = left;
                                    outRect.right = side;
                                } else {
                                    outRect.left = side;
                                    outRect.right = left;
                                }
                            }
                        }
                );
                showTypeIcon.setImageResource(R.drawable.ic_show_list);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Shows the popup 8dp up from below the filter bar and flips the arrow to its up variant.
        // Nothing happens before the categories have loaded or while the popup is already showing.
        if(viewId == R.id.ll_filter_all){
            //分类筛选
            if (null != categoryPopup && !categoryPopup.isShowing()){
                categoryPopup.showAsDropDown(filterBar,0,ScreenUtils.dp2px(context,-8));
                if(cate1Id > 0){
                    filterArrowIcon.setImageResource(R.drawable.ic_arrow_selected_up);

                }else {
                    filterArrowIcon.setImageResource(R.drawable.ic_arrow_normal_up);
                }
            }
        }
        else if (viewId == R.id.ll_filter_price) {
            //点击切换设置选中状态
            saleSortState = 0;
            // A price click always clears the sales sort. Successive clicks go 0, 1, 2, 1, 2 and
            // never return to 0.
            switch (priceSortState){
                case 0:
                    priceSortState = 1;
                    break;
                case 1:
                    priceSortState = 2;
                    break;
                case 2:
                    priceSortState = 1;
                    break;
            }

            //刷新排序
            updateSortPriceViews();
            updateSaleAmountColor();
            refreshListData();
        }
        //销量排序
        else if (viewId == R.id.ll_filter_sale_amount) {
            //点击切换设置选中状态
            priceSortState = 0;
            // A sales click clears the price sort and toggles between 2 and 0.
            switch (saleSortState){
                case 0:
                case 1:
                    saleSortState = 2;
                    break;
                case 2:
                    saleSortState = 0;
                    break;
            }
            //刷新排序
            updateSortPriceViews();
            updateSaleAmountColor();
            refreshListData();
        }
        //切换列表/网格
        else if (viewId == R.id.ll_show_type) {
            // Only the view mode changes. The current items and page stay as they are.
            if (showType == 1){
                showType = 2;
            }else {
                showType = 1;
            }

            applyShowType();
        }
        else if(viewId == R.id.fl_cart){
            // Opens the cart detail page, passing need_login as 168.
            Postcard postcard = ARouter.getInstance().build("/cart/cartdetail");
            postcard.withInt("need_login", 168);
            postcard.navigation();
        }
    }

    /**
     * Every resume, including the first, reloads page 1 with the current category and sort.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshListData();
    }

    @Override
    public String initTitle() {
        return "";
    }

    @Override
    public FullReducePresenter initPresenter() {
        return new FullReducePresenter();
    }

    @Override
    public void showLoading(String message) {
        if (isRefreshing){
        }
    }


    @Override
    public void hideLoading(String message) {

    }
    /**
     * Sends every filter, sort and paging field as it stands at call time. Callers set pageIndex
     * and isRefreshing first.
     */
    public final void requestListData(){
        presenter.queryOtherUnionSku(storeId,promtId,priceSortState,saleSortState,cursor,cate1Id,pageIndex,pageSize);
    }
    /**
     * Page 1 replaces all items when the response arrives.
     */
    public void refreshListData(){
        pageIndex = 1;
        isRefreshing = true;
        requestListData();
    }
    /**
     * Requests the current pageIndex. The response appends to the adapter of the current showType.
     */
    public void loadMoreListData(){
        isRefreshing = false;
        requestListData();
    }
    /**
     * Colors the last occurrence of capContent inside content and gives the right-hand text the
     * same color, with one color for 750, one for 600 and one for all other types. Example:
     * content "abc12" with capContent "12" spans indexes 3 to 5. capContent must occur in content;
     * otherwise lastIndexOf returns -1 and setSpan throws.
     */
    public final void applyColorSpan(TextView headerLeft,TextView headerRight,String content,String capContent,int type){
        int location = content.lastIndexOf(capContent);
        int color;
        if (type == 750){
            color =  context.getResources().getColor(R.color.color_f7952d);
        }
        else if (type == 600) {
            color =  context.getResources().getColor(R.color.color_096dd9);
        }
        else {
            color =  context.getResources().getColor(R.color.color_cc2225);
        }
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(color),location,location+capContent.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerLeft.setText(spannableString);
        headerRight.setTextColor(color);
    }


    /**
     * Stops both spinners and leaves the items and pageIndex unchanged, so the next load-more asks
     * for the same page again.
     */
    @Override
    public void onFailure(ApiBean data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Stops both spinners, stores the response and redraws the title and header. It then replaces
     * or appends the items according to isRefreshing, sets the load-more state, moves pageIndex
     * forward and asks for the cart.
     */
    @Override
    public void onQueryOtherUnionSkuInfoSuccess(ObjWrapBean<FullReduceBean> data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        headerResult = data;
        if (headerResult != null){
            updateListTitle();
            // Draws from activeGroupBean when present; otherwise it uses the headerResult just
            // stored.
            updateHeaderPromo(activeGroupBean);
            List<FullReduceBean> resultSkus = headerResult.getResultDetailDtos();
            if (resultSkus != null && resultSkus.size() > 0) {
                // A refresh replaces the items in both adapters, so toggling list/grid shows the
                // same first page. A load-more appends only to the adapter for the current
                // showType; both adapters hold the same list, so the other view gets it too.
                if (isRefreshing){
                    listAdapter.setItems(resultSkus);//1. list
                    gridAdapter.setItems(resultSkus);//2.gridview
                }
                else {
                    switch (showType){
                        case 1:
                            listAdapter.addItems(resultSkus);
                            break;
                        case 2:
                            gridAdapter.addItems(resultSkus);
                            break;
                    }
                }

                // A short page means the last page. Example: with pageSize 10, a page of 7 turns
                // load-more off, while a full page of 10 keeps it on.
                if (resultSkus.size() < pageSize){
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setEnableRefresh(true);
                }
                else {
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                }

            }
            else {
                // An empty page after a load-more keeps the loaded items. An empty refresh clears
                // both adapters, and the grid adapter is given the list adapter's new empty list.
                if (listAdapter.getItemCount() > 0 && !isRefreshing){
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(false);
                }
                else {
                    if (isRefreshing){
                        listAdapter.setItems(new ArrayList<>());
                        gridAdapter.setItems(listAdapter.getItems());
                    }
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        }

        // Runs after every successful response, even an empty one or a null headerResult.
        pageIndex++;

        //请求购物车数据
        if (isLogin()){
            // When from is 4 the buyer cart is loaded; otherwise the new cart is loaded. Either
            // way the answer comes back through the cart callbacks below.
            if (from == 4)
                presenter.loadBuyerCart(storeId);
            else
                presenter.loadNewCart(storeId);
        } else {
            // A logged-out user has no cart, so the header is drawn from headerResult alone.
            updateHeaderPromo(null);
        }
    }

    /**
     * Requires headerResult to be non-null. Type 750 appends 商品列表 to the adword unless the adword
     * already contains it; other types use fixed titles.
     */
    public final void updateListTitle(){
        switch (headerResult.getType()){
            case 700:
                titleName.setText("满返商品列表");
                break;
            case 400:
                titleName.setText("满减商品列表");
                break;
            case 500:
                titleName.setText("满赠商品列表");
                break;
            case 750:
                if (!headerResult.getAdword().contains("商品列表")){
                    titleName.setText(headerResult.getAdword() +"商品列表");
                }
                else {
                    titleName.setText(headerResult.getAdword());
                }
                break;
            case 600:
                titleName.setText("换购商品列表");
                break;
            default:
                titleName.setText("活动商品列表");
                break;
        }
    }

    @Override
    public void onCartInfoSuccess(CartBean data) {
        updateTakeSelfCart(data);
    }

    @Override
    public void onCartInfoNewSuccess(CartResult cartResult) {
        handleCartResult(cartResult);
    }
    /**
     * Posts a CartEvent for other screens, then scans every cart's items for the group whose
     * activity id equals promtId. Carts are handled in order, so a later cart with no items clears
     * a match found in an earlier one. Last, it fetches the badge count separately.
     */
    public final void handleCartResult(CartResult cartResult) {
        CartEvent cartEvent = new CartEvent(cartResult, true, getClass().getName());
        EventBusUtils.post(cartEvent);

        if (null != cartResult && CollectionUtils.isNotEmpty(cartResult.getCarts())) {
            for (CartBean bean : cartResult.getCarts()) {
                if (null != cartResult) {
                    List<CartItemBean> activeGiftItemBeans = bean.getItems();
                    if(activeGiftItemBeans != null &&activeGiftItemBeans.size()>0){
                        for (CartItemBean itemBean:activeGiftItemBeans) {
                            ActiveGroupBean activeGroupBean = itemBean.getActivityGroup();
                            if (null != activeGroupBean) {
                                if (activeGroupBean.getActivityId() == promtId){
                                    this.activeGroupBean = activeGroupBean;
                                    promtId = activeGroupBean.getActivityId();
                                    updateHeaderPromo(activeGroupBean);
                                }
                            }
                        }
                    } else {
                        this.activeGroupBean = null;
                        updateHeaderPromo(null);
                    }
                } else {
                    this.activeGroupBean = null;
                    updateHeaderPromo(null);
                }
            }

        }

        // The cart service is looked up by route on every call. A null count leaves the badge as
        // it is, and failures are ignored.
        ICartService cartService = (ICartService) ARouter.getInstance().build("/cart/service/addCart").navigation();
        cartService.getCartCount(new OkHttpRequestCallback<ObjBean<Integer>>() {
            @Override
            public void success(ObjBean<Integer> result) {
                if (result.getData() != null){
                    int cartCount = result.getData();
                    if (cartCount == 0) {
                        cartCountText.setVisibility(View.GONE);
                    } else {
                        cartCountText.setText(""+ cartCount);
                        cartCountText.setVisibility(View.VISIBLE);
                    }

                }
            }
            @Override
            public void failure(ApiBean apiBean) {

            }
        });

    }
    /**
     * A null list means no popup is built, so the category filter stays inactive.
     */
    @Override
    public void onGetFirstCategoryByPromtSuccess(List<PromtFirstCategoryBean> data) {
        if (null == data){
            return;
        }
        showCategoryPopup(data);
    }

    @Override
    public void onNoticeSuccess(ApiBean data) {

    }

    /**
     * Logged-in users send an arrival reminder with their nickname, and the result is shown as a
     * toast. Anyone else is sent to the login page instead.
     */
    private void remindSku(FullReduceBean bean, View v){
        if (UserManager.getInstance().isLoggedIn()) {
            new SkuModel().skuRemind(bean.storeId,bean.getSkuId(), UserManager.getInstance().getNickname(),new OkHttpRequestCallback<ApiBean>() {
                @Override
                public void success(ApiBean data) {
                    ToastUtils.showTopToast(context,context.getResources().getString(R.string.remind_sku_success));
                }

                @Override
                public void failure(ApiBean data) {
                    ToastUtils.showTopToast(context,data.getRtnMsg());
                    }
                }
            );

        } else {
            ARouter.getInstance().build("/my/login").navigation();
        }
    }


    /**
     * skuType 6 or 7 is flagged as reserve for the detail page. The page also gets product_group
     * 158, from, and the item's own storeId.
     */
    private void openSkuDetail(FullReduceBean fullReduceBean,View view ){
        boolean isReverse = fullReduceBean.skuType == 6 || fullReduceBean.skuType == 7;
        Postcard postcard = ARouter.getInstance().build("/home/productInfo")
                .withLong("skuId", fullReduceBean.getSkuId())
                .withInt("product_group", 158)
                .withBoolean("isReverse", isReverse)
                .withInt("from",from)
                .withString("storeId",fullReduceBean.storeId);
         postcard.navigation();
    }

}
