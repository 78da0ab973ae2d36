package com.tuya.smart.homepage.view.light.adapter;

/** BaseAdapter: written from its callers in this repo; holds only the members they use (first pass). */
public abstract class BaseAdapter {
    public int getData() { return 0; } // TODO
    public void notifyItemMoved(int arg0, int arg1) { } // TODO
    public void notifyItemRemoved(int arg0) { } // TODO
}
