// Stand-in for com.litesuits.orm.LiteOrm (not on any reachable repository): maps classes annotated
// with @Table/@Column/@PrimaryKey/@Unique to SQLite tables through android.database.sqlite.
// Only the calls AppRepository makes. Fields of type int, long, boolean and String are stored;
// every field is written, so @Default is not needed.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {

    private final Context mContext;
    private final String mName;
    private SQLiteDatabase mDb;
    private final Set<Class<?>> mCreatedTables = new HashSet<>();

    private LiteOrm(Context context, String dbName) {
        mContext = context;
        mName = dbName;
    }

    /** The database file is opened on the first call, i.e. on the caller's thread. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.getApplicationContext(), dbName);
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> claxx = builder.getQueryClass();
        Cursor cursor = db(claxx).query(table(claxx), null, builder.getWhere(), builder.getWhereArgs(),
                null, null, builder.getOrderBy());
        ArrayList<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T item = claxx.newInstance();
                for (Field field : fields(claxx)) {
                    int index = cursor.getColumnIndexOrThrow(column(field));
                    Class<?> type = field.getType();
                    if (type == int.class) {
                        field.setInt(item, cursor.getInt(index));
                    } else if (type == long.class) {
                        field.setLong(item, cursor.getLong(index));
                    } else if (type == boolean.class) {
                        field.setBoolean(item, cursor.getInt(index) != 0);
                    } else {
                        // Any other field type is read back as a String, so a float or double
                        // field fails on set here. LiteOrm itself also maps float and double
                        // fields to columns.
                        field.set(item, cursor.getString(index));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Plain insert: a conflict (primary key, @Unique) throws SQLException. Returns the row id. */
    public synchronized long insert(Object entity) {
        return write(entity, SQLiteDatabase.CONFLICT_ABORT);
    }

    /** Inserts all in one transaction. */
    public synchronized int insert(Collection<?> entities) {
        if (entities.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = db(entities.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                write(entity, SQLiteDatabase.CONFLICT_ABORT);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return entities.size();
    }

    /** Insert or replace: rows with the same primary key or @Unique value are replaced. */
    public synchronized long save(Object entity) {
        return write(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized int update(Object entity) {
        Field key = primaryKey(entity.getClass());
        return db(entity.getClass()).update(table(entity.getClass()), values(entity),
                column(key) + "=?", new String[]{String.valueOf(get(key, entity))});
    }

    public synchronized int delete(Object entity) {
        Field key = primaryKey(entity.getClass());
        return db(entity.getClass()).delete(table(entity.getClass()),
                column(key) + "=?", new String[]{String.valueOf(get(key, entity))});
    }

    public synchronized int deleteAll(Class<?> claxx) {
        return db(claxx).delete(table(claxx), null, null);
    }

    private long write(Object entity, int conflict) {
        Class<?> claxx = entity.getClass();
        long id = db(claxx).insertWithOnConflict(table(claxx), null, values(entity), conflict);
        Field key = primaryKey(claxx);
        if (isAutoKey(key) && ((Number) get(key, entity)).longValue() == 0) {
            try {
                if (key.getType() == long.class) {
                    key.setLong(entity, id);
                } else {
                    key.setInt(entity, (int) id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return id;
    }

    /** Every column; an unassigned (0) auto-increment key is left to the database. */
    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        for (Field field : fields(entity.getClass())) {
            Object value = get(field, entity);
            String column = column(field);
            if (isAutoKey(field) && ((Number) value).longValue() == 0) {
                continue;
            }
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                values.put(column, ((Number) value).longValue());
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private SQLiteDatabase db(Class<?> claxx) {
        if (mDb == null) {
            mDb = mContext.openOrCreateDatabase(mName, Context.MODE_PRIVATE, null);
        }
        // Each class's table is created once and never altered, so a field added later gets no
        // column in an existing file. LiteOrm itself checks a table's columns and adds the missing
        // ones.
        if (mCreatedTables.add(claxx)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(claxx)).append(" (");
            String separator = "";
            for (Field field : fields(claxx)) {
                Class<?> type = field.getType();
                sql.append(separator).append(column(field))
                        .append(type == String.class ? " TEXT" : " INTEGER");
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    sql.append(isAutoKey(field) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                if (field.isAnnotationPresent(Unique.class)) {
                    sql.append(" UNIQUE");
                }
                separator = ", ";
            }
            mDb.execSQL(sql.append(")").toString());
        }
        return mDb;
    }

    private static String table(Class<?> claxx) {
        Table table = claxx.getAnnotation(Table.class);
        return table != null ? table.value() : claxx.getSimpleName();
    }

    private static String column(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null ? column.value() : field.getName();
    }

    private static List<Field> fields(Class<?> claxx) {
        List<Field> fields = new ArrayList<>();
        for (Field field : claxx.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> claxx) {
        for (Field field : fields(claxx)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(claxx + " has no @PrimaryKey");
    }

    private static boolean isAutoKey(Field field) {
        PrimaryKey key = field.getAnnotation(PrimaryKey.class);
        return key != null && key.value() == AssignType.AUTO_INCREMENT;
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
