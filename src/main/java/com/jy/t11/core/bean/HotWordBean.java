/*
 * Describes one hot word as read from JSON: the word itself, its font colour, an icon, an int roll
 * flag and an int sort order, each stored as given.
 */
package com.jy.t11.core.bean;

public class HotWordBean extends Bean {
	private String fontColor;
	private String icon;
	private int rollFlag;
	private int sort;
	private String word;
	public String getFontColor() {
		return fontColor;
	}
	public String getIcon() {
		return icon;
	}
	public int getRollFlag() {
		return rollFlag;
	}
	public int getSort() {
		return sort;
	}
	public String getWord() {
		return word;
	}
	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setRollFlag(int rollFlag) {
		this.rollFlag = rollFlag;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setWord(String word) {
		this.word = word;
	}
}
