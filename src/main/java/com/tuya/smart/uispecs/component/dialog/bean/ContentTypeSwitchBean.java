// Content bean of an on/off switch page; labels are keyed by the state.
package com.tuya.smart.uispecs.component.dialog.bean;

import java.util.Map;

public class ContentTypeSwitchBean extends AbsContentTypeViewBean {

    private boolean chooseStatus;
    private boolean first;
    private Map<Boolean, String> switchStatus;

    public boolean isChooseStatus() { return chooseStatus; }
    public void setChooseStatus(boolean chooseStatus) { this.chooseStatus = chooseStatus; }
    /** State the switch started with. */
    public boolean getFirst() { return first; }
    public void setFirst(boolean first) { this.first = first; }
    public Map<Boolean, String> getSwitchStatus() { return switchStatus; }
    public void setSwitchStatus(Map<Boolean, String> switchStatus) { this.switchStatus = switchStatus; }
}
