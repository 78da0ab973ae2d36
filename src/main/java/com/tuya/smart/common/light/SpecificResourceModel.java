package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.multilingual.model.ISpecificResourceMode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Model of the string resources page: hands the strings of the language debug store (language ->
 * key -> text) to the presenter as result 6003. An empty map when nothing was downloaded.
 */
public class SpecificResourceModel extends BaseModel implements ISpecificResourceMode {
    public static final int WHAT_RESOURCES = 6003;

    public SpecificResourceModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void requestSpecificResources() {
        Map<String, Map<String, String>> strings = LanguageDebugManager.getInstance().getDebugStrings();
        resultSuccess(WHAT_RESOURCES, strings == null ? new LinkedHashMap<String, Map<String, String>>() : strings);
    }
}
