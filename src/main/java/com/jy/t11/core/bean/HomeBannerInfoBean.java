/*
 * Holds home banner settings: fastjson binds the bgImg and searchButtonColor keys to the public
 * m-prefixed string fields.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 *  首页广告bean
 */

public class HomeBannerInfoBean extends Bean {


        /**
         * searchButtonColor : #FF4400
         */

        @JSONField(name = "bgImg")
        public String mBgImg;
        @JSONField(name = "searchButtonColor")
        public String mSearchButtonColor;

}
