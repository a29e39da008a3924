/*
 * Maps BuyUnit to and from a plain JSON integer for fastjson. deserialze parses the next value,
 * turns null into BuyUnit.TYPE_UNKNOW, and passes any other value through TypeUtils.castToInt to
 * BuyUnit.convert; write emits the unit's getType() number.
 */
package com.jy.t11.core.codec;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.util.TypeUtils;
import com.jy.t11.core.bean.BuyUnit;

import java.io.IOException;
import java.lang.reflect.Type;

public class BuyUnitCodec implements ObjectSerializer, ObjectDeserializer {

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {

        Object value = parser.parse();

        // A JSON null becomes the unknown unit rather than a null field.
        if (value == null) {
            return (T) BuyUnit.TYPE_UNKNOW;
        }

        return (T) BuyUnit.convert(TypeUtils.castToInt(value));
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        // The cast is unchecked, so object must be a BuyUnit.
        int value = ((BuyUnit) object).getType();
        jsonSerializer.write(value);
    }
}
