/*
 * Holds the full detail of one order as a plain data graph that fastjson maps to and from JSON.
 * The order sits at the top level, and nested static types hold its sub-objects: status text and
 * timeline, per-item prices and refund data, payment splits, button flags, delivery,
 * table-service, invoice and cycle-delivery data. Every method shown is a getter or setter that
 * reads or assigns a single field, so nothing is computed, validated or kept in step here. Display
 * strings, totals and discounts are stored exactly as given and never derived from sibling fields,
 * so whoever fills the bean decides whether related fields agree.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.confimrorder.TotalAndExtraFeeBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

/**
 * Top-level order record. Accessors come first and fields last, which Java allows in any order.
 * Adding a property means adding a field plus its getter and setter together, because each
 * accessor below touches exactly one field and fastjson finds properties through public accessors
 * or public fields.
 */
public class OrderDetailBean extends Bean {

    /**
     * Top-level address text. deliveryDto holds its own address in a separate field, and nothing
     * here keeps the two equal.
     */
    public String getAddress() {
        return address;
    }

    /**
     * One of several per-channel amounts: aliPay, wechat and t11Card are doubles, while thirdPay
     * is a String. The class never sums them or checks them against payPrice. An absent value
     * reads as 0.0 because the field is a primitive double.
     */
    public double getAliPayAmount() {
        return aliPayAmount;
    }

    /**
     * A String state label stored beside the int state and stateName; none of the three is derived
     * from another.
     */
    public String getAliasState() {
        return aliasState;
    }

    public String getAssociationPromiseTimeView() {
        return associationPromiseTimeView;
    }

    /**
     * Returns null when no basic block was set, so a caller reaching into its stream states or
     * state text must null-check at each level.
     */
    public BasicDto getBasicDto() {
        return basicDto;
    }

    /**
     * Order-level button flags. OrderItemsBean has an accessor with the same name that returns the
     * per-item BtnRefundControlBean instead, so check the type when searching for uses.
     */
    public ButtonControlBean getButtonControlContainer() {
        return buttonControlContainer;
    }

    /**
     * Raw int code with no mapping in this class. Since 0 is also the default for a primitive int,
     * an absent value and a sent 0 cannot be told apart; the same holds for deliveryType,
     * orderSource, orderType, payType, paymentWayId, platform and memberType.
     */
    public int getCancelSource() {
        return cancelSource;
    }

    public CaterDto getCaterDto() {
        return caterDto;
    }

