package com.wellebex.core.db.table;

import java.lang.reflect.Field;

/** The primary-key column of an entity. */
public class Id extends Column {
	Id(String columnName, Field columnField) {
		super(columnName, columnField);
	}
}
