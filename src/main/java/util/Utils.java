package util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.util.ResultCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class Utils {
    public static OkHttpClient client;

    /**
     * Creates the shared HTTP client once.
     */
    public static synchronized void setup() {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    /**
     * Gives text views the app's medium sans-serif face; other views are left as they are.
     */
    public static void applyFont(Context context, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }

    /**
     * Minutes as "20 min" or "1 h 5 min".
     */
    public static String formatDuration(long minutes) {
        return minutes < 60 ? minutes + " min" : minutes / 60 + " h " + minutes % 60 + " min";
    }

    /**
     * GETs the url on a background thread and hands the trimmed body to the callback there, or
     * null when the request fails or the status is not 200.
     */
    public static void fetch(final String url, final ResultCallback callback) {
        setup();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.code() == 200) {
                        result = response.body().string().trim();
                    }
                } catch (Exception e) {
                    result = null;
                }
                callback.onResult(result);
            }
        }).start();
    }
}
