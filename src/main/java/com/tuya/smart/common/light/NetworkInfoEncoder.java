/*
 * Encodes a MobileNetworkInfo for the Firebase encoders library, writing each non-null enum field
 * as its constant name.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class NetworkInfoEncoder implements ObjectEncoder {
    @Override
    public void encode(@Nullable Object value, @NonNull Object contextObject) throws EncodingException, IOException {
        // Both arguments are cast without checks, so values of other types throw
        // ClassCastException.
        MobileNetworkInfo networkInfo = (MobileNetworkInfo) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) contextObject;
        // Null fields are left out, e.g. a value with only networkType set yields just a
        // networkType entry.
        if (networkInfo.getMobileSubtype() != null) {
            encoderContext.add("mobileSubtype", networkInfo.getMobileSubtype().name());
        }
        if (networkInfo.getNetworkType() != null) {
            encoderContext.add("networkType", networkInfo.getNetworkType().name());
        }
    }
}
