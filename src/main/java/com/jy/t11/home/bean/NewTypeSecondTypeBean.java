/*
 * Holds one category entry; fastjson maps its image, id, name and label image from JSON keys.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

/**
 * 分类
 */
public class NewTypeSecondTypeBean extends Bean {

    @JSONField(name = "cateImg")
    public String mCateImg;
    public String mNextCateImg;
    @JSONField(name = "id")
    public int mId;
    @JSONField(name = "name")
    public String mName;
    @JSONField(name = "labelImg")
    public String mLabelImg;
    public boolean isCollapseBean;
    public boolean isExpandBean;
    public boolean isBlankBean;
}
