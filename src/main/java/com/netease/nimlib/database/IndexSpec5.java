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
    // Revision 5 of msghistory is added between IndexSpec1Msg and IndexSpec9.
    super(5);
  }

  @Override
  public final native String[] a();

  @Override
  public final native String[] b();
}
