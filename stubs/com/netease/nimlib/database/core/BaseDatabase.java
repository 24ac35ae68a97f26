/* Stand-in for the NetEase IM SDK's message database core (not served), as MsgDatabase and its IndexSpec revisions use it. */
package com.netease.nimlib.database.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class BaseDatabase {
    private final DatabaseCallback callback;
    protected SQLiteDatabase db;

    public BaseDatabase(DatabaseCallback callback) {
        this.callback = callback;
    }

    /**
     * Opens (or creates) the SQLite file; a new file gets each table's newest revision up to version, an older one
     * the upgrade statements of each later revision. The password is not used.
     */
    protected void open(Context context, String path, String password, TableDefinition[] tables, int version) {
        try {
            db = SQLiteDatabase.openOrCreateDatabase(path, null);
            int from = db.getVersion();
            db.beginTransaction();
            try {
                for (TableDefinition table : tables) {
                    TableDefinition.Revision newest = null;
                    for (TableDefinition.Revision r : table.revisions) {
                        if (from == 0 && r.getVersion() <= version) {
                            newest = r;
                        } else if (from > 0 && r.getVersion() > from && r.getVersion() <= version) {
                            exec(r.b());
                        }
                    }
                    if (newest != null) {
                        exec(newest.a());
                    }
                }
                db.setVersion(version);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onDatabaseError(e);
            }
        }
    }

    private void exec(String[] statements) {
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }
}
