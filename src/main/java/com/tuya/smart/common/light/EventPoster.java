/*
 * Static helpers that wrap data in event objects and post them on the SDK event bus. Every helper
 * ends in postEvent. Some group helpers post nothing of their own: postGroupUpdate reuses
 * postReservedStubEvent, postGroupListChanged reuses postRefreshEvent, and postGroupCreated reuses
 * postTimeEvent. A subscriber therefore gets the same event type from the group helper and from
 * its target.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.bean.SceneReqBean;

import java.util.ArrayList;

public class EventPoster {

    public static void postAlarmTimer(AlarmTimerBean attachData) {
        AlarmTimerEvent2 event = new AlarmTimerEvent2();
        event.setAlarmTimer(attachData);
        postEvent(event);
    }

    /**
     * Builds exactly the AlarmTimerEvent2 that postAlarmTimer builds, so a subscriber sees the
     * same type from each.
     */
    public static void postAlarmTimerUpdate(AlarmTimerBean attachData) {
        AlarmTimerEvent2 event = new AlarmTimerEvent2();
        event.setAlarmTimer(attachData);
        postEvent(event);
    }

    /**
     * Likewise the same event type as postAlarmTimer.
     */
    public static void postAlarmTimerDelete(AlarmTimerBean attachData) {
        AlarmTimerEvent2 event = new AlarmTimerEvent2();
        event.setAlarmTimer(attachData);
        postEvent(event);
    }

    public static void postPlaceholderEvent() {
        postEvent(new PlaceholderHolder());
    }

    public static void postCode909Event() {
        postEvent(new CodeHolder(909));
    }

    /**
     * The only path to the bus. Delivery and threading are whatever TuyaSmartSdk's event bus
     * provides.
     */
    public static void postEvent(Object object) {
        TuyaSmartSdk.getEventBus().post(object);
    }

    public static void postNoArgEvent() {
        postEvent(new NoArgEvent());
    }

    public static void postReservedStubEvent() {
        postEvent(new LightReservedStub());
    }

    /**
     * postGroupCreated also lands here with a group id, so subscribers get a TimeEvent either way.
     */
    public static void postTimeEvent(long devId) {
        postEvent(new TimeEvent(devId));
    }

    /**
     * Posts the given instance as is, with no wrapper.
     */
    public static void postStatusHolder(StatusHolder statusHolder) {
        postEvent(statusHolder);
    }

    public static void postEmptyPlaceholderEvent() {
        postEvent(new EmptyPlaceholder());
    }

    public static void postActionEvent(ActionBeanWrapper actionBean) {
        postEvent(new ActionWrapperHolder(actionBean));
    }

    public static void postPlaceEvent(PlaceFacadeBean facadeBean) {
        postEvent(new CurrentLocationEvent(facadeBean));
    }

    /**
     * Both values are set as passed, nulls included.
     */
    public static void postSceneEvent(String sceneId, String status) {
        SceneEvent sceneEvent = new SceneEvent();
        sceneEvent.setSceneId(sceneId);
        sceneEvent.setStatus(status);
        postEvent(sceneEvent);
    }

    public static void postScanDoneEvent() {
        postEvent(new ScanDoneEvent());
    }

    public static void postSceneListEvent(ArrayList<SceneReqBean> sceneReqBeanArrayList) {
        postEvent(new SceneListEvent(sceneReqBeanArrayList));
    }

    /** A lighting scene was added, changed or deleted: the scene lists reload (SceneListModifyModel). */
    public static void postSceneChanged() {
        postEvent(new SceneListModifyModel());
    }

    /** A group was renamed: the open group panel reloads its info (GroupNameEditEvent). */
    public static void postGroupUpdate() {
        // Posts a LightReservedStub.
        postReservedStubEvent();
    }

    /** Groups were added to or taken from the home's list: the home list reloads. */
    public static void postGroupListChanged() {
        postRefreshEvent();
    }

    /** A group was made: the home page opens its panel (GroupDeviceJumpEvent). */
    public static void postGroupCreated(long groupId) {
        // Posts a TimeEvent holding the group id.
        postTimeEvent(groupId);
    }

    /**
     * Posts a GroupUpdateEvent, unlike postGroupCreated, which posts a TimeEvent.
     */
    public static void postGroupEvent(long groupId) {
        postEvent(new GroupUpdateEvent(groupId));
    }

    /** The user's device list changed: the home list reloads (HomeListPresenter). */
    public static void postRefreshEvent() {
        // postGroupListChanged also reaches this, posting the same MyDeviceUpdateEventModel.
        postEvent(new MyDeviceUpdateEventModel());
    }
}
