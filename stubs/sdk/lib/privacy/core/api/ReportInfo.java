// Stand-in for the privacy/compliance SDK's ReportInfo (sdk.lib.privacy.core.api), a closed SDK that can't be had.
package sdk.lib.privacy.core.api;

/** What a report carries; the caller passes it through unread. */
public class ReportInfo {
}
