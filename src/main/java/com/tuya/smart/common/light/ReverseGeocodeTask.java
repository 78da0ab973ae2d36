/*
 * Background job that turns each point into an address with Android's Geocoder. It appends one
 * result per point to the shared list in input order, then posts ReverseGeocodeUiRunnable to the
 * activity's UI thread. Each result's main text joins all address lines with spaces, and its
 * sub-address joins sub-locality, thoroughfare and sub-thoroughfare.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;

import java.util.List;

public class ReverseGeocodeTask implements Runnable {
    public final List<TuyaLatLonPoint> points;

    public final Activity activity;

    public final OnTuyaGeocodeSearchListener listener;

    /**
     * The caller creates this list and this task fills it. It is read on the UI thread after the
     * loop ends.
     */
    public final List<TuyaLatLonAddress> addresses;


    public ReverseGeocodeTask(ReverseGeocoder owner, List<TuyaLatLonPoint> points, Activity activity, OnTuyaGeocodeSearchListener listener, List<TuyaLatLonAddress> addresses) {
        this.points = points;
        this.activity = activity;
        this.listener = listener;
        this.addresses = addresses;
    }

    @Override
    public void run() {
        for (TuyaLatLonPoint point : points) {
            Geocoder geocoder = new Geocoder(activity);
            TuyaLatLonAddress address = new TuyaLatLonAddress();
            address.setLatitude(point.latitude);
            address.setLongitude(point.longitude);
            try {
                // Only the best match is requested. If no match comes back, the address is still
                // added, carrying only its coordinates.
                List<Address> addressList = geocoder.getFromLocation(address.latitude, address.longitude, 1);
                if (addressList != null && addressList.size() > 0) {
                    Address addr = addressList.get(0);

                    final int maxLines = addr.getMaxAddressLineIndex() + 1;
                    final StringBuilder smallAddressInfo = new StringBuilder();
                    // getMaxAddressLineIndex returns -1 when there are no lines, which makes
                    // maxLines 0 and leaves the main address empty.
                    for (int i = 0 ; i < maxLines ; i++) {
                        smallAddressInfo.append(addr.getAddressLine(i));
                        if (i < (maxLines - 1)) {
                            smallAddressInfo.append(" ");
                        }
                    }
                    address.setAddress(smallAddressInfo.toString());

                    final StringBuilder detailAddressInfo = new StringBuilder();
                    appendPart(detailAddressInfo, addr.getSubLocality());
                    appendPart(detailAddressInfo, addr.getThoroughfare());
                    appendPart(detailAddressInfo, addr.getSubThoroughfare());
                    address.setSubAddress(detailAddressInfo.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any geocoder error stops the whole batch. The failure callback runs on this
                // background thread, and the success runnable is never posted.
                listener.onGeocodeSearchFailed();
                return;
            }
            addresses.add(address);
        }
        // Deliver the results on the UI thread.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new ReverseGeocodeUiRunnable(this));
        }
    }

    /**
     * Skips null parts and puts one space only between parts that are present. For example, a
     * missing thoroughfare leaves no double space.
     */
    private static void appendPart(StringBuilder sb, String part) {
        if (part == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(" ");
        }
        sb.append(part);
    }
}
