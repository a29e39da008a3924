package com.jy.t11.core.manager;

import android.app.Application;

import com.jy.t11.core.APP;
import com.jy.t11.core.util.LogUtils;
import com.tencent.mmkv.MMKV;

public class SPManager {
    public static SPManager instance;

    public static SPManager getInstance() {
        if (instance == null) {
            synchronized (SPManager.class) {
                if (instance == null) {
                    instance = new SPManager();
                }
            }
        }
        return instance;
    }

    public Application app;
    public MMKV kv;

    /**
     * Building the instance initializes MMKV, so the first getInstance() call pays the store setup
     * cost that the init log times.
     */
    public SPManager() {
        app = APP.getApp();
        initStore();
    }

    public final void initStore() {
        long start = System.currentTimeMillis();
        LogUtils.logVerboseStub("init start:");
        MMKV.initialize(app);
        // Multi-process mode lets every process of the app read and write the same default store.
        kv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null);
        LogUtils.logVerboseStub("init end:"+(System.currentTimeMillis()-start));
    }

    /**
     * This wipes every key in the store, including "device_guid" and "android_device_id_key", so
     * DeviceManager will derive new ids afterwards.
     */
    public void clear(){
        kv.clearAll();
    }


    /**
     * 删除某个KEY对应的数据
     *
     * @param key String key 索引
     */
    public void remove(String key) {
        kv.removeValueForKey(key);
    }


    /**
     * 获取布尔数据
     *
     * @param key String key 索引
     * @return Boolean 对于键值
     */
    public Boolean getBoolean(String key) {
        return kv.decodeBool(key, false);
    }

    /**
     * 获取布尔数据 or 默认值
     *
     * @param key String key 索引
     * @return Boolean 对于键值
     */
    public Boolean getBooleanOrDefault(String key, boolean defValue) {
        return kv.decodeBool(key, defValue);
    }

    /**
     * 获取浮点数据
     *
     * @param key String key 索引
     * @return Double 对于键值
     */
    public Double getDouble(String key) {
        // Missing keys read as 0, false or null, so a stored zero cannot be told apart from an
        // absent key.
        return kv.decodeDouble(key, 0.0f);
    }

    /**
     * 获取整形数据
     *
     * @param key String key 索引
     * @return Integer 对于键值
     */
    public Integer getInt(String key) {
        return kv.decodeInt(key, 0);
    }

    /**
     * 获取长整形数据
     *
     * @param key String key 索引
     * @return Long 对于键值
     */
    public Long getLong(String key) {
        return kv.decodeLong(key, 0L);
    }


    /**
     * 获取字符串数据
     *
     * @param key String key 索引
     * @return String 对于键值
     */
    public String getString(String key) {
        return kv.decodeString(key, null);
    }

    /**
     * 用文件缓存固定类型的数据
     *
     * @param key   String key 索引
     * @param value 需要存储的固定类型的数据对象
     */
    public void put(String key, Object value) {
        // A null value deletes the key, so a later read returns the default rather than an old
        // value.
        if (value == null) {
            remove(key);
            return;
        }
        if (value instanceof String) {
            kv.encode(key, (String) value);
        } else if (value instanceof Integer) {
            kv.encode(key, (Integer) value);
        } else if (value instanceof Boolean) {
            kv.encode(key, (Boolean) value);
        } else if (value instanceof Float) {
            kv.encode(key, (Float) value);
        } else if (value instanceof Long) {
            kv.encode(key, (Long) value);
        } else if( value instanceof Double){
            kv.encode(key, (Double) value);
        } else if(value instanceof byte[]){
            kv.encode(key,(byte[])value);
        } else {
            // Any other type is stored as its toString() text and can only be read back with
            // getString().
            String valueString = value.toString();
            kv.encode(key, valueString);
        }
    }

}
