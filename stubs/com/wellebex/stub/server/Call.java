/* Stand-in for the hospital's REST server (part of LocalServer, stubs/): one request as an endpoint sees it. */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in (part of LocalServer): one request as an endpoint sees it.
 */
public class Call {

    /** Code of a request that needs a signed-in user and has none. */
    public static final String CODE_NO_USER = "401";

    private final JSONObject body;
    private final JSONObject user;
    String extra;

    Call(JSONObject body, String token, JSONObject udb) {
        this.body = body;
        JSONObject found = null;
        JSONArray users = udb.getJSONArray("users");
        if (token != null && users != null) {
            for (int i = 0; i < users.size(); i++) {
                if (token.equals(users.getJSONObject(i).getString("token"))) {
                    found = users.getJSONObject(i);
                }
            }
        }
        this.user = found;
    }

    /** The JSON body (empty when none was sent). */
    public JSONObject body() {
        return body;
    }

    /** The user whose token the request carries, or null. */
    public JSONObject user() {
        return user;
    }

    public JSONObject requireUser() throws ServerError {
        if (user == null) {
            throw new ServerError(CODE_NO_USER, "请先登录");
        }
        return user;
    }

    /** Sets the envelope's extra text. */
    public void extra(String extra) {
        this.extra = extra;
    }
}
