/*
 * A greenDAO entity that keeps one row per skuId in a local table, plus static helpers that change
 * those rows through the DaoSession from DbManager. Callers pass a bean to plusToCart,
 * reduceToCart, updateSku or deleteToCart, or call deleteAllSku. Each helper loads the stored row
 * by skuId, changes or removes it, and then posts an event through EventBusUtils. That event is
 * either the changed bean or a fresh empty bean. For saleMode 2, amount holds kilograms, the
 * buy-rule start and step numbers are divided by 1000, and saleAmount is pinned to 1. For any
 * other mode, amount counts whole units and saleAmount mirrors it. Both branches refuse to go
 * above 999.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.JSON;
import com.jy.t11.core.APP;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.event.BaseEvent;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.home.greendao.DaoSession;
import com.jy.t11.home.greendao.DbManager;

import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * The entity is active and mapped to the named table. It extends BaseEvent, so saved beans and
 * bare instances can both be posted as event-bus messages.
 */
@Entity(active = true, nameInDb = "table_big_groupbuying")
public class BigGroupBuyingBean extends BaseEvent {
    /**
     * skuId is the primary key. load(getSkuId()) finds the row, and insertOrReplaceInTx with the
     * same id overwrites it instead of adding a second row.
     */
    @Id
    private long skuId;
    private String imgUrl;
    private String skuName;
    private String skuDesc;
    private int buyUnit;
    private int saleMode;
    /**
     * The buy rule is kept as a JSON text column and converted both ways by
     * SubCachedBeanConverter.
     */
    @Convert(converter = SubCachedBeanConverter.class, columnType = String.class)
    private SkuBuyRuleBean buyRule;
    /**
     * For saleMode 2 this holds kilograms (shown as "g" below 1, "kg" otherwise); for any other
     * mode it holds a unit count stored as a double.
     */
    private double amount;
    /**
     * For saleMode 2 this is always set to 1; otherwise it is (int) amount. getCartAmont sums this
     * field, so a weighed item counts once whatever its weight.
     */
    private int saleAmount;
    private String count;


    /**
     * The bare instance is posted as a general change notice after deleteAllSku, deleteToCart and
     * updateSku.
     */
    public BigGroupBuyingBean() {
        super();
    }

    public BigGroupBuyingBean(long skuId, String imgUrl, String skuName, String skuDesc, int buyUnit, int saleMode, SkuBuyRuleBean buyRule, double amount, int saleAmount, String count) {
        super();
        this.skuId = skuId;
        this.imgUrl = imgUrl;
        this.skuName = skuName;
        this.skuDesc = skuDesc;
        this.buyUnit = buyUnit;
        this.saleMode = saleMode;
        this.buyRule = buyRule;
        this.amount = amount;
        this.saleAmount = saleAmount;
        this.count = count;
    }

    /**
     * detachAll runs after deleteAll to clear the DAO's cached entities, so a later load() cannot
     * hand back an object for a row that is gone.
     */
    public static void deleteAllSku() {
        DaoSession session = DbManager.getDaoSession(APP.getApp());
        session.getBigGroupBuyingBeanDao().deleteAll();
        session.getBigGroupBuyingBeanDao().detachAll();
        EventBusUtils.post(new BigGroupBuyingBean());
    }

    /**
     * 删除某一个规格商品
     * @param sku
     */
    public static void deleteToCart(BigGroupBuyingBean sku) {
        DaoSession session = DbManager.getDaoSession(APP.getApp());
        session.getBigGroupBuyingBeanDao().delete(sku);
        EventBusUtils.post(new BigGroupBuyingBean());
    }

    /**
     * Sums saleAmount over every stored row and returns 0 when the table is empty. Example: a
     * weighed row (saleAmount 1) plus a piece row with amount 3 gives 4.
     */
    public static int getCartAmont() {
        DaoSession session = DbManager.getDaoSession(APP.getApp());
        List<BigGroupBuyingBean> skuList = session.getBigGroupBuyingBeanDao().loadAll();
        int skuAmount = 0;

        if (skuList != null && skuList.size() > 0) {
            for (int i = 0; i < skuList.size(); i++) {
                skuAmount += skuList.get(i).getSaleAmount();
            }
        }
        return skuAmount;
    }

