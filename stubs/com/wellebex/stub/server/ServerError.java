/* Stand-in for the hospital's REST server (part of LocalServer, stubs/): a refused request. */
package com.wellebex.stub.server;

/**
 * Stand-in (part of LocalServer): a refused request; the envelope carries its code and message.
 */
public class ServerError extends Exception {

    private final String code;

    public ServerError(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
