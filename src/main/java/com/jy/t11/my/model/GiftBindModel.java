/*
 * Binds a gift card to the account and looks up card details, both through the gift card service
 * using the inherited requestManager. Each reply comes back through the callback.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.GiftPacketBean;
import com.jy.t11.my.contract.GiftBindContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftBindModel extends BaseModel implements GiftBindContract.Model {
    @Override
    public void bindGiftCard(int cardType, String cardNum, String cardPass, OkHttpRequestCallback<ObjBean<GiftPacketBean>> okHttpRequestCallback) {
        Map<String, Object> map = new HashMap<>();
        // cardType is sent under the key businessType; the card number and password go as given.
        map.put("businessType", cardType);
        map.put("cardNum", cardNum);
        map.put("cardPass", cardPass);
        requestManager.post("market-app/IAppGiftCardComplexRpcService/bindGiftCard", map, okHttpRequestCallback);
    }

    @Override
    public void batchQueryGiftCardInfo(String cardNum, OkHttpRequestCallback<ArrBean<GiftPacketBean>> okHttpRequestCallback) {
        Map<String, Object> map = new HashMap<>();
        // The batch endpoint takes a list, so the single number is wrapped: "123" becomes cardNums
        // = ["123"], and a null number becomes a one-element list holding null.
        List<String> cardNums = new ArrayList<>();
        cardNums.add(cardNum);
        map.put("cardNums", cardNums);
        requestManager.post("market-app/IAppGiftCardComplexRpcService/batchQueryGiftCardInfo", map, okHttpRequestCallback);
    }
}
