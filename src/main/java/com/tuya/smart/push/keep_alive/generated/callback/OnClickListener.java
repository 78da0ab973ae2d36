package com.tuya.smart.push.keep_alive.generated.callback;

/** Click listener of a data-binding layout: passes the click on with the id of its source view. */
public final class OnClickListener implements android.view.View.OnClickListener {

    /** The binding that handles the clicks. */
    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }

    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
}
