// Event-bus subscriber marker for personal info events: implementing classes receive them in their onEvent
// methods, which the bus finds by name and parameter type.
package com.syteno.stencil.event;

public interface PersonalInfoEvent {
}
