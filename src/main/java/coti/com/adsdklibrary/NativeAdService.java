/*
 * Retrofit service for native ads. Both calls send the same ten query parameters as
 * AdService.requestAD and return the response body as a String.
 */
package coti.com.adsdklibrary;

import retrofit.http.GET;
import retrofit.http.Query;

/** The ad server's native-ad calls; StringConverter hands back the raw JSON. */
public interface NativeAdService {

    /**
     * Each argument maps to one query key; appId goes out as appid.
     */
    @GET("/pub/native")
    String requestNativeAD(@Query("platform") String platform, @Query("token") String token, @Query("size") String size,
                           @Query("deid") String deid, @Query("appid") String appId, @Query("brand") String brand,
                           @Query("model") String model, @Query("os") String os, @Query("timestamp") String timestamp,
                           @Query("channel") String channel);

    /**
     * Takes the same parameters as requestNativeAD; only the path /pub/natives differs.
     */
    @GET("/pub/natives")
    String requestMultiNativeAD(@Query("platform") String platform, @Query("token") String token, @Query("size") String size,
                                @Query("deid") String deid, @Query("appid") String appId, @Query("brand") String brand,
                                @Query("model") String model, @Query("os") String os, @Query("timestamp") String timestamp,
                                @Query("channel") String channel);
}
