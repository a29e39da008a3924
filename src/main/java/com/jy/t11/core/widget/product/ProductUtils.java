/*
 * Converts several product-like response beans (search hits, coupon and full-reduction goods,
 * products, product-list items, recommendations, home cards) into one CommonSkuListBean shape.
 * Each static method builds a fresh bean and copies identity, image, text and purchase fields.
 * Most methods also run a variant of one price rule. They walk the promotion entries and collect
 * every label into the tag list. If an entry has type 100 with interestsFlag 1, the promoted price
 * becomes vipPrice and the regular price is shown beside it; otherwise a positive promoted price
 * is shown with the regular price as origePrice, or the regular price is shown alone. The methods
 * share no state and can be called in any order, and each reads its argument at once, so a null
 * argument throws NullPointerException.
 */
package com.jy.t11.core.widget.product;

import android.text.TextUtils;

import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.CouponSkuBean;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.ProductBean;
import com.jy.t11.core.bean.ProductListBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.bean.SearchBean;
import com.jy.t11.core.bean.home.CardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static mapping methods; nothing is kept between calls.
 */
public class ProductUtils {


    /**
     * Builds an entry for a non-sku search hit from the first element of its extra list only. When
     * targetType is 12, the image is that element's video image and the target id is its id; for
     * any other type it takes the vertical image and activityId. With a null or empty list only
     * storeId is set, so type, image and target id stay as the new bean starts them.
     */
    public static CommonSkuListBean toSkuListFromSearchList(SearchBean data){
        CommonSkuListBean commonSkuListBean = new CommonSkuListBean();
        commonSkuListBean.setStoreId(data.getStoreId());
        if (data.getTargetType()==12){
            List<SearchBean.SearchBeanExtaBean> lists = data.getList();
            if (lists!=null&&lists.size()>0){
                commonSkuListBean.setImgUrl(lists.get(0).getVideoImgUrl());
                commonSkuListBean.setType(data.getTargetType());
                commonSkuListBean.setTargetId(String.valueOf(data.getList().get(0).getId()));
            }
        }else {
            List<SearchBean.SearchBeanExtaBean> lists = data.getList();
            if (lists!=null&&lists.size()>0){
                commonSkuListBean.setImgUrl(lists.get(0).getVerticalImg());
                commonSkuListBean.setType(data.getTargetType());
                commonSkuListBean.setTargetId(String.valueOf(data.getList().get(0).getActivityId()));
            }
        }
        return commonSkuListBean;
    }

    /**
     * Maps a coupon-applicable sku. Example: price 20 and promtPrice 15 with an entry of type 100
     * and interestsFlag 1 give promtPrice 20 and vipPrice 15. With no such entry they give
     * promtPrice 15 and origePrice 20. With promtPrice 0 they give promtPrice 20 and origePrice 0.
     */
    public static CommonSkuListBean toSkuListFromCoupon(CouponSkuBean data){
        CommonSkuListBean commonSkuListBean = new CommonSkuListBean();
        commonSkuListBean.setSkuId(data.getSkuId());
        commonSkuListBean.setImgUrl(data.getSkuImgUrl());
        commonSkuListBean.setSkuName(data.getSkuName());
        commonSkuListBean.setSkuDesc(data.getAdword());
        // Member price, price type and sku type are copied as raw fields rather than through
        // setters.
        commonSkuListBean.mMemberPrice = data.mMemberPrice;
        commonSkuListBean.mPriceType = data.mPriceType;
        commonSkuListBean.mSkuType = data.mSkuType;
        commonSkuListBean.setCloudTips(data.cloudTips);
        commonSkuListBean.operationsNature = data.operationsNature;
        commonSkuListBean.operationsNatureDesc = data.operationsNatureDesc;
        commonSkuListBean.setStoreId(data.storeId);
        // Stays 0 unless some entry matches and is the only signal for the member branch below, so
        // a matching entry whose promoted price is 0 or less still falls through to the ordinary
        // branches.
        double promtPrice = 0;
        if (data.getPromtSkuDtoList()!=null&&data.getPromtSkuDtoList().size()>0){
            List<CouponSkuBean.PromtSkuDtoListBean> skuPromtList = data.getPromtSkuDtoList();
            List<String> labels = new ArrayList<>();
            // Every entry contributes its label in list order, matching or not; the loop does not
            // stop at the first match, but each match assigns the same value.
            for (int i = 0; i < skuPromtList.size(); i++) {
                if (skuPromtList.get(i).getType()==100&&skuPromtList.get(i).getInterestsFlag()==1){
                    promtPrice = data.getPromtPrice();
                }

                labels.add(skuPromtList.get(i).getLabel());
            }
            commonSkuListBean.setPromtTagList(labels);
        }
        //代表有优惠
        if (promtPrice>0){
            //原价是data.getPrice()
            commonSkuListBean.setPromtPrice(data.getPrice());
            // origePrice is not written on this path, so it keeps whatever the new bean starts
            // with while promtPrice holds the regular price.
            commonSkuListBean.setVipPrice(promtPrice);
        }else {
            // Without a member entry, a positive promoted price still counts as a discount and the
            // regular price moves to origePrice as the reference.
            if (data.getPromtPrice()>0){
                //优惠价

                commonSkuListBean.setPromtPrice(data.getPromtPrice());
                commonSkuListBean.setOrigePrice(data.getPrice());
            }else {

                //没有优惠
                commonSkuListBean.setPromtPrice(data.getPrice());
                // origePrice 0 means no reference price is carried for this sku.
                commonSkuListBean.setOrigePrice(0);
            }

        }
        commonSkuListBean.setBuyUnit(data.getBuyUnit());
        commonSkuListBean.setSaleMode(data.getSaleMode());
        commonSkuListBean.setHasStock(data.isStkStatus());
        commonSkuListBean.setSkuAdditionProps(data.getSkuAdditionProps());
        commonSkuListBean.setServiceTags(data.getServiceTags());
        commonSkuListBean.setBuyRule(data.getBuyRule());

        return commonSkuListBean;
    }



