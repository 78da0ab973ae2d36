package com.tuya.smart.framework.config;

/**
 * Config entry: a module (RouteHandler class name) that listens to an event class.
 */
public class EventModule {
    private String name;
    private String event;

    public EventModule() {
    }

    public EventModule(String name, String event) {
        this.name = name;
        this.event = event;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
