/*
 * View type that extends IView and adds no members of its own.
 */
package com.tuya.smart.light.manage.mvp.view;

import com.tuya.smart.android.mvp.view.IView;

public interface IManageView extends IView {

}
