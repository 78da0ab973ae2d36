package com.tuya.smart.message.base.adapter.message;

/** MessageListAdapter: written from its callers in this repo; holds only the members they use (first pass). */
public class MessageListAdapter {

    /** Nested callback/type used by callers; members still to add. */
    public interface OnItemClickListener {
    }
}
