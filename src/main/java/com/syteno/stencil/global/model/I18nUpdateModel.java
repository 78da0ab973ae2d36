// Updates a product's panel translations. The fetch itself is done by the I18nFetcher the app
// registers; without one, an update reports failure.
package com.syteno.stencil.global.model;

import android.os.Handler;
import android.os.Looper;

public class I18nUpdateModel {

    /** Result of an update. */
    public interface I18nUpdateListener {
        void onSuccess();

        void onFailure(String errorCode, String errorMessage);
    }

    /** Fetches and stores the translations of a product (blocking; runs off the main thread). */
    public interface I18nFetcher {
        void fetch(String productId, long i18nTime) throws Exception;
    }

    private static volatile I18nFetcher fetcher;

    private String productId;
    private long i18nTime;
    private volatile I18nUpdateListener listener;

    public static void setFetcher(I18nFetcher i18nFetcher) {
        fetcher = i18nFetcher;
    }

    /** Sets the product and the translation time stamp to update to. */
    public void setTarget(String productId, long i18nTime) {
        this.productId = productId;
        this.i18nTime = i18nTime;
    }

    /** Starts the update; the listener is called on the main thread. */
    public void startUpdate(I18nUpdateListener updateListener) {
        this.listener = updateListener;
        final I18nFetcher current = fetcher;
        final Handler main = new Handler(Looper.getMainLooper());
        if (current == null) {
            main.post(() -> fail("-1", "no translation source"));
            return;
        }
        new Thread(() -> {
            try {
                current.fetch(productId, i18nTime);
                main.post(() -> {
                    I18nUpdateListener l = listener;
                    if (l != null) {
                        l.onSuccess();
                    }
                });
            } catch (Exception e) {
                main.post(() -> fail("-1", e.getMessage()));
            }
        }, "I18nUpdate").start();
    }

    /** Drops the listener (the result of a running update is ignored). */
    public void removeListener() {
        listener = null;
    }

    private void fail(String code, String message) {
        I18nUpdateListener l = listener;
        if (l != null) {
            l.onFailure(code, message);
        }
    }
}
