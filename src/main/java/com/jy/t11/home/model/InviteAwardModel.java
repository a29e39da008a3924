/*
 * Empty model that only ties BaseModel to the invite-award contract.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.contract.InviteAwardContract;

public class InviteAwardModel extends BaseModel implements InviteAwardContract.Model {
}
