package com.wellebex.net.listener;

import java.util.List;

/**
 * Like {@link IHttpRequestListener}, with the server's message and its time ("yyyy-MM-dd HH:mm:ss").
 */
public interface IHttpRequestTimeListener<T> {

    void onSuccess(T data, List<T> dataList, String extra, String msg, String serverTime);

    void onFail(String kind, String errMsg);
}
