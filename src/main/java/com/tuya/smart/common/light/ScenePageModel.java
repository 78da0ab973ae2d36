package com.tuya.smart.common.light;

/**
 * Bus event about the lighting-scene page. Carries no data.
 */
public class ScenePageModel {
}
