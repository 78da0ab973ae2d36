package com.tuya.smart.common.light;

/**
 * Bus event: switch the smart tab to its first, second or third page.
 */
public class SceneTabSwitchModel {
    public boolean firstTab;
    private boolean thirdTab;

    public SceneTabSwitchModel(boolean firstTab, boolean thirdTab) {
        this.firstTab = firstTab;
        this.thirdTab = thirdTab;
    }

    public boolean isFirstTab() {
        return firstTab;
    }

    public boolean isThirdTab() {
        return thirdTab;
    }
}
