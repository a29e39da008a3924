/*
 * Builds the ProductPropsDialogBean that the SKU options dialog reads, with one static factory per
 * source bean: gift SKUs, common and searched SKUs, full-reduction, recipe, feed,
 * timely-recommend, reserve, group and detail SKUs. Each factory follows the same pattern. It
 * copies id, image, unit and sale mode, then picks the displayed price, with the regular price
 * moved to oldPrice when a discount price is positive. It copies the buy rule limits only when a
 * rule exists, and builds a fresh ProductAdditionPropBean holding remark flag, label properties
 * and service tags. The factories share no state, so they can be called in any order and each call
 * returns a new bean.
 */
package com.jy.t11.core.widget.product;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jy.t11.core.aservice.cart.GiftSkusBean;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.BoughtItemBean;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.GroupDetailBean;
import com.jy.t11.core.bean.MainAndAssistImgListBean;
import com.jy.t11.core.bean.ProductAdditionPropBean;
import com.jy.t11.core.bean.ProductDetailBean;
import com.jy.t11.core.bean.ProductDetailFromGroupBean;
import com.jy.t11.core.bean.ProductListBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.PromtDetailBean;
import com.jy.t11.core.bean.RecipeSkuBean;
import com.jy.t11.core.bean.SearchBean;
import com.jy.t11.core.bean.T11DetailBean;
import com.jy.t11.core.bean.TinyDetailFeedsBean;
import com.jy.t11.core.bean.home.StoreTimelyArrivalConfigBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建点击sku商品弹框所需要的参数
 */
public class SkuPropsUtil {


    /**
     * Maps a cart gift SKU into dialog data. This and fromCommonSku are the only factories that
     * also carry operationsNature and its description. No sku id is set here.
     */
    public static ProductPropsDialogBean fromGiftSku(GiftSkusBean skusBean) {
        ProductPropsDialogBean mData = new ProductPropsDialogBean();
        mData.setImgUrl(skusBean.getImgUrl());

        // A positive exPrice becomes the shown price and salePrice becomes oldPrice; e.g. exPrice
        // 9.9 and salePrice 12.8 give price 9.9 and oldPrice 12.8. When exPrice is 0 or negative,
        // only price is set to salePrice and oldPrice keeps the bean's default.
        if (skusBean.getExPrice() > 0) {
            mData.setPrice(skusBean.getExPrice());
            mData.setOldPrice(skusBean.getSalePrice());
        } else {
            mData.setPrice(skusBean.getSalePrice());
        }
        mData.setUnit(skusBean.getBuyUnit());
        mData.setSaleMode(skusBean.getSaleMode());
        // Start, step and max buy counts are copied only when a buy rule exists; otherwise the
        // dialog bean keeps its own defaults for all three.
        if (skusBean.getBuyRule() != null) {
            mData.setStartBuyNum(skusBean.getBuyRule().getStartBuyUnitNum());
            mData.setStepBuyNum(skusBean.getBuyRule().getStepBuyUnitNum());
            mData.setMaxBuyNum(skusBean.getBuyRule().getMaxBuyUnitNum());
        }


        // The addition props are always a new object, so the dialog never shares this container
        // with the source SKU. When the source has no addition props, the remark flag and label
        // properties stay at their defaults, but service tags are still filled below.
        ProductAdditionPropBean additionPropBean = new ProductAdditionPropBean();
        SkuAdditionPropBean skuAdditionPropBean = skusBean.getSkuAdditionProps();
        if (skuAdditionPropBean != null) {
            additionPropBean.setRemarkFlag(skuAdditionPropBean.getRemarkFlag());
            // Serializing to a JSON string and parsing back converts the source label-property
            // list into ProductAdditionPropBean.SkuLabelProperty objects by matching field names,
            // because the two bean types differ. The same round trip is used for service tags.
            additionPropBean.setSkuLabelProperties(JSON.parseArray(
                    JSON.toJSONString(skuAdditionPropBean.getSkuLabelProperties()), ProductAdditionPropBean.SkuLabelProperty.class));
        }
        //sku 身上的服务标签
        additionPropBean.setServiceTags(JSON.parseArray(JSON.toJSONString(skusBean.getServiceTags()), ProductAdditionPropBean.ServiceTag.class));

        mData.setSkuType(skusBean.getSkuType());
        mData.setAdditionPropBean(additionPropBean);
        mData.setSkuName(skusBean.getSkuName());

        // Member price and price type are copied as plain fields, not through setters.
        mData.mMemberPrice = skusBean.mMemberPrice;
        mData.mPriceType = skusBean.mPriceType;

        mData.operationsNature = skusBean.operationsNature;
        mData.operationsNatureDesc = skusBean.operationsNatureDesc;
        return mData;
    }

    /**
     * Maps a common SKU list item. Unlike the gift version, it also sets sku id, store id and the
     * third-platform flag.
     */
    public static ProductPropsDialogBean fromCommonSku(CommonSkuListBean skuListBean) {
        ProductPropsDialogBean mData = new ProductPropsDialogBean();
        mData.setSkuId(skuListBean.getSkuId());
        mData.setImgUrl(skuListBean.getImgUrl());
        // A positive promtPrice wins and origePrice becomes oldPrice; e.g. promtPrice 5 and
        // origePrice 7 give price 5 and oldPrice 7. With no promotion, the original price is the
        // only price set.
        if (skuListBean.getPromtPrice() > 0) {
            mData.setPrice(skuListBean.getPromtPrice());
            mData.setOldPrice(skuListBean.getOrigePrice());
        } else {
            mData.setPrice(skuListBean.getOrigePrice());

        }
        mData.setUnit(skuListBean.getBuyUnit());
        mData.setSaleMode(skuListBean.getSaleMode());
        if (skuListBean.getBuyRule() != null) {
            mData.setStartBuyNum(skuListBean.getBuyRule().getStartBuyUnitNum());
            mData.setStepBuyNum(skuListBean.getBuyRule().getStepBuyUnitNum());
            mData.setMaxBuyNum(skuListBean.getBuyRule().getMaxBuyUnitNum());
        }


        ProductAdditionPropBean additionPropBean = new ProductAdditionPropBean();
        SkuAdditionPropBean skuAdditionPropBean = skuListBean.getSkuAdditionProps();
        if (skuAdditionPropBean != null) {
            additionPropBean.setRemarkFlag(skuAdditionPropBean.getRemarkFlag());
            additionPropBean.setSkuLabelProperties(JSON.parseArray(
                    JSON.toJSONString(skuAdditionPropBean.getSkuLabelProperties()), ProductAdditionPropBean.SkuLabelProperty.class));
        }
        //sku 身上的服务标签
        additionPropBean.setServiceTags(JSON.parseArray(JSON.toJSONString(skuListBean.getServiceTags()), ProductAdditionPropBean.ServiceTag.class));

        // Store id is carried so the dialog knows which store the SKU belongs to. Only some
        // factories set it; others leave the bean default.
        mData.setStoreId(skuListBean.getStoreId());

        mData.setAdditionPropBean(additionPropBean);
        // The third-platform flag is set here, in fromSearch and in fromTinyDetailFeeds, and
        // nowhere else in this class.
        mData.setThirdPlat(skuListBean.isThirdPlat());
        mData.setSkuType(skuListBean.mSkuType);
        mData.setSkuName(skuListBean.getSkuName());

        mData.mMemberPrice = skuListBean.mMemberPrice;
        mData.mPriceType = skuListBean.mPriceType;

        // operationsNature values pass through unchanged from the list item.
        mData.operationsNature = skuListBean.operationsNature;
        mData.operationsNatureDesc = skuListBean.operationsNatureDesc;
        return mData;
    }

