/*
 * Pairs a request's result handlers with the type the reply is parsed into. The constructors
 * resolve that type once, either from an explicit Type or by walking the generic superclasses of
 * the runtime subclass. OkHttpRequestManager reads the type with getType when parsing, checks
 * isCache to decide on showing and saving cached replies, and calls success or failure on the main
 * thread.
 */
package com.jy.t11.core.http;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.jy.t11.core.bean.ApiBean;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;

/**
 * Result of one backend request, delivered on the main thread. T is the reply envelope
 * (ApiBean, ObjBean&lt;X&gt;, ArrBean&lt;X&gt; ...); the reply is parsed into the type given to the
 * constructor, or else into the type argument of the (anonymous) subclass.
 * <p>
 * A request made with {@code cache = true} first shows the last saved successful reply of the same
 * path and params (if any), then the fresh one; a network failure after a shown cached reply is
 * not reported.
 */
public abstract class OkHttpRequestCallback<T> {

    /**
     * Type the reply is parsed into.
     */
    private Type type;

    /**
     * Whether successful replies are cached and shown first on the next request.
     */
    public boolean cache;

    public OkHttpRequestCallback() {
        // getClass() is the concrete, usually anonymous, subclass, so new
        // OkHttpRequestCallback<ObjBean<Foo>>() {...} resolves to ObjBean<Foo>, while a subclass
        // of the raw type yields ApiBean.
        this.type = resolveType(getClass());
    }

    public OkHttpRequestCallback(Type type) {
        this.type = type != null ? type : resolveType(getClass());
    }

    public OkHttpRequestCallback(boolean cache) {
        this();
        this.cache = cache;
    }

    public OkHttpRequestCallback(boolean cache, Type type) {
        this(type);
        this.cache = cache;
    }

    /**
     * The reply's rtnStatus was "0".
     */
    public abstract void success(T t);

    /**
     * Any other outcome: a business error envelope, an HTTP error or no network. The bean's
     * rtnStatus holds the server code or an ErrorCode code, rtnMsg the message.
     */
    public void failure(ApiBean apiBean) {
    }

    public Type getType() {
        return type;
    }

    public boolean isCache() {
        return cache;
    }

    /**
     * Finds what {@code OkHttpRequestCallback<T>}'s T is bound to along the superclass chain of
     * clazz; ApiBean when it is not fixed there.
     */
    public static Type resolveType(Class<?> clazz) {
        return resolveTypeArgument(clazz, OkHttpRequestCallback.class);
    }

    /**
     * Finds the first type argument of target as seen from clazz (a subclass of target).
     */
    public static Type resolveTypeArgument(Class<?> clazz, Class<?> target) {
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> current = clazz;
        // Each step replaces bindings with those of the next superclass, expressed through the
        // ones below. For new Base<Foo>(){} where Base<X> extends
        // OkHttpRequestCallback<ArrBean<X>>, step one maps X to Foo and moves to Base. Step two
        // maps T to ArrBean<X>, substituted to ArrBean<Foo>, and stops at target.
        while (current != null && current != target) {
            Type sup = current.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                Class<?> raw = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                Map<TypeVariable<?>, Type> next = new HashMap<>();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    next.put(vars[i], substitute(args[i], bindings));
                }
                bindings = next;
                current = raw;
            } else if (sup instanceof Class) {
                // A superclass without type arguments binds no variables, so earlier bindings are
                // dropped; if it is target itself, the lookup below finds nothing and answers
                // ApiBean.
                bindings = new HashMap<>();
                current = (Class<?>) sup;
            } else {
                current = null;
            }
        }
        if (current == null) {
            return ApiBean.class;
        }
        Type found = bindings.get(target.getTypeParameters()[0]);
        // A type variable here means T was passed through a generic subclass whose own argument is
        // erased at run time, e.g. new Cb<Foo>() with Cb<V> extends OkHttpRequestCallback<V>, not
        // made anonymous.
        if (found == null || found instanceof TypeVariable) {
            return ApiBean.class;
        }
        return found;
    }

    /**
     * Replaces bound type variables inside type, recursing into type arguments and wildcard
     * bounds. It builds a new ParameterizedTypeImpl only when some argument changed and otherwise
     * returns the original object.
     */
    private static Type substitute(Type type, Map<TypeVariable<?>, Type> bindings) {
        if (type instanceof TypeVariable) {
            Type bound = bindings.get(type);
            return bound != null ? bound : type;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Type[] args = p.getActualTypeArguments();
            Type[] resolved = new Type[args.length];
            boolean changed = false;
            for (int i = 0; i < args.length; i++) {
                resolved[i] = substitute(args[i], bindings);
                changed |= resolved[i] != args[i];
            }
            return changed ? new ParameterizedTypeImpl(resolved, p.getOwnerType(), p.getRawType()) : p;
        }
        if (type instanceof WildcardType) {
            Type[] upper = ((WildcardType) type).getUpperBounds();
            // A wildcard such as ? extends Foo becomes Foo, so the parser gets a concrete type; ?
            // super Foo has Object as its upper bound.
            return upper.length > 0 ? substitute(upper[0], bindings) : Object.class;
        }
        if (type instanceof GenericArrayType) {
            return type;
        }
        return type;
    }
}
