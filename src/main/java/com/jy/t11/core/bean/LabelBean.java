/*
 * A tag code plus its text, built either empty for the setters or in one go with the two-argument
 * constructor.
 */
package com.jy.t11.core.bean;

/**
 * One label in a SKU's label row: tag selects the style (2 chilled/frozen, 3 promotion, 4 reserve,
 * 10 delivery tip ...), name is the text.
 */
public class LabelBean extends Bean {

    /**
     * No check is made on tag; codes other than the listed ones are kept as given.
     */
    private int tag;
    private String name;

    public LabelBean() {
    }

    public LabelBean(int tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
