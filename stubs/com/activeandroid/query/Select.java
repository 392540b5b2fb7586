/*
 * Stand-in for the ActiveAndroid library's query builder (no registry serves it): builds the
 * SELECT in the order of the calls, runs it with its arguments bound as parameters, and turns each
 * row into an object of the from() class.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

public final class Select {

    private final StringBuilder sql = new StringBuilder("SELECT ");
    private final List<String> arguments = new ArrayList<>();
    private Class<? extends Model> type;

    public Select() {
        this("*");
    }

    public Select(String columns) {
        sql.append(columns);
    }

    public Select from(Class<? extends Model> type) {
        this.type = type;
        sql.append(" FROM ").append(type.getAnnotation(Table.class).name());
        return this;
    }

    public Select join(Class<? extends Model> type) {
        sql.append(" JOIN ").append(type.getAnnotation(Table.class).name());
        return this;
    }

    public Select as(String alias) {
        sql.append(' ').append(alias);
        return this;
    }

    public Select on(String condition) {
        sql.append(" ON ").append(condition);
        return this;
    }

    public Select where(String condition, Object... args) {
        sql.append(" WHERE ").append(condition);
        for (Object arg : args) {
            arguments.add(String.valueOf(arg));
        }
        return this;
    }

    public Select orderBy(String order) {
        sql.append(" ORDER BY ").append(order);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql.toString(), arguments.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                result.add((T) Model.load(type, cursor));
            }
        }
        return result;
    }
}