    /**
     * Maps a full-reduction activity SKU. Here the discount field is directPrice and the regular
     * field is getPrice.
     */
    public static ProductPropsDialogBean fromFullReduce(FullReduceBean reduceBean) {
        ProductPropsDialogBean mData = new ProductPropsDialogBean();
        mData.setSkuId(reduceBean.getSkuId());
        mData.setImgUrl(reduceBean.getImgUrl());
        // e.g. directPrice 8 and price 10 give price 8 and oldPrice 10. A directPrice of 0 means
        // price 10 with oldPrice left unset.
        if (reduceBean.getDirectPrice() > 0) {
            mData.setPrice(reduceBean.getDirectPrice());
            mData.setOldPrice(reduceBean.getPrice());
        } else {
            mData.setPrice(reduceBean.getPrice());
        }
        mData.setUnit(reduceBean.getBuyUnit());
        mData.setSaleMode(reduceBean.getSaleMode());
        if (reduceBean.getBuyRule() != null) {
            mData.setStartBuyNum(reduceBean.getBuyRule().getStartBuyUnitNum());
            mData.setStepBuyNum(reduceBean.getBuyRule().getStepBuyUnitNum());
            mData.setMaxBuyNum(reduceBean.getBuyRule().getMaxBuyUnitNum());
        }

        ProductAdditionPropBean additionPropBean = new ProductAdditionPropBean();
        SkuAdditionPropBean skuAdditionPropBean = reduceBean.getSkuAdditionProps();
        if (skuAdditionPropBean != null) {
            additionPropBean.setRemarkFlag(skuAdditionPropBean.getRemarkFlag());
            additionPropBean.setSkuLabelProperties(JSON.parseArray(
                    JSON.toJSONString(skuAdditionPropBean.getSkuLabelProperties()), ProductAdditionPropBean.SkuLabelProperty.class));
        }
        //sku 身上的服务标签
        additionPropBean.setServiceTags(JSON.parseArray(JSON.toJSONString(reduceBean.getServiceTags()), ProductAdditionPropBean.ServiceTag.class));

        // Store id and sku type are read from public fields of the reduction bean rather than
        // getters.
        mData.setStoreId(reduceBean.storeId);
        mData.setAdditionPropBean(additionPropBean);
        mData.setSkuType(reduceBean.skuType);
        mData.setSkuName(reduceBean.getSkuName());

        mData.mMemberPrice = reduceBean.mMemberPrice;
        mData.mPriceType = reduceBean.mPriceType;
        return mData;
    }

    /**
     * Maps a product list item, using its SKU image URL as the dialog image. No store id or
     * third-platform flag is set.
     */
    public static ProductPropsDialogBean fromProductList(ProductListBean productListBean) {
        ProductPropsDialogBean mData = new ProductPropsDialogBean();
        mData.setSkuType(productListBean.mSkuType);
        mData.setSkuId(productListBean.getSkuId());
        mData.setImgUrl(productListBean.getSkuImgUrl());
        mData.setSkuName(productListBean.getSkuName());
        // promtPrice above zero becomes the price, with the list price as oldPrice; otherwise the
        // list price alone is shown.
        if (productListBean.getPromtPrice() > 0) {
            mData.setPrice(productListBean.getPromtPrice());
            mData.setOldPrice(productListBean.getPrice());

        } else {
            mData.setPrice(productListBean.getPrice());
        }
        mData.setUnit(productListBean.getBuyUnit());
        mData.setSaleMode(productListBean.getSaleMode());
        if (productListBean.getBuyRule() != null) {
            mData.setStartBuyNum(productListBean.getBuyRule().getStartBuyUnitNum());
            mData.setStepBuyNum(productListBean.getBuyRule().getStepBuyUnitNum());
            mData.setMaxBuyNum(productListBean.getBuyRule().getMaxBuyUnitNum());
        }


        ProductAdditionPropBean additionPropBean = new ProductAdditionPropBean();
        SkuAdditionPropBean skuAdditionPropBean = productListBean.getSkuAdditionProps();
        if (skuAdditionPropBean != null) {
            additionPropBean.setRemarkFlag(skuAdditionPropBean.getRemarkFlag());
            additionPropBean.setSkuLabelProperties(JSON.parseArray(
                    JSON.toJSONString(skuAdditionPropBean.getSkuLabelProperties()), ProductAdditionPropBean.SkuLabelProperty.class));
        }
        //sku 身上的服务标签
        additionPropBean.setServiceTags(JSON.parseArray(JSON.toJSONString(productListBean.getServiceTags()), ProductAdditionPropBean.ServiceTag.class));


        mData.setAdditionPropBean(additionPropBean);
        // Sku name was already set near the top of this method; this writes the same value again.
        mData.setSkuName(productListBean.getSkuName());

        mData.mMemberPrice = productListBean.mMemberPrice;
        mData.mPriceType = productListBean.mPriceType;
        return mData;
    }

