/*
 * Opens the msg.db file in a given directory with a password, passing seven table definitions,
 * each with its ordered chain of schema revisions, and an overall version of 11.
 */
package com.netease.nimlib.database;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import com.netease.nimlib.database.core.BaseDatabase;
import com.netease.nimlib.database.core.DatabaseCallback;
import com.netease.nimlib.database.core.TableDefinition;

public final class MsgDatabase extends BaseDatabase
{
  public MsgDatabase(Context context, String dirPath, String password, DatabaseCallback callback)
  {
    super(callback);
    // The path is joined with a slash, so dirPath "/data/nim" gives "/data/nim/msg.db" and a
    // trailing slash in dirPath leaves a doubled one. msghistory's revisions go in ascending order
    // 1, 5, 9, then the migration spec, then 11, matching the version passed last.
    open(context, String.format("%s/%s", dirPath, "msg.db"), password, new TableDefinition[] { new TableDefinition("msghistory").addRevision(new IndexSpec1Msg()).addRevision(new IndexSpec5()).addRevision(new IndexSpec9()).addRevision(new MsgHistoryMigrationSpec()).addRevision(new IndexSpec11()), new TableDefinition("lastMsg").addRevision(new LastMsgSpec()).addRevision(new LastMsgMigrationSpec()).addRevision(new IndexSpec6Last()), new TableDefinition("system_msg").addRevision(new IndexSpec1()).addRevision(new SystemMsgMigrationSpec()), new TableDefinition("avchat").addRevision(new IndexSpec3()), new TableDefinition("message_receipt").addRevision(new MessageReceiptSpec()), new TableDefinition("send_receipt_record").addRevision(new SendReceiptRecordSpec()), new TableDefinition("sender_nick").addRevision(new SenderNickSpec()) }, 11);
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }
}
