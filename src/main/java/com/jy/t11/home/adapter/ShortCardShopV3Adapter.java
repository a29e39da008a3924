/*
 * Splits a flat product list into pages of two and builds, for each page, a reusable view with a
 * left and a right product card. setData stores the products, mode and colors, and must run before
 * binding because applyTagStyle reads those colors later. Callers then use getCount and
 * getItemView per page, asking for animations when a page's content swaps. The card layout depends
 * on entryType: 3 shows a price block, 2 adds rank icons on page 0, and any other value shows a
 * tag-styled title, or a fixed image for a RedPackageV3TempBean. Text sizing goes through
 * fitTextSize and applyTagStyle, and on the animated path playFadeAnimation swaps each text at the
 * midpoint of a short fade.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DecodeFormat;
import com.jy.t11.core.APP;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.ProductBean;
import com.jy.t11.core.bean.RedPackageV3TempBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.core.widget.RecycleImageView;
import com.jy.t11.core.widget.T11TextView;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeHotMatchBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页两个商品一组的展示模块
 */
public class ShortCardShopV3Adapter {

    /**
     * Maps page index to the products on that page, at most two each, and is rebuilt by setData.
     * Keys run from 0 to the page count minus 1, so getCount can return the map size.
     */
    public final Map<Integer, List<ProductBean>> productsByPage = new HashMap<>();

    public final Context context;

    /**
     * Layout mode read by getItemView: 3 selects the price block, 2 enables rank icons on page 0,
     * and any other value uses the title layout.
     */
    public int entryType;

    /**
     * Color strings copied in by setData and used by applyTagStyle for non-price tags. They go
     * through Color.parseColor, so they must be strings it accepts whenever such a tag is bound.
     */
    public String skuDetailBgColor;
    public String skuDetailWordColor;

    public ShortCardShopV3Adapter(Context context) {
        this.context = context;
    }

    /**
     * These helpers are the fade callbacks. Each applies the same sizing or styling as the
     * non-animated path, so animated and static binds end with the same text appearance.
     */
    private void bindCardSkuShort(ProductBean product, TextView textView) {
        fitTextSize(textView, product.getCardSkuShow(), true, false);
    }

    private void bindLongCardShort(ProductBean product, TextView textView) {
        fitTextSize(textView, product.getLongCardShow(), true, true);
    }

    private void bindSkuTextView(ProductBean product, TextView textView) {
        applyTagStyle((T11TextView) textView, product.getCardSkuShow());
    }

    /**
     * Right-card counterparts of the helpers above, with bodies identical to the left ones.
     */
    private void bindCardSkuSecond(ProductBean product, TextView textView) {
        fitTextSize(textView, product.getCardSkuShow(), true, false);
    }

    private void bindLongCardSecond(ProductBean product, TextView textView) {
        fitTextSize(textView, product.getLongCardShow(), true, true);
    }

    private void bindSkuTextSecond(ProductBean product, TextView textView) {
        applyTagStyle((T11TextView) textView, product.getCardSkuShow());
    }

