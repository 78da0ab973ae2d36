/*
 * Loads the SQLCipher native libraries on every call, and keeps the first context and non-empty
 * password it receives in static fields.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import net.sqlcipher.database.SQLiteDatabase;

public class SqlCipherInitializer {
    public static Context appContext;
    public  static String password;

    public static void initDatabase(Context context,
                                    String password) {
        SQLiteDatabase.loadLibs(context);
        // Later calls, or calls with an empty password, leave the stored values unchanged. The
        // parameter shadows the field, hence the class-qualified assignment.
        if (appContext == null && !TextUtils.isEmpty(password)) {
            appContext = context;
            SqlCipherInitializer.password = password;
        }
    }
}
