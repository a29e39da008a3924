/*
 * Empty model that only ties BaseModel to the invite-record contract.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.contract.InviteRecordContract;

public class InviteRecordModel extends BaseModel implements InviteRecordContract.Model {
}
