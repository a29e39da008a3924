/*
 * Shows the shopping cart as a two-column staggered list, with recommended products appended below
 * it and a bottom bar for the total, select-all and checkout. The presenter's loadCart result
 * reaches onFirstRequestSuccess and then renderCart, which feeds the adapter and calls
 * bindCartSummary. bindCartSummary caches the cart groups in carts, and anyItemChecked,
 * findGiftActivityIndex and deleteCheckedItems scan that cache. Select-all, delete and free-gift
 * actions call the server and then reload the cart through the presenter. EventBus subscribers
 * reload or re-render on login, store, network and cart events. pageNum pages the recommendations,
 * and the refreshing flag stops overlapping requestCartData loads.
 */
package com.jy.t11.cart.fragment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.TypeReference;
import com.jy.t11.cart.CartActivity;
import com.jy.t11.cart.R;
import com.jy.t11.cart.adapter.HomeCartAdapter;
import com.jy.t11.cart.bean.HomeCartWrapBean;
import com.jy.t11.cart.contract.CartContract;
import com.jy.t11.cart.dialog.OutBuyDialog;
import com.jy.t11.cart.event.DelEvent;
import com.jy.t11.cart.model.CartModel;
import com.jy.t11.cart.presenter.CartPresenter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.aservice.cart.CartRefreshListener;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.AppGlobalWrapBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.event.CartLocationEvent;
import com.jy.t11.core.event.CartNetWorkBadStatusChange;
import com.jy.t11.core.event.CartTabEvent;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 购物车列表
 */
