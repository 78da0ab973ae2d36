/*
 * Stores and reads log entries in the "log" table of a SQLCipher database, opened through
 * DatabaseHelper with the bytes of SqlCipherInitializer.password. The methods that take no
 * database handle open the writable database themselves. The helpers that take a SQLiteDatabase
 * work on the handle they are given, so callers can group them in one transaction. toContentValues
 * and cursorToLog map between LogBean fields and table columns. Most methods catch any exception,
 * print it and return a default: -1, 0 or an empty list.
 */
package com.tuya.smart.common.light;

import android.content.ContentValues;

import com.tuya.smart.encrypteddb.bean.LogBean;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class LogDao {
    /**
     * A non-empty createId sends the log through the upsert path keyed on createId; a null or
     * empty one always inserts a new row.
     */
    public static long saveLog(LogBean log) {
        long id = -1;
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase(SqlCipherInitializer.password.getBytes());
            if (log.getCreateId() != null && !log.getCreateId().equals("")) {
                id = saveLogWithCreateId(db, log);
            } else {
                id = insertLog(db, log);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Inside one transaction, looks for rows with the same createId: with none it inserts,
     * otherwise it updates. The result is a new row id on insert, but an affected-row count on
     * update.
     */
    public static long saveLogWithCreateId(SQLiteDatabase db, LogBean log) {
        long id = -1;
        try {
            db.beginTransaction();
            ArrayList<LogBean> logList = queryLogsByCreateId(db, log.getCreateId());
            if (logList.size() == 0) {
                id = insertLog(db, log);
            } else {
                // Only the first matching row is reused. Its id is written into the caller's bean,
                // so the bean now refers to that row.
                long insertId = logList.get(0).getId();
                log.setId(insertId);
                id = updateLog(db, log);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static long insertLog(SQLiteDatabase db, LogBean log) {

        long id = -1;
        try {
            ContentValues values = toContentValues(log);
            try {
                // db.insert returns the new row id, or -1 if the row could not be inserted.
                id = db.insert("log", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static long updateLog(SQLiteDatabase db, LogBean log) {

        long id = -1;
        try {
            ContentValues values = toContentValues(log);
            try {
                // Returns how many rows were changed, which is 0 when no row has this id.
                id = db.update("log", values, "id=?", new String[]{String.valueOf(log.getId())});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static long getLogCount() {
        long count = 0;
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase(SqlCipherInitializer.password.getBytes());
            // Counts every row in the table in a single-value query.
            count = db.compileStatement("SELECT COUNT(*) FROM log").simpleQueryForLong();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * In one transaction, deletes each given log by its id and adds up the rows removed. A -1 from
     * deleteLog is skipped so it does not lower the total, and an empty list yields 0.
     */
    public static long saveLogs(List<LogBean> logList) {
        long id = 0;
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase(SqlCipherInitializer.password.getBytes());
            db.beginTransaction();

            for (LogBean log : logList) {
                long tempId = deleteLog(db, log);
                if (tempId != -1) {
                    id += tempId;
                }
            }

            db.setTransactionSuccessful();
            db.endTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Null fields and a zero timestamp are left out. An insert then gets the column defaults for
     * them, and an update leaves those columns unchanged. type is always written.
     */
    public static ContentValues toContentValues(LogBean log) {
        ContentValues values = new ContentValues();

        if (log.getId() != null)
            values.put("id", log.getId());

        values.put("type", log.getType());

        if (log.getLog() != null)
            values.put("log", log.getLog());

        if (0 != log.getT())
            values.put("timestamp", log.getT());

        if (log.getEventId() != null)
            values.put("eventId", log.getEventId());

        if (log.getCreateId() != null)
            values.put("createId", log.getCreateId());

        return values;
    }

    /**
     * Returns the number of rows deleted for this id, or -1 if the delete threw.
     */
    public static long deleteLog(SQLiteDatabase db, LogBean log) {
        long storyId = -1;
        try {
            String whereClause = String.format("%s=?", "id");
            String[] whereArgs = {String.valueOf(log.getId())};
            storyId = db.delete("log", whereClause, whereArgs);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return storyId;
    }

    public static long deleteAllLogs() {
        long id = -1;
        try {
            // A null where clause deletes every row. The result is the number of rows removed.
            id = DatabaseHelper.getInstance().getWritableDatabase(SqlCipherInitializer.password.getBytes()).delete("log",
                    null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static ArrayList<LogBean> queryLogs(int offset, int count) {
        ArrayList<LogBean> logList = new ArrayList<>();
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance();
            SQLiteDatabase db = helper.getWritableDatabase(SqlCipherInitializer.password.getBytes());
            // The limit string is "offset,count": offset 20 and count 10 give "20,10", which skips
            // 20 rows and returns up to 10. No order is given, so rows come in table order.
            Cursor cursor = db.query("log", null, null, null, null, null, null, String.format("%s,%s", offset, count));
            if (cursor.moveToFirst()) {
                do {
                    logList.add(cursorToLog(cursor));
                } while (cursor.moveToNext());

            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return logList;
    }

    public static ArrayList<LogBean> queryLogsByCreateId(SQLiteDatabase db, String createId) {
        ArrayList<LogBean> logList = new ArrayList<>();
        try {
            // Returns an empty list when no row has this createId.
            Cursor cursor = db.query("log", null, "createId=?", new String[]{createId}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    logList.add(cursorToLog(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return logList;
    }

    /**
     * Reads columns by name, so the cursor must include all six columns; both queries pass a null
     * projection, which selects them all. The id is read as an int and then widened to long.
     */
    public static LogBean cursorToLog(Cursor cursor) {
        LogBean logBean = new LogBean();
        logBean.setId((long) cursor.getInt(cursor.getColumnIndex("id")));
        logBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
        logBean.setEventId(cursor.getString(cursor.getColumnIndex("eventId")));
        logBean.setT(cursor.getLong(cursor.getColumnIndex("timestamp")));
        logBean.setLog(cursor.getString(cursor.getColumnIndex("log")));
        logBean.setCreateId(cursor.getString(cursor.getColumnIndex("createId")));
        return logBean;
    }
}
