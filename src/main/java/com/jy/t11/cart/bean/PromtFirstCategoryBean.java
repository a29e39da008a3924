/*
 * Holds a category's id, name, delete flag and a mutable checked state.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 描述: 一级品类分组的bean
 */
public class PromtFirstCategoryBean extends Bean {
    /**
     * Fields are public and also reachable through getters and setters, so direct writes and
     * setter calls change the same state; checked starts false.
     */
    public int delFlag;
    public boolean checked;
    public long cate1Id;
    public String cate1Name;

    public long getCate1Id() {
        return cate1Id;
    }

    public String getCate1Name() {
        return cate1Name;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCate1Id(long cate1Id) {
        this.cate1Id = cate1Id;
    }

    public void setCate1Name(String cate1Name) {
        this.cate1Name = cate1Name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }
}
