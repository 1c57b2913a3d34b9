// Stand-in for LitePal (org.litepal): the mapping between a LitePalSupport model and its table, used by LitePal and
// LitePalSupport. Table = the model's simple class name; column "id" INTEGER PRIMARY KEY AUTOINCREMENT (a model field named
// id mirrors it); one column per non-static field of type String, int/Integer, long/Long, boolean/Boolean, double/Double,
// float/Float or byte[] (fields of other types are not stored).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Mapping {

    private Mapping() {
    }

    public static String tableName(Class<?> model) {
        return model.getSimpleName();
    }

    public static String quote(String name) {
        return "\"" + name + "\"";
    }

    /**
     * Creates the model's table, or adds the columns an existing table lacks.
     */
    public static void createOrAlterTable(SQLiteDatabase db, Class<?> model) {
        String table = quote(tableName(model));
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(model)) {
            sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());

        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Field field : columns(model)) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(field.getName()) + " " + sqlType(field.getType()));
            }
        }
    }

    /**
     * Builds a model object from the cursor's current row.
     */
    public static <T> T fromCursor(Class<T> model, Cursor cursor) {
        T object = newInstance(model);
        try {
            for (Field field : columns(model)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    if (!field.getType().isPrimitive()) {
                        field.set(object, null);
                    }
                    continue;
                }
                field.set(object, read(cursor, index, field.getType()));
            }
            setId((LitePalSupport) object, cursor.getLong(cursor.getColumnIndex("id")));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    /**
     * The object's column values; with onlyChanged, only the fields whose value differs from a newly built object's.
     */
    static ContentValues values(LitePalSupport object, boolean onlyChanged) {
        Object defaults = onlyChanged ? newInstance(object.getClass()) : null;
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(object.getClass())) {
                Object value = field.get(object);
                if (onlyChanged && sameValue(value, field.get(defaults))) {
                    continue;
                }
                String column = quote(field.getName());
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof byte[]) {
                    values.put(column, (byte[]) value);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * Records the row id on the object, and in the model's own id field when it has one.
     */
    static void setId(LitePalSupport object, long id) {
        object.baseObjId = id;
        Field idField = idField(object.getClass());
        if (idField == null) {
            return;
        }
        try {
            Class<?> type = idField.getType();
            if (type == int.class || type == Integer.class) {
                idField.set(object, (int) id);
            } else {
                idField.set(object, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = model; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || sqlType(field.getType()) == null
                        || field.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> model) {
        for (Class<?> c = model; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                if (!Modifier.isStatic(field.getModifiers()) && field.getName().equalsIgnoreCase("id")
                        && (type == int.class || type == Integer.class || type == long.class || type == Long.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * A short, char or java.util.Date field gives null here, so it gets no column and is never
     * saved or read back, unlike LitePal, which stores those types as well.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getBlob(index);
    }

    private static boolean sameValue(Object a, Object b) {
        if (a instanceof byte[] && b instanceof byte[]) {
            return java.util.Arrays.equals((byte[]) a, (byte[]) b);
        }
        return a == null ? b == null : a.equals(b);
    }

    private static <T> T newInstance(Class<T> model) {
        try {
            Constructor<T> constructor = model.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(model.getName() + " needs a no-argument constructor", e);
        }
    }
}
