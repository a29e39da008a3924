/*
 * Groups an advert list and a point result into one object; the constructor stores both references
 * as given, so either may be null and the list stays shared with the caller.
 */
package com.jy.t11.cart.bean;

import java.util.List;

public class PaySuccessAdPointCollectBean {

    public List<PaySuccessAdBean> paySuccessAdBeanList;
    public PaySuccessPointBean paySuccessPointBean;

    public PaySuccessAdPointCollectBean(List<PaySuccessAdBean> paySuccessAdBeanList, PaySuccessPointBean paySuccessPointBean) {
        this.paySuccessAdBeanList = paySuccessAdBeanList;
        this.paySuccessPointBean = paySuccessPointBean;
    }
}
