/*
 * Shows products two per row in an AdapterView. setList splits the product list into rows of at
 * most two, and getCount and getItem read those rows back. getView first hides both price texts.
 * It then picks the overlay backgrounds, text colours, sizes and price-label backgrounds from
 * entryType (and partly skuDetailType), which are the values stored by the last setList call.
 * Finally it fills the left and right slots from the row. setPriceSpannable picks the font and box
 * for each price and formats it. Recycled row views are reused through ContentViewHolder, so every
 * branch resets the state it depends on.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.ProductBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.home.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortCardShopAdapter extends BaseAdapter {

    /**
     * Row index to the products in that row. Each value is a subList view of the list passed to
     * setList, so that list must not be changed structurally while these rows are in use.
     */
    private final Map<Integer, List<ProductBean>> map = new HashMap<>();
    private final Context mContext;
    /**
     * One dp in pixels, used as the unit for the price text padding.
     */
    private final int onePadding;
    /**
     * The next two fields are replaced on every setList call and read during every bind. They
     * apply to all rows at once, not to single products.
     */
    private int entryType;
    private int skuDetailType;

    public ShortCardShopAdapter(Context mContext) {
        this.mContext = mContext;
        onePadding = ScreenUtils.dp2px(mContext, 1f);
    }

    private Resources getResources() {
        return mContext.getResources();
    }

    /**
     * The map is cleared before the early return, so a null or empty list leaves the adapter with
     * zero rows.
     */
    public void setList(List<ProductBean> result, int entryType, int skuDetailType) {
        this.entryType = entryType;
        this.skuDetailType = skuDetailType;
        map.clear();
        if (result == null || result.isEmpty()) {
            return;
        }
        //每两个商品为一行
        int size = result.size();
        // Rounds up so an odd count gets a final one-product row. For example, 5 products give
        // pageCount 3 and the rows [0,1], [2,3] and [4].
        int pageCount = size % 2 == 0 ? (size / 2) : (size / 2) + 1;
        for (int i = 0; i < pageCount; i++) {
            // Math.min keeps the last row's end at size. With 5 products, row 2 is subList(4, 5).
            map.put(i, result.subList(i * 2, Math.min(i * 2 + 2, size)));
        }
    }

    /**
     * Styles and fills one price text. The entryType argument chooses the layout, while
     * skuDetailType is read from the field.
     */
    private void setPriceSpannable(TextView textView, String priceStr, int entryType) {
        // An empty price returns before any change. The text stays hidden, because getView set it
        // to GONE just before calling this.
        if (TextUtils.isEmpty(priceStr)) {
            return;
        }
        // Types 3 and 11 put the price in a fixed 74x16dp box. The text is aligned to the
        // bottom-left, with a 4dp left inset and any compound drawables removed. The layout-param
        // casts here need the text view's parent to be a ConstraintLayout.
        if (entryType == 3 || entryType == 11) {
            textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "day_buy_text.ttf"));
            textView.setGravity(Gravity.BOTTOM | Gravity.START);
            textView.setPadding(onePadding * 4, 0, 0, 0);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_74);
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_16);
            textView.setLayoutParams(layoutParams);
            textView.setCompoundDrawables(null, null, null, null);
        } else if (entryType == 19) {
            textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "day_buy_text.ttf"));
            textView.setGravity(Gravity.BOTTOM);
            textView.setPadding(0, 0, 0, 0);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(layoutParams);
        } else {
            // For other types, skuDetailType 1 uses the asset font with no padding. Any other
            // value uses the default typeface with 4dp horizontal and 1dp vertical padding. Both
            // are centred and sized to the content.
            if (skuDetailType == 1) {
                textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "day_buy_text.ttf"));
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, 0, 0, 0);
            } else {
                textView.setTypeface(Typeface.DEFAULT);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(onePadding * 4, onePadding, onePadding * 4, onePadding);
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(layoutParams);
        }

        if (TextUtils.isEmpty(priceStr)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // Text that StringUtils does not accept as a price is shown as is. Prices go through
            // PriceUtil, at size 11 only for type 19.
            if (!StringUtils.isPrice(priceStr)) {
                textView.setText(priceStr);
            } else {
                if (entryType == 19) {
                    PriceUtil.setPriceWithSize(textView, priceStr, 11);
                } else {
                    PriceUtil.setPrice(textView, priceStr);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // One entry per row, not per product. Seven products give four rows.
        return map.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder pattern: a new row is inflated only when there is no recycled view. The
        // holder is stored as the tag so later binds can skip the findViewById lookups.
        ContentViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_double_shop_show_view, null);
            holder = new ContentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }
        List<ProductBean> item = getItem(position);
        // Both price texts start hidden on every bind. Only setPriceSpannable makes one visible
        // again, and only when its product has a non-empty price.
        holder.getLeftTv().setVisibility(View.GONE);
        holder.getRightTv().setVisibility(View.GONE);

        // First pass: the background of the overlay views and the price text colour for each
        // entryType. Types 1, 2, 8 and 6 differ only in their overlay drawable. Types 4, 5 and 10
        // clear the overlay. Type 7 switches the colour on skuDetailType.
        if (entryType == 1) {
            holder.getLeftFg().setBackgroundResource(R.drawable.shape_home_card_red_bg);
            holder.getRightFg().setBackgroundResource(R.drawable.shape_home_card_red_bg);
            holder.getLeftTv().setTextColor(getResources().getColor(R.color.color_cc2225));
            holder.getRightTv().setTextColor(getResources().getColor(R.color.color_cc2225));
        } else if (entryType == 2) {
            holder.getLeftFg().setBackgroundResource(R.drawable.shape_home_card_red_bg);
            holder.getRightFg().setBackgroundResource(R.drawable.shape_home_card_red_bg);
            holder.getLeftTv().setTextColor(getResources().getColor(R.color.color_cc2225));
            holder.getRightTv().setTextColor(getResources().getColor(R.color.color_cc2225));
        } else if (entryType == 3) {
            holder.getLeftFg().setBackgroundResource(R.drawable.shape_home_card_red_bg);
            holder.getRightFg().setBackgroundResource(R.drawable.shape_home_card_red_bg);
            holder.getLeftTv().setTextColor(getResources().getColor(R.color.color_fafafa));
            holder.getRightTv().setTextColor(getResources().getColor(R.color.color_fafafa));
        } else if (entryType == 4) {
            holder.getLeftFg().setBackgroundResource(0);
            holder.getRightFg().setBackgroundResource(0);
            holder.getLeftTv().setTextColor(getResources().getColor(R.color.color_cc2225));
            holder.getRightTv().setTextColor(getResources().getColor(R.color.color_cc2225));
        } else if (entryType == 5) {
            holder.getLeftFg().setBackgroundResource(0);
            holder.getRightFg().setBackgroundResource(0);
            holder.getLeftTv().setTextColor(getResources().getColor(R.color.color_cc2225));
            holder.getRightTv().setTextColor(getResources().getColor(R.color.color_cc2225));
        } else if (entryType == 6) {
            holder.getLeftFg().setBackgroundResource(R.drawable.shape_home_card_bule_bg);
            holder.getRightFg().setBackgroundResource(R.drawable.shape_home_card_bule_bg);
            holder.getLeftTv().setTextColor(getResources().getColor(R.color.color_cc2225));
            holder.getRightTv().setTextColor(getResources().getColor(R.color.color_cc2225));
        } else if (entryType == 7) {
            holder.getLeftFg().setBackgroundResource(R.drawable.shape_home_card_green_bg);
            holder.getRightFg().setBackgroundResource(R.drawable.shape_home_card_green_bg);
            if (skuDetailType == 1) {
                holder.getLeftTv().setTextColor(getResources().getColor(R.color.color_cc2225));
                holder.getRightTv().setTextColor(getResources().getColor(R.color.color_cc2225));
            } else {
                holder.getLeftTv().setTextColor(getResources().getColor(R.color.color_0d9f15));
                holder.getRightTv().setTextColor(getResources().getColor(R.color.color_0d9f15));
            }
        } else if (entryType == 8) {
            holder.getLeftFg().setBackgroundResource(R.drawable.shape_home_card_red_bg);
            holder.getRightFg().setBackgroundResource(R.drawable.shape_home_card_red_bg);
            holder.getLeftTv().setTextColor(getResources().getColor(R.color.color_cc2225));
            holder.getRightTv().setTextColor(getResources().getColor(R.color.color_cc2225));
        } else if (entryType == 9) {
            holder.getLeftFg().setBackgroundResource(0);
            holder.getRightFg().setBackgroundResource(0);
            // Type 9 re-hides the texts that were already hidden above. setPriceSpannable can
            // still show them again later when a product has a price.
            holder.getLeftTv().setVisibility(View.GONE);
            holder.getRightTv().setVisibility(View.GONE);
        } else if (entryType == 10) {
            holder.getLeftFg().setBackgroundResource(0);
            holder.getRightFg().setBackgroundResource(0);
            holder.getLeftTv().setTextColor(getResources().getColor(R.color.color_cc2225));
            holder.getRightTv().setTextColor(getResources().getColor(R.color.color_cc2225));
        } else if (entryType == 11) {
            holder.getLeftFg().setBackgroundResource(R.drawable.shape_home_card_red_bg);
            holder.getRightFg().setBackgroundResource(R.drawable.shape_home_card_red_bg);
            holder.getLeftTv().setTextColor(getResources().getColor(R.color.color_fafafa));
            holder.getRightTv().setTextColor(getResources().getColor(R.color.color_fafafa));
        } else {
            // Unlisted types, 19 included, clear the overlays but leave the text colour as it was.
            // Type 19 sets its own colour just below.
            holder.getLeftFg().setBackgroundResource(0);
            holder.getRightFg().setBackgroundResource(0);
        }

        // Second pass: text size, price-label background and the two tip icons. The tip icons are
        // shown only for type 19, which also uses size 16, no label background and a fixed dark
        // colour.
        if (entryType == 19) {
            holder.getTplusTipLeft().setVisibility(View.VISIBLE);
            holder.getTplusTipRight().setVisibility(View.VISIBLE);
            holder.getLeftTv().setTextSize(16);
            holder.getRightTv().setTextSize(16);
            holder.getLeftTv().setBackground(null);
            holder.getRightTv().setBackground(null);
            holder.getLeftTv().setTextColor(Color.parseColor("#2D1E42"));
            holder.getRightTv().setTextColor(Color.parseColor("#2D1E42"));
        } else {
            switch (entryType) {
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10: {
                    holder.getTplusTipLeft().setVisibility(View.GONE);
                    holder.getTplusTipRight().setVisibility(View.GONE);
                    // For these types, skuDetailType 1 shows a plain 14sp price. Any other value
                    // shows a 10sp price on the pink label shape.
                    if (skuDetailType == 1) {
                        holder.getLeftTv().setTextSize(14);
                        holder.getRightTv().setTextSize(14);
                        holder.getLeftTv().setBackground(null);
                        holder.getRightTv().setBackground(null);
                    } else {
                        holder.getLeftTv().setTextSize(10);
                        holder.getRightTv().setTextSize(10);
                        holder.getLeftTv().setBackgroundResource(R.drawable.card_item_pink_shape);
                        holder.getRightTv().setBackgroundResource(R.drawable.card_item_pink_shape);
                    }
                }
                break;
                case 7:
                    holder.getTplusTipLeft().setVisibility(View.GONE);
                    holder.getTplusTipRight().setVisibility(View.GONE);
                    // Type 7 is the same except for the green label shape. It sets the green text
                    // colour again for the non-detail case.
                    if (skuDetailType == 1) {
                        holder.getLeftTv().setTextSize(14);
                        holder.getRightTv().setTextSize(14);
                        holder.getLeftTv().setBackground(null);
                        holder.getRightTv().setBackground(null);
                    } else {
                        holder.getLeftTv().setTextSize(10);
                        holder.getRightTv().setTextSize(10);
                        holder.getLeftTv().setBackgroundResource(R.drawable.card_item_green_shape);
                        holder.getRightTv().setBackgroundResource(R.drawable.card_item_green_shape);
                        holder.getLeftTv().setTextColor(getResources().getColor(R.color.color_0d9f15));
                        holder.getRightTv().setTextColor(getResources().getColor(R.color.color_0d9f15));
                    }
                    break;
                // Types 3 and 11 always use 14sp text, each on its own price-label drawable,
                // whatever skuDetailType is.
                case 3:
                    holder.getTplusTipLeft().setVisibility(View.GONE);
                    holder.getTplusTipRight().setVisibility(View.GONE);
                    holder.getLeftTv().setTextSize(14);
                    holder.getRightTv().setTextSize(14);
                    holder.getLeftTv().setBackgroundResource(R.drawable.icon_feeds_price_label);
                    holder.getRightTv().setBackgroundResource(R.drawable.icon_feeds_price_label);
                    break;
                case 11:
                    holder.getTplusTipLeft().setVisibility(View.GONE);
                    holder.getTplusTipRight().setVisibility(View.GONE);
                    holder.getLeftTv().setTextSize(14);
                    holder.getRightTv().setTextSize(14);
                    holder.getLeftTv().setBackgroundResource(R.drawable.icon_feeds_group_price_label);
                    holder.getRightTv().setBackgroundResource(R.drawable.icon_feeds_group_price_label);
                    break;
                default:
                    holder.getTplusTipLeft().setVisibility(View.GONE);
                    holder.getTplusTipRight().setVisibility(View.GONE);
                    break;
            }
        }

        // Left slot: the first product in the row. If the row is missing or empty, only the rank
        // badge is hidden, and the left image keeps whatever the recycled view held.
        if (item != null && !item.isEmpty()) {
            GlideUtils.loadImageWithRadius(item.get(0).getImgUrl(), holder.getLeftIv(), ScreenUtils.dp2px(mContext, 4));
            setPriceSpannable(holder.getLeftTv(), item.get(0).getCardSkuShow(), entryType);
            if (entryType == 2) {
                // With type 2, rank badges appear only in row 0, so only the first two products in
                // the list get them.
                holder.getRankIv1().setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            } else {
                holder.getRankIv1().setVisibility(View.GONE);
            }
        } else {
            holder.getRankIv1().setVisibility(View.GONE);
        }

        // Right slot: it is filled only when the row has a second product.
        if (item != null && (item.size() > 1)) {
            holder.getRightIv().setVisibility(View.VISIBLE);
            setPriceSpannable(holder.getRightTv(), item.get(1).getCardSkuShow(), entryType);
            GlideUtils.loadImageWithRadius(item.get(1).getImgUrl(), holder.getRightIv(), ScreenUtils.dp2px(mContext, 4));
            if (entryType == 2) {
                holder.getRankIv2().setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            } else {
                holder.getRankIv2().setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE keeps the right image's space in the layout, so the left product stays
            // where it is in a final odd row. The price text and rank badge are removed instead.
            holder.getRightIv().setVisibility(View.INVISIBLE);
            if (holder.getRightTv().getVisibility() == View.VISIBLE) {
                holder.getRightTv().setVisibility(View.GONE);
            }
            holder.getRankIv2().setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public List<ProductBean> getItem(int position) {
        // Returns the row's product list, or null for a position that setList did not create.
        return map.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are only stable until the next setList.
        return position;
    }

    /**
     * Caches the child views of one row layout so recycled rows skip repeated lookups. The fields
     * are public final, and each getter returns the same view it holds.
     */
    public static class ContentViewHolder {
        public final TextView leftTv, rightTv;
        public final ImageView leftIv, rightIv, rankIv1, rankIv2, tplusTipLeft, tplusTipRight;
        public final View leftFg, rightFg;

        public ContentViewHolder(View convertView) {
            leftTv = convertView.findViewById(R.id.left_tv);
            rightTv = convertView.findViewById(R.id.right_tv);
            leftIv = convertView.findViewById(R.id.left_iv);
            rightIv = convertView.findViewById(R.id.right_iv);
            rankIv1 = convertView.findViewById(R.id.iv_rank_1);
            rankIv2 = convertView.findViewById(R.id.iv_rank_2);
            leftFg = convertView.findViewById(R.id.view_left_fg);
            rightFg = convertView.findViewById(R.id.view_right_fg);
            tplusTipLeft = convertView.findViewById(R.id.iv_tplus_tip_left);
            tplusTipRight = convertView.findViewById(R.id.iv_tplus_tip_right);
        }

        public TextView getLeftTv() {
            return leftTv;
        }

        public TextView getRightTv() {
            return rightTv;
        }

        public View getLeftFg() {
            return leftFg;
        }

        public View getRightFg() {
            return rightFg;
        }

        public ImageView getTplusTipLeft() {
            return tplusTipLeft;
        }

        public ImageView getTplusTipRight() {
            return tplusTipRight;
        }

        public ImageView getLeftIv() {
            return leftIv;
        }

        public ImageView getRankIv1() {
            return rankIv1;
        }

        public ImageView getRightIv() {
            return rightIv;
        }

        public ImageView getRankIv2() {
            return rankIv2;
        }
    }
}
