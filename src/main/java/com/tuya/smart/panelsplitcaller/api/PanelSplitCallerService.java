package com.tuya.smart.panelsplitcaller.api;

/** PanelSplitCallerService: written from its callers in this repo; holds only the members they use (first pass). */
public class PanelSplitCallerService {
    public void bdpdqbp(EnableSplitCallback arg0) { } // TODO
    public void qpppdqb() { } // TODO
}
