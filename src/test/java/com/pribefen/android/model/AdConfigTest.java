/*
 * Checks that AdConfig.toJson writes the cache time set on a new config and its type id list, and
 * leaves out the extras field.
 */
package com.pribefen.android.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class AdConfigTest {

    @Test
    public void toJsonWritesTheMarkedFieldsOnly() {
        AdConfig config = new AdConfig();
        config.setCacheTime(30);
        JsonObject json = JsonParser.parseString(AdConfig.toJson(config)).getAsJsonObject();
        assertEquals(30, json.get("cacheTime").getAsInt());
        // typeIds is never set in this test, so this comma-separated value is what a new AdConfig
        // serializes to.
        assertEquals("112,114,115,116,117,119", json.get("typeIds").getAsString());
        assertEquals(false, json.has("extras"));
    }
}
