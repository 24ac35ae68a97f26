/* Stand-in for the NetEase IM SDK (not served by any registry): only the members the app calls; the in-memory IM service is com.netease.nimlib.loopback. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.loopback.LoopbackServer;

public final class NIMClient {
    private NIMClient() {
    }

    /** The services are all answered by the one in-memory IM service. */
    public static <T> T getService(Class<T> service) {
        LoopbackServer server = LoopbackServer.get();
        if (!service.isInstance(server)) {
            throw new IllegalArgumentException("no such service: " + service.getName());
        }
        return service.cast(server);
    }

    public static StatusCode getStatus() {
        return LoopbackServer.get().getStatus();
    }
}
