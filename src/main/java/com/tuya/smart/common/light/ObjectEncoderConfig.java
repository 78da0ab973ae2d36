/*
 * Collects object and value encoders keyed by class. It then builds a DataEncoder that writes any
 * object as JSON through a JsonObjectWriter given both maps. A new config already holds value
 * encoders for String, Boolean and Date, so registering any of those three as a value encoder
 * again throws. Dates are written in UTC with milliseconds and a literal Z suffix.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class ObjectEncoderConfig implements EncoderConfig<ObjectEncoderConfig> {
  
  /**
   * Both maps are passed to each JsonObjectWriter that the built encoder creates.
   */
  public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
  public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
  public static final ValueEncoder<String> STRING_ENCODER = ObjectEncoderConfig::encodeString;
  public static final DateEncoder DATE_ENCODER = new DateEncoder();
  public static final ValueEncoder<Boolean> BOOLEAN_ENCODER = ObjectEncoderConfig::encodeBoolean;

  public ObjectEncoderConfig() {
    registerEncoder(String.class, STRING_ENCODER);
    registerEncoder(Boolean.class, BOOLEAN_ENCODER);
    registerEncoder(Date.class, DATE_ENCODER);
  }

  @NonNull
  @Override
  public <T> ObjectEncoderConfig registerEncoder(
      @NonNull Class<T> type, @NonNull ObjectEncoder<? super T> objectEncoder) {
    // A class may be registered only once per map; the object and value maps are checked
    // separately, so one class can have an entry in each.
    if (objectEncoders.containsKey(type)) {
      throw new IllegalArgumentException(
          "Encoder already registered for " + type.getName());
    }
    objectEncoders.put(type, objectEncoder);
    return this;
  }

  @NonNull
  @Override
  public <T> ObjectEncoderConfig registerEncoder(
      @NonNull Class<T> type, @NonNull ValueEncoder<? super T> valueEncoder) {
    if (valueEncoders.containsKey(type)) {
      throw new IllegalArgumentException(
          "Encoder already registered for " + type.getName());
    }
    valueEncoders.put(type, valueEncoder);
    return this;
  }

  /**
   * Builds an {@link DataEncoder} from the defined configuration.
   */
  @NonNull
  public DataEncoder build() {
    return new DataEncoder() {
      @Override
      public void encode(@NonNull Object o, @NonNull Writer writer)
          throws IOException, EncodingException {
        JsonObjectWriter objectWriter =
            new JsonObjectWriter(
                writer, objectEncoders, valueEncoders);
        objectWriter.write(o);
        objectWriter.close();
      }

      @Override
      public String encode(@NonNull Object o) throws EncodingException {
        // Delegates to the Writer overload; IOException is swallowed because a StringWriter does
        // not produce one, while EncodingException still reaches the caller.
        StringWriter stringWriter = new StringWriter();
        try {
          encode(o, stringWriter);
        } catch (IOException ignored) {
          // Not expected when writing to a StringWriter.
        }
        return stringWriter.toString();
      }
    };
  }

  public static final class DateEncoder implements ValueEncoder<Date> {
    /**
     * Example: a Date one and a half seconds after the epoch formats as 1970-01-01T00:00:01.500Z,
     * because the zone is fixed to UTC in the static block below.
     */
    public static final DateFormat dateFormat =
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    static {
      // Without this the time would be in the device's default zone while still ending in the
      // literal Z.
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public DateEncoder() {}

    @Override
    public void encode(@Nullable Date date, @NonNull ValueEncoderContext ctx)
        throws EncodingException, IOException {
      ctx.add(dateFormat.format(date));
    }
  }

  public static void encodeString(@Nullable String value, @NonNull ValueEncoderContext ctx)
      throws EncodingException, IOException {
    ctx.add(value);
  }

  public static void encodeBoolean(@Nullable Boolean value, @NonNull ValueEncoderContext ctx)
      throws EncodingException, IOException {
    ctx.add(value);
  }
}
