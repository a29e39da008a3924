/*
 * Lays out a flat product list as rows of two for an Android list view, restyling each half
 * according to a display mode. setList copies the mode and colour settings from a HomeHotMatchBean
 * and splits its skuList into consecutive pairs keyed by row index. getCount, getItem and getView
 * then read that map. getView fills a recycled two-column row through ContentViewHolder, putting
 * the first product of a pair on the left and the second on the right, and hides the right column
 * when a row holds a single product. Until setList has run the map is empty and there are no rows.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.ProductBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeHotMatchBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortCardShopSingleV3Adapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Rows keyed 0 to groups-1, each holding one or two products; cleared and rebuilt by setList.
     */
    private final Map<Integer, List<ProductBean>> map = new HashMap<>();
    /**
     * Display mode copied by setList: 3 switches both columns to the special layout, 2 shows rank
     * badges on row 0, and 3, 11 and 19 pick price styles in setPriceSpannable.
     */
    private int entryType;
    /**
     * One dp in pixels; label paddings are built from it, e.g. 4dp at the sides and 1dp at top and
     * bottom.
     */
    private final int onePadding;
    /**
     * Template rounded rectangle with 8dp corners; getView colours copies of it, never this
     * instance.
     */
    private final GradientDrawable mGradientDrawable;
    /**
     * Copied by setList; a value of 1 selects the asset font with no padding in
     * setPriceSpannable's default branch.
     */
    private int skuDetailType;
    /**
     * Colour strings handed to Color.parseColor for non-price labels; set by setList but also
     * publicly writable.
     */
    public String skuDetailBgColor;
    public String skuDetailWordColor;


    public ShortCardShopSingleV3Adapter(Context context) {
        this.mContext = context;
        onePadding = ScreenUtils.dp2px(context, 1.0F);

        mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        mGradientDrawable.setCornerRadius(ScreenUtils.dp2px(context, 8.0F));
    }

    private Resources getResources() {
        return mContext.getResources();
    }

    /**
     * Styles a price TextView by entry type and writes s into it, returning without touching the
     * view when s is empty. The layout-params casts require the view's parent to be a
     * ConstraintLayout, otherwise a ClassCastException is thrown.
     */
    private void setPriceSpannable(TextView textView, String s, int entryType) {
        if (TextUtils.isEmpty(s)) {
            return;
        }

        // Types 3 and 11 take a fixed size from dimension resources, align text bottom-start with
        // a 4dp left inset, and clear any compound drawables.
        if (entryType == 3 || entryType == 11) {
            textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "day_buy_text.ttf"));
            textView.setGravity(Gravity.BOTTOM | Gravity.START);
            textView.setPadding(onePadding * 4, 0, 0, 0);
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_74);
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_16);
            textView.setLayoutParams(layoutParams);

            textView.setCompoundDrawables(null, null, null, null);
        } else if (entryType == 19) {
            textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "day_buy_text.ttf"));
            textView.setGravity(Gravity.BOTTOM);
            textView.setPadding(0, 0, 0, 0);
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(layoutParams);
        } else {
            if(skuDetailType==1){
                textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "day_buy_text.ttf"));
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, 0, 0, 0);
            }else {
                textView.setTypeface(Typeface.DEFAULT);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(onePadding * 4, onePadding, onePadding * 4, onePadding);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(layoutParams);
        }

        if (TextUtils.isEmpty(s)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // Text that StringUtils.isPrice rejects is shown as is; only recognised prices go
            // through PriceUtil.
            if (!StringUtils.isPrice(s)) {
                textView.setText(s);
            } else {
                if (entryType == 19) {
                    PriceUtil.setPriceWithSize(textView, s, 11.0F);
                } else {
                    PriceUtil.setPrice(textView, s);
                }
            }
        }

    }

    @Override
    public int getCount() {
        // One row per pair, e.g. 5 products give 3 rows.
        return map.size();
    }

    @Override
    public List<ProductBean> getItem(int i) {
        return map.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply the row position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ContentViewHolder viewHolder;
        View contentView;
        // A recycled row reuses the holder kept in its tag; only a new row is inflated and tagged.
        if (view == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_double_shop_show_v3_view, null);
            viewHolder = new ContentViewHolder(contentView);
            contentView.setTag(viewHolder);
        } else {
            contentView = view;
            viewHolder = (ContentViewHolder) view.getTag();
        }

        // Rows are reused, so the branches below set visibility, text style, background and
        // padding explicitly, keeping a chip background or badge from a previous row from carrying
        // over.
        List<ProductBean> productBeanList = getItem(i);
        // For a missing or empty pair, only the first rank badge is hidden here.
        if (productBeanList == null || productBeanList.isEmpty()) {
            viewHolder.getRankImage1().setVisibility(View.GONE);
        } else {
            ProductBean productBean = productBeanList.get(0);
            if (entryType == 3) {
                viewHolder.getLeftText().setVisibility(View.GONE);
                viewHolder.getLeftSpecialLayout().setVisibility(View.VISIBLE);
                viewHolder.getLeftSpecialText().setText(productBean.getCardSkuShow());
                viewHolder.getLeftDeleteText().setText(productBean.getLongCardShow());
            } else {
                viewHolder.getLeftText().setVisibility(View.VISIBLE);
                viewHolder.getLeftSpecialLayout().setVisibility(View.GONE);
                // A price label gets 15sp bold dark text with no background; anything else becomes
                // an 11sp chip in the bean's colours.
                if(StringUtils.isPrice(productBean.getCardSkuShow())){
                    viewHolder.getLeftText().setTextSize(15);
                    viewHolder.getLeftText().setTextColor(Color.parseColor("#222222"));
                    viewHolder.getLeftText().setTypeface(Typeface.DEFAULT_BOLD);
                    // Clearing the background and padding undoes a chip style this view may carry
                    // from an earlier row.
                    viewHolder.getLeftText().setBackground(null);
                    viewHolder.getLeftText().setPadding(0, 0, 0, 0);
                }else {
                    viewHolder.getLeftText().setTextSize(11);
                    viewHolder.getLeftText().setTextColor(Color.parseColor(skuDetailWordColor));
                    viewHolder.getLeftText().setTypeface(Typeface.DEFAULT);
                    // Each non-price label gets its own copy of the rounded drawable. Color.parseColor
                    // throws on a string it cannot parse, so skuDetailBgColor and skuDetailWordColor
                    // must hold valid colours whenever a label is not a price.
                    GradientDrawable leftBg = (GradientDrawable) mGradientDrawable.getConstantState().newDrawable().mutate();
                    leftBg.setColor(Color.parseColor(skuDetailBgColor));
                    viewHolder.getLeftText().setBackground(leftBg);
                    viewHolder.getLeftText().setPadding(onePadding * 4, onePadding, onePadding * 4, onePadding);
                }
                viewHolder.getLeftText().setText(productBean.getCardSkuShow());

            }
            GlideUtils.loadImageWithRadius(productBean.getImgUrl(), viewHolder.getLeftImage(), ScreenUtils.dp2px(mContext, 4.0F));
            // Rank badges appear only on the first row, and only in mode 2.
            if (entryType == 2) {
                viewHolder.getRankImage1().setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.getRankImage1().setVisibility(View.GONE);
            }
        }

        // An odd count leaves the last row with one product, e.g. row 2 for 5 products. INVISIBLE
        // keeps the right image's space, so the left column does not shift.
        if (productBeanList == null || productBeanList.size() <= 1) {
            viewHolder.getRightImage().setVisibility(View.INVISIBLE);
            if (viewHolder.getRightText().getVisibility() == View.VISIBLE) {
                viewHolder.getRightText().setVisibility(View.GONE);
            }
            viewHolder.getRightSpecialLayout().setVisibility(View.GONE);
            viewHolder.getRankImage2().setVisibility(View.GONE);
        } else {
            // Mirrors the left column using the pair's second product.
            ProductBean productBean = productBeanList.get(1);
            viewHolder.getRightImage().setVisibility(View.VISIBLE);
            if (entryType == 3) {
                viewHolder.getRightText().setVisibility(View.GONE);
                viewHolder.getRightSpecialLayout().setVisibility(View.VISIBLE);
                viewHolder.getRightSpecialText().setText(productBean.getCardSkuShow());
                viewHolder.getRightDeleteText().setText(productBean.getLongCardShow());
            } else {
                viewHolder.getRightText().setVisibility(View.VISIBLE);
                viewHolder.getRightSpecialLayout().setVisibility(View.GONE);

                if(StringUtils.isPrice(productBean.getCardSkuShow())){
                    viewHolder.getRightText().setTextSize(15);
                    viewHolder.getRightText().setTextColor(Color.parseColor("#222222"));
                    viewHolder.getRightText().setTypeface(Typeface.DEFAULT_BOLD);
                    viewHolder.getRightText().setBackground(null);
                    viewHolder.getRightText().setPadding(0, 0, 0, 0);
                }else {
                    viewHolder.getRightText().setTextSize(11);
                    viewHolder.getRightText().setTextColor(Color.parseColor(skuDetailWordColor));
                    viewHolder.getRightText().setTypeface(Typeface.DEFAULT);
                    // mutate() detaches this copy's state, so setting its colour does not recolour
                    // the template or other drawables sharing that state.
                    GradientDrawable rightBg = (GradientDrawable) mGradientDrawable.getConstantState().newDrawable().mutate();
                    rightBg.setColor(Color.parseColor(skuDetailBgColor));
                    viewHolder.getRightText().setBackground(rightBg);
                    viewHolder.getRightText().setPadding(onePadding * 4, onePadding, onePadding * 4, onePadding);
                }
                viewHolder.getRightText().setText(productBean.getCardSkuShow());
            }
            GlideUtils.loadImageWithRadius(productBean.getImgUrl(), viewHolder.getRightImage(), ScreenUtils.dp2px(mContext, 4.0F));
            if (entryType == 2) {
                viewHolder.getRankImage2().setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.getRankImage2().setVisibility(View.GONE);
            }
        }

        return contentView;
    }

    public void setList(HomeHotMatchBean homeHotMatchBean) {
        // Settings are copied before the empty check, so an empty skuList still updates mode and
        // colours while leaving no rows.
        this.entryType = homeHotMatchBean.entryType;
        this.skuDetailType=homeHotMatchBean.skuDetailType;
        this.skuDetailBgColor=homeHotMatchBean.skuDetailBgColor;
        this.skuDetailWordColor=homeHotMatchBean.skuDetailWordColor;
        map.clear();
        if (CollectionUtils.isEmpty(homeHotMatchBean.skuList)) {
            return;
        }
        int realSkuLength = homeHotMatchBean.skuList.size();
        // Ceiling of n/2: 4 products give 2 rows, 5 give 3.
        int groups = realSkuLength % 2 == 0 ? (realSkuLength / 2) : (realSkuLength / 2 + 1);
        for (int i = 0; i < groups; i++) {
            // Row i covers indexes 2i up to 2i+2, capped at n; for n=5 row 2 is [4,5). subList
            // returns views backed by skuList, not copies.
            map.put(i, homeHotMatchBean.skuList.subList(i * 2, Math.min(i * 2 + 2, realSkuLength)));
        }
    }

    /**
     * Holds one row's child views, looked up once by id, for both columns and their special-layout
     * variants, so getView can restyle a recycled row without searching again.
     */
    public static class ContentViewHolder {
        private final TextView leftText;
        private final TextView rightText;
        private final ImageView leftImage;
        private final ImageView rightImage;
        private final ImageView rankImage1;
        private final ImageView rankImage2;
        private final TextView leftSpecialText;
        private final TextView rightSpecialText;
        private final TextView leftDeleteText;
        private final TextView rightDeleteText;
        private final LinearLayout leftSpecialLayout;
        private final LinearLayout rightSpecialLayout;

        public ContentViewHolder(View view) {
            leftText = view.findViewById(R.id.left_tv);
            rightText = view.findViewById(R.id.right_tv);
            leftImage = view.findViewById(R.id.left_iv);
            rightImage = view.findViewById(R.id.right_iv);
            rankImage1 = view.findViewById(R.id.iv_rank_1);
            rankImage2 = view.findViewById(R.id.iv_rank_2);
            leftSpecialLayout = view.findViewById(R.id.ll_left_special);
            rightSpecialLayout = view.findViewById(R.id.ll_right_special);
            leftSpecialText = view.findViewById(R.id.left_special_tv);
            rightSpecialText = view.findViewById(R.id.right_special_tv);
            leftDeleteText = view.findViewById(R.id.dtv_delete_left);
            rightDeleteText = view.findViewById(R.id.dtv_delete_right);
        }

        public TextView getLeftText() {
            return leftText;
        }

        public TextView getRightText() {
            return rightText;
        }

        public ImageView getLeftImage() {
            return leftImage;
        }

        public ImageView getRightImage() {
            return rightImage;
        }

        public ImageView getRankImage1() {
            return rankImage1;
        }

        public ImageView getRankImage2() {
            return rankImage2;
        }

        public LinearLayout getLeftSpecialLayout() {
            return leftSpecialLayout;
        }

        public LinearLayout getRightSpecialLayout() {
            return rightSpecialLayout;
        }

        public TextView getLeftSpecialText() {
            return leftSpecialText;
        }

        public TextView getRightSpecialText() {
            return rightSpecialText;
        }

        public TextView getLeftDeleteText() {
            return leftDeleteText;
        }

        public TextView getRightDeleteText() {
            return rightDeleteText;
        }
    }
}
