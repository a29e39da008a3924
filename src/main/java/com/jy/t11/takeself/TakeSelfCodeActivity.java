/*
 * Pickup-code screen for one order, identified by orderId from the launching intent. initData
 * issues two presenter requests. The pickup-info callback fills the code, the expected time, a QR
 * image of the code and the store block, and builds a StoreBean used for the distance and the map
 * chooser. The order-detail callback fills the merchant header and the item list. Closing the
 * screen posts a TakeSelfCodeEvent on the bus.
 */
package com.jy.t11.takeself;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.WriterException;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.dailog.MapChoiceDialog;
import com.jy.t11.core.event.TakeSelfCodeEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ZXingUtils;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.NoScrollRecyclerView;
import com.jy.t11.takeself.adapter.TakeSelfCodeAdapter;
import com.jy.t11.takeself.bean.TakeSelfCodeBean;
import com.jy.t11.takeself.bean.TakeSelfOrderDetailBean;
import com.jy.t11.takeself.contract.TakeSelfCodeContract;
import com.jy.t11.takeself.presenter.TakeSelfCodePresenter;

@Route(path = "/takeself/code")
public class TakeSelfCodeActivity
    extends BaseActivity<TakeSelfCodePresenter>
    implements TakeSelfCodeContract.View {

    /**
     * Injected from the intent before initData uses it. It keys both requests and the share link.
     */
    @Autowired
    public String orderId;
    public TextView codeView;
    public TextView timeView;
    public ImageView qrImageView;
    public TextView descView;
    public TextView shareView;
    public TextView shopNameView;
    public TextView shopDisView;
    public TextView shopAddrView;
    public NoScrollRecyclerView recyclerView;
    public TakeSelfCodeAdapter codeAdapter;
    /**
     * Built once, from the first pickup info that carries store data; the null check keeps it from
     * being rebuilt later.
     */
    public StoreBean selectedStore;
    /**
     * Stays null until pickup info with store data arrives; shareCode refuses to share while it is
     * null.
     */
    public TakeSelfCodeBean.StoreBean simpleStoreInfo;
    public View storeLayout;
    public ImageView storeImgView;
    public TextView storeNameView;

    @Override
    public TakeSelfCodePresenter initPresenter() {
        return new TakeSelfCodePresenter();
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading(String message) {

    }

    @Override
    public String initTitle() {
        return "自提码";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_self_code;
    }

    @Override
    public void initData() {
        // Both requests use the same orderId, and each callback updates a separate part of the
        // screen.
        presenter.loadPickUpInfo(orderId);
        presenter.loadOrderDetail(orderId);
    }

    @Override
    public void initView() {
        storeLayout = findViewById(R.id.store_layout);
        storeImgView = findViewById(R.id.store_img_iv);
        storeNameView = findViewById(R.id.store_name_tv);

        codeView = findViewById(R.id.takeself_code);
        timeView = findViewById(R.id.takeself_time);
        qrImageView = findViewById(R.id.takeself_qr_img);
        descView = findViewById(R.id.takeself_desc);
        shareView = findViewById(R.id.takeself_share);
        // Taps are ignored until the store info has produced selectedStore.
        findViewById(R.id.takeself_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedStore != null) {
                    openMap(selectedStore);
                }
            }
        });
        shopNameView = findViewById(R.id.takeself_shop_name);
        shopDisView = findViewById(R.id.takeself_shop_dis);
        shopAddrView = findViewById(R.id.takeself_shop_addr);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                shareCode();
            }
        });

        recyclerView = findViewById(R.id.takeself_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        codeAdapter = new TakeSelfCodeAdapter(context, R.layout.take_self_code_item_layout);
        recyclerView.setAdapter(codeAdapter);
    }

    @Override
    public void onFailure(ApiBean apiBean) {

    }

    /**
     * The event is posted before super.onDestroy, so subscribers learn that the code screen has
     * closed.
     */
    @Override
    public void onDestroy() {
        EventBusUtils.post(new TakeSelfCodeEvent());
        super.onDestroy();
    }

    /**
     * Every section is skipped when its part of the bean is null, leaving the layout defaults in
     * place.
     */
    @Override
    public void onPickUpInfoSuccess(TakeSelfCodeBean takeSelfCodeBean) {
        if (takeSelfCodeBean != null) {
            TakeSelfCodeBean.CodeInfoBean pickUpCodeDto = takeSelfCodeBean.getPickUpCodeDto();
            if (pickUpCodeDto != null) {
                codeView.setText(pickUpCodeDto.getPickUpCode());
                timeView.setText("预计" + pickUpCodeDto.getOptimalDeliveryTimeRange() + "可取");
                // The square QR bitmap is 220dp converted to pixels, for example 660px at 3x
                // density.
                int qrSize = ScreenUtils.dp2px(context, 220.0F);
                Bitmap bitmap = null;
                try {
                    bitmap =
                        ZXingUtils.createQrCode(pickUpCodeDto.getPickUpCode(), qrSize);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                qrImageView.setImageBitmap(bitmap);
            }

            simpleStoreInfo = takeSelfCodeBean.getSimpleStoreInfoDto();
            if (simpleStoreInfo != null) {
                // The chain-name prefix is stripped from the store name and the rest goes in
                // brackets. The first occurrence of the service-desk word is then highlighted in
                // red.
                String descText =
                    "请凭自提码前往T11生鲜超市\n" + "【" + simpleStoreInfo.getStoreName().replace(
                        "T11生鲜超市", "") + "】服务台自取";
                descView.setText(TextViewUtils.highlightFirstWithColor(descText, "服务台",
                    Color.parseColor("#cc2225")));
                shopNameView.setText(simpleStoreInfo.getStoreName());
                shopAddrView.setText(simpleStoreInfo.getAddress());

                // Only the first store info fills selectedStore, so a second callback updates the
                // text views but not the map target.
                if (selectedStore == null) {
                    selectedStore = new StoreBean();
                    selectedStore.setShopAddress(simpleStoreInfo.getAddress());
                    selectedStore.setId(simpleStoreInfo.getStoreId());
                    selectedStore.setShopLongitude(simpleStoreInfo.getLongitude());
                    // The latitude is stored in the "dimension" field, which openMap reads back as
                    // the latitude.
                    selectedStore.setShopDimension(simpleStoreInfo.getLatitude());
                    selectedStore.setShopName(simpleStoreInfo.getStoreName());
                }
                LocationUtils.showShopDistance(shopDisView, selectedStore);
            }
        }
    }

    /**
     * Passes the store's address and coordinates to the map chooser, with the latitude taken from
     * getShopDimension.
     */
    public final void openMap(StoreBean storeBean) {
        String address = storeBean.getShopAddress();
        double dimension = storeBean.getShopDimension();
        double longitude = storeBean.getShopLongitude();
        MapChoiceDialog.showChooser(context, address, dimension, longitude);
    }

    /**
     * The merchant header shows only when the detail and its store data exist; otherwise it is
     * hidden.
     */
    @Override
    public void onDetailSuccess(TakeSelfOrderDetailBean orderDetailBean) {
        if (orderDetailBean != null && orderDetailBean.getStoreDto() != null) {
            TakeSelfOrderDetailBean.StoreInfoBean store = orderDetailBean.getStoreDto();
            storeNameView.setText(store.getStoreName());
            GlideUtils.loadCircleImage(store.getMerchantLogo(), storeImgView, true);
            storeLayout.setVisibility(View.VISIBLE);
        } else {
            storeLayout.setVisibility(View.GONE);
        }

        // A null detail passes null items to the adapter.
        codeAdapter.setItems(
            orderDetailBean == null ? null : orderDetailBean.getOrderItems());
    }

    /**
     * Needs simpleStoreInfo for the title; without it, a toast is shown instead of sharing.
     */
    public final void shareCode() {
        if (simpleStoreInfo == null) {
            toShowToast("自提订单信息异常");
            return;
        }
        String titleTx = "我刚刚在" + simpleStoreInfo.getStoreName() + "下单啦~";
        // The link is the share base URL with the orderId appended.
        String linkUrl = HybridConfig.TAKE_SELF_SHARE_URL + orderId;

        ShareManager shareManager = ShareManager.getInstance();
        // The manager is attached to this activity and given two platforms before show is called.
        shareManager.attach(this);
        shareManager.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.QQ);
        shareManager.shareLink(titleTx, "自提码我只告诉你",
            "https://static.example/share_image.jpg", linkUrl);
        shareManager.show();
    }
}
