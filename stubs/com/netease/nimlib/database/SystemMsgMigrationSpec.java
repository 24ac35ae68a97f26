/* Stand-in for a NetEase IM SDK schema revision that MsgDatabase adds (not served): creates its table. */
package com.netease.nimlib.database;

final class SystemMsgMigrationSpec extends com.netease.nimlib.database.core.TableDefinition.Revision {
    SystemMsgMigrationSpec() {
        super(2);
    }

    @Override
    public String[] a() {
        return new String[]{"CREATE TABLE IF NOT EXISTS system_msg(id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, time INTEGER, content TEXT)",
                "CREATE INDEX IF NOT EXISTS system_msg_type ON system_msg(type)"};
    }

    @Override
    public String[] b() {
        return a();
    }
}
