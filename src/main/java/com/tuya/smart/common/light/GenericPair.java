/*
 * Mutable pair of two nullable values of one type, with value-based equality and hashing.
 */
package com.tuya.smart.common.light;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class GenericPair<T> {
    /** A {@code null}able object */
    @Nullable
    public T first;

    /** A {@code null}able object */
    @Nullable
    public T second;

    public static boolean objectsEqual(@Nullable Object left, @Nullable Object right) {
        // Null-safe equality: two nulls are equal, and a null never equals a non-null.
        return left == right || left != null && left.equals(right);
    }

    public void setValues(@Nullable T t, @Nullable T k) {
        first = t;
        second = k;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Any GenericPair compares equal by field values, whatever its type argument.
        if (!(obj instanceof GenericPair)) {
            return false;
        } else {
            GenericPair<?> p = (GenericPair<?>) obj;
            return objectsEqual(p.first, this.first) && objectsEqual(p.second, this.second);
        }
    }

    @Override
    public int hashCode() {
        // XOR makes (a, b) and (b, a) hash the same, and a pair of two equal values hashes to 0.
        return (this.first == null ? 0 : this.first.hashCode()) ^ (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
