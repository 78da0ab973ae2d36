/*
 * Reports whether the two-letter code returned by LocaleUtil.getLanguage2 is in a list that a
 * static initializer seeds with zh and en.
 */
package com.tuya.smart.common.light;

import java.util.ArrayList;
import java.util.List;

public class LanguageSupport {

    public static final List<String> supportedLanguages = new ArrayList<>();

    static {
        supportedLanguages.add("zh");
        supportedLanguages.add("en");
    }

    public static boolean isSupportedLanguage(){
        return supportedLanguages.contains(LocaleUtil.getLanguage2());
    }
}
