/* Stand-in for a NetEase IM SDK schema revision that MsgDatabase adds (not served): creates its table. */
package com.netease.nimlib.database;

final class LastMsgSpec extends com.netease.nimlib.database.core.TableDefinition.Revision {
    LastMsgSpec() {
        super(1);
    }

    @Override
    public String[] a() {
        return new String[]{"CREATE TABLE IF NOT EXISTS lastMsg(uid TEXT PRIMARY KEY, messageId TEXT, time INTEGER, unreadnum INTEGER)"};
    }

    @Override
    public String[] b() {
        return a();
    }
}
