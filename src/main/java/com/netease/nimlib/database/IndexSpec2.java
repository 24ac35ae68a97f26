/*
 * Revision 2 of a table schema, whose a() and b() statement lists are declared native, so the
 * runtime binds them to a loaded native library when first called.
 */
package com.netease.nimlib.database;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

final class IndexSpec2 extends com.netease.nimlib.database.core.TableDefinition.Revision
{
  static
  {
    fixHelper.fixfunc(new int[] { 1022, 1023 });
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  IndexSpec2()
  {
    super(2);
  }

  @Override
  public final native String[] a();

  @Override
  public final native String[] b();
}
