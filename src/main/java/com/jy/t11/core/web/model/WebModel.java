/*
 * Model that posts to the member service's share-cache endpoint through the inherited
 * requestManager. It hands the String-typed ObjBean result to the caller's callback.
 */
package com.jy.t11.core.web.model;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.core.web.contract.WebContract;

public class WebModel extends BaseModel implements WebContract.Model {

  public void fetchShareCache(OkHttpRequestCallback<ObjBean<String>> callback) {
    requestManager.post("market-vip/IMemberRpcService/getTplusShareCache", callback);
  }
}
