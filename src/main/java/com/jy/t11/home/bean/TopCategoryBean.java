/*
 * Models a first-level category whose children are SecondCategoryBean nodes, which in turn hold
 * ThirdCategoryBean children. Alongside ids, sort order, counts and images, it carries an ad
 * placement both as an id and as a full AdPlaceDto. The nested AdPlaceDto class is also used by
 * SecondCategoryBean for its ad list. Most fields are private with getters and setters, but
 * several are public and a few are bound to JSON keys explicitly, so the same data may be reached
 * either directly or through accessors.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

import java.util.List;

public class TopCategoryBean extends Bean {

    private long id;
    private int syncFlag;
    private int level;
    private int sort;
    private int type;
    private long parentId;
    /**
     * This field is public and is also exposed through getAdPlaceId and setAdPlaceId. Nothing here
     * keeps it equal to the id inside adPlaceDto, so updating one leaves the other as it was.
     */
    public long adPlaceId;
    private String name;
    private int skuNum;
    private int status;
    /**
     * The three image URLs are public and also have getters and setters. Both routes read and
     * write the same field, with no check on the value.
     */
    public String labelImg;
    public String circleImg;
    public String cateImg;
    private String cateDesc;
    /**
     * The accessors isRecommand and setRecommand follow the bean convention for a property named
     * recommand, not isRecommand.
     */
    private boolean isRecommand;
    private AdPlaceDto adPlaceDto;
    /**
     * Holds the second level of the tree. The getter returns this same list, so edits through it
     * change the bean, and the list stays null until it is set.
     */
    private List<SecondCategoryBean> children;
    /**
     * Bound to the JSON key commonFlag and reached only as a public field; SecondCategoryBean uses
     * the same name and mapping.
     */
    @JSONField( name = "commonFlag" )
    public int commonFlag;
    /**
     * Read from the cateLabelImg key, which SecondCategoryBean maps into its labelImg field
     * instead. Here labelImg is a separate field under its own name, so the two levels keep the
     * label image in differently named fields.
     */
    @JSONField( name = "cateLabelImg" )
    public String mCateLabelImg;

    public AdPlaceDto getAdPlaceDto() {
        return adPlaceDto;
    }

    public long getAdPlaceId() {
        return adPlaceId;
    }

    public String getCateDesc() {
        return cateDesc;
    }

    public String getCateImg() {
        return cateImg;
    }

    public List<SecondCategoryBean> getChildren() {
        return children;
    }

    public String getCircleImg() {
        return circleImg;
    }

    public long getId() {
        return id;
    }

    public String getLabelImg() {
        return labelImg;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public int getSkuNum() {
        return skuNum;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public int getSyncFlag() {
        return syncFlag;
    }

    public int getType() {
        return type;
    }

    public boolean isRecommand() {
        return isRecommand;
    }

    public void setAdPlaceDto(AdPlaceDto adPlaceDto) {
        this.adPlaceDto = adPlaceDto;
    }

    public void setAdPlaceId(long adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setCateDesc(String cateDesc) {
        this.cateDesc = cateDesc;
    }

    public void setCateImg(String cateImg) {
        this.cateImg = cateImg;
    }

    public void setChildren(List<SecondCategoryBean> children) {
        this.children = children;
    }

    public void setCircleImg(String circleImg) {
        this.circleImg = circleImg;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabelImg(String labelImg) {
        this.labelImg = labelImg;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setRecommand(boolean recommand) {
        isRecommand = recommand;
    }

    public void setSkuNum(int skuNum) {
        this.skuNum = skuNum;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists the ids, flags, counts, name, the ad placement and the children, with each child
        // printed through its own toString. The images, cateDesc, isRecommand, commonFlag and
        // mCateLabelImg are not printed.
        return "TopCategoryBean{" +
                "id=" + id +
                ", syncFlag=" + syncFlag +
                ", level=" + level +
                ", sort=" + sort +
                ", type=" + type +
                ", parentId=" + parentId +
                ", adPlaceId=" + adPlaceId +
                ", name='" + name + '\'' +
                ", skuNum=" + skuNum +
                ", status=" + status +
                ", adPlaceDto=" + adPlaceDto +
                ", children=" + children +
                '}';
    }


    /**
     * Describes one ad placement using public fields that also have getters and setters. It is
     * nested here but is also used for the ad list in SecondCategoryBean.
     */
    public static class AdPlaceDto extends Bean {
        public int channel;
        public String createBy;
        /**
         * The creation and update times are held as long values, like the effect window below, and
         * no unit or conversion is applied in this class.
         */
        public long createDate;
        public int delFlag;
        public String desc;
        /**
         * The effect window is two plain longs, and nothing here checks that begin comes before
         * end or compares either one with the current time.
         */
        public long effectBeginTime;
        public long effectEndTime;
        public long updateDate;
        public int version;
        public long id;
        public String imgUrl;
        public int index;
        public String locationId;
        /**
         * This is typed as int rather than String, and getName and setName use int too, so a
         * caller reading a name from here gets a number.
         */
        public int name;
        public int showFlag;
        public int status;
        public String storeId;
        public int syncFlag;
        /**
         * The target is kept both as a single targetId and as targetIds, each a String with no
         * parsing or splitting done in this class. targetType is an int stored beside them.
         */
        public String targetId;
        public String targetIds;
        public int targetType;
        public int type;
        public String updateBy;

        public int getChannel() {
            return channel;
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

        public String getDesc() {
            return desc;
        }

        public long getEffectBeginTime() {
            return effectBeginTime;
        }

        public long getEffectEndTime() {
            return effectEndTime;
        }

        public long getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIndex() {
            return index;
        }

        public String getLocationId() {
            return locationId;
        }

        public int getName() {
            return name;
        }

        public int getShowFlag() {
            return showFlag;
        }

        public int getStatus() {
            return status;
        }

        public String getStoreId() {
            return storeId;
        }

        public int getSyncFlag() {
            return syncFlag;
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

        public String getUpdateBy() {
            return updateBy;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public int getVersion() {
            return version;
        }

        public void setChannel(int channel) {
            this.channel = channel;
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

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEffectBeginTime(long effectBeginTime) {
            this.effectBeginTime = effectBeginTime;
        }

        public void setEffectEndTime(long effectEndTime) {
            this.effectEndTime = effectEndTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setLocationId(String locationId) {
            this.locationId = locationId;
        }

        public void setName(int name) {
            this.name = name;
        }

        public void setShowFlag(int showFlag) {
            this.showFlag = showFlag;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setSyncFlag(int syncFlag) {
            this.syncFlag = syncFlag;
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

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