    /**
     * Maps a recipe ingredient SKU. The regular price used here is the per-buy-unit sale price
     * meant for display.
     */
    public static ProductPropsDialogBean fromRecipeSku(RecipeSkuBean shownSkuBean) {
        ProductPropsDialogBean mData = new ProductPropsDialogBean();
        mData.setSkuId(shownSkuBean.getSkuId());
        mData.setImgUrl(shownSkuBean.getSkuImgUrl());
        // e.g. promtPrice 3.5 with buyUnitSalePrice4Show 4.2 gives price 3.5 and oldPrice 4.2.
        if (shownSkuBean.getPromtPrice() > 0) {
            mData.setPrice(shownSkuBean.getPromtPrice());
            mData.setOldPrice(shownSkuBean.getBuyUnitSalePrice4Show());
        } else {
            mData.setPrice(shownSkuBean.getBuyUnitSalePrice4Show());
        }
        mData.setUnit(shownSkuBean.getBuyUnit());
        mData.setSaleMode(shownSkuBean.getSaleMode());
        if (shownSkuBean.getBuyRule() != null) {
            mData.setStartBuyNum(shownSkuBean.getBuyRule().getStartBuyUnitNum());
            mData.setStepBuyNum(shownSkuBean.getBuyRule().getStepBuyUnitNum());
            mData.setMaxBuyNum(shownSkuBean.getBuyRule().getMaxBuyUnitNum());
        }

        ProductAdditionPropBean additionPropBean = new ProductAdditionPropBean();
        SkuAdditionPropBean skuAdditionPropBean = shownSkuBean.getSkuAdditionProps();
        if (skuAdditionPropBean != null) {
            additionPropBean.setRemarkFlag(skuAdditionPropBean.getRemarkFlag());
            additionPropBean.setSkuLabelProperties(JSON.parseArray(
                    JSON.toJSONString(skuAdditionPropBean.getSkuLabelProperties()), ProductAdditionPropBean.SkuLabelProperty.class));
        }
        //sku 身上的服务标签
        additionPropBean.setServiceTags(JSON.parseArray(JSON.toJSONString(shownSkuBean.getServiceTags()), ProductAdditionPropBean.ServiceTag.class));


        mData.setAdditionPropBean(additionPropBean);
        mData.setSkuType(shownSkuBean.getSkuType());
        mData.setSkuName(shownSkuBean.getSkuName());

        mData.mMemberPrice = shownSkuBean.mMemberPrice;
        mData.mPriceType = shownSkuBean.mPriceType;
        return mData;
    }

    /**
     * Maps a search result. It uses the square image, the service tag list getter and the product
     * name as sku name, and sets store id and the third-platform flag.
     */
    public static ProductPropsDialogBean fromSearch(SearchBean shownSkuBean) {
        ProductPropsDialogBean mData = new ProductPropsDialogBean();
        mData.setSkuId(shownSkuBean.getSkuId());
        mData.setImgUrl(shownSkuBean.getSquareImgUrl());
        // The same promotion rule as the recipe mapping applies, comparing promtPrice with
        // buyUnitSalePrice4Show.
        if (shownSkuBean.getPromtPrice() > 0) {
            mData.setPrice(shownSkuBean.getPromtPrice());
            mData.setOldPrice(shownSkuBean.getBuyUnitSalePrice4Show());
        } else {
            mData.setPrice(shownSkuBean.getBuyUnitSalePrice4Show());
        }
        mData.setUnit(shownSkuBean.getBuyUnit());
        mData.setSaleMode(shownSkuBean.getSaleMode());
        if (shownSkuBean.getBuyRule() != null) {
            mData.setStartBuyNum(shownSkuBean.getBuyRule().getStartBuyUnitNum());
            mData.setStepBuyNum(shownSkuBean.getBuyRule().getStepBuyUnitNum());
            mData.setMaxBuyNum(shownSkuBean.getBuyRule().getMaxBuyUnitNum());
        }

        ProductAdditionPropBean additionPropBean = new ProductAdditionPropBean();
        SkuAdditionPropBean skuAdditionPropBean = shownSkuBean.getSkuAdditionProps();
        if (skuAdditionPropBean != null) {
            additionPropBean.setRemarkFlag(skuAdditionPropBean.getRemarkFlag());
            additionPropBean.setSkuLabelProperties(JSON.parseArray(
                    JSON.toJSONString(skuAdditionPropBean.getSkuLabelProperties()), ProductAdditionPropBean.SkuLabelProperty.class));
        }

        //sku 身上的服务标签
        additionPropBean.setServiceTags(JSON.parseArray(JSON.toJSONString(shownSkuBean.getServiceTagList()), ProductAdditionPropBean.ServiceTag.class));


        mData.setAdditionPropBean(additionPropBean);
        mData.setStoreId(shownSkuBean.getStoreId());
        mData.setThirdPlat(shownSkuBean.isThirdPlat());
        mData.setSkuType(shownSkuBean.getSkuType());
        // The dialog title comes from the product name because search results expose that rather
        // than a sku name.
        mData.setSkuName(shownSkuBean.getProductName());

        mData.mMemberPrice = shownSkuBean.mMemberPrice;
        mData.mPriceType = shownSkuBean.mPriceType;
        return mData;
    }

