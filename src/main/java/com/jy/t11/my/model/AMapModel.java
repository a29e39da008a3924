/*
 * Empty model that adds no requests and only joins BaseModel to the contract's Model interface.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.contract.AMapContract;

public class AMapModel extends BaseModel implements AMapContract.Model {

}
