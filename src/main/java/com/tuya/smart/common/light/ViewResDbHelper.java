// The database of ViewResDaoImpl: table viewResInfo, a view's path and the URL of its resource.
package com.tuya.smart.common.light;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ViewResDbHelper extends SQLiteOpenHelper {

    public ViewResDbHelper(Context context) {
        super(context, "view_res.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS viewResInfo (id INTEGER PRIMARY KEY AUTOINCREMENT, viewPath TEXT, resUrl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
