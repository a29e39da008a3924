/*
 * Holds one name/vuale string pair, set by the two-argument constructor and changeable through the
 * public fields or the setters.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

public class ProductInfoKeyValueBean extends Bean {

    public String name;
    public String vuale;

    /**
     * The only constructor, so every instance starts with both strings supplied, either of which
     * may be null.
     */
    public ProductInfoKeyValueBean(String name, String vuale) {
        this.name = name;
        this.vuale = vuale;
    }

    public String getName() {
        return name;
    }

    public String getVuale() {
        return vuale;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVuale(String vuale) {
        this.vuale = vuale;
    }
}
