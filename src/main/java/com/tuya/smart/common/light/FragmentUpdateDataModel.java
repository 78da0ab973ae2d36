package com.tuya.smart.common.light;

/**
 * Bus event: the scene tab fragment should reload its collections, recommendations and mall data.
 */
public class FragmentUpdateDataModel {
}
