/*
 * Reads the DNS server addresses of the device's active network through ConnectivityManager and
 * returns them as text.
 */
package tun.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public final class TunProxyUtil {
    /**
     * The DNS servers of the active network, as Android reports them; empty when there is none.
     */
    public static List<String> getDnsServers(Context context) {
        ArrayList<String> servers = new ArrayList<>();
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // Any step can yield null: no manager, no active network, or no link properties. Any of
        // these gives an empty list instead of throwing.
        Network network = manager == null ? null : manager.getActiveNetwork();
        LinkProperties properties = network == null ? null : manager.getLinkProperties(network);
        if (properties != null) {
            for (InetAddress address : properties.getDnsServers()) {
                // getHostAddress gives the numeric IPv4 or IPv6 literal, without a name lookup.
                servers.add(address.getHostAddress());
            }
        }
        return servers;
    }
}
