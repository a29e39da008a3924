/*
 * Deep-copies an object graph by writing it to an in-memory Java serialization stream and reading
 * it back.
 */
package com.jy.t11.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象深拷贝（序列化方式，对象须实现 Serializable）。
 */
public class ObjectUtils {

    @SuppressWarnings("unchecked")
    public static <T> T copy(T obj) {
        if (obj == null) {
            return null;
        }
        // Only the top-level object is checked here; a non-serializable field deeper in the graph
        // fails in writeObject and surfaces as the IllegalStateException below.
        if (!(obj instanceof Serializable)) {
            throw new IllegalArgumentException(obj.getClass().getName() + " is not Serializable");
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.close();
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            // Transient fields come back with their default values in the copy.
            return (T) ois.readObject();
        } catch (Exception e) {
            throw new IllegalStateException("copy failed", e);
        }
    }

    /** 同 copy */
    public static <T> T deepCopy(T obj) {
        return copy(obj);
    }
}
