// Stand-in for the privacy/compliance SDK's PrivacyManager (sdk.lib.privacy.core.api), a closed SDK with a
// native library that can't be had. It keeps what it is given and does nothing else.
package sdk.lib.privacy.core.api;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrivacyManager {

    public static final List<ReportInfo> reports = new CopyOnWriteArrayList<>();
    public static volatile Boolean consent;

    public void report(ReportInfo reportInfo) {
        reports.add(reportInfo);
    }

    public static String fetchToken(Context context, String extra, int type) {
        return null;
    }

    public static void setPrivacyConsent(Context context, boolean userResult, boolean synch) {
        consent = userResult;
    }
}
