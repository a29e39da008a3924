/*
 * Binds one purchased-product row of the bought list, for NORMAL_TYPE entries. It sets the corners
 * by the row's place in its group, a title with an optional leading label, the purchase count, the
 * price with an old price or member-price widget, up to two tags, and the image. Tapping the cart
 * icon goes through addToCart, which needs a login and then opens the add-to-cart dialog. Tapping
 * the row opens product detail. The visibility set earlier in convert feeds the margin step at its
 * end, so that step must stay last.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.BoughtBean;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegate;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.BoughtItemBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.enums.AddCartType;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.T11VipUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.flowlayout.TagAdapter;
import com.jy.t11.core.widget.flowlayout.TagFlowLayout;
import com.jy.t11.core.widget.product.SkuPropsUtil;

import java.util.ArrayList;
import java.util.List;

public class BoughtNormalDelegate implements ItemViewDelegate<BoughtBean> {

  public Context context;
  /**
   * Passed unchanged to CartUtil.addCartWithDialog. The constructor always overwrites the -1
   * default.
   */
  public int cartType = -1;

  public BoughtNormalDelegate(Context context, int cartType) {
    this.context = context;
    this.cartType = cartType;
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.bought_normal_item_layout;
  }

  @Override
  public void convert(ViewHolder holder, BoughtBean boughtBean, int position) {

    // ONLY_ONE shows both corners, START the top one, END the bottom one, and any other position
    // neither. The divider is hidden only for ONLY_ONE and END, so no line is drawn under a
    // group's last row.
    if (boughtBean.pos == BoughtBean.BoughtItemPos.ONLY_ONE) {
      holder.setVisible(R.id.view_top_conner, true);
      holder.setVisible(R.id.view_bottom_conner, true);
      holder.setVisible(R.id.item_line, false);
    } else if (boughtBean.pos == BoughtBean.BoughtItemPos.START) {
      holder.setVisible(R.id.view_top_conner, true);
      holder.setVisible(R.id.view_bottom_conner, false);
      holder.setVisible(R.id.item_line, true);
    } else if (boughtBean.pos == BoughtBean.BoughtItemPos.END) {
      holder.setVisible(R.id.view_top_conner, false);
      holder.setVisible(R.id.view_bottom_conner, true);
      holder.setVisible(R.id.item_line, false);
    } else {
      holder.setVisible(R.id.view_top_conner, false);
      holder.setVisible(R.id.view_bottom_conner, false);
      holder.setVisible(R.id.item_line, true);
    }

    // NORMAL_TYPE entries must carry a BoughtItemBean. Any other data type fails this cast.
    final BoughtItemBean data = (BoughtItemBean) boughtBean.data;
    final TextView tvStartTitleTip = holder.getView(R.id.tv_start_title_tip);
    if (data.isOutBuySku()) {
      tvStartTitleTip.setVisibility(View.VISIBLE);
      tvStartTitleTip.setText(data.operationsNatureDesc);
    } else {
      tvStartTitleTip.setVisibility(View.GONE);
    }

    TextView itemTitle = holder.getView(R.id.item_title);

    //标题首行让出标签的宽度
    if (tvStartTitleTip.getVisibility() == View.VISIBLE) {
      // The indent is the label's measured text width plus the dp_6 gap. For example, a 40 px
      // label with dp_6 resolving to 12 px indents the first line by 52 px.
      itemTitle.setText(TextViewUtils.indentText(TextViewUtils.measureTextWidth(tvStartTitleTip)
          + context.getResources().getDimensionPixelSize(com.jy.t11.core.R.dimen.dp_6), data.name));
    } else {
      itemTitle.setText(data.name);
    }

    holder.setText(R.id.item_label, context.getString(R.string.bought_time_str, data.purchaseTimes));

    TextView priceView = holder.getView(R.id.item_price);
    TextView priceUnitView = holder.getView(R.id.item_unit);
    // A positive promtPrice wins and oldPrice is shown beside it. For example, promtPrice 8.5 and
    // oldPrice 10 shows 8.5 as the price and 10 in item_old_price. With promtPrice 0, oldPrice
    // becomes the price and the old-price view is hidden.
    double price = 0;
    if (data.promtPrice > 0) {
      holder.setText(R.id.item_old_price, context.getString(R.string.rmb_str,
          DigitFormatUtils.formatPrice(data.oldPrice)));
      holder.setVisible(R.id.item_old_price, true);
      price = data.promtPrice;
    } else {
      holder.setVisible(R.id.item_old_price, false);
      price = data.oldPrice;
    }
    LinearLayout.LayoutParams priceLLP = (LinearLayout.LayoutParams) priceView.getLayoutParams();
    LinearLayout.LayoutParams unitLLP = (LinearLayout.LayoutParams) priceUnitView.getLayoutParams();
    // Both the isTplusFlag check and a level-three or level-four price type are needed for the
    // compact 15sp style with a "¥ " prefix. All other cases use 21sp through PriceUtil.
    if (UserManager.getInstance().isTplusFlag() && (T11VipUtil.isVipLevelThree(data.mPriceType)
        || T11VipUtil.isVipLevelFour(data.mPriceType))) {
      priceView.setTextSize(15);
      priceView.setText("\u00a5 " + DigitFormatUtils.formatPrice(price));
      priceLLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      // data.unit must be non-null here and at the setText below. Units containing "g" get no
      // bottom margin, and others get 1dp.
      unitLLP.bottomMargin = ScreenUtils.dp2px(context, data.unit.getUnit().contains("g") ? 0 : 1);
    } else {
      priceView.setTextSize(21);
      // price + "" uses Java's double formatting, so 10.0 becomes "10.0" and 8.5 becomes "8.5"
      // before PriceUtil handles it.
      PriceUtil.setPriceText(priceView, price + "", 12);
      priceLLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      unitLLP.bottomMargin = ScreenUtils.dp2px(context, 1);
    }

    holder.setText(R.id.item_unit, data.unit.getUnit());
    GlideUtils.loadImage(data.imgUrl, holder.getView(R.id.item_img));

    TagFlowLayout tagFlowLayout = holder.getView(R.id.item_tag);
    List<BoughtItemBean.BoughtTag> tags = data.tags;
    // The first cloud tip is inserted at index 0 of a copy of data.tags, so it shows as the first
    // tag.
    if (CollectionUtils.isNotEmpty(data.cloudTips)) {
      BoughtItemBean.BoughtTag tag = new BoughtItemBean.BoughtTag();
      tag.type = data.cloudTips.get(0).getType();
      tag.tag = data.cloudTips.get(0).getDesc();
      // Copying keeps data.tags unchanged. Without the copy, each rebind of the same bean would
      // add one more cloud tip to its stored list.
      tags = tags == null ? new ArrayList<>() : new ArrayList<>(tags);
      tags.add(0, tag);
    }

    // At most two tags are shown. subList is a view backed by tags, not a copy.
    if (tags != null && tags.size() > 2) {
      tags = tags.subList(0, 2);
    }

    // tags may be null here when the bean has neither tags nor cloud tips.
    tagFlowLayout.setAdapter(new TagAdapter<BoughtItemBean.BoughtTag>(tags) {

      @Override
      public View getView(FlowLayout parent, int position, BoughtItemBean.BoughtTag tag) {
        TextView textView = new TextView(context);

        textView.setIncludeFontPadding(false);
        textView.setLayoutParams(
            new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int paddingHor = ScreenUtils.dp2px(context, 4);
        textView.setPadding(paddingHor, 0, paddingHor, 0);
        textView.setGravity(Gravity.CENTER);
        // Type 10 tags, which include any cloud tip built above, use cloud_tips_bg with their own
        // text colour. Every other type uses bought_tag_item_bg.
        if (tag.type == 10) {
          textView.setTextColor(Color.parseColor("#2E90FF"));
          textView.setBackgroundResource(com.jy.t11.core.R.drawable.cloud_tips_bg);
        } else {
          textView.setBackgroundResource(R.drawable.bought_tag_item_bg);
          textView.setTextColor(Color.parseColor("#cc2225"));
        }
        textView.setTextSize(10);
        textView.setText(tag.tag);
        return textView;
      }
    });
    // A null or empty list hides the flow layout, so it takes no space.
    if (CollectionUtils.isEmpty(tags)) {
      tagFlowLayout.setVisibility(View.GONE);
    } else {
      tagFlowLayout.setVisibility(View.VISIBLE);
    }

    // Both listeners are set on every bind, so each captures this row's current data.
    holder.setOnClickListener(R.id.item_cart_icon, v -> {
      addToCart(data, holder, boughtBean, v);
    });

    holder.setOnClickListener(R.id.item, v -> {
      // Opens product detail, keyed by the row's store id and SKU id.
      Postcard postcard = ARouter.getInstance().build("/home/productInfo");
      postcard.withString("storeId", data.storeId)
          .withLong("skuId", data.skuId)
          .navigation();
    });
    T11VipPriceWidgetLayout priceWidgetLayout = holder.getView(
        R.id.vip_price_view);
    // updatePrice decides whether the member-price widget is visible. When it is, the old price is
    // hidden so the two never show together.
    priceWidgetLayout.updatePrice(data.mMemberPrice,
        T11VipPriceWidgetLayout.PageInfoEnum.PAGE_BOUGHT_TYPE, data.mPriceType);
    if (priceWidgetLayout.getVisibility() == View.VISIBLE) {
      holder.getView(R.id.item_old_price).setVisibility(View.GONE);
    }
    LinearLayout.LayoutParams itemLineLp = (LinearLayout.LayoutParams) holder.getView(R.id.item_line)
        .getLayoutParams();
    ConstraintLayout.LayoutParams llBottomLp = (ConstraintLayout.LayoutParams) holder.getView(
        R.id.ll_bottom).getLayoutParams();
    // The margins depend on tags, label and widget. No tags and a GONE label gives dp_27 or dp_45
    // by widget visibility. Tags and a visible label gives dp_47 with a dp_10 line. All other
    // mixes give dp_28 or dp_45. convert never changes item_label's visibility, so that state
    // comes from the layout.
    if (CollectionUtils.isEmpty(tags) && holder.getView(R.id.item_label).getVisibility() == View.GONE) {
      llBottomLp.topMargin =
          context.getResources().getDimensionPixelSize(
              priceWidgetLayout.getVisibility() == View.VISIBLE ? R.dimen.dp_27 : R.dimen.dp_45);
      itemLineLp.topMargin =
          context.getResources().getDimensionPixelSize(
              priceWidgetLayout.getVisibility() == View.VISIBLE ? R.dimen.dp_5 : R.dimen.dp_10);
    } else if (!CollectionUtils.isEmpty(tags)
        && holder.getView(R.id.item_label).getVisibility() == View.VISIBLE) {
      llBottomLp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_47);
      itemLineLp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
    } else {
      // This branch tests for GONE, while the others test for VISIBLE. An INVISIBLE widget
      // therefore gets dp_28 here.
      llBottomLp.topMargin = context.getResources().getDimensionPixelSize(
          priceWidgetLayout.getVisibility() == View.GONE ? R.dimen.dp_45 : R.dimen.dp_28);
      itemLineLp.topMargin =
          context.getResources().getDimensionPixelSize(
              priceWidgetLayout.getVisibility() == View.VISIBLE ? R.dimen.dp_5 : R.dimen.dp_10);
    }
  }

  /**
   * A logged-out user is sent to the login route and no dialog opens. Otherwise the item becomes a
   * ProductPropsDialogBean. The dialog receives the row image view, null, cartType, the ORDINARY
   * add type and the store id.
   */
  private void addToCart(BoughtItemBean bean, ViewHolder holder, BoughtBean boughtBean, View view) {

    if (!UserManager.getInstance().isLoggedIn()) {
      ARouter.getInstance().build("/my/login").navigation();
      return;
    }

    ProductPropsDialogBean productPropsDialogBean = SkuPropsUtil.fromBoughtItem(bean);

    // boughtBean.data is the same object that convert passed in as bean, so both give the same
    // storeId.
    CartUtil.addCartWithDialog(context,
        holder.getView(R.id.item_img),
        null,
        cartType,
        productPropsDialogBean,
        AddCartType.ORDINARY,
        ((BoughtItemBean) boughtBean.data).storeId);

  }

  @Override
  public boolean isForViewType(BoughtBean boughtBean, int position) {
    return boughtBean.type == BoughtBean.NORMAL_TYPE;
  }
}
