/*
 * Shows one ViewPager page per cart: each page is a vertical list of that cart's checked SKUs,
 * each with a thumbnail and a name. instantiateItem builds and attaches a page's view and returns
 * that same view as the page key. isViewFromObject and destroyItem rely on that key being the
 * view. Page titles use the cart's stored position number rather than the pager index.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.jy.t11.cart.R;
import com.jy.t11.cart.util.CartUtils;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.glide.GlideUtils;

import java.util.List;

public class PackagePageAdapter extends PagerAdapter {

    /**
     * Read by index in every page callback, so the list must not change without the pager being
     * notified.
     */
    public List<CartBean> carts;
    public Context context;

    public PackagePageAdapter(List<CartBean> carts, Context context) {
        this.carts = carts;
        this.context = context;
    }

    public final int getCartPosition(int position) {
        // Returns the number stored on the cart itself, which is not necessarily position + 1.
        return this.carts.get(position).getPosition();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager stays empty rather than failing.
        return carts == null ? 0 : carts.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(R.string.order_package_str, getCartPosition(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CartBean cart = carts.get(position);
        List<SkuBean> checkedSkus = CartUtils.getCheckedSkus(cart);
        View skuRoot = LayoutInflater.from(context).inflate(R.layout.package_sku_root, null);
        LinearLayout llRoot = skuRoot.findViewById(R.id.package_ll);
        // A cart with no checked SKUs still gets a page, just with an empty list.
        for (SkuBean checkedSku : checkedSkus) {
            View skuItem = LayoutInflater.from(context).inflate(R.layout.package_sku_item_layout, null);
            ImageView icon = skuItem.findViewById(R.id.sku_img_iv);
            TextView title = skuItem.findViewById(R.id.sku_name_tv);
            // The image corners are rounded by 4dp, converted to pixels for the current screen
            // density.
            GlideUtils.loadImageWithRadius(checkedSku.getImg(), icon, ScreenUtils.dp2px(context, 4f));
            title.setText(checkedSku.getName());
            llRoot.addView(skuItem);
        }
        container.addView(skuRoot);
        skuRoot.setTag(position);
        return skuRoot;
    }
}
