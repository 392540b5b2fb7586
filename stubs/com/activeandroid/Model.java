/*
 * Stand-in for the ActiveAndroid library's Model (no registry serves it): a row of the @Table,
 * with the @Column fields as its columns and the row id kept under the table's id column.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;

public abstract class Model {

    private Long id;

    /**
     * Inserts the row, or updates it once it has an id.
     */
    public final void save() {
        Table table = getClass().getAnnotation(Table.class);
        ContentValues values = new ContentValues();
        // Only public fields count here and every value goes in as text; ActiveAndroid also maps
        // non-public fields and stores typed values.
        for (Field field : getClass().getFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                Object value = get(field);
                // The columns' declared types turn the text back into numbers.
                values.put(column.name(), value == null ? null : value.toString());
            }
        }
        if (id == null) {
            id = ActiveAndroid.getDatabase().insertOrThrow(table.name(), null, values);
        } else {
            ActiveAndroid.getDatabase().update(table.name(), values, table.id() + " = ?", new String[]{id.toString()});
        }
    }

    public final void delete() {
        Table table = getClass().getAnnotation(Table.class);
        ActiveAndroid.getDatabase().delete(table.name(), table.id() + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * A new object of the given type from the cursor's row; fields whose column the row lacks keep
     * their defaults.
     */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            Model model = type.getConstructor().newInstance();
            int idIndex = cursor.getColumnIndex(type.getAnnotation(Table.class).id());
            if (idIndex >= 0) {
                model.id = cursor.getLong(idIndex);
            }
            for (Field field : type.getFields()) {
                Column column = field.getAnnotation(Column.class);
                int index = column == null ? -1 : cursor.getColumnIndex(column.name());
                if (index < 0) {
                    continue;
                }
                if (field.getType() == int.class) {
                    field.setInt(model, cursor.getInt(index));
                } else if (field.getType() == double.class) {
                    field.setDouble(model, cursor.getDouble(index));
                } else {
                    field.set(model, cursor.getString(index));
                }
            }
            return type.cast(model);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object get(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
