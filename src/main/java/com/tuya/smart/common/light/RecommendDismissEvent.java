package com.tuya.smart.common.light;

/**
 * Bus event: the user dismissed a recommended scene ("not interested"). Carries no data.
 */
public class RecommendDismissEvent {
}
