// Stand-in for the VPN device: a Robolectric shadow of VpnService.Builder (test source root).
package host;

import android.content.pm.PackageManager;
import android.net.Network;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the VPN device (Robolectric has no VpnService.Builder): records each call the
 * service makes in `calls`; establish() gives the read end of a pipe, or fails as a test sets.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    public static final List<String> calls = new ArrayList<>();
    /** Thrown by establish() when set. */
    public static RuntimeException failure;
    /** When false, establish() gives null, as Android does for an app that is not prepared. */
    public static boolean prepared = true;
    public static ParcelFileDescriptor[] pipe;

    @RealObject
    public VpnService.Builder builder;

    public VpnService.Builder record(String call) {
        calls.add(call);
        return builder;
    }

    @Implementation
    protected VpnService.Builder setSession(String session) {
        return record("session " + session);
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return record("address " + address + "/" + prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return record("route " + address + "/" + prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return record("dns " + address);
    }

    @Implementation
    protected VpnService.Builder setMtu(int mtu) {
        return record("mtu " + mtu);
    }

    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        return record("allow " + packageName);
    }

    @Implementation
    protected VpnService.Builder setUnderlyingNetworks(Network[] networks) {
        return record("underlying " + (networks == null ? "default" : networks.length));
    }

    @Implementation
    protected VpnService.Builder setMetered(boolean metered) {
        return record("metered " + metered);
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        calls.add("establish");
        if (failure != null) {
            throw failure;
        }
        if (!prepared) {
            return null;
        }
        pipe = ParcelFileDescriptor.createPipe();
        return pipe[0];
    }
}
