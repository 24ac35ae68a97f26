/*
 * Revision 5 of the msghistory schema: a() builds the table with its sessionId and uuid indexes,
 * and b() adds only the uuid index on top of revision 1.
 */
package com.netease.nimlib.database;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

final class IndexSpec5 extends com.netease.nimlib.database.core.TableDefinition.Revision
{
  static
  {
    fixHelper.fixfunc(new int[] { 1119, 1120 });
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  IndexSpec5()
  {
    super(5);
  }

  @Override
  public final String[] a()
  {
    return new String[] { "CREATE TABLE IF NOT EXISTS msghistory(id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, sessionId TEXT, time INTEGER, content TEXT)", "CREATE INDEX IF NOT EXISTS msghistory_sessionId ON msghistory(sessionId)", "CREATE INDEX IF NOT EXISTS msghistory_uuid ON msghistory(uuid)" };
  }

  @Override
  public final String[] b()
  {
    // A single statement is enough, since IndexSpec1Msg's list already covers the table and its
    // sessionId index.
    return new String[] { "CREATE INDEX IF NOT EXISTS msghistory_uuid ON msghistory(uuid)" };
  }
}
