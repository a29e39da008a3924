/*
 * Binds the typed models that make up the home page's top section. Banner types 1 and 2 log an
 * exposure point on every bind, and a tap logs a click point and navigates through DynamicJump.
 * Type 3 fills function entries, a newbie zone and a one-line notice whose side margins follow the
 * theme color. The other types hand their bean to a custom root view's bind method.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.NoticeInfoBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.ResConfigManager;
import com.jy.t11.core.model.BaseListModel;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeBannerBean;
import com.jy.t11.home.bean.HomeFoodMarketBean;
import com.jy.t11.home.bean.HomeInShopFunctionWrapBean;
import com.jy.t11.home.bean.HomeJinGangAddFishBean;
import com.jy.t11.home.bean.HomeNewbieBean;
import com.jy.t11.home.bean.HomePeriodStatusWrapBean;
import com.jy.t11.home.bean.HomeT11MarketBean;
import com.jy.t11.home.widget.v2.HomeFoodMarketView;
import com.jy.t11.home.widget.v2.HomeFunctionView;
import com.jy.t11.home.widget.v2.HomeInShopFunctionView;
import com.jy.t11.home.widget.v2.HomeInShopNewbieView;
import com.jy.t11.home.widget.v2.HomeOutShopNewbieView;
import com.jy.t11.home.widget.v2.HomePeriodStatusView;
import com.jy.t11.home.widget.v2.HomeT11MarketView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Multi-type list. Each item's type chooses the layout in getItemLayoutId and decides which bean its
 * data is cast to in bindItem.
 */
public class HomeTopFunctionAdapter<T extends BaseListModel> extends DiffItemCommonAdapter<T> {

    public HomeTopFunctionAdapter(Context context) {
        super(context);
    }

    /**
     * Jumps by the banner's target type, ids, location and store, then logs the click.
     * onPageBannerClick does the same steps.
     */
    private void onBannerClick(HomeBannerBean banner, View v) {
        DynamicJump.jumpByCode(context, banner.targetType, banner.targetIds, banner.locationId, banner.storeId);
        //埋点
        trackBannerClick(banner);
    }

    private void onPageBannerClick(HomeBannerBean banner, View v) {
        DynamicJump.jumpByCode(context, banner.targetType, banner.targetIds, banner.locationId, banner.storeId);
        //埋点
        trackBannerClick(banner);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Type 8 and any other unlisted value return 0, which is not a layout resource, so the
        // list should hold only the listed types.
        switch (viewType) {
            case 1:
                return R.layout.item_home_big_promt_view;
            case 2:
                return R.layout.item_home_promt_view;
            case 3:
                return R.layout.item_home_func_view;
            case 4:
                return R.layout.item_home_outshop_newbie_view;
            case 5:
                return R.layout.item_home_peroid_view;
            case 6:
                return R.layout.item_home_inshop_func_view;
            case 7:
                return R.layout.item_home_food_market_view;
            case 9:{
                return R.layout.item_home_t11_market_view;
            }
            default:
                return 0;
        }
    }

