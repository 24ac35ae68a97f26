package com.wellebex.net.listener;

import com.wellebex.net.param.ResponseEntity;

/**
 * Receives the raw answer of a request on the main thread.
 */
public interface IHttpResponseListener {

    void onResponse(ResponseEntity response);
}