    /**
     * 添加 副柜
     *
     * @param sku
     */
    public static String plusToCart(BigGroupBuyingBean sku) {
        DaoSession session = DbManager.getDaoSession(APP.getApp());
        BigGroupBuyingBean cachedBean = session.getBigGroupBuyingBeanDao().load(sku.getSkuId());
        String buyAmount = "";

        // With no stored row yet, the quantity starts at the buy rule's start number instead of
        // being stepped.
        if (cachedBean == null) {

            // Example for weighed mode: a start number of 500 becomes 0.5 kg, displayed as
            // "500.0g"; a start number of 1500 becomes 1.5 and is displayed as "1.5kg".
            if (sku.getSaleMode() == 2) {
                sku.setAmount(DigitFormatUtils.round(sku.getBuyRule().getStartBuyUnitNum() / 1000.0));

                if (sku.getAmount() < 1) {
                    buyAmount = sku.getAmount() * 1000 + "g";
                } else {
                    buyAmount =  sku.getAmount() + "kg";
                }
                sku.setSaleAmount(1);
            } else {
                // Example for piece mode: a start number of 2 sets amount 2.0, returns "2" and
                // sets saleAmount 2.
                sku.setAmount(sku.getBuyRule().getStartBuyUnitNum());
                buyAmount = "" + (int)sku.getAmount();

                sku.setSaleAmount((int)sku.getAmount());
            }
            // The caller's bean itself becomes the row that is saved and posted, so the caller
            // sees the new amount and saleAmount on its own object.
            cachedBean = sku;
        }
        else {

            if (cachedBean.getSaleMode() == 2) {
                // The check works in grams against 999 kg. Example: 998.9 kg plus a step of 200
                // gives 999100, which is over 999000, so a toast is shown and "" is returned with
                // nothing saved or posted.
                if (cachedBean.getAmount() * 1000 + cachedBean.getBuyRule().getStepBuyUnitNum() > 999000.0)  {
                    ToastUtils.showTopToast(APP.getApp(), "最大数量999");
                    return "";
                }
                // Adds the step in grams and converts back to kilograms. Example: 0.5 kg with a
                // step of 250 gives 750 / 1000 = 0.75, displayed as "750.0g".
                cachedBean.setAmount(DigitFormatUtils.round((cachedBean.getAmount()* 1000  + cachedBean.getBuyRule().getStepBuyUnitNum()) / 1000));

                if (cachedBean.getAmount()< 1) {
                    buyAmount = cachedBean.getAmount() * 1000 + "g";
                } else {
                    buyAmount =  cachedBean.getAmount() + "kg";
                }
                cachedBean.setSaleAmount(1);
            } else {
                // In piece mode the cap is 999 units. Example: amount 998 with step 2 would give
                // 1000, so the request is refused and nothing changes.
                if (cachedBean.getAmount() + cachedBean.getBuyRule().getStepBuyUnitNum() > 999)  {
                    ToastUtils.showTopToast(APP.getApp(), "最大数量999");
                    return "";
                }

                cachedBean.setAmount(cachedBean.getAmount() + cachedBean.getBuyRule().getStepBuyUnitNum());
                buyAmount = "" + (int)cachedBean.getAmount();

                cachedBean.setSaleAmount((int)cachedBean.getAmount());
            }
        }
        // The row is written in its own transaction and the saved bean is posted, so listeners get
        // the new quantity. The returned string is the display text for that quantity.
        session.getBigGroupBuyingBeanDao().insertOrReplaceInTx(cachedBean);
        EventBusUtils.post(cachedBean);
        return buyAmount;
    }

