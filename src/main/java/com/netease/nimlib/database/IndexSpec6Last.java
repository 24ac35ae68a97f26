/*
 * Revision 6 of the lastMsg schema, keyed by uid so each uid holds one row: a() builds the table
 * with its time index and b() adds only that index.
 */
package com.netease.nimlib.database;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

final class IndexSpec6Last extends com.netease.nimlib.database.core.TableDefinition.Revision
{
  static
  {
    fixHelper.fixfunc(new int[] { 1071, 1072 });
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  IndexSpec6Last()
  {
    super(6);
  }

  @Override
  public final String[] a()
  {
    return new String[] { "CREATE TABLE IF NOT EXISTS lastMsg(uid TEXT PRIMARY KEY, messageId TEXT, time INTEGER, unreadnum INTEGER)", "CREATE INDEX IF NOT EXISTS lastMsg_time ON lastMsg(time)" };
  }

  @Override
  public final String[] b()
  {
    // IF NOT EXISTS makes this a no-op where the index is already present.
    return new String[] { "CREATE INDEX IF NOT EXISTS lastMsg_time ON lastMsg(time)" };
  }
}
