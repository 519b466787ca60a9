// Stand-in for the maker's network library, written from its callers: holds the server endpoint
// that RestClient resolves relative URLs against, and the debug flag that turns on request logging.
package com.bazooka.networklibs;

public class NetworkConfig {
    private static String endpoint;
    private static boolean debug;

    public static void init(String endpoint, boolean debug) {
        NetworkConfig.endpoint = endpoint;
        NetworkConfig.debug = debug;
    }

    public static String getEndpoint() {
        return endpoint;
    }

    public static boolean isDebug() {
        return debug;
    }
}
