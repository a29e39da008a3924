/*
 * Maps the data array of an ApiBean response to a list of entries, each carrying only an int id
 * read from the id key.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.Bean;

import java.util.ArrayList;

public class ShopPetitionFeedBean extends ApiBean{

    @JSONField(name = "data")
    public ArrayList<ShopPetitionFeedIdBean> ShopPetitionFeedList;

    public class ShopPetitionFeedIdBean extends Bean{

        @JSONField(name = "id")
        public int ShopPetitionId;
    }
}
