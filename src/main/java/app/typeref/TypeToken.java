/*
 * Captures a full generic Java type, type arguments included, as a value object. An anonymous
 * subclass such as new TypeToken<List<String>>() {} has its type read from its generic superclass,
 * while fromClass and fromType wrap a Type that is already known. Each token stores the
 * canonicalized type, its raw class and a hash computed once. Tokens compare by type through
 * Gson's $Gson$Types helpers.
 */
package app.typeref;

import java.util.Objects;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.internal.$Gson$Types;

public class TypeToken<T>
{
    private final Type type;
    private final Class rawType;
    private final int cachedHash;

    /**
     * Reached only through a subclass. For new TypeToken<List<String>>() {}, type becomes
     * List<String> and rawType becomes List.
     */
    protected TypeToken() {
        this.type = this.resolveSuperType();
        this.rawType = $Gson$Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }

    private TypeToken(final Type type) {
        // A null type throws NullPointerException here, before canonicalization.
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }

    public static TypeToken fromClass(final Class clazz) {
        return new TypeToken((Type)clazz);
    }

    public static TypeToken fromType(final Type type) {
        return new TypeToken(type);
    }

    // Reads the type argument of the anonymous subclass that created this token
    private Type resolveSuperType() {
        // For an anonymous subclass this returns TypeToken<X> as a ParameterizedType, and X is its
        // first type argument.
        final Type genericSuperclass = this.getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            final ParameterizedType parameterizedType = (ParameterizedType)genericSuperclass;
            // Only a direct subclass passes. A subclass of a subclass has another class as its raw
            // superclass, falls through, and hits the final exception.
            if (TypeToken.class == parameterizedType.getRawType()) {
                return $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
            }
        }
        else if (TypeToken.class == genericSuperclass) {
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        }
        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    public final Class getRawType() {
        return this.rawType;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final boolean equals(final Object o) {
        // Equality depends only on the canonical type, not on how the token was built, so
        // fromType(String.class) equals fromClass(String.class).
        return o instanceof TypeToken && $Gson$Types.equals(this.type, ((TypeToken)o).type);
    }

    @Override
    public final int hashCode() {
        // The type field is final, so a hash computed once in the constructor stays valid.
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
