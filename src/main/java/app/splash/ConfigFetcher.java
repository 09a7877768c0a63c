package app.splash;

import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.launch.ConfigCallback;

import z8.n_2;
import z8.t_2;
import z8.v;
import z8.x;
import z8.z_2;

public final class ConfigFetcher implements Runnable {

	public final i0.a callback;

	// Reports 0 on success, 1 request failed, 2 bad status, 3 no body, 4 read error, 5 bad JSON
	@Override
	public final void run() {
		try {
			t_2 client = new t_2();
			// Same endpoint as VpnConnector.requestServer, posted with "T" set to "3".
			v.a request = new v.a()
					.d("https://service-one.example/adsgasdf435.php");
			n_2.a postBody = new n_2.a()
					.a("T", "3");
			x response = new d9.e_2(client, request
					.c("POST", new n_2(postBody.a, postBody.b))
					.a(), false)
					.e();
			int code = response.v;
			if (code != 200) {
				callback.accept(2);
				return;
			}
			z_2 body = response.y;
			if (body == null) {
				callback.accept(3);
				return;
			}
			try {
				JSONObject json = new JSONObject(body.o());
				// Integer division, so 1230 gives 20. If "announcement" is then missing, code 5 is
				// reported but the new limit stays.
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
		// Every path that returns normally reports exactly one code. Runtime exceptions are not
		// caught.
		callback.accept(0);
	}

	public ConfigFetcher(ConfigCallback callback) {
		this.callback = callback;
	}
}
