/*
 * Forwards device discovery calls to the TyDeviceDiscoverService found through ServiceLocator, and
 * shares one instance through getInstance. The service is looked up once, in the constructor; if
 * the lookup returns null, every method becomes a no-op.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.activator.config.api.IResponse;
import com.tuya.smart.activator.config.api.ITyDiscover;
import com.tuya.smart.activator.config.api.TyDeviceDiscoverService;

public class TyDiscoverWrapper implements ITyDiscover {

    public TyDeviceDiscoverService discoverService;
    public static ITyDiscover getInstance() {
        return InstanceHolder.getInstance();
    }

    public  TyDiscoverWrapper(){
        // The service is looked up by class name and then cast, so a service of another type
        // registered under that name would throw ClassCastException here.
        discoverService = (TyDeviceDiscoverService) ServiceLocator.getInstance().getService(TyDeviceDiscoverService.class.getName());
    }

    public  static  class InstanceHolder{
        /**
         * The instance is built when InstanceHolder is first used, and the JVM runs that class
         * initialization only once.
         */
        public  static  final  TyDiscoverWrapper INSTANCE = new TyDiscoverWrapper();
        public static TyDiscoverWrapper getInstance(){
            return  INSTANCE;
        }
    }


    @Override
    public void searchDevices(IResponse listener) {
        if (discoverService != null)
            discoverService.searchDevices(listener);
    }

    @Override
    public void stopScan() {
        if (discoverService != null)
            discoverService.stopScan();
    }

    @Override
    public void startScan(IResponse deviceDiscoverResponse) {
        if (discoverService != null)
            discoverService.startScan(deviceDiscoverResponse);
    }

    @Override
    public void discoverDevices(Activity activity) {
        // Unlike the other methods, this one calls the startScan overload that takes an Activity.
        if (discoverService != null)
            discoverService.startScan(activity);
    }
}
