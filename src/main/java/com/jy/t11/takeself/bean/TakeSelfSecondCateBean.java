/*
 * One second-level pick-up category, an id and a name, found in TakeSelfCateBean.children.
 */
package com.jy.t11.takeself.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 自提二级分类
 */
public class TakeSelfSecondCateBean extends Bean {
    public long id;
    public String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
