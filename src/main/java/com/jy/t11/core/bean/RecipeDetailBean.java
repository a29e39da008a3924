/*
 * Holds one recipe's details: cooking steps, two ingredient product lists, text blocks, sharing
 * fields, display strings, flags and running totals. All of it sits in private fields behind plain
 * getters and setters, with no logic or checks. Lists are kept as the references given, so changes
 * made through a returned list show up in the bean.
 */
package com.jy.t11.core.bean;

import java.util.List;

public class RecipeDetailBean extends Bean{
    private List<RecipeStepBean> stepList;//制作步骤
    /**
     * subSkuList and mainSkuList share the element type RecipeSkuBean, so only the field used
     * tells them apart; mixing the setters swaps their roles.
     */
    private List<RecipeSkuBean> subSkuList;//辅料
    private List<RecipeSkuBean> mainSkuList;//食材
    private String skuDesc;//主材和辅材介绍
    private String tips;//小贴士
    private String shareImg;//	分享图标
    private String shareTitle;//	分享标题
    private String shareContent;//分享内容
    private String shareLinkUrl;//分享链接
    /**
     * collectFlag and recommendFlag are ints rather than booleans, and no allowed values are
     * checked here.
     */
    private int collectFlag;	//是否收藏
    private String recipeName;	//菜谱名称
    private String headImg;	//主图
    private String makeTimeStr;	//烹饪时间显示内容
    private String difficultyStr;	//难度显示内容
    private String contentFrom;	//内容来源
    private int recommendFlag;	//是否推荐
    /**
     * The totals are ints and read 0 until set.
     */
    private int totalRecommendNum;	//累计推荐数
    private int totalCollectNum;	//累计收藏数
    private int totalSkuNum;	//累计加入购物车数
    /**
     * A long with no default beyond 0, which reads as unset.
     */
    private long recipeId;

    /**
     * Returns the stored list itself, so a caller adding or removing steps changes this bean's
     * list directly.
     */
    public List<RecipeStepBean> getStepList() {
        return stepList;
    }

    public void setStepList(List<RecipeStepBean> stepList) {
        this.stepList = stepList;
    }

    public List<RecipeSkuBean> getSubSkuList() {
        return subSkuList;
    }

    /**
     * Stores the given list reference without copying, and null is accepted as is.
     */
    public void setSubSkuList(List<RecipeSkuBean> subSkuList) {
        this.subSkuList = subSkuList;
    }

    public List<RecipeSkuBean> getMainSkuList() {
        return mainSkuList;
    }

    public void setMainSkuList(List<RecipeSkuBean> mainSkuList) {
        this.mainSkuList = mainSkuList;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMakeTimeStr() {
        return makeTimeStr;
    }

    public void setMakeTimeStr(String makeTimeStr) {
        this.makeTimeStr = makeTimeStr;
    }

    public String getDifficultyStr() {
        return difficultyStr;
    }

    public void setDifficultyStr(String difficultyStr) {
        this.difficultyStr = difficultyStr;
    }

    public String getContentFrom() {
        return contentFrom;
    }

    public void setContentFrom(String contentFrom) {
        this.contentFrom = contentFrom;
    }

    public int getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(int recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public int getTotalRecommendNum() {
        return totalRecommendNum;
    }

    public void setTotalRecommendNum(int totalRecommendNum) {
        this.totalRecommendNum = totalRecommendNum;
    }

    public int getTotalCollectNum() {
        return totalCollectNum;
    }

    public void setTotalCollectNum(int totalCollectNum) {
        this.totalCollectNum = totalCollectNum;
    }

    public int getTotalSkuNum() {
        return totalSkuNum;
    }

    public void setTotalSkuNum(int totalSkuNum) {
        this.totalSkuNum = totalSkuNum;
    }

    /**
     * Returns 0 if the id was never set.
     */
    public long getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(long recipeId) {
        this.recipeId = recipeId;
    }
}
