/*
 * Binds each item of a self-pickup order detail into one of two alternate row layouts. Item types
 * 1 and 3 use the normal row, with price per buy unit, quantity, remark and joined spec labels.
 * Every other type uses the gift row, with a fixed ¥0.0 price and the item's shown price as the
 * old price. Exactly one of the two layouts is made visible per row, so recycled rows never show
 * both.
 */
package com.jy.t11.takeself.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.takeself.R;
import com.jy.t11.takeself.bean.TakeSelfOrderDetailBean;

import java.util.List;

public class TakeSelfCodeAdapter extends CommonAdapter<TakeSelfOrderDetailBean.OrderItemsBean> {

    public TakeSelfCodeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, TakeSelfOrderDetailBean.OrderItemsBean item, int position) {
        // Only item types 1 and 3 are treated as regular goods; all other types take the gift
        // branch.
        if (item.getItemType() == 1 || item.getItemType() == 3) {
            holder.setVisible(R.id.item_n_lay, true);
            holder.setVisible(R.id.item_z_lay, false);
            ImageView imageView = holder.getView(R.id.item_n_img);
            GlideUtils.loadImage(item.getLogoImgUrl(), imageView);
            holder.setText(R.id.item_n_name, item.getProductName());
            holder.setText(R.id.item_n_price, "¥" + DigitFormatUtils.formatDecimal(item.getShowPrice()) + item.getBuyUnit().getUnit());
            // Sale mode 2 means sold by weight. Amounts below 1 are shown as whole grams, so 0.25
            // becomes (int)250 and "x250g"; larger amounts are shown in kg.
            if (item.getSaleMode() == 2) {
                if (item.getSaleAmount() < 1) {
                    holder.setText(R.id.item_n_count, "x" + (int) (item.getSaleAmount() * 1000) + "g");
                } else {
                    holder.setText(R.id.item_n_count, "x" + item.getSaleAmount() + "kg");
                }
            } else {
                // Other modes truncate the amount to an int, so 2.0 shows as "x2".
                holder.setText(R.id.item_n_count, "x" + (int) item.getSaleAmount());
            }
            // When props are null, both the remark and the label are hidden, so a recycled row
            // does not keep the previous item's values.
            if (item.getSkuProps() != null) {
                if (!TextUtils.isEmpty(item.getSkuProps().getRemark())) {
                    holder.setText(R.id.item_n_remark, item.getSkuProps().getRemark());
                    holder.setVisible(R.id.item_n_remark, true);
                } else {
                    holder.setVisible(R.id.item_n_remark, false);
                }
                if (item.getSkuProps().getSkuLabels() != null && item.getSkuProps().getSkuLabels().size() > 0) {
                    holder.setVisible(R.id.item_n_label, true);
                    List<SkuBean.SkuLableBean> skuLabels = item.getSkuProps().getSkuLabels();
                    String label = "";
                    // Option names are joined with "/" only between entries, so options A, B and C
                    // give "A/B/C".
                    for (int i = 0; i < skuLabels.size(); ++i) {
                        SkuBean.SkuLableBean bean = skuLabels.get(i);
                        if (i == 0) {
                            label += bean.getOptionName();
                        } else {
                            label += "/" + bean.getOptionName();
                        }
                    }
                    holder.setText(R.id.item_n_label, label);
                } else {
                    holder.setVisible(R.id.item_n_label, false);
                }
            } else {
                holder.setVisible(R.id.item_n_remark, false);
                holder.setVisible(R.id.item_n_label, false);
            }
        } else {
            holder.setVisible(R.id.item_n_lay, false);
            holder.setVisible(R.id.item_z_lay, true);
            ImageView imageView = holder.getView(R.id.item_z_img);
            GlideUtils.loadImage(item.getLogoImgUrl(), imageView);
            holder.setText(R.id.item_z_name, item.getProductName());
            holder.setText(R.id.item_z_price, "¥0.0");
            holder.setText(R.id.item_z_unit, item.getSaleUnit().getUnit());
            // The sale unit is set for every gift row but shown only when sold by weight.
            holder.setVisible(R.id.item_z_unit, item.getSaleMode() == 2);
            // A shown price of zero or less hides the old-price view.
            if (item.getShowPrice() > 0) {
                holder.setText(R.id.item_z_old_price, "¥" + DigitFormatUtils.formatDecimal(item.getShowPrice()));
                holder.setVisible(R.id.item_z_old_price, true);
            } else {
                holder.setVisible(R.id.item_z_old_price, false);
            }
            // Gift quantities use the same rule as regular rows to choose between grams and kg.
            if (item.getSaleMode() == 2) {
                if (item.getSaleAmount() < 1) {
                    holder.setText(R.id.gift_count, "x" + item.getSaleAmount() * 1000 + "g");
                } else {
                    holder.setText(R.id.gift_count, "x" + item.getSaleAmount() + "kg");
                }
            } else {
                holder.setText(R.id.gift_count, "x" + (int) item.getSaleAmount());
            }
        }
    }
}
