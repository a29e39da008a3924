/*
 * In-shop function entry: the keys targetIds, imgUrl and mark fill mTargetId, iconUrl and
 * bgImgUrl, while type, name and locationId bind by field name.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class HomeInShopFunctionBean extends Bean {
    public int type;
    public String name;
    /**
     * 目标ID，当type为属性时，存的是属性id，当type为功能时，存的是功能id
     */
    @JSONField(name = "targetIds")
    public String mTargetId;
    @JSONField(name = "imgUrl")
    public String iconUrl;
    /**
     * @JSONField（name="key"） 服务端v2接口回来的key是mark
     */
    @JSONField(name = "mark")
    public String bgImgUrl;
    public String locationId;
}
