package com.tuya.smart.common.light;

import com.tuya.smart.multilingual.bean.LanguageBean;

import java.util.ArrayList;
import java.util.List;

/** In-memory list of the languages the debug menu offers, as last loaded from the resources. */
public class LanguageCache {
    private static final List<LanguageBean> languages = new ArrayList<>();

    public static synchronized void saveLanguages(List<LanguageBean> list) {
        languages.clear();
        if (list != null) {
            languages.addAll(list);
        }
    }

    /** A copy of the saved list; empty before the first save. */
    public static synchronized ArrayList<LanguageBean> getLanguages() {
        return new ArrayList<>(languages);
    }
}
