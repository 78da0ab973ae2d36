/*
 * Static helpers that each build one event object and post it on the SDK event bus so subscribers
 * elsewhere react; no method returns a result. Two bus accessors are used, TuyaSdk's for the
 * ValueHolder events and TuyaSmartSdk's for the rest, so a subscriber must be registered on the
 * matching bus. openSceneCombination does not post at all: it routes to the home page with a tab
 * argument.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.sdk.TuyaSdk;

public class EventPoster2 {

    public static void postRefreshEvent() {

        // Same event type as postErrorEvent; subscribers can tell the two apart only by the held
        // value, 999 here against 1999 there.
        TuyaSdk.getEventBus().post(new ValueHolder(999));
    }

    public static void postSceneEvent() {

        TuyaSmartSdk.getEventBus().post(new PlaceholderClass());
    }

    public static void postShowEvent() {

        TuyaSmartSdk.getEventBus().post(new VisibilityEvent(true));
    }

    public static void postErrorEvent() {

        TuyaSdk.getEventBus().post(new ValueHolder(1999));
    }

    public static void postHideEvent() {

        TuyaSmartSdk.getEventBus().post(new VisibilityEvent(false));
    }

    public static void postResetEvent() {

        TuyaSmartSdk.getEventBus().post(new RecommendDismissEvent());
    }

    public static void postLoadEvent() {

        TuyaSmartSdk.getEventBus().post(new CodeWrapper(1));
    }

    public static void postEventWithCode(boolean z, int i) {

        TuyaSmartSdk.getEventBus().post(new ToggleState(z, i));
    }

    public static void postSettingEvent(boolean z) {

        TuyaSmartSdk.getEventBus().post(new RoomSwitchEvent(z));
    }

    public static void postPositionEvent(int i) {

        TuyaSmartSdk.getEventBus().post(new SceneRecommendEvent(i));
    }

    public static void postIndexEvent(int i) {

        TuyaSmartSdk.getEventBus().post(new ConditionRefreshMessage(i));
    }

    public static void postToggleEvent(boolean z) {

        // Unlike postSettingEvent, the constructor argument is fixed at false and z reaches the
        // event only through setState.
        RoomSwitchEvent sceneEvent = new RoomSwitchEvent(false);
        sceneEvent.setState(z);
        TuyaSmartSdk.getEventBus().post(sceneEvent);
    }

    public static void postFunctionListEvent(FunctionListBeanWrapper functionListBeanWrapper) {

        TuyaSmartSdk.getEventBus().post(new FunctionListHolder(functionListBeanWrapper));
    }

    public static void openSceneCombination(Context context) {
        Bundle bundle = new Bundle();
        // The bundle carries the tab key sent with the "home" route; createIntent builds the
        // intent and start launches it.
        bundle.putString("tab", "ty_scene_combination");
        PanelRouter.start(PanelRouter.createIntent(context, "home", bundle));
    }

    /** The lighting-scene list finished loading: listeners update their scene list. */
    public static void onSceneListLoaded() {
        // Only the boolean flag separates this event from the one onSceneListReloaded posts.
        TuyaSmartSdk.getEventBus().post(new SceneListRefreshEvent(false));
    }

    /** The lighting-scene list was reloaded in the background: listeners refresh silently. */
    public static void onSceneListReloaded() {
        TuyaSmartSdk.getEventBus().post(new SceneListRefreshEvent(true));
    }
}
