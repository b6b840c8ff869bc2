package com.sdk.ad.yuedong.adx.yuedong.net;

import com.sdk.gson.Gson;
import com.sdk.gson.GsonBuilder;
import com.sdk.gson.JsonSyntaxException;

import f.e.a.Intrinsics;

import java.lang.reflect.Type;

public final class YDGson {

    public static final YDGson INSTANCE = new YDGson();

    private YDGson() {

    }
    private final static Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new EnumTypeAdapterFactory())
            .create();


    public final <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        Intrinsics.e(json, "json");
        Intrinsics.e(classOfT, "classOfT");
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object src, Type typeOfSrc) {
        Intrinsics.e(src, "src");
        Intrinsics.e(typeOfSrc, "typeOfSrc");

        String json = gson.toJson(src, typeOfSrc);
        Intrinsics.d(json, "gson.toJson(src, typeOfSrc)");

        return json;

    }
}
