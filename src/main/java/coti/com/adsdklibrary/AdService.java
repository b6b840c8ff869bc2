/*
 * Retrofit service for the ad server's GET endpoints. /pub/ad returns one AD converted from the
 * response body, and /pub/impression returns the raw Retrofit Response.
 */
package coti.com.adsdklibrary;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

/** The ad server's ad and impression calls (blocking; ApiManager wraps them in Observables). */
public interface AdService {

    @GET("/pub/ad")
    AD requestAD(@Query("platform") String platform, @Query("token") String token, @Query("size") String size,
                 @Query("deid") String deid, @Query("appid") String appId, @Query("brand") String brand,
                 @Query("model") String model, @Query("os") String os, @Query("timestamp") String timestamp,
                 @Query("channel") String channel);

    @GET("/pub/impression")
    Response requestImpression(@Query("token") String adid, @Query("timestamp") String timestamp);
}
