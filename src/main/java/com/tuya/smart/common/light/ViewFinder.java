/*
 * Caches child lookups in a SparseArray kept as the parent view's tag, so repeated ids skip
 * findViewById.
 */
package com.tuya.smart.common.light;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

    public static <T extends View> T findCachedView(View view, int id) {
        // A tag holding any other type throws ClassCastException.
        SparseArray<View> viewCache = (SparseArray<View>) view.getTag();
        if (viewCache == null) {
            viewCache = new SparseArray<>();
            view.setTag(viewCache);
        }

        View child = viewCache.get(id);
        if (child == null) {
            child = view.findViewById(id);
            viewCache.put(id, child);
        }

        return (T) child;
    }
}
