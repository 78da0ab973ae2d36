// Route handler of "multilingual_debug" (the settings page's language row of a developer account): the language debug page;
// and of "lang_update_resource" (that page's changed words): the string resources page.
package com.tuya.smart.multilingual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.multilingual.activity.LanguageDebugActivity;
import com.tuya.smart.multilingual.activity.SpecificResourceActivity;

/** Route "multilingual_debug" -> LanguageDebugActivity, "lang_update_resource" -> SpecificResourceActivity. */
public class MultilingualApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Intent intent = new Intent(context, "lang_update_resource".equals(url)
                ? SpecificResourceActivity.class : LanguageDebugActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
