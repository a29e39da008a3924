/*
 * Holds one notice as read from JSON: its content text, an image URL and a showType that is kept
 * as a String even though the sample value is numeric.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 *  公告实体bean
 */

public class NoticeInfoBean extends Bean{

    /**
     * content : 领券最高立减10元！买越多省越多
     * showType : 1
     */

    @JSONField(name = "content")
    public String mContent;
    @JSONField(name = "imgUrl")
    public String mImgUrl;
    @JSONField(name = "showType")
    public String mShowType;

}
