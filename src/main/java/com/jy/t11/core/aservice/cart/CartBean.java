/*
 * Holds a cart section tied to one store id: its valid and invalid items, checked SKUs and
 * coupons, totals, freight, remarks, and the checkout check in CartCheck. Most members are plain
 * accessors. A few derive answers from settlementType, deliveryWay, ifTake, selfMerchant and
 * isSwitchPs: getDeliveryType picks a delivery code, getPackKey builds a grouping key, and the
 * isCloudPkg, isCrossPkg, isCycle and isOnlyPickSelf tests read settlementType codes. The nested
 * static classes carry the checkout gate (CartCheck) and free-activity data (FreeActiveBean, which
 * wraps a FreeDetailBean and a CartItemBean). SkuBean and CartItemBean are not imported, so they
 * resolve to this package's classes.
 */
package com.jy.t11.core.aservice.cart;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.enums.SettlementType;

import java.util.List;

public class CartBean extends Bean {
    private boolean allChecked;//是否全选
    private boolean anyChecked;//是否存在选中项
    private CartCheck cartCheck;
    private int checkedAmount;//选择的总数
    private List<CouponBean> checkedCoupon;
    private List<SkuBean> checkedList;
    private String cycleTips;

    /**
     * Starts true, unlike the other booleans, so getDeliveryType takes its first branch until
     * setSwitchPs(false) is called on a cart whose selfMerchant is true.
     */
    private boolean isSwitchPs = true;//配送方式是否切换
    private String deliveryTime;
    /**
     * Read by getDeliveryType and isOnlyPickSelf, and both of them test for the value 3.
     */
    private int deliveryWay;

    private boolean empty;
    private FreeActiveBean freeActivity;
    private int freight;
    private String freightTips;
    private String ifTake;//是否可自提
    private List<CartItemBean> invalidItems;
    private List<CartItemBean> items;
    private List<String> matchedPromtLabels;//匹配到的促销活动Lable
    private FreeActiveBean memberFreeActivity;
    private Long merchantId;
    private boolean needDivider;
    private double originalPrice;
    private double payPrice;//结算总额
    private int position;
    private String remark;
    private String remarkHint;
    private boolean selfMerchant;
    /**
     * Codes 6 and 7 make isCycle true and change getPackKey; code 7 with deliveryWay 3 makes
     * isOnlyPickSelf true; code 20 makes isCloudPkg true; SettlementType.CROSS's code makes
     * isCrossPkg true.
     */
    private int settlementType;
    private String storeId;
    private String storeLogo;
    private String storeName;
    private double takeOutPrice;
    private double totalDisCount;
    private double totalPrice;

    public CartCheck getCartCheck() {
        return cartCheck;
    }

    public int getCheckedAmount() {
        return checkedAmount;
    }

    public List<CouponBean> getCheckedCoupon() {
        return checkedCoupon;
    }

    public List<SkuBean> getCheckedList() {
        return checkedList;
    }