    /**
     * Builds dialog data for editing an SKU already chosen on the T11 detail page. Product-level
     * data such as unit, buy rule, labels and service tags comes from t11DetailBean. The chosen
     * state (image, prices, amount, remark, selected labels and process type) comes from skuBean.
     * fromType is fixed to 1.
     */
    public static ProductPropsDialogBean fromT11Detail(T11DetailBean t11DetailBean, SkuBean skuBean) {
        ProductPropsDialogBean mData = new ProductPropsDialogBean();
        mData.setSkuId(t11DetailBean.getSkuId());
        mData.setFromType(1);
        // The image chosen on the SKU wins. Otherwise the first main/assist image URL of the
        // detail is used, and an empty string when that list is null or empty.
        if (!TextUtils.isEmpty(skuBean.getImg())) {
            mData.setImgUrl(skuBean.getImg());
        } else {
            List<T11DetailBean.MainAndAssistImgListBean> mainAndAssistImgListBeans = t11DetailBean.getMainAndAssistImgList();
            List<String> imgList = new ArrayList<>();
            if (mainAndAssistImgListBeans != null) {
                for (int i = 0; i < mainAndAssistImgListBeans.size(); i++) {
                    imgList.add(mainAndAssistImgListBeans.get(i).getImgUrl());
                }
            }

            // imgList is built only to take its first element; an empty list leads to an empty
            // image URL rather than null.
            if (imgList.size() > 0) {
                mData.setImgUrl(imgList.get(0));
            } else {
                mData.setImgUrl("");
            }
        }
        // Item type 4 prices by promotionPrice against the SKU's regular price. All other item
        // types go through the directPrice branch below.
        if (skuBean.getItemType() == 4) {
            if (skuBean.getPromotionPrice() > 0) {
                mData.setOldPrice(skuBean.getPrice());
                mData.setPrice(skuBean.getPromotionPrice());
            } else {
                mData.setPrice(skuBean.getPrice());
            }
        } else {
            // For a positive directPrice, the shown price and oldPrice depend on sale mode. In
            // sale mode 2 both come from totals. Otherwise the direct price is shown against the
            // regular price.
            if (skuBean.getDirectPrice() > 0) {
                double price = skuBean.getDirectPrice();
                // e.g. saleMode 2, directPrice 5, totalPrice 18 and totalOriPrice 24 give price 18
                // and oldPrice 24. With saleMode 1 and price 6, the result is price 5 and oldPrice
                // 6.
                if (skuBean.getSaleMode() == 2) {
                    price = skuBean.getTotalPrice();
                }
                mData.setOldPrice(skuBean.getSaleMode() == 2 ? skuBean.getTotalOriPrice() : skuBean.getPrice());
                mData.setPrice(price);
            } else {
                // Without a direct price, the price falls back to the detail bean's display sale
                // price, not to the SKU's own price, and oldPrice stays unset.
                mData.setPrice(t11DetailBean.getBuyUnitSalePrice4Show());
            }
        }

        mData.setUnit(t11DetailBean.getBuyUnit());
        // A remark already entered for this SKU is preselected, but only when it is a non-empty
        // string.
        if (skuBean.getSkuProps() != null && !TextUtils.isEmpty(skuBean.getSkuProps().getRemark())) {
            mData.setSelectedRemark(skuBean.getSkuProps().getRemark());
        }
        mData.setSaleMode(t11DetailBean.getSaleMode());
        // Amount carries the quantity already chosen, so the dialog opens with it.
        mData.setAmount(skuBean.getAmount());
        if (t11DetailBean.getBuyRule() != null) {
            mData.setStartBuyNum(t11DetailBean.getBuyRule().getStartBuyUnitNum());
            mData.setStepBuyNum(t11DetailBean.getBuyRule().getStepBuyUnitNum());
            mData.setMaxBuyNum(t11DetailBean.getBuyRule().getMaxBuyUnitNum());
        }


        ProductAdditionPropBean additionPropBean = new ProductAdditionPropBean();
        T11DetailBean.SkuAdditionProps skuAdditionPropBean = t11DetailBean.getSkuAdditionProps();
        if (skuAdditionPropBean != null) {
            additionPropBean.setRemarkFlag(skuAdditionPropBean.getRemarkFlag());
            // Label properties are first converted into dialog types by the JSON round trip, then
            // marked with the options the SKU already selected.
            String labelStr = JSON.toJSONString(skuAdditionPropBean.getSkuLabelProperties());
            List<ProductAdditionPropBean.SkuLabelProperty> skuLabelProperties = JSON.parseArray(
                    labelStr, ProductAdditionPropBean.SkuLabelProperty.class);
            // For each option of each property, every selected SKU label is compared with it. A
            // match sets that option as the property's selection, and when several options match,
            // the last one visited stays selected.
            if (CollectionUtils.isNotEmpty(skuLabelProperties)) {
                for (ProductAdditionPropBean.SkuLabelProperty skuLabelProperty : skuLabelProperties) {
                    List<ProductAdditionPropBean.Option> options = skuLabelProperty.getOptions();
                    for (ProductAdditionPropBean.Option option : options) {
                        if (skuBean.getSkuProps() != null && CollectionUtils.isNotEmpty(skuBean.getSkuProps().getSkuLabels())) {
                            List<SkuBean.SkuLableBean> skuLabels = skuBean.getSkuProps().getSkuLabels();
                            for (int i = 0; i < skuLabels.size(); i++) {
                                // The option code is turned into a string before comparing,
                                // because the SKU label holds its code as a string; e.g. option
                                // code 12 matches label code "12", but not "012".
                                if (String.valueOf(option.getOptionCode()).equals(skuLabels.get(i).getOptionCode())) {
                                    skuLabelProperty.setSelectOption(option);
                                }
                            }

                        }
                    }
                }
            }
            // The list is stored after marking, so the selected options travel with it into the
            // dialog.
            additionPropBean.setSkuLabelProperties(skuLabelProperties);

        }
        //sku 身上的服务标签
        additionPropBean.setServiceTags(JSON.parseArray(JSON.toJSONString(t11DetailBean.getServiceTags()), ProductAdditionPropBean.ServiceTag.class));
        // The process type is preselected only when the SKU has a non-empty one; otherwise the
        // default selection is left alone.
        if (!TextUtils.isEmpty(skuBean.getProcessType())) {
            additionPropBean.setSelectProcessTag(skuBean.getProcessType());
        }

        mData.setAdditionPropBean(additionPropBean);
        mData.setSkuType(skuBean.getSkuType());
        mData.setSkuName(t11DetailBean.getProductName());
        // The SKU's member price is turned into a string with String.valueOf, because the dialog
        // field is a String.
        mData.mMemberPrice = String.valueOf(skuBean.getMemberPrice());
        mData.mPriceType = skuBean.getPriceType();
        return mData;
    }

