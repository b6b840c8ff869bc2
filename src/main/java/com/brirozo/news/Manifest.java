/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.brirozo.news;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.brirozo.news.permission.JPUSH_MESSAGE";
    }
}
