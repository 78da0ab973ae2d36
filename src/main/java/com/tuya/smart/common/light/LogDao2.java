package com.tuya.smart.common.light;

import android.content.ContentValues;

import com.tuya.smart.encrypteddb.bean.LogBean;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Temporary statistics logs in the encrypted "log" table: rows that carry a repeatKey and are
 * reported together once enough of one key have been stored. Failures are printed and give -1,
 * 0 or an empty list.
 */
public class LogDao2 {

    private static SQLiteDatabase db() {
        return DatabaseHelper.getInstance().getWritableDatabase(SqlCipherInitializer.password.getBytes());
    }

    /** Inserts the log with its repeatKey; returns the row id or -1. */
    public static long insertTemporary(LogBean log) {
        try {
            ContentValues values = LogDao.toContentValues(log);
            if (log.getRepeatKey() != null) {
                values.put("repeatKey", log.getRepeatKey());
            }
            return db().insert("log", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static long countByRepeatKey(String repeatKey) {
        Cursor cursor = null;
        try {
            cursor = db().rawQuery("SELECT COUNT(*) FROM log WHERE repeatKey=?", new String[]{repeatKey});
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static List<LogBean> queryByRepeatKey(String repeatKey) {
        List<LogBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db().query("log", null, "repeatKey=?", new String[]{repeatKey}, null, null, null, null);
            while (cursor.moveToNext()) {
                LogBean bean = LogDao.cursorToLog(cursor);
                bean.setRepeatKey(repeatKey);
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** Deletes the group's rows; returns the number removed or -1. */
    public static long deleteByRepeatKey(String repeatKey) {
        try {
            return db().delete("log", "repeatKey=?", new String[]{repeatKey});
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
