/*
 * Contract for renaming an area and deleting a room by id.
 */
package com.tuya.smart.light.manage.mvp.model;

public interface IAreaEditNameAndDelModel{

    public void changeName(long areaId,String newName);

    public void deleteRoom(long prevAreaIndex, long areaId);
}
