package com.dordevel.ffadsdk.Common.Constants;

/**
 * The SDK's server addresses, and the platform list that goes with every ad request.
 */
public class FFBuildConfig {
    private static final String HOST = "http://cdn.example";
    private static String supportPlatform = "";

    public static void setSupportPlatform(String platforms) {
        supportPlatform = platforms == null ? "" : platforms;
    }

    /** Ad data: the slot's sources, limited to the platforms this app supports. */
    public static String BaseUrl() {
        return HOST + "/ad/get?platform=" + supportPlatform;
    }

    /** The app's SDK configuration (cache time and the networks' ids). */
    public static String registerUrl() {
        return HOST + "/sdk/config";
    }

    /** Device registration. */
    public static String RegBaseUrl() {
        return HOST + "/sdk/reg";
    }

    /** Load times and materials. */
    public static String reportMaterial() {
        return HOST + "/report/material";
    }

    /** Request errors. */
    public static String reportError() {
        return HOST + "/report/error";
    }
}
