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
  public final native String[] a();

  @Override
  public final native String[] b();
}
