/*
 * Pairs a text with a list of image strings, set through the constructor or setters and printed by
 * toString.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class ProductDetailMarqueeBean extends Bean {
    private String text;

    private List<String> imageList;

    /**
     * Stores both arguments as given; the list is not copied, so later edits to it show through
     * getImageList.
     */
    public ProductDetailMarqueeBean(String text, List<String> imageList) {
        this.text = text;
        this.imageList = imageList;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getText() {
        return text;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // For text "hi" and an ArrayList of a and b this yields
        // ProductDetailMarqueeBean{text='hi', imageList=[a, b]}; a null text prints as
        // text='null'.
        return "ProductDetailMarqueeBean{" +
                "text='" + text + '\'' +
                ", imageList=" + imageList +
                '}';
    }
}