    /**
     * Like fromT11Detail, but for a reserve or cycle purchase. It also copies cycle delivery
     * settings, price ranges and min/max counts from the appointment list entry. The sku name
     * comes from that entry rather than the detail bean, and fromType is fixed to 1.
     */
    public static ProductPropsDialogBean fromT11DetailReserve(T11DetailBean t11DetailBean, SkuBean skuBean, ReserveListBean mAppointmentList) {
        ProductPropsDialogBean mData = new ProductPropsDialogBean();
        mData.setSkuId(t11DetailBean.getSkuId());
        if (!TextUtils.isEmpty(skuBean.getImg())) {
            mData.setImgUrl(skuBean.getImg());
        } else {
            List<T11DetailBean.MainAndAssistImgListBean> mainAndAssistImgListBeans = t11DetailBean.getMainAndAssistImgList();
            List<String> imgList = new ArrayList<>();
            if (mainAndAssistImgListBeans != null) {
                for (int i = 0; i < mainAndAssistImgListBeans.size(); i++) {
                    imgList.add(mainAndAssistImgListBeans.get(i).getImgUrl());
                }
            }

            if (imgList.size() > 0) {
                mData.setImgUrl(imgList.get(0));
            } else {
                mData.setImgUrl("");
            }
        }
        mData.setUnit(t11DetailBean.getBuyUnit());
        // Price and oldPrice both get the detail's display sale price, so this path never shows a
        // discounted price against a different regular one.
        mData.setOldPrice(t11DetailBean.getBuyUnitSalePrice4Show());
        mData.setPrice(t11DetailBean.getBuyUnitSalePrice4Show());
        mData.setAmount(skuBean.getAmount());
        if (skuBean.getSkuProps() != null && !TextUtils.isEmpty(skuBean.getSkuProps().getRemark())) {
            mData.setSelectedRemark(skuBean.getSkuProps().getRemark());
        }
        mData.setSaleMode(t11DetailBean.getSaleMode());
        if (t11DetailBean.getBuyRule() != null) {
            mData.setStartBuyNum(t11DetailBean.getBuyRule().getStartBuyUnitNum());
            mData.setStepBuyNum(t11DetailBean.getBuyRule().getStepBuyUnitNum());
            mData.setMaxBuyNum(t11DetailBean.getBuyRule().getMaxBuyUnitNum());
        }


        ProductAdditionPropBean additionPropBean = new ProductAdditionPropBean();
        T11DetailBean.SkuAdditionProps skuAdditionPropBean = t11DetailBean.getSkuAdditionProps();
        if (skuAdditionPropBean != null) {
            additionPropBean.setRemarkFlag(skuAdditionPropBean.getRemarkFlag());
            String labelStr = JSON.toJSONString(skuAdditionPropBean.getSkuLabelProperties());
            List<ProductAdditionPropBean.SkuLabelProperty> skuLabelProperties = JSON.parseArray(
                    labelStr, ProductAdditionPropBean.SkuLabelProperty.class);
            // This applies the same label marking as fromT11Detail, with the last matching option
            // staying selected for each property.
            if (!CollectionUtils.isEmpty(skuLabelProperties)) {
                for (ProductAdditionPropBean.SkuLabelProperty skuLabelProperty : skuLabelProperties) {
                    List<ProductAdditionPropBean.Option> options = skuLabelProperty.getOptions();
                    for (ProductAdditionPropBean.Option option : options) {
                        if (skuBean.getSkuProps() != null && CollectionUtils.isNotEmpty(skuBean.getSkuProps().getSkuLabels())) {
                            List<SkuBean.SkuLableBean> skuLabels = skuBean.getSkuProps().getSkuLabels();
                            for (int i = 0; i < skuLabels.size(); i++) {
                                if (String.valueOf(option.getOptionCode()).equals(skuLabels.get(i).getOptionCode())) {
                                    skuLabelProperty.setSelectOption(option);
                                }
                            }

                        }
                    }
                }
            }
            additionPropBean.setSkuLabelProperties(skuLabelProperties);

        }
        //sku 身上的服务标签
        String serTagsStr = JSON.toJSONString(t11DetailBean.getServiceTags());
        // Unlike fromT11Detail, the process type is set even when it is empty or null.
        additionPropBean.setSelectProcessTag(skuBean.getProcessType());
        additionPropBean.setServiceTags(JSON.parseArray(serTagsStr, ProductAdditionPropBean.ServiceTag.class));

        mData.setAdditionPropBean(additionPropBean);
        mData.setFromType(1);
        //判断周期精选类型
        if (mAppointmentList.getType() == 1) {
            // Appointment type 1 maps to sku type 7, and type 2 maps to sku type 6 with the
            // periodic flag set. Any other type leaves sku type unset.
            mData.setSkuType(7);
        } else if (mAppointmentList.getType() == 2) {
            mData.setSkuType(6);
            mData.setReversePeriodic(true);
        }
        // Cycle delivery settings, date and time lists, allowed counts and the sale price range
        // are copied as they are from the appointment entry.
        mData.setCycleArriveTimeType(mAppointmentList.getCycleArriveTimeType());
        mData.setCycleDeliveryType(mAppointmentList.getCycleDeliveryType());
        mData.setDeliveryDateDtos(mAppointmentList.getDeliveryDateDtos());
        mData.setDeliveryTimesDtos(mAppointmentList.getDeliveryTimesDtos());
        mData.setCycleAfterDay(mAppointmentList.getCycleAfterDay());
        mData.setCycleDeliveryDateRange(mAppointmentList.getCycleDeliveryDateRange());
        mData.setMaxNum(mAppointmentList.getMaxNum());
        mData.setMinNum(mAppointmentList.getMinNum());
        mData.setMinSalePrice(mAppointmentList.getMinSalePrice());
        mData.setMaxSalePrice(mAppointmentList.getMaxSalePrice());
        mData.setSkuName(mAppointmentList.getSkuName());
        // The cycle attribute chosen on the SKU travels with the data so the dialog can preselect
        // it.
        mData.setCycleAttributeBean(skuBean.getCycleAttribute());

        mData.mMemberPrice = String.valueOf(skuBean.getMemberPrice());
        mData.mPriceType = skuBean.getPriceType();
        return mData;
    }

