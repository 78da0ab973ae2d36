package com.tuya.smart.scene.base.bean;

/**
 * An item of a scene list (a scene card or a section header).
 */
public interface ISceneUIItem {
}
