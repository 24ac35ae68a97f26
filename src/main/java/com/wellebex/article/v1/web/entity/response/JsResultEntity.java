/*
 * Holds one callback result; fastjson builds the JSON text from its getters, so success, msg and
 * header become the keys the page receives.
 */
package com.wellebex.article.v1.web.entity.response;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

/**
 * The result handed to a page's script callback, as JSON.
 */
public class JsResultEntity {
    private boolean success;
    private String msg;
    private HashMap<String, String> header;

    public JsResultEntity(boolean success, String msg) {
        // Leaves header null, which fastjson omits under its default settings.
        this(success, msg, null);
    }

    public JsResultEntity(boolean success, String msg, HashMap<String, String> header) {
        this.success = success;
        this.msg = msg;
        this.header = header;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public HashMap<String, String> getHeader() {
        return header;
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
