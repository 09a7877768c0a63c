/*
 * Fetches the remote configuration once and reports the outcome as a number to a consumer. run
 * POSTs T=3 to the service base URL. The system property overrides the built-in default. On a 200
 * reply with a body, it copies free_limit into VpnConnector.freeLimitMinutes and the announcement
 * into Announcements. Because execute blocks, run must be called off the Android main thread.
 */
package app.splash;

import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.util.Consumer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ConfigFetcher implements Runnable {

	public final Consumer callback;

	// Reports 0 on success, 1 request failed, 2 bad status, 3 no body, 4 read error, 5 bad JSON
	@Override
	public final void run() {
		try {
			OkHttpClient client = new OkHttpClient();
			Request.Builder request = new Request.Builder()
					.url(System.getProperty("streamingvpn.service-one", "https://service-one.example") + "/adsgasdf435.php");
			FormBody.Builder postBody = new FormBody.Builder()
					.add("T", "3");
			Response response = client.newCall(request
					.method("POST", postBody.build())
					.build())
					.execute();
			int code = response.code();
			if (code != 200) {
				// The response is closed here because no body will be read from it.
				response.close();
				callback.accept(2);
				return;
			}
			ResponseBody body = response.body();
			if (body == null) {
				callback.accept(3);
				return;
			}
			try {
				JSONObject json = new JSONObject(body.string());
				// free_limit is in seconds and integer division truncates, so 3600 gives 60 and 90
				// gives 1. If "announcement" is then missing, this limit is already updated when 5
				// is reported.
				VpnConnector.freeLimitMinutes = json.getInt("free_limit") / 60;
				Announcements.announcement = json.getString("announcement").trim();
			} catch (IOException e) {
				Log.e("F", "Failed to read configuration: " + e.getMessage(), e);
				callback.accept(4);
				return;
			} catch (JSONException e) {
				callback.accept(5);
				return;
			}
		} catch (IOException e) {
			Log.e("F", "Failed to fetch configuration: " + e.getMessage(), e);
			callback.accept(1);
			return;
		}
		callback.accept(0);
	}

	public ConfigFetcher(Consumer callback) {
		this.callback = callback;
	}
}
