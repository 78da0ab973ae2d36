/*
 * Converts React Native layout values from physical pixels to density-independent pixels and packs
 * them into maps for the JavaScript side. Insets are stored under top, right, bottom and left, and
 * rectangles under x, y, width and height. Each shape has a Map<String, Float> form built with
 * MapBuilder and a WritableMap form, whose putDouble widens each float.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;

import java.util.Map;

public class PixelMapUtil {
    public static Map<String,Float> edgeInsetsToFloatMap(EdgeInsets edgeInsets) {
        // A null edgeInsets throws a NullPointerException on the first field read, before any map
        // exists.
        Map<String,Float> map =MapBuilder.of("top",PixelUtil.toDIPFromPixel(edgeInsets.top),
                "right",PixelUtil.toDIPFromPixel(edgeInsets.right),
                "bottom",PixelUtil.toDIPFromPixel(edgeInsets.bottom),
                "left",PixelUtil.toDIPFromPixel(edgeInsets.left));
        return  map;
    }
    public static WritableMap edgeInsetsToWritableMap(EdgeInsets edgeInsets) {
        WritableMap map = Arguments.createMap();
        // toDIPFromPixel divides by the display density, so at a density of 2.0 a 40 px top inset
        // is written as 20.0.
        map.putDouble("top",PixelUtil.toDIPFromPixel(edgeInsets.top));
        map.putDouble("right",PixelUtil.toDIPFromPixel(edgeInsets.right));
        map.putDouble("bottom",PixelUtil.toDIPFromPixel(edgeInsets.bottom));
        map.putDouble("left",PixelUtil.toDIPFromPixel(edgeInsets.left));
        return map;
    }

    public static WritableMap rectToWritableMap(FloatRect rect) {
        //px to dip
        WritableMap map = Arguments.createMap();
        // A null rect throws here, after the empty WritableMap has been created but before any
        // entry is written.
        map.putDouble("x",PixelUtil.toDIPFromPixel(rect.left));
        map.putDouble("y",PixelUtil.toDIPFromPixel(rect.top));
        map.putDouble("width",PixelUtil.toDIPFromPixel(rect.right));
        map.putDouble("height",PixelUtil.toDIPFromPixel(rect.bottom));
        return map;
    }

    public static Map<String,Float> rectToFloatMap(FloatRect rect) {
        Map<String,Float> map = MapBuilder.of("x",PixelUtil.toDIPFromPixel(rect.left),
                "y",PixelUtil.toDIPFromPixel(rect.top),"width",PixelUtil.toDIPFromPixel(rect.right),
                "height",PixelUtil.toDIPFromPixel(rect.bottom));
        return map;
    }
}
