/*
 * Turns a cart result and a recommendation list into the flat row list of a staggered-grid cart
 * screen, then binds each row by its integer type. buildCartList lays the rows out in a fixed
 * order: the address picker, then for each shop a header, free-dish rows and goods, then an
 * empty-cart row, invalid goods, recommendations and a bottom logo. It hands the result to
 * setItems. bindItem later routes each row to one of the delegates built in the constructor; all
 * of them except the address delegate share one refresh listener. hasValidItems and addressList
 * are written here and read at bind time, so buildCartList and setAddressList must run before the
 * rows are bound.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.HomeCartWrapBean;
import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.aservice.cart.CartRefreshListener;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.AppGlobalWrapBean;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.core.widget.product.SkuGridItemView;

import java.util.LinkedList;
import java.util.List;

public class HomeCartAdapter extends DiffItemCommonAdapter<AppGlobalWrapBean> {
    public final CartItemDelegate cartItemDelegate;
    public final InvalidCartItemDelegate invalidCartItemDelegate;
    public final MerchantDelegate merchantDelegate;
    public final EmptyDelegate emptyDelegate;
    public final AddressDelegate addressDelegate;
    /**
     * Set by buildCartList when any shop has at least one item, and passed to the invalid-goods
     * delegate to choose its top margin.
     */
    public boolean hasValidItems;
    public int selectedCount;
    /**
     * Chooses the PageEnum for recommended items: 1 maps to CART_ACT, 2 to CART_FRAGMENT, and any
     * other value, including the default -1, to ORDER_DETAIL.
     */
    public int pageType = -1;
    /**
     * Read when the address row (type 6, always at position 0) is bound; it is replaced through
     * setAddressList.
     */
    public List<AddressBean> addressList;

    public HomeCartAdapter(Context context, CartRefreshListener cartRefreshListener) {
        super(context);
        cartItemDelegate = new CartItemDelegate(context);
        cartItemDelegate.setRefreshListener(cartRefreshListener);
        invalidCartItemDelegate = new InvalidCartItemDelegate(context);
        invalidCartItemDelegate.setRefreshListener(cartRefreshListener);
        merchantDelegate = new MerchantDelegate(context);
        merchantDelegate.setRefreshListener(cartRefreshListener);
        emptyDelegate = new EmptyDelegate(context);
        emptyDelegate.setRefreshListener(cartRefreshListener);
        // The address delegate gets no refresh listener, unlike the other four.
        addressDelegate = new AddressDelegate(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        if (viewType == 0) {
            return R.layout.cart_item_layout;
        } else if (viewType == 1) {
            return R.layout.invalid_sku_layout;
        } else if (viewType == 2) {
            return R.layout.layout_home_cart_recommend_shopping_title_view;
        } else if (viewType == 3) {
            return R.layout.common_sku_grid_item_layout;
        } else if (viewType == 4) {
            return R.layout.cart_empty_layout;
        } else if (viewType == 5) {
            return R.layout.cart_shop_title_layout;
        } else if (viewType == 1048577) {
            return R.layout.layout_listview_bottom_logo_tip_view;
        } else if (viewType == 6) {
            return R.layout.cart_address_layout;
        }
        // Types not listed above yield 0, so every type that buildCartList produces needs a branch
        // here.
        return 0;
    }

    @Override
    public int getViewType(int position) {
        // The row type is the mDateType stored on each wrapper: the same value buildCartList
        // assigns and bindItem switches on.
        return getItem(position).mDateType;
    }

    /**
     * 推荐商品以外的项目占满一行
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int type = getViewType(position);
        // The cast assumes the RecyclerView uses a StaggeredGridLayoutManager; under any other
        // manager the params are of another class and this throws.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        params.setFullSpan(type != 3);
        super.onBindViewHolder(holder, position);
    }

    public void buildCartList(HomeCartWrapBean wrapBean) {
        final LinkedList<AppGlobalWrapBean> dataList = new LinkedList<>();
        CartResult mCartBean = wrapBean.mCartBean;
        // Counted before the loop so that the free-dish rows and the empty-cart row can depend on
        // whether any shop has goods; e.g. carts holding 2, 0 and 1 items give 2.
        int shopCount = countShopsWithItems(mCartBean);
        syncTPlusMember(mCartBean);
        CartBean.FreeActiveBean freeActiveBean = null;
        // Reset on each build and set back to true only when a shop with items is met below.
        hasValidItems = false;
        //加入头部的地址选择器
        dataList.offer(new AppGlobalWrapBean(6, null));
        if (mCartBean != null && CollectionUtils.isNotEmpty(mCartBean.getCarts())) {
            for (int i = 0; i < mCartBean.getCarts().size(); i++) {
                CartBean cartBean = mCartBean.getCarts().get(i);
                if (cartBean.getItems() == null || cartBean.getItems().isEmpty()) {
                } else {
                    // The divider depends on the index in the full cart list, so a header that
                    // follows an empty first shop still gets one.
                    cartBean.setNeedDivider(i > 0);
                    dataList.offer(new AppGlobalWrapBean(5, cartBean));
                }
                // Overwritten for each shop, so after the loop it holds the last shop's member
                // free activity (possibly null), which is what the empty-cart row receives.
                freeActiveBean = cartBean.getMemberFreeActivity();

                // The member free-dish row appears only when this shop has such an activity, some
                // shop has goods, the cart marks the user as a T+ member and the store option
                // supports it.
                if (freeActiveBean != null && shopCount != 0 && mCartBean.isTPlusMember() && StoreOptionManager.getInstance().isTPlusSupported()) {
                    CartItemBean item = freeActiveBean.getItem();
                    // When the server sent no item, a placeholder item is created and stored back
                    // on the activity so later builds reuse it; its group takes the match flag
                    // from the detail, or false when there is no detail.
                    if (item == null) {
                        item = new CartItemBean();
                        ActiveGroupBean group = new ActiveGroupBean();
                        group.setMatchFlag(freeActiveBean.getDetail() != null && freeActiveBean.getDetail().isMatchFlag());
                        item.setActivityGroup(group);
                        freeActiveBean.setItem(item);
                    }
                    item.setTPlusGoods(true);
                    item.setStoreId(cartBean.getStoreId());
                    item.setSelfMerchant(cartBean.isSelfMerchant());
                    ActiveGroupBean group = freeActiveBean.getItem().getActivityGroup();
                    group.setType(801);
                    if (freeActiveBean.getDetail() != null) {
                        // With no gift chosen and the threshold met, only tip2 is shown; otherwise
                        // the lacking amount is set, and the text is tip when matched and tip2
                        // when not.
                        if (group.getGiftSkuChecked() == null && group.isMatchFlag()) {
                            group.setAdword2(freeActiveBean.getDetail().getTip2());
                        } else {
                            group.setLackPrice(freeActiveBean.getDetail().getLackPrice());
                            group.setAdword2(group.isMatchFlag() ? freeActiveBean.getDetail().getTip() : freeActiveBean.getDetail().getTip2());
                        }
                    }
                    group.setLabel("免费菜");
                    dataList.offer(new AppGlobalWrapBean(0, freeActiveBean.getItem()));
                }
                CartBean.FreeActiveBean freeActivity = cartBean.getFreeActivity();
                // The plain free activity is shown only when it carries an item, which gets the
                // shop's id and merchant flag like ordinary goods.
                if (freeActivity != null && freeActivity.getItem() != null){
                    CartItemBean item = cartBean.getFreeActivity().getItem();
                    item.setFreeGoods(true);
                    item.setStoreId(cartBean.getStoreId());
                    item.setSelfMerchant(cartBean.isSelfMerchant());
                    dataList.offer(new AppGlobalWrapBean(0, item));
                }

                //购物车项目
                if (cartBean.getItems() != null && !cartBean.getItems().isEmpty()) {
                    hasValidItems = true;
                    List<CartItemBean> items = cartBean.getItems();
                    int j = 0;
                    for (CartItemBean item : items) {
                        // Marks the final item of each shop; e.g. with three items only the third
                        // gets true.
                        item.setLastItem(++j == items.size());
                        item.setStoreId(cartBean.getStoreId());
                        item.setSelfMerchant(cartBean.isSelfMerchant());
                        dataList.offer(new AppGlobalWrapBean(0, item));
                    }
                }
            }
        }

        // The empty-cart row is added only when no shop has goods and there are no invalid goods
        // either; it is skipped when mCartBean is null.
        if ((dataList.isEmpty() || shopCount ==0) && mCartBean != null && CollectionUtils.isEmpty(mCartBean.getInvalidGoods())) {
            dataList.offer(new AppGlobalWrapBean(4, freeActiveBean));
        }
        if(mCartBean != null){
            if (CollectionUtils.isNotEmpty(mCartBean.getInvalidGoods())) {
                // All invalid goods share one row that carries the whole list; the delegate
                // handles folding it.
                dataList.offer(new AppGlobalWrapBean(1, mCartBean.getInvalidGoods()));
            }
        }

        List<RecommendBean> recommendBeanList = wrapBean.recommendBeanList;
        if (recommendBeanList != null && !recommendBeanList.isEmpty()) {
            //加入推荐数据
            dataList.offer(new AppGlobalWrapBean(2, null));
            for (RecommendBean recommendBean : recommendBeanList) {
                dataList.offer(new AppGlobalWrapBean(3, recommendBean));
            }
        }
        // The bottom logo row is always last, and appendBottomLogo relies on this when it removes
        // the final item.
        dataList.add(new AppGlobalWrapBean(1048577, null));

        // With a null cart result the built list is discarded and the current rows stay on screen.
        if(mCartBean != null){
            setItems(dataList);
        }
    }

    @Override
    public void bindItem(ViewHolder holder, AppGlobalWrapBean item, int position) {
        int dataType = item.mDateType;
        if (dataType == 0) {
            CartItemBean cartItemBean = (CartItemBean) item.mObject;
            cartItemDelegate.bindItem(holder, cartItemBean, position);
        } else if (dataType == 1) { //失效菜
            List<SkuBean> skuBeans = (List<SkuBean>) item.mObject;
            invalidCartItemDelegate.bindInvalidItems(holder, skuBeans, hasValidItems);
        } else if (dataType == 3) {
            bindRecommendSku(holder, (RecommendBean) item.mObject, position);
        } else if (dataType == 5) { //购物车的商家部分
            CartBean cartBean = (CartBean) item.mObject;
            merchantDelegate.bind(holder, cartBean, position);
        } else if (dataType == 4) { //为购物车为空的sub view的一部分
            CartBean.FreeActiveBean freeActiveBean= (CartBean.FreeActiveBean) item.mObject;
            emptyDelegate.bindActiveIcons(holder, freeActiveBean, position);
        } else if (dataType == 6) { //地址选择
            // Binds the shared addressList field, which stays null until setAddressList is first
            // called.
            addressDelegate.bind(holder, addressList, position);
        } else if (dataType == 1048577) { //底部的logo
            // The footer row hides its logo image.
            holder.setVisible(R.id.iv_logo, false);
        }
    }


    /**
     * 获取含有商品的商铺数量
     */
    public final int countShopsWithItems(CartResult mCartBean) {
        // Only carts whose item list is non-null and non-empty count; a null result or an empty
        // cart list gives 0.
        int shopCount = 0;
        if (mCartBean != null && CollectionUtils.isNotEmpty(mCartBean.getCarts())) {
            for (int i = 0; i < mCartBean.getCarts().size(); i++) {
                CartBean cartBean = mCartBean.getCarts().get(i);
                if (cartBean.getItems() != null && !cartBean.getItems().isEmpty()) {
                    shopCount++;
                }
            }
        }
        return shopCount;
    }

    public void setAddressList(List<AddressBean> addressList) {
        this.addressList = addressList;
        // Position 0 is the address row that buildCartList always puts first, so only that row is
        // rebound.
        notifyItemChanged(0);
    }


    /**
     * 增加底部提示logo
     */
    public void appendBottomLogo(LinkedList<AppGlobalWrapBean> beans) {
        // An empty batch appends nothing and leaves the existing logo in place.
        if (CollectionUtils.isEmpty(beans)) {
            return;
        }

        //移除之前的logo显示
        if (CollectionUtils.isNotEmpty(getItems())) {
            // Drops the current last row, taken to be the logo, and notifies at the index it held;
            // e.g. with 10 rows, index 9 is removed and 9 is notified.
            getItems().remove(getItems().size() - 1);
            notifyItemRemoved(getItems().size());
        }
        // The new logo goes at the end of the batch so it stays the final row after appendItems.
        beans.add(new AppGlobalWrapBean(1048577, null));

        appendItems(beans);
    }

    public final void bindRecommendSku(ViewHolder holder, RecommendBean item, int position) {
        // Converts the recommendation into the list bean that the grid cell view binds; the cast
        // below relies on the type 3 layout's root being a SkuGridItemView.
        CommonSkuListBean skuListBean = ProductUtils.toSkuListFromRecommend(item);
        PageEnum pageEnum = PageEnum.ORDER_DETAIL;
        if (pageType == 1) {
            pageEnum = PageEnum.CART_ACT;
        } else if (pageType == 2) {
            pageEnum = PageEnum.CART_FRAGMENT;
        }
        ((SkuGridItemView) holder.itemView).bind(skuListBean, position, pageEnum);
    }

    public final void syncTPlusMember(CartResult mCartBean) {
        if (mCartBean == null) {
            return;
        }
        // This only promotes the stored user flag to true when the cart reports membership; a
        // false result never clears it.
        if (mCartBean.isTPlusMember() && UserManager.getInstance().isTplusFlag() != mCartBean.isTPlusMember() ) {
            UserManager.getInstance().setTplusFlag(mCartBean.isTPlusMember());
        }
    }
}
