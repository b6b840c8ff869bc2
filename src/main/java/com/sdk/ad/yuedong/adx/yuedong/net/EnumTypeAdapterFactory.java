/*
 * A Gson type adapter factory that writes any enum as its ordinal and reads it back from either an
 * ordinal or a constant name. Null, an out-of-range number and an unknown name all read as null.
 * create() declines non-enum types, so Gson uses its other adapters for them.
 */
package com.sdk.ad.yuedong.adx.yuedong.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes an enum as its ordinal number and reads it back from a number or a name.
 */
public class EnumTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        // Returning null tells Gson this factory does not handle the type. The bare Enum class is
        // excluded because it has no constants.
        if (!Enum.class.isAssignableFrom(raw) || raw == Enum.class) {
            return null;
        }
        // A constant with its own body is an anonymous subclass whose isEnum() is false. Its
        // superclass is the declared enum that holds the constants.
        if (!raw.isEnum()) {
            raw = raw.getSuperclass();
        }
        final Object[] constants = raw.getEnumConstants();
        return (TypeAdapter<T>) new TypeAdapter<Enum>() {
            @Override
            public void write(JsonWriter out, Enum value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(value.ordinal());
                }
            }

            @Override
            public Enum read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                if (in.peek() == JsonToken.NUMBER) {
                    int i = in.nextInt();
                    // Example: with three constants, 2 reads as the third constant, while 3 or -1
                    // reads as null.
                    return i >= 0 && i < constants.length ? (Enum) constants[i] : null;
                }
                // Any other token is read as a string and matched exactly, case-sensitively,
                // against name().
                String name = in.nextString();
                for (Object c : constants) {
                    if (((Enum) c).name().equals(name)) {
                        return (Enum) c;
                    }
                }
                return null;
            }
        };
    }
}
