/*
 * Stateless binary operator, reached only through INSTANCE, that casts both arguments to
 * GroupBean, passes them to GroupBeanUtil.merge and returns the second argument as the result.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.sdk.bean.GroupBean;

import java.util.function.BinaryOperator;

public final class GroupBeanMerger implements BinaryOperator {

    private GroupBeanMerger() {}

    @Override
    public final Object apply(Object p, Object p2) {
        GroupBean first = (GroupBean) p;
        GroupBean second = (GroupBean) p2;
        GroupBeanUtil.merge(first, second);
        return second;
    }

    public static final GroupBeanMerger INSTANCE = new GroupBeanMerger();
}
