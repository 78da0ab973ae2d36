/*
 * Gives all three family-change callbacks empty bodies, so an instance reacts to no current-family
 * change, missing family or family removal.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;

public class EmptyFamilyChangeObserver implements OnFamilyChangeExObserver2 {
    @Override
    public void onCurrentFamilyChanged(long homeid, String homeName, boolean manager) {

    }

    @Override
    public void onNoFamily() {

    }

    @Override
    public void onFamilyRemoved(boolean isDeletedMyself) {

    }
}
