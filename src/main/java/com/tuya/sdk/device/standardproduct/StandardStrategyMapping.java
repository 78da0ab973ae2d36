/*
 * Maps a strategy code from a product's function schema to one of three shared strategy
 * singletons, and returns null for any code it does not list.
 */
package com.tuya.sdk.device.standardproduct;

import com.tuya.sdk.device.standardproduct.strategies.DJStrategy;
import com.tuya.sdk.device.standardproduct.strategies.DefaultStrategy;
import com.tuya.sdk.device.standardproduct.strategies.EnumStrategy;
import com.tuya.sdk.device.standardproduct.strategies.IFunctionStrategy;

public class StandardStrategyMapping {

    public static final String TAG = "Standard-StrategyMapping";

    public static IFunctionStrategy strategyCodeToStrategy(String strategyCode) {
        IFunctionStrategy strategy = null;
        // A switch on a String calls hashCode on it, so strategyCode must be non-null here.
        switch (strategyCode) {
            case "enum":
                strategy = EnumStrategy.getInstance();
                break;
            case "default":
                strategy = DefaultStrategy.getInstance();
                break;
            // All eight of these algorithm codes share one DJStrategy instance, which converts
            // exactly as DefaultStrategy does.
            case "dj_v1_hsv_alg":
            case "dj_v2_color_alg":
            case "dj_v2_scene_alg":
            case "dj_v2_contr_alg":
            case "dj_v1_scene_alg":
            case "cz_timer1_alg":
            case "cz_timer2_alg":
            case "dj_v2_music_alg":
                strategy = DJStrategy.getInstance();
                break;
            default:
                // no matching strategy
                break;
        }
        // Stays null for unrecognized codes, so callers must check the result before converting.
        return strategy;
    }
}
