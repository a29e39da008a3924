/*
 * Wraps a list of per-state counts, where each entry holds a state code, a count and a user id as
 * ints. The list is null until setList is called and is kept by reference. The entries are plain
 * holders with no validation, so duplicate states or negative counts pass through unchanged.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class OrderStateCountWrapBean extends Bean {

  private List<OrderStateCountBean> list;

  public List<OrderStateCountBean> getList() {
    return list;
  }

  public void setList(List<OrderStateCountBean> list) {
    this.list = list;
  }

  public static class OrderStateCountBean extends Bean {

    private int count;

    private int state;

    private int userId;

    public int getCount() {
      return count;
    }

    public int getState() {
      return state;
    }

    public int getUserId() {
      return userId;
    }

    public void setCount(int count) {
      this.count = count;
    }

    public void setState(int state) {
      this.state = state;
    }

    public void setUserId(int userId) {
      this.userId = userId;
    }
  }
}
