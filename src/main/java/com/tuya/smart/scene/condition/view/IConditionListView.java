package com.tuya.smart.scene.condition.view;

import com.tuya.smart.scene.action.view.IFuncListView;

/**
 * The list of conditions offered for a scene.
 */
public interface IConditionListView extends IFuncListView {
}
