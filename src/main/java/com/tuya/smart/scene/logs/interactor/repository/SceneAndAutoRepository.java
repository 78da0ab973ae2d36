package com.tuya.smart.scene.logs.interactor.repository;

/**
 * Source of scene and automation details for the log screens (its implementation supplies the calls).
 */
public interface SceneAndAutoRepository {
}