    /**
     * Returns "-" when the sku has no row. Otherwise it either lowers the quantity by one step or
     * deletes the row, returning "" in the delete case.
     */
    public static String reduceToCart(BigGroupBuyingBean sku) {
        DaoSession session = DbManager.getDaoSession(APP.getApp());
        BigGroupBuyingBean cachedBean = session.getBigGroupBuyingBeanDao().load(sku.getSkuId());
        String buyAmount = "";
        if (cachedBean == null) {
            return "-";
        }

        if (cachedBean.getSaleMode() == 2) {
            // The weight is lowered only while the grams exceed both the start and the step
            // numbers. Example with start 500 and step 250: 0.75 kg becomes 0.5 ("500.0g"); at 0.5
            // kg, 500 is not above 500, so the row is deleted.
            if (cachedBean.getAmount() * 1000 > cachedBean.getBuyRule().getStartBuyUnitNum() &&
                    cachedBean.getAmount() * 1000 > cachedBean.getBuyRule().getStepBuyUnitNum()) {
                cachedBean.setAmount(DigitFormatUtils.round((cachedBean.getAmount()*1000 - cachedBean.getBuyRule().getStepBuyUnitNum()) / 1000));
                cachedBean.setSaleAmount(1);

                if (cachedBean.getAmount() < 1) {
                    buyAmount = cachedBean.getAmount() * 1000 + "g";
                } else {
                    buyAmount = cachedBean.getAmount() + "kg";
                }
                session.getBigGroupBuyingBeanDao().insertOrReplaceInTx(cachedBean);
            } else {
                // Removing the row ends its quantity outright rather than leaving it below the
                // start number; detachAll then drops any cached copy.
                session.getBigGroupBuyingBeanDao().delete(cachedBean);
                session.getBigGroupBuyingBeanDao().detachAll();
            }
        } else {
            // Piece mode tests saleAmount, which mirrors amount. Example with start 2 and step 1:
            // saleAmount 3 becomes 2, and at 2 the row is deleted.
            if (cachedBean.getSaleAmount() > cachedBean.getBuyRule().getStartBuyUnitNum() && cachedBean.getSaleAmount() > cachedBean.getBuyRule().getStepBuyUnitNum()) {
                cachedBean.setAmount(cachedBean.getAmount() - cachedBean.getBuyRule().getStepBuyUnitNum());
                buyAmount = "" + (int)cachedBean.getAmount();

                cachedBean.setSaleAmount((int)cachedBean.getAmount());
                session.getBigGroupBuyingBeanDao().insertOrReplaceInTx(cachedBean);
            } else {
                session.getBigGroupBuyingBeanDao().delete(cachedBean);
                session.getBigGroupBuyingBeanDao().detachAll();
            }
        }

        // The bean is posted even after deletion, with buyAmount left as "", so listeners learn of
        // both outcomes.
        EventBusUtils.post(cachedBean);
        return buyAmount;
    }

    /**
     * 编辑副柜
     *
     * @param sku
     */
    public static void updateSku(BigGroupBuyingBean sku) {
        DaoSession session = DbManager.getDaoSession(APP.getApp());
        BigGroupBuyingBean cachedBean = session.getBigGroupBuyingBeanDao().load(sku.getSkuId());
        // Only rows that already exist can be edited; an unknown skuId is ignored and no event is
        // posted.
        if (cachedBean == null) {
            return;
        }
        // saleAmount is recomputed from the caller's amount using the same per-mode rule as
        // plusToCart, keeping getCartAmont consistent.
        if (sku.getSaleMode() == 2) {
            sku.setSaleAmount(1);
        } else {
            sku.setSaleAmount((int)sku.getAmount());
        }
        // The caller's bean replaces the stored row whole, so every field, including buyRule,
        // comes from the argument and not from cachedBean.
        session.getBigGroupBuyingBeanDao().insertOrReplaceInTx(sku);
        EventBusUtils.post(new BigGroupBuyingBean());
    }

    public double getAmount() {
        return amount;
    }

    public SkuBuyRuleBean getBuyRule() {
        return buyRule;
    }

    public int getBuyUnit() {
        return buyUnit;
    }

    public String getCount() {
        return count;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getSaleAmount() {
        return saleAmount;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBuyRule(SkuBuyRuleBean buyRule) {
        this.buyRule = buyRule;
    }

    public void setBuyUnit(int buyUnit) {
        this.buyUnit = buyUnit;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSaleAmount(int saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    /**
     * Stores the buy rule as a fastjson string and parses it back into a SkuBuyRuleBean when the
     * row is read.
     */
    public static class SubCachedBeanConverter implements PropertyConverter<SkuBuyRuleBean, String> {
        @Override
        public SkuBuyRuleBean convertToEntityProperty(String databaseValue) {
            return JSON.parseObject(databaseValue, SkuBuyRuleBean.class);
        }

        @Override
        public String convertToDatabaseValue(SkuBuyRuleBean entityProperty) {
            return JSON.toJSONString(entityProperty);
        }
    }
}
