/*
 * Empty model that adds no requests and only binds BaseModel to the contract's Model interface.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.contract.CouponSkuContract;

public class CouponSkuModel extends BaseModel implements CouponSkuContract.Model {

}
