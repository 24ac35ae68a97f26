/*
 * Maps one conversation of the message centre to the ORMLite table MessageIdentityResDB, with each
 * field stored in a column of the same name. The database generates idenyityId on insert, and
 * MessageResDB rows point back to a conversation through their own idenyityId column.
 * MessageDataBaseUtil finds rows by orderId and reuses the stored id when saving again, so an
 * order keeps a single row.
 */
package com.wellebex.bridge.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** One conversation of the message centre: the order it belongs to and the other side (a doctor). */
@DatabaseTable(tableName = "MessageIdentityResDB")
public class MessageIdentityResDB {
    /**
     * The value is 0 until the row is first created, and then ORMLite fills it in. The column name
     * keeps the spelling idenyityId, and MessageDataBaseUtil queries by that exact string, so
     * renaming the column breaks those queries.
     */
    @DatabaseField(generatedId = true, columnName = "idenyityId")
    private long idenyityId;

    @DatabaseField(columnName = "ciden")
    private String ciden;

    @DatabaseField(columnName = "cid")
    private String cid;

    /**
     * This is the lookup key for saving and for marking messages read. It is not declared unique,
     * so only the find-then-update logic in saveMessageIdentity keeps one row per order.
     */
    @DatabaseField(columnName = "orderId")
    private String orderId;

    /**
     * A long column that is 0 when never set.
     */
    @DatabaseField(columnName = "patid")
    private long patid;

    @DatabaseField(columnName = "clg")
    private String clg;

    @DatabaseField(columnName = "cn")
    private String cn;

    /**
     * Stored as a plain string column with no constraint.
     */
    @DatabaseField(columnName = "sessionId")
    private String sessionId;

    public long getIdenyityId() {
        return idenyityId;
    }

    public void setIdenyityId(long idenyityId) {
        this.idenyityId = idenyityId;
    }

    public String getCiden() {
        return ciden;
    }

    public void setCiden(String ciden) {
        this.ciden = ciden;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getPatid() {
        return patid;
    }

    public void setPatid(long patid) {
        this.patid = patid;
    }

    public String getClg() {
        return clg;
    }

    public void setClg(String clg) {
        this.clg = clg;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
