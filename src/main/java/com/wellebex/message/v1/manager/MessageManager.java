package com.wellebex.message.v1.manager;

/** Message centre state: whether a conversation's details are being fetched from the server. */
public class MessageManager {
    private static MessageManager instance;
    private volatile boolean isRequestHttp;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public boolean isRequestHttp() {
        return isRequestHttp;
    }

    public void setIsRequestHttp(boolean isRequestHttp) {
        this.isRequestHttp = isRequestHttp;
    }
}
