/*
 * Shows a bottom dialog that lists each cart's package as a header row followed by that package's
 * checked SKU rows, then scrolls to the package whose key matches the one given. showPackages
 * flattens the carts into one list of PkgListModel entries: type 1 holds the header text and type
 * 2 holds a SkuBean. Each SKU is flagged with its position inside its package, and the inner
 * adapter uses those flags to pick top, center, bottom or single backgrounds so each package reads
 * as one card. initViews must run before showPackages, because showPackages uses the recycler that
 * initViews looks up.
 */
package com.jy.t11.cart.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.PkgListModel;
import com.jy.t11.cart.util.CartUtils;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.widget.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 包裹详情列表
 */
public class PackageListDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Replaced with a new adapter on every showPackages call, so it only ever holds the latest
     * package list.
     */
    public PkgListAdapter<PkgListModel> adapter;

    public MaxHeightRecyclerView packageRecycler;
    public Button closeButton;

    public PackageListDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_package_list;
    }

    @Override
    public void initViews() {
        closeButton = findViewById(R.id.btn_close);
        packageRecycler = findViewById(R.id.rv_pack_list);
        // A vertical linear layout stacks header rows and SKU rows in the same order as the
        // flattened model list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        packageRecycler.setLayoutManager(layoutManager);
        closeButton.setOnClickListener(this);
    }

    /**
     * 格式化商品价格
     */
    public final String formatSkuPrice(SkuBean skuBean) {
        // Line-total price for ordinary items. Sku type 6 and weighed sales (sale mode 2) use the
        // total price as given; other items multiply the unit price by the sale amount, using the
        // direct price when it is positive and the plain price otherwise. Example: direct price 0,
        // price 12.5, amount 2 gives 25, which is formatted and prefixed with ¥.
        double price = 0;
        if (skuBean.getSkuType() == 6) {
            //skuType 为 6 时使用总价
            price = skuBean.getTotalPrice();
        } else {
            if (skuBean.getSaleMode() == 2) {
                //称重销售 使用总价
                price = skuBean.getTotalPrice();
            } else {
                //其他使用商品单价*购买数量
                price = skuBean.getDirectPrice() >0 ? skuBean.getDirectPrice() * skuBean.getSaleAmount()  :  skuBean.getPrice() * skuBean.getSaleAmount() ;
            }
        }
        return "¥"+ DigitFormatUtils.format(price);
    }

    /**
     * 显示包裹详情
     */
    public void showPackages(List<CartBean> carts, String packKey){

        // Stays 0 when no cart matches packKey, so the list then scrolls to the top.
        int selectPosition = 0;

        adapter = new PkgListAdapter(context);
        packageRecycler.setAdapter(adapter);

        List<CartBean> data = carts;
        // Headers are numbered from 1 in cart order, so the second cart's header reads 包裹2.
        int cartIndex = 1;
        List<PkgListModel> models = new ArrayList<>();
        for (CartBean cart: data){
            // Only checked SKUs are listed; a cart with none still gets a header row and no SKU
            // rows.
            List<SkuBean> skuBeans = CartUtils.getCheckedSkus(cart);
            //加入标题
            models.add(new PkgListModel(1,"包裹"+ cartIndex++));
            // packKey is dereferenced, so it must not be null. Reading models.size() right after
            // the header is added gives the index of the row after that header. For the first cart
            // the header is at 0, so selectPosition is 1, which is its first SKU row. If several
            // carts match, the last one wins.
            if (packKey.equals(cart.getPackKey())){
                selectPosition = models.size();
            }
            for (int i = 0, size = skuBeans.size();i<size;i++){

                SkuBean sku = skuBeans.get(i);
                // The flags are written onto the SkuBean objects themselves, so they stay on the
                // caller's carts. With three SKUs the rows are first, center and last. With one
                // SKU, first, only and last are all true. With two SKUs there is no center row.
                sku.setFirstInPack(i == 0);
                sku.setOnlyInPack(skuBeans.size() == 1);
                sku.setLastInPack(i == size - 1);
                sku.setCenterInPack(skuBeans.size() >= 3 && i > 0 && i < (skuBeans.size() - 1));
                models.add(new PkgListModel(2,skuBeans.get(i)));
            }
        }
        adapter.setItems(models);

        // Scrolls after the items are set, so the target index exists in the adapter.
        packageRecycler.smoothScrollToPosition(selectPosition);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            dismiss();
        }

    }

    /**
     * Non-static so that bindItem can call the dialog's formatSkuPrice.
     */
    public class PkgListAdapter<T extends PkgListModel> extends DiffItemCommonAdapter<T> {
        /**
         * 构造方法
         *
         * @param context 上下文
         */
        public PkgListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            // Type 1 gets the header layout; every other type falls back to the SKU row layout.
            switch (viewType) {
                case 1:
                    return R.layout.order_pke_item_title;
                case 2:
                    return R.layout.order_pkg_item_list;
                default:
                    return R.layout.order_pkg_item_list;
            }
        }

        @Override
        public int getViewType(int position) {
            // The view type comes straight from the model's mItemType, which showPackages sets to
            // 1 or 2.
            return items.get(position).mItemType;
        }

        @Override
        public void onBindViewHolder(@NonNull  ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void bindItem(ViewHolder holder, T model, int position) {
            // For type 1 the item view itself is the TextView and mObject holds the header string.
            // Types other than 1 and 2 bind nothing.
            switch (getViewType(position)) {
                case 1:
                    TextView label = (TextView) holder.itemView;
                    label.setText((String) model.mObject);
                    break;
                case 2:
                    SkuBean skuBean = (SkuBean) model.mObject;
                    boolean isPlusPoint = skuBean.isTPlus();
                    // The only-in-pack check must come first, because a single SKU also has its
                    // first flag set. After that the order is first, then center, then bottom.
                    // Example: in a two-SKU package the second row is neither first nor center, so
                    // it gets the bottom background.
                    if(skuBean.isOnlyInPack()){
                        holder.itemView.setBackgroundResource(R.drawable.package_item_single_bg);
                    }else if(skuBean.isFirstInPack()){
                        holder.itemView.setBackgroundResource(R.drawable.package_item_top_bg);
                    }else {
                        if (skuBean.isCenterInPack()){
                            holder.itemView.setBackgroundResource(R.drawable.package_item_center_bg);
                        }else {
                            holder.itemView.setBackgroundResource(R.drawable.package_item_bottom_bg);
                        }
                    }
                    // Holders are recycled, so every bind hides the badge and resets it to the
                    // gift background and white text; the branches below show and restyle it as
                    // needed.
                    holder.setVisible(R.id.sku_flag, false);
                    //设置价格栏可见
                    holder.setVisible(R.id.sku_price, true);
                    //设置角标背景图片
                    holder.setBackgroundRes(R.id.sku_flag, R.drawable.cart_label_gift);
                    holder.setTextColor(R.id.sku_flag, context.getResources().getColor(R.color.white));
                    // Types 2 and 8 both show a price of ¥0. Type 8 swaps in the plus-dish badge
                    // background, text and dark text color, while type 2 keeps the gift badge.
                    // Type 3 also shows the gift badge at ¥0. Type 4 shows the exchange badge with
                    // a single unit price, the promotion price if positive, else the plain price.
                    // All other types use formatSkuPrice.
                    if(skuBean.getItemType() == 2 || skuBean.getItemType() == 8){
                        //赠品或者加价赠品 赠品角标 价格显示¥0 加价赠品另外处理
                        if(skuBean.getItemType() == 8){
                            holder.setBackgroundRes(R.id.sku_flag, R.drawable.cart_label_plus_dishes);
                            holder.setText(R.id.sku_flag, context.getString(R.string.plus_tag_str));
                            holder.setTextColor(R.id.sku_flag, context.getResources().getColor(R.color.color_4d0309));
                        }else{
                            holder.setText(R.id.sku_flag, context.getString(R.string.gift_tag_str));
                        }
                        holder.setVisible(R.id.sku_flag, true);
                        holder.setText(R.id.sku_price, "¥0");
                    }else if(skuBean.getItemType() == 3){
                        //赠品角标 价格显示¥0
                        holder.setText(R.id.sku_flag, context.getString(R.string.gift_tag_str));
                        holder.setVisible(R.id.sku_flag, true);
                        holder.setText(R.id.sku_price, "¥0");
                    }else if(skuBean.getItemType() == 4){
                        holder.setText(R.id.sku_flag, context.getString(R.string.exchange_tag_str));
                        //兑换品 显示角标 根据特价显示特价/原价
                        holder.setVisible(R.id.sku_flag, true);
                        if(skuBean.getPromotionPrice() > 0){
                            //特价
                            holder.setText(R.id.sku_price, "¥"+ DigitFormatUtils.format(skuBean.getPromotionPrice()));
                        }else{
                            //原价
                            holder.setText(R.id.sku_price, "¥"+ DigitFormatUtils.format(skuBean.getPrice()));
                        }
                    }else{
                        //普通商品 实时计算价格
                        holder.setText(R.id.sku_price, formatSkuPrice(skuBean));
                    }
                    // Runs after the branches above, so for PLUS items the member promotion price
                    // replaces whatever price text was set, gifts included. The membership icon is
                    // loaded into the tag view.
                    if (isPlusPoint) {
                        //plus显示价格处理
                        holder.setText(R.id.sku_price, "¥"+DigitFormatUtils.format(skuBean.getMemberPromtPrice()));
                        holder.setVisible(R.id.sku_tPlus_tag, true);
                        GlideUtils.loadImage(skuBean.getMemberPriceIcon(), (ImageView) holder.getView(R.id.sku_tPlus_tag));
                    }else{
                        holder.setVisible(R.id.sku_tPlus_tag, false);
                    }
                    //商品图片
                    GlideUtils.loadImageWithRadius(skuBean.getImg(), (ImageView) holder.getView(R.id.sku_img), ScreenUtils.dp2px(context,6.0F));
                    //商品名称
                    holder.setText(R.id.sku_name, skuBean.getName());
                    //商品标签显示
                    if(skuBean.getSkuProps() != null && CollectionUtils.isNotEmpty(skuBean.getSkuProps().getSkuLabels())){
                        // Option names are joined with a slash, so options A, B and C become A/B/C
                        // before being placed into the label template.
                        List<SkuBean.SkuLableBean> skuLabels = skuBean.getSkuProps().getSkuLabels();
                        String skuLabelStr = "";
                        for(int i = 0; i < skuLabels.size(); i++){
                            if(i == skuLabels.size() - 1){
                                skuLabelStr += skuLabels.get(i).getOptionName();
                            }else{
                                skuLabelStr += skuLabels.get(i).getOptionName() + "/";
                            }
                        }
                        holder.setVisible(R.id.sku_label, true);
                        holder.setText(R.id.sku_label, String.format(context.getString(R.string.sku_label_text), skuLabelStr));
                    }else{
                        holder.setVisible(R.id.sku_label, false);
                    }

                    //单价显示
                    double price = 0;
                    // Unit price: type 1 prefers the direct price and other types prefer the
                    // promotion price; both fall back to the plain price when the preferred one is
                    // not positive. Example: type 1 with direct price 0 and price 8 shows 8.
                    if(skuBean.getItemType() == 1){
                        if(skuBean.getDirectPrice() > 0){
                            //使用直降价
                            price = skuBean.getDirectPrice();
                        }else{
                            //使用原价
                            price = skuBean.getPrice();
                        }
                    }else{
                        if(skuBean.getPromotionPrice() > 0){
                            //使用特价
                            price = skuBean.getPromotionPrice();
                        }else{
                            //使用原价
                            price = skuBean.getPrice();
                        }
                    }
                    //商品单价 赠品显示0
                    if (skuBean.getItemType() == 3) {
                        // Type 3 shows a unit price of 0 with any slash stripped from the unit;
                        // other types append the unit unchanged to the formatted price.
                        // getBuyUnit() is dereferenced here, so it must be non-null.
                        holder.setText(R.id.sku_unit_price_tv, String.format(context.getString(R.string.sku_unit_price1_text),
                                DigitFormatUtils.format(0.0), skuBean.getBuyUnit().getUnit().replace("/", "")));
                    } else {
                        holder.setText(R.id.sku_unit_price_tv, String.format(context.getString(R.string.sku_unit_price2_text),
                                DigitFormatUtils.format(price) + skuBean.getBuyUnit().getUnit()));
                    }
                    //商品数量显示
                    if(skuBean.getSkuType() == 6){
                        //显示配送次数+单位名称
                        holder.setText(R.id.sku_count, String.format(context.getString(R.string.sku_num2_text), skuBean.getDeliveryTimes() > 0 ? skuBean.getDeliveryTimes() +skuBean.getTotalBuyUnitName() : skuBean.getTotalBuyUnitName()));
                    }else{
                        // Sku type 6, handled just above, shows the delivery count in front of the
                        // total unit name when that count is positive. Weighed items below 1 are
                        // converted to grams by multiplying by 1000, so 0.5 is shown with the
                        // suffix g as 500. Amounts of 1 or more are shown as given with kg.
                        if(skuBean.getSaleMode() == 2){
                            //称重销售
                            if(skuBean.getSaleAmount() < 1){
                                //数量小于1 以g显示
                                holder.setText(R.id.sku_count, String.format(context.getString(R.string.sku_num2_text),skuBean.getSaleAmount() * 1000 +"g"));
                            }else{
                                //数量不小于1 以kg显示
                                holder.setText(R.id.sku_count, String.format(context.getString(R.string.sku_num2_text),skuBean.getSaleAmount()+"kg"));
                            }
                        }else{
                            //商品数量显示 购买数量+单位
                            holder.setText(R.id.sku_count, String.format(context.getString(R.string.sku_num2_text), DigitFormatUtils.format(skuBean.getSaleAmount()) + skuBean.getBuyUnit().getUnit().replace("/", "")));
                        }
                    }
                    //加工方式显示
                    if(!TextUtils.isEmpty(skuBean.getProcessType())){
                        // The processing-method row appears only when the process type is
                        // non-empty.
                        holder.setVisible(R.id.sku_process, true);
                        holder.setText(R.id.sku_process, String.format(context.getString(R.string.sku_process_text), skuBean.getProcessType()));
                    }else{
                        holder.setVisible(R.id.sku_process, false);
                    }
                    //备注显示
                    if(skuBean.getSkuProps() != null && !TextUtils.isEmpty(skuBean.getSkuProps().getRemark())){
                        // The remark row needs both non-null sku props and a non-empty remark.
                        holder.setVisible(R.id.sku_remark, true);
                        holder.setText(R.id.sku_remark, String.format(context.getString(R.string.sku_remark_text), skuBean.getSkuProps().getRemark()));
                    }else{
                        holder.setVisible(R.id.sku_remark, false);
                    }
                    break;

            }

        }
    }

}
