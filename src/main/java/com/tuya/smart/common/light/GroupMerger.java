/*
 * Merge function for group beans, usable wherever a BinaryOperator resolves two values into one.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.sdk.bean.GroupBean;

import java.util.function.BinaryOperator;

public final class GroupMerger implements BinaryOperator{

    public static final GroupMerger INSTANCE;

    private GroupMerger() {
    }

    @Override
    public final Object apply(Object first, Object second) {
        GroupBeanUtil.merge((GroupBean) first, (GroupBean) second);

        return second;
    }

    static {
        INSTANCE = new GroupMerger();
    }

}
