/*
 * Callback an action reports through, either finishing with a map of results or failing with one
 * of the integer codes declared here.
 */
package com.brirozo.controller;

import java.util.Map;

public interface IResultListener {
	
	/**
	 * Success codes are zero or positive and failure codes are negative, so the sign alone
	 * separates the two groups.
	 */
	public static final int RESULT_SUCCESS_NORMAL = 0;
	public static final int RESULT_SUCCESS_EMPTY_DATA = 1;
	public static final int RESULT_SUCCESS_NO_NEW_DATA = 2;
	
	public static final int RESULT_FAIL_REQUEST_ERROR = -1;
	public static final int RESULT_FAIL_DATA_CACHE_ERROR = -2;
	public static final int RESULT_FAIL_DATA_HANDLE_ERROR = -3;
	public static final int RESULT_FAIL_DATA_EXCEPTION = -4;
	public static final int RESULT_FAIL_NETWORK  = -99;
	
    void isHasMoreData(boolean hasMoreData);

    void onFinish(Map<String, Object> resultParams);

    void onFail(int errorType);
    
    void onStart();
}
