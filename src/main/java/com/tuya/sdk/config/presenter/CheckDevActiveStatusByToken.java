/*
 * Polls the cloud on a main-looper handler with the 8-character core of a pairing token and hands
 * each answer to one listener. startSearch creates the interactor and posts the poll runnable.
 * Every reply, success or failure, queues the same runnable again 2 s later while running stays
 * true. stopSearch clears running, drops queued polls and destroys the interactor, so a reply that
 * arrives afterwards reports nothing and schedules nothing. The reported set lives as long as the
 * object, so a device announced online is not announced again, even after a later startSearch.
 */
package com.tuya.sdk.config.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.ActiveInteractor;
import com.tuya.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.tuya.smart.interior.config.bean.ConfigDevResp;
import com.tuya.smart.interior.device.bean.GwDevResp;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Polls the cloud every 2 s for the devices activated with a pairing token, until stopSearch.
 * Each poll reports the found list and the error list (when not empty); each device id seen for
 * the first time is also reported as online.
 */
public class CheckDevActiveStatusByToken implements ICheckDevAcitveStatusByToken {

    public static final long POLL_INTERVAL_MS = 2000L;

    private final Context context;
    private final String token;
    private final ICheckDevActiveStatusByTokenListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ids already passed to onDevOnline; HashSet.add returns false for a repeat, which holds back
     * a second report.
     */
    private final Set<String> reported = new HashSet<>();
    private ActiveInteractor interactor;
    private boolean running;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // A poll that runs while running is false makes no request and queues nothing, which
            // ends the loop.
            if (!running) {
                return;
            }
            interactor.pollConfigResult(token, new Business.ResultListener<ConfigDevResp>() {
                @Override
                public void onFailure(BusinessResponse response, ConfigDevResp result, String apiName) {
                    // A failed request only waits for the next interval; the listener never hears
                    // of it.
                    scheduleNext();
                }

                @Override
                public void onSuccess(BusinessResponse response, ConfigDevResp result, String apiName) {
                    deliver(result);
                    // The next poll is queued only after this reply arrives, so one loop never has
                    // two requests out at once.
                    scheduleNext();
                }
            });
        }
    };

    public CheckDevActiveStatusByToken(Context context, String token, ICheckDevActiveStatusByTokenListener listener) {
        this.context = context;
        // The pairing token is region (2) + token (8) + secret; the cloud is polled with the 8 characters.
        this.token = token != null && token.length() >= 10 ? token.substring(2, 10) : token;
        this.listener = listener;
    }

    @Override
    public void startSearch() {
        // A second start while running is ignored, so there is only one poll loop.
        if (running) {
            return;
        }
        running = true;
        // A fresh interactor is needed on each start because stopSearch destroys the old one and
        // sets it to null.
        interactor = new ActiveInteractor();
        // post rather than a direct call: the first poll runs at once, but on the main thread.
        handler.post(poll);
    }

    @Override
    public void stopSearch() {
        running = false;
        handler.removeCallbacks(poll);
        if (interactor != null) {
            interactor.onDestroy();
            interactor = null;
        }
    }

    private void scheduleNext() {
        if (running) {
            handler.postDelayed(poll, POLL_INTERVAL_MS);
        }
    }

    private void deliver(ConfigDevResp result) {
        // Replies after stop, null results and a missing listener are all dropped.
        if (!running || result == null || listener == null) {
            return;
        }
        List<GwDevResp> found = result.getSuccessDevices();
        if (found != null && !found.isEmpty()) {
            // onFind gets the whole list on every poll, including devices reported before; only
            // onDevOnline skips repeats.
            listener.onFind(found);
            for (GwDevResp dev : found) {
                // Entries with a null id skip onDevOnline but still reached onFind.
                if (dev != null && dev.getId() != null && reported.add(dev.getId())) {
                    listener.onDevOnline(dev);
                }
            }
        }
        List<ConfigErrorRespBean> errors = result.getErrorDevices();
        if (errors != null && !errors.isEmpty()) {
            // The error list is passed whole on every poll that has one, with no check for
            // repeats.
            listener.onFindErrorList(errors);
        }
    }
}
