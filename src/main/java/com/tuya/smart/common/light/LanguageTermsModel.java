/*
 * Model that loads debug language terms. It looks up the language debug service by class name and
 * reports that service's term map through resultSuccess with code 6002. If the service is not
 * registered, it reports an empty map instead.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.dynamic.string.api.AbsLanguageDebugService;
import com.tuya.smart.multilingual.model.IChageTermsMode;

import java.util.HashMap;
import java.util.Map;

public class LanguageTermsModel extends BaseModel implements IChageTermsMode {
    public LanguageTermsModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void loadLanguageTerms() {
        Map hashMap = new HashMap();
        // The lookup key is the service class's fully qualified name, and a null result leaves the
        // empty default map in place.
        AbsLanguageDebugService absLanguageDebugService = (AbsLanguageDebugService) ServiceLocator3.getService(AbsLanguageDebugService.class.getName());
        if (absLanguageDebugService != null) {
            hashMap = absLanguageDebugService.getLanguageTerms();
        }
        // Success is reported whether or not the service was found, so an empty map can mean
        // either case.
        resultSuccess(6002, hashMap);
    }
}
