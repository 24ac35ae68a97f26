package com.wellebex.core.db.table;

import java.lang.reflect.Field;

/** A persisted field of an entity and its column name. */
public class Column {
	protected final String columnName;
	protected final Field columnField;

	Column(String columnName, Field columnField) {
		this.columnName = columnName;
		this.columnField = columnField;
	}

	public String getColumnName() {
		return columnName;
	}

	public Field getColumnField() {
		return columnField;
	}
}
