// Stand-in for the React Native JS runtime (not rebuilt here): the root view of a React page that
// records which JS app it was asked to start and with which launch values, without starting JS.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;

public class JsRuntimeStandInRootView extends ReactRootView {

    private String startedModuleName;
    private Bundle startedProperties;

    public JsRuntimeStandInRootView(Context context) {
        super(context);
    }

    @Override
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        startedModuleName = moduleName;
        startedProperties = initialProperties;
    }

    /** Name of the JS app the page asked to start, or null. */
    public String getStartedModuleName() {
        return startedModuleName;
    }

    /** Launch values the page gave the JS app, or null. */
    public Bundle getStartedProperties() {
        return startedProperties;
    }
}
