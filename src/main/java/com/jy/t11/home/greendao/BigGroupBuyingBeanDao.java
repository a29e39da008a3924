package com.jy.t11.home.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.home.bean.BigGroupBuyingBean;
import com.jy.t11.home.bean.BigGroupBuyingBean.SubCachedBeanConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "table_big_groupbuying": one row per sku, keyed by SKU_ID.
 */
public class BigGroupBuyingBeanDao extends AbstractDao<BigGroupBuyingBean, Long> {

    public static final String TABLENAME = "table_big_groupbuying";

    /**
     * Properties of entity BigGroupBuyingBean (ordinals follow the column order in createTable).
     */
    public static class Properties {
        public final static Property SkuId = new Property(0, long.class, "skuId", true, "SKU_ID");
        public final static Property ImgUrl = new Property(1, String.class, "imgUrl", false, "IMG_URL");
        public final static Property SkuName = new Property(2, String.class, "skuName", false, "SKU_NAME");
        public final static Property SkuDesc = new Property(3, String.class, "skuDesc", false, "SKU_DESC");
        public final static Property BuyUnit = new Property(4, int.class, "buyUnit", false, "BUY_UNIT");
        public final static Property SaleMode = new Property(5, int.class, "saleMode", false, "SALE_MODE");
        public final static Property BuyRule = new Property(6, String.class, "buyRule", false, "BUY_RULE");
        public final static Property Amount = new Property(7, double.class, "amount", false, "AMOUNT");
        public final static Property SaleAmount = new Property(8, int.class, "saleAmount", false, "SALE_AMOUNT");
        public final static Property Count = new Property(9, String.class, "count", false, "COUNT");
    }

    private final SubCachedBeanConverter buyRuleConverter = new SubCachedBeanConverter();

    public BigGroupBuyingBeanDao(DaoConfig config) {
        super(config);
    }

    public BigGroupBuyingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"table_big_groupbuying\" (" + //
                "\"SKU_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: skuId
                "\"IMG_URL\" TEXT," + // 1: imgUrl
                "\"SKU_NAME\" TEXT," + // 2: skuName
                "\"SKU_DESC\" TEXT," + // 3: skuDesc
                "\"BUY_UNIT\" INTEGER NOT NULL ," + // 4: buyUnit
                "\"SALE_MODE\" INTEGER NOT NULL ," + // 5: saleMode
                "\"BUY_RULE\" TEXT," + // 6: buyRule
                "\"AMOUNT\" REAL NOT NULL ," + // 7: amount
                "\"SALE_AMOUNT\" INTEGER NOT NULL ," + // 8: saleAmount
                "\"COUNT\" TEXT);"); // 9: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"table_big_groupbuying\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BigGroupBuyingBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSkuId());
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }
        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(3, skuName);
        }
        String skuDesc = entity.getSkuDesc();
        if (skuDesc != null) {
            stmt.bindString(4, skuDesc);
        }
        stmt.bindLong(5, entity.getBuyUnit());
        stmt.bindLong(6, entity.getSaleMode());
        SkuBuyRuleBean buyRule = entity.getBuyRule();
        if (buyRule != null) {
            stmt.bindString(7, buyRuleConverter.convertToDatabaseValue(buyRule));
        }
        stmt.bindDouble(8, entity.getAmount());
        stmt.bindLong(9, entity.getSaleAmount());
        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(10, count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BigGroupBuyingBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSkuId());
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }
        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(3, skuName);
        }
        String skuDesc = entity.getSkuDesc();
        if (skuDesc != null) {
            stmt.bindString(4, skuDesc);
        }
        stmt.bindLong(5, entity.getBuyUnit());
        stmt.bindLong(6, entity.getSaleMode());
        SkuBuyRuleBean buyRule = entity.getBuyRule();
        if (buyRule != null) {
            stmt.bindString(7, buyRuleConverter.convertToDatabaseValue(buyRule));
        }
        stmt.bindDouble(8, entity.getAmount());
        stmt.bindLong(9, entity.getSaleAmount());
        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(10, count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public BigGroupBuyingBean readEntity(Cursor cursor, int offset) {
        BigGroupBuyingBean entity = new BigGroupBuyingBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BigGroupBuyingBean entity, int offset) {
        entity.setSkuId(cursor.getLong(offset + 0));
        entity.setImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSkuName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSkuDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBuyUnit(cursor.getInt(offset + 4));
        entity.setSaleMode(cursor.getInt(offset + 5));
        entity.setBuyRule(cursor.isNull(offset + 6) ? null : buyRuleConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setAmount(cursor.getDouble(offset + 7));
        entity.setSaleAmount(cursor.getInt(offset + 8));
        entity.setCount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(BigGroupBuyingBean entity, long rowId) {
        entity.setSkuId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BigGroupBuyingBean entity) {
        if (entity != null) {
            return entity.getSkuId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BigGroupBuyingBean entity) {
        // SKU_ID is a primitive long, so a new entity cannot be told from a stored one; save() is
        // not supported, use insertOrReplace.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
