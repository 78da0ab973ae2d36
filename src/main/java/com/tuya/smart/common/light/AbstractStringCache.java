package com.tuya.smart.common.light;

import android.content.Context;

public abstract class AbstractStringCache {

    public Context context = null;

    public AbstractStringCache(Context context) {
        this.context = context;
    }

    /**
     * save mid info to raw
     *
     * @param info mid
     */
    public final void save(MidInfo info) {
        // A null info is ignored and nothing is written.
        if (info == null) {
            return;
        }
        String rawStr = info.toString();
        // With storage disabled, save writes nothing and load returns null.
        if (isStorageEnabled()) {
            writeRaw(KeyProvider.encode(rawStr));
        }

    }

    /**
     * write raw
     *
     * @param raw data
     */
    public abstract void writeRaw(String raw);


    /**
     * is storage enable
     *
     * @return true/false
     */
    public abstract boolean isStorageEnabled();


    /**
     * read mid info
     *
     * @return mid info or null
     */

    public final MidInfo load() {
        String str = null;
        if (isStorageEnabled()) {
            // load decodes the value of getKey(). If decoding yields null, no parse is attempted.
            str = KeyProvider.decode(getKey());
        }
        if (str != null) {
            return MidInfo.parse(str);
        }
        return null;
    }


    /**
     * get key
     *
     * @return key string
     */
    public abstract String getKey();
}
