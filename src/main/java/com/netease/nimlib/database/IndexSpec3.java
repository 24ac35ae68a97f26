package com.netease.nimlib.database;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

final class IndexSpec3 extends com.netease.nimlib.database.core.TableDefinition.Revision
{
  static
  {
    fixHelper.fixfunc(new int[] { 720, 721 });
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  IndexSpec3()
  {
    // Revision 3 is the only revision MsgDatabase adds to the avchat table.
    super(3);
  }

  @Override
  public final String[] a()
  {
    return new String[] { "CREATE TABLE IF NOT EXISTS avchat(id INTEGER PRIMARY KEY AUTOINCREMENT, sessionId TEXT, time INTEGER, content TEXT)", "CREATE INDEX IF NOT EXISTS avchat_sessionId ON avchat(sessionId)" };
  }

  @Override
  public final String[] b()
  {
    // The table is new at this revision, so bringing the previous one up creates it.
    return a();
  }
}
