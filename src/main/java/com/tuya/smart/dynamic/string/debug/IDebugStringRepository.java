package com.tuya.smart.dynamic.string.debug;

import com.tuya.smart.dynamic.resource.StringRepository;

import java.util.Map;

/** String store of the language debug mode: language -> (key -> text). */
public interface IDebugStringRepository extends StringRepository {

    Map<String, Map<String, String>> getAllStrings();
}
