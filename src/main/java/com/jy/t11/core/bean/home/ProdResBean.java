/*
 * Carries one public flag that defaults to false when not set.
 */
package com.jy.t11.core.bean.home;

import com.jy.t11.core.bean.Bean;

public class ProdResBean extends Bean {

    public boolean businessCustomerService;
}
