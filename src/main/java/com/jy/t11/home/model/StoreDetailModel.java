/*
 * Satisfies StoreDetailContract.Model through BaseModel alone, adding no requests of its own.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.contract.StoreDetailContract;

public class StoreDetailModel extends BaseModel implements StoreDetailContract.Model {
}
