// Event-bus subscriber marker for group name edit events: implementing classes receive them in their onEvent
// methods, which the bus finds by name and parameter type.
package com.syteno.stencil.event;

public interface GroupNameEditEvent {
}
