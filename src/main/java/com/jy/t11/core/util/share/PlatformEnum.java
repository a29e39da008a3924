/*
 * Lists the share targets offered by the share dialog, each paired with the label and drawable
 * shown for it in the grid.
 */
package com.jy.t11.core.util.share;

import com.jy.t11.core.R;

/**
 *
 * 分享平台枚举类
 */

public enum PlatformEnum {
    WX_FRIEND("微信好友",R.drawable.ic_wechat_friend), WX_CIRCLE("朋友圈",R.drawable.ic_wechat_circle),
    QQ("QQ",R.drawable.ic_qq),WEIBO("微博",R.drawable.ic_weibo),
    POSTER("生成海报",R.drawable.ic_build_postcard),SAVE_ALBUM("保存到相册",R.drawable.ic_save_to_album),SAVE_POSTER("保存海报",R.drawable.ic_save_to_album),
    SAVE_VLOG("分享码",R.drawable.qr_share);

    /**
     * Holds the display label; getName returns this field, not the constant identifier that
     * Enum.name() gives.
     */
    public String name;
    public int iconRes;

    PlatformEnum(String name,int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
