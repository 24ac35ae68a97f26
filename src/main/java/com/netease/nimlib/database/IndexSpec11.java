/*
 * Revision 11 of the msghistory schema: a() returns every SQLite statement needed to build the
 * table with all four indexes, while b() returns only the composite (sessionId, time) index added
 * on top of revision 9.
 */
package com.netease.nimlib.database;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

final class IndexSpec11 extends com.netease.nimlib.database.core.TableDefinition.Revision
{
  static
  {
    fixHelper.fixfunc(new int[] { 869, 870 });
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  IndexSpec11()
  {
    super(11);
  }

  @Override
  public final String[] a()
  {
    return new String[] { "CREATE TABLE IF NOT EXISTS msghistory(id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, sessionId TEXT, time INTEGER, content TEXT)", "CREATE INDEX IF NOT EXISTS msghistory_sessionId ON msghistory(sessionId)", "CREATE INDEX IF NOT EXISTS msghistory_uuid ON msghistory(uuid)", "CREATE INDEX IF NOT EXISTS msghistory_time ON msghistory(time)", "CREATE INDEX IF NOT EXISTS msghistory_sessionId_time ON msghistory(sessionId, time)" };
  }

  @Override
  public final String[] b()
  {
    // IF NOT EXISTS lets this run on a table that already has the index without raising an error.
    return new String[] { "CREATE INDEX IF NOT EXISTS msghistory_sessionId_time ON msghistory(sessionId, time)" };
  }
}
