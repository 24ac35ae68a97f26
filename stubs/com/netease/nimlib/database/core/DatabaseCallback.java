/* Stand-in for the NetEase IM SDK's message database core (not served), as MsgDatabase and its IndexSpec revisions use it. */
package com.netease.nimlib.database.core;

public interface DatabaseCallback {
    void onDatabaseError(Exception e);
}
