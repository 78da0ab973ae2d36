package com.tuya.smart.common.light;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a copy of a result set list.
 */
public final class ItemSnapshot {

    /**
     * current result set list.
     */
    public final List<ItemEntry> items;

    /**
     * current revision.
     */
    public final int revision;

    /**
     * is menu expand
     */
    public final boolean expanded;

    /**
     * Creates a new {@link ItemSnapshot} instance.
     *
     * @param items    initial result set list.
     * @param revision initial revision
     */
    public ItemSnapshot(List<ItemEntry> items, int revision, boolean expanded) {
        // Copies the list, so later changes to the caller's list do not reach the snapshot.
        this.items = new ArrayList<>(items);
        this.revision = revision;
        this.expanded = expanded;
    }

    /**
     * Returns current result set list.
     */
    public List<ItemEntry> getItems() {
        // Returns the internal copy itself, so changes made to it show in this snapshot.
        return items;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof ItemSnapshot) {
            ItemSnapshot another = (ItemSnapshot) object;
            // revision is not compared. Snapshots with equal items and the same expanded state are
            // equal whatever their revisions.
            return items.equals(another.getItems()) && this.expanded == another.expanded;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only items and expanded, matching the fields equals compares.
        return items.hashCode() ^ ((Boolean) this.expanded).hashCode();
    }

    public int getRevision() {
        return revision;
    }

    @Override
    public String toString() {
        return "{ " + items + " }";
    }

    /**
     * Compares items only and ignores expanded.
     */
    public boolean isSameItems(List<ItemEntry> newTmpItems) {
        return this.items.equals(newTmpItems);
    }
}
