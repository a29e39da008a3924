/*
 * Holds a cart summary as a data object: counts, money totals, per-mode flags, the list of
 * CartBean groups, invalid goods and a nested CartCheck describing whether checkout may proceed.
 * Nothing here recomputes totals from carts, so amount, originalPrice, totalDisCount and
 * totalPrice are exactly what was stored. Some flags start at non-false defaults: allTakeSelf and
 * allDelivery begin true, the has flags begin false and cycleCount begins at 0. A result object
 * that is built or parsed without those keys therefore keeps these starting values.
 */
package com.jy.t11.core.aservice.cart;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class CartResult extends Bean {

    /** 是否为空*/
    private boolean empty;
    /** 商品件数：所有商品的数量*/
    private int amount;
    /** 运费*/
    private int freight;
    /** 商品总金额：所有商品的原始价钱*/
    private double originalPrice;
    /** vip总折扣*/
    private double totalDisCount;
    /** 商品实际总金额*/
    private double totalPrice;
    /**
     * Kept as a String while the other amounts are numbers; it is not parsed here.
     */
    private String importTax;
    /** 失效商品*/
    private List<SkuBean> invalidGoods;
    /** 购物车空状态获取推荐商品以匹配的促销类型*/
    private List<String> matchedPromtLabels;
    /** 是否为云仓 */
    private boolean hasCloud = false;
    /** 是否为跨境 */
    private boolean hasCross = false;
    /** 是否全部自提 */
    private boolean allTakeSelf = true;
    /** 是否全部配送 */
    private boolean allDelivery = true;
    /** 是否有第三方 */
    private boolean hasThirdPart = false;
    /**
     * Stored by reference with no copy; null is returned as null by getCarts.
     */
    private List<CartBean> carts;
    /** 购物车结算状态*/
    private CartCheck cartCheck;
    /** 周期购天数*/
    private int cycleCount= 0;
    /** 会员体系状态 1 是会员*/
    private int memberType;

    /**
     * Public and without accessors, so callers read and write the list directly.
     */
    public List<SplitTipListBean> splitTipList;


    public int getAmount() {
        return amount;
    }

    public CartCheck getCartCheck() {
        return cartCheck;
    }

    public List<CartBean> getCarts() {
        return carts;
    }

    public int getCycleCount() {
        return cycleCount;
    }

    public int getFreight() {
        return freight;
    }

    public String getImportTax() {
        return importTax;
    }

    public List<SkuBean> getInvalidGoods() {
        return invalidGoods;
    }

    public List<String> getMatchedPromtLabels() {
        return matchedPromtLabels;
    }

    public int getMemberType() {
        return memberType;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getTotalDisCount() {
        return totalDisCount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /**
     * Returns the same field as isHasCloud, so both always agree.
     */
    public boolean hasCloudPkg() {
        return hasCloud;
    }

    public boolean isAllDelivery() {
        return allDelivery;
    }

    public boolean isAllTakeSelf() {
        return allTakeSelf;
    }

    public boolean isEmpty() {
        return empty;
    }


    public boolean isHasCloud() {
        return hasCloud;
    }

    public boolean isHasCross() {
        return hasCross;
    }

    public boolean isHasThirdPart() {
        return hasThirdPart;
    }

    /**
     * True only for memberType exactly 1; for example, 0 or 2 both give false.
     */
    public boolean isTPlusMember() {
        return memberType == 1;
    }

    public void setAllDelivery(boolean allDelivery) {
        this.allDelivery = allDelivery;
    }

    public void setAllTakeSelf(boolean allTakeSelf) {
        this.allTakeSelf = allTakeSelf;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCartCheck(CartCheck cartCheck) {
        this.cartCheck = cartCheck;
    }

    public void setCarts(List<CartBean> carts) {
        this.carts = carts;
    }

    public void setCycleCount(int cycleCount) {
        this.cycleCount = cycleCount;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * freight is an int while originalPrice and totalPrice are doubles, so mixing them in
     * arithmetic widens the int to double.
     */
    public void setFreight(int freight) {
        this.freight = freight;
    }

    public void setHasCloud(boolean hasCloud) {
        this.hasCloud = hasCloud;
    }

    public void setHasCross(boolean hasCross) {
        this.hasCross = hasCross;
    }

    public void setHasThirdPart(boolean hasThirdPart) {
        this.hasThirdPart = hasThirdPart;
    }

    public void setImportTax(String importTax) {
        this.importTax = importTax;
    }

    public void setInvalidGoods(List<SkuBean> invalidGoods) {
        this.invalidGoods = invalidGoods;
    }

    public void setMatchedPromtLabels(List<String> matchedPromtLabels) {
        this.matchedPromtLabels = matchedPromtLabels;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setTotalDisCount(double totalDisCount) {
        this.totalDisCount = totalDisCount;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Checkout status nested inside the result: a message, a canPay code and the shortfall in
     * totalLackPrice, each with a getter and setter.
     */
    public static class CartCheck extends Bean {
        private String msg;
        /**
         * Raw int with no constants here; this class maps no value of it to a meaning.
         */
        private int canPay;
        private double totalLackPrice;

        public int getCanPay() {
            return canPay;
        }

        public String getMsg() {
            return msg;
        }

        public double getTotalLackPrice() {
            return totalLackPrice;
        }

        public void setCanPay(int canPay) {
            this.canPay = canPay;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setTotalLackPrice(double totalLackPrice) {
            this.totalLackPrice = totalLackPrice;
        }
    }
}
