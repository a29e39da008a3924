/*
 * Gives each model a request manager obtained from RequestFactory using the model's own hashCode.
 * cancel() hands cancellation to that manager.
 */
package com.jy.t11.core.model;

import com.jy.t11.core.http.IRequestManager;
import com.jy.t11.core.http.RequestFactory;

public class BaseModel {

    public IRequestManager requestManager;

    public BaseModel() {
        requestManager = RequestFactory.getRequestManager(hashCode());
    }

    public void cancel() {
        requestManager.cancel();
    }
}