    /**
     * Maps a feed item from the detail page. Its fields are public, so it reads them directly
     * rather than through getters.
     */
    public static ProductPropsDialogBean fromTinyDetailFeeds(TinyDetailFeedsBean tinyDetailFeedsBean) {
        ProductPropsDialogBean mData = new ProductPropsDialogBean();
        mData.setSkuId(tinyDetailFeedsBean.skuId);
        mData.setImgUrl(tinyDetailFeedsBean.imgUrl);
        double promtPrice = tinyDetailFeedsBean.promtPrice;
        // e.g. promtPrice 19 and price 25 give price 19 and oldPrice 25. A promtPrice of 0 shows
        // 25 alone.
        if (promtPrice > 0) {
            mData.setPrice(promtPrice);
            mData.setOldPrice(tinyDetailFeedsBean.price);
        } else {
            mData.setPrice(tinyDetailFeedsBean.price);
        }

        mData.setUnit(tinyDetailFeedsBean.buyUnit);
        mData.setSaleMode(tinyDetailFeedsBean.saleMode);
        T11DetailBean.BuyRuleBean buyRule = tinyDetailFeedsBean.buyRule;
        if (buyRule != null) {
            mData.setStartBuyNum(buyRule.getStartBuyUnitNum());
            mData.setStepBuyNum(tinyDetailFeedsBean.buyRule.getStepBuyUnitNum());
            mData.setMaxBuyNum(tinyDetailFeedsBean.buyRule.getMaxBuyUnitNum());
        }

        ProductAdditionPropBean additionPropBean = new ProductAdditionPropBean();
        SkuAdditionPropBean skuAdditionPropBean = tinyDetailFeedsBean.skuAdditionProps;
        if (skuAdditionPropBean != null) {
            additionPropBean.setRemarkFlag(skuAdditionPropBean.getRemarkFlag());
            additionPropBean.setSkuLabelProperties(JSON.parseArray(
                    JSON.toJSONString(skuAdditionPropBean.getSkuLabelProperties()), ProductAdditionPropBean.SkuLabelProperty.class));
        }
        //sku 身上的服务标签
        additionPropBean.setServiceTags(JSON.parseArray(JSON.toJSONString(tinyDetailFeedsBean.serviceTags), ProductAdditionPropBean.ServiceTag.class));

        // The feed item's location id is used as the store id.
        mData.setStoreId(tinyDetailFeedsBean.locationId);
        mData.setAdditionPropBean(additionPropBean);
        mData.setThirdPlat(tinyDetailFeedsBean.thirdPlat);
        mData.setSkuType(tinyDetailFeedsBean.skuType);
        mData.setSkuName(tinyDetailFeedsBean.skuName);

        mData.mMemberPrice = tinyDetailFeedsBean.mMemberPrice;
        mData.mPriceType = tinyDetailFeedsBean.mPriceType;
        return mData;
    }

    /**
     * Maps a timely-arrival recommended SKU. The price is set twice: first from the promt/sale
     * pair, which also fixes oldPrice, and then overwritten by the chain below.
     */
    public static ProductPropsDialogBean fromTimelyRecommendSku(StoreTimelyArrivalConfigBean.TimelyRecommendSku skuBean) {
        ProductPropsDialogBean mData = new ProductPropsDialogBean();
        mData.setSkuId(skuBean.getSkuId());
        mData.setImgUrl(skuBean.getImgUrl());
        if (skuBean.getPromtPrice() > 0) {
            mData.setPrice(skuBean.getPromtPrice());
            mData.setOldPrice(skuBean.getSalePrice());
        } else {
            mData.setPrice(skuBean.getSalePrice());
        }
        // The final price is directPrice if positive, else promtPrice if positive, else getPrice.
        // oldPrice keeps the value from the block above. e.g. directPrice 8, promtPrice 9 and
        // salePrice 12 end as price 8 and oldPrice 12.
        if (skuBean.getDirectPrice() > 0) {
            mData.setPrice(skuBean.getDirectPrice());
        } else if (skuBean.getPromtPrice() > 0) {
            mData.setPrice(skuBean.getPromtPrice());
        } else {
            mData.setPrice(skuBean.getPrice());
        }
        mData.setUnit(skuBean.getBuyUnit());
        mData.setSaleMode(skuBean.getSaleMode());
        if (skuBean.getBuyRule() != null) {
            mData.setStartBuyNum(skuBean.getBuyRule().getStartBuyUnitNum());
            mData.setStepBuyNum(skuBean.getBuyRule().getStepBuyUnitNum());
            mData.setMaxBuyNum(skuBean.getBuyRule().getMaxBuyUnitNum());
        }

        ProductAdditionPropBean additionPropBean = new ProductAdditionPropBean();
        // The source holds a list of addition props, and only its first entry is used; an empty
        // list leaves remark flag and labels at their defaults.
        if (CollectionUtils.isNotEmpty(skuBean.getSkuAdditionProps())) {
            SkuAdditionPropBean skuAdditionPropBean = skuBean.getSkuAdditionProps().get(0);
            if (skuAdditionPropBean != null) {
                additionPropBean.setRemarkFlag(skuAdditionPropBean.getRemarkFlag());
                additionPropBean.setSkuLabelProperties(JSON.parseArray(
                        JSON.toJSONString(skuAdditionPropBean.getSkuLabelProperties()), ProductAdditionPropBean.SkuLabelProperty.class));
            }
        }


        //sku 身上的服务标签
        additionPropBean.setServiceTags(JSON.parseArray(JSON.toJSONString(skuBean.getServiceTags()), ProductAdditionPropBean.ServiceTag.class));


        mData.setAdditionPropBean(additionPropBean);
        mData.setSkuType(skuBean.getSkuType());
        mData.setSkuName(skuBean.getProductName());
        mData.mMemberPrice = skuBean.mMemberPrice;
        mData.mPriceType = skuBean.mPriceType;
        return mData;
    }

