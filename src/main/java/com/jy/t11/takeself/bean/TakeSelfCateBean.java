/*
 * One first-level pick-up category, with its id, name and the second-level categories under it.
 * children stays null when the reply has none, so callers must check before iterating.
 */
package com.jy.t11.takeself.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

/**
 * 自提一级分类，children 为其二级分类
 */
public class TakeSelfCateBean extends Bean {
    public long id;
    public String name;
    public List<TakeSelfSecondCateBean> children;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TakeSelfSecondCateBean> getChildren() {
        return children;
    }
}
