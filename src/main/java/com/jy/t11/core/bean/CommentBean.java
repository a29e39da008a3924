/*
 * Holds one product review as parsed by fastjson: the reviewer's name and avatar, a display time
 * string, an int grade, the text, image URLs and a label list. The server keys are renamed onto
 * shorter field names.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CommentBean extends Bean {
    @JSONField(name = "userName")
    public String name;

    @JSONField(name = "createDateStr")
    public String time;

    @JSONField(name = "skuGrade")
    public int commentType;

    @JSONField(name = "avatar")
    public String headImg;

    @JSONField(name = "opinion")
    public String content;

    @JSONField(name = "imageUrlList")
    public List<String> imgs;

    @JSONField(name = "labelItemList")
    public List<String> tags;

    /**
     * ifAnonymity is an int code read as-is from the server, not a boolean.
     */
    @JSONField(name = "ifAnonymity")
    public int ifAnonymity;

    @JSONField(name = "inviteCount")
    public int inviteCount;
}
