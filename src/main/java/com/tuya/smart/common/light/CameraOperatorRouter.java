/*
 * Routes camera commands to an ICameraOperator that subclasses look up by device or group id. Each
 * send method returns false when the lookup gives null. Otherwise it returns true once the command
 * is handed over, whatever the operator then does with it.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.ICameraOperator;

public abstract class CameraOperatorRouter {

    public abstract ICameraOperator findOperatorByDevice(String deviceId);

    public abstract ICameraOperator findOperatorByGroup(String groupId);

    public boolean sendIntCommand(String deviceId, int command) {
        ICameraOperator operator = findOperatorByDevice(deviceId);
        if (operator == null) return false;
        operator.sendIntCommand(command);
        return true;
    }

    /**
     * The group's operator also receives the device id along with the command.
     */
    public boolean sendGroupCommand(String groupId, String deviceId, String command, int value) {
        ICameraOperator operator = findOperatorByGroup(groupId);
        if (operator == null) return false;
        operator.sendCommand(deviceId, command, value);
        return true;
    }

    public boolean sendCommand(String deviceId, String command, String payload, int timestamp) {
        ICameraOperator operator = findOperatorByDevice(deviceId);
        if (operator == null) return false;
        operator.sendCommand(command, payload, timestamp);
        return true;
    }
}
