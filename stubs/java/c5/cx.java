// Stand-in for the ads query-info generator: a(callback) builds the query from the format, the
// request data and the ad unit, or reports why it cannot.
package c5;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.a;

import app.ads.loader.AdLoader;
import b4.v2_2;
import org.json.JSONException;
import org.json.JSONObject;

public class cx {
    public final Context a;
    public final u3.b_2 b;
    public final Bundle c;
    public final String d;

    public cx(Context a, u3.b_2 b, Bundle c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public void a(a callback) {
        if (b == null || c == null) {
            callback.onFailure("Internal Error: no ad format or request data");
        } else if (d != null && d.trim().isEmpty()) {
            callback.onFailure("Invalid ad unit id");
        } else {
            try {
                JSONObject request = new JSONObject();
                for (String key : c.keySet()) request.put(key, String.valueOf(c.get(key)));
                JSONObject query = new JSONObject().put("format", b.name()).put("package", a.getPackageName()).put("request", request);
                if (d != null) query.put("ad_unit_id", d);
                callback.onSuccess(new AdLoader(new v2_2(query.toString())));
            } catch (JSONException e) {
                callback.onFailure(e.getMessage());
            }
        }
    }
}
