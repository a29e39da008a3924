/*
 * Wraps the noticeList JSON array as an ArrayList of NoticeInfoV3Bean entries.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class NoticeInfoV3ParentBean extends Bean {

    @JSONField(name = "noticeList")
    public ArrayList<NoticeInfoV3Bean> mNoticeList;

}
