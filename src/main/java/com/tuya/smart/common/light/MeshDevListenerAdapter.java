/*
 * Gives empty bodies for the mesh device listener callbacks, so a subclass overrides only the
 * events it needs and the rest are dropped. The class is abstract, so it is only used through a
 * subclass.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;

import java.util.List;

public abstract  class MeshDevListenerAdapter implements IMeshDevListener {
    @Override
    public void onDpUpdate(String devId, String dps, boolean shouldConsume) {

    }

    @Override
    public void onRawDataUpdate(byte[] data) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(List<String> nodeIds, List<String> bits, String devId) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }
}
