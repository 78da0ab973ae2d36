package com.tuya.smart.control.view;

/** LinkSwitch: written from its callers in this repo; holds only the members they use (first pass). */
public class LinkSwitch {
    private int openPosition;
    private int switchNum;
    public void setOpenPosition(int arg0) { this.openPosition = arg0; }
    public void setSwitchNum(int arg0) { this.switchNum = arg0; }
}
