/*
 * Runs Class's own forName, getDeclaredMethod and getDeclaredField through Method.invoke instead
 * of calling them directly. The static block looks up the three Method objects once; if that
 * throws, the error is printed and the fields stay null, and each helper then throws
 * NoSuchMethodException. Errors thrown by the invoked method, such as an unknown class or member,
 * arrive wrapped in InvocationTargetException.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionHelper {
    public static Method forNameMethod;
    public static Method getDeclaredMethodMethod;
    public static Method getDeclaredFieldMethod;


    public static Class<?> forName(@NonNull String name)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (forNameMethod == null) {
            throw new NoSuchMethodException();
        }
        // Static method, so invoke gets a null receiver.
        return (Class<?>) forNameMethod.invoke(null, name);
    }

    public static Field getField(@NonNull Class<?> clazz, @NonNull String name)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (getDeclaredFieldMethod == null) {
            throw new NoSuchMethodException();
        }
        // The class is the receiver, so this runs clazz.getDeclaredField(name) and finds only
        // fields declared on that class.
        return (Field) getDeclaredFieldMethod.invoke(clazz, name);
    }

    public static Method getMethod(@NonNull Class<?> clazz, @NonNull String name, @NonNull Class<?>... types)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (getDeclaredMethodMethod == null) {
            throw new NoSuchMethodException();
        }
        // The types array goes through as the single Class[] argument that getDeclaredMethod
        // declares, not spread into separate arguments.
        return (Method) getDeclaredMethodMethod.invoke(clazz, name, types);
    }

    static {
        // All three lookups are in one try, so a failure at any point leaves that method and the
        // ones after it null.
        try {
            forNameMethod = Class.class.getDeclaredMethod("forName", String.class);
            getDeclaredMethodMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            getDeclaredFieldMethod = Class.class.getDeclaredMethod("getDeclaredField", String.class);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
