/* Stand-in for a NetEase IM SDK schema revision that MsgDatabase adds (not served): creates its table. */
package com.netease.nimlib.database;

final class SenderNickSpec extends com.netease.nimlib.database.core.TableDefinition.Revision {
    SenderNickSpec() {
        super(11);
    }

    @Override
    public String[] a() {
        return new String[]{"CREATE TABLE IF NOT EXISTS sender_nick(account TEXT PRIMARY KEY, nick TEXT)"};
    }

    @Override
    public String[] b() {
        return a();
    }
}
