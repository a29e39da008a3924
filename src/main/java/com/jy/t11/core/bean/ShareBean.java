/*
 * Describes one share action: the target platform and share type plus the content. The content is
 * either text fields with links, a ready Bitmap, or a View to render. Each constructor fills only
 * the fields for its kind of share and leaves the rest null, so the consumer has to pick the
 * branch from what is set. Fastjson annotations shape the JSON form: the platform, type, views and
 * bitmap are left out when serializing, while the text fields accept more than one key when
 * parsing.
 */
package com.jy.t11.core.bean;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.TypeEnum;

public class ShareBean extends Bean {
    /**
     * serialize = false keeps this field out of JSON output, and the same holds for shareType,
     * postView, bitmap and wxMiniView.
     */
    @JSONField(serialize = false)
    private  PlatformEnum platform;
    @JSONField(serialize = false)
    private TypeEnum shareType;
    /*分享标题*/
    @JSONField(alternateNames = {"title","shareTitle"})
    private String title;
    /*分享内容*/
    @JSONField(alternateNames = {"desc","shareContent"})
    private String desc;
    /*分享互联网图片链接*/
    @JSONField(alternateNames = {"imgUrl","shareImg"})
    private String imgUrl;
    /*分享url*/
    @JSONField(alternateNames = {"url","link"})
    private String url;
    /*微信小程序路径*/
    private String wxMiniProgramPage;
    /*  分享图*/
    @JSONField(serialize = false)
    private View postView;
    @JSONField(serialize = false)
    private Bitmap bitmap;
    /**
     * Only the eight-argument constructor or setWxMiniView fills this view; every other
     * constructor leaves it null.
     */
    @JSONField(serialize = false)
    private View wxMiniView;


   /**
    * Leaves every field null. The alternateNames annotations let parsed JSON fill title, desc,
    * imgUrl and url from either listed key, for example shareTitle into title or link into url.
    * wxMiniProgramPage carries no such annotation and matches only its own name.
    */
   public ShareBean() {
    }
   /**
    * 分享的位图文件
    * */
    public ShareBean(PlatformEnum platform,TypeEnum type,Bitmap bitmap) {
        // Bitmap share: the text fields and both views stay null.
        this.platform = platform;
        this.shareType = type;
        this.bitmap = bitmap;
    }
   /*分享自定义视图*/
    public ShareBean(PlatformEnum platform,TypeEnum type,View view) {
        // Custom view share: the view goes to postView, while the bitmap, wxMiniView and all text
        // fields stay null.
        this.platform = platform;
        this.shareType = type;
        this.postView = view;
    }

    /**
     * 分享应用内容信息
     */
    public ShareBean(PlatformEnum platform, TypeEnum type, String title, String desc, String imgUrl, String url, String wxMiniProgramPage) {
        // Text-and-link share: the bitmap and both views stay null.
        this.platform = platform;
        this.shareType = type;
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.url = url;
        this.wxMiniProgramPage = wxMiniProgramPage;
    }
/**
 * 设置微信小程序分享需要的 View
 * */
    public ShareBean(PlatformEnum platform, TypeEnum type, String title, String desc, String imgUrl, String url, String wxMiniProgramPage, View wxMiniView) {
        // Same as the seven-argument form, plus the view kept in wxMiniView.
        this.platform = platform;
        this.shareType = type;
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.url = url;
        this.wxMiniProgramPage = wxMiniProgramPage;
        this.wxMiniView = wxMiniView;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public PlatformEnum getPlatform() {
        return platform;
    }

    public View getPostView() {
        return postView;
    }

    public TypeEnum getShareType() {
        return shareType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getWxMiniProgramPage() {
        return wxMiniProgramPage;
    }

    public View getWxMiniView() {
        return wxMiniView;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPlatform(PlatformEnum platform) {
        this.platform = platform;
    }

    public void setPostView(View postView) {
        this.postView = postView;
    }

    public void setShareType(TypeEnum shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWxMiniProgramPage(String wxMiniProgramPage) {
        this.wxMiniProgramPage = wxMiniProgramPage;
    }

    public void setWxMiniView(View wxMiniView) {
        this.wxMiniView = wxMiniView;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so null fields print as null, and postView and
        // bitmap print through their own toString. wxMiniView is not included.
        return "ShareBean{" +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", url='" + url + '\'' +
                ", wxMiniProgramPage='" + wxMiniProgramPage + '\'' +
                ", postView=" + postView +
                ", bitmap=" + bitmap +
                ", platform=" + platform +
                ", shareType=" + shareType +
                '}';
    }
}
