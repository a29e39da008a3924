/*
 * Converts objects to JSON text and back with fastjson. It is registered with ARouter as its
 * SerializationService at RouterConstant.SERVICE_JSON, so the router can use it for object extras.
 * parseObject and json2Object both delegate to JSON.parseObject, one by Type and one by Class.
 * init does nothing.
 */
package com.jy.t11.core.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * json 工具类
 */
@Route(path = RouterConstant.SERVICE_JSON)
public class JsonServiceImpl implements SerializationService {

    /**
     * 序列化成json文本
     */
    @Override
    public String object2Json(Object instance) {
        return JSON.toJSONString(instance);
    }

    /**
     * 将json文本反序列化成指定对象
     */
    @Override
    public <T> T parseObject(String input, Type clazz) {
        return JSON.parseObject(input, clazz);
    }

    /**
     * 将json文本反序列化成指定类的对象
     */
    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return JSON.parseObject(input, clazz);
    }

    @Override
    public void init(Context context) {

    }
}
