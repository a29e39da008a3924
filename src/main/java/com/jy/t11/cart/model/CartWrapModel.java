package com.jy.t11.cart.model;

import com.jy.t11.cart.contract.CartWrapContract;

/**
 * 简单的model，无数据请求
 */

public class CartWrapModel implements CartWrapContract.Model{

}
