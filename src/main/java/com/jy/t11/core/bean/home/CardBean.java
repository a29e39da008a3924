/*
 * Models one home-page entry card, binding fields to JSON keys through fastjson's JSONField
 * wherever the key differs from the field name. getCardType turns the pair entry and entryType
 * into one of the STATE_* view types. The second constructor sets entry from an isHot flag, which
 * decides whether that choice goes through the entryType switch or ends at the short card. Nested
 * classes hold a hot-sale rank, video-flow items and a foodie content block. getCloudTipBean picks
 * one logistics tip out of cloudTipList, and isOutBuySku reads operationsNature.
 */
package com.jy.t11.core.bean.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.bean.CloudTipsBean;
import com.jy.t11.core.bean.ProductBean;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;
import com.jy.t11.core.util.CollectionUtils;

import java.util.List;

public class CardBean extends Bean {
    /**
     * View-type codes returned by getCardType: 1 to 16 each equal the entryType that yields them
     * when entry is 2, 998 and 999 come from entry 3 and 4, and 0 is the short card for any other
     * entry.
     */
    public static final int STATE_SHORT_ITEM_TYPE = 0;
    public static final int STATE_ACTIVE_ITEM_TYPE = 1;
    public static final int STATE_HOT_ITEM_TYPE = 2;
    public static final int STATE_ROB_ITEM_TYPE = 3;
    public static final int STATE_LIVE_ITEM_TYPE = 4;
    public static final int STATE_SCORE_ITEM_TYPE = 5;
    public static final int STATE_PRE_SALE_ITEM_TYPE = 6;
    public static final int STATE_NEW_ITEM_TYPE = 7;
    public static final int STATE_BOUGHT_ITEM_TYPE = 8;
    public static final int STATE_FESTIVAL_ITEM_TYPE = 9;
    public static final int STATE_FOOD_ITEM_TYPE = 10;
    public static final int STATE_GROUP_ITEM_TYPE = 11;// 走线
    public static final int STATE_INVITATION_ITEM_TYPE = 12;// 枫糖
    public static final int STATE_FOODIE_ITEM_TYPE = 13;//达人美食计划
    public static final int STATE_RECIPE_ITEM_TYPE = 14;//菜谱
    public static final int STATE_DAY_ITEM_TYPE = 15;//每日工作1+1
    public static final int STATE_FRESH_ITEM_TYPE = 16;   // 天天新品
    public static final int STATE_TIKTO_ITEM_TYPE = 998;  // 视频流
    public static final int STATE_LONG_ITEM_TYPE = 999;    // 长方形区域

    /**
     * Selects the card type in getCardType only when entry is 2; for every other entry it is
     * ignored.
     */
    public int entryType;
    /**
     * 标题
     */
    @JSONField(name = "entranceTitle")
    public String name;

    /**
     * 副标题
     */
    @JSONField(name = "entranceSubTitle")
    private String desc;
    /**
     * 标签
     */
    @JSONField(name = "titleLabelImg")
    private String label;

    /**
     *时间戳
     */
    @JSONField(name = "countDown")
    private long timeStamp;

    /**
     * Checked first by getCardType: 3 gives the video-flow type, 4 the long card, 2 defers to
     * entryType and any other value gives the short card; the second constructor sets it to 2 or
     * 1.
     */
    public int entry;

    /**
     * 子sku集合
     */
    public List<ProductBean.SkuPromtBean> resultDetailDtos;

    /**
     * 获取数据格式
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    public BuyUnit buyUnit = BuyUnit.TYPE_UNKNOW;//购买单位

    /**
     * 以下字段属于首页卡片, 旧有字段
     */
    public String id; //id
    public String title;
    public int skuDetailType;//1.为微服务详情页，2为老详情页
    public int targetType;//跳转类型（1按品、2按类）
    public int imgType;//跳转类型（1按品、2自定义）

    /**
     * The JSON key desc fills this field, not the private desc field, which is bound to
     * entranceSubTitle.
     */
    @JSONField(name = "desc")
    public String adPlaceDesc; //底标 + 底标背景

    public int saleMode;//0-普通商品的正常销售 1-主推品,主推商品与普通商品的区别是是否有营销属性
    public String adWords; //头部广告语
    public String imgUrl; //图片地址
    public String recipeName; //菜谱名称
    public String recipeMakeTime; //菜谱制作时间
    public String videoDesc;
    public String categoryName;

