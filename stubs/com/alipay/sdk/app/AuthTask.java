// Stands in for the Alipay SDK's sign-in task (com.alipay.sdk.app.AuthTask), a payment/sign-in service
// that can't be had here. Plain: a sign-in completes at once with a plain result for an account named
// after the service (resultStatus 9000, an auth code and a user id); it keeps the request it was given.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static String lastAuthInfo;

    public AuthTask(Activity activity) {
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        lastAuthInfo = authInfo;
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "success=true&result_code=200&auth_code=alipay-auth-code&user_id=alipay-user");
        return result;
    }
}
