/*
 * Holds one shared Gson, built with EnumTypeAdapterFactory registered, behind a singleton for
 * parsing and writing JSON.
 */
package com.sdk.ad.yuedong.adx.yuedong.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

public final class YDGson {

    public static final YDGson INSTANCE = new YDGson();

    private YDGson() {

    }
    private final static Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new EnumTypeAdapterFactory())
            .create();


    /**
     * Throws JsonSyntaxException on malformed JSON; null arguments are rejected before parsing.
     */
    public final <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(classOfT, "classOfT");
        return gson.fromJson(json, classOfT);
    }

    /**
     * Serializes with the given type instead of src's runtime class, which matters for generic
     * values.
     */
    public String toJson(Object src, Type typeOfSrc) {
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(typeOfSrc, "typeOfSrc");

        String json = gson.toJson(src, typeOfSrc);
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(src, typeOfSrc)");

        return json;

    }
}