@Route(path = "/cart/cart")
public class CartFragment extends BaseFragment<CartPresenter> implements CartContract.View, OnRefreshListener, CartRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * Wraps the refresh layout in initViews so loading and content states can be swapped over the
     * cart list.
     */
    public PageState pageState;
    public View cartLay;//购物车整个布局
    public View bottomLay;//底部布局 购物车有商品的情况下界面显示，没有商品的情况下隐藏
    public TextView amountText;//底部金额
    public TextView originText;//底部原价
    public ImageView checkedAllImage;//底部全选图标
    public TextView promptAmountText;//底部优惠
    public View amountLay;//底部原价优惠布局
    public TextView buyButton;//底部结算
    public RecyclerView recyclerView;//购物车列表
    public SmartRefreshLayout refreshLayout;

    public HomeCartAdapter cartAdapter;
    /**
     * Set by requestCartData and cleared only in renderCart, so a load that never reaches
     * renderCart blocks later requestCartData calls. onFailure also reads it to decide whether a
     * failed recommendation request must still end the pending load.
     */
    public boolean refreshing = false;
    /**
     * Lets only the first requestCartData call show the full-page loading view; later loads rely
     * on the pull-to-refresh header.
     */
    public boolean firstLoad = true;
    public TextView msgTipsText;
    public View freeLay; // 加购免费活动
    public TextView freeTipsText;
    public ImageView freeSkuImage;
    public TextView freeBuyText;
    public TextView freeCancelText;
    public TextView freeKnowText;
    /**
     * Last full cart result, taken from onFirstRequestSuccess or a CartEvent; goToOrderConfirm and
     * addFreeGiftToCart read it.
     */
    public CartResult cartResult; // 购物车
    /**
     * Created on first use in goToOrderConfirm and reused afterwards, with the split tips rebound
     * before each show.
     */
    public OutBuyDialog outBuyDialog = null;

    /**
     * Makes guideShow act only once per fragment instance, even if showCartGuide then returns
     * early.
     */
    public boolean guideShown = false;
    /**
     * 是不是所有商品
     */
    public boolean allChecked = false; // 默认未选中
    public static final String POINT_SHOWCART_SEL_ALL = "app_click_shopcart_selectall";//全选购物车上商品
    public static final String POINT_SHOWCART_PAY = "app_click_shopcart_pay";//去结算
    /**
     * Cart groups cached by bindCartSummary and scanned by the checked-state helpers. It is
     * cleared on logout and is not replaced when a null result is rendered.
     */
    public List<CartBean> carts = null;
    /**
     * Side output of findGiftActivityIndex: the cart group holding the gift activity that was
     * found. It keeps its old value when no group matches.
     */
    public CartBean giftCartBean = null; // 弹窗商品类
    public View attrAnimView;
    /**
     * On-screen position of the guide bubble, set in showCartGuide; the scroll listener shifts
     * guideY by each scroll delta.
     */
    public int guideX, guideY;
    public int overlayX = 0;
    /**
     * Holds the current cart result and the recommendations loaded so far, and is passed whole to
     * the adapter's buildCartList.
     */
    public HomeCartWrapBean wrapBean = new HomeCartWrapBean();
    /**
     * Turned off when the user dismisses the free-gift panel. Nothing in this class turns it back
     * on, so later bindCartSummary calls keep the panel hidden.
     */
    public boolean freeTipVisible = true; // 加购免费活动弹窗是否显示
    /**
     * Recommendation page counter: reset to 1 when a first request succeeds, raised before each
     * load-more request, and lowered again when that page comes back empty or fails.
     */
    public int pageNum = 1;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_cart;
    }

    /**
     * Walks carts in order and returns the index, within its own group's items, of the first item
     * whose activity group is type 500, lacks no price or count, offers gift SKUs and has none
     * chosen. It also stores that group in giftCartBean. For example, if group A has two items and
     * item 1 of group B matches, the result is 1 with giftCartBean = B, not a global position of
     * 3. It returns -1 when nothing matches.
     */
    public final int findGiftActivityIndex() {
        if (carts != null && CollectionUtils.isNotEmpty(carts)) {
            for (CartBean cartBean : carts) {
                List<CartItemBean> cartItemBeanList = cartBean.getItems();
                if (CollectionUtils.isNotEmpty(cartItemBeanList)) {
                    for (int i = 0; i < cartItemBeanList.size(); i++) {
                        CartItemBean cartItemBean = cartItemBeanList.get(i);
                        ActiveGroupBean groupBean = cartItemBean.getActivityGroup();
                        if (groupBean != null) {
                            if (groupBean.getType() == 500
                                    && groupBean.getLackPrice() <= 0
                                    && groupBean.getLackCount() <= 0
                                    && groupBean.getGiftSkus() != null
                                    && groupBean.getGiftSkus().size() > 0
                                    && groupBean.getGiftSkuChecked() == null) {
                                giftCartBean = cartBean;
                                return i;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    private void onSelectAllClick(View view){
        // Sends the inverse of the cached allChecked. The icon changes only after the server
        // accepts and the reloaded cart is bound again.
        PointManager.getInstance().sendClick(POINT_SHOWCART_SEL_ALL);
        updateCheckAll(!allChecked); // 请求服务端修改数据
    }
    private void onPayClick(View view){
        // Checks run in a fixed order: at least one checked item, then the unchosen-gift prompt,
        // and only then the order confirm page.
        PointManager.getInstance().sendClick(POINT_SHOWCART_PAY);
        if (!anyItemChecked()) {
            ToastUtils.show(context, "请至少勾选一件需要购买的商品");
            return;
        }
        int groupIndex = findGiftActivityIndex();
        if (groupIndex != -1) {
            showGiftDialog();
        } else {
            goToOrderConfirm();
        }
    }

    private void onGuideConfirmClick(View view) {
        attrAnimView.setVisibility(View.GONE);
        SPManager.getInstance().put("show_cart_guide", true);
    }

    /**
     * Run by the delayed callback set in showCartGuide. It hides the bubble and stores the same
     * flag as the close button, so the guide does not appear again.
     */
    private void hideCartGuide() {
        attrAnimView.setVisibility(View.GONE);
        SPManager.getInstance().put("show_cart_guide", true);
    }

    /**
     * 全选功能
     *
     * @param isChecked
     */
    public final void updateCheckAll(boolean isChecked) {
        // Shows the loading bar before the request, and each callback dismisses it. On success
        // refresh(null) reloads the whole cart from the presenter. On failure the top notice
        // appears only when the server sent a message.
        NGLoadingBar.show(context);
        CartModel cartModel = new CartModel();
        HashMap<String, Object> params = new HashMap<>();
        params.put("isChecked", isChecked);
        params.put("command", "check");
        params.put("optLevel", 0);
        cartModel.optGoods(params,
                new OkHttpRequestCallback<ObjBean<Boolean>>(new TypeReference<ObjBean<Boolean>>() {
                }.getType()) {
                    @Override
                    public void success(ObjBean<Boolean> result) {
                        NGLoadingBar.dismiss();
                        refresh(null);
                    }

                    @Override
                    public void failure(ApiBean result) {
                        NGLoadingBar.dismiss();
                        if (!TextUtils.isEmpty(result.getRtnMsg())) {
                            DialogUtil.showTopNoticeWithIcon(context, result.getRtnMsg(), context.getResources().getDrawable(R.drawable.ic_warning));
                        }
                    }
                });
    }


    public final void showCartGuide(View findViewById) {
        // Returns when the guide was already closed once or there is no anchor view. A zero
        // coordinate means the anchor is not placed usefully on screen yet, so nothing is shown.
        if (SPManager.getInstance().getBoolean("show_cart_guide")
                || findViewById == null) {
            return;
        }
        // 定位商品的位置
        // 获取控件在屏幕上的坐标
        int[] xy = new int[2];
        findViewById.getLocationOnScreen(xy);
        if (xy[0] == 0 || xy[1] == 0)
            return;
        ViewStub vsAttrEdit = rootLayout.findViewById(R.id.vs_attr_edit);
        // The stub exists only until its first inflate. Later calls find null here and reuse the
        // bubble that is already inflated.
        if (vsAttrEdit != null){
            vsAttrEdit.inflate();
        }
        attrAnimView = rootLayout.findViewById(R.id.ll_cart_attr_anim);
        ImageView ivDel = attrAnimView.findViewById(R.id.iv_del);
        // Measuring with zero specs, which is UNSPECIFIED, gives the bubble its natural width
        // before any layout pass, so the position can be worked out now.
        attrAnimView.measure(0, 0);
        int width = attrAnimView.getMeasuredWidth();
        // Puts the bubble's right edge at the anchor's horizontal center. For example, an anchor
        // at x=600 with width 100 and a bubble width of 300 gives x = 600 + 50 - 300 = 350. Y is
        // the anchor's height plus 12dp above it, minus the status bar, because
        // getLocationOnScreen counts from the top of the screen.
        attrAnimView.setX(xy[0] + findViewById.getWidth() / 2 - width);
        attrAnimView.setY(xy[1] - ScreenUtils.getStatusBarHeight(context) - findViewById.getHeight() - ScreenUtils.dp2px(context, 12));
        ivDel.setOnClickListener(this::onGuideConfirmClick);
        // Hides the bubble on its own after 8 seconds if the user has not closed it.
        attrAnimView.postDelayed(this::hideCartGuide, 8 * 1000);
        // The same position is stored so the scroll listener can move the bubble together with the
        // list.
        guideX = xy[0] + findViewById.getWidth() / 2 - width;
        guideY = xy[1] - ScreenUtils.getStatusBarHeight(context) - findViewById.getHeight() - ScreenUtils.dp2px(context, 12);
    }

    @Override
    public void guideShow(View view, boolean isBeforeHide) {
        if (guideShown) {
            return;
        }
        guideShown = true;
        showCartGuide(view);
    }

    @Override
    public CartPresenter createPresenter() {
        return new CartPresenter();
    }

    // 可见时重新加载购物车
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            presenter.loadCart();
        }
    }

    @Override
    public void onFirstRequestSuccess(CartResult cartResult, List<RecommendBean> recommendBeanList) {
        this.cartResult = cartResult;
        // A new first response replaces the recommendations, so paging starts again from page 1.
        pageNum = 1;
        renderCart(cartResult, recommendBeanList);
    }

    public void goToOrderConfirm() {
        // When the cart carries split tips, a dialog lists them and navigation to the order
        // confirm page does not happen.
        if (cartResult != null && CollectionUtils.isNotEmpty(cartResult.splitTipList)) {
            if (outBuyDialog == null) {
                outBuyDialog = new OutBuyDialog(context);
            }
            outBuyDialog.bindSplitTips(cartResult.splitTipList);
            outBuyDialog.show();
            return;
        }
        // 跳转到订单确定页
        ARouter.getInstance().build("/cart/orderConfirm").navigation(getActivity(), 4371);
    }

    /**
     * 加购免费赠品
     */
    public final void addFreeGiftToCart() {
        // Only the first cart group's free activity is used. One unit of its SKU is added to the
        // chosen store, and the cart reloads on success; a failure is ignored.
        if (cartResult != null  && CollectionUtils.isNotEmpty(cartResult.getCarts())){
            CartBean bean = cartResult.getCarts().get(0);
            CartBean.FreeActiveBean freeActiveBean = bean.getFreeActivity();
            if (freeActiveBean != null) {
                CartModel cartModel = new CartModel();
                cartModel.addSkuToBuyCart(freeActiveBean.getDetail().getSkuId(), freeActiveBean.getDetail().getStoreId(), 1, new OkHttpRequestCallback<ObjBean<CartBean>>() {
                    @Override
                    public void success(ObjBean<CartBean> result) {
                        presenter.loadCart();
                    }

                    @Override
                    public void failure(ApiBean result) {
                    }
                });
            }
        }
    }

    /**
     * 根据服务器返回信息更新购物车
     *
     * @param cartResult
     */
    public void renderCart(final CartResult cartResult, List<RecommendBean> recommendBeanList) {
        // Skips rendering once the fragment is detached, because the views and resources below
        // need an attached fragment.
        if (!isAdded()) {
            return;
        }
        // Clearing the flag here is what lets requestCartData run again.
        refreshing = false;
        wrapBean.mCartBean = cartResult;
        wrapBean.freshRecommendBean(recommendBeanList);
        cartAdapter.buildCartList(wrapBean);
        // Must run before the anyItemChecked calls below, since it replaces the carts cache they
        // scan. A null result leaves carts as it was and only hides the bottom bar.
        bindCartSummary(cartResult);

        refreshLayout.finishRefresh();
        pageState.showContentView();
        if (getParentFragment() != null && getParentFragment() instanceof CartWrapFragment) {
            CartWrapFragment fragment = (CartWrapFragment) getParentFragment();
            // The parent's edit button gets a new callback on every render. It refuses to delete
            // when nothing is checked and otherwise asks for confirmation.
            fragment.setDelCallback(new CartWrapFragment.DelCallback() {
                @Override
                public void onEditRequested() {
                    if (!anyItemChecked()) {
                        ToastUtils.show(context, "请先选择商品");
                        return;
                    }
                    showDeleteConfirmDialog();
                }
            });
            // The edit button is enabled only when the result has cart groups.
            if (cartResult == null || CollectionUtils.isEmpty(cartResult.getCarts())) {
                fragment.setEditEnabled(false);
            } else {
                fragment.setEditEnabled(true);
            }
        }
        // Broadcasts whether any valid item is checked, so listeners can update their delete
        // state.
        EventBusUtils.post(new DelEvent(anyItemChecked()));
    }

    /**
     * Collects the item id of every checked SKU in valid items across all groups and asks the
     * presenter to remove them. Invalid items are skipped even if checked. With nothing checked
     * the list is empty, so callers gate this with anyItemChecked.
     */
    public final void deleteCheckedItems() {
        if (carts == null) {
            return;
        }

        List<String> ids = new ArrayList<>();
        for (CartBean cart : carts) {
            List<CartItemBean> items = cart.getItems();
            if (CollectionUtils.isNotEmpty(items)) {
                for (int i = 0, size = items.size(); i < size; i++) {
                    CartItemBean item = items.get(i);
                    if (item.isInvalid()) {
                        continue;
                    }
                    List<SkuBean> skus = item.getSkus();
                    if (!CollectionUtils.isNotEmpty(skus)) {
                        continue;
                    }
                    for (int j = 0, jSize = skus.size(); j < jSize; j++) {
                        SkuBean skuBean = skus.get(j);
                        if (skuBean.isIsCheck()) {
                            ids.add(skuBean.getItemId());
                        }
                    }
                }
            }
        }
        presenter.removeCartItems(ids);
    }

    public final void showDeleteConfirmDialog() {
        final CommonBottomDialog dialog = new CommonBottomDialog(context,
                "您确定要删除选中商品吗", "", "取消", "确定");

        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View view) {
                // The list updates later, when the presenter reports through onDelSuccess.
                deleteCheckedItems();
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSingleClick(View view) {

            }
        });
        dialog.show();
    }

    public void showGiftDialog() {
        final CommonBottomDialog dialog = new CommonBottomDialog(
                context,
                "您还有赠品没有选",
                "",
                "白给也不要",
                "选择赠品"
        );
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View view) {
                // Confirming opens the gift list for the pending activity group. Calling
                // findGiftActivityIndex again also refreshes giftCartBean, so the index and the
                // group come from the same scan.
                if (giftCartBean != null && CollectionUtils.isNotEmpty(giftCartBean.getItems())) {
                    Postcard postcard = ARouter.getInstance().build("/cart/giftList");
                    postcard.withObject("activeGroupBean", giftCartBean.getItems().get(findGiftActivityIndex()).getActivityGroup());
                    postcard.withInt("from", 1);
                    postcard.navigation();
                }
            }

            @Override
            public void onCancelClick(View view) {
                // Refusing the gift goes on to checkout, which can still stop at the split-tips
                // dialog.
                goToOrderConfirm();
            }

            @Override
            public void onSingleClick(View view) {

            }
        });
        dialog.show();
    }


    /**
     * 是否有商品被选中
     *
     * @return 是否有商品被选中
     */
    public final boolean anyItemChecked() {
        // Uses the same rules as deleteCheckedItems: invalid items and items without SKUs are
        // skipped, and the scan stops at the first checked SKU. An empty or null cache gives
        // false.
        if (carts != null && CollectionUtils.isNotEmpty(carts)) {
            for (CartBean cart : carts) {
                if (carts == null) {
                    continue;
                }
                if (cart.getItems() == null) {
                    continue;
                }
                List<CartItemBean> items = cart.getItems();
                if (CollectionUtils.isNotEmpty(items)) {
                    for (int i = 0, size = items.size(); i < size; i++) {
                        CartItemBean item = items.get(i);
                        if (item.isInvalid()) {
                            continue;
                        }
                        List<SkuBean> skus = item.getSkus();
                        if (!CollectionUtils.isNotEmpty(skus)) {
                            continue;
                        }
                        for (int j = 0, jSize = skus.size(); j < jSize; j++) {
                            SkuBean skuBean = skus.get(j);
                            if (skuBean.isIsCheck()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 绑定购物车信息
     * @param cartResult 购物车信息
     */
    public final void bindCartSummary(CartResult cartResult) {
        if (cartResult == null) {
            bottomLay.setVisibility(View.GONE);
            cartLay.setBackgroundResource(R.color.transparent);
            return;
        }

        // Cached here, before the emptiness check, so an empty result also clears what the
        // checked-state helpers see.
        carts = cartResult.getCarts();
        if (hasCarts(cartResult)) {
            List<CartBean> cartBeans = cartResult.getCarts();
            CartBean cartBean = cartBeans.get(0);
            CartBean.FreeActiveBean freeActiveBean = cartBean.getFreeActivity();
            // The free-gift panel is driven only by the first cart group. It appears when that
            // group has activity details and the user has not dismissed it. The match flag picks
            // the buy-and-cancel pair or the single acknowledge button.
            if (freeActiveBean != null && freeActiveBean.getDetail() != null) {
                if (freeTipVisible) {
                    if (freeActiveBean.getDetail().isMatchFlag()) {
                        freeBuyText.setVisibility(View.VISIBLE);
                        freeCancelText.setVisibility(View.VISIBLE);
                        freeKnowText.setVisibility(View.GONE);
                    } else {
                        freeBuyText.setVisibility(View.GONE);
                        freeCancelText.setVisibility(View.GONE);
                        freeKnowText.setVisibility(View.VISIBLE);
                    }
                    freeTipsText.setText(freeActiveBean.getDetail().getTip());
                    GlideUtils.loadImageWithRadius(freeActiveBean.getDetail().getImgUrl(), freeSkuImage, ScreenUtils.dp2px(context, 4));
                    freeLay.setVisibility(View.VISIBLE);
                } else {
                    freeLay.setVisibility(View.GONE);
                }
            } else {
                freeLay.setVisibility(View.GONE);
            }
            CartResult.CartCheck cartCheck = cartResult.getCartCheck();
            // The PLUS look applies only when the user has the flag and the current store supports
            // it. It chooses the icon and button styles below.
            boolean isPlusCorner = UserManager.getInstance().isTplusFlag() && StoreOptionManager.getInstance().isTPlusSupported(); // 是否为PLUS角标

            // 是否起送 默认满足条件
            boolean satisfying = true;

            //显示提示
            if (cartCheck != null) {
                if (!TextUtils.isEmpty(cartCheck.getMsg())) {
                    msgTipsText.setText(cartCheck.getMsg());
                    msgTipsText.setVisibility(View.VISIBLE);
                } else {
                    msgTipsText.setVisibility(View.GONE);
                }

                // 是否起送状态
                if (cartCheck.getCanPay() > 0) { // 起送金额不满足的时候这个起送不可用并且根据起送金额等等展示提示文本
                    buyButton.setEnabled(false);
                    satisfying = false;
                    if (cartCheck.getTotalLackPrice() > 0) {
                        buyButton.setText(this.getString(R.string.cart_start_amount_str, cartCheck.getTotalLackPrice() + ""));
                    } else {
                        buyButton.setText(this.getString(R.string.cart_settlement_str));
                    }
                } else {
                    buyButton.setEnabled(true);
                    buyButton.setText(this.getString(R.string.cart_settlement_str));

                }
            } else {
                // 处理默认状态 -- 服务端数据不完整
                msgTipsText.setVisibility(View.GONE);
                buyButton.setEnabled(true);
                buyButton.setText(this.getString(R.string.cart_settlement_str));
            }
            // When the original and total prices are equal, the original price and discount are
            // hidden. Otherwise the discount is shown with the currency unit in front.
            if (cartResult.getOriginalPrice() == cartResult.getTotalPrice()) {
                originText.setVisibility(View.GONE);
                promptAmountText.setVisibility(View.GONE);

            } else {
                promptAmountText.setText(context.getResources().getString(R.string.rmb_unit) + cartResult.getTotalDisCount());
                originText.setVisibility(View.VISIBLE);
                promptAmountText.setVisibility(View.VISIBLE);
            }
            PriceUtil.setPriceText(amountText, cartResult.getTotalPrice());

            // The select-all icon is one of four drawables: checked or unchecked, each in the
            // normal or PLUS style.
            allChecked = isAllChecked(cartResult); // 更新checkbox
            int idResource = 0;
            if (allChecked) { // 全选
                idResource = isPlusCorner ? R.drawable.ic_cart_plus_checked : R.drawable.ic_cart_checked;
            } else {
                idResource = isPlusCorner ? R.drawable.ic_cart_plus_unchecked : R.drawable.ic_cart_unchecked;
            }
            checkedAllImage.setImageResource(idResource);
            updateBuyButtonStyle(satisfying, isPlusCorner); // 更新结算按钮的样式色提示
            bottomLay.setVisibility(View.VISIBLE);
        } else {
            bottomLay.setVisibility(View.GONE);
        }
    }

    /**
     * 更新结算按钮的样式信息
     * @param satisfying 起送是否满足 true->满足不需要提示 false->不满足需要提示
     * @param isPlusCorner 是否为PLUS角标
     */
    public final void updateBuyButtonStyle(boolean satisfying, boolean isPlusCorner) {
        // Only colors and background change here. Whether the button is enabled was already set in
        // bindCartSummary.
        if (satisfying) { // 已满足起送金额
            buyButton.setTextColor(getResources().getColor(isPlusCorner ? R.color.color_fee8d3 : R.color.white));
            buyButton.setBackground(getResources().getDrawable(isPlusCorner ? R.drawable.cart_one_key_payment_plus_bg : R.drawable.cart_one_key_payment_bg));
        } else { // 按钮灰色化 字体颜色：AAAAAA
            buyButton.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            buyButton.setBackground(getResources().getDrawable(R.drawable.cart_one_key_payment_invalid_bg));
        }
    }


    @Override
    public void refresh(final CartBean jsonBean) {
        presenter.loadCart();

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCartNetWorkBadStatusChange(CartNetWorkBadStatusChange param) {
        if (isLogin()) {
            requestCartData();
        }
    }


    /**
     * Returns false at the first unchecked SKU of a valid item. Invalid items and items without
     * SKUs are skipped, so a cart whose items are all invalid counts as all checked. It is called
     * from bindCartSummary only after hasCarts passes.
     */
    public final boolean isAllChecked(final CartResult cartResult) {

        for (final CartBean bean : cartResult.getCarts()) {
            List<CartItemBean> cartItems = bean.getItems();
            if (CollectionUtils.isNotEmpty(cartItems)) {
                for (int i = 0, size = cartItems.size(); i < size; i++) {
                    CartItemBean item = cartItems.get(i);
                    if (item.isInvalid()) {
                        continue;
                    }
                    List<SkuBean> skuList = item.getSkus();
                    if (!CollectionUtils.isNotEmpty(skuList)) {
                        continue;
                    }
                    for (int j = 0, jSize = skuList.size(); j < jSize; j++) {
                        SkuBean skuBean = skuList.get(j);
                        if (!skuBean.isIsCheck()) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * 购物车列表是否不为空
     *
     * @return true-> 不为空； false-> 空
     */
    public final boolean hasCarts(CartResult cartResult) {
        return !cartResult.isEmpty();
    }

    /**
     * 请求购物车数据
     */
    public void requestCartData() {
        // Drops the call while a load is pending. renderCart resets the flag, including the null
        // render that onFailure does.
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (firstLoad) {
            pageState.showLoadingView();
            firstLoad = false;
        }
        presenter.loadCart();
    }

    @Override
    public void initViews(View rootView) {
        // Wraps the view with the refresh layout's id, so the page states replace that area and
        // the bottom bar stays in place.
        pageState = PageStateLayout.wrap(rootView, R.id.refreshLayout);
        cartLay = rootView.findViewById(R.id.cart_lay);

        bottomLay = rootView.findViewById(R.id.bottom_lay);
        amountText = rootView.findViewById(R.id.cart_amount);
        originText = rootView.findViewById(R.id.cart_origin);
        checkedAllImage = rootView.findViewById(R.id.cart_checked_all);
        promptAmountText = rootView.findViewById(R.id.cart_promt_amount);
        amountLay = rootView.findViewById(R.id.cart_amount_lay);
        buyButton = rootView.findViewById(R.id.cart_buy);
        msgTipsText = rootView.findViewById(R.id.msg_tips_tv);

        freeLay = rootView.findViewById(R.id.free_lay);
        freeTipsText = rootView.findViewById(R.id.free_tips_tv);
        freeSkuImage = rootView.findViewById(R.id.free_sku_img);
        freeBuyText = rootView.findViewById(R.id.free_buy_tv);
        freeCancelText = rootView.findViewById(R.id.free_cancel_tv);
        freeKnowText = rootView.findViewById(R.id.free_know_tv);

        freeBuyText.setOnClickListener(this);
        freeCancelText.setOnClickListener(this);
        freeKnowText.setOnClickListener(this);

        rootView.findViewById(R.id.cart_checked_all_click).setOnClickListener(this::onSelectAllClick);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = rootView.findViewById(R.id.rv);
        // Inside CartActivity the list gets no bottom padding; in other hosts it keeps 10dp.
        if (context instanceof CartActivity) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), 0, recyclerView.getPaddingRight(), 0);
        } else {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), 0, recyclerView.getPaddingRight(), ScreenUtils.dp2px(context, 10));
        }
        final int spacing = ScreenUtils.dp2px(context, 5f);
        // Two columns in a vertical staggered grid, so recommendation cards can differ in height.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
        };

        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Keeps up to 10 off-screen item views cached so they can be reused without binding again.
        recyclerView.setItemViewCacheSize(10);
        final Drawable divider = ContextCompat.getDrawable(context, R.drawable.cart_divider);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                // 类型 2、3 的条目四周留间距，其余条目底部加分割线
                if (cartAdapter.getItemViewType(position) != 2 &&
                        cartAdapter.getItemViewType(position) != 3) {
                    // Rows that are not of type 2 or 3 get only the divider's height below them.
                    outRect.set(0, 0, 0, divider.getIntrinsicHeight());
                } else {
                    outRect.set(spacing, spacing, spacing, spacing);
                }
            }
        };
        itemDecoration.setDrawable(divider);
        recyclerView.addItemDecoration(itemDecoration);
        cartAdapter = new HomeCartAdapter(context, this);
        recyclerView.setAdapter(cartAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Moves the guide bubble opposite to the scroll by dy, so it stays over the same
                // row. For example, guideY 800 and dy 30 gives 770.
                if (attrAnimView != null && attrAnimView.getVisibility() == View.VISIBLE) {
                    int newY = guideY - dy;
                    attrAnimView.setX(guideX);
                    attrAnimView.setY(newY);
                    guideY = newY;
                }
                // The parent's header background is moved up by the list's total scroll offset, so
                // it scrolls together with the content.
                if (getParentFragment() != null && getParentFragment() instanceof CartWrapFragment) {
                    ImageView headerBg = ((CartWrapFragment) getParentFragment()).getHeaderBg();
                    int amount = recyclerView.computeVerticalScrollOffset();
                    headerBg.setX(overlayX);
                    headerBg.setY(-amount);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(this);

        rootView.findViewById(R.id.cart_buy).setOnClickListener(this::onPayClick);
        // Inside CartActivity the bottom bar sits flush with the bottom, so its margin is zeroed.
        if (getActivity() != null && getActivity() instanceof CartActivity) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomLay.getLayoutParams();
            layoutParams.bottomMargin = 0;
            bottomLay.setLayoutParams(layoutParams);
        }
    }

    /**
     * 任何刷新操作
     *
     * @param refreshLayout 刷新框架
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Without a network it only shows a toast; the reload still goes ahead, and a failure is
        // handled in onFailure.
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            ToastUtils.show(context, getResources().getString(com.jy.t11.core.R.string.network_error_tip));
        }
        AppConfigManager.getInstance().playRefreshVoice(context);
        requestCartData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            ToastUtils.show(context, getResources().getString(com.jy.t11.core.R.string.network_error_tip));
        }
        // The page number is raised before the request, and onSuccessRecommendList or onFailure
        // lower it again if the page brings nothing.
        pageNum++;
        presenter.loadRecommendList(pageNum);
    }

    /**
     * 推荐商品列表加载成功
     *
     * @param recommendBeanList {@link RecommendBean} 推荐商品列表
     */
    @Override
    public void onSuccessRecommendList(List<RecommendBean> recommendBeanList) {
        refreshLayout.finishLoadMore();
        if (CollectionUtils.isNotEmpty(recommendBeanList)) {
            wrapBean.addRecommendBean(recommendBeanList);
            // A page shorter than 10 is taken as the last one. For example, 7 items turn load-more
            // off, while 10 keep it on.
            boolean hasMoreData = recommendBeanList.size() >= 10;
            refreshLayout.setEnableLoadMore(hasMoreData);
            LinkedList<AppGlobalWrapBean> wrapBeanList = new LinkedList<>();
            for (RecommendBean bean : recommendBeanList) {
                wrapBeanList.offer(new AppGlobalWrapBean(3, bean));
            }
            cartAdapter.appendBottomLogo(wrapBeanList);
        } else {
            // An empty page undoes the increment from onLoadMore, turns load-more off and lets the
            // adapter append its bottom logo with no items.
            pageNum -= 1;
            refreshLayout.setEnableLoadMore(false);
            cartAdapter.appendBottomLogo(null);
        }

    }

    @Override
    public void onFailure(ApiBean result) {
        // Failures are told apart only by the request URL.
        if (TextUtils.equals(result.getUrl(), "market-rpc/IUserRpcService/getCartSkuRecommend")) {
            // Only the recommendation request rolls pageNum back, and never below 1. Its failure
            // keeps the cart shown unless a requestCartData load waits for renderCart; any other
            // failed request renders an empty cart.
            pageNum = (pageNum > 1) ? pageNum - 1 : pageNum;
            refreshLayout.finishLoadMore();
            if (!refreshing) {
                return;
            }
        }
        renderCart(null, null);
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent event) {
        // When logged out, the cache is cleared and the app config manager gets a null cart
        // result.
        if (isLogin()) {
            requestCartData();
        } else {
            // 如果是未登录的情况，渲染空的购物车数据
            carts = null;
            AppConfigManager.getInstance().onCartResult(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCartTabEvent(CartTabEvent cartTabEvent) {
        ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0,0);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeStoreEvent(MallEvent mallEvent) {
        // A store change reloads the cart and turns paging back on, in case an earlier short page
        // turned it off.
        if (isLogin()) {
            requestCartData();
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAddressEvent(CartLocationEvent locationEvent) {
        // Passes the new address list to the adapter; events that arrive before initViews creates
        // it are ignored.
        if (cartAdapter != null) {
            cartAdapter.setAddressList(locationEvent.getAddressList());
        }
    }

    @Override
    public void loadData() {
        // The adapter's pageType depends on whether the host is CartActivity; the other host also
        // sets selectedCount to 1.
        if (context instanceof CartActivity) {
            cartAdapter.pageType = 1;
        } else {
            cartAdapter.pageType = 2;
            cartAdapter.selectedCount = 1;
        }
        // Load-more is turned back on before every initial load.
        refreshLayout.setEnableLoadMore(true);
        requestCartData();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent event) {
        // Events without the refresh flag are ignored.
        if (event.isNeedRefresh()) {
            // A null cart coming from order confirm triggers a network reload. Any other event
            // renders its cart as given, including null, and keeps the recommendations already
            // loaded.
            if (event.getCartBean() == null && TextUtils.equals(event.getFrom(),"OrderConfirm")) {
                requestCartData();
            } else {
                cartResult = event.getCartBean();
                renderCart(cartResult, wrapBean.recommendBeanList);
            }
        }

    }

    @Override
    public void onDelSuccess(ObjBean<Boolean> booleanObjBean) {
        // Reloads only when the server reports the deletion succeeded.
        if (booleanObjBean.getData()) {
            presenter.loadCart();
        }
    }

    @Override
    public void onClick(View v) {
        // The buy button adds the free gift. Cancel and acknowledge both hide the panel and keep
        // it hidden through later binds.
        if (v.getId() == R.id.free_buy_tv) {
            addFreeGiftToCart();
        } else if (v.getId() == R.id.free_cancel_tv || v.getId() == R.id.free_know_tv){
            freeTipVisible = false;
            freeLay.setVisibility(View.GONE);
        }
    }
}
