// Stand-in for the LoopView library (com.weigan:loopview), which no registry here serves; written from the
// project's callers. Told the index of the item that ends up selected.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
