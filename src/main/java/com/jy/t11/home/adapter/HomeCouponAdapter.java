/*
 * Binds coupon rows inside a home pop-up dialog. `dialogBean` and `dialog` must be assigned before
 * binding, since every bind reads `dialogBean` and every button click dismisses `dialog`. A click
 * logs an analytics event, closes the dialog and routes through ARouter by login state, usable
 * site and coverage. The row shows a gift image, a no-price marker or a formatted amount,
 * depending on coupon type.
 */
package com.jy.t11.home.adapter;

import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.HomeDialogBean;
import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.core.enums.CouponTypeEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.home.R;

import java.util.HashMap;
import java.util.Map;

public class HomeCouponAdapter extends CommonAdapter<HomeDialogBean.HomeCouponBean> {

  public HomeDialogBean dialogBean;
  public BaseDialog dialog;

  protected HomeCouponAdapter() {
    super(null, 0);
  }

  @Override
  public void bindData(ViewHolder holder, HomeDialogBean.HomeCouponBean bean, int pos) {
    // The action button is hidden when the dialog is the hand-coupon kind.
    holder.setVisible(R.id.c_doit, !dialogBean.isHandCouponType());
    holder.setOnClickListener(R.id.c_doit, v -> {
      Map<String, String> data = new HashMap<>();
      // The dialog type picks the event's `type_id`: type 0 sends 3 and any other type sends 4.
      data.put("type_id", "" + (dialogBean.getType() == 0 ? 3 : 4));
      data.put("content_id", String.valueOf(bean.getId()));
      PointManager.getInstance().sendClickEvent("app_click_home_popup_1", data);
      dialog.dismiss();

      // Logged-out users go to login. For logged-in users, an in-store-only coupon (sites 2) shows
      // a top toast instead of navigating. A coupon usable on all products opens the category
      // page. Any other coupon opens its SKU list with `couponId` and `title`.
      if (!UserManager.getInstance().isLoggedIn()) {
        ARouter.getInstance().build("/my/login").navigation();
      } else {
        if (bean.getSites() == 2) {
          ToastUtils.showTopToast(context, "仅限到店消费可用");
        } else {
          if (bean.isCanAllUse()) {
            ARouter.getInstance().build("/home/categoryProduct").navigation();
          } else {
            Postcard postcard = ARouter.getInstance().build("/my/couponSku");
            postcard.withLong("couponId", bean.getId());
            postcard.withString("title", bean.getName());
            postcard.navigation();
          }
        }
      }
    });

    holder.setText(R.id.c_type, bean.getName());
    // Sites 1, 2 and 3 set the channel text. Any other value leaves whatever text the recycled
    // view already has.
    if (bean.getSites() == 1) {
      holder.setTextRes(R.id.c_channel, R.string.coupon_use_only_online);
    } else if (bean.getSites() == 2) {
      holder.setTextRes(R.id.c_channel, R.string.coupon_use_only_instore);
    } else if (bean.getSites() == 3) {
      holder.setTextRes(R.id.c_channel, R.string.coupon_use_all);
    }

    if (bean.getType() == CouponTypeEnum.GIFT_COUPON.getValue()) {
      holder.setVisible(R.id.c_img, true);
      holder.setVisible(R.id.c_price, false);
      holder.setVisible(R.id.c_no_price, false);
      GlideUtils.loadImage(bean.getGiftImgUrl(), (ImageView) holder.getView(R.id.c_img));
    } else if (bean.getType() == CouponTypeEnum.FREIGHT_COUPON.getValue()
        && bean.getFreightReduceType() == 1) {
      holder.setVisible(R.id.c_img, false);
      holder.setVisible(R.id.c_price, false);
      holder.setVisible(R.id.c_no_price, true);
    } else {
      String price = DigitFormatUtils.formatNumber(bean.getValue());
      holder.setText(R.id.c_amount, price);
      holder.setVisible(R.id.c_amount, true);
      holder.setVisible(R.id.c_img, false);
      holder.setVisible(R.id.c_price, true);
      holder.setVisible(R.id.c_no_price, false);
    }
  }

}
