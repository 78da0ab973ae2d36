/*
 * Reads the wait before the next request from a JSON object. The first nextRequestWaitMillis
 * field, as a number or a numeric string, yields a RetryWait. Other fields are skipped, and a
 * missing field raises IOException.
 */
package com.tuya.smart.common.light;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.Reader;

public abstract class RequestWaitInfo {

  public static @Nullable
  RequestWaitInfo parse(@NonNull Reader input) throws IOException {
    JsonReader reader = new JsonReader(input);

    try {
      reader.beginObject();

      while (reader.hasNext()) {
        String key = reader.nextName();
        if (key.equals("nextRequestWaitMillis")) {
          long waitMs;
          JsonToken token = reader.peek();
          if (token == JsonToken.STRING) {
            waitMs = Long.parseLong(reader.nextString());
          } else {
            waitMs = reader.nextLong();
          }
          return new RetryWait(waitMs);
        } else {
          reader.skipValue();
        }
      }

      throw new IOException("Response is missing nextRequestWaitMillis field.");
    } finally {
      reader.close();
    }
  }

  public abstract long getWaitMillis();
}
