/*
 * Tests a set of library-level jobs one at a time under Robolectric: startup initializer ordering,
 * the analytics wrapper's thread rules, ad query loading, remote config parsing and several
 * Runnable kinds selected by an int. Most tests build the object directly, run it on the test
 * thread or on a helper thread through bg, and check the lists or fields it writes into. Static
 * state, such as made and the queues held by other classes, outlives a single test. Tests that
 * read such state either clear it first or compare against a count taken beforehand.
 */
package app;

import static org.junit.Assert.*;

import android.app.*;
import android.content.*;
import android.os.*;
import androidx.startup.*;
import androidx.work.impl.background.systemalarm.c_2;
import app.ads.loader.AdLoader;
import app.analytics.wrapper.*;
import app.remoteconfig.ConfigEntry;
import app.startup.AppInitializer;
import app.task.*;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Static, so every Init subclass appends to the same list; it is cleared before use.
     */
    static final List<String> made = new ArrayList<>();

    /**
     * create records its class's simple name and returns it, and dependencies lists what has to
     * run first.
     */
    static class Init implements Initializer<String> {
        final List deps;
        Init(Class... deps) { this.deps = Arrays.asList(deps); }
        public String create(Context c) { made.add(getClass().getSimpleName()); return getClass().getSimpleName(); }
        public List dependencies() { return deps; }
    }
    /**
     * A needs B, while C and D need each other, which forms a cycle.
     */
    public static class A extends Init { public A() { super(B.class); } }
    public static class B extends Init { }
    public static class C extends Init { public C() { super(D.class); } }
    public static class D extends Init { public D() { super(C.class); } }

    /**
     * Maps each class name to the marker value that androidx.startup metadata uses to flag an
     * initializer.
     */
    static Bundle startup(String... keys) {
        Bundle b = new Bundle();
        for (String k : keys) b.putString(k, "androidx.startup");
        return b;
    }

    @Test public void appInitializerRunsDependenciesFirstOnceAndRejectsCyclesAndUnknownKeys() {
        made.clear();
        AppInitializer init = new AppInitializer(app);
        init.discoverInitializers(startup(A.class.getName(), B.class.getName()));
        // B is made before A because A lists it. Neither is made twice, even though both keys are
        // given.
        assertEquals(Arrays.asList("B", "A"), made);
        assertEquals("A", init.initialized.get(A.class));
        // D pulls in C, which pulls in D again; an unknown class name fails too.
        assertThrows(StartupException.class, () -> new AppInitializer(app).discoverInitializers(startup(D.class.getName())));
        assertThrows(StartupException.class, () -> new AppInitializer(app).discoverInitializers(startup("no.Such")));
    }

    /**
     * Runs c on a new thread and waits at most 20 seconds. A throw inside comes back wrapped in
     * ExecutionException, and a hang as TimeoutException.
     */
    static <T> T bg(Callable<T> c) throws Exception {
        FutureTask<T> task = new FutureTask<>(c);
        new Thread(task).start();
        return task.get(20, TimeUnit.SECONDS);
    }

    static Bundle prop(String name) {
        Bundle p = new Bundle();
        p.putString("name", name);
        p.putString("value", "v");
        return p;
    }

    @Test public void analyticsLogsAndKeepsPropertiesOnItsWorker() throws Exception {
        l5.t3_2 m = new l5.t3_2(app);
        AnalyticsDelegate an = new AnalyticsDelegate(new AnalyticsImpl(m));
        bg(() -> { an.logEvent("splash_open"); return null; });
        assertEquals("app/splash_open", m.events.get(0).getString("origin") + "/" + m.events.get(0).getString("name"));
        an.d(prop("plan"));
        assertTrue(an.a(null, null).isEmpty()); // main thread
        // Read from a helper thread, the entry named plan comes back, although the same read on
        // the main thread gave nothing.
        assertEquals("plan", ((Bundle) bg(() -> an.a(null, "pl")).get(0)).getString("name"));
        an.h("plan", "plan_cleared", null);
        assertTrue(bg(() -> an.a(null, null)).isEmpty());
        assertEquals("plan_cleared", m.events.get(1).getString("name"));
        // Thirty entries go in, yet only 25 are expected back, both from the read and from an.i.
        for (int i = 0; i < 30; i++) an.d(prop("p" + i));
        assertEquals(25, bg(() -> an.a("app", null)).size());
        assertEquals(25, an.i("app"));
        m.userProperties.add(new l5.f6_2("tier", "app", "gold"));
        m.userProperties.add(new l5.f6_2("gone", "app", null));
        // The entry with a null value is left out either way; the true flag adds _fot to the keys.
        assertEquals(new HashSet<>(Arrays.asList("_fot", "tier")), bg(() -> an.c(null, null, true)).keySet());
        assertEquals(Collections.singletonMap("tier", "gold"), bg(() -> an.c(null, null, false)));
        // The left argument is evaluated first, so each call to an.b is expected to give one more
        // than the call before it.
        assertEquals(an.b() + 1, an.b());
        assertEquals(an.f(), new AnalyticsImpl(new l5.t3_2(app)).k());
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals("android.app.Activity", an.g());
        assertEquals("Activity", an.j());
        an.t("unit");
        // SystemClock.sleep moves Robolectric's clock by exactly 250 ms, which is why
        // exposure_time can be asserted as exactly 250.
        SystemClock.sleep(250);
        an.m0("unit");
        an.m0("unit"); // ended already
        assertEquals(3, m.events.size());
        assertEquals(250, m.events.get(2).getBundle("params").getLong("exposure_time"));
        CountDownLatch hold = new CountDownLatch(1);
        // Posting a task that waits on the latch holds up whatever m.F() runs next, so the read
        // below comes back empty only after its timeout; countDown then frees the task.
        m.F().post(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        assertTrue(bg(() -> an.a(null, null)).isEmpty()); // times out after 5 s
        hold.countDown();
    }

    /**
     * Records the result and the thread of the callback, then opens the latch; volatile lets the
     * test thread see values written on another thread.
     */
    static class Query extends android.support.v4.media.a {
        final CountDownLatch done = new CountDownLatch(1);
        volatile Thread thread;
        volatile Object result;
        public void onSuccess(AdLoader i) { end(i); }
        public void onFailure(String e) { end(e); }
        void end(Object r) { result = r; thread = Thread.currentThread(); done.countDown(); }
    }

    /**
     * With request false, no request object is passed at all; no callback within 5 seconds fails
     * the test.
     */
    Query load(Bundle extras, boolean request) throws Exception {
        Query q = new Query();
        AdLoader.load(app, request ? new u3.e_2(extras) : null, q);
        assertTrue(q.done.await(5, TimeUnit.SECONDS));
        return q;
    }

    @Test public void adQueryRunsInBackgroundOnlyWithBothFlags() throws Exception {
        Thread main = Thread.currentThread();
        Bundle extras = new Bundle();
        extras.putString("kw", "vpn");
        Query q = load(extras, true);
        JSONObject query = new JSONObject(((AdLoader) q.result).queryInfo.a);
        assertEquals("BANNER", query.getString("format"));
        assertEquals("vpn", query.getJSONObject("request").getString("kw"));
        // With neither flag set, the callback runs on the calling thread.
        assertSame(main, q.thread);
        assertTrue(load(null, true).result instanceof String); // no request data
        SharedPreferences.Editor flags = app.getSharedPreferences("ads_flags", 0).edit();
        flags.putBoolean(c5.fl.j.a, true).commit();
        // One flag alone still keeps the callback there; only with both set does it move to
        // another thread.
        assertSame(main, load(extras, true).thread);
        flags.putBoolean(c5.vj.h9.a, true).commit();
        q = load(extras, true);
        assertNotSame(main, q.thread);
        assertTrue(q.result instanceof AdLoader);
        // A null request fails even with both flags on.
        assertTrue(load(extras, false).result instanceof String);
    }

    @Test public void configEntriesParse() throws Exception {
        ConfigEntry.registry.clear();
        // org.json accepts the unquoted keys and single quotes. Splitting "x,y," keeps the
        // trailing empty key, and b, which has no v, gets an empty value.
        ConfigEntry.Parser.parse(new JSONObject("{a:{k:'x,y,',v:'1'},b:{k:'z'},c:{k:''},d:5,e:{v:'2'}}"));
        Map<String, ConfigEntry> got = new HashMap<>();
        for (Object o : ConfigEntry.getRegistry()) got.put(((ConfigEntry) o).getKey(), (ConfigEntry) o);
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), got.keySet()); // c, d, e skipped
        assertEquals(Arrays.asList("x", "y", ""), got.get("a").keys);
        assertEquals("1", got.get("a").value);
        assertEquals("", got.get("b").value);
        // After d3.a.a is called with entry a, the key of a reads null while the key of b is
        // unaffected.
        d3.a.a(got.get("a"), new RuntimeException());
        assertNull(got.get("a").getKey());
        assertEquals("b", got.get("b").getKey());
    }

    @Test public void taskRunnableKinds() {
        InvalidationTracker tracker = new InvalidationTracker();
        List<Object> seen = new ArrayList<>();
        // Both observers watch users, but only the plain Observer is expected to be told; the
        // TableObserver's "own" never shows up.
        tracker.addObserver(new InvalidationTracker.Observer("users") { public void onInvalidated(Set<String> t) { seen.add(t); } });
        tracker.addObserver(new DatabaseHolder.TableObserver("users") { public void onInvalidated(Set<String> t) { seen.add("own"); } });
        // Kind 0: the upper-case USERS still reaches the lower-case users observer, and logs has
        // no observer at all.
        new TaskRunnable(new DatabaseHolder(tracker), 0, new String[]{"USERS", "logs"}).run();
        assertEquals(Arrays.asList(Collections.singleton("users")), seen);
        z1.h_2 constraint = new z1.h_2();
        constraint.e = true;
        // Kind 1: each of the two consumers is expected to receive true, the value of
        // constraint.e, filling seen positions 1 and 2.
        new TaskRunnable(Arrays.<x1.a<Object>>asList(seen::add, seen::add), 1, constraint).run();
        assertEquals(Arrays.asList(true, true), seen.subList(1, 3));
        d2.c_2 info = new d2.c_2(), stopped = new d2.c_2(), out = new d2.c_2(), out2 = new d2.c_2();
        info.s = "foreground";
        androidx.work.ListenableWorker worker = new androidx.work.ListenableWorker() { public Object getForegroundInfoAsync() { return info; } };
        // Kind 2 copies the worker's foreground info into out; when the passed-in object has been
        // cancelled, as with stopped, out2 gets a d2.a.b_2 instead.
        new TaskRunnable(new c2.v(new d2.c_2(), worker), 2, out).run();
        assertEquals("foreground", out.s);
        stopped.cancel(false);
        new TaskRunnable(new c2.v(stopped, worker), 2, out2).run();
        assertTrue(out2.s instanceof d2.a.b_2);
        i7.b_2<String> handler = e -> seen.add(e.a);
        // Kind 4 passes the event's a value, hello, to the handler, which puts it at seen position
        // 3.
        new TaskRunnable(new AbstractMap.SimpleEntry<>(handler, null), 4, new i7.a<>("hello")).run();
        assertEquals("hello", seen.get(3));
    }

    @Test public void taskRunnablePublishesInstallOncePerAppId() throws Exception {
        SharedPreferences sp = app.getSharedPreferences("com.facebook.sdk.attributionTracking", 0);
        List<l2.d0_2> sent = l2.d0_2.d;
        int before = sent.size();
        // Kind 3 runs twice for id 123 but publishes once, and leaves a nonzero ping123 in the
        // preferences.
        new TaskRunnable(app, 3, "123").run();
        new TaskRunnable(app, 3, "123").run();
        assertNotEquals(0, sp.getLong("ping123", 0));
        assertEquals(before + 1, sent.size());
        assertEquals("123/activities", sent.get(before).a);
        assertEquals("MOBILE_APP_INSTALL", sent.get(before).b.getString("event"));
        new TaskRunnable(app, 3, "456").run();
        assertEquals(before + 2, sent.size());
        // A null id throws instead of being skipped.
        assertThrows(NullPointerException.class, () -> new TaskRunnable(app, 3, null).run());
        d3.a.a(l2.z_2.a_4, new Error()); // crash shield: nothing more is published
        new TaskRunnable(app, 3, "789").run();
        assertEquals(0, sp.getLong("ping789", 0));
        assertEquals(before + 2, sent.size());
    }

    @Test public void queueRunnableRetriesFiveTimesThenDrops() {
        List<Object> queue = n2.f.b();
        queue.clear();
        queue.add("later");
        n2.f.e = 0;
        List<String> batch = Arrays.asList("e");
        // Statuses 200 and 400 leave the queue untouched.
        new QueueRunnable(200, 1, batch).run();
        new QueueRunnable(400, 1, batch).run();
        assertEquals(Arrays.asList("later"), queue);
        // Each 503 is expected to put the batch back in front of later and to count up n2.f.e, so
        // five of them give five copies.
        for (int i = 0; i < 5; i++) new QueueRunnable(503, 1, batch).run();
        assertEquals(5, n2.f.e);
        assertEquals(Arrays.asList("e", "e", "e", "e", "e", "later"), queue);
        // A 429 after that leaves the counter at 0 and the queue empty, with later removed as
        // well.
        new QueueRunnable(429, 1, batch).run();
        assertEquals(0, n2.f.e);
        assertTrue(queue.isEmpty());
    }

    @Test public void setAddRunnableAddsProviderWhilePendingElseValue() {
        f7.q_2 set = new f7.q_2();
        k7.a<String> provider = () -> "value";
        // While set.b is null, the provider itself lands in set.a; once set.b exists, the
        // provider's value goes there instead.
        new SetAddRunnable(set, 1, provider).run();
        assertEquals(Collections.singleton(provider), set.a);
        set.b = new HashSet<>();
        new SetAddRunnable(set, 1, provider).run();
        assertEquals(Collections.singleton("value"), set.b);
    }

    @Test public void lifecycleRunnableRunsThePendingStepOnce() {
        c_2 handler = new c_2();
        int[] runs = {0};
        handler.a = () -> runs[0]++;
        new LifecycleRunnable(1, handler).run();
        // The second run finds nothing pending, so the step runs once; a plain string passed as
        // the handler fails the cast.
        new LifecycleRunnable(1, handler).run();
        assertEquals(1, runs[0]);
        assertThrows(ClassCastException.class, () -> new LifecycleRunnable(1, "x").run());
    }
}
