/*
 * Holds one shop record that fastjson fills from JSON. Keys named in @JSONField annotations go
 * straight into the public m-prefixed and flag fields. Other keys bind by property name through
 * the getter and setter pairs. A few helper methods turn string or int codes into booleans for the
 * UI: the image layout type, the nearest-shop marker and online business. toString prints only
 * part of the state.
 */
package com.jy.t11.core.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class StoreBean extends Bean {
    /**
     * The three image-type codes are compared with TextUtils.equals, so only an exact string match
     * counts. A numeric 1 stored as "1.0", or " 1" with padding, matches none of them.
     */
    private final String TYPE_NORMAL_IMAGE = "1";
    private final String TYPE_ALL_IMAGE = "2";
    private final String TYPE_WiDTH_IMAGE = "4";
    /**
     * Set through setShopPic and printed first by toString, but no JSON alias is declared. It
     * binds only under the key shopPic.
     */
    private String shopPic;

    /**
     * Read only by isNearShop, where exactly "1" means true. Any other value, or a missing key
     * (null), reads as not nearest.
     */
    @JSONField(name = "isClosest")
    public String mIsNearShop;
    /**
     * Stays null when the JSON has no shopShowImgList key, so callers that iterate it need a null
     * check.
     */
    @JSONField(name = "shopShowImgList")
    public ArrayList<String> mShopShowImgList;
    /**
     * The single source for isNormalImageType, isAllImageType and isWidthImageType. Each compares
     * it against one of the constant codes above.
     */
    @JSONField(name = "shopImgType")
    public String mShopImgType;
    @JSONField(name = "shopTagList")
    public ArrayList<String> mShopTagList;
    @JSONField(name = "shopRoute")
    public String mShopRoute;// 商家路径
    /**
     * A primitive double, so a missing key leaves 0.0. It is separate from the float distance
     * field further down, and neither is derived from the other here.
     */
    @JSONField(name = "shopDistance")
    public double mShopDistance;
    /**
     * No method in this class reads this flag. Whether shopTagList is shown is left to callers.
     */
    @JSONField(name = "shopLabelType")
    public String mShopLabelType;// 商家是否有标签：0：无  1：有标签   则显示对应shopTagList内标签
    @JSONField(name = "bizModel")
    public int bizModel;// 商家作业类型：0：无上下班功能  1：有上下班功能
    /**
     * Read by isOnlineJob, where only the value 1 counts. A missing key leaves the int default 0,
     * which reads as false.
     */
    @JSONField(name = "hasOnLineBiz")
    public int hasOnLineBiz;
    /**
     * Bound from JSON but not read by any helper in this class.
     */
    @JSONField(name = "hasSelfPickBiz")
    public int hasSelfPickBiz;

    private String storeId;//ID
    private String storeName;
    private String address;
    private String ifTake;//是否自提（0：否  1：是）
    /**
     * The fence coordinates are kept as strings, unlike the double shopLongitude and shopDimension
     * pair. Callers must parse them, and parsing fails on null or non-numeric text.
     */
    private String fenceDimension;//维度	(String)
    private String shopDeliveryNote;//配送注意事项	(String)
    private String shopName;//商家名称	(String)
    private String shopLeader;//店长	(String)
    private String shopAddress;//详细地址	(String)
    private String fenceLongitude;//经度	(String)
    /**
     * A primitive int, so a missing key gives 0. That equals the "normal" code in the comment, so
     * an absent status and a normal one look the same.
     */
    private int shopStatus;//商家状态（0：正常  1：冻结  2：关停）	(Integer)
    private String nightSession;//夜下期营业时间	(String)
    private String shopLasttime;//配送耗时长	(String)
    private String id;//商家ID (String)
    private int deliveryDate;//配送时效	(Integer)
    private String shopCity;//市	(String)
    private String afternoonSession;//午后时营业时间	(String)
    private double shopLongitude;//经度	(double)
    private double shopDimension;//纬度	(double)
    private String shopTel;// 联系电话	(String)
    private String shopStarttime;//配送开始时间	(String)
    private String shopFreightTime;//配送运费	(String)
    /**
     * latitude and longitude are a separate pair from shopDimension and shopLongitude. Nothing
     * here keeps the two pairs in step.
     */
    private double latitude;
    private double longitude;
    private int shopVirtual;//是否是虚拟运营商家
    private String shopDistrict;//区	(String)
    /**
     * A missing key gives 0, which the comment lists as "not approved", so an absent status reads
     * as a rejection.
     */
    private int auditStatus;//商家审核状态（1：审核中 2：审核通过  0：审核未通过）	(Integer)
    private String morningSession;//晨间时营业时间	(String)
    private int shopType;//商家类型（1：快速生鲜 0：普通生鲜）	(Integer)
    private String parentShopId;//父级商家ID	(String)
    private String shopProvince;//省	(String)
    private String ifDistribution;//是否配送（0：否  1：是）
    private String posterRecommend;//海报推荐语
    private String videoUrl;//视频url（商家端用）
    private String videoImgUrl;//视频封面
    private String takeMapImgUrl;//离线商家地图缩略图（商家端用）
    private String subwayRoute;// 地铁路线
    private String merchantName;// 商家名字
    private String notice1;// 海报图公告1
    private String notice2;// 海报图公告2
    private String notice3;// 海报图公告3
    /**
     * A boxed Long, so it stays null when absent. Assigning getMerchantId() to a primitive long in
     * that case throws NullPointerException.
     */
    private Long merchantId;// 商家ID
    private String busRoute;// 公交路线
    private boolean selfMerchant;
    private String locationId;
    private String merchantLogo;
    private String mapImage;
    /**
     * Filled only through setDistance. It is a float, independent of the annotated double
     * mShopDistance.
     */
    private float distance;
    /**
     * Starts as true, so a record whose JSON omits inShop counts as in range until
     * setInShop(false) is called or the key arrives as false.
     */
    private boolean inShop = true;//该商家是否在配送范围内，不包含自提商家

    /**
     * With mShopImgType = "1" this returns true. With null it returns false, because
     * TextUtils.equals accepts null and the constant is non-null.
     */
    public boolean isNormalImageType() {
        return TextUtils.equals(mShopImgType, TYPE_NORMAL_IMAGE);
    }

    /**
     * Returns true only for "2". The three type checks use distinct codes, so at most one is true,
     * and a value such as "3" makes all three false.
     */
    public boolean isAllImageType() {
        return TextUtils.equals(mShopImgType, TYPE_ALL_IMAGE);
    }

    /**
     * Returns true only for the code "4", compared as a string.
     */
    public boolean isWidthImageType() {
        return TextUtils.equals(mShopImgType, TYPE_WiDTH_IMAGE);
    }

    /**
     * Derived from hasOnLineBiz rather than bizModel, so the shift-switch flag has no effect on
     * the result.
     */
    public boolean isOnlineJob() {
        return hasOnLineBiz == 1;
    }

    /**
     * The literal is first in the TextUtils.equals call, but null-safety comes from TextUtils, not
     * from the argument order.
     */
    public boolean isNearShop() {
        return TextUtils.equals("1", mIsNearShop);
    }

    public String getAddress() {
        return address;
    }

    public String getAfternoonSession() {
        return afternoonSession;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getBusRoute() {
        return busRoute;
    }

    public int getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * Returns the value last passed to setDistance, or 0.0f if it was never set. It does not
     * reflect mShopDistance.
     */
    public float getDistance() {
        return distance;
    }

    public String getFenceDimension() {
        return fenceDimension;
    }

    public String getFenceLongitude() {
        return fenceLongitude;
    }

    /**
     * id and storeId are separate fields with separate setters. This class does not make either
     * one fall back to the other.
     */
    public String getId() {
        return id;
    }

    public String getIfDistribution() {
        return ifDistribution;
    }

    public String getIfTake() {
        return ifTake;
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

    public String getMapImage() {
        return mapImage;
    }

    /**
     * May return null. See the merchantId field before unboxing.
     */
    public Long getMerchantId() {
        return merchantId;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMorningSession() {
        return morningSession;
    }

    public String getNightSession() {
        return nightSession;
    }

    public String getNotice1() {
        return notice1;
    }

    public String getNotice2() {
        return notice2;
    }

    public String getNotice3() {
        return notice3;
    }

    public String getParentShopId() {
        return parentShopId;
    }

    public String getPosterRecommend() {
        return posterRecommend;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopCity() {
        return shopCity;
    }

    public String getShopDeliveryNote() {
        return shopDeliveryNote;
    }

    /**
     * Returns the double latitude-like value. The string fenceDimension is a different field.
     */
    public double getShopDimension() {
        return shopDimension;
    }

    public String getShopDistrict() {
        return shopDistrict;
    }

    public String getShopFreightTime() {
        return shopFreightTime;
    }

    public String getShopLasttime() {
        return shopLasttime;
    }

    public String getShopLeader() {
        return shopLeader;
    }

    public double getShopLongitude() {
        return shopLongitude;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPic() {
        return shopPic;
    }

    public String getShopProvince() {
        return shopProvince;
    }

    public String getShopStarttime() {
        return shopStarttime;
    }

    /**
     * Returns the raw code. Callers interpret 0, 1 and 2 as the field comment lists.
     */
    public int getShopStatus() {
        return shopStatus;
    }

    public String getShopTel() {
        return shopTel;
    }

    public int getShopType() {
        return shopType;
    }

    public int getShopVirtual() {
        return shopVirtual;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getSubwayRoute() {
        return subwayRoute;
    }

    public String getTakeMapImgUrl() {
        return takeMapImgUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * True by default. See the inShop field.
     */
    public boolean isInShop() {
        return inShop;
    }

    /**
     * A primitive boolean, so false when the key is absent.
     */
    public boolean isSelfMerchant() {
        return selfMerchant;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAfternoonSession(String afternoonSession) {
        this.afternoonSession = afternoonSession;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBusRoute(String busRoute) {
        this.busRoute = busRoute;
    }

    public void setDeliveryDate(int deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setFenceDimension(String fenceDimension) {
        this.fenceDimension = fenceDimension;
    }

    public void setFenceLongitude(String fenceLongitude) {
        this.fenceLongitude = fenceLongitude;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfDistribution(String ifDistribution) {
        this.ifDistribution = ifDistribution;
    }

    public void setIfTake(String ifTake) {
        this.ifTake = ifTake;
    }

    /**
     * The only way, apart from JSON binding, to clear the default true of inShop.
     */
    public void setInShop(boolean inShop) {
        this.inShop = inShop;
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

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    /**
     * Accepts null, which leaves getMerchantId returning null.
     */
    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMorningSession(String morningSession) {
        this.morningSession = morningSession;
    }

    public void setNightSession(String nightSession) {
        this.nightSession = nightSession;
    }

    public void setNotice1(String notice1) {
        this.notice1 = notice1;
    }

    public void setNotice2(String notice2) {
        this.notice2 = notice2;
    }

    public void setNotice3(String notice3) {
        this.notice3 = notice3;
    }

    public void setParentShopId(String parentShopId) {
        this.parentShopId = parentShopId;
    }

    public void setPosterRecommend(String posterRecommend) {
        this.posterRecommend = posterRecommend;
    }

    public void setSelfMerchant(boolean selfMerchant) {
        this.selfMerchant = selfMerchant;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopCity(String shopCity) {
        this.shopCity = shopCity;
    }

    public void setShopDeliveryNote(String shopDeliveryNote) {
        this.shopDeliveryNote = shopDeliveryNote;
    }

    /**
     * Overwrites only shopDimension. The latitude field and the string fenceDimension stay as they
     * were.
     */
    public void setShopDimension(double shopDimension) {
        this.shopDimension = shopDimension;
    }

    public void setShopDistrict(String shopDistrict) {
        this.shopDistrict = shopDistrict;
    }

    public void setShopFreightTime(String shopFreightTime) {
        this.shopFreightTime = shopFreightTime;
    }

    public void setShopLasttime(String shopLasttime) {
        this.shopLasttime = shopLasttime;
    }

    public void setShopLeader(String shopLeader) {
        this.shopLeader = shopLeader;
    }

    /**
     * Overwrites only shopLongitude. The longitude field and the string fenceLongitude stay as
     * they were.
     */
    public void setShopLongitude(double shopLongitude) {
        this.shopLongitude = shopLongitude;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPic(String shopPic) {
        this.shopPic = shopPic;
    }

    public void setShopProvince(String shopProvince) {
        this.shopProvince = shopProvince;
    }

    public void setShopStarttime(String shopStarttime) {
        this.shopStarttime = shopStarttime;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public void setShopVirtual(int shopVirtual) {
        this.shopVirtual = shopVirtual;
    }

    /**
     * Independent of setId. Setting one does not update the other.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setSubwayRoute(String subwayRoute) {
        this.subwayRoute = subwayRoute;
    }

    public void setTakeMapImgUrl(String takeMapImgUrl) {
        this.takeMapImgUrl = takeMapImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // Lists only some fields. The annotated public fields, storeId, storeName, the merchant,
        // media and route fields, latitude, longitude, distance, inShop and selfMerchant do not
        // appear. parentShopId and id are printed without quotes, while the other strings are
        // quoted, so a null prints as null in both forms.
        return "StoreBean{" +
                "shopPic='" + shopPic + '\'' +
                ", parentShopId=" + parentShopId +
                ", fenceDimension='" + fenceDimension + '\'' +
                ", shopDeliveryNote='" + shopDeliveryNote + '\'' +
                ", shopName='" + shopName + '\'' +
                ", shopLeader='" + shopLeader + '\'' +
                ", shopAddress='" + shopAddress + '\'' +
                ", fenceLongitude='" + fenceLongitude + '\'' +
                ", shopStatus=" + shopStatus +
                ", nightSession='" + nightSession + '\'' +
                ", shopLasttime='" + shopLasttime + '\'' +
                ", id=" + id +
                ", deliveryDate=" + deliveryDate +
                ", shopCity='" + shopCity + '\'' +
                ", afternoonSession='" + afternoonSession + '\'' +
                ", shopLongitude=" + shopLongitude +
                ", shopDimension=" + shopDimension +
                ", shopTel='" + shopTel + '\'' +
                ", shopStarttime='" + shopStarttime + '\'' +
                ", shopFreightTime='" + shopFreightTime + '\'' +
                ", ifTake='" + ifTake + '\'' +
                ", shopVirtual=" + shopVirtual +
                ", shopDistrict='" + shopDistrict + '\'' +
                ", auditStatus=" + auditStatus +
                ", morningSession='" + morningSession + '\'' +
                ", shopType=" + shopType +
                ", shopProvince='" + shopProvince + '\'' +
                ", ifDistribution='" + ifDistribution + '\'' +
                '}';
    }
}
