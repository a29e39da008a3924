/*
 * Response model for one page of group-buy entries, which holds only the entry list.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

/**
 * 拼团活动列表的一页（queryGroupShoppingList 的 data）
 */
public class GroupWrapBean extends Bean {
    private List<GroupBean> list;

    public List<GroupBean> getList() {
        return list;
    }

    public void setList(List<GroupBean> list) {
        this.list = list;
    }
}
