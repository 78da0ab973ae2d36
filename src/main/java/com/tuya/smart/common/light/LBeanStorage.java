/*
 * Converts an LBean into ContentValues and writes it as one row of table_l through the shared
 * DatabaseManager. Inserts are synchronized on the class; each one opens the writable database and
 * closes it afterwards, and insert errors are printed and swallowed.
 */
package com.tuya.smart.common.light;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tuya.smart.stat.db.LBean;

public class LBeanStorage {

    /**
     * Inserts the bean into "table_l"; returns the new row id, or -1 on failure.
     */
    public static synchronized long insert(LBean lBean) {
        ContentValues contentValues = toContentValues(lBean);
        SQLiteDatabase db   = DatabaseManager.getInstance().getWritableDatabase();
        long           row  = -1;
        try {
            row = db.insert("table_l", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the database is closed even when the insert throws.
            DatabaseManager.getInstance().closeDatabase();
        }
        return row;
    }

    public static ContentValues toContentValues(LBean lBean) {
        ContentValues contentValues = new ContentValues();
        if (lBean.getId() != null)
            contentValues.put("id", lBean.getId());

        if (lBean.getLog() != null)
            contentValues.put("log", lBean.getLog());

        // Zero counts as unset, like the null fields: a bean with only log set and t of 0 gives a
        // single entry.
        if (0 != lBean.getT())
            contentValues.put("timestamp", Long.valueOf(lBean.getT()));

        if (lBean.getEventId() != null)
            contentValues.put("eventId", lBean.getEventId());

        return contentValues;
    }

}
