/*
 * Shows a read-only list of one merchant's order items that arrives as a JSON string in the
 * intent. initView reads the "productList" extra, parses it with fastjson into OrderItemDtosBean
 * objects and hands the list to a CommonAdapter, whose bindData fills one row per item. There is
 * no presenter and initData is empty, so nothing is loaded from the network and the list depends
 * only on the extra.
 */
package com.jy.t11.order;


import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.order.bean.SameBatchBean;

/**
 * 同批次订单中一个商家的商品清单。OperateOrderDialog 以 withObject 传入 productList（商品列表的JSON）
 */
@Route(path = "/order/detailList")
public class OrderDetailListActivity extends BaseActivity {

    @Override
    public String initTitle() {
        return "商品清单";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail_list;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created because this screen sends no requests.
        return null;
    }

    @Override
    public void initView() {
        RecyclerView productRv = findViewById(R.id.rv_product);
        productRv.setLayoutManager(new LinearLayoutManager(context));
        productRv.setAdapter(new CommonAdapter<SameBatchBean.DetailsBean.OrderItemDtosBean>(context, R.layout.order_detail_list_item,
                JSON.parseArray(getIntent().getStringExtra("productList"), SameBatchBean.DetailsBean.OrderItemDtosBean.class)) {
            // Fills one row with the item's image, name, spec, count and price. For the count,
            // saleMode 2 keeps the decimal, so 1.5 shows "数量:1.5kg". Any other mode casts the
            // amount to int, so 3.0 shows "数量:3" and a fractional amount such as 2.7 shows "数量:2".
            @Override
            public void bindData(ViewHolder holder, SameBatchBean.DetailsBean.OrderItemDtosBean item, int position) {
                GlideUtils.loadImage(item.getLogoImgUrl(), holder.getView(R.id.iv_product));
                holder.setText(R.id.tv_product_name, item.getProductName());
                holder.setText(R.id.tv_product_spec, item.getSaleSpecDesc());
                // 称重商品(saleMode 2)按kg显示，其余按件
                holder.setText(R.id.tv_product_count, "数量:" + (item.getSaleMode() == 2 ? item.getSaleAmount() + "kg" : String.valueOf((int) item.getSaleAmount())));
                // The price is formatted by DigitFormatUtils.formatPrice and prefixed with ¥.
                holder.setText(R.id.tv_product_price, "¥" + DigitFormatUtils.formatPrice(item.getPayPrice()));
            }
        });
    }

    @Override
    public void initData() {
    }
}
