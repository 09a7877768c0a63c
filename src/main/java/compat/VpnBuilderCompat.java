package compat;

import android.net.VpnService;

public final class VpnBuilderCompat {
    /**
     * API 22 and later: the tunnel follows the system's default network.
     */
    public static void configureApi22(VpnService.Builder builder) {
        builder.setUnderlyingNetworks(null);
    }
}