    public String getCompleteTimeView() {
        return completeTimeView;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this bean; the
     * result is null when the array was never set.
     */
    public String[] getCouponGifts() {
        return couponGifts;
    }

    /**
     * Returns the live list reference, so adding or removing entries through it alters this bean.
     * The result is null if the list was never set.
     */
    public List<CouponRpcDto> getCouponRpcDtos() {
        return couponRpcDtos;
    }

    public String getCourierName() {
        return courierName;
    }

    public String getCourierPhone() {
        return courierPhone;
    }

    public CrossBorderFailDtos getCrossBorderFailDto() {
        return crossBorderFailDto;
    }

    /**
     * Cycle-delivery counters for this order; the result is null when no such block was set.
     */
    public CycleDeliveryState getCycleDeliveryState() {
        return cycleDeliveryState;
    }

    /**
     * Nested delivery block that repeats the address, mobile, receiver, deliveryType and promise
     * times also held at top level. The two sets are separate fields, and nothing here copies one
     * into the other.
     */
    public DeliveryDtoBean getDeliveryDto() {
        return deliveryDto;
    }

    /**
     * deliveryFee and deliveryFeeDiscount are stored side by side, and no net fee is computed. For
     * example, a fee of 8.0 with a discount of 3.0 only becomes 5.0 if a caller does the
     * subtraction.
     */
    public double getDeliveryFee() {
        return deliveryFee;
    }

    public double getDeliveryFeeDiscount() {
        return deliveryFeeDiscount;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getDoCode() {
        return doCode;
    }

    /**
     * Returns the EatExt block, whose only value is a deliverTime string, or null when none was
     * set.
     */
    public EatExt getExt() {
        return ext;
    }

    /**
     * A long timestamp with no paired view string. Its unit comes from the sender, and 0 is what
     * an absent value reads as.
     */
    public long getForecastReceiveTime() {
        return forecastReceiveTime;
    }

    /**
     * Kept as a String rather than a boolean, so callers compare text, and null is possible.
     */
    public String getHasTableware() {
        return hasTableware;
    }

    /**
     * Tax amount held as a String; parse it before any arithmetic with the double price fields.
     */
    public String getImportTax() {
        return importTax;
    }

    /**
     * The three invoice type strings are plain text and are independent of the state held in
     * invoiceDto.
     */
    public String getInvoiceContentTypeStr() {
        return invoiceContentTypeStr;
    }

    public InvoiceDto getInvoiceDto() {
        return invoiceDto;
    }

    public String getInvoiceHeadTypeStr() {
        return invoiceHeadTypeStr;
    }

    public String getInvoiceUniqueTypeStr() {
        return invoiceUniqueTypeStr;
    }

    /**
     * lat and lng are doubles, while latView and lngView are separate strings. Nothing formats one
     * from the other, so updating one pair leaves the other unchanged.
     */
    public double getLat() {
        return lat;
    }

    public String getLatView() {
        return latView;
    }

    /**
     * leftTime is an int and limitTime a long. They are independent fields, and no countdown or
     * subtraction happens here.
     */
    public int getLeftTime() {
        return leftTime;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public double getLng() {
        return lng;
    }

    public String getLngView() {
        return lngView;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Fee breakdown holder; the result is null when absent, and its list may be null as well.
     */
    public MoneyDto getMoneyDto() {
        return moneyDto;
    }

    public OrderAwardDto getOrderAwardDto() {
        return orderAwardDto;
    }

    /**
     * Numeric creation time paired with orderCreateDateView; setting one never updates the other.
     */
    public long getOrderCreateDate() {
        return orderCreateDate;
    }

    public String getOrderCreateDateView() {
        return orderCreateDateView;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Live list reference, null if unset. Each element carries its own orderId, and nothing checks
     * that it matches this order's orderId.
     */
    public List<OrderItemsBean> getOrderItems() {
        return orderItems;
    }

    /**
     * Each entry pairs an amount with a paymentType code. These entries and the per-channel fields
     * such as aliPayAmount are filled independently and never reconciled here.
     */
    public List<OrderPaymentBean> getOrderMoneyPaymentDtos() {
        return orderMoneyPaymentDtos;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * The top-level prices oriPrice, price, payPrice, realPrice and totalCutPrice are independent
     * doubles. For example, oriPrice 100.0 and price 80.0 do not make totalCutPrice 20.0 unless
     * the sender set it to 20.0.
     */
    public double getOriPrice() {
        return oriPrice;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public long getPayTimeLong() {
        return payTimeLong;
    }

    public int getPayType() {
        return payType;
    }

    public int getPaymentWayId() {
        return paymentWayId;
    }

    public int getPlatform() {
        return platform;
    }

    public double getPrice() {
        return price;
    }

    /**
     * The promise window is stored as start and end longs, start and end view strings, and two
     * further view strings, promiseTimeView and associationPromiseTimeView. All of these are
     * separate fields.
     */
    public long getPromiseEndTime() {
        return promiseEndTime;
    }

    public String getPromiseEndTimeView() {
        return promiseEndTimeView;
    }

    public long getPromiseStartTime() {
        return promiseStartTime;
    }

    public String getPromiseStartTimeView() {
        return promiseStartTimeView;
    }

    public String getPromiseTimeView() {
        return promiseTimeView;
    }

    public double getPromotionDiscount() {
        return promotionDiscount;
    }

    /**
     * Returns the stored list of title strings as-is, without copying.
     */
    public List<String> getPromtTitles() {
        return promtTitles;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public String getReceiveAddrTag() {
        return receiveAddrTag;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getRemark() {
        return remark;
    }

    public double getShowCouponDiscount() {
        return showCouponDiscount;
    }

    /**
     * Order-level int state. Its display text lives separately in stateName, aliasState and
     * basicDto's StateRpcDto, and none of those is derived from this number.
     */
    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    /**
     * Store object and storeName are held separately; storeName is not read from the store object.
     */
    public StoreBean getStoreDto() {
        return storeDto;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * Double amount, while thirdPayAmount just below is a String, so the two cannot be added
     * without parsing.
     */
    public double getT11CardPayAmount() {
        return t11CardPayAmount;
    }

    public String getThirdPayAmount() {
        return thirdPayAmount;
    }

    public double getTotalCutPrice() {
        return totalCutPrice;
    }

    public double getTplusDiscount() {
        return tplusDiscount;
    }

    /**
     * Stored as an int, so an id beyond the int range cannot be held here.
     */
    public int getUserId() {
        return userId;
    }

    public double getWechatPayAmount() {
        return wechatPayAmount;
    }

    /**
     * Boolean getters use the is prefix, so the JavaBean property names are groupOrderSuccess and
     * groupPurchaseSuccess. These are two independent flags that both default to false.
     */
    public boolean isGroupOrderSuccess() {
        return groupOrderSuccess;
    }

    public boolean isGroupPurchaseSuccess() {
        return groupPurchaseSuccess;
    }

    /**
     * Setters in this class store the argument as-is, with no validation, trimming or copying;
     * passing null clears an object field.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAliPayAmount(double aliPayAmount) {
        this.aliPayAmount = aliPayAmount;
    }

    public void setAliasState(String aliasState) {
        this.aliasState = aliasState;
    }

    public void setAssociationPromiseTimeView(String associationPromiseTimeView) {
        this.associationPromiseTimeView = associationPromiseTimeView;
    }

    public void setBasicDto(BasicDto basicDto) {
        this.basicDto = basicDto;
    }

    public void setButtonControlContainer(ButtonControlBean buttonControlContainer) {
        this.buttonControlContainer = buttonControlContainer;
    }

    public void setCancelSource(int cancelSource) {
        this.cancelSource = cancelSource;
    }

    public void setCaterDto(CaterDto caterDto) {
        this.caterDto = caterDto;
    }

    public void setCompleteTimeView(String completeTimeView) {
        this.completeTimeView = completeTimeView;
    }

    /**
     * Keeps the caller's array, so later changes the caller makes to it show through this bean.
     */
    public void setCouponGifts(String[] couponGifts) {
        this.couponGifts = couponGifts;
    }

    public void setCouponRpcDtos(List<CouponRpcDto> couponRpcDtos) {
        this.couponRpcDtos = couponRpcDtos;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public void setCourierPhone(String courierPhone) {
        this.courierPhone = courierPhone;
    }

    public void setCycleDeliveryState(CycleDeliveryState cycleDeliveryState) {
        this.cycleDeliveryState = cycleDeliveryState;
    }

    public void setDeliveryDto(DeliveryDtoBean deliveryDto) {
        this.deliveryDto = deliveryDto;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setDeliveryFeeDiscount(double deliveryFeeDiscount) {
        this.deliveryFeeDiscount = deliveryFeeDiscount;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDoCode(String doCode) {
        this.doCode = doCode;
    }

    public void setExt(EatExt ext) {
        this.ext = ext;
    }

    public void setForecastReceiveTime(long forecastReceiveTime) {
        this.forecastReceiveTime = forecastReceiveTime;
    }

    public void setGroupOrderSuccess(boolean groupOrderSuccess) {
        this.groupOrderSuccess = groupOrderSuccess;
    }

    public void setGroupPurchaseSuccess(boolean groupPurchaseSuccess) {
        this.groupPurchaseSuccess = groupPurchaseSuccess;
    }

    public void setHasTableware(String hasTableware) {
        this.hasTableware = hasTableware;
    }

    public void setImportTax(String importTax) {
        this.importTax = importTax;
    }

    public void setInvoiceContentTypeStr(String invoiceContentTypeStr) {
        this.invoiceContentTypeStr = invoiceContentTypeStr;
    }

    public void setInvoiceDto(InvoiceDto invoiceDto) {
        this.invoiceDto = invoiceDto;
    }

    public void setInvoiceHeadTypeStr(String invoiceHeadTypeStr) {
        this.invoiceHeadTypeStr = invoiceHeadTypeStr;
    }

    public void setInvoiceUniqueTypeStr(String invoiceUniqueTypeStr) {
        this.invoiceUniqueTypeStr = invoiceUniqueTypeStr;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLatView(String latView) {
        this.latView = latView;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLngView(String lngView) {
        this.lngView = lngView;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoneyDto(MoneyDto moneyDto) {
        this.moneyDto = moneyDto;
    }

    public void setOrderAwardDto(OrderAwardDto orderAwardDto) {
        this.orderAwardDto = orderAwardDto;
    }

    public void setOrderCreateDate(long orderCreateDate) {
        this.orderCreateDate = orderCreateDate;
    }

    public void setOrderCreateDateView(String orderCreateDateView) {
        this.orderCreateDateView = orderCreateDateView;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores the caller's list reference. Later mutations by the caller are visible through
     * getOrderItems, and the reverse is also true.
     */
    public void setOrderItems(List<OrderItemsBean> orderItems) {
        this.orderItems = orderItems;
    }

    public void setOrderMoneyPaymentDtos(List<OrderPaymentBean> orderMoneyPaymentDtos) {
        this.orderMoneyPaymentDtos = orderMoneyPaymentDtos;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOriPrice(double oriPrice) {
        this.oriPrice = oriPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayTimeLong(long payTimeLong) {
        this.payTimeLong = payTimeLong;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPaymentWayId(int paymentWayId) {
        this.paymentWayId = paymentWayId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPromiseEndTime(long promiseEndTime) {
        this.promiseEndTime = promiseEndTime;
    }

    public void setPromiseEndTimeView(String promiseEndTimeView) {
        this.promiseEndTimeView = promiseEndTimeView;
    }

    public void setPromiseStartTime(long promiseStartTime) {
        this.promiseStartTime = promiseStartTime;
    }

    public void setPromiseStartTimeView(String promiseStartTimeView) {
        this.promiseStartTimeView = promiseStartTimeView;
    }

    public void setPromiseTimeView(String promiseTimeView) {
        this.promiseTimeView = promiseTimeView;
    }

    public void setPromotionDiscount(double promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public void setPromtTitles(List<String> promtTitles) {
        this.promtTitles = promtTitles;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public void setReceiveAddrTag(String receiveAddrTag) {
        this.receiveAddrTag = receiveAddrTag;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShowCouponDiscount(double showCouponDiscount) {
        this.showCouponDiscount = showCouponDiscount;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStoreDto(StoreBean storeDto) {
        this.storeDto = storeDto;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setT11CardPayAmount(double t11CardPayAmount) {
        this.t11CardPayAmount = t11CardPayAmount;
    }

    public void setThirdPayAmount(String thirdPayAmount) {
        this.thirdPayAmount = thirdPayAmount;
    }

    public void setTotalCutPrice(double totalCutPrice) {
        this.totalCutPrice = totalCutPrice;
    }

    public void setTplusDiscount(double tplusDiscount) {
        this.tplusDiscount = tplusDiscount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWechatPayAmount(double wechatPayAmount) {
        this.wechatPayAmount = wechatPayAmount;
    }

    public void setcrossBorderFailDto(CrossBorderFailDtos crossBorderFailDto) {
        this.crossBorderFailDto = crossBorderFailDto;
    }

    /**
     * Groups the order timeline with its status text. Unlike most nested types here, it does not
     * extend Bean.
     */
    public static class BasicDto {
        /**
         * Timeline entries kept in the order the list holds them; nothing here sorts them by
         * createTime.
         */
        private List<OrderStreamState> orderStreamStates;
        private StateRpcDto stateRpcDto;

        public List<OrderStreamState> getOrderStreamStates() {
            return orderStreamStates;
        }

        public StateRpcDto getStateRpcDto() {
            return stateRpcDto;
        }

        public void setOrderStreamStates(List<OrderStreamState> orderStreamStates) {
            this.orderStreamStates = orderStreamStates;
        }

        public void setStateRpcDto(StateRpcDto stateRpcDto) {
            this.stateRpcDto = stateRpcDto;
        }
    }

    /**
     * Per-item after-sale button flags, reached through OrderItemsBean's buttonControlContainer.
     * Both flags read false when absent.
     */
    public static class BtnRefundControlBean extends Bean {
        public boolean isShowApplyAfterSale() {
            return showApplyAfterSale;
        }

        public boolean isShowQueyAfterSale() {
            return showQueyAfterSale;
        }

        public void setShowApplyAfterSale(boolean showApplyAfterSale) {
            this.showApplyAfterSale = showApplyAfterSale;
        }

        public void setShowQueyAfterSale(boolean showQueyAfterSale) {
            this.showQueyAfterSale = showQueyAfterSale;
        }

        private boolean showApplyAfterSale;
        private boolean showQueyAfterSale;


    }

    /**
     * Order-level display flags. Each boolean is false when not set. Nothing ties showInviteGroup
     * to inviteOrderGroup being non-null, so check both before using the group data.
     */
    public static class ButtonControlBean extends Bean {
        public boolean isShowCycleOrderDeliveryState() {
            return showCycleOrderDeliveryState;
        }

        public void setShowCycleOrderDeliveryState(boolean showCycleOrderDeliveryState) {
            this.showCycleOrderDeliveryState = showCycleOrderDeliveryState;
        }

        private boolean showCycleOrderDeliveryState;
        /**
         * Group invite data shown alongside showInviteGroup; null when not sent.
         */
        private GroupOrderBean inviteOrderGroup;

        public GroupOrderBean getInviteOrderGroup() {
            return inviteOrderGroup;
        }

        public boolean isShowConfirmReceive() {
            return showConfirmReceive;
        }

        public boolean isShowInviteGroup() {
            return showInviteGroup;
        }

        public boolean isShowLogistics() {
            return showLogistics;
        }

        public boolean isShowOneMore() {
            return showOneMore;
        }

        public boolean isShowPickupCode() {
            return showPickupCode;
        }

        public void setInviteOrderGroup(GroupOrderBean inviteOrderGroup) {
            this.inviteOrderGroup = inviteOrderGroup;
        }

        public void setShowConfirmReceive(boolean showConfirmReceive) {
            this.showConfirmReceive = showConfirmReceive;
        }

        public void setShowInviteGroup(boolean showInviteGroup) {
            this.showInviteGroup = showInviteGroup;
        }

        public void setShowLogistics(boolean showLogistics) {
            this.showLogistics = showLogistics;
        }

        public void setShowOneMore(boolean showOneMore) {
            this.showOneMore = showOneMore;
        }

        public void setShowPickupCode(boolean showPickupCode) {
            this.showPickupCode = showPickupCode;
        }

        private boolean showConfirmReceive;
        private boolean showInviteGroup;
        private boolean showLogistics;
        private boolean showOneMore;
        private boolean showPickupCode;

    }

    /**
     * Every value here, including totalAmount and adwards, is a String, so amounts need parsing
     * before any arithmetic.
     */
    public static class GroupOrderBean extends Bean {
        public String getAdwards() {
            return adwards;
        }

        public String getDesc() {
            return desc;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setAdwards(String adwards) {
            this.adwards = adwards;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        /**
         * 优惠小计
         */
        private String adwards;
        /**
         * 还差 x 人拼团成功
         */
        private String desc;
        /**
         * 邀请id
         */
        private String groupId;
        /**
         * 分享的图片
         */
        private String shareImg;
        /**
         * 总金额
         */
        private String totalAmount;

    }

    /**
     * Table-service details: a people count, a table number string, and two int codes, packType
     * and takeType, whose meanings are not defined in this class.
     */
    public static class CaterDto {
        private int packType;
        private int peopleNum;
        private String tableNo;
        private int takeType;

        public int getPackType() {
            return packType;
        }

        public int getPeopleNum() {
            return peopleNum;
        }

        public String getTableNo() {
            return tableNo;
        }

        public int getTakeType() {
            return takeType;
        }

        public void setPackType(int packType) {
            this.packType = packType;
        }

        public void setPeopleNum(int peopleNum) {
            this.peopleNum = peopleNum;
        }

        public void setTableNo(String tableNo) {
            this.tableNo = tableNo;
        }

        public void setTakeType(int takeType) {
            this.takeType = takeType;
        }
    }

    /**
     * Mixes types: couponDiscount and giftPrice are Strings, couponType is an int code and
     * giftSkuId is a long. A giftSkuId of 0 is also what an absent value reads as.
     */
    public static class CouponRpcDto {

        private String couponCode;
        private String couponDiscount;
        private String couponName;
        private int couponType;
        private String giftPrice;
        private long giftSkuId;

        public String getCouponCode() {
            return couponCode;
        }

        public String getCouponDiscount() {
            return couponDiscount;
        }

        public String getCouponName() {
            return couponName;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getGiftPrice() {
            return giftPrice;
        }

        public long getGiftSkuId() {
            return giftSkuId;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public void setCouponDiscount(String couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public void setGiftPrice(String giftPrice) {
            this.giftPrice = giftPrice;
        }

        public void setGiftSkuId(long giftSkuId) {
            this.giftSkuId = giftSkuId;
        }
    }

    /**
     * Field declarations are split around the accessors, with userAddressId and receiver declared
     * further down. The class does not extend Bean.
     */
    public static class DeliveryDtoBean {
        private String address;
        private int deliveryType;
        private String gisTitle;
        private String mobile;
        private long promiseEndTime;
        private long promiseStartTime;
        private String receiveCity;

        /**
         * int address id; 0 when absent.
         */
        public int getUserAddressId() {
            return userAddressId;
        }

        public void setUserAddressId(int userAddressId) {
            this.userAddressId = userAddressId;
        }

        private int userAddressId;

        public String getAddress() {
            return address;
        }

        public int getDeliveryType() {
            return deliveryType;
        }

        public String getGisTitle() {
            return gisTitle;
        }

        public String getMobile() {
            return mobile;
        }

        public long getPromiseEndTime() {
            return promiseEndTime;
        }

        public long getPromiseStartTime() {
            return promiseStartTime;
        }

        public String getReceiveCity() {
            return receiveCity;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDeliveryType(int deliveryType) {
            this.deliveryType = deliveryType;
        }

        public void setGisTitle(String gisTitle) {
            this.gisTitle = gisTitle;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPromiseEndTime(long promiseEndTime) {
            this.promiseEndTime = promiseEndTime;
        }

        public void setPromiseStartTime(long promiseStartTime) {
            this.promiseStartTime = promiseStartTime;
        }

        public void setReceiveCity(String receiveCity) {
            this.receiveCity = receiveCity;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        private String receiver;
    }

    /**
     * Extra block with one string, deliverTime, which is unrelated to the long promise times
     * elsewhere.
     */
    public static class EatExt extends Bean {
        private String deliverTime;

        public String getDeliverTime() {
            return deliverTime;
        }

        public void setDeliverTime(String deliverTime) {
            this.deliverTime = deliverTime;
        }
    }

    /**
     * Holds availPrice as a double, state as an int and stateView as text; the text is not derived
     * from state.
     */
    public static class InvoiceDto {
        private double availPrice;
        private int state;
        private String stateView;

        public double getAvailPrice() {
            return availPrice;
        }

        public int getState() {
            return state;
        }

        public String getStateView() {
            return stateView;
        }

        public void setAvailPrice(double availPrice) {
            this.availPrice = availPrice;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStateView(String stateView) {
            this.stateView = stateView;
        }
    }

    /**
     * Five independent status strings. frontState is a String, unlike the int state on the order.
     */
    public static class StateRpcDto extends Bean {
        public String getFrontState() {
            return frontState;
        }

        public String getRedCopyWriting() {
            return redCopyWriting;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public String getStateRideText() {
            return stateRideText;
        }

        public String getStateTitle() {
            return stateTitle;
        }

        public void setFrontState(String frontState) {
            this.frontState = frontState;
        }

        public void setRedCopyWriting(String redCopyWriting) {
            this.redCopyWriting = redCopyWriting;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public void setStateRideText(String stateRideText) {
            this.stateRideText = stateRideText;
        }

        public void setStateTitle(String stateTitle) {
            this.stateTitle = stateTitle;
        }

        private String frontState;
        private String redCopyWriting;
        private String stateDesc;
        private String stateRideText;
        private String stateTitle;


    }

    /**
     * Uses TotalAndExtraFeeBean.AdditionalChargeBean as its element type, so changes to that class
     * also change how fee lines here are mapped.
     */
    public static class MoneyDto extends Bean {
        private List<TotalAndExtraFeeBean.AdditionalChargeBean> feeList;

        public List<TotalAndExtraFeeBean.AdditionalChargeBean> getFeeList() {
            return feeList;
        }

        public void setFeeList(List<TotalAndExtraFeeBean.AdditionalChargeBean> feeList) {
            this.feeList = feeList;
        }
    }

    /**
     * Public fields with no accessors, so callers read awardInfo and awardValue directly, and
     * fastjson maps them as public fields.
     */
    public static class OrderAwardDto extends Bean {
        public String awardInfo;
        public String awardValue;
    }

    /**
     * One line of the order. It holds per-line prices, quantities, units, SKU data, refund state
     * and after-sale policy. None of its totals are computed from the other fields.
     */
    public static class OrderItemsBean extends Bean {

        private String afterSaleInvalidMsg;
        private int afterSaleState;
        private boolean batchRefund;
        private BtnRefundControlBean buttonControlContainer;
        /**
         * Stored as given; nothing here applies it to buyUnit, saleUnit or saleAmount.
         */
        private double buySaleRatio;
        /**
         * fastjson hands both reading and writing of this field to BuyUnitCodec instead of its
         * default mapping, so the JSON form of buyUnit is whatever that codec accepts and emits.
         */
        @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
        private BuyUnit buyUnit;
        private String categoryName;
        private String id;
        private int itemType;
        /**
         * Refund amount as a double, kept apart from remainPayPrice; neither is computed from the
         * other.
         */
        private double lackRefundPrice;
        private String logoImgUrl;
        /**
         * int marker code with no mapping here; it reads 0 when absent.
         */
        private int mark;
        private String orderId;
        private double oriPrice;
        private double payPrice;
        private double price;
        private String productName;
        /**
         * Null when no refund state was sent; its own state may also be null.
         */
        private RefundStateBean refundState;
        /**
         * 可退金额
         */
        private double remainPayPrice;
        /**
         * 可退数量
         */
        private double remainRtnAmount;
        /**
         * A double, so fractional quantities fit; remainRtnAmount is a double for the same reason.
         */
        private double saleAmount;
        private int saleMode;
        private String saleSpecDesc;
        /**
         * Uses the same codec as buyUnit, so changing BuyUnitCodec affects both unit fields at
         * once.
         */
        @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
        private BuyUnit saleUnit;
        private String serviceTagName;
        private double showPrice;
        /**
         * Null when absent, which is not the same as a policy with enableAfterSale false; callers
         * must check for null first.
         */
        private SkuAfterSalePolicy skuAfterSalePolicy;
        private long skuId;
        /**
         * Reuses the cart's SkuBean.SkuPropBean type for SKU properties, so changes to that class
         * reach this field too.
         */
        private SkuBean.SkuPropBean skuProps;
        private String specDesc;
        private String storeId;
        /**
         * Totals are stored, not computed. For example, price 12.5 and saleAmount 2.0 only give
         * totalPrice 25.0 if the sender set it to 25.0.
         */
        private double totalOriPrice;
        private double totalPrice;

        public String getAfterSaleInvalidMsg() {
            return afterSaleInvalidMsg;
        }

        public int getAfterSaleState() {
            return afterSaleState;
        }

        public BtnRefundControlBean getButtonControlContainer() {
            return buttonControlContainer;
        }

        public double getBuySaleRatio() {
            return buySaleRatio;
        }

        public BuyUnit getBuyUnit() {
            return buyUnit;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getId() {
            return id;
        }

        public int getItemType() {
            return itemType;
        }

        public double getLackRefundPrice() {
            return lackRefundPrice;
        }

        public String getLogoImgUrl() {
            return logoImgUrl;
        }

        public int getMark() {
            return mark;
        }

        public String getOrderId() {
            return orderId;
        }

        public double getOriPrice() {
            return oriPrice;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public double getPrice() {
            return price;
        }

        public String getProductName() {
            return productName;
        }

        public RefundStateBean getRefundState() {
            return refundState;
        }

        public double getRemainPayPrice() {
            return remainPayPrice;
        }

        public double getRemainRtnAmount() {
            return remainRtnAmount;
        }

        public double getSaleAmount() {
            return saleAmount;
        }

        public int getSaleMode() {
            return saleMode;
        }

        public String getSaleSpecDesc() {
            return saleSpecDesc;
        }

        public BuyUnit getSaleUnit() {
            return saleUnit;
        }

        public String getServiceTagName() {
            return serviceTagName;
        }

        public double getShowPrice() {
            return showPrice;
        }

        public SkuAfterSalePolicy getSkuAfterSalePolicy() {
            return skuAfterSalePolicy;
        }

        public long getSkuId() {
            return skuId;
        }

        public SkuBean.SkuPropBean getSkuProps() {
            return skuProps;
        }

        public String getSpecDesc() {
            return specDesc;
        }

        public String getStoreId() {
            return storeId;
        }

        public double getTotalOriPrice() {
            return totalOriPrice;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public boolean isBatchRefund() {
            return batchRefund;
        }

        public void setAfterSaleInvalidMsg(String afterSaleInvalidMsg) {
            this.afterSaleInvalidMsg = afterSaleInvalidMsg;
        }

        public void setAfterSaleState(int afterSaleState) {
            this.afterSaleState = afterSaleState;
        }

        public void setBatchRefund(boolean batchRefund) {
            this.batchRefund = batchRefund;
        }

        public void setButtonControlContainer(BtnRefundControlBean buttonControlContainer) {
            this.buttonControlContainer = buttonControlContainer;
        }

        public void setBuySaleRatio(double buySaleRatio) {
            this.buySaleRatio = buySaleRatio;
        }

        public void setBuyUnit(BuyUnit buyUnit) {
            this.buyUnit = buyUnit;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setLackRefundPrice(double lackRefundPrice) {
            this.lackRefundPrice = lackRefundPrice;
        }

        public void setLogoImgUrl(String logoImgUrl) {
            this.logoImgUrl = logoImgUrl;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOriPrice(double oriPrice) {
            this.oriPrice = oriPrice;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setRefundState(RefundStateBean refundState) {
            this.refundState = refundState;
        }

        public void setRemainPayPrice(double remainPayPrice) {
            this.remainPayPrice = remainPayPrice;
        }

        public void setRemainRtnAmount(double remainRtnAmount) {
            this.remainRtnAmount = remainRtnAmount;
        }

        public void setSaleAmount(double saleAmount) {
            this.saleAmount = saleAmount;
        }

        public void setSaleMode(int saleMode) {
            this.saleMode = saleMode;
        }

        public void setSaleSpecDesc(String saleSpecDesc) {
            this.saleSpecDesc = saleSpecDesc;
        }

        public void setSaleUnit(BuyUnit saleUnit) {
            this.saleUnit = saleUnit;
        }

        public void setServiceTagName(String serviceTagName) {
            this.serviceTagName = serviceTagName;
        }

        public void setShowPrice(double showPrice) {
            this.showPrice = showPrice;
        }

        public void setSkuAfterSalePolicy(SkuAfterSalePolicy skuAfterSalePolicy) {
            this.skuAfterSalePolicy = skuAfterSalePolicy;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public void setSkuProps(SkuBean.SkuPropBean skuProps) {
            this.skuProps = skuProps;
        }

        public void setSpecDesc(String specDesc) {
            this.specDesc = specDesc;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setTotalOriPrice(double totalOriPrice) {
            this.totalOriPrice = totalOriPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

    }

    /**
     * One payment split pairing a double amount with an int paymentType code. The list of these on
     * the order is not summed anywhere here.
     */
    public static class OrderPaymentBean extends Bean {
        private double amount;

        public double getAmount() {
            return amount;
        }

        public int getPaymentType() {
            return paymentType;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setPaymentType(int paymentType) {
            this.paymentType = paymentType;
        }

        private int paymentType;
    }

    /**
     * One timeline entry: createTime as a long, eventState and nodeState as int codes, a
     * description, two remark strings and extraData as a long. The class does not extend Bean.
     */
    public static class OrderStreamState {
        private long createTime;
        private int eventState;
        private String eventStateDesc;
        private long extraData;
        private int nodeState;
        private String remark;
        private String remark2;

        public long getCreateTime() {
            return createTime;
        }

        public int getEventState() {
            return eventState;
        }

        public String getEventStateDesc() {
            return eventStateDesc;
        }

        public long getExtraData() {
            return extraData;
        }

        public int getNodeState() {
            return nodeState;
        }

        public String getRemark() {
            return remark;
        }

        public String getRemark2() {
            return remark2;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEventState(int eventState) {
            this.eventState = eventState;
        }

        public void setEventStateDesc(String eventStateDesc) {
            this.eventStateDesc = eventStateDesc;
        }

        public void setExtraData(long extraData) {
            this.extraData = extraData;
        }

        public void setNodeState(int nodeState) {
            this.nodeState = nodeState;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRemark2(String remark2) {
            this.remark2 = remark2;
        }
    }

    /**
     * enableAfterSale defaults to false and afterSaleReason to null when they are absent.
     */
    public static class SkuAfterSalePolicy extends Bean {

        public String getAfterSaleReason() {
            return afterSaleReason;
        }

        public boolean isEnableAfterSale() {
            return enableAfterSale;
        }

        public void setAfterSaleReason(String afterSaleReason) {
            this.afterSaleReason = afterSaleReason;
        }

        public void setEnableAfterSale(boolean enableAfterSale) {
            this.enableAfterSale = enableAfterSale;
        }

        private String afterSaleReason;
        private boolean enableAfterSale;


    }
    /**
     * state is an Integer, not an int, so it can be null. Unboxing a null into an int throws
     * NullPointerException, so compare it or check it for null first.
     */
    public static class RefundStateBean extends Bean {
        private String desc;
        private String orderItemId;
        private Integer state;

        public String getDesc() {
            return desc;
        }

        public String getOrderItemId() {
            return orderItemId;
        }

        public Integer getState() {
            return state;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setOrderItemId(String orderItemId) {
            this.orderItemId = orderItemId;
        }

        public void setState(Integer state) {
            this.state = state;
        }
    }

    /**
     * Counters for repeated deliveries. deliveryTimes, deliveryCompleteTimes and
     * currentDeliveryTimes are independent ints, and finishDelivery is a separate flag. For
     * instance, 3 of 3 complete does not set finishDelivery to true by itself.
     */
    public static class CycleDeliveryState extends Bean {
        public int getCurrentDeliveryTimes() {
            return currentDeliveryTimes;
        }

        public String getCurrentDoCode() {
            return currentDoCode;
        }

        public int getDeliveryCompleteTimes() {
            return deliveryCompleteTimes;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public String getDeliveryTimeArea() {
            return deliveryTimeArea;
        }

        public int getDeliveryTimes() {
            return deliveryTimes;
        }

        public boolean isFinishDelivery() {
            return finishDelivery;
        }

        public void setCurrentDeliveryTimes(int currentDeliveryTimes) {
            this.currentDeliveryTimes = currentDeliveryTimes;
        }

        public void setCurrentDoCode(String currentDoCode) {
            this.currentDoCode = currentDoCode;
        }

        public void setDeliveryCompleteTimes(int deliveryCompleteTimes) {
            this.deliveryCompleteTimes = deliveryCompleteTimes;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public void setDeliveryTimeArea(String deliveryTimeArea) {
            this.deliveryTimeArea = deliveryTimeArea;
        }

        public void setDeliveryTimes(int deliveryTimes) {
            this.deliveryTimes = deliveryTimes;
        }

        public void setFinishDelivery(boolean finishDelivery) {
            this.finishDelivery = finishDelivery;
        }

        /**
         * currentDoCode is independent of the order's doCode; nothing here copies one into the
         * other.
         */
        private int currentDeliveryTimes;
        private String currentDoCode;
        private int deliveryCompleteTimes;
        private String deliveryDate;
        private String deliveryTimeArea;

        private int deliveryTimes;
        private boolean finishDelivery;

    }

    private String address;
    /**
     * 支付宝内部支付金额
     */
    private double aliPayAmount;
    private String aliasState;
    private String associationPromiseTimeView;
    /**
     * Null when absent, as is every object field here; primitive fields fall back to 0, 0.0 or
     * false instead.
     */
    private BasicDto basicDto;
    /**
     * 程序处理按钮状态
     */
    private ButtonControlBean buttonControlContainer;
    private int cancelSource;
    private CaterDto caterDto;
    private String completeTimeView;
    /**
     * Kept as a raw array rather than a list, so it has a fixed length once set.
     */
    private String[] couponGifts;
    private List<CouponRpcDto> couponRpcDtos;
    private String courierName;
    private String courierPhone;
    /**
     * 保税展示信息
     */
    private CrossBorderFailDtos crossBorderFailDto;
    private CycleDeliveryState cycleDeliveryState;
    private DeliveryDtoBean deliveryDto;
    private double deliveryFee;
    private double deliveryFeeDiscount;
    private int deliveryType;
    private String doCode;
    private EatExt ext;
    private long forecastReceiveTime;
    /**
     * Independent of groupPurchaseSuccess; each flag keeps its own value and neither sets the
     * other.
     */
    private boolean groupOrderSuccess;
    //    true拼团成功
    private boolean groupPurchaseSuccess;
    private String hasTableware;
    private String importTax;
    private String invoiceContentTypeStr;
    private InvoiceDto invoiceDto;
    private String invoiceHeadTypeStr;
    private String invoiceUniqueTypeStr;
    private double lat;
    private String latView;
    private int leftTime;
    private long limitTime;
    private double lng;
    private String lngView;
    /**
     * Public field with no getter or setter. The annotation fixes its JSON key as locationId,
     * which is the same as the field name.
     */
    @JSONField(name = "locationId")
    public String locationId;
    //    会员类型
    private int memberType;
    private String mobile;
    private MoneyDto moneyDto;
    private OrderAwardDto orderAwardDto;
    private long orderCreateDate;
    //    订单创建时间的文字显示
    private String orderCreateDateView;
    private String orderId;
    //    项目列表
    private List<OrderItemsBean> orderItems;
    /**
     * Payment split list, filled independently of the per-channel amount fields declared below.
     */
    private List<OrderPaymentBean> orderMoneyPaymentDtos;
    private int orderSource;
    private int orderType;
    //    原价
    private double oriPrice;
    private double payPrice;
    private long payTimeLong;
    /**
     * payType and paymentWayId are two separate int codes, and nothing here maps one to the other.
     */
    private int payType;
    private int paymentWayId;
    private int platform;
    //    优惠价
    private double price;
    private long promiseEndTime;
    private String promiseEndTimeView;
    private long promiseStartTime;
    private String promiseStartTimeView;
    private String promiseTimeView;
    /**
     * promotionDiscount, showCouponDiscount and tplusDiscount are stored separately and never
     * added into price or payPrice here.
     */
    private double promotionDiscount;
    private List<String> promtTitles;
    private double realPrice;
    private String receiveAddrTag;
    private String receiver;

    /**
     * Stored amount, not computed from oriPrice and price.
     */
    private double totalCutPrice;

    private String remark;
    private double showCouponDiscount;
    //    大订单的状态
    private int state;
    /**
     * 订单的状态描述
     */
    private String stateName;
    private StoreBean storeDto;
    private String storeName;
    /**
     * Double amount, while thirdPayAmount below is a String.
     */
    private double t11CardPayAmount;
    private String thirdPayAmount;
    private double tplusDiscount;
    private int userId;
    /**
     * Primitive double, so an absent value reads as 0.0, the same as a sent zero.
     */
    private double wechatPayAmount;

}
