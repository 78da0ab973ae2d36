/*
 * React Native view manager that builds an appcompat Toolbar. Its initial title and right-menu
 * action come from a ListItem built from device and group data in the current activity's intent.
 * The constructor registers an activity-result listener that can finish the activity or retitle
 * the toolbar. createViewInstance sets the toolbar, mConfig, mTopMenuKit and mContext fields that
 * the prop setters and the listener later read. The prop setters therefore need a view to have
 * been created first, and only the most recently created toolbar is held.
 */
package com.tuya.smart.rnplugin.tyrcttopbar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.GroupDeviceInfo;
import com.tuya.smart.common.light.IntentExtras;
import com.tuya.smart.common.light.ItemFactory;
import com.tuya.smart.common.light.ListItem;

public class TYRCTTopBar extends SimpleViewManager<Toolbar> implements ITYRCTTopBarSpec<Toolbar> {

    /**
     * Set by the constructor, then replaced by the themed context each time a view is created.
     */
    public ReactContext mReactContext;
    public Toolbar toolbar;
    public ThemedReactContext mContext;
    public GroupDeviceInfo mConfig;
    public ListItem mTopMenuKit;

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    public TYRCTTopBar(ReactContext reactContext) {
        this.mReactContext = reactContext;
        this.mReactContext.addActivityEventListener(createActivityEventListener());
    }

    private ActivityEventListener createActivityEventListener() {
        return new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // Only results for request code 1092 that returned RESULT_OK are handled; all
                // others are ignored.
                if (requestCode != 1092 || resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data != null) {
                    // The exit flag wins: the title is changed only when the activity is not being
                    // finished.
                    boolean needExit = data.getBooleanExtra("extra_result_need_exit", false);
                    if (needExit) {
                        activity.finish();
                    } else {
                        String newTitle = data.getStringExtra("extra_result_change_title");
                        if (!TextUtils.isEmpty(newTitle)) {
                            // 设置标题
                            updateTopBarTitleForNative(newTitle);
                        }
                    }
                }
            }
        };
    }

    private void updateTopBarTitleForNative(String title) {
        // Before any view is created there is no toolbar and the new title is dropped. A custom
        // title TextView in the toolbar is preferred over the built-in toolbar title.
        if (toolbar != null) {
            TextView titleTV = toolbar.findViewById(R.id.toolbar_title);
            if (titleTV != null) {
                titleTV.setText(title);
            } else {
                toolbar.setTitle(title);
            }
        }
    }

    @Override
    public Toolbar createViewInstance(ThemedReactContext reactContext) {
        this.mReactContext = reactContext;
        toolbar = new Toolbar(reactContext);
        Activity activity = reactContext.getCurrentActivity();
        // The device config is rebuilt from the current activity's intent for each new view and
        // overwrites the shared mConfig.
        GroupDeviceInfo.Builder builder = new GroupDeviceInfo.Builder();
        builder.withDeviceId(IntentExtras.getDevId(activity));
        builder.withGroupId(IntentExtras.getGroupId(activity));
        builder.withVisible(IntentExtras.isShare(activity));
        builder.withOnline(IntentExtras.isVirtualDevice(activity));
        mConfig = builder.build();

        // The same ListItem supplies the initial title here and handles right-menu clicks later.
        mTopMenuKit = ItemFactory.create(mConfig);
        toolbar.setPopupTheme(R.style.ToolbarPopupTheme);
        toolbar.setTitleTextAppearance(reactContext, R.style.toolbar_action_text);
        mContext = reactContext;
        toolbar.setTitle(mTopMenuKit.getTitle());
        return toolbar;
    }

    @Override
    public String getName() {
        return "TYRCTTopBar";
    }

    @ReactProp(name = "showBackIcon")
    @Override
    public void setShowBackIcon(Toolbar view, boolean showBackIcon) {
        if (showBackIcon) {
            view.setNavigationIcon(R.drawable.tysmart_back_white);
            view.setNavigationOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewTrackerAgent.onClick(v);
                            // Finishes whichever activity is current on the context captured at
                            // view creation when the click happens.
                            mContext.getCurrentActivity().finish();
                        }
                    }
            );
        }
    }

    @ReactProp(name = "showRightMenu")
    @Override
    public void setShowRightMenu(Toolbar view, boolean showRightMenu) {
        // A false value does nothing, so an icon or menu added earlier is not removed.
        if (showRightMenu) {
            view.inflateMenu(R.menu.panel_toolbar_default);
            view.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    mTopMenuKit.onClick(mContext.getCurrentActivity());
                    // Returning false reports the click as not consumed by this listener.
                    return false;
                }
            });
        }
    }

    @ReactProp(name = "title")
    @Override
    public void setTitle(Toolbar view, String title) {
        // The title prop is applied only for device type 4; for other types the ListItem title set
        // at creation stays.
        if (mConfig.getDeviceType() == 4) {
            view.setTitle(title);
        }
    }

}
