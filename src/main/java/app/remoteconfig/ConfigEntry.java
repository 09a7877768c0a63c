/*
 * Turns a JSON object of named entries into ConfigEntry records kept in one static registry.
 * Parser.parse walks every top-level key, reads the nested object's "k" and "v" strings, splits
 * "k" on commas into the keys list and adds the record to the set returned by getRegistry. Records
 * are only ever added here, and because equals is not overridden, parsing the same JSON twice
 * stores a second, equal-looking copy of each entry.
 */
package app.remoteconfig;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class ConfigEntry {
    public final String key;
    public final List<String> keys;
    public final String value;
    /**
     * Shared by every parse. It is created once in the static block, and Parser.parse adds to it.
     */
    public static final CopyOnWriteArraySet registry;

    public ConfigEntry(String key, List<String> keys, String value) {
        super();
        this.key = key;
        this.keys = keys;
        this.value = value;
    }

    public static final CopyOnWriteArraySet getRegistry() {
        if (d3.a.b(ConfigEntry.class)) {
            return null;
        } else {
            try {
                return registry;
            } catch (Throwable th) {
                d3.a.a(ConfigEntry.class, th);
                return null;
            }
        }
    }

    public final String getKey() {
        if (d3.a.b(this)) {
            return null;
        } else {
            try {
                return key;
            } catch (Throwable th) {
                d3.a.a(this, th);
                return null;
            }
        }
    }

    static {
        registry = new CopyOnWriteArraySet();
    }

    public static final class Parser {
        public static void parse(final JSONObject jsonObject) {
            final Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                // Values under a key that are not JSON objects give null here and are skipped.
                final JSONObject optJSONObject = jsonObject.optJSONObject(key);
                if (optJSONObject == null) {
                    continue;
                }
                final String optString = optJSONObject.optString("k");
                final String optString2 = optJSONObject.optString("v");
                // optString returns an empty string for a missing field, so an entry without "k"
                // is dropped, while a missing "v" is kept as an empty value. For example, "k" of
                // "a,b" gives the keys list ["a", "b"].
                if (optString.length() == 0) {
                    continue;
                }
                // "k" holds a comma-separated list
                final ConfigEntry configEntry = new ConfigEntry(key, StringsKt.split(optString, new String[]{","}, false, 0), optString2);
                getRegistry().add(configEntry);
            }
        }
    }
}
