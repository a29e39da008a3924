/*
 * Parses a response body into the type argument a concrete subclass fixes, returning the raw text
 * for String and handing other types to the serializer passed in.
 */
package com.jy.t11.core.http.okhttp.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T> {
    public IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator genericsSerializator) {
        mGenericsSerializator = genericsSerializator;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        // The type is read from the direct superclass, so this works only when the subclass itself
        // names a concrete type, e.g. new GenericsCallback<Foo>(s){}; the unchecked cast is not
        // checked at runtime.
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (entityClass == String.class) {
            return (T) string;
        }
        return mGenericsSerializator.transform(string, entityClass);
    }
}
