/*
 * Holds a fixed list of four keys and answers membership with List.contains, so matching is exact
 * and case-sensitive, and null is never reserved.
 */
package com.tuya.smart.common.light;

import java.util.ArrayList;
import java.util.List;

public class ReservedKeys {
    public static final List<String> RESERVED_KEYS = new ArrayList<String>();

    static {
        RESERVED_KEYS.add("languageBucket");

        RESERVED_KEYS.add("tangram_namespace");

        RESERVED_KEYS.add("config_inputEventCompatProcessorOverrideClassName");

        RESERVED_KEYS.add("config_icon_mask");
    }

    /**
     * 判断给定的键是否在预定义的保留键列表中。
     * 此方法通过检查给定的键是否存在于预定义的保留键列表中来确认它是否被保留。
     *
     * @param key 要检查的键
     * @return 如果给定的键在保留键列表中，则返回true；否则返回false
     */
    public static boolean isReserved(String key){
        // 检查给定的键是否包含在保留键列表中
        return RESERVED_KEYS.contains(key);
    }

    /**
     * Empty body; calling it still forces class initialization, which runs the static block that
     * fills the list.
     */
    public static void initialize(){

    }
}