    /**
     * Maps a reserve list entry. The caller decides fromType, and the cycle delivery settings and
     * price range are copied straight from the entry.
     */
    public static ProductPropsDialogBean fromReserveList(ReserveListBean reserveListBean, int fromType) {
        ProductPropsDialogBean mData = new ProductPropsDialogBean();
        mData.setSkuId(reserveListBean.getSkuId());
        // The regular image is tried first, then the public squareImgUrl field, then an empty
        // string.
        if (!TextUtils.isEmpty(reserveListBean.getImgUrl())) {
            mData.setImgUrl(reserveListBean.getImgUrl());
        } else {
            if (!TextUtils.isEmpty(reserveListBean.squareImgUrl)) {
                mData.setImgUrl(reserveListBean.squareImgUrl);
            } else {
                mData.setImgUrl("");
            }
        }
        mData.setFromType(fromType);
        // e.g. directPrice 30 and salePrice 36 give price 30 and oldPrice 36; without a direct
        // price only 36 is shown.
        if (reserveListBean.getDirectPrice() > 0) {
            mData.setPrice(reserveListBean.getDirectPrice());
            mData.setOldPrice(reserveListBean.getSalePrice());
        } else {
            mData.setPrice(reserveListBean.getSalePrice());
        }
        // The recommended plan is assigned only when present, so a missing plan leaves the dialog
        // bean's default.
        if (reserveListBean.getRecommendedPlanDto() != null) {
            mData.setRecommendedPlanDto(reserveListBean.getRecommendedPlanDto());
        }
        mData.setUnit(reserveListBean.getBuyUnit());
        mData.setSaleMode(reserveListBean.getSaleMode());
        if (reserveListBean.getBuyRule() != null) {
            mData.setStartBuyNum(reserveListBean.getBuyRule().getStartBuyUnitNum());
            mData.setStepBuyNum(reserveListBean.getBuyRule().getStepBuyUnitNum());
            mData.setMaxBuyNum(reserveListBean.getBuyRule().getMaxBuyUnitNum());
        }

        ProductAdditionPropBean additionPropBean = new ProductAdditionPropBean();
        SkuAdditionPropBean skuAdditionPropBean = reserveListBean.getSkuAdditionProps();
        if (skuAdditionPropBean != null) {
            additionPropBean.setRemarkFlag(skuAdditionPropBean.getRemarkFlag());
            additionPropBean.setSkuLabelProperties(JSON.parseArray(
                    JSON.toJSONString(skuAdditionPropBean.getSkuLabelProperties()), ProductAdditionPropBean.SkuLabelProperty.class));
        }
        //sku 身上的服务标签
        additionPropBean.setServiceTags(JSON.parseArray(JSON.toJSONString(reserveListBean.getServiceTags()), ProductAdditionPropBean.ServiceTag.class));


        mData.setAdditionPropBean(additionPropBean);
        // Sku type first takes the raw entry type. Types 1 and 2 are then replaced by 7 and 6, and
        // type 2 also sets the periodic flag; any other value stays as the raw type.
        mData.setSkuType(reserveListBean.getType());
        //判断周期精选类型
        if (reserveListBean.getType() == 1) {
            mData.setSkuType(7);
        } else if (reserveListBean.getType() == 2) {
            mData.setSkuType(6);
            mData.setReversePeriodic(true);
        }
        // Cycle fields, count limits, price range and name are copied from the same entry.
        mData.setCycleArriveTimeType(reserveListBean.getCycleArriveTimeType());
        mData.setCycleDeliveryType(reserveListBean.getCycleDeliveryType());
        mData.setDeliveryDateDtos(reserveListBean.getDeliveryDateDtos());
        mData.setDeliveryTimesDtos(reserveListBean.getDeliveryTimesDtos());
        mData.setCycleAfterDay(reserveListBean.getCycleAfterDay());
        mData.setCycleDeliveryDateRange(reserveListBean.getCycleDeliveryDateRange());
        mData.setMaxNum(reserveListBean.getMaxNum());
        mData.setMinNum(reserveListBean.getMinNum());
        mData.setMinSalePrice(reserveListBean.getMinSalePrice());
        mData.setMaxSalePrice(reserveListBean.getMaxSalePrice());
        mData.setSkuName(reserveListBean.getSkuName());
        return mData;
    }

    /**
     * Maps a group-buy detail. Sku id, type and image come from groupDetailBean, while unit, sale
     * mode, buy rule and addition props come from productDetailBean.
     */
    public static ProductPropsDialogBean fromGroupDetail(GroupDetailBean groupDetailBean,
                                                         ProductDetailFromGroupBean productDetailBean, double maxPrice) {
        ProductPropsDialogBean mData = new ProductPropsDialogBean();
        mData.setSkuId(groupDetailBean.getSkuId());
        mData.setSkuType(groupDetailBean.getSkuType());
        List<GroupDetailBean.SkuImageDtosBean> skuImageDtosBeans = groupDetailBean.getSkuImageDtos();
        // The first SKU image is used, and an empty string when the list is null or empty.
        if (skuImageDtosBeans != null && skuImageDtosBeans.size() > 0) {
            mData.setImgUrl(skuImageDtosBeans.get(0).getImgUrl());
        } else {
            mData.setImgUrl("");
        }
        // The price is the caller-supplied maxPrice. No oldPrice, sku name or member price is set
        // on this path.
        mData.setPrice(maxPrice);
        mData.setUnit(productDetailBean.getBuyUnit());
        mData.setSaleMode(productDetailBean.getSaleMode());
        if (productDetailBean.getBuyRule() != null) {
            mData.setStartBuyNum(productDetailBean.getBuyRule().getStartBuyUnitNum());
            mData.setStepBuyNum(productDetailBean.getBuyRule().getStepBuyUnitNum());
            mData.setMaxBuyNum(productDetailBean.getBuyRule().getMaxBuyUnitNum());
        }


        ProductAdditionPropBean additionPropBean = new ProductAdditionPropBean();
        ProductDetailBean.SkuAdditionProps skuAdditionPropBean = productDetailBean.getSkuAdditionProps();
        if (skuAdditionPropBean != null) {
            additionPropBean.setRemarkFlag(skuAdditionPropBean.getRemarkFlag());
            // Label properties are converted from the detail bean's own addition-prop type with
            // the same JSON round trip.
            additionPropBean.setSkuLabelProperties(JSON.parseArray
                    (JSON.toJSONString(skuAdditionPropBean.getSkuLabelProperties()), ProductAdditionPropBean.SkuLabelProperty.class));

        }
        additionPropBean.setServiceTags(JSON.parseArray(JSON.toJSONString(productDetailBean.getServiceTags()),
                ProductAdditionPropBean.ServiceTag.class));

        mData.setAdditionPropBean(additionPropBean);
        return mData;
    }

