package com.jy.t11.core;

/**
 * 应用常量：分享用的下载页、微信小程序原始 id、礼品卡适用范围页。
 */
public class Constant {
    /** 分享卡片的落地页（应用下载页） */
    public static final String downloadUrl = "https://h.shop.example/download";
    /** 同一个下载页（Kotlin 代码使用的写法） */
    public static final String DOWNLOAD_URL = downloadUrl;
    /** 微信小程序原始 id，与 WxUtils 中一致 */
    public static final String WX_MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
    /** 礼品卡适用门店范围 H5，调用方在末尾拼上 locationId */
    public static final String applicationRangeUrl = "https://h.shop.example/giftCard/applicationRange?locationId=";
}
