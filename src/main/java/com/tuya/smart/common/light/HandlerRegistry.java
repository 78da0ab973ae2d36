/*
 * Tracks gesture handlers by tag and which view each one is attached to, for lookup by view. Three
 * sparse arrays are kept in step: tag to handler for registered handlers, tag to view id for
 * attachments, and view id to the list of handlers on that view. Every method is synchronized on
 * the registry, so each multi-map update happens as one step. A handler must be registered before
 * attachHandler can bind it, and attaching first detaches it, so a handler sits on at most one
 * view.
 */
package com.tuya.smart.common.light;

import android.util.SparseArray;
import android.view.View;

import com.swmansion.gesturehandler.GestureHandlerRegistry;

import java.util.ArrayList;

public class HandlerRegistry implements GestureHandlerRegistry {

    public final SparseArray<BaseGestureDetector> handlersByTag = new SparseArray<>();
    public final SparseArray<Integer> viewIdByTag = new SparseArray<>();
    public final SparseArray<ArrayList<BaseGestureDetector>> handlersByViewId = new SparseArray<>();

    public synchronized boolean attachHandler(int handlerTag, int viewId) {
        // An unregistered tag returns false and leaves all attachments unchanged.
        BaseGestureDetector gestureHandler = handlersByTag.get(handlerTag);
        if (gestureHandler == null) {
            return false;
        }
        // Detaching first lets attachHandlerToView's already-attached check pass when a handler
        // moves between views. Re-attaching to the same view moves the handler to the end of that
        // view's list.
        detachHandler(gestureHandler);
        attachHandlerToView(viewId, gestureHandler);
        return true;
    }

    public synchronized ArrayList<BaseGestureDetector> getHandlersByViewId(int viewId) {
        // Returns the live list, or null when no handler is attached to that view.
        return handlersByViewId.get(viewId);
    }

    public synchronized void registerHandler(BaseGestureDetector handler) {
        // A second handler under the same tag replaces the first in the tag map only. Attachment
        // entries are keyed by tag and stay as they are.
        handlersByTag.put(handler.getTag(), handler);
    }

    public synchronized BaseGestureDetector getHandler(int handlerTag) {
        return handlersByTag.get(handlerTag);
    }

    public final synchronized void attachHandlerToView(int viewId, BaseGestureDetector handler) {
        // Calling this directly on a handler that is already attached throws
        // IllegalStateException.
        if (viewIdByTag.get(handler.getTag()) != null) {
            throw new IllegalStateException("Handler " + handler + " already attached");
        }
        viewIdByTag.put(handler.getTag(), viewId);
        ArrayList<BaseGestureDetector> viewHandlers = handlersByViewId.get(viewId);
        if (viewHandlers == null) {
            viewHandlers = new ArrayList<BaseGestureDetector>(1);
            viewHandlers.add(handler);
            handlersByViewId.put(viewId, viewHandlers);
        } else {
            viewHandlers.add(handler);
        }
    }

    /**
     * Removes the tag's view binding and takes the handler out of that view's list. An emptied
     * list is dropped, so lookups return null rather than an empty list. The cancel step below
     * runs even if the handler was not attached.
     */
    public final synchronized void detachHandler(BaseGestureDetector handler) {
        Integer attachedToViewId = viewIdByTag.get(handler.getTag());
        if (attachedToViewId != null) {
            viewIdByTag.remove(handler.getTag());
            ArrayList<BaseGestureDetector> viewHandlers = handlersByViewId.get(attachedToViewId);
            if (viewHandlers != null) {
                viewHandlers.remove(handler);
                if (viewHandlers.size() == 0) {
                    handlersByViewId.remove(attachedToViewId);
                }
            }
        }
        // a handler that is still bound to a view has to be cancelled before it is dropped
        if (handler.getView() != null) {
            handler.cancel();
        }
    }

    public synchronized void unregisterHandler(int handlerTag) {
        BaseGestureDetector handler = handlersByTag.get(handlerTag);
        if (handler != null) {
            // Detaching before removal clears the view mapping and cancels the handler if it is
            // still bound to a view.
            detachHandler(handler);
            handlersByTag.remove(handlerTag);
        }
    }

    public synchronized void clearHandlers() {
        // Drops every mapping without detaching or cancelling any handler, unlike
        // unregisterHandler.
        handlersByTag.clear();
        viewIdByTag.clear();
        handlersByViewId.clear();
    }

    @Override
    public synchronized ArrayList<BaseGestureDetector> getHandlersForView(View view) {
        // Lookup is by view id, so views that share an id also share handlers.
        return getHandlersByViewId(view.getId());
    }

}
