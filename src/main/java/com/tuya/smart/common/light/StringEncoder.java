/*
 * Singleton value encoder that hands strings to ObjectEncoderConfig.encodeString; both arguments
 * are cast, so a non-String value or another context type throws ClassCastException.
 */
package com.tuya.smart.common.light;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class StringEncoder implements ValueEncoder {

  public static final StringEncoder INSTANCE = new StringEncoder();

  @Override
  public void encode(Object object, Object ctx) throws EncodingException, IOException {
    ObjectEncoderConfig.encodeString((String) object, (ValueEncoderContext) ctx);
  }

  public static ValueEncoder getInstance() {
    return INSTANCE;
  }
}
