/*
 * Static helpers that turn a CartBean into checkout data. They collect the checked skus of each
 * cart item into BuyerItemDto lists, build a flat SkuBean list for display that adds rows for
 * gifts, free items and exchange items, tagged by itemType codes, and wrap free-activity groups in
 * DTOs. They also build a store key, choose the delivery day list and map a date to a day-of-week
 * number. Both checked-sku methods change the cart's own activity groups, clearing the checked
 * gift of any group whose lackPrice is above zero.
 */
package com.jy.t11.cart.util;

import com.jy.t11.cart.bean.DeliveryDayRpcDto;
import com.jy.t11.cart.bean.DeliveryResBean;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.aservice.cart.GiftSkusBean;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.BuyerItemDto;
import com.jy.t11.core.enums.SettlementType;
import com.jy.t11.core.util.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CartUtils {
    /**
     * @param data 业务类
     * @return 获取选中部分的商品
     */

    public static List<BuyerItemDto> getCheckedBuyerItems(CartBean data) {
        // Returns an empty list, never null, when the cart is null or has no items.
        List<BuyerItemDto> buyerItems = new ArrayList();
        if (data == null || !CollectionUtils.isNotEmpty(data.getItems())) {
            return buyerItems;
        }
        List<CartItemBean> items = data.getItems();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                CartItemBean item = items.get(i);
                List<SkuBean> skus = item.getSkus();
                BuyerItemDto itemDto = new BuyerItemDto();
                List<SkuBean> itemSkus = new ArrayList<>();
                // Each item's sku list is iterated directly, so it must not be null; an item with
                // no checked sku adds no DTO.
                for (SkuBean sku : skus) {
                    if (sku.isIsCheck()) {
                        itemSkus.add(sku);
                    }
                }
                //选中的sku不为0
                if (itemSkus.size() > 0) {
                    ActiveGroupBean group = item.getActivityGroup();
                    //促销信息，规定价格组合设置为null
                    if (group != null && group.getLackPrice() > 0) {
                        group.setGiftSkuChecked(null);
                    }
                    itemDto.setSkus(itemSkus);
                    itemDto.setActivityGroup(group);
                    buyerItems.add(itemDto);
                }
            }
        }
        return buyerItems;
    }

    /**
     * Builds the flat list in this order: the member free gift (itemType 8), the first
     * free-activity gift (3), then for each item its checked skus, each followed by its
     * combination children (2), and after them the item's checked gift (3) and checked exchange
     * skus (4). Checked skus keep their own itemType. data must not be null, and gift rows appear
     * only for self-merchant carts.
     */
    public static List<SkuBean> getCheckedSkus(CartBean data) {
        List<CartItemBean> items = data.getItems();
        List<SkuBean> itemSkus = new ArrayList<>();

        //会员免费items
        if (data.isSelfMerchant() && data.getMemberFreeActivity()!=null && data.getMemberFreeActivity().getItem()!=null) {
            CartItemBean memberFreeActivity = data.getMemberFreeActivity().getItem();
            if(memberFreeActivity.getActivityGroup()!=null && memberFreeActivity.getActivityGroup().getGiftSkuChecked()!=null){
                GiftSkusBean giftSkusBean = memberFreeActivity.getActivityGroup().getGiftSkuChecked();
                SkuBean sku = new SkuBean();
                sku.setImg(giftSkusBean.getImg());
                sku.setName(giftSkusBean.getName());
                sku.setSaleAmount(giftSkusBean.getSaleAmount());
                sku.setSaleMode(giftSkusBean.getSaleMode());
                sku.setPrice(giftSkusBean.getPrice());
                sku.setBuyUnit(giftSkusBean.getBuyUnit());
                sku.setBuyUnitName(giftSkusBean.getBuyUnitName());
                sku.setTotalBuyUnitName(giftSkusBean.getTotalBuyUnitName());
                // Only the gift set as checked is shown for the member free activity.
                sku.setItemType(8);
                itemSkus.add(sku);
            }
        }

        //免费items
        if (data.isSelfMerchant() && data.getFreeActivity()!=null && data.getFreeActivity().getItem()!=null) {
            CartItemBean freeActivity = data.getFreeActivity().getItem();
            if(freeActivity.getActivityGroup()!=null && CollectionUtils.isNotEmpty(freeActivity.getActivityGroup().getGiftSkus())){
                // For the free activity only the first gift sku is turned into a row.
                GiftSkusBean giftSkusBean = freeActivity.getActivityGroup().getGiftSkus().get(0);
                SkuBean sku = new SkuBean();
                sku.setImg(giftSkusBean.getImg());
                sku.setName(giftSkusBean.getName());
                sku.setSaleAmount(giftSkusBean.getSaleAmount());
                sku.setSaleMode(giftSkusBean.getSaleMode());
                sku.setPrice(giftSkusBean.getPrice());
                sku.setBuyUnit(giftSkusBean.getBuyUnit());
                sku.setBuyUnitName(giftSkusBean.getBuyUnitName());
                sku.setTotalBuyUnitName(giftSkusBean.getTotalBuyUnitName());
                sku.setItemType(3);
                itemSkus.add(sku);
            }
        }

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                CartItemBean item = items.get(i);
                List<SkuBean> skus = item.getSkus();
                BuyerItemDto itemDto = new BuyerItemDto();
                List<SkuBean> skuItems = new ArrayList<>();
                for (SkuBean sku : skus) {
                    if (sku.isIsCheck()) {
                        itemSkus.add(sku);
                        skuItems.add(sku);
                        //组合商品下的子list
                        if (sku.getGiftSkus() != null) {
                            for (GiftSkusBean giftSkusBean : sku.getGiftSkus()) {
                                // Child rows copy fewer fields than gift rows: no buy-unit name or
                                // total buy-unit name.
                                SkuBean childSku = new SkuBean();
                                childSku.setImg(giftSkusBean.getImg());
                                childSku.setName(giftSkusBean.getName());
                                childSku.setSaleAmount(giftSkusBean.getSaleAmount());
                                childSku.setSaleMode(giftSkusBean.getSaleMode());
                                childSku.setPrice(giftSkusBean.getPrice());
                                childSku.setBuyUnit(giftSkusBean.getBuyUnit());
                                childSku.setItemType(2);
                                itemSkus.add(childSku);
                            }
                        }
                    }
                }
                //选中的sku不为0
                if (skuItems.size() > 0) {
                    ActiveGroupBean group = item.getActivityGroup();
                    //促销信息，规定价格组合设置为null
                    if (group != null && group.getLackPrice() > 0) {
                        group.setGiftSkuChecked(null);
                    }
                    itemDto.setSkus(skuItems);
                    itemDto.setActivityGroup(group);
                    //选中赠品凑单
                    if(group!=null && group.getGiftSkuChecked()!=null){
                        GiftSkusBean giftSkusBean = group.getGiftSkuChecked();
                        SkuBean giftSku = new SkuBean();
                        giftSku.setImg(giftSkusBean.getImg());
                        giftSku.setName(giftSkusBean.getName());
                        giftSku.setSaleAmount(giftSkusBean.getSaleAmount());
                        giftSku.setSaleMode(giftSkusBean.getSaleMode());
                        giftSku.setPrice(giftSkusBean.getPrice());
                        giftSku.setBuyUnit(giftSkusBean.getBuyUnit());
                        giftSku.setBuyUnitName(giftSkusBean.getBuyUnitName());
                        giftSku.setTotalBuyUnitName(giftSkusBean.getTotalBuyUnitName());
                        giftSku.setItemType(3);
                        itemSkus.add(giftSku);
                    }
                    // Each checked exchange sku becomes its own row and, unlike the other copies,
                    // keeps its promotion price.
                    if(group!=null && group.getPromtExchangeSkusChecked()!=null){
                        for (GiftSkusBean giftSkusBean : group.getPromtExchangeSkusChecked()) {
                            SkuBean exchangeSku = new SkuBean();
                            exchangeSku.setImg(giftSkusBean.getImg());
                            exchangeSku.setName(giftSkusBean.getName());
                            exchangeSku.setSaleAmount(giftSkusBean.getSaleAmount());
                            exchangeSku.setSaleMode(giftSkusBean.getSaleMode());
                            exchangeSku.setPrice(giftSkusBean.getPrice());
                            exchangeSku.setPromotionPrice(giftSkusBean.getPromotionPrice());
                            exchangeSku.setBuyUnit(giftSkusBean.getBuyUnit());
                            exchangeSku.setBuyUnitName(giftSkusBean.getBuyUnitName());
                            exchangeSku.setTotalBuyUnitName(giftSkusBean.getTotalBuyUnitName());
                            exchangeSku.setItemType(4);
                            itemSkus.add(exchangeSku);
                        }

                    }
                }
            }
        }
        return itemSkus;
    }

    /**
     * Returns null unless the cart is self-merchant and has a free activity with an item; the DTO
     * holds only the activity group and no skus.
     */
    public static BuyerItemDto getFreeActivityDto(CartBean data) {
        BuyerItemDto dto = null;
        if (data != null && data.isSelfMerchant() && data.getFreeActivity() != null) {
            CartItemBean item = data.getFreeActivity().getItem();
            if (item != null) {
                dto = new BuyerItemDto();
                dto.setActivityGroup(item.getActivityGroup());
            }
        }
        return dto;
    }

    public static String getStoreKey(CartBean bean) {
        String storeKey;
        // Cycle-buy and reserve carts key by the first sku of the first item, e.g. store "12" and
        // sku "34" give "12_34", so they need at least one item with one sku; other carts use the
        // cart's store id.
        if (bean.getSettlementType() == SettlementType.CYCLE_BUY.getCode()
                || bean.getSettlementType() == SettlementType.RESERVE.getCode()) {
            SkuBean sku = bean.getItems().get(0).getSkus().get(0);
            storeKey = sku.getStoreId() + "_" + sku.getSkuId();
        } else {
            storeKey = bean.getStoreId();
        }
        return storeKey;
    }

    /**
     * 会员免费领取
     */
    public static BuyerItemDto getMemberFreeActivityDto(CartBean data) {
        BuyerItemDto dto = null;
        if (data != null && data.isSelfMerchant() && data.getMemberFreeActivity() != null) {
            CartItemBean item = data.getMemberFreeActivity().getItem();
            if (item != null) {
                dto = new BuyerItemDto();
                dto.setActivityGroup(item.getActivityGroup());
            }
        }
        return dto;
    }

    /**
     * 获取送货时间
     *
     * @param storeKey 当前门店id
     */
    public static List<DeliveryDayRpcDto> getDeliveryDays(List<CartBean> data, DeliveryResBean bean, boolean isBackHomeActive, String storeKey) {
        // A single cart always reads the split map by store key; with several carts and back-home
        // active, the combined list wins when it is not null; every other case falls back to the
        // split map.
        if (data != null && data.size() == 1) {
            return bean.getDeliverySplitMap().get(storeKey);
        } else if (isBackHomeActive) {
            if (bean.getDeliveryDayRpcDto() == null) {
                return bean.getDeliverySplitMap().get(storeKey);
            } else {
                return bean.getDeliveryDayRpcDto();
            }
        } else {
            return bean.getDeliverySplitMap().get(storeKey);
        }
    }

    /**
     * Maps a "yyyy-MM-dd" date to 1 for Monday through 7 for Sunday: Calendar gives Sunday 1 to
     * Saturday 7, minus one gives an index into weeks, so a Sunday is 1, index 0, result 7, and a
     * Wednesday is 4, index 3, result 3. Any parse failure returns 1.
     */
    public static int getWeekDayIndex(String day){
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            int[] weeks = {7, 1, 2, 3, 4, 5, 6};
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(day));
            int dayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayIndex < 0){
                dayIndex = 0;
            }
            return weeks[dayIndex];
        }catch (Exception e){
            e.printStackTrace();
            return 1;
        }
    }
}
