/*
 * Adapts one raw ResponseEntity to whichever of two listener kinds was given. A failure code goes
 * straight to onFail; a success has its JSON data parsed with fastjson and is delivered with the
 * extra text, and for the time listener also the message and server time. Parse errors are
 * reported as failures with CODE_PARSE rather than thrown.
 */
package com.wellebex.net.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.param.ResponseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns the server's answer into the caller's listener: the data of a success is parsed into the
 * response class (null = Boolean: the server's true/false, true when it sent none); an object gives
 * data and [data], an array gives the list and its first item. A failure gives the code and the
 * server's message.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CommonCallBack implements IHttpResponseListener {

    // Each constructor sets one listener and nulls the other, so onResponse and onFail deliver to
    // just one of them.
    private final IHttpRequestListener listener;
    private final IHttpRequestTimeListener timeListener;

    public CommonCallBack(IHttpRequestListener<?> listener) {
        this.listener = listener;
        this.timeListener = null;
    }

    public CommonCallBack(IHttpRequestTimeListener<?> listener) {
        this.listener = null;
        this.timeListener = listener;
    }

    @Override
    public void onResponse(ResponseEntity response) {
        // A failure skips parsing, so a malformed data string on an error answer never turns into
        // a parse failure.
        if (!response.isSuccess()) {
            onFail(response.getCode(), response.getMsg());
            return;
        }
        Object data;
        List list;
        try {
            Class<?> resClass = response.getResClass();
            // Null data stays null; otherwise fastjson decides the shape: "[...]" gives a
            // JSONArray, "{...}" a JSONObject, and scalars such as true or 5 come back as Boolean,
            // Integer and the like.
            Object raw = response.getData() == null ? null : JSON.parse(response.getData());
            if (raw instanceof JSONArray) {
                // Each item is converted to resClass, or to Boolean when none was asked for; e.g.
                // two objects give a list of two with data the first, while "[]" gives an empty
                // list and null data.
                list = ((JSONArray) raw).toJavaList((Class) (resClass == null ? Boolean.class : resClass));
                data = list.isEmpty() ? null : list.get(0);
            } else {
                if (resClass == null) {
                    // With no response class, a JSON true or false is passed on as it is; any
                    // other value, including missing data, becomes Boolean.TRUE.
                    data = raw instanceof Boolean ? raw : Boolean.TRUE;
                } else if (raw instanceof JSONObject) {
                    data = ((JSONObject) raw).toJavaObject(resClass);
                } else if (resClass == String.class) {
                    // For a String class a scalar is turned into its text, e.g. 5 becomes "5";
                    // missing data stays null.
                    data = raw == null ? null : raw.toString();
                } else {
                    // Remaining scalars go through fastjson's bean cast, which can throw for a
                    // value it cannot convert; that is caught below.
                    data = TypeUtils.castToJavaBean(raw, resClass);
                }
                // A fresh mutable list: empty when data is null, otherwise holding just data.
                list = data == null ? new ArrayList() : new ArrayList(Collections.singletonList(data));
            }
        } catch (RuntimeException e) {
            // The exception message becomes the error text, and no success is delivered.
            onFail(ResponseEntity.CODE_PARSE, e.getMessage());
            return;
        }
        if (listener != null) {
            listener.onSuccess(data, list, response.getExtra());
        } else if (timeListener != null) {
            timeListener.onSuccess(data, list, response.getExtra(), response.getMsg(), response.getServerTime());
        }
    }

    private void onFail(String code, String msg) {
        if (listener != null) {
            listener.onFail(code, msg);
        } else if (timeListener != null) {
            timeListener.onFail(code, msg);
        }
    }
}
