/*
 * Links one column to one entity field for NiceDB: putValue copies the field into ContentValues
 * when saving, and setValue copies a cursor column back into the field when loading. Both go
 * through reflection on a field made accessible once in setField.
 */
package com.melvidex.everyenjoy.library.db.utils;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * 表的一列, 对应实体类的一个字段 (NiceDB 自己加的 id 列没有字段)
 */
public class Property {
    private String column;
    private Field field;

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public Field getField() {
        return field;
    }

    public void setField(Field field) {
        // Lets private fields be read and written without a public accessor.
        field.setAccessible(true);
        this.field = field;
    }

    /**
     * 把对象里这个字段的值放进 values
     */
    public void putValue(Object entity, ContentValues values) throws IllegalAccessException {
        Object value = field.get(entity);
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value);
        } else if (value instanceof Double || value instanceof Float) {
            // Float is widened to double and Integer or Long to long, matching the REAL and
            // INTEGER columns NiceDB declares.
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            // As NiceDB builds properties, only String fields reach this branch.
            values.put(column, value.toString());
        }
    }

    /**
     * 把游标当前行这一列的值写进对象的字段
     */
    public void setValue(Object entity, Cursor cursor) throws IllegalAccessException {
        // Relies on the column name matching the field name, as properties sets them.
        int index = cursor.getColumnIndex(column);
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            // A NULL in a primitive field leaves the value the constructor gave, since primitives
            // cannot hold null.
            if (!type.isPrimitive()) {
                field.set(entity, null);
            }
        } else if (type == String.class) {
            field.set(entity, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            // Booleans were stored as integers, so any nonzero value reads as true.
            field.set(entity, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(entity, cursor.getFloat(index));
        }
    }
}
