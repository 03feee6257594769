/*
 * A ParameterizedType assembled by hand from a raw class and its type arguments, describing a
 * top-level type with no owner.
 */
package com.syderia.common;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
    public final Class rawType;
    public final Type[] typeArguments;
    public ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    public final Type[] getActualTypeArguments() {
        // Returns the same array that was passed to the constructor, so a caller that changes it
        // also changes this object.
        return this.typeArguments;
    }

    @Override
    public final Type getOwnerType() {
        // Null marks a top-level type; a nested generic type would need its enclosing type here.
        return null;
    }

    @Override
    public final Type getRawType() {
        return this.rawType;
    }
}
