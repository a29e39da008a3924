/*
 * Self-pickup product list screen: a header with the selected pickup location and an
 * unread-message badge, two tab pages of fragments, and a cart summary bar with a checkout button.
 * initView binds the views and builds the pager. initData then reads the selected location,
 * derives storeId and asks the presenter for the cart, the pickup-time alert and the shop list, so
 * it depends on initView having run first. Presenter callbacks and event-bus handlers both write
 * into the shared cartBean, selectedLocation and storeId. Those fields drive the summary bar, the
 * cart popup and the search and pay routes.
 */
package com.jy.t11.takeself;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.event.MsgEvent;
import com.jy.t11.core.event.TakeSelfCartEvent;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.core.widget.SlidingTabLayout;
import com.jy.t11.takeself.adapter.TakeSelfShopCarAdapter;
import com.jy.t11.takeself.bean.TakeSelfTimeBean;
import com.jy.t11.takeself.contract.TakeSelfContract;
import com.jy.t11.takeself.dialog.TakeSelfCartPopup;
import com.jy.t11.takeself.dialog.TakeSelfPromtDialog;
import com.jy.t11.takeself.params.SkuDto;
import com.jy.t11.takeself.presenter.TakeSelfPresenter;
import com.jy.t11.takeself.util.SelfStoreUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/takeself/productList")
public class MainActivity
        extends BaseActivity<TakeSelfPresenter>
        implements TakeSelfContract.View, View.OnClickListener, TakeSelfShopCarAdapter.TakeSelfShopCarListener {

    /**
     * View references are assigned in initView and are null before it runs.
     */
    public TextView msgCountView;
    public TextView shopNameView;
    public TextView distanceView;
    public TextView addrView;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public TextView cartCountView;
    public TextView totalPriceView;
    public TextView oriPriceView;
    public TextView promtPriceView;
    public Button buyButton;

    /**
     * Rebuilt on every showCartPopup call; onCartSuccess checks it for null before refreshing it.
     */
    public TakeSelfCartPopup cartPopup;
    /**
     * Written only by updateCartSummary. Null means no cart has loaded or the last cart request
     * failed, which blocks both checkout and the popup.
     */
    public CartBean cartBean = null;//购物车实体
    /**
     * Re-read from StoreOptionManager in initData and onStoreEvent. onTakeSelfShopListSuccess may
     * overwrite its name with the server's shop name.
     */
    public LocationListBean selectedLocation = null;
    /**
     * Derived from selectedLocation by SelfStoreUtil and passed to every cart call on the
     * presenter.
     */
    public String storeId = null;

    @Override
    public TakeSelfPresenter initPresenter() {
        return new TakeSelfPresenter();
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading(String message) {

    }

    @Override
    public String initTitle() {
        return "T11自提";
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_self_main;
    }

    @Override
    public boolean isWithTitle() {
        // Returns false, so the screen uses the header views from its own layout (back, message,
        // shop name).
        return false;
    }

    /**
     * When no location is selected, nothing is loaded and the header keeps its layout defaults;
     * the message badge is still updated.
     */
    @Override
    public void initData() {
        //拿到当前对应地址
        selectedLocation = StoreOptionManager.getInstance().getSelectedLocation();
        // storeId is computed even when selectedLocation is null and is used as returned.
        storeId = SelfStoreUtil.getSelfStoreId(selectedLocation);

        if (selectedLocation != null) {
            shopNameView.setText(selectedLocation.getLocationName());
            addrView.setText(selectedLocation.getAddress());
            //距离
            LocationUtils.showStoreDistance(distanceView, selectedLocation);

            // A logged-out user gets no cart here; onLoginEvent loads it after login.
            if (isLogin()) {
                presenter.loadCart(storeId);
            }

            // The pickup-time alert and the shop list load whether or not the user is logged in.
            presenter.loadTimeDialog();
            presenter.loadShops();
        }
        updateMsgCount();
    }

    @Override
    public int getNetErrorLayoutId() {
        return R.layout.layout_network_bad_general;
    }

    /**
     * The status bar starts with white text. When the network-error view exists, the text switches
     * to dark and that view's back icon is wired to onBackPressed.
     */
    @Override
    public void initView() {
        StatesBarUtil.setStatusBarColor(this, 0, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        if (netErrorView != null) {
            StatesBarUtil.setStatusBarColor(this, 0, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
            netErrorView.findViewById(R.id.iv_back).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });
        }
        msgCountView = findViewById(R.id.takeself_msg_count);
        shopNameView = findViewById(R.id.takeself_shop_name);
        distanceView = findViewById(R.id.takeself_distance);
        addrView = findViewById(R.id.takeself_addr);

        findViewById(R.id.takeself_back).setOnClickListener(this);
        findViewById(R.id.takeself_msg).setOnClickListener(this);
        findViewById(R.id.takeself_shop_name_lay).setOnClickListener(this);

        tabLayout = findViewById(R.id.tabs_c);
        viewPager = findViewById(R.id.pager_c);
        // A limit of 2 covers both pages from the adapter, so neither tab fragment is torn down
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        TakeSelfPageAdapter ha = new TakeSelfPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(ha);
        tabLayout.setSelectedIndicatorColors(Color.parseColor("#cc2225"));
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setSelectedTextStyle(Color.parseColor("#222222"), 14);
        tabLayout.setUnselectedTextStyle(Color.parseColor("#9b9b9b"), 14);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        cartCountView = findViewById(R.id.takeself_cart_count);
        totalPriceView = findViewById(R.id.takeself_total_price);
        oriPriceView = findViewById(R.id.takeself_ori_price);
        promtPriceView = findViewById(R.id.takeself_promt_price);
        findViewById(R.id.takeself_cart).setOnClickListener(this);
        buyButton = findViewById(R.id.takeself_buy);
        buyButton.setOnClickListener(this);
        findViewById(R.id.takeself_search).setOnClickListener(this);
    }

    /**
     * Shows the unread count from AppConfigManager, capped for display.
     */
    public final void updateMsgCount() {
        String msgCount = AppConfigManager.getInstance().getUnreadMsgCount();
        // The badge is hidden for an empty, non-numeric or "0" count.
        if(TextUtils.isEmpty(msgCount) || !TextUtils.isDigitsOnly(msgCount) || TextUtils.equals(msgCount,"0")){
            msgCountView.setVisibility(View.GONE);
            return;
        }
        // Counts above 99 display as "99+": for example "150" shows "99+", while "7" shows "7".
        if(Integer.valueOf(msgCount)>99){
            msgCount = "99+";
        }
        msgCountView.setVisibility(View.VISIBLE);
        msgCountView.setText(msgCount);
    }

    /**
     * Event types: 1 clears the cart and closes the popup; 2 adds or removes one SKU; 3 and 7 show
     * the cart carried by the event without a request; 4 checks out; 5 and 6 reload the cart; any
     * other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCartEvent(TakeSelfCartEvent event) {
        if(event.getType() == 1) {//清空
            presenter.clearCart(storeId);
            cartPopup.dismiss();
        } else if(event.getType() == 2) {//加减
            presenter.modifyCartItem(storeId, event.getSkuId(), event.isAdd());
        } else if( event.getType() == 3||event.getType() == 7) {//刷新购物车
                updateCartSummary(event.getCartBean());
        } else if(event.getType() == 4){//去结算
            // Clicking the buy button reuses onClick's empty-cart check and pay navigation instead
            // of duplicating them.
            buyButton.performClick();
            cartPopup.dismiss();
        } else if(event.getType() == 5){
            presenter.loadCart(storeId);
        } else if(event.getType() == 6){
            presenter.loadCart(storeId);
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMsgEvent(MsgEvent event) {
        updateMsgCount();
    }

    /**
     * Events that arrive while the user is still logged out are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent event) {
        if(isLogin()){
            presenter.loadCart(storeId);
        }
    }

    /**
     * When the store changes, the location and storeId are re-read and the cart is reloaded, with
     * no login check.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStoreEvent(MallEvent event){
        selectedLocation = StoreOptionManager.getInstance().getSelectedLocation();
        storeId = SelfStoreUtil.getSelfStoreId(selectedLocation);
        shopNameView.setText(selectedLocation.getLocationName());
        addrView.setText(selectedLocation.getAddress());
        //距离
        LocationUtils.showStoreDistance(distanceView, selectedLocation);
        presenter.loadCart(storeId);
    }

    /**
     * Dispatches on the clicked view's id.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.takeself_search){
            // Search is opened with from=1 and the current storeId.
            Postcard postcard = ARouter.getInstance().build("/home/search");
            postcard.withInt("from",1);
            postcard.withString("storeId",storeId);
            postcard.navigation();
        }else if(viewId == R.id.takeself_back){
            finish();
        }else if(viewId == R.id.takeself_msg){
            Postcard postcard = ARouter.getInstance().build("/my/messageCategory");
                // The message route and the pay route both carry the extra need_login with the
                // value 168.
                postcard.withInt("need_login", 168);
                postcard.navigation();
        }else if(viewId == R.id.takeself_shop_name_lay){
            ARouter.getInstance().build("/takeself/shopList").navigation();
        }else  if(viewId == R.id.takeself_cart){
            showCartPopup();
        }else if(viewId == R.id.takeself_buy){
            // Checkout is blocked with a toast when the cart is null, has null items or has no
            // items.
            if(cartBean==null||cartBean.getItems()==null||cartBean.getItems().size()==0){
                toShowToast("请先选择需要的商品");
            }else{
                Postcard postcard = ARouter.getInstance().build("/takeself/pay");
                // The pay route receives the selected location object as selectedStore.
                postcard.withObject("selectedStore",selectedLocation);
                postcard.withInt("need_login", 168);
                postcard.navigation();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * updateCartSummary runs first so that this.cartBean already holds the new cart when the open
     * popup is refreshed. An empty result then closes the popup.
     */
    @Override
    public void onCartSuccess(CartBean cartBean) {
        updateCartSummary(cartBean);

        if (cartPopup != null && cartPopup.isShowing()) {
            cartPopup.showCart(this.cartBean,
                    selectedLocation!=null?selectedLocation.getLocationName():"");
            if (cartBean == null || cartBean.getItems() == null
                    || cartBean.getItems().size() == 0) {
                cartPopup.dismiss();
            }
        }
    }

    /**
     * Both fragments are built once through the router. Each gets this screen as refPageUrl and
     * its own route as pageUrl. Position 0 is the hot-products tab; any other position is history.
     */
    public class TakeSelfPageAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;

        public TakeSelfPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            fragments = new ArrayList<>();

            Postcard postcard = ARouter.getInstance().build("/takeself/category");
            postcard.withString("refPageUrl","/takeself/productList");
            postcard.withString("pageUrl","/takeself/category");
            // The cast relies on the category route resolving to a Fragment.
            fragments.add((Fragment)postcard.navigation());

            postcard = ARouter.getInstance().build("/takeself/history");
            postcard.withString("refPageUrl","/takeself/productList");
            postcard.withString("pageUrl","/takeself/history");
            fragments.add((Fragment)postcard.navigation());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The fixed count of 2 must match the number of fragments added in the constructor.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "热门";
            }
            return "历史记录";
        }
    }

    /**
     * Opens the popup only when the cart has at least one item. A new popup is created each time,
     * with this activity as its listener (see deleteIsExpiredShop) and an empty location name when
     * no location is selected.
     */
    public final void showCartPopup() {
        if (cartBean != null) {
            if (cartBean.getItems() != null && cartBean.getItems().size()
                    != 0) {
                cartPopup =
                        new TakeSelfCartPopup(context);
                cartPopup.setCartListener(this);
                cartPopup.showCart(this.cartBean,
                        selectedLocation!=null?selectedLocation.getLocationName():"");
                cartPopup.show();
            }

        }
    }

    /**
     * Stores the cart, then renders it. A non-null cart always shows the total. The discount and
     * original price show only when the discount is above zero, and setCartCount then sets the
     * badge. A null cart hides all three extras and shows a total of 0.
     */
    public final void updateCartSummary(CartBean cartBean) {
        this.cartBean = cartBean;

        if (cartBean != null) {
            cartCountView.setVisibility(View.GONE);
            promtPriceView.setVisibility(View.GONE);
            totalPriceView.setText("合计:¥" + DigitFormatUtils
                    .formatPrice(cartBean.getTotalPrice()));

            // For example, a discount of 5 shows both the discount line and the original price,
            // while a discount of 0 hides the original price.
            if (cartBean.getTotalDisCount() > 0) {
                promtPriceView.setVisibility(View.VISIBLE);
                promtPriceView.setText("优惠:¥" + DigitFormatUtils
                        .formatPrice(cartBean.getTotalDisCount()));
                oriPriceView.setVisibility(View.VISIBLE);
                oriPriceView.setText("原价:¥" + DigitFormatUtils
                        .formatPrice(cartBean.getOriginalPrice()));
            } else {
                cartCountView.setVisibility(View.GONE);
                oriPriceView.setVisibility(View.GONE);
            }
            setCartCount(cartBean);
        } else {
            cartCountView.setVisibility(View.GONE);
            oriPriceView.setVisibility(View.GONE);
            promtPriceView.setVisibility(View.GONE);
            totalPriceView.setText("合计:¥0");
        }
    }

    /**
     * Sums over every SKU of every cart item. A SKU with saleMode 2 adds 1; any other SKU adds its
     * saleAmount. For example, a saleMode-2 SKU with amount 0.5 plus another SKU with amount 3
     * gives a badge of 4.
     */
    public void setCartCount(CartBean cartBean) {
        int cartCount = 0;
        if(cartBean!=null){
            List<CartItemBean> cartItemRespBeenList = cartBean.getItems();
            if(cartItemRespBeenList!=null && cartItemRespBeenList.size()>0){
                for(int i=0;i<cartItemRespBeenList.size();i++){
                    List<SkuBean> cartItemInfoRespBeenList = cartItemRespBeenList.get(i).getSkus();
                    if (cartItemInfoRespBeenList != null) {
                        for(int j=0;j<cartItemInfoRespBeenList.size();j++){
                            //售卖方式为2时按一件计数
                            int saleMode = cartItemInfoRespBeenList.get(j).getSaleMode();
                            if(saleMode == 2){
                                cartCount += 1;
                            }else{
                                // The int cast drops any fractional part: 2.7 counts as 2.
                                cartCount += (int) cartItemInfoRespBeenList.get(j).getSaleAmount();
                            }
                        }
                    }
                }
            }
        }

        // A total of zero, a null cart or empty lists all hide the badge.
        if (cartCount > 0) {
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(cartCount + "");
        } else {
            cartCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Popup callback: it shows the loading bar, then asks the presenter to remove the listed SKUs
     * from this store's cart.
     */
    @Override
    public void deleteIsExpiredShop(List<SkuDto> removeStnList) {
        NGLoadingBar.show(this);
        presenter.removeCartItems(storeId, removeStnList);
    }

    /**
     * The prompt shows only when the bean exists and its alert flag is set; it receives the
     * deadline and the shop time.
     */
    @Override
    public void onTimeDialogSuccess(TakeSelfTimeBean takeSelfTimeBean) {
        if(takeSelfTimeBean!=null && takeSelfTimeBean.isAlertFlag()){
            new TakeSelfPromtDialog(context, takeSelfTimeBean.getDeadLine(), takeSelfTimeBean.getShopTime()).show();
        }
    }

    /**
     * Finds the first shop whose locationId equals the selected location id. With no match, or an
     * empty list, the header is left unchanged.
     */
    @Override
    public void onTakeSelfShopListSuccess(List<StoreBean> beans) {
        if(CollectionUtils.isNotEmpty(beans)){
            StoreBean tarStoreBean = null;
            String selectedLocationId = StoreOptionManager.getInstance().getSelectedLocationId();
            //获取对应的门店
            for(StoreBean storeBean:beans){
                // selectedLocationId is the receiver of equals, so a shop's null locationId simply
                // fails to match.
                if(selectedLocationId.equals(storeBean.getLocationId())){
                    tarStoreBean = storeBean;
                    break;
                }
            }

            //名字
            if(tarStoreBean!=null) {

                // Writing the server's shop name back into selectedLocation makes the cart popup
                // and the pay route show that same name.
                selectedLocation.setLocationName(tarStoreBean.getShopName());
                shopNameView.setText(tarStoreBean.getShopName());
                //地址
                addrView.setText(tarStoreBean.getShopAddress());
                //距离
                LocationUtils.showShopDistance(distanceView, tarStoreBean);
            }
        }
    }

    /**
     * Shows the server's message. A failure from either cart endpoint also resets the summary to
     * its empty state and sets cartBean to null, which blocks checkout and the popup.
     */
    @Override
    public void onFailure(ApiBean apiBean) {
        toShowToast(apiBean.getRtnMsg());
        if (TextUtils.equals(apiBean.getUrl(), "s11-oms/IBuyCartV2RpcService/modifyUserCart")
                || TextUtils.equals(apiBean.getUrl(), "s11-oms/IBuyCartV2RpcService/loadBuyerCart")) {
            updateCartSummary(null);
        }
    }

}
