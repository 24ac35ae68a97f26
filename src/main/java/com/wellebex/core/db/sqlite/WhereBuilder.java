/*
 * Collects conditions as column, lower-cased operator and value. appendTo then turns each
 * condition into the matching ORMLite Where call and joins them all with AND.
 */
package com.wellebex.core.db.sqlite;

import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Conditions joined by AND: column, operator ("=", "!=", "<>", "<", "<=", ">", ">=", "like", "in") and
 * value. Values reach SQLite as bound parameters.
 */
public class WhereBuilder {
	private final List<Object[]> conditions = new ArrayList<Object[]>();

	public static WhereBuilder b() {
		return new WhereBuilder();
	}

	public static WhereBuilder b(String columnName, String op, Object value) {
		return new WhereBuilder().and(columnName, op, value);
	}

	public WhereBuilder and(String columnName, String op, Object value) {
		// The operator is trimmed and lower-cased here, so " LIKE " and "like" reach the same
		// branch in appendTo.
		conditions.add(new Object[]{columnName, op.trim().toLowerCase(), value});
		return this;
	}

	public boolean hasConditions() {
		return !conditions.isEmpty();
	}

	/** Adds the conditions to an ORMLite where clause. */
	public void appendTo(Where<?, ?> where) throws SQLException {
		for (Object[] c : conditions) {
			String column = (String) c[0];
			String op = (String) c[1];
			// For "in" the value must be a Collection, since it is cast to one and handed to
			// ORMLite as it is.
			Object value = c[2];
			if (value == null) {
				// A null value never binds a parameter: "=" becomes IS NULL and every other
				// operator becomes IS NOT NULL.
				if ("=".equals(op)) {
					where.isNull(column);
				} else {
					where.isNotNull(column);
				}
			} else if ("=".equals(op)) {
				where.eq(column, new SelectArg(value));
			} else if ("!=".equals(op) || "<>".equals(op)) {
				where.ne(column, new SelectArg(value));
			} else if ("<".equals(op)) {
				where.lt(column, new SelectArg(value));
			} else if ("<=".equals(op)) {
				where.le(column, new SelectArg(value));
			} else if (">".equals(op)) {
				where.gt(column, new SelectArg(value));
			} else if (">=".equals(op)) {
				where.ge(column, new SelectArg(value));
			} else if ("like".equals(op)) {
				where.like(column, new SelectArg(value));
			} else if ("in".equals(op)) {
				where.in(column, (Collection<?>) value);
			} else {
				// An operator outside the list stops the whole append with SQLException.
				throw new SQLException("unknown operator " + op);
			}
		}
		// ORMLite's and(n) joins the last n clauses into one; a single condition needs no join.
		if (conditions.size() > 1) {
			where.and(conditions.size());
		}
	}
}
