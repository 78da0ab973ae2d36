/*
 * Records a generic type argument at runtime through an anonymous subclass, so code that takes a
 * Type can receive a full parameterized type such as List<String>.
 */
package com.tuya.smart.android.tangram.api;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Captures a generic type: create as an anonymous subclass, new TypeWrapper<Foo>() {}. */
public abstract class TypeWrapper<T> {
    private final Type type;

    protected TypeWrapper() {
        Type superclass = getClass().getGenericSuperclass();
        // A raw anonymous subclass, new TypeWrapper() {}, has a plain Class as its superclass type
        // and is refused here.
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeWrapper needs a type argument");
        }
        // The first type argument is kept, e.g. new TypeWrapper<List<String>>() {} stores
        // List<String> with its element type intact.
        this.type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
