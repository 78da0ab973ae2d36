package com.tuya.smart.panel.alarm.adapter;

import java.util.ArrayList;

/** AlarmOptionAdapter: written from its callers in this repo; holds only the members they use (first pass). */
public class AlarmOptionAdapter {
    public void notifyDataSetChanged() { } // TODO
    public void setOptionList(ArrayList<Integer> arg0, String arg1) { } // TODO
}