    public String getCycleTips() {
        return cycleTips;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    /**
     * Returns 3 or 1. If selfMerchant is false or isSwitchPs is true, it returns 3 when
     * selfDeliveryFlag is 2 or deliveryWay is 3, and 1 otherwise; if selfMerchant is true and
     * isSwitchPs is false, it returns 3. Example: selfMerchant false, flag 0, deliveryWay 1 gives
     * 1; the same with flag 2 gives 3; selfMerchant true and isSwitchPs false gives 3 for any
     * flag.
     */
    public int getDeliveryType(int selfDeliveryFlag) {
        if (!isSelfMerchant() || isSwitchPs()) {
            return selfDeliveryFlag == 2 || getDeliveryWay() == 3 ? 3 : 1;
        } else {
            // Reached only when selfMerchant is true and isSwitchPs is false; this branch ignores
            // the argument.
            return 3;
        }
    }

    public int getDeliveryWay() {
        return deliveryWay;
    }

    public FreeActiveBean getFreeActivity() {
        return freeActivity;
    }

    public int getFreight() {
        return freight;
    }

    public String getFreightTips() {
        return freightTips;
    }

    public String getIfTake() {
        return ifTake;
    }

    public List<CartItemBean> getInvalidItems() {
        return invalidItems;
    }

    public List<CartItemBean> getItems() {
        return items;
    }

    public List<String> getMatchedPromtLabels() {
        return matchedPromtLabels;
    }

    public FreeActiveBean getMemberFreeActivity() {
        return this.memberFreeActivity;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public double getOriginalPrice() {
        return this.originalPrice;
    }

    /**
     * Builds the key from settlementType. For codes 6 and 7 it is storeId_skuId: for example,
     * store S01 and sku 1024 give S01_1024. For any other code it is the cart's own storeId, which
     * may be null.
     */
    public String getPackKey() {
        // cycle settlements are keyed by store and sku of the first item
        if (settlementType == 6 || settlementType == 7) {
            // Needs items to be set, and both the item list and the first item's SKU list to be
            // non-empty; a null items list throws NullPointerException and an empty standard list
            // throws IndexOutOfBoundsException. The store id comes from the SKU, not from this
            // cart.
            SkuBean bean = getItems().get(0).getSkus().get(0);
            return bean.getStoreId() + "_" + bean.getSkuId();
        }
        return getStoreId();
    }

    public double getPayPrice() {
        return this.payPrice;
    }

    public int getPosition() {
        return this.position;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getRemarkHint() {
        return this.remarkHint;
    }

    public int getSettlementType() {
        return settlementType;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreLogo() {
        return this.storeLogo;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public double getTakeOutPrice() {
        return takeOutPrice;
    }

    public double getTotalDisCount() {
        return totalDisCount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public boolean isAnyChecked() {
        return anyChecked;
    }

    /**
     * Matches only the literal code 20, unlike isCrossPkg, which reads its code from
     * SettlementType.
     */
    public boolean isCloudPkg() {
        return settlementType == 20;
    }

    public boolean isCrossPkg() {
        return settlementType == SettlementType.CROSS.getCode();
    }

    /**
     * Uses the same 6-or-7 test as getPackKey, so the two must be changed together.
     */
    public boolean isCycle() {
        return settlementType == 6 || settlementType == 7;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isNeedDivider() {
        return needDivider;
    }

    /**
     * True only for settlementType 7 with deliveryWay 3; code 6 never qualifies, even with
     * deliveryWay 3.
     */
    public boolean isOnlyPickSelf() {
        return this.settlementType == 7 && this.deliveryWay == 3;
    }

    public boolean isSelfMerchant() {
        return this.selfMerchant;
    }

    public boolean isSwitchPs() {
        return this.isSwitchPs;
    }

    /**
     * Calling equals on the literal makes a null ifTake return false instead of throwing; only the
     * exact text 1 counts.
     */
    public boolean isTakePkg() {
        return "1".equals(ifTake);
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }

    public void setAnyChecked(boolean anyChecked) {
        this.anyChecked = anyChecked;
    }

    public void setCartCheck(CartCheck cartCheck) {
        this.cartCheck = cartCheck;
    }

    public void setCheckedAmount(int checkedAmount) {
        this.checkedAmount = checkedAmount;
    }

    public void setCheckedCoupon(List<CouponBean> checkedCoupon) {
        this.checkedCoupon = checkedCoupon;
    }

    public void setCheckedList(List<SkuBean> checkedList) {
        this.checkedList = checkedList;
    }

    public void setCycleTips(String cycleTips) {
        this.cycleTips = cycleTips;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDeliveryWay(int deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setFreeActivity(FreeActiveBean freeActivityBean) {
        this.freeActivity = freeActivityBean;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public void setFreightTips(String freightTips) {
        this.freightTips = freightTips;
    }

    public void setIfTake(String ifTake) {
        this.ifTake = ifTake;
    }

    public void setInvalidItems(List<CartItemBean> invalidItems) {
        this.invalidItems = invalidItems;
    }

    public void setItems(List<CartItemBean> items) {
        this.items = items;
    }

    public void setMatchedPromtLabels(List<String> matchedPromtLabels) {
        this.matchedPromtLabels = matchedPromtLabels;
    }

    public void setMemberFreeActivity(FreeActiveBean freeActivityBean) {
        this.memberFreeActivity = freeActivityBean;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public void setNeedDivider(boolean needDivider) {
        this.needDivider = needDivider;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemarkHint(String remarkHint) {
        this.remarkHint = remarkHint;
    }

    public void setSelfMerchant(boolean selfMerchant) {
        this.selfMerchant = selfMerchant;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * The only way to clear the true default of isSwitchPs, which moves getDeliveryType to its
     * fixed-3 branch when selfMerchant is true.
     */
    public void setSwitchPs(boolean isSwitchPs) {
        this.isSwitchPs = isSwitchPs;
    }

    public void setTakeOutPrice(double takeOutPrice) {
        this.takeOutPrice = takeOutPrice;
    }

    public void setTotalDisCount(double totalDisCount) {
        this.totalDisCount = totalDisCount;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Holds the checkout gate figures; canPay is an int flag, and nothing here relates lackPrice
     * to startFee or to the cart totals.
     */
    public static class CartCheck extends Bean {
        private int canPay;//是否可以结算
        private double lackPrice;//差多少钱可以结算
        private String msg;//订单主提示
        private List<String> mustCategoryIds;
        private double startFee;//起送价

        public int getCanPay() {
            return this.canPay;
        }

        public double getLackPrice() {
            return this.lackPrice;
        }

        public String getMsg() {
            return this.msg;
        }

        public List<String> getMustCategoryIds() {
            return this.mustCategoryIds;
        }

        public double getStartFee() {
            return this.startFee;
        }

        public void setCanPay(int canPay) {
            this.canPay = canPay;
        }

        public void setLackPrice(double lackPrice) {
            this.lackPrice = lackPrice;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setMustCategoryIds(List<String> mustCategoryIds) {
            this.mustCategoryIds = mustCategoryIds;
        }

        public void setStartFee(double startFee) {
            this.startFee = startFee;
        }
    }

    /**
     * Pairs a FreeDetailBean with a CartItemBean, and both stay null until set. CartBean keeps two
     * of these, freeActivity and memberFreeActivity, and each is set through its own setter.
     */
    public static class FreeActiveBean extends Bean {
        private FreeDetailBean detail;
        private CartItemBean item;

        public FreeDetailBean getDetail() {
            return this.detail;
        }

        public CartItemBean getItem() {
            return this.item;
        }

        public void setDetail(FreeDetailBean freeDetailBean) {
            this.detail = freeDetailBean;
        }

        public void setItem(CartItemBean cartItemBean) {
            this.item = cartItemBean;
        }
    }

    /**
     * A plain holder with no derived values; imgUrl and imgUrls are separate fields, so setting
     * one does not fill the other.
     */
    public static class FreeDetailBean extends Bean {
        private String imgUrl;
        private List<String> imgUrls;
        private double lackPrice;
        private boolean matchFlag;
        private long skuId;
        private String storeId;
        private String tip;
        private String tip2;

        public String getImgUrl() {
            return this.imgUrl;
        }

        public List<String> getImgUrls() {
            return this.imgUrls;
        }

        public double getLackPrice() {
            return this.lackPrice;
        }

        /**
         * skuId is a primitive long, so an id that was never set reads as 0.
         */
        public long getSkuId() {
            return this.skuId;
        }

        public String getStoreId() {
            return this.storeId;
        }

        public String getTip() {
            return this.tip;
        }

        public String getTip2() {
            return this.tip2;
        }

        public boolean isMatchFlag() {
            return this.matchFlag;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }

        public void setLackPrice(double lackPrice) {
            this.lackPrice = lackPrice;
        }

        public void setMatchFlag(boolean matchFlag) {
            this.matchFlag = matchFlag;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setTip2(String tip2) {
            this.tip2 = tip2;
        }
    }
}
