/*
 * Shows product cards in a pager. The outer view only inflates the pager and passes page-change
 * listeners through to it. FootMarkAdapter turns each SkuBean into a card with image, name, prices
 * and unit. A tap on a card logs a click event and opens the product info route. Each card is
 * tagged with its position, which ProductDetailFootMarkViewPager reads to find the tapped page.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.bean.sku.SkuBean;
import com.jy.t11.core.bean.sku.SkuPromtBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.widget.DeleteTextView;
import com.jy.t11.home.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailFootMarkView extends RelativeLayout {

    public ProductDetailFootMarkViewPager viewPager;

    public ProductDetailFootMarkView(Context context) {
        super(context);
        initView(context);
    }

    public ProductDetailFootMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductDetailFootMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public final void initView(Context context) {
        inflate(context, R.layout.product_detail_foot_mark_view, this);
        viewPager = findViewById(R.id.view_pager);
        RelativeLayout viewRoot = findViewById(R.id.view_root);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {

        viewPager.removeOnPageChangeListener(listener);
    }

    /**
     * Has no constructor, so skus and context must be assigned before the pager requests items; a
     * null list shows zero pages.
     */
    public static class FootMarkAdapter extends PagerAdapter {

        public List<SkuBean> skus;
        public Context context;

        @Override
        public int getCount() {
            return skus == null ? 0 : skus.size();
        }

        /**
         * instantiateItem returns the card view itself as the page key.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, so container.addView gives the card the pager's default
            // layout params rather than the XML root's.
            View itemView = LayoutInflater.from(context).inflate(R.layout.foot_mark_item_layout, null);
            ImageView img = itemView.findViewById(R.id.item_img);
            TextView title = itemView.findViewById(R.id.item_title);
            TextView delPrice = (DeleteTextView) itemView.findViewById(R.id.item_del_price);
            TextView price = itemView.findViewById(R.id.item_price);
            TextView unit = itemView.findViewById(R.id.item_unit);
            TextView tplusPrice = itemView.findViewById(R.id.item_tplus_price);
            SkuBean bean = skus.get(position);

            GlideUtils.loadImage( bean.getSkuImgUrl(), img);
            title.setText(bean.getSkuName());
            // With a promotion price above zero, the regular price moves to the struck-through
            // line: price 20 with promotion 15 shows ¥20 struck and ¥15 as the main price.
            // Otherwise the struck line is INVISIBLE, so it still keeps its space.
            if (bean.getPromtPrice() > 0) {
                delPrice.setText("¥" + DigitFormatUtils.formatPrice(bean.getPrice()));
                price.setText("¥" + DigitFormatUtils.formatPrice(bean.getPromtPrice()));
                delPrice.setVisibility(View.VISIBLE);
            } else {
                delPrice.setVisibility(View.INVISIBLE);
                price.setText("¥" + DigitFormatUtils.formatPrice(bean.getPrice()));
            }
            // The first promotion with interests flag 1 and type 100 switches the layout. The
            // promotion price goes to tplusPrice, the main line shows the regular price and the
            // struck line is GONE, which in the example above gives ¥15 and ¥20. Without such an
            // entry, tplusPrice keeps its layout visibility.
            if (bean.getPromtSkuDtoList() != null && bean.getPromtSkuDtoList().size() > 0) {
                for (SkuPromtBean promtBean : bean.getPromtSkuDtoList()) {
                    if (promtBean.getInterestsFlag() == 1 && promtBean.getType() == 100) {
                        tplusPrice.setText("¥" + DigitFormatUtils.formatPrice(bean.getPromtPrice()));
                        price.setText("¥" + DigitFormatUtils.formatPrice(bean.getPrice()));
                        tplusPrice.setVisibility(View.VISIBLE);
                        delPrice.setVisibility(View.GONE);
                        break;
                    }
                }
            }

            unit.setText(BuyUnit.getEnumUnit(bean.getBuyUnit()));
            // The click event carries the sku id, and navigation passes storeId and skuId to the
            // product info route.
            itemView.setOnClickListener(v -> {
                Map<String, String> map = new HashMap<>();
                map.put("skuid",String.valueOf(bean.getSkuId()));
                PointManager.getInstance().sendClickEvent("app_click_proddetail_footprint",map);
                Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                postcard.withString("storeId", bean.getStoreId());
                postcard.withLong("skuId", bean.getSkuId());
                postcard.navigation();
            });
            container.addView(itemView);
            // ProductDetailFootMarkViewPager casts this position tag to int to map a touched child
            // back to its page.
            itemView.setTag(position);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Static accessor that ProductDetailFootMarkTouchListener uses to reach the pager.
     */
    public static ProductDetailFootMarkViewPager getViewPager(ProductDetailFootMarkView view) {
        return view.viewPager;
    }
}
