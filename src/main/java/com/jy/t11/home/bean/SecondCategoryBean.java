/*
 * Models a second-level category node: TopCategoryBean holds a list of these as its children, and
 * each one holds ThirdCategoryBean children of its own. Besides ids, counts and image URLs, it
 * keeps two local flags, checked and the hot-list flag, which are both false until set. It also
 * has public fields bound to JSON keys for the atmoImg image, an ad placement list and a
 * HotSaleBannerBean.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.home.HotSaleBannerBean;

import java.util.List;

public class SecondCategoryBean extends Bean {

    private int syncFlag;
    private int level;
    private int sort;
    private int type;
    private long parentId;
    private String name;
    private long id;
    private int skuNum;
    private int status;
    private String circleImg;
    /**
     * The JSON key is cateLabelImg, while the Java field and its accessors use labelImg, so
     * renaming either side changes which value lands here.
     */
    @JSONField(name = "cateLabelImg")
    private String labelImg;
    private String cateImg;
    private List<ThirdCategoryBean> children;
    /**
     * The accessors isHotList and setHotList follow the bean convention for a property called
     * hotList, not isHotList.
     */
    private boolean isHotList = false;
    private boolean checked;

    /**
     * The public fields below are bound by explicit JSON names and have no getters or setters, so
     * they are read and written directly.
     */
    @JSONField( name = "commonFlag" )
    public int commonFlag;
    @JSONField( name="atmoImg" )
    public String mAtmoImg;
    @JSONField( name = "adPlaceDtoList")
    public List<TopCategoryBean.AdPlaceDto> mAdPlaceDtoList;
    @JSONField( name = "bdDto")
    public HotSaleBannerBean mBdDto;


    public String getCateImg() {
        return cateImg;
    }

    public List<ThirdCategoryBean> getChildren() {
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

    public boolean isChecked() {
        return checked;
    }

    public boolean isHotList() {
        return isHotList;
    }

    public void setCateImg(String cateImg) {
        this.cateImg = cateImg;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setChildren(List<ThirdCategoryBean> children) {
        this.children = children;
    }

    public void setCircleImg(String circleImg) {
        this.circleImg = circleImg;
    }

    public void setHotList(boolean hotList) {
        isHotList = hotList;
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
        // Prints the ids, flags, counts, name and the children list, with each child printed
        // through its own toString. The image fields, checked, the hot-list flag and the public
        // JSON fields are left out.
        return "SecondCategoryBean{" +
                "syncFlag=" + syncFlag +
                ", level=" + level +
                ", sort=" + sort +
                ", type=" + type +
                ", parentId=" + parentId +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", skuNum=" + skuNum +
                ", status=" + status +
                ", children=" + children +
                '}';
    }

}
