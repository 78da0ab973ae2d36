package com.tuya.smart.interior.event;

/**
 * Marker of a receiver of DpUpdateEvent events on the event bus. Its onEventMainThread method is left out
 * until the event model class it takes exists.
 */
public interface DpUpdateEvent {
}
