/*
 * Static checks that throw NullPointerException or IllegalArgumentException when a precondition
 * fails. The null checks otherwise return the checked reference, so they can be used inline in
 * assignments.
 */
package com.tuya.smart.common.light;

/**
 * 提供关于前置条件检查的静态方法。
 *
 * 每个方法会抛出异常，如果前面的条件为false
 *
 */
public final class Preconditions3 {

    /**
     * 确保引用不为空
     *
     * @param reference 测试引用
     * @return 返回值为非空
     * @throws NullPointerException  为空
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null" rather than failing.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
