/*
 * Flat home page entry, filled either by a JSON binder through its getters and setters or directly
 * through the 13-argument constructor. Besides image, video, floor and jump target data, it can
 * hold a list of ResultDetailDtosBean products, and each product carries its own list of
 * PromtSkuDtoListBean promotions. Only targetTitle is a public field bound straight to its JSON
 * key; every other field is private and reached through its accessors.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

import java.util.List;

public class HomeBean extends Bean {
    /**
     * Colour value kept as the raw string given; nothing here parses or checks it.
     */
    private String backgroundColor;
    private String bannerPromoteImg;
    private int channel;
    private String desc;
    /**
     * Floor number paired with floorName; both are set by the long constructor and otherwise stay
     * 0 or null until a setter runs.
     */
    private int floor;
    private String floorName;
    private String id;
    private int imgType;
    private String imgUrl;
    private int index;
    private String labelImg;
    private String locationId;
    private String name;
    /**
     * Null until set. The getter hands out this same list, so changes a caller makes through it
     * show up here too.
     */
    private List<ResultDetailDtosBean> resultDetailDtos;
    private String storeId;
    /**
     * Single id kept apart from targetIds below; the two are separate strings and nothing here
     * keeps them consistent.
     */
    private String targetId;
    private String targetIds;
    /**
     * Public and annotated, so it binds to the targetTitle key without accessors; the long
     * constructor never sets it.
     */
    @JSONField(name = "targetTitle")
    public String targetTitle;
    private int targetType;
    private int type;
    /**
     * Neither video field is set by the long constructor, so beans built that way have both null.
     */
    private String videoImgUrl;
    private String videoUrl;

    /**
     * Java drops the implicit no-argument constructor once another constructor is declared, so
     * this one keeps empty construction available for setter-based filling.
     */
    public HomeBean() {}

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBannerPromoteImg() {
        return bannerPromoteImg;
    }

    public int getChannel() {
        return channel;
    }

    public String getDesc() {
        return desc;
    }

    public int getFloor() {
        return floor;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getId() {
        return id;
    }

    public int getImgType() {
        return imgType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIndex() {
        return index;
    }

    public String getLabelImg() {
        return labelImg;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getName() {
        return name;
    }

    public List<ResultDetailDtosBean> getResultDetailDtos() {
        return resultDetailDtos;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetIds() {
        return targetIds;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getType() {
        return type;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBannerPromoteImg(String bannerPromoteImg) {
        this.bannerPromoteImg = bannerPromoteImg;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabelImg(String labelImg) {
        this.labelImg = labelImg;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list reference as is, with no copy and no null check.
     */
    public void setResultDetailDtos(List<ResultDetailDtosBean> resultDetailDtos) {
        this.resultDetailDtos = resultDetailDtos;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetIds(String targetIds) {
        this.targetIds = targetIds;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Static nested product entry; unlike the outer class, it does not extend Bean.
     */
    public static class ResultDetailDtosBean {
        private int buyUnit;
        private int count;
        /**
         * Two separate double prices; nothing here relates directPrice to price or rounds either
         * one.
         */
        private double directPrice;
        private boolean hasMore;
        /**
         * The JSON key imgUrl binds here, so the property is named imgUrlX in code while the key
         * on the wire stays imgUrl.
         */
        @JSONField(name = "imgUrl")
        private String imgUrlX;
        private double price;
        private List<PromtSkuDtoListBean> promtSkuDtoList;
        private long skuId;
        private String skuName;

        public int getBuyUnit() {
            return buyUnit;
        }

        public int getCount() {
            return count;
        }

        public double getDirectPrice() {
            return directPrice;
        }

        public String getImgUrlX() {
            return imgUrlX;
        }

        public double getPrice() {
            return price;
        }

        public List<PromtSkuDtoListBean> getPromtSkuDtoList() {
            return promtSkuDtoList;
        }

        public long getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        /**
         * Reads useCoupon, which is declared below the accessors at the end of the class; Java
         * lets a method use a field declared later.
         */
        public int getUseCoupon() {
            return useCoupon;
        }

        /**
         * Boolean getter with the is prefix, so the bean property name is hasMore.
         */
        public boolean isHasMore() {
            return hasMore;
        }

        public void setBuyUnit(int buyUnit) {
            this.buyUnit = buyUnit;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDirectPrice(double directPrice) {
            this.directPrice = directPrice;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setImgUrlX(String imgUrlX) {
            this.imgUrlX = imgUrlX;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPromtSkuDtoList(List<PromtSkuDtoListBean> promtSkuDtoList) {
            this.promtSkuDtoList = promtSkuDtoList;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public void setUseCoupon(int useCoupon) {
            this.useCoupon = useCoupon;
        }

        /**
         * Placed after the methods; its position has no effect on the accessors above or on its
         * default of 0.
         */
        private int useCoupon;

        /**
         * Promotion entry held in the promtSkuDtoList of a ResultDetailDtosBean; like its parent,
         * it does not extend Bean.
         */
        public static class PromtSkuDtoListBean {
            private String adword;
            /**
             * Start and end are held as longs, with no check that beginTime comes before endTime.
             */
            private long beginTime;
            private long endTime;
            private String label;
            private boolean matchFlag;
            /**
             * price and promtPrice are doubles while subPrice is an int, so a fractional amount
             * cannot be stored in subPrice.
             */
            private double price;
            private int promtId;
            private double promtPrice;
            private String reason;
            private int subPrice;
            private int targetType;
            private int type;
            /**
             * Separate from the useCoupon field of the enclosing product entry; setting one leaves
             * the other unchanged.
             */
            private int useCoupon;

            public String getAdword() {
                return adword;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getLabel() {
                return label;
            }

            public double getPrice() {
                return price;
            }

            public int getPromtId() {
                return promtId;
            }

            public double getPromtPrice() {
                return promtPrice;
            }

            public String getReason() {
                return reason;
            }

            public int getSubPrice() {
                return subPrice;
            }

            public int getTargetType() {
                return targetType;
            }

            public int getType() {
                return type;
            }

            public int getUseCoupon() {
                return useCoupon;
            }

            public boolean isMatchFlag() {
                return matchFlag;
            }

            public void setAdword(String adword) {
                this.adword = adword;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setMatchFlag(boolean matchFlag) {
                this.matchFlag = matchFlag;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setPromtId(int promtId) {
                this.promtId = promtId;
            }

            public void setPromtPrice(double promtPrice) {
                this.promtPrice = promtPrice;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public void setSubPrice(int subPrice) {
                this.subPrice = subPrice;
            }

            public void setTargetType(int targetType) {
                this.targetType = targetType;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUseCoupon(int useCoupon) {
                this.useCoupon = useCoupon;
            }
        }
    }

    /**
     * Sets 13 of the fields in the order given. The rest, including backgroundColor, id, imgType,
     * locationId, resultDetailDtos, targetTitle and both video fields, stay at null or 0. For
     * example, new HomeBean(url, name, desc, id, ids, 3, 0, 1, storeId, 2, floorName, 5, promoImg)
     * yields channel 3, index 0, targetType 1, type 2 and floor 5.
     */
    public HomeBean(String imgUrl, String name, String desc, String targetId,String targetIds, int channel, int index, int targetType, String storeId,int type,String floorName,int floor,String bannerPromoteImg)
    {
        this.imgUrl = imgUrl;
        this.name = name;
        this.desc = desc;
        // targetId and targetIds are adjacent String parameters, so swapped arguments compile and
        // store each value in the other field.
        this.targetId = targetId;
        this.targetIds = targetIds;
        this.channel = channel;
        this.index = index;
        this.targetType = targetType;
        // storeId, type, floorName and floor alternate between String and int, so the compiler
        // catches a swap between neighbours but not a swap of the two strings.
        this.storeId = storeId;
        this.type = type;
        this.floorName = floorName;
        this.floor = floor;
        this.bannerPromoteImg = bannerPromoteImg;
    }
}
