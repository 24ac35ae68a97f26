/* Stand-in for a NetEase IM SDK schema revision that MsgDatabase adds (not served): creates its table. */
package com.netease.nimlib.database;

final class MsgHistoryMigrationSpec extends com.netease.nimlib.database.core.TableDefinition.Revision {
    MsgHistoryMigrationSpec() {
        super(10);
    }

    @Override
    public String[] a() {
        return new String[]{"CREATE TABLE IF NOT EXISTS msghistory(id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, sessionId TEXT, time INTEGER, content TEXT)",
                "CREATE INDEX IF NOT EXISTS msghistory_sessionId ON msghistory(sessionId)",
                "CREATE INDEX IF NOT EXISTS msghistory_uuid ON msghistory(uuid)",
                "CREATE INDEX IF NOT EXISTS msghistory_time ON msghistory(time)"};
    }

    @Override
    public String[] b() {
        return a();
    }
}
