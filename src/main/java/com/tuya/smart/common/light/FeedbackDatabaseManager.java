/*
 * Shares one SQLiteDatabase among callers through a count. Each getDatabase call raises openCount
 * and should be paired with one closeDatabase, and the handle closes only when the count is back
 * at zero. The helper is built on the first getDatabase, so init must come before that call for
 * its context to be used. Later init calls do not change the helper. All methods synchronize on
 * the singleton.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tuya.smart.android.network.TuyaSmartNetWork;

/**
 * Opens the local feedback database (table "feedback": id, content, ctime, type, hdId, hdType)
 * for FeedbackDbHelper. Opens are counted; the database closes when the last user closes it.
 */
public class FeedbackDatabaseManager {
    public static final String DB_NAME = "feedback.db";
    private static final int DB_VERSION = 1;
    private static FeedbackDatabaseManager instance;

    private Context context;
    private SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCount;

    public static synchronized FeedbackDatabaseManager getInstance() {
        if (instance == null) {
            instance = new FeedbackDatabaseManager();
        }
        return instance;
    }

    /** Sets the context the database file lives in; defaults to the network layer's app context. */
    public synchronized void init(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            // If init was never called, the network layer's app context is used.
            Context ctx = context != null ? context : TuyaSmartNetWork.mAppContext;
            helper = new SQLiteOpenHelper(ctx, DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS feedback (id INTEGER PRIMARY KEY, content TEXT, "
                            + "ctime INTEGER DEFAULT 0, type INTEGER DEFAULT 0, hdId TEXT, hdType INTEGER DEFAULT 0)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // On a version bump the table is dropped and rebuilt, so stored feedback rows
                    // are lost.
                    db.execSQL("DROP TABLE IF EXISTS feedback");
                    onCreate(db);
                }
            };
        }
        // A new handle is needed when nobody holds one or the old one was closed. For example, two
        // calls make the count 2 with one shared handle, and it closes only after two
        // closeDatabase calls.
        if (openCount == 0 || database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        openCount++;
        return database;
    }

    public synchronized void closeDatabase() {
        // Extra close calls leave the count at zero instead of taking it below zero.
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }
}
