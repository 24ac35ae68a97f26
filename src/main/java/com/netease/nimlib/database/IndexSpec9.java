/*
 * Revision 9 of the msghistory schema, placed between IndexSpec5 and the migration spec in
 * MsgDatabase's chain: a() builds the table with sessionId, uuid and time indexes, and b() adds
 * just the time index.
 */
package com.netease.nimlib.database;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

final class IndexSpec9 extends com.netease.nimlib.database.core.TableDefinition.Revision
{
  static
  {
    fixHelper.fixfunc(new int[] { 1099, 1100 });
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  IndexSpec9()
  {
    super(9);
  }

  @Override
  public final String[] a()
  {
    return new String[] { "CREATE TABLE IF NOT EXISTS msghistory(id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, sessionId TEXT, time INTEGER, content TEXT)", "CREATE INDEX IF NOT EXISTS msghistory_sessionId ON msghistory(sessionId)", "CREATE INDEX IF NOT EXISTS msghistory_uuid ON msghistory(uuid)", "CREATE INDEX IF NOT EXISTS msghistory_time ON msghistory(time)" };
  }

  @Override
  public final String[] b()
  {
    // One statement suffices, because IndexSpec1Msg and IndexSpec5 already list the table and its
    // other two indexes.
    return new String[] { "CREATE INDEX IF NOT EXISTS msghistory_time ON msghistory(time)" };
  }
}
