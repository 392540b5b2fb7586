/*
 * Stand-in for the ActiveAndroid library (no registry serves it): opens the app's SQLite database,
 * named by the manifest's AA_DB_NAME and AA_DB_VERSION meta-data, and fills a new one from the
 * asset <AA_DB_NAME>.sql.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ActiveAndroid {

    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        final String name = metaData.getString("AA_DB_NAME");
        database = new SQLiteOpenHelper(context, name, null, metaData.getInt("AA_DB_VERSION")) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // One statement per ";" that ends a line.
                for (String statement : readAsset(context, name + ".sql").split(";\\s*\n")) {
                    if (!statement.trim().isEmpty()) {
                        db.execSQL(statement);
                    }
                }
            }

            // This upgrade does nothing, unlike ActiveAndroid, which runs the asset scripts under
            // migrations up to the new version.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // There is only version 1.
            }
        }.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    private static String readAsset(Context context, String asset) {
        try (InputStream in = context.getAssets().open(asset)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + asset, e);
        }
    }
}
