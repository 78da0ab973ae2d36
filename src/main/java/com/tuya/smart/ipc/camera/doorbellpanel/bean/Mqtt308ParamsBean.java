package com.tuya.smart.ipc.camera.doorbellpanel.bean;

/** Parameters of an MQTT protocol-308 message to a doorbell: the type of request and its event. */
public class Mqtt308ParamsBean {

    private String type;
    private EventBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public EventBean getData() {
        return data;
    }

    public void setData(EventBean data) {
        this.data = data;
    }

    /** The doorbell's call event (accept, heartbeat, stop) and the doorbell it is for. */
    public static class EventBean {

        private String devId;
        private String event;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }
    }
}
