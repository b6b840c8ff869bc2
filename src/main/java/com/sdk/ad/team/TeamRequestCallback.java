/*
 * Reports how a team ad request ended: loaded, or failed with a code and message.
 */
package com.sdk.ad.team;

/**
 *
 * 组队回调
 *
 */
public interface TeamRequestCallback {

    void  adTeamDidLoad();
    //错误
    void adTeamOnError(int errorType, String errorMsg);

}
