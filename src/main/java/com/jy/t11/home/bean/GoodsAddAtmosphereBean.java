/*
 * Holds a floating image address and a list of scroll bar entries. Each entry gives avatar image
 * addresses, a text and an integer type. Every field is private and is reached only through plain
 * getters and setters, with no checks or copies, so an unset list reads as null.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class GoodsAddAtmosphereBean  extends Bean {
    private String floatingImg;
    private List<AtmosphereBean> scrollBarList;

    public String getFloatingImg() {
        return floatingImg;
    }

    public List<AtmosphereBean> getScrollBarList() {
        return scrollBarList;
    }

    public void setFloatingImg(String floatingImg) {
        this.floatingImg = floatingImg;
    }

    public void setScrollBarList(List<AtmosphereBean> scrollBarList) {
        this.scrollBarList = scrollBarList;
    }


    /**
     * Static, so entries can be built without an outer instance.
     */
    public static class AtmosphereBean extends Bean {
        private List<String> avatars;
        private String text;
        private int type;

        public List<String> getAvatars() {
            return avatars;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
