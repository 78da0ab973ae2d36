// The React Native package of the app's rnplugin parts that nothing else registers: the image picker and
// the group panel's DP-change modules, the two top bar view managers. The app registers it for the
// "panel" pages, whose host (PanelReactNativeHost) loads the packages registered for that kind.
package com.tuya.smart.rnplugin;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.rnplugin.imagepickermanager.ImagePickerManager;
import com.tuya.smart.rnplugin.tyrctnewtopbar.TYRCTNewTopBar;
import com.tuya.smart.rnplugin.tyrctstandardgroupmanager.TYRCTStandardGroupManager;
import com.tuya.smart.rnplugin.tyrcttopbar.TYRCTTopBar;

import java.util.Arrays;
import java.util.List;

public class RnPluginPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(new ImagePickerManager(reactContext), new TYRCTStandardGroupManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.asList(new TYRCTTopBar(reactContext), new TYRCTNewTopBar());
    }
}
