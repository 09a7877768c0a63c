// Stand-in for Facebook's AppEventsLoggerUtility: a builds the Graph API body of an activity event.
package t2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class g_2 {
    public enum a {
        MOBILE_INSTALL_EVENT
    }

    public static JSONObject a(a type, com.facebook.internal.a ids, String anonId, boolean limitTracking, Context context) throws JSONException {
        JSONObject body = new JSONObject().put("event", "MOBILE_APP_INSTALL").put("anon_id", anonId);
        body.put("application_tracking_enabled", !limitTracking).put("application_package_name", context.getPackageName());
        if (ids != null && ids.a != null) body.put("attribution", ids.a);
        return body;
    }
}
