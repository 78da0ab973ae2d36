// Writes an object as JSON through the object and value encoders registered for its class: the encoders add the
// object's fields and values to this writer. Null fields are left out; a class with no encoder is an error.
package com.tuya.smart.common.light;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * There is one writer per JSON object level: the top-level writer wraps the caller's Writer, and
 * each nested call makes a child that shares the same JsonWriter. At most one child is open at a
 * time. Every field add, write, inline and nested call first closes any open child, so an encoder
 * must finish a nested object before writing to its parent again.
 */
final class JsonObjectWriter implements ObjectEncoderContext, ValueEncoderContext {
    private final JsonWriter json;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    /**
     * This is the child returned by the latest nested call whose object has not been ended yet, or
     * null when there is none.
     */
    private JsonObjectWriter openChild;

    JsonObjectWriter(Writer writer, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
                     Map<Class<?>, ValueEncoder<?>> valueEncoders) {
        this(new JsonWriter(writer), objectEncoders, valueEncoders);
    }

    private JsonObjectWriter(JsonWriter json, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
                             Map<Class<?>, ValueEncoder<?>> valueEncoders) {
        this.json = json;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
    }

    /** Ends a nested object that a field of this one opened. */
    private void closeChild() throws IOException {
        // Recursing first ends the deepest open level, so the braces close innermost first.
        if (openChild != null) {
            openChild.closeChild();
            json.endObject();
            openChild = null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void write(Object o) throws IOException {
        // A value written here ends any nested object that the previous field left open.
        closeChild();
        if (o == null) {
            json.nullValue();
        } else if (o instanceof Number) {
            json.value((Number) o);
        } else if (o.getClass().isArray()) {
            // A byte array becomes one Base64 string with no line breaks, not an array of numbers.
            if (o instanceof byte[]) {
                add((byte[]) o);
                return;
            }
            json.beginArray();
            // Reflection reads arrays of any element type, primitive ones included, and boxes each
            // element; for example, int[]{1, 2} is written as [1,2].
            int n = java.lang.reflect.Array.getLength(o);
            for (int i = 0; i < n; i++) {
                write(java.lang.reflect.Array.get(o, i));
            }
            json.endArray();
        } else if (o instanceof Collection) {
            json.beginArray();
            for (Object item : (Collection<?>) o) {
                write(item);
            }
            json.endArray();
        } else if (o instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                // Keys become text through String.valueOf, so a null key is written as "null".
                // Entries whose value is null are left out by add.
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            // A map value's encoder may have opened a nested child; it must be closed before the
            // map's own brace.
            closeChild();
            json.endObject();
        } else if (objectEncoders.containsKey(o.getClass())) {
            json.beginObject();
            ((ObjectEncoder) objectEncoders.get(o.getClass())).encode(o, this);
            closeChild();
            json.endObject();
        } else if (valueEncoders.containsKey(o.getClass())) {
            ((ValueEncoder) valueEncoders.get(o.getClass())).encode(o, this);
        } else if (o instanceof Enum) {
            // This branch is reached only by enums with no registered encoder, which are written
            // by name().
            json.value(((Enum<?>) o).name());
        } else {
            throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
        }
    }

    void close() throws IOException {
        // This ends only nested objects and flushes; the top-level value and the Writer are left
        // as they are.
        closeChild();
        json.flush();
    }

    @Override
    public ObjectEncoderContext add(String name, Object value) throws IOException {
        closeChild();
        if (value != null) {
            json.name(name);
            write(value);
        }
        return this;
    }

    @Override
    public ObjectEncoderContext add(String name, double value) throws IOException {
        closeChild();
        json.name(name).value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(String name, int value) throws IOException {
        // An int is widened to long so that both share one JsonWriter call.
        return add(name, (long) value);
    }

    @Override
    public ObjectEncoderContext add(String name, long value) throws IOException {
        closeChild();
        json.name(name).value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(String name, boolean value) throws IOException {
        closeChild();
        json.name(name).value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        // Widening keeps the float's binary value, so 0.1f is written as 0.10000000149011612.
        return add(field.getName(), (double) value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        return add(field.getName(), value);
    }

    /** The object's fields go into the object being written, not into one of their own. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ObjectEncoderContext inline(Object value) throws IOException {
        closeChild();
        // Inlined fields go inside the current braces under this writer, with no beginObject of
        // their own. A null value adds nothing.
        if (value == null) {
            return this;
        }
        // Only object encoders apply here, so a class registered only with a value encoder fails.
        ObjectEncoder encoder = objectEncoders.get(value.getClass());
        if (encoder == null) {
            throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
        encoder.encode(value, this);
        return this;
    }

    @Override
    public ObjectEncoderContext nested(String name) throws IOException {
        closeChild();
        // The matching endObject comes from closeChild, when the parent is next written to or
        // closed.
        json.name(name).beginObject();
        // The child shares this writer's JsonWriter and encoder maps.
        openChild = new JsonObjectWriter(json, objectEncoders, valueEncoders);
        return openChild;
    }

    @Override
    public ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
        return nested(field.getName());
    }

    @Override
    public ValueEncoderContext add(String value) throws IOException {
        // The value-encoder calls write a bare value at the JsonWriter's current position, with no
        // name, and they don't close an open child.
        json.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(float value) throws IOException {
        return add((double) value);
    }

    @Override
    public ValueEncoderContext add(double value) throws IOException {
        json.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(int value) throws IOException {
        return add((long) value);
    }

    @Override
    public ValueEncoderContext add(long value) throws IOException {
        json.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        json.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(byte[] bytes) throws IOException {
        // A null array is written as JSON null.
        json.value(bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP));
        return this;
    }
}
