/*
 * Lists share content kinds; ShareManager only builds and switches on URL, MINIPROGRAM and IMAGE.
 */
package com.jy.t11.core.util.share;

public enum TypeEnum {
    /**
     * TypeEnum是用来控制分享样式和数据的类型
     */
    URL (),
    MINIPROGRAM (),
    IMAGE (),
    POSTER_GENERATE( ),
    POSTER_SAVE( ),
    VLOG_SAVE( ),
    ;
}
