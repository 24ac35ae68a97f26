package com.wellebex.net.factory.base;

/**
 * Encoding of request and answer bodies on the wire; this base sends them as plain text.
 */
public class DataSecurityFactory {

    public String encode(String body) {
        return body;
    }

    public String decode(String body) {
        return body;
    }
}
