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
    // Revision 9 of msghistory is added after IndexSpec5 and before MsgHistoryMigrationSpec.
    super(9);
  }

  @Override
  public final native String[] a();

  @Override
  public final native String[] b();
}
