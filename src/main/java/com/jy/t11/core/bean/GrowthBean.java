/*
 * Holds a growth-value result: the int amount gained and a flag telling whether the upper limit
 * has been reached, each set and read through plain accessors.
 */
package com.jy.t11.core.bean;

public class GrowthBean extends Bean {
	//获得成长值
	private int growthValue;
	//成长值是否在达到上限值
	private boolean upperLimit;

	public int getGrowthValue() {
		return growthValue;
	}
	public boolean isUpperLimit() {
		return upperLimit;
	}

	public void setGrowthValue(int growthValue) {
		this.growthValue = growthValue;
	}
	public void setUpperLimit(boolean upperLimit) {
		this.upperLimit = upperLimit;
	}
}
