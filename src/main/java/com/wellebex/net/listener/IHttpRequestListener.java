package com.wellebex.net.listener;

import java.util.List;

/**
 * Answer of one request: an object answer fills data and dataList ([data]), a list answer fills
 * dataList and data (its first item); extra is the server's extra text.
 */
public interface IHttpRequestListener<T> {

    void onSuccess(T data, List<T> dataList, String extra);

    /**
     * @param kind the server's error code, or ResponseEntity.CODE_NET when no answer came
     * @param errMsg text to show
     */
    void onFail(String kind, String errMsg);
}
