package com.tuya.smart.common.light;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Opens the SQLCipher database that holds the "log" table used by LogDao and the "key_value" table
 * used by KeyValueStore2. The context comes from
 * SqlCipherInitializer.initDatabase, which must run first; callers pass the password bytes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "encrypted_log.db";
    private static final int DB_VERSION = 1;
    private static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper(SqlCipherInitializer.appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS log (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER DEFAULT 0, "
                + "log TEXT, timestamp INTEGER DEFAULT 0, eventId TEXT, createId TEXT, repeatKey TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS key_value (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT, uid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS log");
        db.execSQL("DROP TABLE IF EXISTS key_value");
        onCreate(db);
    }
}
