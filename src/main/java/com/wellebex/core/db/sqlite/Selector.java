package com.wellebex.core.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one entity table. where/select/orderBy/limit change this selector and return it.
 */
public class Selector {
	private final Class<?> entityType;
	private final WhereBuilder whereBuilder = WhereBuilder.b();
	private final List<Object[]> orderBys = new ArrayList<Object[]>();
	private String[] columns;
	private int limit = -1;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** Columns to read; "*" reads them all. */
	public Selector select(String... columnNames) {
		columns = columnNames;
		return this;
	}

	public Selector where(String columnName, String op, Object value) {
		whereBuilder.and(columnName, op, value);
		return this;
	}

	/** desc true sorts in descending order. */
	public Selector orderBy(String columnName, boolean desc) {
		orderBys.add(new Object[]{columnName, desc});
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public WhereBuilder getWhereBuilder() {
		return whereBuilder;
	}

	public List<Object[]> getOrderBys() {
		return orderBys;
	}

	/** The columns to read, or null for all of them. */
	public String[] getColumns() {
		if (columns == null || columns.length == 0 || (columns.length == 1 && "*".equals(columns[0]))) {
			return null;
		}
		return columns;
	}

	public int getLimit() {
		return limit;
	}
}
