/*
 * Empty model that only ties BaseModel to the city contract.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.contract.CityContract;

public class CityModel extends BaseModel implements CityContract.Model {
}
