package com.tuya.smart.common.light;

import java.util.HashMap;

/**
 * 	//获取 class
 *  ReflectHelper.wrapClassName("com.example.Classname").resolveClass ();
 */

public class ReflectHelper {

    /**
     * Shared by all instances; this class never removes entries.
     */
    public static final HashMap<String, Class<?>> classCache = new HashMap<String, Class<?>>();

    public Object target;
    public Class<?> targetClass;
    public String className;

    public ReflectHelper(Object target) {
        this.target = target;
    }

    public ReflectHelper(String className) {
        this.className = className;
    }


    /**
     * Wraps an object for reflection
     */
    public static ReflectHelper wrap(Object target) {
        return new ReflectHelper(target);
    }

    /**
     * Wraps an class for reflection
     */
    public static ReflectHelper wrapClassName(String className) {
       return new ReflectHelper(className);
    }

    /**
     * 构建构造函数
     * Gets the constructor with parameters specified in
     * {@code signature}
     *
     * @param signature the types of the parameters of this constructor
     */
    public ReflectConstructor constructor(Class<?>... signature) {
        return new ReflectConstructor(this, signature);
    }

    /**
     * 构建方法
     * Gets the method with the given {@code name} and parameter
     * {@code signature}
     *
     * @param name the name of the method
     * @param signature the types of the parameters of this method
     */
    public ReflectMethod method(String name, Class<?>... signature) {
        return new ReflectMethod(this, name, signature);
    }

    /**
     * 获取class
     * Gets the class of this reflection
     *
     * @return the class
     */
    public Class<?> resolveClass() throws ClassNotFoundException {
        // Lookup order is targetClass, then the wrapped object's runtime class, then the name
        // cache, then Class.forName. Only name lookups are cached, and a failed one throws
        // ClassNotFoundException without being cached.
        Class<?> clazz = targetClass;
        if (clazz == null) {
            if (target != null) {
                clazz = target.getClass();
            } else {
                // wrap(null) leaves both target and className null, so this path ends in
                // Class.forName(null), which throws NullPointerException.
                clazz = classCache.get(this.className);
                if (clazz == null) {
                    clazz = Class.forName(className);
                    classCache.put(this.className, clazz);
                }

            }
        }
        return clazz;
    }
}
