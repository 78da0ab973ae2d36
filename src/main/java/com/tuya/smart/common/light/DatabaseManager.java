package com.tuya.smart.common.light;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tuya.smart.android.network.TuyaSmartNetWork;

/**
 * Database access of the statistics classes. getWritableDatabase(password) opens the encrypted
 * database of DatabaseHelper (KeyValueStore2). getWritableDatabase() opens the plain local
 * statistics database (table "table_l": id, log, timestamp, eventId) for LBeanStorage; those opens
 * are counted and the database closes when the last user calls closeDatabase.
 */
public class DatabaseManager {
    public static final String DB_NAME = "stat_l.db";
    private static final int DB_VERSION = 1;
    private static DatabaseManager instance;

    private Context context;
    private SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCount;

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /** Sets the context the database file lives in; defaults to the network layer's app context. */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The encrypted database (SqlCipherInitializer must have run). */
    public net.sqlcipher.database.SQLiteDatabase getWritableDatabase(byte[] password) {
        return DatabaseHelper.getInstance().getWritableDatabase(password);
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (helper == null) {
            Context ctx = context != null ? context : TuyaSmartNetWork.mAppContext;
            helper = new SQLiteOpenHelper(ctx, DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS table_l (id INTEGER PRIMARY KEY AUTOINCREMENT, log TEXT, "
                            + "timestamp INTEGER DEFAULT 0, eventId TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    db.execSQL("DROP TABLE IF EXISTS table_l");
                    onCreate(db);
                }
            };
        }
        if (openCount == 0 || database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        openCount++;
        return database;
    }

    public synchronized void closeDatabase() {
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }
}
