/*
 * Marker subtype of Interceptor, separate from GlobalInterceptor, with no members.
 */
package com.sdk.ad.yuedong.adx.yuedong.interceptor;

public interface TaskInterceptor extends Interceptor {
}
