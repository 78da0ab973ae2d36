/*
 * Builds one data encoder for the logging model types (request, batch, client info, Android client
 * info, event and network info). It does this by mapping each class to its own encoder in a config
 * and then building the config.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.DataEncoder;

public class EncoderFactory {

    /**
     * Builds a data encoder with an encoder registered for each model class.
     */
    @NonNull
    public static DataEncoder createEncoder() {
        // Each class is registered into this config before build is called at the end.
        EncoderConfig config = new EncoderConfig();

        config.register(LogRequest.class, new LogRequestEncoder());
        config.register(LogBatch.class, new LogBatchEncoder());
        config.register(ClientInfo.class, new ClientInfoEncoder());
        config.register(AndroidClientInfo.class, new AndroidClientInfoEncoder());
        config.register(LogEvent.class, new LogEventEncoder());
        config.register(NetworkConnectionInfo.class, new NetworkConnectionInfoEncoder());

        return config.build();
    }
}
