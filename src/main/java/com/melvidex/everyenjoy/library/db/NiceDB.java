/*
 * Maps plain Java objects to SQLite tables by reflection. Each public call goes through table,
 * which the first time this instance sees a class issues CREATE TABLE IF NOT EXISTS from the
 * columns that properties derives. values turns an object into ContentValues for insert and
 * update, and findAllByWhere builds objects back from cursor rows. properties is rebuilt on every
 * call and always puts the id column first.
 */
package com.melvidex.everyenjoy.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvidex.everyenjoy.library.db.utils.Id;
import com.melvidex.everyenjoy.library.db.utils.Property;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 简单的对象数据库: 每个类一张表 (第一次用到时建), 每个非 static、非 transient 的
 * String / int / long / boolean / double / float 字段一列, 另有自增的整数主键 id
 * (类里有名为 id 的字段时, 查询结果把主键填进这个字段)。
 * where 条件由调用者给出, 原样使用; 保存的值都通过 ContentValues 绑定。
 */
public class NiceDB {
    private static final String ID = "id";
    private final SQLiteDatabase db;
    /**
     * Classes this instance has already passed through table, so each class's CREATE TABLE runs
     * once per instance.
     */
    private final Set<Class<?>> checkedTables = new HashSet<>();

    private NiceDB(Context context, String dbName) {
        // Version 1 with empty onCreate and onUpgrade: tables are made lazily by table, not here.
        db = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static NiceDB create(Context context, String dbName) {
        return new NiceDB(context, dbName);
    }

    public void save(Object entity) {
        // The id column is left out of values, so SQLite assigns the key.
        db.insert(table(entity.getClass()), null, values(entity));
    }

    /**
     * 把 entity 的各列 (主键除外) 写到符合 where 的行
     */
    public void update(Object entity, String where) {
        // where goes in without bind arguments, so it must hold its values inline; a null where
        // updates every row.
        db.update(table(entity.getClass()), values(entity), where, null);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null);
    }

    /**
     * 按主键升序返回符合 where 的行
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(table(clazz), null, where, null, null, null, ID + " ASC");
        try {
            // Needs a no-argument constructor of any visibility; a class without one fails here,
            // and the error reaches the caller wrapped in RuntimeException.
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Property> properties = properties(clazz);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Property property : properties) {
                    // Only the id entry can lack a field, which happens when the class has no
                    // storable field named id; the key is then not copied into the objects.
                    if (property.getField() != null) {
                        property.setValue(entity, cursor);
                    }
                }
                list.add(entity);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Closed in finally, so an exception while filling objects still releases the cursor.
            cursor.close();
        }
        return list;
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        db.delete(table(clazz), where, null);
    }

    /**
     * 类对应的表名, 表不存在就建
     */
    private String table(Class<?> clazz) {
        // The table name comes from the full class name: nested class Outer$Inner in package a.b
        // becomes a_b_Outer_Inner.
        String name = clazz.getName().replace('.', '_').replace('$', '_');
        // add returns false for a class already seen, which skips the statement.
        if (checkedTables.add(clazz)) {
            // IF NOT EXISTS leaves an existing table as it is, so its columns stay those the class
            // had when the table was first made.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
            for (Property property : properties(clazz)) {
                sql.append(property.getColumn()).append(' ')
                        .append(property instanceof Id ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(property.getField().getType()))
                        .append(',');
            }
            // Swaps the last comma for the closing parenthesis; the id column is always there, so
            // at least one comma exists. Example: a class with only String name gives "(id INTEGER
            // PRIMARY KEY AUTOINCREMENT,name TEXT)".
            sql.setCharAt(sql.length() - 1, ')');
            db.execSQL(sql.toString());
        }
        return name;
    }

    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Property property : properties(entity.getClass())) {
                // Skipping id keeps inserts auto-numbered and stops update from changing a row's
                // key.
                if (!(property instanceof Id)) {
                    property.putValue(entity, values);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /**
     * 主键在前, 然后是每个能存的字段
     */
    private static List<Property> properties(Class<?> clazz) {
        List<Property> properties = new ArrayList<>();
        // The id entry is added before the fields are scanned, so it exists even for classes with
        // no id field.
        Id id = new Id();
        id.setColumn(ID);
        properties.add(id);
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Synthetic fields such as an inner class's reference to its outer instance are
            // skipped, as are types sqlType cannot map, such as lists or nested objects.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                    || sqlType(field.getType()) == null) {
                continue;
            }
            // An id field of a storable type becomes the key column's field instead of a second
            // column.
            if (field.getName().equals(ID)) {
                id.setField(field);
            } else {
                Property property = new Property();
                property.setColumn(field.getName());
                property.setField(field);
                properties.add(property);
            }
        }
        return properties;
    }

    /**
     * 字段类型对应的列类型, 不能存的类型返回 null
     */
    private static String sqlType(Class<?> type) {
        // Booleans are kept in INTEGER columns and read back as zero or nonzero; float and double
        // both map to REAL.
        if (type == String.class) {
            return "TEXT";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }
}
