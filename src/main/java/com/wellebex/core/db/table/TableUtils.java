/*
 * Reads ORMLite table facts from an entity class by reflection. getTableName uses the
 * @DatabaseTable name. getId and getColumnMap walk the class and then its superclasses, stopping
 * before Object, over declared fields that carry @DatabaseField, and split them into the id field
 * and the other columns. Both name columns through columnName, so id and column names follow one
 * rule.
 */
package com.wellebex.core.db.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.reflect.Field;
import java.util.HashMap;

/** Reads the table name, id and columns of an entity from its ORMLite annotations. */
public class TableUtils {
	private TableUtils() {
	}

	public static String getTableName(Class<?> entityType) {
		DatabaseTable table = entityType.getAnnotation(DatabaseTable.class);
		if (table != null && table.tableName().length() > 0) {
			return table.tableName();
		}
		// With no annotation or an empty tableName, a class named UserInfo maps to "userinfo".
		return entityType.getSimpleName().toLowerCase();
	}

	/** The id column, or null if the entity has none. */
	public static Id getId(Class<?> entityType) {
		// Subclass fields are scanned before superclass fields, so the first id or generatedId
		// field found, the one nearest the entity class, is returned.
		for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				DatabaseField df = f.getAnnotation(DatabaseField.class);
				if (df != null && (df.id() || df.generatedId())) {
					return new Id(columnName(f, df), f);
				}
			}
		}
		return null;
	}

	/** The other columns by column name. */
	public static HashMap<String, Column> getColumnMap(Class<?> entityType) {
		HashMap<String, Column> map = new HashMap<String, Column>();
		for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				DatabaseField df = f.getAnnotation(DatabaseField.class);
				if (df != null && !df.id() && !df.generatedId()) {
					String name = columnName(f, df);
					// Two fields with the same column name keep one entry: the superclass field is
					// put last and replaces the subclass one.
					map.put(name, new Column(name, f));
				}
			}
		}
		return map;
	}

	private static String columnName(Field f, DatabaseField df) {
		return df.columnName().length() > 0 ? df.columnName() : f.getName();
	}
}
