package com.tuya.smart.common.light;

import java.util.Collections;
import java.util.HashSet;

/**
 * 创建一个新的Set，在添加存储多个数据，例如遍历循环添加
 */
public class SetUtils {

    /**
     * @param elements 可变的字数(定义是E  elements是一个泛型数组)
     * @param <E> 泛型
     * @return 包含所有元素的 HashSet
     */
    @SafeVarargs
    public static <E> HashSet<E> newHashSet(E... elements){
        // Capacity is the argument count. Duplicates collapse, so the set may end up smaller.
        HashSet<E> set = new HashSet<>(elements.length);
        Collections.addAll(set, elements);
        return set;
    }
}
