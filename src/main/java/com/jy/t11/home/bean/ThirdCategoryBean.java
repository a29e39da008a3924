/*
 * A category record whose id and name come from data. checked starts false and changes only
 * through setChecked.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

/**
 * Third-level category, a child of SecondCategoryBean. checked is the local selection state.
 */
public class ThirdCategoryBean extends Bean {

    private long id;
    private String name;
    private boolean checked;

    /**
     * A public int bound to the JSON key commonFlag; it stays 0 when the key is absent.
     */
    @JSONField( name = "commonFlag" )
    public int commonFlag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
