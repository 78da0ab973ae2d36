/*
 * Supplies a fastjson TypeReference that makes JSON parse into a LinkedHashMap of String to
 * Object, which keeps key order.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.TypeReference;

import java.util.LinkedHashMap;

public class TypeReferences {

    public static TypeReference newMapTypeReference(){
        return new TypeReferences.LinkedHashMapTypeReference();
    }


    /**
     * 自定义LinkHashMap类型
     */
    public static class LinkedHashMapTypeReference extends TypeReference<LinkedHashMap<String, Object>> {

    }
}
