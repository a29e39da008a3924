/*
 * Pairs a date string with a list of ProductListBean entries. The date is kept as raw text and
 * never parsed, and the list stays null until set.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class ProductGroupBean extends Bean {

  private String date;
  private List<ProductListBean> skuResDtoList;

  public String getDate() {
    return date;
  }

  public List<ProductListBean> getSkuResDtoList() {
    return skuResDtoList;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setSkuResDtoList(List<ProductListBean> skuResDtoList) {
    this.skuResDtoList = skuResDtoList;
  }
}
