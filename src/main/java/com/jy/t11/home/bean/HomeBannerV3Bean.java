package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

//通用banner 顶部和底部bar
public class HomeBannerV3Bean extends Bean {
    /**
     * Unannotated public fields bind by their own names, so renaming one changes which key fills
     * it. Numeric fields read 0 when absent, which is not the -1 "no limit" value.
     */
    public String id;
    //背景色(/常规色/背景/)
    public String backgroundColor;
    //渠道 1app， 2小程序， 3双端（默认）
    public int channel;
    //描述
    public String desc;
    //有效期开始，微妙时间戳（-1为不限制）
    public long effectBeginTime;
    //有效期结束，微妙时间戳（-1为不限制）
    public long effectEndTime;
    //图片类型：1普通图 2动图 3视频 4轮播图
    public int imgType;
    //图片链接
    public String imgUrl;
    //位置序号
    public int index;
    //跳转类型
    public int linkType;
    //名称
    public int name;
    //是否展示名称
    public int showFlag;
    //是否启用
    public int status;
    //所属中心
    public int storeId;
    //目标ids
    public String targetIds;
    //目标类型
    public int targetType;
    //栏目类型：top_bar\bottom_bar\common_card\imp_bar
    public String type;
}
