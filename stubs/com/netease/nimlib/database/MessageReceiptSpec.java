/* Stand-in for a NetEase IM SDK schema revision that MsgDatabase adds (not served): creates its table. */
package com.netease.nimlib.database;

final class MessageReceiptSpec extends com.netease.nimlib.database.core.TableDefinition.Revision {
    MessageReceiptSpec() {
        super(8);
    }

    @Override
    public String[] a() {
        return new String[]{"CREATE TABLE IF NOT EXISTS message_receipt(session_id TEXT PRIMARY KEY, time INTEGER)"};
    }

    @Override
    public String[] b() {
        return a();
    }
}
