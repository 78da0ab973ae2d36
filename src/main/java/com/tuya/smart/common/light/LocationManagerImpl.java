/*
 * Gets the device location through one provider chosen at construction, retries on timeout and
 * broadcasts the outcome. requestLocation stops the provider, then posts a start message and a
 * 15-second timeout on the handler. Each timeout retries while retryCount is below 2, then resets
 * the count and broadcasts failure. onLocationReceived cancels the timeout, passes the coordinates
 * to the SDK and the event bus, and uploads them when the point has moved far enough or the
 * language has changed. A successful upload replaces and caches the stored location and broadcasts
 * success, and the requesting flag blocks a second request while one is running.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.listener.ILocation;
import com.syteno.listener.ILocationManager;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.location.AmapLocationService;
import com.syteno.stencil.location.GoogleLocationService;

import java.util.concurrent.atomic.AtomicBoolean;

public class LocationManagerImpl implements ILocationManager {
    /**
     * volatile so the double-checked locking in getInstance never sees a half-built instance.
     */
    public static volatile LocationManagerImpl instance;
    public Context context;
    public LocationBean location;
    public LocationReporter locationReporter;
    public ILocation provider;
    public String providerName;
    public int retryCount = 0;
    public AtomicBoolean requesting = new AtomicBoolean(false);
    // what 1: a location attempt timed out, what 2: start the provider
    public Handler handler = new Handler(ThreadSchedulers.getMainLooper()) {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LocationManagerImpl.this.stopLocator();
                    // Trace: requestLocation makes retryCount 1; the first timeout sees 1 < 2 and
                    // retries, making it 2; the second timeout sees 2, so it falls through to the
                    // failure path after two attempts.
                    if (LocationManagerImpl.this.retryCount < 2) {
                        LocationManagerImpl.this.scheduleRetry();
                        return;
                    }
                    // Cleared here so the next request again gets two attempts.
                    LocationManagerImpl.this.retryCount = 0;
                    LocationManagerImpl.this.broadcastResult(1);
                    return;
                case 2:
                    LocationManagerImpl.this.provider.start();
                    return;
                default:
                    return;
            }
        }
    };
    public LocationCache locationHelper;
    /**
     * On success the server's bean is stamped with the current app language, so later fixes skip
     * the language-change upload until the language changes again. Failure is ignored: the stored
     * location keeps its old value and nothing is broadcast.
     */
    public Business.ResultListener<LocationBean> locationUploadListener = new Business.ResultListener<LocationBean>() {
        @Override // com.tuya.smart.android.network.Business.ResultListener
        public void onSuccess(BusinessResponse businessResponse, LocationBean locationBean, String s) {
            locationBean.setLang(TuyaUtil.getLang(LocationManagerImpl.this.context));
            LocationManagerImpl.this.location = locationBean;
            LocationManagerImpl.this.locationHelper.saveLocation(LocationManagerImpl.this.location);
            LocationManagerImpl.this.broadcastResult(0);
        }

        @Override
        public void onFailure(BusinessResponse bizResponse, LocationBean locationBean, String s) {
        }
    };

    public LocationManagerImpl(Context context) {
        // The application context is kept because this singleton outlives any screen.
        this.context = context.getApplicationContext();
        this.location = new LocationBean();
        this.locationHelper = LocationCache.getInstance(this.context);
        // selectProvider also sets providerName, which later uploads send with each report.
        this.provider = selectProvider();
        this.locationReporter = new LocationReporter();
        // Until the IO task finishes, location is the empty bean created above, so an early fix is
        // measured against that.
        updateCacheInBackground();
    }

    /**
     * The context is used only by the first call; later calls return the existing instance.
     */
    public static LocationManagerImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationManagerImpl.class) {
                if (instance == null) {
                    instance = new LocationManagerImpl(context);
                }
            }
        }
        return instance;
    }

    public synchronized void requestLocation() {
        // Only the caller that flips requesting from false to true starts work; broadcastResult
        // and onLocationReceived clear it again.
        if (this.requesting.compareAndSet(false, true)) {
            // Stopping first lets a provider that is already running restart cleanly.
            stopLocator();
            scheduleRetry();
        }
    }

    public final void updateCacheInBackground() {
        ThreadSchedulers.getIoScheduler().execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                LocationManagerImpl.this.updateCachedLocation();
            }
        });
    }

    public final void updateCachedLocation() {
        this.location = this.locationHelper.loadLocation();
        TuyaSdk.setLatAndLong(String.valueOf(this.location.getLat()), String.valueOf(this.location.getLon()));
    }

    public final void scheduleRetry() {
        // scheduleCheck drops any earlier timeout, so only one is ever pending, and the count goes
        // up once per attempt.
        postStartMessage();
        scheduleCheck(15);
        this.retryCount++;
    }

    public final void postStartMessage() {
        this.handler.sendEmptyMessage(2);
    }

    public final void stopLocator() {
        this.provider.stop();
    }

    /**
     * Result 1 sends "result" = false and any other value sends true, so broadcastResult(0)
     * reports success.
     */
    public final void broadcastResult(int result) {
        resetRequesting();
        Intent intent = new Intent("tuya.intent.action.LOCATION");
        boolean z = true;
        if (result == 1) {
            z = false;
        }
        intent.putExtra("result", z);
        this.context.sendBroadcast(intent);
    }

    public final void scheduleCheck(int seconds) {
        cancelScheduled();
        Message message = Message.obtain();
        message.what = 1;
        // Seconds become milliseconds: 15 gives 15000 ms.
        this.handler.sendMessageDelayed(message, seconds * 1000);
    }

    public LocationBean getLocation() {
        return this.location;
    }

    public final synchronized void resetRequesting() {
        this.requesting.set(false);
    }

    @Override // com.syteno.listener.ILocationManager
    public void onLocationReceived(LocationBean locationBean) {
        // A pending timeout exists only during a request, so it is cancelled only then; the flag
        // and retry count are reset either way.
        if (this.requesting.get()) {
            cancelScheduled();
        }
        this.requesting.set(false);
        this.retryCount = 0;
        TuyaSdk.setLatAndLong(String.valueOf(locationBean.getLat()), String.valueOf(locationBean.getLon()));
        TuyaSmartSdk.getEventBus().post(new LocationHolder(locationBean));
        // Uploads only when DistanceUtils reports more than 1000 between the stored point and the
        // new fix, or when the stored language no longer matches the app language.
        if (DistanceUtils.calculateDistance(this.location.getLat(), this.location.getLon(), locationBean.getLat(), locationBean.getLon()) > 1000 || !TextUtils.equals(this.location.getLang(), TuyaUtil.getLang(this.context))) {
            this.locationReporter.reportLocation(locationBean.getLat(), locationBean.getLon(), this.providerName, this.locationUploadListener);
        }
        // The provider is stopped after each fix, so each start yields one reading.
        this.provider.stop();
    }

    /**
     * Accounts that are not foreign use amap when an AmapLocationService is registered, otherwise
     * google; foreign accounts use google and fall back to amap. providerName tracks the choice,
     * and null comes back when neither service is registered.
     */
    public final ILocation selectProvider() {
        if (!TuyaSdk.isForeginAccount()) {
            this.providerName = "amap";
            AmapLocationService amapLocationService = (AmapLocationService) ServiceLocator.getInstance().getService(AmapLocationService.class.getName());
            if (amapLocationService != null) {
                return amapLocationService.createLocation(this.context, this);
            }
            this.providerName = "google";
            return getGoogleProvider();
        }
        this.providerName = "google";
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context);
        if (status != 0) {
            String s = "google map unused, status:" + status;
        }
        if (getGoogleProvider() != null) {
            return getGoogleProvider();
        }
        this.providerName = "amap";
        return getAmapProvider();
    }

    /**
     * Returns null when no GoogleLocationService is registered; the exception is thrown only to
     * print its stack trace.
     */
    public final ILocation getGoogleProvider() {
        GoogleLocationService googleLocationService = (GoogleLocationService) ServiceLocator.getInstance().getService(GoogleLocationService.class.getName());
        if (googleLocationService != null) {
            return googleLocationService.createLocation(this.context, this);
        }
        try {
            try {
                throw new ClassNotFoundException("can't acquire google map class");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public final ILocation getAmapProvider() {
        AmapLocationService amapLocationService = (AmapLocationService) ServiceLocator.getInstance().getService(AmapLocationService.class.getName());
        if (amapLocationService != null) {
            return amapLocationService.createLocation(this.context, this);
        }
        try {
            try {
                throw new ClassNotFoundException("can't acquire amap  class");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Removes only pending timeout messages; a start message that is already queued still runs.
     */
    public final synchronized void cancelScheduled() {
        this.handler.removeMessages(1);
    }
}