    /**
     * Same price rule as the coupon mapping, except that the non-member discount comes from
     * directPrice while the member branch still reads promtPrice. Example: price 30, promtPrice
     * 25, directPrice 28 and no matching entry give promtPrice 28 and origePrice 30. With a type
     * 100, interestsFlag 1 entry they give promtPrice 30 and vipPrice 25.
     */
    public static CommonSkuListBean toSkuListFromFullReduce(FullReduceBean data){
        CommonSkuListBean commonSkuListBean = new CommonSkuListBean();
        commonSkuListBean.setSkuId(data.getSkuId());
        commonSkuListBean.setImgUrl(data.getImgUrl());
        commonSkuListBean.setSkuName(data.getSkuName());
        commonSkuListBean.setSkuDesc(data.getAdword());
        commonSkuListBean.mMemberPrice = data.mMemberPrice;
        commonSkuListBean.mPriceType = data.mPriceType;
        commonSkuListBean.setStoreId(data.storeId);

        double promtPrice = 0;
        if (data.getPromtSkuDtoList()!=null&&data.getPromtSkuDtoList().size()>0){
            List<FullReduceBean.PromtSkuDtoListBean> skuPromtList = data.getPromtSkuDtoList();
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < skuPromtList.size(); i++) {
                if (skuPromtList.get(i).getType()==100&&skuPromtList.get(i).getInterestsFlag()==1){
                    promtPrice = data.getPromtPrice();
                }
                labels.add(skuPromtList.get(i).getLabel());
            }
            commonSkuListBean.setPromtTagList(labels);
        }

        //代表有优惠
        if (promtPrice>0){
            //原价是data.getPrice()
            commonSkuListBean.setPromtPrice(data.getPrice());
            commonSkuListBean.setVipPrice(promtPrice);
        }else {
            // directPrice alone decides this branch, so a positive promtPrice with no matching
            // entry and directPrice 0 shows only the regular price.
            if (data.getDirectPrice()>0){
                //优惠价
                commonSkuListBean.setPromtPrice(data.getDirectPrice());
                commonSkuListBean.setOrigePrice(data.getPrice());
            }else {
                //没有优惠
                commonSkuListBean.setPromtPrice(data.getPrice());
                commonSkuListBean.setOrigePrice(0);
            }
        }


