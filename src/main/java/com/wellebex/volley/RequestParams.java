package com.wellebex.volley;

import java.util.LinkedHashMap;

/**
 * Request header fields, name to value, in the order they are put.
 */
@SuppressWarnings("serial")
public class RequestParams extends LinkedHashMap<String, String> {
}
