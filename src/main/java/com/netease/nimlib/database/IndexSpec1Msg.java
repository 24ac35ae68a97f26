/*
 * Revision 1 of the msghistory schema, the table plus its sessionId index, and the first revision
 * MsgDatabase adds to msghistory.
 */
package com.netease.nimlib.database;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

final class IndexSpec1Msg extends com.netease.nimlib.database.core.TableDefinition.Revision
{
  static
  {
    fixHelper.fixfunc(new int[] { 1025, 1026 });
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  IndexSpec1Msg()
  {
    super(1);
  }

  @Override
  public final String[] a()
  {
    return new String[] { "CREATE TABLE IF NOT EXISTS msghistory(id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, sessionId TEXT, time INTEGER, content TEXT)", "CREATE INDEX IF NOT EXISTS msghistory_sessionId ON msghistory(sessionId)" };
  }

  /**
   * Unlike the later msghistory revisions, b() here repeats every statement of a() rather than a
   * short delta, and IF NOT EXISTS makes them no-ops on an existing table.
   */
  @Override
  public final String[] b()
  {
    // The table is new at this revision, so bringing the previous one up creates it.
    return a();
  }
}