    @Override
    public int getViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public void bindItem(ViewHolder holder, T item, int position) {
        // Each cast below relies on data being the bean for that type. A mismatch throws
        // ClassCastException during binding.
        switch (item.type) {
            case 1:
                // Type 1 sets no image here; it only logs exposure and sets the tap handler.
                HomeBannerBean banner = (HomeBannerBean) item.data;
                trackBannerExposure(banner);
                holder.itemView.setOnClickListener(v -> onBannerClick(banner, v));
                break;
            case 2:
                // For type 2 the row's root view itself is the ImageView, loaded from pageImgUrl
                // with a 6dp radius.
                ImageView adView = (ImageView) holder.itemView;
                HomeBannerBean pageBanner = (HomeBannerBean) item.data;
                GlideUtils.loadImageWithRadius(pageBanner.pageImgUrl, adView, ScreenUtils.dp2px(context, 6));
                trackBannerExposure(pageBanner);
                holder.itemView.setOnClickListener(v -> onPageBannerClick(pageBanner, v));
                break;
            case 3:
                HomeFunctionView homeFunctionView = holder.getView(R.id.home_func_view);
                HomeInShopNewbieView homeNewbieView = holder.getView(R.id.home_inshop_newbie_view);
                TextView tvNoticeContent = holder.getView(R.id.tv_notice_tip);
                HomeJinGangAddFishBean functionBeanList = (HomeJinGangAddFishBean)item.data;
                homeFunctionView.bindFunctions(functionBeanList.topCategoryResList);

                //设置门店增补捞鱼显示
                homeNewbieView.bind(functionBeanList.cmsAdPlaceNewZoneResDto);

                // Only the first notice is shown. A null or empty list hides the notice text.
                List<NoticeInfoBean> noticeInfoBeans = functionBeanList.noticeInfoItemBeans;
                if (noticeInfoBeans == null || noticeInfoBeans.isEmpty()){
                    tvNoticeContent.setVisibility(View.GONE);
                }else{
                    tvNoticeContent.setVisibility(View.VISIBLE);
                    tvNoticeContent.setText(noticeInfoBeans.get(0).mContent);
                }
                // Themes 1, 3, 4 and 9 get 6dp side margins and all others get 0. They are set on
                // every bind so a recycled row never keeps another theme's margins.
                LinearLayout.LayoutParams noticeLayoutParams = (LinearLayout.LayoutParams) tvNoticeContent.getLayoutParams();
                switch (ResConfigManager.getInstance().themeColor) {
                    case 1:
                    case 9:
                    case 3:
                    case 4:
                        noticeLayoutParams.leftMargin = ScreenUtils.dp2px(context, 6);
                        noticeLayoutParams.rightMargin = ScreenUtils.dp2px(context, 6);
                        break;
                    default:
                        noticeLayoutParams.leftMargin = 0;
                        noticeLayoutParams.rightMargin = 0;
                        break;
                }
                break;
            case 7:
                ((HomeFoodMarketView)holder.itemView).bind((HomeFoodMarketBean) item.data);
                break;
            case 9:{
                HomeT11MarketView homeT11MarketView = (HomeT11MarketView) holder.itemView;
                HomeT11MarketBean homeT11MarketBean = (HomeT11MarketBean) item.data;
                homeT11MarketView.bindData(homeT11MarketBean);
                break;
            }
            case 4:
                ((HomeOutShopNewbieView) holder.itemView).bind((HomeNewbieBean) item.data);
                break;
            case 5:
                HomePeriodStatusView homePeriodStatusView = (HomePeriodStatusView) holder.itemView;
                HomePeriodStatusWrapBean wrapBean = (HomePeriodStatusWrapBean) item.data;
                homePeriodStatusView.bindData(wrapBean.pageImgUrl,wrapBean.bannerResList,wrapBean.beanPicList);
                break;
            case 6:
                HomeInShopFunctionView inShopFunctionView = (HomeInShopFunctionView) holder.itemView;
                HomeInShopFunctionWrapBean inShopFunctionWrapBean = (HomeInShopFunctionWrapBean) item.data;
                // A null wrapper passes a null list to showItems.
                inShopFunctionView.showItems(inShopFunctionWrapBean!=null?inShopFunctionWrapBean.homeInShopFunctionBeans:null);
                break;
        }
    }


    /**
     * A null bean is ignored. The id and mDesc are sent under the keys "id" and "value".
     */
    public final void trackBannerClick(HomeBannerBean bean) {
        if (bean == null) {
            return;
        }
        Map<String, String> contentMap = new HashMap<>();
        contentMap.put("id", bean.id);
        contentMap.put("value", bean.mDesc);
        PointManager.getInstance().sendClickEvent("app_click_home_large_banner_1", contentMap);
    }

    /**
     * Sent through sendClickEvent under the exposure event name on every bind, so a banner that
     * scrolls back into view is logged again.
     */
    public final void trackBannerExposure(HomeBannerBean bean) {
        if (bean == null) {
            return;
        }
        Map<String, String> contentMap = new HashMap<>();
        contentMap.put("id", bean.id);
        contentMap.put("value", bean.mDesc);
        PointManager.getInstance().sendClickEvent("app_exposure_home_large_banner_1", contentMap);
    }
}
