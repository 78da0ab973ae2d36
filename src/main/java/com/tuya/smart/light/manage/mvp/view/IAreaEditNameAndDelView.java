/*
 * Callbacks reporting a successful rename or room deletion, or an error message.
 */
package com.tuya.smart.light.manage.mvp.view;

public interface IAreaEditNameAndDelView{

    public void changeNameSuccess();

    public void deleteRoomSuccess();
    public void error(String errMsg);
}
