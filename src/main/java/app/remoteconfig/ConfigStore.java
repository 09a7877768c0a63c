/*
 * Holds a static instance and a static enabled flag, with no logic.
 */
package app.remoteconfig;

public final class ConfigStore {
    public static final ConfigStore instance = new ConfigStore();
    public static boolean enabled;
}
