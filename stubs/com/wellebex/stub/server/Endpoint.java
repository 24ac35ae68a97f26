/* Stand-in for the hospital's REST server (part of LocalServer, stubs/): one endpoint. */
package com.wellebex.stub.server;

/**
 * Stand-in (part of the local replacement of the hospital's server, see LocalServer): one
 * endpoint, computing its answer from the request and the server's state.
 */
public interface Endpoint {

    /**
     * @return the envelope's data: a fastjson JSONObject/JSONArray, Boolean, String, Number or null
     */
    Object handle(Call c) throws ServerError;
}
