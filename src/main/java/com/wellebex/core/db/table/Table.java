/*
 * Caches one Table description per entity class, keyed by the class's canonical name and built on
 * first request from the name, id and column map that TableUtils derives. get and remove are
 * synchronized on the class, so concurrent first requests build only one instance. After remove,
 * the next get builds a new description.
 */
package com.wellebex.core.db.table;

import java.util.HashMap;

/**
 * Class Table.<br>
 * Due to database tables all relevant information
 * 
 */
public class Table {
    /** Save Table description */
    private static HashMap<String, Table> tableMap = new HashMap<String, Table>();

    /** Table name */
    private String tableName;
    /** Primary key */
    private Id id;
    /** Basic columns */
    public final HashMap<String, Column> columnMap;

    private Table(Class<?> entityType) {
        this.tableName = TableUtils.getTableName(entityType);
        this.id = TableUtils.getId(entityType);
        this.columnMap = TableUtils.getColumnMap(entityType);
    }

    public static synchronized Table get(Class<?> entityType) {
        // getCanonicalName is null for local and anonymous classes, so all of those share one
        // entry under the null key, which HashMap allows.
        Table table = tableMap.get(entityType.getCanonicalName());
        if (table == null) {
            table = new Table(entityType);
            tableMap.put(entityType.getCanonicalName(), table);
        }

        return table;
    }

    public static synchronized void remove(Class<?> entityType) {
        if (tableMap.containsKey(entityType.getCanonicalName())) {
            tableMap.remove(entityType.getCanonicalName());
        }
    }

    public String getTableName() {
        return tableName;
    }

    public Id getId() {
        return id;
    }

    /**
     * The constructor doesn't set this, so it starts false, including for a description rebuilt
     * after remove.
     */
    private boolean checkDatabase;

	public boolean isCheckDatabase() {
		return checkDatabase;
	}

	public void setCheckDatabase(boolean checkDatabase) {
		this.checkDatabase = checkDatabase;
	}

}
