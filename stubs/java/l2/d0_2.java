// Stand-in for Facebook's GraphRequest, with no network: c() (executeAndWait) records the request in
// d, as the Graph API would receive it, and answers with no error.
package l2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class d0_2 {
    public static final List<d0_2> d = new CopyOnWriteArrayList<>();
    public final String a;
    public final JSONObject b;

    public d0_2(String a, JSONObject b) {
        this.a = a;
        this.b = b;
    }

    public Response c() {
        d.add(this);
        return new Response(null);
    }

    // GraphResponse: c = its error, null on success.
    public static final class Response {
        public final Object c;

        public Response(Object c) {
            this.c = c;
        }
    }

    // The Companion: h = newPostRequest(accessToken, path, graphObject, callback).
    public static final class c_2 {
        public static d0_2 h(Object accessToken, String path, JSONObject graphObject, Object callback) {
            return new d0_2(path, graphObject);
        }
    }
}
