/*
 * Runs the app's androidx.startup Initializer classes in dependency order. discoverInitializers
 * collects every manifest meta-data key whose value equals the androidx_startup string and that
 * names an Initializer class, then calls doInitialize on each. doInitialize creates the instance,
 * recursively initializes its dependencies first, calls create and caches the result by class, so
 * each component is created at most once. The initializing set tracks the current chain to detect
 * cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;
import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.streamingvpn.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppInitializer {

    /**
     * Monitor for the double-checked creation in getInstance.
     */
    public final static Object lock = new Object();

    /**
     * volatile makes the fully constructed instance visible to threads that skip the synchronized
     * block.
     */
    public volatile static AppInitializer instance;

    public final Context appContext;
    public final HashSet<Class<?>> discovered;
    public final HashMap<Class<?>, Object> initialized;

    public AppInitializer(Context context) {
        // Only the application context is kept, so the singleton never holds an Activity.
        appContext = context.getApplicationContext();
        discovered = new HashSet();
        initialized = new HashMap();
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    // Initializers are meta-data entries whose value is the androidx_startup string.
    public final void discoverInitializers(Bundle metaData) {
        String startup = appContext.getString(R.string.androidx_startup);
        try {
            if (metaData != null) {
                HashSet initializing = new HashSet();
                Set<String> keys = metaData.keySet();
                for (String key: keys) {
                    // Non-string values come back as the null default, so they never match.
                    String value = metaData.getString(key, null);
                    if (startup.equals(value)) {
                        // A missing class throws ClassNotFoundException, which becomes a
                        // StartupException. Classes that are not Initializers are skipped without
                        // error.
                        Class clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discovered.add(clazz);
                        }
                    }
                }
                // One initializing set serves the whole pass. Entries leave it once created, so it
                // holds only the chain currently being built.
                for (Class discovery: discovered) {
                    doInitialize(discovery, initializing);
                }
            }
        } catch (ClassNotFoundException cause) {
            throw new StartupException(cause);
        }
    }

    @SuppressWarnings("unchecked")
    public final Object doInitialize(Class component, HashSet initializing) {
        boolean traceEnabled = Trace.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // If A depends on B and B depends on A, the second visit to A finds it here. The
            // exception is thrown inside B's try block, so it surfaces wrapped in
            // StartupException.
            if (initializing.contains(component)) {
                String message = String.format(
                        "Cannot initialize %s. Cycle detected.", component.getName()
                );
                throw new IllegalStateException(message);
            }
            Object result;
            if (!initialized.containsKey(component)) {
                initializing.add(component);
                try {
                    Object instance = component.getDeclaredConstructor().newInstance();
                    Initializer initializer = (Initializer) instance;
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Object dependency : dependencies) {
                            // Dependencies already created are skipped, so a shared dependency is
                            // created only once.
                            if (!initialized.containsKey(dependency)) {
                                doInitialize((Class) dependency, initializing);
                            }
                        }
                    }
                    // create runs only after every dependency has a cached result.
                    result = initializer.create(appContext);
                    initializing.remove(component);
                    // Caching the result lets later requests for the same class return it from the
                    // else branch without creating it again.
                    initialized.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                result = initialized.get(component);
            }
            return result;
        } finally {
            Trace.endSection();
        }

    }
}
