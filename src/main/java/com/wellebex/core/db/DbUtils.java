/*
 * Wraps one ORMLite SQLite helper for all local entities. Every read and write goes through dao(),
 * which makes an entity's table the first time its class is used. findAll turns a Selector into a
 * query, and delete turns a WhereBuilder into conditions.
 */
package com.wellebex.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.wellebex.R;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.core.db.sqlite.WhereBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The app's one SQLite database (name R.string.wellebex_app_db_name, version R.integer.wellebex_app_db_version).
 * Each entity class (ORMLite annotations) gets its table on first use. SQL errors come back as RuntimeException.
 */
public class DbUtils extends OrmLiteSqliteOpenHelper {
	/**
	 * This holds the entity classes whose table was made during this helper's life; it lets dao()
	 * skip createTableIfNotExists after a class's first use.
	 */
	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	public DbUtils(Context context) {
		super(context, context.getString(R.string.wellebex_app_db_name), null,
				context.getResources().getInteger(R.integer.wellebex_app_db_version));
	}

	/**
	 * No table is made here, since dao() makes each one when its class is first used.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
	}

	/** A new version drops the cached tables; they are made again from the entity classes. */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		List<String> names = new ArrayList<String>();
		// Lists the app's own tables, leaving out SQLite's internal ones and the platform's
		// android_metadata table.
		Cursor c = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%' AND name <> 'android_metadata'", null);
		while (c.moveToNext()) {
			names.add(c.getString(0));
		}
		c.close();
		for (String name : names) {
			database.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
		}
		// Clearing the cache makes dao() run createTableIfNotExists again, so each table comes
		// back with the entity's current columns on its next use.
		tables.clear();
	}

	@SuppressWarnings("unchecked")
	private synchronized <T> Dao<T, Object> dao(Class<T> entityType) {
		try {
			// add returns true only on the first use of a class, so the table is created once per
			// class.
			if (tables.add(entityType)) {
				TableUtils.createTableIfNotExists(getConnectionSource(), entityType);
			}
			return (Dao<T, Object>) getDao(entityType);
		} catch (SQLException e) {
			// On failure the class leaves the cache, so the next call tries to make the table
			// again.
			tables.remove(entityType);
			throw new RuntimeException(e);
		}
	}

	public <T> RuntimeExceptionDao<T, Integer> getDataDao(Class<T> entityType) {
		// Called only so that the table exists before the dao is handed out.
		dao(entityType);
		return getRuntimeExceptionDao(entityType);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) {
		Dao<T, Object> dao = dao((Class<T>) selector.getEntityType());
		try {
			QueryBuilder<T, Object> qb = dao.queryBuilder();
			if (selector.getColumns() != null) {
				qb.selectColumns(selector.getColumns());
			}
			if (selector.getWhereBuilder().hasConditions()) {
				selector.getWhereBuilder().appendTo(qb.where());
			}
			for (Object[] order : selector.getOrderBys()) {
				// ORMLite takes an ascending flag, so desc is inverted: orderBy("time", true)
				// becomes ORDER BY time DESC.
				qb.orderBy((String) order[0], !(Boolean) order[1]);
			}
			// The default limit of -1 adds no LIMIT clause.
			if (selector.getLimit() >= 0) {
				qb.limit((long) selector.getLimit());
			}
			return qb.query();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/** The first row the selector finds, or null. */
	public <T> T findFirst(Selector selector) {
		// This sets the passed selector's limit to 1, and the selector keeps that limit if it is
		// reused.
		List<T> list = findAll(selector.limit(1));
		return list.isEmpty() ? null : list.get(0);
	}

	@SuppressWarnings("unchecked")
	public void save(Object entity) {
		try {
			dao((Class<Object>) entity.getClass()).create(entity);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public void saveAll(final List<?> entities) {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		// All creates run in one transaction; a failing save throws out of it and the remaining
		// entities are not saved.
		inTransaction(new Callable<Void>() {
			@Override
			public Void call() {
				for (Object entity : entities) {
					save(entity);
				}
				return null;
			}
		});
	}

	/** Writes the entity over the row with its id. */
	@SuppressWarnings("unchecked")
	public void update(Object entity) {
		try {
			dao((Class<Object>) entity.getClass()).update(entity);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public void delete(Class<?> entityType, WhereBuilder whereBuilder) {
		try {
			DeleteBuilder<?, Object> db = dao(entityType).deleteBuilder();
			// With a null or empty WhereBuilder no condition is added, so every row of the table
			// is deleted; deleteAll(Class) relies on this.
			if (whereBuilder != null && whereBuilder.hasConditions()) {
				whereBuilder.appendTo(db.where());
			}
			db.delete();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public void deleteAll(Class<?> entityType) {
		delete(entityType, null);
	}

	/** Deletes the rows of these entities (by id). */
	@SuppressWarnings("unchecked")
	public void deleteAll(List<?> entities) {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		final List<Object> copy = new ArrayList<Object>(entities);
		// The dao comes from the first entity's class, so every entity in the list must be of that
		// class.
		final Dao<Object, Object> dao = dao((Class<Object>) copy.get(0).getClass());
		inTransaction(new Callable<Void>() {
			@Override
			public Void call() throws SQLException {
				dao.delete(copy);
				return null;
			}
		});
	}

	private void inTransaction(Callable<Void> work) {
		try {
			com.j256.ormlite.misc.TransactionManager.callInTransaction(getConnectionSource(), work);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
