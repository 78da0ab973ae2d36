/*
 * Stores view paths and their resource URLs in the viewResInfo SQLite table through
 * ViewResDbHelper, using a process-wide instance obtained from getInstance. Every data method is
 * synchronized on that instance and gets the writable database from the helper. insert adds a row,
 * update rewrites rows matching a viewPath, queryByViewPath reads the URL back, and deleteAll
 * empties the table.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tuya.android.tracker.core.db.ViewResBean;
import com.tuya.android.tracker.core.db.ViewResDao;

public class ViewResDaoImpl implements ViewResDao {

    public ViewResDbHelper dbHelper;
    @SuppressLint("StaticFieldLeak")
    public static volatile ViewResDaoImpl instance;

    public ViewResDaoImpl(Context context) {
        dbHelper = new ViewResDbHelper(context);
    }

    /**
     * Double-checked locking on the volatile field. Only the application context is kept, and the
     * context passed to later calls is ignored once the instance exists.
     */
    public static ViewResDaoImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (ViewResDaoImpl.class) {
                if (instance == null) {
                    instance = new ViewResDaoImpl(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public synchronized void update(ViewResBean viewResBean) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("viewPath", viewResBean.getViewPath());
        values.put("resUrl", viewResBean.getResUrl());
        // A path with no matching row changes nothing and no row is inserted, so a path must be
        // inserted before it can be updated.
        database.update("viewResInfo", values, "viewPath=?",
                new String[]{viewResBean.getViewPath()});
        values.clear();
    }

    public synchronized void insert(ViewResBean viewResBean) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("viewPath", viewResBean.getViewPath());
        values.put("resUrl", viewResBean.getResUrl());
        // No check is made for an existing row; whether a second insert for the same path fails or
        // adds a duplicate depends on the schema in ViewResDbHelper.
        database.insert("viewResInfo", null, values);
        values.clear();
    }

    public synchronized ViewResBean queryByViewPath(String viewPath) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database.query("viewResInfo", null, "viewPath=?",
                new String[]{viewPath}, null, null, null);
        // A bean is always returned. With no match its resUrl stays unset, with several matches
        // the last row's URL wins, and viewPath is never set on the result.
        ViewResBean bean = new ViewResBean();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                bean.setResUrl(cursor.getString(cursor.getColumnIndex("resUrl")));
            }
            cursor.close();
        }

        return bean;
    }

    public synchronized void deleteAll() {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // A null where clause deletes every row.
        database.delete("viewResInfo", null, null);
    }
}
