/*
 * Holds one first-level category as four strings; fastjson's @JSONField binds each public field to
 * the JSON key named in its annotation, not to the field name.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

/**
 * 一级类目（分类页顶部 / 首页 feed 频道）
 */
public class NewTypeOneLevelTypeBean extends Bean {
    @JSONField(name = "id")
    public String mId;
    @JSONField(name = "name")
    public String mName;
    /**
     * 类目页 id，NewTypeShopFragment 以 cate_page_id 接收
     */
    @JSONField(name = "categoryId")
    public String mCategoryId;
    /**
     * 频道类型，HomeV3SubFragment 以 typeId 接收
     */
    @JSONField(name = "type")
    public String mType;
}
