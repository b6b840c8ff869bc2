/*
 * Wraps a GsonBuilder. configure() installs an exclusion strategy and build() creates the Gson, so
 * configure must run before build for the filter to take effect.
 */
package core.sdk.base.libs.json.internal;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import core.sdk.base.libs.json.internal.annotations.JsonField;

/** Builds the JSON writer: configure() limits it to the fields marked @JsonField. */
public class ConfigBuilder {

    private final GsonBuilder builder = new GsonBuilder();

    public ConfigBuilder configure() {
        builder.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Any field without @JsonField is skipped when writing and when reading. Whole
                // classes are never skipped.
                return f.getAnnotation(JsonField.class) == null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        return this;
    }

    public Gson build() {
        return builder.create();
    }
}
