// Event-bus subscriber marker for add user events: implementing classes receive them in their onEvent
// methods, which the bus finds by name and parameter type.
package com.syteno.stencil.event;

public interface AddUserEvent {
}
