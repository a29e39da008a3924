/*
 * Fetches the member's card information with a post that has no parameters.
 * UserModel.getMemberCards posts to the same endpoint.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.CardResBean;
import com.jy.t11.my.contract.MyCardContract;

public class MyCardModel extends BaseModel implements MyCardContract.Model {

    @Override
    public void getMemberCardsInfo(OkHttpRequestCallback<ObjBean<CardResBean>> callback) {
        requestManager.post("market-vip/IMemberInfoRpcService/getMemberCardsInfo", callback);
    }

}
