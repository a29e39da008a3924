/*
 * Shows a user's order service cards in a ViewFlipper, one page per card, and hides itself when
 * there are none. loadServiceCards posts a request to the card endpoint and, for type 2, caches
 * the result per user in shared preferences. When offline it first shows that cache and still
 * sends the request. showCards stores the list and sets hasData, which renderCards requires before
 * it rebuilds the pages. Each page has a share action, which builds a card with a QR code, and a
 * tap that opens the order detail route.
 */
package com.jy.t11.core.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;
import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.OrderServerBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ZXingUtils;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.web.HybridConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class T11OrderStatusView extends FrameLayout {
  public Context context;
  public ViewFlipper flipper;
  public List<OrderServerBean> beans;
  public boolean hasData = false;
  public BaseVisibleCallback visibleCallback;
  /**
   * Set once cached cards have been shown and never reset here, so a later request failure no
   * longer hides the view.
   */
  public boolean fromCache;


  public interface BaseVisibleCallback {
    void onVisibilityChanged(boolean visible);
  }
  public T11OrderStatusView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public T11OrderStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void onShareClick(OrderServerBean bean, View view) {
    share(bean);
  }

  /**
   * Uses GONE so the hidden view takes no space. The listener is notified on every call, even when
   * visibility did not change.
   */
  private void setVisible(boolean visible) {
    setVisibility(visible ? View.VISIBLE : View.GONE);
    if (visibleCallback != null) {
      visibleCallback.onVisibilityChanged(visible);
    }
  }

  @NonNull
  public final View wrapWithQrCode(OrderServerBean bean, View contentView) {
    // The context must be an Activity, or this cast throws. The content frame serves only as the
    // inflation parent for layout params; the wrapper is not attached to it.
    FrameLayout decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
    View parentView =
        LayoutInflater.from(context).inflate(R.layout.t11_share_card_view_server_card_wrap, decorView, false);

    // The QR code encodes the order share URL followed by the order id, at 120dp. If encoding
    // fails, the image stays empty.
    String url = HybridConfig.orderShareUrl + bean.getOrderId();
    ImageView ivCode = parentView.findViewById(R.id.iv_code);
    try {
      ivCode.setImageBitmap(ZXingUtils.createQrCode(url,
          ScreenUtils.dp2px(context, 120.0F)));
    } catch (WriterException e) {
      e.printStackTrace();
    }
    FrameLayout flPostCardSharing = parentView.findViewById(R.id.fl_postcard_sharing);
    // A view may have only one parent, so any current parent is emptied before the content is
    // added at a fixed width of 270dp.
    if (contentView.getParent() != null) {
      ((ViewGroup) contentView.getParent()).removeAllViews();
    }
    flPostCardSharing.addView(contentView, ScreenUtils.dp2px(context, 270.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    return parentView;
  }

  @NonNull
  public final View buildShareCard(OrderServerBean bean) {
    FrameLayout decorView = ShareManager.getInstance().getDialogLayout();
    View view = LayoutInflater.from(context).inflate(R.layout.t11_share_card_view, decorView, false);
    ImageView mPhoto = view.findViewById(R.id.share_photo);
    TextView mName = view.findViewById(R.id.share_name);
    ImageView mShareView = view.findViewById(R.id.share_img);
    TextView mProductView = view.findViewById(R.id.share_product);
    TextView desc = view.findViewById(R.id.share_desc);
    GlideUtils.loadCircleImage(UserManager.getInstance().getAvatar(), mPhoto, true);
    mName.setText(UserManager.getInstance().getNickname());

    //1:配送中2:自提中3：已到店4：已出餐
    if (bean.getCardType().intValue() == 1) {
      mShareView.setImageResource(R.drawable.t11_card_share_psz);
      desc.setText("我在T11生鲜超市买的宝贝就快送达啦!");
    } else if (bean.getCardType().intValue() == 2) {
      mShareView.setImageResource(R.drawable.t11_card_share_psz);

      desc.setText("优选好物，线上下单，到店自提");
    } else if (bean.getCardType().intValue() == 4) {
      desc.setText("我在T11生鲜超市用餐分享给你,馋馋你!");
      mShareView.setImageResource(R.drawable.t11_card_share_cy);
    } else if (bean.getCardType().intValue() == 3) {
      // Type 3 alone shows the order's own logo and product name instead of a fixed image. Types
      // outside 1 to 4 keep the layout's defaults.
      GlideUtils.loadImage(bean.getLogoImgUrl(), mShareView);

      mProductView.setText(bean.getProductName());
      desc.setText("我在T11生鲜超市买的宝贝已到货");
    }
    return view;
  }

  public final void initView(Context context) {
    this.context = context;
    View root = LayoutInflater.from(context).inflate(R.layout.t11_order_card_view, this);
    flipper = root.findViewById(R.id.vf_card_scroll);
  }

  public final void loadServiceCards(int type) {
    if (!NetWorkUtil.isConnected(getContext())) {
      String userId;
      if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
        userId = UserManager.getInstance().getUserId();
      } else {
        userId = "";
      }
      // The key is the user id prefixed to the endpoint path, or the path alone when no user id is
      // set. This matches the key written in success.
      String cacheData = SPManager.getInstance().getString(userId + "s11-oms/IOrderQueryRpcService/queryServiceCard");
      if (!TextUtils.isEmpty(cacheData)) {
        fromCache = true;
        showCards(JSON.parseArray(cacheData, OrderServerBean.class));
      }
    }

    Map<String, Object> params = new HashMap<>();
    // Type 1 requests the "hide" path and every other type requests "all".
    params.put("path", type == 1 ? "hide" : "all");
    // The callback has its own field named type, so the card type is read through this copy.
    final int cardType = type;
    RequestFactory.getRequestManager(this).post("s11-oms/IOrderQueryRpcService/queryServiceCard", params, new OkHttpRequestCallback<ArrBean<OrderServerBean>>() {
      @Override
      public void success(ArrBean<OrderServerBean> result) {
        // Only type 2 results are cached, so the offline fallback shows the last type 2 list
        // whatever type is requested.
        if (cardType == 2 && result != null) {
          String data = JSON.toJSONString(result.getData());
          String key;
          if (TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            key = "s11-oms/IOrderQueryRpcService/queryServiceCard";
          } else {
            key = UserManager.getInstance().getUserId() + "s11-oms/IOrderQueryRpcService/queryServiceCard";
          }
          SPManager.getInstance().put(key, data);
        }
        // A null result is passed on as null, which showCards treats as no cards, hiding the view.
        showCards(result != null ? result.getData() : null);
      }

      @Override
      public void failure(ApiBean data) {
        // Clears the list and the data flag. The view stays visible only if cached cards were
        // shown earlier.
        hasData = false;
        beans = null;
        if (!fromCache) setVisible(false);
      }
    });
  }

  public final void share(OrderServerBean bean) {
    ShareManager shareManager = ShareManager.getInstance();
    // Also needs an Activity context. Two separate cards are built because the first is placed
    // inside the QR wrapper and so cannot also be given to shareView.
    shareManager.attach((Activity) context);
    shareManager.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE, PlatformEnum.QQ, PlatformEnum.WEIBO, PlatformEnum.SAVE_ALBUM);
    shareManager.attachView(wrapWithQrCode(bean, buildShareCard(bean)));
    shareManager.shareView(buildShareCard(bean));
    shareManager.show();
  }


  public void renderCards(boolean triggerLoop) {
    // Does nothing until showCards has received a non-empty list.
    if (!hasData) {
      return;
    }
    // All pages are rebuilt from beans on each call, so repeated calls do not stack duplicates.
    flipper.removeAllViews();
    flipper.setInAnimation(context, R.anim.card_scroll_in);
    flipper.setOutAnimation(context, R.anim.card_scroll_out);
    int size = beans.size();
    for (int i = 0; i < size; i++) {
      OrderServerBean bean = beans.get(i);
      View view = LayoutInflater.from(context).inflate(R.layout.t11_order_status_item, null);
      ImageView ivCard = view.findViewById(R.id.iv_card);
      TextView tvTitle = view.findViewById(R.id.tv_title);
      TextView tvDes = view.findViewById(R.id.tv_desc);
      ImageView ivShare = view.findViewById(R.id.iv_share);
      TextView tvDis = view.findViewById(R.id.tv_dis);
      TextView tvOrderNumber = view.findViewById(R.id.tv_order_number);
      View llCardBgView = view.findViewById(R.id.ll_card_bg);
      GlideUtils.loadImageWithRadius(bean.getLogoImgUrl(), ivCard, ScreenUtils.dp2px(context, 4.0F));
      tvTitle.setText(bean.getStateName());
      if (bean.getCardType().intValue() == 2 || bean.getCardType().intValue() == 4) {
        tvDes.setText(bean.getRemark());
      } else {
        // For types other than 2 and 4, the remark, the promise time text and a red colour go to
        // TextViewUtils.highlightFirstWithColor.
        tvDes.setText(TextViewUtils.highlightFirstWithColor(bean.getRemark(), bean.getPromiseTimeView(), Color.parseColor("#cc2225")));
      }

      // The distance line shows only for type 1 cards in state 12.
      if (bean.getCardType().intValue() == 1 && bean.getState().intValue() == 12) {
        tvDis.setText(bean.getDistanceView());
        tvDis.setVisibility(VISIBLE);
      } else {
        tvDis.setVisibility(GONE);
      }
      // Shows the last four characters of the order id, so "A1B2C3" gives "B2C3". An id shorter
      // than four characters makes substring throw.
      tvOrderNumber.setText("订单尾号：" + bean.getOrderId().substring(bean.getOrderId().length() - 4));
      ivShare.setOnClickListener(v -> onShareClick(bean, v));
      llCardBgView.setOnClickListener(v -> ARouter.getInstance().build("/order/detail").withString("orderId", bean.getOrderId()).navigation());
      flipper.addView(view);
    }

    // Auto-flipping runs only when there is more than one card; a single card stays still.
    if (triggerLoop && size > 1) {
      flipper.startFlipping();
    } else {
      flipper.stopFlipping();
    }
  }

  /**
   * Re-renders the stored list without fetching it again.
   */
  public void refreshCards(boolean startAnim) {
    renderCards(startAnim);
  }

  public final void showCards(List<OrderServerBean> serviceCards) {
    this.beans = serviceCards;
    // Null and empty lists are treated alike: the view hides and hasData is cleared.
    if (beans == null || beans.size() == 0) {
      setVisible(false);
      hasData = false;
      return;
    }
    hasData = true;
    setVisible(true);
    renderCards(true);
  }

  public void updateServiceCards(int type, boolean isCheckIn) {
    if (isCheckIn) {
      loadServiceCards(type);
    } else {
      // The view hides without a request. The stored list is kept, but renderCards ignores it
      // until showCards receives new data.
      hasData = false;
      setVisible(false);
    }
  }

  public void setVisibleListener(BaseVisibleCallback visibleCallback) {
    this.visibleCallback = visibleCallback;
  }
}
