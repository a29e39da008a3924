package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class NoticeInfoV3Bean extends Bean {

    /**
     * content : Early bird can also enjoy ten times off every day！
     */

    @JSONField(name = "content")
    public String mContent;
    /**
     * The names cross over: imgUrl fills mImageBg and iconImgUrl fills mImgUrl.
     */
    @JSONField(name = "imgUrl")
    public String mImageBg;
    @JSONField(name = "iconImgUrl")
    public String mImgUrl;
}
