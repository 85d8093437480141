/*
 * Stand-in for afinal's FinalDb, an SQLite ORM that no registry serves under this name. A class maps
 * to the table its @Table names, each instance field to a column of the field's name and the @Id
 * field to the column it names. Works through Android's SQLiteOpenHelper and SQLiteDatabase.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

public final class FinalDb
{
	public interface DbCreateListener
	{
		void onCreate(FinalDb db);
	}

	public interface DbUpdateListener
	{
		void onUpgrade(FinalDb db, int oldVersion, int newVersion);
	}

	private final OpenHelper helper;
	private final boolean debug;
	/**
	 * The database being created or upgraded while a listener runs; asking the helper for it then
	 * would recurse.
	 */
	private SQLiteDatabase opening;

	private FinalDb(Context context, String dbName, boolean debug, int version, DbCreateListener createListener,
			DbUpdateListener updateListener)
	{
		this.debug = debug;
		helper = new OpenHelper(this, context, dbName, version, createListener, updateListener);
	}

	/**
	 * Opens the database at once, so that a new file is created, and its create listener run, here.
	 */
	public static FinalDb create(Context context, String dbName, boolean debug, int version, DbCreateListener createListener,
			DbUpdateListener updateListener)
	{
		// Each call builds a new instance in this stub; afinal's create keeps one FinalDb per
		// database name and hands that one back.
		FinalDb db = new FinalDb(context.getApplicationContext(), dbName, debug, version, createListener, updateListener);
		db.getDatabase();
		return db;
	}

	private SQLiteDatabase getDatabase()
	{
		return opening != null ? opening : helper.getWritableDatabase();
	}

	/**
	 * Creates the class's table unless it exists already.
	 */
	public void checkTableExist(Class<?> clazz)
	{
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
		List<Field> fields = fields(clazz);
		for (int i = 0; i < fields.size(); i++)
		{
			Field field = fields.get(i);
			sql.append(i == 0 ? "" : ", ").append(columnName(field)).append(' ').append(columnType(field.getType()));
			if (field.isAnnotationPresent(Id.class))
			{
				sql.append(" PRIMARY KEY AUTOINCREMENT");
			}
		}
		exec(sql.append(')').toString());
	}

	/**
	 * Inserts the entity; an id of 0 is left for the database to number.
	 */
	public void save(Object entity)
	{
		// Unlike afinal, whose save first creates the entity's table when it is missing, this stub
		// inserts at once, so checkTableExist must have run for the class.
		insert(entity);
	}

	/**
	 * Inserts the entity and sets the row's id on it.
	 */
	public void saveBindId(Object entity)
	{
		long rowId = insert(entity);
		try
		{
			idField(entity.getClass()).setInt(entity, (int) rowId);
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void update(Object entity)
	{
		Field idField = idField(entity.getClass());
		ContentValues values = values(entity, false);
		getDatabase().update(tableName(entity.getClass()), values, columnName(idField) + "=?",
				new String[] { String.valueOf(get(idField, entity)) });
	}

	public void delete(Object entity)
	{
		Field idField = idField(entity.getClass());
		getDatabase().delete(tableName(entity.getClass()), columnName(idField) + "=?",
				new String[] { String.valueOf(get(idField, entity)) });
	}

	/**
	 * An empty where clause returns every row; an empty orderBy keeps the database's order.
	 */
	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy)
	{
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(tableName(clazz));
		if (!TextUtils.isEmpty(strWhere))
		{
			sql.append(" WHERE ").append(strWhere);
		}
		if (!TextUtils.isEmpty(orderBy))
		{
			sql.append(" ORDER BY ").append(orderBy);
		}
		return findAllBySql(clazz, sql.toString());
	}

	/**
	 * Fills the fields named like the columns that the query returns; other fields keep their
	 * defaults.
	 */
	public <T> List<T> findAllBySql(Class<T> clazz, String strSQL)
	{
		if (debug)
		{
			Log.d("FinalDb", strSQL);
		}
		List<T> list = new ArrayList<T>();
		List<Field> fields = fields(clazz);
		Cursor cursor = getDatabase().rawQuery(strSQL, null);
		try
		{
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext())
			{
				T entity = constructor.newInstance();
				for (Field field : fields)
				{
					int index = cursor.getColumnIndex(columnName(field));
					if (index >= 0)
					{
						read(cursor, index, field, entity);
					}
				}
				list.add(entity);
			}
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
		finally
		{
			cursor.close();
		}
		return list;
	}

	private long insert(Object entity)
	{
		Field idField = idField(entity.getClass());
		Object id = get(idField, entity);
		boolean withId = ((Number) id).longValue() != 0;
		return getDatabase().insertOrThrow(tableName(entity.getClass()), null, values(entity, withId));
	}

	private void exec(String sql)
	{
		if (debug)
		{
			Log.d("FinalDb", sql);
		}
		getDatabase().execSQL(sql);
	}

	private static ContentValues values(Object entity, boolean withId)
	{
		ContentValues values = new ContentValues();
		for (Field field : fields(entity.getClass()))
		{
			if (field.isAnnotationPresent(Id.class) && !withId)
			{
				continue;
			}
			Object value = get(field, entity);
			String column = columnName(field);
			if (value == null)
			{
				values.putNull(column);
			}
			else if (value instanceof Integer)
			{
				values.put(column, (Integer) value);
			}
			else if (value instanceof Long)
			{
				values.put(column, (Long) value);
			}
			else if (value instanceof Double)
			{
				values.put(column, (Double) value);
			}
			else
			{
				values.put(column, value.toString());
			}
		}
		return values;
	}

	private static void read(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException
	{
		Class<?> type = field.getType();
		if (type == int.class)
		{
			field.setInt(entity, cursor.getInt(index));
		}
		else if (type == long.class)
		{
			field.setLong(entity, cursor.getLong(index));
		}
		else if (type == double.class)
		{
			field.setDouble(entity, cursor.getDouble(index));
		}
		else
		{
			field.set(entity, cursor.getString(index));
		}
	}

	private static Object get(Field field, Object entity)
	{
		try
		{
			return field.get(entity);
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static String tableName(Class<?> clazz)
	{
		Table table = clazz.getAnnotation(Table.class);
		return table != null ? table.name() : clazz.getSimpleName();
	}

	private static List<Field> fields(Class<?> clazz)
	{
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields())
		{
			int modifiers = field.getModifiers();
			if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic())
			{
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static Field idField(Class<?> clazz)
	{
		for (Field field : fields(clazz))
		{
			if (field.isAnnotationPresent(Id.class))
			{
				return field;
			}
		}
		throw new IllegalArgumentException(clazz.getName() + " has no @Id field");
	}

	private static String columnName(Field field)
	{
		Id id = field.getAnnotation(Id.class);
		return id != null ? id.column() : field.getName();
	}

	private static String columnType(Class<?> type)
	{
		if (type == int.class || type == long.class)
		{
			return "INTEGER";
		}
		if (type == double.class)
		{
			return "REAL";
		}
		return "TEXT";
	}

	private static final class OpenHelper extends SQLiteOpenHelper
	{
		private final FinalDb finalDb;
		private final DbCreateListener createListener;
		private final DbUpdateListener updateListener;

		OpenHelper(FinalDb finalDb, Context context, String name, int version, DbCreateListener createListener,
				DbUpdateListener updateListener)
		{
			super(context, name, null, version);
			this.finalDb = finalDb;
			this.createListener = createListener;
			this.updateListener = updateListener;
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			if (createListener != null)
			{
				finalDb.opening = db;
				try
				{
					createListener.onCreate(finalDb);
				}
				finally
				{
					finalDb.opening = null;
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			if (updateListener != null)
			{
				finalDb.opening = db;
				try
				{
					updateListener.onUpgrade(finalDb, oldVersion, newVersion);
				}
				finally
				{
					finalDb.opening = null;
				}
			}
		}
	}
}
