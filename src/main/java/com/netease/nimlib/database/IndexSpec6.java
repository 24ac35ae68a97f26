/*
 * Revision 6 of a table schema, whose a() and b() statement lists are declared native, so the
 * runtime binds them to a loaded native library when first called.
 */
package com.netease.nimlib.database;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

final class IndexSpec6 extends com.netease.nimlib.database.core.TableDefinition.Revision
{
  static
  {
    fixHelper.fixfunc(new int[] { 915, 916 });
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  IndexSpec6()
  {
    super(6);
  }

  @Override
  public final native String[] a();

  @Override
  public final native String[] b();
}
