/*
 * Carries one ExchangeWrapDto in an event, stored by the constructor and exposed as a public
 * field.
 */
package com.jy.t11.cart.event;

import com.jy.t11.cart.params.ExchangeWrapDto;
import com.jy.t11.core.event.BaseEvent;

/**
 * 换购商品结算
 */

public class ExchangeSkuBuyEvent extends BaseEvent {
    public ExchangeWrapDto exchangeWrap;

    public ExchangeSkuBuyEvent(ExchangeWrapDto exchangeWrap) {
        this.exchangeWrap = exchangeWrap;
    }


}
