/*
 * A React Native view event named topInsetsChange that carries edge insets and a frame rectangle
 * for one view tag, converting both to JS maps through PixelMapUtil when dispatched.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class InsetsChangeEvent extends Event<InsetsChangeEvent> {

    public EdgeInsets insets;
    public FloatRect frame;

    public InsetsChangeEvent(int viewTag, EdgeInsets insets, FloatRect frame) {
        super(viewTag);
        this.insets = insets;
        this.frame = frame;
    }

    @Override
    public String getEventName() {
        return "topInsetsChange";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap map = Arguments.createMap();
        // The public fields are read at dispatch time, so JS receives any changes made to them
        // after construction.
        map.putMap("insets", PixelMapUtil.edgeInsetsToWritableMap(insets));
        map.putMap("frame", PixelMapUtil.rectToWritableMap(frame));

        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), map);
    }
}