        commonSkuListBean.setBuyUnit(data.getBuyUnit());
        commonSkuListBean.setSaleMode(data.getSaleMode());
        // Stock is true only when enoughFlag is exactly 1; 0, 2 or any other value maps to false.
        commonSkuListBean.setHasStock(data.getEnoughFlag()==1?true:false);
        commonSkuListBean.setTempContrl(data.getTempControl());
        commonSkuListBean.setSkuAdditionProps(data.getSkuAdditionProps());
        commonSkuListBean.setServiceTags(data.getServiceTags());
        commonSkuListBean.setBuyRule(data.getBuyRule());
        commonSkuListBean.setBuyLabel(data.getBuyLabel());
        commonSkuListBean.setFloatingImg(data.floatingImg);
        commonSkuListBean.mTempControlImgUrl = data.mTempControlImgUrl;
        commonSkuListBean.mOperatorSkuFlag = data.mOperatorSkuFlag;
        commonSkuListBean.mSkuType = data.skuType;
        commonSkuListBean.setCloudTips(data.cloudTips);
        commonSkuListBean.operationsNature = data.operationsNature;
        commonSkuListBean.operationsNatureDesc = data.operationsNatureDesc;

        return commonSkuListBean;
    }


    /**
     * Handles two shapes keyed by targetType. Type 2 is filled as a sku with prices, tags and
     * purchase fields. Every other type is filled as a content target carrying targetId, the vlog
     * list and a type-specific image. Type and storeId are set for both paths, and the three
     * fields copied at the end are set in every case.
     */
    public static CommonSkuListBean toSkuListFromProduct(ProductBean data){
        CommonSkuListBean commonSkuListBean = new CommonSkuListBean();
        commonSkuListBean.setType(data.getTargetType());
        commonSkuListBean.setStoreId(data.getStoreId());
        if (data.getTargetType() == 2){
            // targetId is a String here and must parse as a decimal long; a null or non-numeric
            // value makes Long.parseLong throw NumberFormatException and aborts the whole mapping.
            commonSkuListBean.setSkuId(Long.parseLong(data.getTargetId()));
            commonSkuListBean.setImgUrl(data.getImgUrl());
            commonSkuListBean.setSkuName(data.getProductName());
            commonSkuListBean.setSkuDesc(data.getAdWords());

            // Member-price detection reads resultDetailDtos instead of a promotion dto list, but
            // applies the same type 100 / interestsFlag 1 test and collects every label.
            double promtPrice = 0;
            if (data.getResultDetailDtos()!=null&&data.getResultDetailDtos().size()>0){
                List<String> labels = new ArrayList<>();
                for (ProductBean.SkuPromtBean skuPromtBean : data.getResultDetailDtos()) {
                    if (skuPromtBean.getType()==100&&skuPromtBean.getInterestsFlag()==1){
                        promtPrice = data.getPromtPrice();
                    }
                    labels.add(skuPromtBean.getLabel());
                }
                commonSkuListBean.setPromtTagList(labels);
            }
            //代表有会员价
            if (promtPrice>0){
                //原价是getPrice()
                commonSkuListBean.setPromtPrice(data.getPrice());
                // Unlike the coupon mapping, every branch here writes all three of promtPrice,
                // vipPrice and origePrice, so none keeps the bean's starting value.
                commonSkuListBean.setVipPrice(promtPrice);
                commonSkuListBean.setOrigePrice(0);
            }else {
                if (data.getPromtPrice()>0){
                    //促销价，原价getPrice()
                    commonSkuListBean.setPromtPrice(data.getPromtPrice());
                    commonSkuListBean.setVipPrice(0);
                    commonSkuListBean.setOrigePrice(data.getPrice());
                }else {
                    //没有优惠
                    commonSkuListBean.setPromtPrice(data.getPrice());
                    commonSkuListBean.setVipPrice(0);
                    commonSkuListBean.setOrigePrice(0);
                }
            }
            commonSkuListBean.setBuyUnit(data.getBuyUnit());
            commonSkuListBean.setHasStock(data.getStkStatus());
            commonSkuListBean.setSaleMode(data.getSaleMode());
            commonSkuListBean.setSkuAdditionProps(data.getSkuAdditionProps());
            // A non-empty serviceTagList wins; otherwise serviceTags is used even if it is null or
            // empty.
            if (data.getServiceTagList()!=null&&data.getServiceTagList().size()>0){
                commonSkuListBean.setServiceTags(data.getServiceTagList());
            }else {
                commonSkuListBean.setServiceTags(data.getServiceTags());
            }

            commonSkuListBean.setBuyRule(data.getBuyRule());
            commonSkuListBean.setConfigSku(data.isConfigSku());
            commonSkuListBean.setTempContrl(data.getTempControl());
            commonSkuListBean.setBuyLabel(data.getBuyLabel());

            // The null check guards getBdLabel(); without a ranking dto the rank label stays
            // unset.
            if (data.getSkuBdDto()!=null){
                commonSkuListBean.setRankLabel(data.getSkuBdDto().getBdLabel());
            }
            commonSkuListBean.setLabelIcon(data.getLabelIcon());
            commonSkuListBean.setLabelWords(data.getLabelWords());
            commonSkuListBean.setFloatingImg(data.getFloatingImg());

        }
        else {
            // Content targets keep the raw String targetId rather than a parsed sku id; storeId is
            // written again with the same value.
            commonSkuListBean.setTargetId(data.getTargetId());
            commonSkuListBean.setStoreId(data.getStoreId());
            commonSkuListBean.setVlogList(data.getVlogSkuDtoList());
            // Only types 5, 1, 8 and 16 choose an image; any other type besides 2 gets no image in
            // this method.
            if (data.getTargetType()==5){
                if (data.getVlogSkuDtoList()!=null&&data.getVlogSkuDtoList().size()>0){
                    // The first vlog's video image is used; a null or empty vlog list leaves the
                    // image unset.
                    commonSkuListBean.setImgUrl(data.getVlogSkuDtoList().get(0).getVideoImgUrl());
                }
            }else if(data.getTargetType()==1){
                // TextUtils.isEmpty treats null and zero-length alike, so labelImg is preferred
                // whenever it has text and shareImg is the fallback.
                if (TextUtils.isEmpty(data.getLabelImg())){
                    commonSkuListBean.setImgUrl(data.getShareImg());
                }else {
                    commonSkuListBean.setImgUrl(data.getLabelImg());
                }
            }else if (data.getTargetType()==8){
                commonSkuListBean.setImgUrl(data.getImgUrl());
            }else if (data.getTargetType()==16){
                commonSkuListBean.setImgUrl(data.getImgUrl());
                commonSkuListBean.setTargetName(data.getTargetName());
                commonSkuListBean.setMakeTimeStr(data.getMakeTimeStr());
                commonSkuListBean.setDifficultyStr(data.getDifficultyStr());
            }
        }

        // Copied after the branch so that both sku and content targets carry the operator flag,
        // temperature-control image and sku type.
        commonSkuListBean.mOperatorSkuFlag = data.mOperatorSkuFlag;
        commonSkuListBean.mTempControlImgUrl = data.mTempControlImgUrl;
        commonSkuListBean.mSkuType = data.mSkuType;

        return commonSkuListBean;
    }

    /**
     * Same fields and price rule as the coupon mapping, plus buy label, floating image,
     * temperature-control image, operator flag and sku type. When the member branch is taken,
     * origePrice is not written.
     */
    public static CommonSkuListBean toSkuListFromProductList(ProductListBean data){
        CommonSkuListBean commonSkuListBean = new CommonSkuListBean();
        commonSkuListBean.setSkuId(data.getSkuId());
        commonSkuListBean.setImgUrl(data.getSkuImgUrl());
        commonSkuListBean.setStoreId(data.storeId);
        commonSkuListBean.setSkuName(data.getSkuName());
        commonSkuListBean.setSkuDesc(data.getAdWords());
        commonSkuListBean.mMemberPrice = data.mMemberPrice;
        commonSkuListBean.mPriceType = data.mPriceType;
        commonSkuListBean.setCloudTips(data.cloudTips);
        commonSkuListBean.operationsNature = data.operationsNature;
        commonSkuListBean.operationsNatureDesc = data.operationsNatureDesc;
        double promtPrice = 0;
        if (data.getPromtSkuDtoList()!=null&&data.getPromtSkuDtoList().size()>0){
            List<ProductListBean.PromtSkuDtoListBean> skuPromtList = data.getPromtSkuDtoList();
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < skuPromtList.size(); i++) {
                if (skuPromtList.get(i).getType()==100&&skuPromtList.get(i).getInterestsFlag()==1){
                    promtPrice = data.getPromtPrice();
                }

                labels.add(skuPromtList.get(i).getLabel());
            }
            commonSkuListBean.setPromtTagList(labels);
        }
        //代表有优惠
        if (promtPrice>0){
            //原价是data.getPrice()
            commonSkuListBean.setPromtPrice(data.getPrice());
            commonSkuListBean.setVipPrice(promtPrice);
        }else {

            if (data.getPromtPrice()>0){
                commonSkuListBean.setPromtPrice(data.getPromtPrice());
                commonSkuListBean.setOrigePrice(data.getPrice());
            }else {
                //没有优惠
                commonSkuListBean.setPromtPrice(data.getPrice());
                commonSkuListBean.setOrigePrice(0);
            }

        }
        commonSkuListBean.setBuyUnit(data.getBuyUnit());
        commonSkuListBean.setSaleMode(data.getSaleMode());
        commonSkuListBean.setHasStock(data.isStkStatus());
        commonSkuListBean.setSkuAdditionProps(data.getSkuAdditionProps());
        commonSkuListBean.setServiceTags(data.getServiceTags());
        commonSkuListBean.setBuyRule(data.getBuyRule());
        commonSkuListBean.setBuyLabel(data.getBuyLabel());
        commonSkuListBean.setFloatingImg(data.getFloatingImg());
        commonSkuListBean.mTempControlImgUrl = data.mTempControlImgUrl;
        commonSkuListBean.mOperatorSkuFlag = data.mOperatorSkuFlag;
        commonSkuListBean.mSkuType = data.mSkuType;
        return commonSkuListBean;
    }

    //推荐列表
    public static CommonSkuListBean toSkuListFromRecommend(RecommendBean data){
        // Maps a recommendation item; member-price detection uses promtSkuDtoList only, while the
        // final tag list may come from resultDetailDtos, as handled further down.
        CommonSkuListBean commonSkuListBean = new CommonSkuListBean();
        commonSkuListBean.setSkuId(data.getSkuId());
        commonSkuListBean.setStoreId(data.storeId);
        commonSkuListBean.setImgUrl(data.getSkuImgUrl());
        commonSkuListBean.setSkuName(data.getSkuName());
        commonSkuListBean.setSkuDesc(data.getAdWords());

        double promtPrice = 0;
        commonSkuListBean.mMemberPrice = data.mMemberPrice;
        commonSkuListBean.mPriceType = data.mPriceType;
        // Ranking data supplies both the label and the category id; both are skipped when skuBdDto
        // is null.
        if (data.skuBdDto!=null){
            commonSkuListBean.setRankLabel(data.skuBdDto.bdLabel);
            commonSkuListBean.mRankCategoryId = data.skuBdDto.mRankCategoryId;
        }

        if (data.getPromtSkuDtoList()!=null&&data.getPromtSkuDtoList().size()>0){
            //角标 会员相关
            List<RecommendBean.PromtSkuDtoListBean> skuPromtList = data.getPromtSkuDtoList();
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < skuPromtList.size(); i++) {
                if (skuPromtList.get(i).getType()==100&&skuPromtList.get(i).getInterestsFlag()==1){
                    promtPrice = data.getPromtPrice();
                }
                labels.add(skuPromtList.get(i).getLabel());
            }
            commonSkuListBean.setPromtTagList(labels);
        }
        //代表有优惠
        if (promtPrice>0){
            //原价是data.getPrice()
            commonSkuListBean.setPromtPrice(data.getPrice());
            commonSkuListBean.setVipPrice(promtPrice);
        }else {
            if (data.getPromtPrice()>0){
                commonSkuListBean.setPromtPrice(data.getPromtPrice());
                commonSkuListBean.setOrigePrice(data.getPrice());
            }else {
                commonSkuListBean.setPromtPrice(data.getPrice());
                commonSkuListBean.setOrigePrice(0);
            }
        }
        commonSkuListBean.setBuyUnit(data.getBuyUnit());
        commonSkuListBean.setSaleMode(data.getSaleMode());
        commonSkuListBean.setHasStock(data.isStkStatus());

        //优惠标签
        List<ProductBean.SkuPromtBean> skuPromtList = data.resultDetailDtos;
        // This runs after the promtSkuDtoList pass, so when resultDetailDtos has entries this
        // second setPromtTagList call replaces the earlier labels. These entries are never checked
        // for member pricing.
        if (skuPromtList !=null&& skuPromtList.size()>0){
            List<String> labels = new ArrayList<>();
            for (ProductBean.SkuPromtBean disBean : skuPromtList) {
                labels.add(disBean.getLabel());
            }
            commonSkuListBean.setPromtTagList(labels);
        }

        commonSkuListBean.setSkuAdditionProps(data.getSkuAdditionProps());

        // Only serviceTagList is read here, with no fallback to another tag field.
        commonSkuListBean.setServiceTags(data.getServiceTagList());
        commonSkuListBean.setBuyRule(data.getBuyRule());

        commonSkuListBean.setLabelIcon(data.getLabelIcon());
        commonSkuListBean.setLabelWords(data.getLabelWords());
        commonSkuListBean.setBuyLabel(data.getBuyLabel());

        commonSkuListBean.setFloatingImg(data.getFloatingImg());
        commonSkuListBean.mTempControlImgUrl = data.getmTempControlImgUrl();
        commonSkuListBean.mOperatorSkuFlag = data.mOperatorSkuFlag;
        commonSkuListBean.mSkuType = data.getSkuType();
        commonSkuListBean.setCloudTips(data.cloudTipList);
        commonSkuListBean.operationsNature = data.operationsNature;
        commonSkuListBean.operationsNatureDesc = data.operationsNatureDesc;
        return commonSkuListBean;
    }

    /**
     * Maps a sku-type search hit. Prices are based on getBuyUnitSalePrice4Show() rather than a
     * plain price. The member price is written straight into the new bean's vipPrice inside the
     * loop instead of a local.
     */
    public static CommonSkuListBean toSkuListFromSearchSku(SearchBean data) {
        CommonSkuListBean commonSkuListBean = new CommonSkuListBean();
        commonSkuListBean.setSkuId(data.getSkuId());
        commonSkuListBean.setStoreId(data.getStoreId());
        commonSkuListBean.setImgUrl(data.getSquareImgUrl());
        commonSkuListBean.setSkuName(data.getProductName());
        commonSkuListBean.setSkuDesc(data.getAdWords());
        commonSkuListBean.mMemberPrice = data.mMemberPrice;
        commonSkuListBean.mPriceType = data.mPriceType;

        //显示角标信息
        if (data.getPromtSkuDtoList()!=null&&data.getPromtSkuDtoList().size()>0){
            List<SearchBean.PromtSkuDtoListBean> skuPromtDtoList = data.getPromtSkuDtoList();
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < skuPromtDtoList.size(); i++) {
                if (skuPromtDtoList.get(i).getType()==100&&skuPromtDtoList.get(i).getInterestsFlag()==1){
                    commonSkuListBean.setVipPrice(data.getPromtPrice());
                }
                labels.add(skuPromtDtoList.get(i).getLabel());
            }
            commonSkuListBean.setPromtTagList(labels);
        }
        //代表有优惠

        if (commonSkuListBean.getVipPrice()>0){
            commonSkuListBean.setPromtPrice(data.getBuyUnitSalePrice4Show());
            commonSkuListBean.setOrigePrice(0);
        }else {

            if (data.getPromtPrice()>0){
                commonSkuListBean.setPromtPrice(data.getPromtPrice());
                commonSkuListBean.setOrigePrice(data.getBuyUnitSalePrice4Show());
            }else {
                //没有优惠
                commonSkuListBean.setPromtPrice(data.getBuyUnitSalePrice4Show());
                commonSkuListBean.setOrigePrice(0);
            }

        }
        commonSkuListBean.setBuyUnit(data.getBuyUnit());
        commonSkuListBean.setSaleMode(data.getSaleMode());
        commonSkuListBean.setHasStock(data.isStkStatus());
        commonSkuListBean.setTempContrl(data.getTempControl());
        commonSkuListBean.setBuyLabel(data.getBuyLabel());

        if(data.getSkuBdDto()!=null){
            commonSkuListBean.setRankLabel(data.getSkuBdDto().getBdLabel());
            // Here the rank category id comes from the ranking dto's getId(), whereas the
            // recommend and card mappings read its mRankCategoryId field.
            commonSkuListBean.mRankCategoryId = data.getSkuBdDto().getId();
        }

        commonSkuListBean.setSkuAdditionProps(data.getSkuAdditionProps());

        commonSkuListBean.setServiceTags(data.getServiceTagList());
        commonSkuListBean.setBuyRule(data.getBuyRule());

        commonSkuListBean.setLabelIcon(data.getLabelIcon());
        commonSkuListBean.setLabelWords(data.getLabelWords());
        // Shop and third-platform flags are copied only by this mapping.
        commonSkuListBean.setShop(data.getShop());
        commonSkuListBean.setThirdPlat(data.isThirdPlat());
        commonSkuListBean.setStoreId(data.getStoreId());
        commonSkuListBean.setFloatingImg(data.mFloatingImg);

        commonSkuListBean.mTempControlImgUrl = data.mTempControlImgUrl;
        commonSkuListBean.mOperatorSkuFlag = data.mOperatorSkuFlag;
        commonSkuListBean.mSkuType = data.getSkuType();
        commonSkuListBean.setCloudTips(data.cloudTips);
        commonSkuListBean.operationsNature = data.operationsNature;
        commonSkuListBean.operationsNatureDesc = data.operationsNatureDesc;
        return commonSkuListBean;
    }

    /**
     * Maps a home card by reading its public fields directly. Prices are first worked out in
     * locals and then written together, so promtPrice, vipPrice and origePrice are each set
     * exactly once on every path.
     */
    public static CommonSkuListBean toSkuListFromCard(CardBean bean) {
        CommonSkuListBean commonSkuListBean = new CommonSkuListBean();
        commonSkuListBean.skuMicroDetailFlag = bean.skuMicroDetailFlag;
        commonSkuListBean.setType(bean.targetType);
        commonSkuListBean.setFloatingImg(bean.mFloatingImg);
        commonSkuListBean.setSkuId(bean.skuId);
        commonSkuListBean.setImgUrl(bean.imgUrl);
        commonSkuListBean.setSkuName(bean.productName);
        commonSkuListBean.setSkuDesc(bean.adWords);
        commonSkuListBean.mOperatorSkuFlag = bean.mOperatorSkuFlag;
        commonSkuListBean.mTempControlImgUrl = bean.mTempControlImgUrl;
        commonSkuListBean.mMemberPrice = bean.mMemberPrice;
        commonSkuListBean.mPriceType = bean.mPriceType;
        commonSkuListBean.setStoreId(bean.storeId);
        double promtPrice = 0;
        if (bean.resultDetailDtos!=null&&bean.resultDetailDtos.size()>0){
            List<String> labels = new ArrayList<>();
            for (ProductBean.SkuPromtBean skuPromtBean : bean.resultDetailDtos) {
                if (skuPromtBean.getType()==100&&skuPromtBean.getInterestsFlag()==1){
                    promtPrice = bean.promtPrice;
                }
                labels.add(skuPromtBean.getLabel());
            }
            commonSkuListBean.setPromtTagList(labels);
        }
        //代表有优惠
        double origePrice = 0,promtPriceValue;
        if (promtPrice>0){
            //原价是bean.price
            promtPriceValue = bean.price;
        }else {
            if (bean.promtPrice>0){
                promtPriceValue = bean.promtPrice;
                origePrice = bean.price;
            }else {
                //没有优惠
                promtPriceValue = bean.price;
            }
        }
        commonSkuListBean.setPromtPrice(promtPriceValue);
        // vipPrice is written even when no member entry matched, so it is explicitly 0 in that
        // case.
        commonSkuListBean.setVipPrice(promtPrice);
        commonSkuListBean.setOrigePrice(origePrice);
        commonSkuListBean.setBuyUnit(bean.buyUnit);
        commonSkuListBean.setHasStock(bean.stkStatus);
        commonSkuListBean.setSaleMode(bean.saleMode);
        commonSkuListBean.setSkuAdditionProps(bean.skuAdditionProps);
        if (bean.serviceTagList!=null&&bean.serviceTagList.size()>0){
            commonSkuListBean.setServiceTags(bean.serviceTagList);
        }else {
            commonSkuListBean.setServiceTags(bean.serviceTagList);
        }

        commonSkuListBean.setBuyRule(bean.buyRule);
        commonSkuListBean.setConfigSku(bean.configSku);
        commonSkuListBean.setTempContrl(bean.tempControl);
        commonSkuListBean.setBuyLabel(bean.buyLabel);

        if (bean.skuBdDto!=null){
            commonSkuListBean.setRankLabel(bean.skuBdDto.bdLabel);
            // The category id is taken from the card's ranking dto field alongside its label; both
            // stay unset without a ranking dto.
            commonSkuListBean.mRankCategoryId = bean.skuBdDto.mRankCategoryId;
        }
        commonSkuListBean.setLabelIcon(bean.labelIcon);
        commonSkuListBean.setLabelWords(bean.labelWords);

        commonSkuListBean.mSkuType = bean.mSkuType;
        commonSkuListBean.setCloudTips(bean.cloudTipList);
        commonSkuListBean.operationsNature = bean.operationsNature;
        commonSkuListBean.operationsNatureDesc = bean.operationsNatureDesc;
        return commonSkuListBean;
    }
}
