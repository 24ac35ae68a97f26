package com.netease.nimlib.database;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

final class IndexSpec1 extends com.netease.nimlib.database.core.TableDefinition.Revision
{
  static
  {
    fixHelper.fixfunc(new int[] { 694, 695 });
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  IndexSpec1()
  {
    // Revision 1 is the first one MsgDatabase adds to the system_msg table.
    super(1);
  }

  @Override
  public final String[] a()
  {
    return new String[] { "CREATE TABLE IF NOT EXISTS system_msg(id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, time INTEGER, content TEXT)", "CREATE INDEX IF NOT EXISTS system_msg_type ON system_msg(type)" };
  }

  @Override
  public final String[] b()
  {
    // The table is new at this revision, so bringing the previous one up creates it.
    return a();
  }
}
