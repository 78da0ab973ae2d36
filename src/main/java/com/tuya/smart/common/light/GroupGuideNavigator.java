/*
 * Reads the group guide URL from preferences and, if it is non-empty, routes to the "tuyaweb"
 * target with the URL under the "Uri" key; otherwise it does nothing.
 */
package com.tuya.smart.common.light;

import android.os.Bundle;
import android.text.TextUtils;

public class GroupGuideNavigator {
    public static void openGroupGuide() {
        String url = PreferenceStore2.getString2("group_guide_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        PanelRouter.execute(PanelRouter.makeBuilder(ServiceLocator3.getApplication(), "tuyaweb", bundle));
    }

}