    /**
     * Maps a previously bought item. Its buy limits are plain fields, so they are copied
     * unconditionally instead of behind a buy-rule null check.
     */
    public static ProductPropsDialogBean fromBoughtItem(BoughtItemBean boughtItemBean) {
        ProductPropsDialogBean mData = new ProductPropsDialogBean();
        mData.setSkuId(boughtItemBean.skuId);
        mData.setImgUrl(boughtItemBean.imgUrl);

        mData.setSkuType(boughtItemBean.mSkuType);
        double promtPrice = boughtItemBean.promtPrice;
        // A positive promtPrice gives price promtPrice and oldPrice oldPrice. Without one,
        // oldPrice is shown as the price and oldPrice is reset to 0, so no stale regular price
        // remains.
        if (promtPrice > 0) {
            mData.setPrice(promtPrice);
            mData.setOldPrice(boughtItemBean.oldPrice);
        } else {
            mData.setPrice(boughtItemBean.oldPrice);
            mData.setOldPrice(0);
        }

        mData.setUnit(boughtItemBean.unit);
        mData.setSaleMode(boughtItemBean.saleMode);
        mData.setStartBuyNum(boughtItemBean.startBuyUnitNum);
        mData.setStepBuyNum(boughtItemBean.stepBuyUnitNum);
        mData.setMaxBuyNum(boughtItemBean.maxBuyUnitNum);

        ProductAdditionPropBean additionPropBean = new ProductAdditionPropBean();
        SkuAdditionPropBean skuAdditionPropBean = boughtItemBean.skuAdditionProps;
        if (skuAdditionPropBean != null) {
            additionPropBean.setRemarkFlag(skuAdditionPropBean.getRemarkFlag());
            additionPropBean.setSkuLabelProperties(JSON.parseArray(
                    JSON.toJSONString(skuAdditionPropBean.getSkuLabelProperties()), ProductAdditionPropBean.SkuLabelProperty.class));
        }
        //sku 身上的服务标签
        additionPropBean.setServiceTags(JSON.parseArray(JSON.toJSONString(boughtItemBean.serviceTags), ProductAdditionPropBean.ServiceTag.class));

        // No sku name, store id or member price is set for bought items.
        mData.setAdditionPropBean(additionPropBean);
        return mData;
    }

    /**
     * Maps a full product detail with its optional promotion detail and a caller-supplied cloud
     * tips text. The promotion detail decides the price and member price; all other fields come
     * from the product detail.
     */
    public static ProductPropsDialogBean fromProductDetail(ProductDetailBean productDetailBean,
                                                           PromtDetailBean promtDetailBean,
                                                           String cloudTips) {
        ProductPropsDialogBean mData = new ProductPropsDialogBean();
        mData.setSkuId(productDetailBean.getSkuId());
        List<MainAndAssistImgListBean> mainAndAssistImgListBeans = productDetailBean.getMainAndAssistImgList();
        mData.setSkuType(productDetailBean.getSkuType());
        mData.cloudTips = cloudTips;
        mData.setSkuName(productDetailBean.getProductName());
        // The main/assist image URLs are collected first and are used only when the square image
        // is empty.
        List<String> imgList = new ArrayList<>();
        if (mainAndAssistImgListBeans != null) {
            for (int i = 0; i < mainAndAssistImgListBeans.size(); i++) {
                imgList.add(mainAndAssistImgListBeans.get(i).getImgUrl());
            }
        }
        // The square image wins. Otherwise the first main/assist image is used, and an empty
        // string when there is none.
        if (!TextUtils.isEmpty(productDetailBean.getSquareImgUrl())) {
            mData.setImgUrl(productDetailBean.getSquareImgUrl());
        } else {
            if (imgList.size() > 0) {
                mData.setImgUrl(imgList.get(0));
            } else {
                mData.setImgUrl("");
            }
        }
        // A promotion price above zero becomes the price, with the display sale price as oldPrice.
        // A zero price or a missing promotion detail shows only the display sale price; e.g.
        // promotion 15 against a sale price of 20 gives price 15 and oldPrice 20.
        if (promtDetailBean != null) {
            if (promtDetailBean.getPrice() > 0) {
                mData.setPrice(promtDetailBean.getPrice());
                if (productDetailBean != null) {
                    mData.setOldPrice(productDetailBean.getBuyUnitSalePrice4Show());
                }
            } else {
                mData.setPrice(productDetailBean.getBuyUnitSalePrice4Show());
            }

        } else {
            mData.setPrice(productDetailBean.getBuyUnitSalePrice4Show());
        }
        if (productDetailBean != null) {
            mData.setUnit(productDetailBean.getBuyUnit());
        }
        mData.setSaleMode(productDetailBean.getSaleMode());
        if (productDetailBean.getBuyRule() != null) {
            mData.setStartBuyNum(productDetailBean.getBuyRule().getStartBuyUnitNum());
            mData.setStepBuyNum(productDetailBean.getBuyRule().getStepBuyUnitNum());
            mData.setMaxBuyNum(productDetailBean.getBuyRule().getMaxBuyUnitNum());
        }

        ProductAdditionPropBean additionPropBean = new ProductAdditionPropBean();
        ProductDetailBean.SkuAdditionProps skuAdditionPropBean = productDetailBean.getSkuAdditionProps();
        // Member price and price type are taken only from the promotion detail, so without one
        // they keep the bean's defaults.
        if (promtDetailBean != null) {
            mData.mMemberPrice = promtDetailBean.mMemberPrice;
            mData.mPriceType = promtDetailBean.mPriceType;
        }
        if (skuAdditionPropBean != null) {
            additionPropBean.setRemarkFlag(skuAdditionPropBean.getRemarkFlag());
            additionPropBean.setSkuLabelProperties(JSON.parseArray(
                    JSON.toJSONString(skuAdditionPropBean.getSkuLabelProperties()), ProductAdditionPropBean.SkuLabelProperty.class));
        }
        // Service tags are converted from the detail bean into dialog tag objects by the JSON
        // round trip, whether or not addition props exist.
        additionPropBean.setServiceTags(JSON.parseArray(JSON.toJSONString(productDetailBean.getServiceTags()),
                ProductAdditionPropBean.ServiceTag.class));
        mData.setAdditionPropBean(additionPropBean);
        return mData;
    }
}
