package com.tuya.smart.family.api.listener;

/** InvitationResultListener: written from its callers in this repo; holds only the members they use (first pass). */
public interface InvitationResultListener {
    void onAcceptFailed(long arg0);
    void onAcceptSuccess(long arg0);
    void onDoNothing();
    void onRejectFailed(long arg0);
    void onRejectSuccess(long arg0);
}
