/*
 * Holds a slider row's progress. updateValues changes it in place when given an Integer and
 * reports whether the value moved.
 */
package com.tuya.smart.camera.uiview.adapter.item;

/** Row with a slider at a progress value. */
public class SeekBarItem extends NormaItem {

    public int progress;

    public SeekBarItem() {
    }

    public SeekBarItem(String id, int progress) {
        this.id = id;
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** An Integer element sets the progress. */
    @Override
    public boolean updateValues(Object[] values) {
        boolean changed = false;
        if (values != null) {
            for (Object value : values) {
                // Unboxes to compare by value. Later Integers override earlier ones: from progress
                // 0, the values {5, 7} leave 7 and return true.
                if (value instanceof Integer && (Integer) value != progress) {
                    progress = (Integer) value;
                    changed = true;
                }
            }
        }
        return changed;
    }
}
