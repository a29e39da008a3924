/*
 * Shows a full-screen list of group-buying products handed over through the router, with a back
 * arrow under a transparent status bar. skuList is filled by autowiring from the "productList"
 * extra, and initView gives it to a one-row-per-product adapter. Nothing is loaded here: there is
 * no presenter, and initData and onFailure do nothing.
 */
package com.jy.t11.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.home.bean.BigGroupBuyingBean;

import java.util.List;

@Route(path = "/home/biggroupbuyingskus")
public class BigGroupSkusDetailActivity extends BaseActivity {
    public FrameLayout titleFrameLayout;
    public ImageView backButton;
    public RecyclerView productRecycler;
    /**
     * Filled from the "productList" intent extra by the matching autowired injector. It stays null
     * if no serialization service exists.
     */
    @Autowired
    public List<BigGroupBuyingBean> skuList;
    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_group_skus;
    }

    @Override
    public void onFailure(ApiBean apiBean) {

    }

    @Override
    public void initView() {
        // A colour of 0 is fully transparent in ARGB, and the status bar text is white. The title
        // bar is then made as tall as the status bar plus 37dp in pixels, so its content sits
        // below the system bar.
        StatesBarUtil.setStatusBarColor(BigGroupSkusDetailActivity.this,0, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        titleFrameLayout = findViewById(R.id.flTitle);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (StatesBarUtil.getStatusBarHeight(context) + ScreenUtils.dp2px(context, 37)));
        titleFrameLayout.setLayoutParams(params);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        productRecycler = findViewById(R.id.product_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        productRecycler.setLayoutManager(linearLayoutManager);
        // skuList is passed to the adapter as it is. Each row shows the name, the description, a
        // formatted amount and an image loaded from the bean's URL.
        productRecycler.setAdapter(new CommonAdapter<BigGroupBuyingBean>(context, R.layout.biggroup_product_list_item_layout, skuList) {
            @Override
            public void bindData(ViewHolder holder, BigGroupBuyingBean bigGroupBuyingBean, int position) {
                holder.setText(R.id.sku_name, bigGroupBuyingBean.getSkuName());
                holder.setText(R.id.sku_desc, bigGroupBuyingBean.getSkuDesc());
                String amountText = "";
                // Sale mode 2 formats the amount as a weight. Below 1 it is shown in grams, so 0.5
                // is multiplied by 1000 and gets "g". From 1 up it is shown in kilograms, so 2.5
                // gives "2.5kg". Any other mode shows a count truncated by the int cast, so 3.0
                // becomes "3".
                if (bigGroupBuyingBean.getSaleMode() == 2) {
                    if (bigGroupBuyingBean.getAmount() < 1) {
                        amountText += (bigGroupBuyingBean.getAmount() * 1000) + "g";
                    } else {
                        amountText += bigGroupBuyingBean.getAmount() + "kg";
                    }
                } else {
                    amountText += (int)bigGroupBuyingBean.getAmount();
                }
                holder.setText(R.id.sku_amount, "数量:" + amountText);
                GlideUtils.loadImage(bigGroupBuyingBean.getImgUrl(), (ImageView) holder.getView(R.id.sku_img));
            }
        });
    }

    @Override
    public void initData() {

    }
}
