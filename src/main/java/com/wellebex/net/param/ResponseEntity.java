package com.wellebex.net.param;

/**
 * One answer of the server: its envelope (code, msg, data as JSON text, extra, serverTime) and the
 * response class the caller asked for. code {@link #CODE_SUCCESS} is success.
 */
public class ResponseEntity {

    public static final String CODE_SUCCESS = "0";

    /** No answer came: the server could not be reached. */
    public static final String CODE_NET = "net";

    /** The answer could not be read into the response class. */
    public static final String CODE_PARSE = "parse";

    private String code;
    private String msg;
    private String data;
    private String extra;
    private String serverTime;
    private Class<?> resClass;

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public Class<?> getResClass() {
        return resClass;
    }

    public void setResClass(Class<?> resClass) {
        this.resClass = resClass;
    }
}
