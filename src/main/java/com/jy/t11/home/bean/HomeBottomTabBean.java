/*
 * Describes one bottom tab: its name, its icons and title colours for the selected and unselected
 * states, its top images, and where a tap leads. Each field is public and filled from the JSON key
 * in its annotation, so code names such as mNorImgUrl differ from wire keys such as
 * tabImgNotSelect.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class HomeBottomTabBean extends Bean {

    /**
     * The name key fills mName; a missing key leaves it null.
     */
    @JSONField(name = "name")
    public String mName;
    /**
     * 滑入topImgUrlTransition   mPreAnimUrl
     * 滑出topImgUrl             mHomeScrollTopAnimUrl
     */
    @JSONField(name = "topImgUrlTransition")
    public String topImgUrlTransition;
    @JSONField(name = "topImgUrl")
    public String mHomeScrollTopAnimUrl;

    @JSONField(name = "storeId")
    public String storeId;
    /**
     * 智能跳转目标ID,目前用于跳转分类
     */
    @JSONField(name = "targetId")
    public String targetId;
    /**
     * 跳转至H5链接
     */
    @JSONField(name = "targetUrl")
    public String targetUrl;
    /**
     * 1商品列表,3分类列表,  4卖场, 5淘宝链接, 6专辑, 11首页
     */
    @JSONField(name = "targetType")
    public int targetType;

    /**
     * @JSONField（name="key"） 服务端v2接口回来的key是tabImgNotSelect
     */
    @JSONField(name = "tabImgNotSelect")
    public String mNorImgUrl;

    /**
     * @JSONField（name="key"） 服务端v2接口回来的key是tabImgSelect
     */
    @JSONField(name = "tabImgSelect")
    public String mPreAnimUrl;

    /**
     * @JSONField（name="key"） 服务端v2接口回来的key是fontColorNotSelect
     */
    @JSONField(name = "fontColorNotSelect")
    public String mNorTabTitleColor;

    /**
     * @JSONField（name="key"） 服务端v2接口回来的key是fontColorSelect
     */
    @JSONField(name = "fontColorSelect")

    public String mPreTabTitleColor;
}
