package com.melvolio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens dua.db in the app's database folder; the data ships in the assets as dua.db and is copied
 * into place when no copy is there yet.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "dua.db";
    private final Context context;

    public DatabaseHelper(Context context) {
        // Version 1 with empty onCreate and onUpgrade: the schema comes only from the copied
        // asset, never from SQL here.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    public void openDataBase() throws IOException {
        // Any file already there is kept as it is, even an empty one; manageDatabase is what
        // replaces a copy without tables.
        File dbFile = context.getDatabasePath(DB_NAME);
        if (dbFile.exists()) {
            return;
        }
        // The databases folder need not exist before the first open, and FileOutputStream does not
        // create parent folders.
        dbFile.getParentFile().mkdirs();
        InputStream input = context.getAssets().open(DB_NAME);
        OutputStream output = new FileOutputStream(dbFile);
        byte[] buffer = new byte[8192];
        int length;
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.close();
        input.close();
    }

    /**
     * A copy without its tables (an empty or broken file) is deleted and copied afresh from the
     * assets.
     */
    public static void manageDatabase(Context context) throws Exception {
        if (!DatabaseAccessor.doesExistsTable("duas")) {
            DatabaseAccessor.closeDB();
            SQLiteDatabase.deleteDatabase(context.getDatabasePath(DB_NAME));
            DatabaseAccessor.initDB(context);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
