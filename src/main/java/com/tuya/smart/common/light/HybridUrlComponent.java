package com.tuya.smart.common.light;

import android.net.Uri;
import android.util.Pair;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.FossilJSComponent;
import com.tuya.smart.jsbridge.base.component.INativeComponent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HybridUrlComponent implements INativeComponent {
    // hybrid://instance:xxx/event?params
    public static final Pattern HYBRID_URL_PATTERN = Pattern.compile("hybrid://(.+?):(.+?)/(.+?)(\\?(.*?))?");
    @Override
    public Object handleAction(ComponentContext context, int actionID, Object param) {
        if (actionID == R.id.plugin_dispatch_exe_action) {
            // The action expects exactly three strings: the page's URL, the hybrid URL, and the
            // scheme key.
            Object[] objs = (Object[]) param;
            if (objs.length == 3) {
                String originUrl = (String) objs[0];
                String url = (String) objs[1];
                String key = (String) objs[2];
                Uri uri = Uri.parse(originUrl);
                String baseUrl = uri.getHost();
                com.tuya.smart.jsbridge.data.WhiteListData whiteUrlList = WhiteListStorage.loadWhiteListData();
                Pair<Boolean, Boolean> result = UrlFilter.checkUrlAccess(whiteUrlList, baseUrl);
                // Both flags from the white list check must be true and the page scheme must be
                // https before the hybrid URL is read.
                boolean filterResult = result.first && result.second && "https".equals(uri.getScheme());
                if (filterResult && "ty_hybrid:".equals(key)) {
                    Matcher matcher = HYBRID_URL_PATTERN.matcher(url);
                    if (matcher.matches()) {
                        String params = "";
                        // groupCount is fixed by the pattern at 5, so both of these checks always
                        // pass.
                        if (matcher.groupCount() >= 5) {
                            params = matcher.group(5);
                        }
                        String event = "";
                        String instance = "";
                        if (matcher.groupCount() >= 3) {
                            instance = matcher.group(1);
                            event = matcher.group(3);
                        }
                        // Only components that report isFossil are executed; an unknown instance
                        // or non-fossil component is skipped silently.
                        BaseItem component = (BaseItem) context.getComponentManager().getItems().get(instance);
                        if (component != null && component.isFossil()) {
                            ((FossilJSComponent)component).execute(event, params);
                        }
                    }
                    // Once access and key pass, the action counts as handled even if the URL did
                    // not match or no component ran.
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.plugin_dispatch_component;
    }
}
