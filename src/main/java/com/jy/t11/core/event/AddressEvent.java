/*
 * Pairs an AddressEnum type with an AddressBean in two public fields set by the constructor;
 * neither value is checked for null.
 */
package com.jy.t11.core.event;

import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.enums.AddressEnum;

public class AddressEvent extends BaseEvent {
    public AddressEnum type;
    public AddressBean addressBean;

    public AddressEvent(AddressEnum type, AddressBean addressBean) {
        this.type = type;
        this.addressBean = addressBean;
    }
}
