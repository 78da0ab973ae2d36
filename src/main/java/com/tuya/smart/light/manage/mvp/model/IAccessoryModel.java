/*
 * Contract for a model that loads a default list and refreshes it.
 */
package com.tuya.smart.light.manage.mvp.model;

public interface IAccessoryModel {

    public void requestDefaultList();

    public void refreshData();

}
