/*
 * Marker subtype of Interceptor that declares no methods of its own.
 */
package com.sdk.ad.yuedong.adx.yuedong.interceptor;

public interface GlobalInterceptor extends Interceptor {
}
