/*
 * Holds scene task entries in an int-keyed SparseArray; getEntries returns that same live
 * instance.
 */
package com.tuya.smart.common.light;

import android.util.SparseArray;

public class SceneTaskCache {
    public SparseArray<SceneTaskEntry> entries = new SparseArray<>();


    public SparseArray<SceneTaskEntry> getEntries() {
        return entries;
    }
}