    public String labelIcon;
    public String pageImgUrl;
    public List<String> labelWords; //标签

    /**
     * Read from the key logisticsModeDtos; getCloudTipBean searches this list.
     */
    @JSONField(name = "logisticsModeDtos")
    public List<CloudTipsBean> cloudTipList;

    public long skuId;

    public double promtPrice; //直播间价格
    public double price; //首页详情底部价格
    public String productName;
    public String salePrice; //市场价格

    public String buyLabel; //属性营销标签

    public String targetIds; //商品、分类、外链id

    @JSONField(name = "storeId")
    public String storeId;

    public SkuBuyRuleBean buyRule; //规则

    public String avatar;

    public boolean configSku;
    public SkuAdditionPropBean skuAdditionProps;

    //顶部渐变颜色
    public String entranceColor;

    //背景渐变色
    public String entranceSubColor;

    @JSONField(name = "tempControlImgUrl")
    public String mTempControlImgUrl;
    public HotSaleRankBean skuBdDto;

    @JSONField(name = "operatorSkuFlag")
    public String mOperatorSkuFlag; //打运营标签

    public int tempControl; //返回200直接显示弹框，返回201表示显示去结算，202表示请求结算 ，203表示精品超出限制

    @JSONField(name = "skuType")
    public int mSkuType; //提供给搜索使用：0-普通SKU；1-组合购SKU

    @JSONField(name = "priceType")
    public int mPriceType; //价格类型：1-固定价格；2-浮动价格

    //操作业务属性，0-商品管理；1-试用商品管理；2-盲盒商品管理；3-组合购商品管理；4-包邮商品管理（只用于区分商品类型，不提前使用提供方法，在需要用到的地方直接加）,
    // 5-派样中，6-派样结束
    @JSONField(name = "operationsNature")
    public int operationsNature=0;

    public String operationsNatureDesc;

    /**
     * True only when operationsNature is 4; the field starts at 0, so a card that never sets it
     * returns false.
     */
    public boolean isOutBuySku(){
        return operationsNature==4;
    }
    //特工队
    public boolean stkStatus;

    /**
     * Filled from the key tikTokList; each TikToBean repeats the card's own entry, entryType and
     * target fields for one video.
     */
    @JSONField(name = "tikTokList")
    public List<TikToBean> tikToList;

    @JSONField(name = "skuMicroDetailFlag")
    public int skuMicroDetailFlag; //0-旧详情页，1-新详情页

    /**
     * 达人美食计划数据
     * */
    @JSONField(name = "foodieContentDto")
    public FoodieContentDto mFoodieContentDto;

    @JSONField(name = "floatingImg")
    public String mFloatingImg; //浮动图 链接地址

    @JSONField(name = "memberPrice")
    public String mMemberPrice; //价格

    /**
     *  老中医入口
     */
    @JSONField(name = "bottomImg")
    public String mBottomImg;
   

    /**
     * The initial value holds two colors joined by a comma and stays in place until something
     * assigns the field.
     */
    @JSONField(name = "gradientColor")
    public String mGradientColor = "#ffffff,#000000";

    @JSONField(name = "timeIntervalStr")
    public String mTimeIntervalStr;

    public List<SkuServiceBean> serviceTagList;

