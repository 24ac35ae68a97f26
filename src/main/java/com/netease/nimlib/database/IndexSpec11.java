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
    // Revision 11 is the last one added to msghistory, and MsgDatabase passes the same number as
    // its version.
    super(11);
  }

  @Override
  public final native String[] a();

  @Override
  public final native String[] b();
}