    /**
     * Builds a rectangle with 8dp rounded corners filled with the given color, drawn behind
     * non-price tags.
     */
    public final GradientDrawable createBackground(String colorHex) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(context, 8f));
        gradientDrawable.setColor(Color.parseColor(colorHex));
        return gradientDrawable;
    }

    public int getCount() {
        return productsByPage.size();
    }

    /**
     * Returns null for a page index that setData did not create, and getItemView treats null like
     * an empty page.
     */
    public List<ProductBean> getProductsAt(int position) {
        return productsByPage.get(position);
    }

    /**
     * Converts sp to px with the app's scaledDensity, so the returned width is in pixels and
     * comparable with TextView.getMaxWidth. For example, 12sp at a scaledDensity of 3 is measured
     * with a 36px paint.
     */
    public final float measureTextWidth(String text, float sizeSp) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(sizeSp * APP.getApp().getResources().getDisplayMetrics().scaledDensity);
        return textPaint.measureText(text);
    }

    /**
     * Builds or rebinds the view for one page. When shouldAnimate is set, the old images are
     * copied to overlay views and shrunk away, texts swap mid-fade, and the new images scale in.
     * Every branch resets visibility and dimensionRatio, because a recycled view keeps whatever
     * the previous page set.
     */
    public View getItemView(int position, View convertView, boolean shouldAnimate) {
        View itemView;

        ContentViewHolder holder;
        // A new view is inflated and its holder stored as the tag; a recycled view reuses the
        // holder found in its tag.
        if (convertView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_double_shop_show_v3_view, null);
            holder = new ContentViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ContentViewHolder) convertView.getTag();
        }

        // This runs before the new images are requested, so the overlays capture the previous
        // page's pictures. The right overlay plays only if the right card was visible before this
        // bind.
        if (shouldAnimate) {
            playImageTransition(holder.leftImage, holder.leftAnimImage);
            if (holder.rightImage.getVisibility() == View.VISIBLE) {
                playImageTransition(holder.rightImage, holder.rightAnimImage);
            }
        }

        List<ProductBean> products = getProductsAt(position);

        int entryType = this.entryType;

        if (products != null && !products.isEmpty()) {

            ProductBean leftProduct = products.get(0);

            holder.leftImage.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams leftParams =
                    (ConstraintLayout.LayoutParams) holder.leftImage.getLayoutParams();

            // Price mode hides the title and fills the special block with the card price and the
            // long-card price. Only the long-card price may shrink to 9sp.
            if (entryType == 3) {
                holder.leftTitle.setVisibility(View.GONE);
                holder.leftSpecialLayout.setVisibility(View.VISIBLE);
                leftParams.dimensionRatio = "w,1:1";

                if (shouldAnimate) {
                    playFadeAnimation(holder.leftSpecialText, textView -> bindCardSkuShort(leftProduct, textView));
                    playFadeAnimation(holder.leftDeleteText, textView -> bindLongCardShort(leftProduct, textView));
                } else {
                    fitTextSize(holder.leftSpecialText, leftProduct.getCardSkuShow(), true, false);
                    fitTextSize(holder.leftDeleteText, leftProduct.getLongCardShow(), true, true);
                }

                GlideUtils.loadImageWithRadius(leftProduct.getImgUrl(), holder.leftImage, ScreenUtils.dp2px(context, 4f));
            } else {
                // A RedPackageV3TempBean gets a taller 76:98 image from a local drawable, with no
                // title and no tempFrame.
                if (leftProduct instanceof RedPackageV3TempBean) {
                    leftParams.dimensionRatio = "w,76:98";
                    holder.leftTitle.setVisibility(View.GONE);
                    holder.tempFrame.setVisibility(View.GONE);
                    GlideUtils.loadCircleImageWithFormat(R.drawable.ic_market_tip, holder.leftImage,
                            false, DecodeFormat.PREFER_ARGB_8888);
                } else {
                    leftParams.dimensionRatio = "w,1:1";
                    holder.leftTitle.setVisibility(View.VISIBLE);
                    holder.tempFrame.setVisibility(View.VISIBLE);

                    if (shouldAnimate) {
                        playFadeAnimation(holder.leftTitle, textView -> bindSkuTextView(leftProduct, textView));
                    } else {
                        applyTagStyle(holder.leftTitle, leftProduct.getCardSkuShow());
                    }

                    GlideUtils.loadImageWithRadius(leftProduct.getImgUrl(), holder.leftImage, ScreenUtils.dp2px(context, 4f));
                }
                // The special block is hidden for both non-price cases above.
                holder.leftSpecialLayout.setVisibility(View.GONE);
            }

            // Rank icons appear only on page 0 in mode 2, so only the first two products get them.
            if (entryType == 2) {
                holder.leftRankIcon.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            } else {
                holder.leftRankIcon.setVisibility(View.GONE);
            }
        } else {
            // When the page has no products, the left image becomes INVISIBLE rather than GONE so
            // it keeps its layout space. The ratio is reset to 1:1 so later binds start from the
            // default.
            holder.leftTitle.setVisibility(View.GONE);
            holder.tempFrame.setVisibility(View.GONE);
            holder.leftSpecialLayout.setVisibility(View.GONE);
            holder.leftImage.setVisibility(View.INVISIBLE);
            ConstraintLayout.LayoutParams leftParams =
                    (ConstraintLayout.LayoutParams) holder.leftImage.getLayoutParams();
            leftParams.dimensionRatio = "w,1:1";
            holder.leftRankIcon.setVisibility(View.GONE);
        }

        // The right card binds only when the page has a second product. For example, the last page
        // of a 5-item list holds just one.
        if (products != null && products.size() > 1) {
            ProductBean rightProduct = products.get(1);

            // Uses the same modes as the left card but has no RedPackageV3TempBean case, and
            // leaves dimensionRatio and tempFrame as they are.
            if (entryType == 3) {
                holder.rightTitle.setVisibility(View.GONE);
                holder.rightSpecialLayout.setVisibility(View.VISIBLE);

                if (shouldAnimate) {
                    playFadeAnimation(holder.rightSpecialText, textView -> bindCardSkuSecond(rightProduct, textView));
                    playFadeAnimation(holder.rightDeleteText, textView -> bindLongCardSecond(rightProduct, textView));
                } else {
                    fitTextSize(holder.rightSpecialText, rightProduct.getCardSkuShow(), true, false);
                    fitTextSize(holder.rightDeleteText, rightProduct.getLongCardShow(), true, true);
                }
            } else {
                holder.rightTitle.setVisibility(View.VISIBLE);
                holder.rightSpecialLayout.setVisibility(View.GONE);

                if (shouldAnimate) {
                    playFadeAnimation(holder.rightTitle, textView -> bindSkuTextSecond(rightProduct, textView));
                } else {
                    applyTagStyle(holder.rightTitle, rightProduct.getCardSkuShow());
                }
            }

            holder.rightImage.setVisibility(View.VISIBLE);

            GlideUtils.loadImageWithRadius(rightProduct.getImgUrl(), holder.rightImage, ScreenUtils.dp2px(context, 4f));

            if (entryType == 2) {
                holder.rightRankIcon.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            } else {
                holder.rightRankIcon.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE keeps the image's layout space. It also stops the next animated bind from
            // playing the right-side transition and scale, since both check for VISIBLE.
            holder.rightImage.setVisibility(View.INVISIBLE);

            if (holder.rightTitle.getVisibility() == View.VISIBLE) {
                holder.rightTitle.setVisibility(View.GONE);
            }

            holder.rightSpecialLayout.setVisibility(View.GONE);
            holder.rightRankIcon.setVisibility(View.GONE);
        }

        // The scale-in runs after the new images are requested: from 98% to full size about the
        // center over 500ms.
        if (shouldAnimate) {
            playScaleAnimation(holder.leftImage);

            if (holder.rightImage.getVisibility() == View.VISIBLE) {
                playScaleAnimation(holder.rightImage);
            }
        }

        return itemView;
    }

    /**
     * Sets the text and, when isBold is true, picks the largest of 12, 11 and 10sp whose measured
     * width fits within the view's max width. If none fits, decreaseHeight chooses 9sp, otherwise
     * 10sp. For example, a max width of 100px with text measuring 110px at 12sp and 95px at 11sp
     * gives 11sp. When isBold is false, only the text changes.
     */
    public final void fitTextSize(TextView textView, String text, boolean isBold, boolean decreaseHeight) {
        textView.setText(text);

        if (isBold) {
            int maxWidth = textView.getMaxWidth();

            // Dimension resources are read in px and converted back to sp, because both
            // measureTextWidth and setTextSize take sp values.
            float sizeSp12 = ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.sp_12));
            float sizeSp11 = ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.sp_11));
            float sizeSp10 = ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.sp_10));

            float size = maxWidth;
            if (size >= measureTextWidth(text, sizeSp12)) {
                textView.setTextSize(sizeSp12);
            } else if (size >= measureTextWidth(text, sizeSp11)) {
                textView.setTextSize(sizeSp11);
            } else if (size >= measureTextWidth(text, sizeSp10)) {
                textView.setTextSize(sizeSp10);
            } else {
                if (decreaseHeight) {
                    textView.setTextSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.sp_9)));
                } else {
                    textView.setTextSize(sizeSp10);
                }
            }
        }
    }

    /**
     * Price text, as judged by StringUtils.isPriceText, gets 15sp dark text with no background and
     * top padding only. Anything else, including empty text, becomes an 11sp tag in the setData
     * colors on a rounded background with 4dp side padding.
     */
    public final void applyTagStyle(T11TextView targetView, String description) {
        targetView.setText(description);

        if (!TextUtils.isEmpty(description) && StringUtils.isPriceText(description)) {
            targetView.setTextSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.sp_15)));
            targetView.setTextColor(Color.parseColor("#222222"));
            targetView.setT11Typeface(true);
            targetView.setBackground(null);
            targetView.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.dp_2), 0, 0);
        } else {
            targetView.setTextSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.sp_11)));
            targetView.setTextColor(Color.parseColor(skuDetailWordColor));
            targetView.setT11Typeface(false);
            targetView.setBackground(createBackground(skuDetailBgColor));
            targetView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp_4),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_2),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_4),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_1));
        }
    }

    /**
     * Copies the mode and colors first, so they update even when the product list is empty and no
     * pages are created.
     */
    public void setData(HomeHotMatchBean brandHotSkuList) {
        this.entryType = brandHotSkuList.entryType;
        this.skuDetailBgColor = brandHotSkuList.skuDetailBgColor;
        this.skuDetailWordColor = brandHotSkuList.skuDetailWordColor;

        productsByPage.clear();
        if (CollectionUtils.isEmpty(brandHotSkuList.skuList)) {
            return;
        }
        int totalSize = brandHotSkuList.skuList.size();
        // Rounds up, so 5 items give 3 pages and 4 items give 2.
        int totalPages = (totalSize % 2 == 0) ? (totalSize / 2) : (totalSize / 2) + 1;

        for (int page = 0; page < totalPages; page++) {
            // Each page is a subList view of skuList. Math.min trims the last page, so page 2 of 5
            // items covers [4,5).
            productsByPage.put(page, brandHotSkuList.skuList.subList(page * 2, Math.min(page * 2 + 2, totalSize)));
        }
    }

    /**
     * Looks up the card views of one inflated item once, so rebinds skip findViewById. The two
     * anim images are the overlays used by playImageTransition.
     */
    public static class ContentViewHolder {
        public final RecycleImageView leftImage;
        public final RecycleImageView rightImage;

        public final RecycleImageView leftAnimImage;
        public final RecycleImageView rightAnimImage;
        public final ImageView leftRankIcon;
        public final ImageView rightRankIcon;

        public final LinearLayout leftSpecialLayout;
        public final LinearLayout rightSpecialLayout;

        public final TextView leftDeleteText;
        public final TextView rightDeleteText;
        public final T11TextView leftTitle;
        public final T11TextView rightTitle;

        public final T11TextView leftSpecialText;
        public final T11TextView rightSpecialText;

        public final FrameLayout tempFrame;

        public ContentViewHolder(View itemView) {
            leftTitle = itemView.findViewById(R.id.left_tv);
            rightTitle = itemView.findViewById(R.id.right_tv);
            leftImage = itemView.findViewById(R.id.left_iv);
            rightImage = itemView.findViewById(R.id.right_iv);
            leftAnimImage = itemView.findViewById(R.id.iv_anim_left_temp);
            rightAnimImage = itemView.findViewById(R.id.iv_anim_right_temp);
            leftRankIcon = itemView.findViewById(R.id.iv_rank_1);
            rightRankIcon = itemView.findViewById(R.id.iv_rank_2);

            leftSpecialLayout = itemView.findViewById(R.id.ll_left_special);
            rightSpecialLayout = itemView.findViewById(R.id.ll_right_special);
            leftSpecialText = itemView.findViewById(R.id.left_special_tv);
            rightSpecialText = itemView.findViewById(R.id.right_special_tv);
            leftDeleteText = itemView.findViewById(R.id.dtv_delete_left);
            rightDeleteText = itemView.findViewById(R.id.dtv_delete_right);

            tempFrame = itemView.findViewById(R.id.fl_temp);
        }
    }

    /**
     * Called at the dimmest point of playFadeAnimation to change the view's content.
     */
    public interface OutAnimationInterface {

        void onAnimationMiddle(TextView textView);
    }

    /**
     * Dims the view to 60% over 80ms, then calls the callback to change its content, then restores
     * full opacity over another 80ms. clearAnimation first drops any animation still attached to
     * the view.
     */
    public final void playFadeAnimation(TextView targetView, OutAnimationInterface callback) {
        targetView.clearAnimation();

        AlphaAnimation outAnim = new AlphaAnimation(1.0f, 0.6f);
        outAnim.setDuration(80);
        outAnim.setInterpolator(new LinearInterpolator());
        targetView.startAnimation(outAnim);

        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                callback.onAnimationMiddle(targetView);
                targetView.clearAnimation();
                AlphaAnimation inAnim = new AlphaAnimation(0.6f, 1.0f);
                inAnim.setInterpolator(new LinearInterpolator());
                inAnim.setDuration(80);
                targetView.startAnimation(inAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public final void playScaleAnimation(ImageView targetImageView) {
        ScaleAnimation animation = new ScaleAnimation(0.98f, 1f, 0.98f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        targetImageView.startAnimation(animation);
    }

    /**
     * Copies the current picture onto the overlay and fades it to transparent in 250ms while
     * shrinking it to nothing over 500ms. The shrink pivots at the horizontal center and 70% of
     * the height. AnimationSet(false) lets each child keep its own interpolator. If copying
     * throws, the overlay shows empty_drawable instead.
     */
    public final void playImageTransition(RecycleImageView sourceImageView, RecycleImageView targetImageView) {
        AnimationSet animationSet = new AnimationSet(false);

        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(250);

        ScaleAnimation shrinkTo = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.7f);
        shrinkTo.setDuration(500);

        animationSet.addAnimation(fadeOut);
        animationSet.addAnimation(shrinkTo);

        try {
            targetImageView.setImageDrawable(sourceImageView.getDrawable());
        } catch (Exception e) {
            targetImageView.setImageResource(R.drawable.empty_drawable);
        }

        targetImageView.startAnimation(animationSet);
    }
}
