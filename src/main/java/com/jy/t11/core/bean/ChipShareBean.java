/*
 * Holds share data: a poster image in the field named getPosterImage, an int event code, and the
 * share title, image and url.
 */
package com.jy.t11.core.bean;

public class ChipShareBean extends Bean {

    public String getPosterImage;

    public int event;

    public String shareTitle;

    public String shareImg;

    public String shareUrl;

}
