/*
 * Holds one delivery address as a mutable bean: receiver, phone, province, city, district and
 * their codes, coordinates, default and delete flags, create and update stamps, and the SKUs tied
 * to the address. Each private field is read and written only through its own getter and setter,
 * which store and return values exactly as given, with no checks, defaults or copies. The
 * new-record flag has two getter names and two setter names, and all four use one field. The swipe
 * state sits in a public field outside that pattern. toString renders a subset of the fields as
 * text.
 */
package com.jy.t11.core.aservice.address;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.sku.SkuBean;

import java.util.List;

public class AddressBean extends Bean {
    private String address;//地址详情
    /**
     * This is a boxed Integer, so unlike the int fields it stays null until set; unboxing a null
     * from getBuyCartType into an int throws NullPointerException.
     */
    private Integer buyCartType;
    private String city;
    private String cityCode;
    private long createDate;
    private String createBy;
    private int delFlag;
    /**
     * Boxed like buyCartType and priceAlikeFlag, so it is null rather than 0 when never set.
     */
    private Integer deliveryType;
    private String detailInfo;
    private String district;
    private long id;
    private int invalidSkuType;
    private int isDefault;//是否默认地址
    /**
     * Backs isIsNewRecord and isNewRecord, and is written by both setIsNewRecord and setNewRecord,
     * so either name pair sees the same value.
     */
    private boolean isNewRecord;
    private double latitude;
    private String locationId;
    private double longitude;
    private String mobile;//手机号
    private int orderType;
    private Integer priceAlikeFlag;
    private String province;
    private String receiver;//收货人
    /**
     * This is the SkuBean from the bean.sku package, a different type from the SkuBean that
     * CartBean resolves in the cart package.
     */
    private List<SkuBean> skuInfoDtos;
    private String storeId;
    private String tag;//标签
    private String title;//标题
    private String updateBy;
    private long updateDate;
    private String userId;
    private long roadAreaId;//道路区域id
    //swipe状态属性
    public boolean isSwipeOpenState;

    public String getAddress() {
        return address;
    }

    public Integer getBuyCartType() {
        return this.buyCartType;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCreateBy() {
        return createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public Integer getDeliveryType() {
        return this.deliveryType;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getDistrict() {
        return district;
    }

    public long getId() {
        return id;
    }

    public int getInvalidSkuType() {
        return invalidSkuType;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationId() {
        return locationId;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public int getOrderType() {
        return orderType;
    }

    public Integer getPriceAlikeFlag() {
        return this.priceAlikeFlag;
    }

    public String getProvince() {
        return province;
    }

    public String getReceiver() {
        return receiver;
    }

    public long getRoadAreaId() {
        return roadAreaId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean; the result is
     * null if the setter was never called.
     */
    public List<SkuBean> getSkuInfoDtos() {
        return skuInfoDtos;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Reads the same field as isNewRecord(); the doubled name matches the setIsNewRecord setter.
     */
    public boolean isIsNewRecord() {
        return isNewRecord;
    }

    public boolean isNewRecord() {
        return isNewRecord;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuyCartType(Integer buyCartType) {
        this.buyCartType = buyCartType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInvalidSkuType(int invalidSkuType) {
        this.invalidSkuType = invalidSkuType;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsNewRecord(boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Writes the same field as setIsNewRecord, so whichever of the two runs last decides the
     * value.
     */
    public void setNewRecord(boolean newRecord) {
        isNewRecord = newRecord;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPriceAlikeFlag(Integer priceAlikeFlag) {
        this.priceAlikeFlag = priceAlikeFlag;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setRoadAreaId(long roadAreaId) {
        this.roadAreaId = roadAreaId;
    }

    public void setSkuInfoDtos(List<SkuBean> skuInfoDtos) {
        this.skuInfoDtos = skuInfoDtos;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Leaves out buyCartType, cityCode, deliveryType, invalidSkuType, locationId, orderType,
     * priceAlikeFlag, roadAreaId, skuInfoDtos, storeId and the swipe state, so two addresses that
     * differ only there print the same.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes except userId, which is printed bare; a null
        // string prints as null inside the quotes, so it looks the same as the text null.
        return "AddressBean{" +
                "updateDate=" + updateDate +
                ", city='" + city + '\'' +
                ", latitude=" + latitude +
                ", title='" + title + '\'' +
                ", delFlag=" + delFlag +
                ", province='" + province + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", tag='" + tag + '\'' +
                ", id=" + id +
                ", longitude=" + longitude +
                ", createDate=" + createDate +
                ", address='" + address + '\'' +
                ", receiver='" + receiver + '\'' +
                ", mobile='" + mobile + '\'' +
                ", detailInfo='" + detailInfo + '\'' +
                ", isNewRecord=" + isNewRecord +
                ", userId=" + userId +
                ", isDefault=" + isDefault +
                ", createBy='" + createBy + '\'' +
                ", district='" + district + '\'' +
                '}';
    }
}
