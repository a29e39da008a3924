/*
 * Models the right side of the category page: fastjson fills three lists from adPlaceList,
 * cate2List and feedsList. Each ad-place item identifies its kind by the string in its name field.
 */
package com.jy.t11.home.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.home.CardBean;

import java.util.List;

/**
 * 分类页 - 右侧
 */
public class NewTypeTwoLevelTypeBean extends Bean {
    @JSONField(name = "adPlaceList")
    public List<NewTypeBannerAndHotRankBean> mAdPlaceList;
    @JSONField(name = "cate2List")
    public List<NewTypeSecondTypeBean> mNewTypeSecondTypeList;
    @JSONField(name = "feedsList")
    public List<CardBean> mFeedsList;

    /**
     * Non-static inner class, so each instance is tied to an enclosing NewTypeTwoLevelTypeBean.
     */
    public class NewTypeBannerAndHotRankBean extends Bean {
        @JSONField(name = "name")
        public String mName;
        @JSONField(name = "bdTitleCn")
        public String mTitle;
        @JSONField(name = "imgUrl")
        public String mImgUrl;
        @JSONField(name = "channel")
        public String mChannel;
        @JSONField(name = "targetId")
        public String mTargetId;
        @JSONField(name = "targetIds")
        public String mTargetIds;
        @JSONField(name = "targetType")
        public int mTargetType;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "desc")
        public String desc;

        //判断是否为PLP右侧Banner类型
        public boolean isBannerType() {
            // TextUtils.equals treats null safely, so a null mName gives false. "22" is true here
            // and false in isHotRankType, so an item matches at most one kind, and a name such as
            // "24" matches neither.
            return TextUtils.equals(mName, "22");
        }

        //判断是否为PLP右侧热卖榜单类型
        public boolean isHotRankType() {
            return TextUtils.equals(mName, "23");
        }
    }
}
