/* Stand-in for a NetEase IM SDK schema revision that MsgDatabase adds (not served): creates its table. */
package com.netease.nimlib.database;

final class SendReceiptRecordSpec extends com.netease.nimlib.database.core.TableDefinition.Revision {
    SendReceiptRecordSpec() {
        super(8);
    }

    @Override
    public String[] a() {
        return new String[]{"CREATE TABLE IF NOT EXISTS send_receipt_record(session_id TEXT PRIMARY KEY, time INTEGER)"};
    }

    @Override
    public String[] b() {
        return a();
    }
}