    /**
     * Returns the first tip whose type is 10 and ignores any later match; returns null when the
     * list is null, empty or has no such tip.
     */
    public CloudTipsBean getCloudTipBean() {
        if (CollectionUtils.isNullOrEmpty(cloudTipList)) {
            return null;
        }
        for (CloudTipsBean tips : cloudTipList) {
            if (tips.getType() == 10) {
                return tips;
            }
        }
        return null;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Checks entry before entryType, so entry 3 or 4 wins whatever entryType holds. Example: entry
     * 2 with entryType 7 gives STATE_NEW_ITEM_TYPE (7); entry 2 with entryType 20 falls to default
     * and gives STATE_LONG_ITEM_TYPE (999); entry 1 gives STATE_SHORT_ITEM_TYPE (0).
     */
    public int getCardType() {
        if (entry == 3) {
            return STATE_TIKTO_ITEM_TYPE;//小视频
        } else if (entry == 4) {
            return STATE_LONG_ITEM_TYPE;//长方形入口
        } else if (entry == 2) {
            switch (entryType) {
                case 1:
                    return STATE_ACTIVE_ITEM_TYPE;
                case 2:
                    return STATE_HOT_ITEM_TYPE;
                case 3:
                    return STATE_ROB_ITEM_TYPE;
                case 4:
                    return STATE_LIVE_ITEM_TYPE;
                case 5:
                    return STATE_SCORE_ITEM_TYPE;
                case 6:
                    return STATE_PRE_SALE_ITEM_TYPE;
                case 7:
                    return STATE_NEW_ITEM_TYPE;
                case 8:
                    return STATE_BOUGHT_ITEM_TYPE;
                case 9:
                    return STATE_FESTIVAL_ITEM_TYPE;
                case 10:
                    return STATE_FOOD_ITEM_TYPE;
                case 11:
                    return STATE_GROUP_ITEM_TYPE;
                case 12:
                    return STATE_INVITATION_ITEM_TYPE;
                case 13:
                    return STATE_FOODIE_ITEM_TYPE;
                case 14:
                    return STATE_RECIPE_ITEM_TYPE;
                case 15:
                    return STATE_DAY_ITEM_TYPE;
                case 16:
                    return STATE_FRESH_ITEM_TYPE;  // 天天新品
                // When entry is 2, any entryType outside 1 to 16, including 0, maps to the long
                // card.
                default:
                    return STATE_LONG_ITEM_TYPE;
            }
        } else {
            return STATE_SHORT_ITEM_TYPE;//短方形入口
        }
    }

    public String getLabel() {
        return label;
    }

    public String getDesc() {
        return desc;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Leaves every field at its default, including entry 0, which getCardType treats as the short
     * card.
     */
    public CardBean(){}

    public List<ProductBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<ProductBean> skuList) {
        this.skuList = skuList;
    }

    /**
     * Has no JSONField, so its key is the property name taken from getSkuList and setSkuList.
     */
    private List<ProductBean> skuList;

    /**
     * Rank data for a hot-sale card; mRankCategoryId is read from the key id.
     */
    public static class HotSaleRankBean extends Bean {
        public String bdLabel;
        public int rankNum;

        @JSONField(name = "id")
        public String mRankCategoryId;
    }

    /**
     * One video-flow item; unlike CardBean, skuDetailType here is a String, and the key desc goes
     * to mDesc.
     */
    public static class TikToBean extends Bean {
        public int targetType;//跳转类型（1按品、2按类）
        public int imgType;//跳转类型（1按品、2自定义）
        public boolean configSku;
        public String titleLabelImg;
        public String entranceTitle;
        public String entranceSubTitle;
        public String pageImgUrl;
        public String targetIds; //商品、分类、外链id
        public int entryType;
        public String skuDetailType;

        @JSONField(name = "desc")
        public String mDesc; //小视频描述

        /**
         * 小视频视频地址
         */
        public String pageVideoImgUrl;
        public String id;
        public int entry;
    }

    /**
     * Both imgUrl and channelAvatar are documented as avatars; mVideoDuration is kept as a string
     * read from the key videoDuration.
     */
    public static class FoodieContentDto extends Bean {
        public long id;
        public int type; //红人达人类型 1.第一个 2.第二个
        public String imgUrl; //用户头像
        public String channelName; //用户名称
        public String channelAvatar; //用户头像
        public long channelId; //用户ID
        public String label; //签名
        public long likeCount=0; //点赞数量
        public int likeFlag; //是否点赞 0.未点赞 1.已点赞
        public String title; //说明
        public long videoId; //视频ID

        @JSONField(name = "videoDuration")
        public String mVideoDuration; //视频时长
    }

    /**
     * Sets entry to 2 when isHot and 1 otherwise, so getCardType maps a hot card through entryType
     * and any other card to STATE_SHORT_ITEM_TYPE.
     */
    public CardBean(int entryType,String name,String desc,String label,String subTitle,String color,String subColor,String link,long timeStamp,boolean isHot) {
        this.entryType=entryType;
        this.name=name;
        this.desc=desc;
        this.label=label;
        this.timeStamp=timeStamp;
        this.entry=isHot?2:1;
    }




}
