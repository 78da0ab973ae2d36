/*
 * Keeps string values per uid and key in the key_value table of a SQLCipher database opened with
 * SqlCipherInitializer.password. putValue looks up the pair and then inserts or updates inside one
 * transaction. Every value is stored through String.valueOf, so the getters parse text back. Reads
 * take the first matching row and fall back to defaults when nothing matches.
 */
package com.tuya.smart.common.light;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class KeyValueStore2 {
    /**
     * Returns the new row id after an insert, the count of updated rows after an update, or -1
     * when anything throws.
     */
    public static long putValue(String uid, String key, Object value) {
        SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase(SqlCipherInitializer.password.getBytes());
        long numInsert;
        try {
            db.beginTransaction();
            // Queries through the same database object so the lookup is part of the open
            // transaction.
            ContentValues existing = queryValues(uid, key, db);
            if (existing == null) {
                ContentValues newValues = buildValues(key, value, uid);
                numInsert = db.insert("key_value", null, newValues);
            } else {
                // The row read back holds id, key and the new value; the update matches on key and
                // uid, so every row with that pair is rewritten.
                existing.put("value", String.valueOf(value));
                StringBuilder sb = new StringBuilder();
                sb.append("key");
                sb.append("=? and ");
                sb.append("uid");
                sb.append("=?");
                // With no arguments, String.format returns the clause key=? and uid=? unchanged;
                // the two ? are bound to key and uid.
                numInsert = db.update("key_value", existing, String.format(sb.toString(), new Object[0]), new String[]{key, uid});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // The transaction is not marked successful here, so endTransaction in finally rolls it
            // back.
            numInsert = -1;
        } finally {
            db.endTransaction();
        }
        return numInsert;
    }

    /**
     * Boolean.valueOf yields true only for "true" in any case, so a stored "null" (from putting a
     * null value) reads as false. An exception returns false, not the default.
     */
    public static Boolean getBoolean(String uid, String key, Boolean defaultValue) {
        try {
            ContentValues values = getValues(uid, key);
            if (values == null) {
                return defaultValue;
            }
            String value = (String) values.get("value");
            return TextUtils.isEmpty(value) ? defaultValue : Boolean.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getString(String uid, String key, String defaultValue) {
        try {
            ContentValues values = getValues(uid, key);
            if (values == null) {
                return defaultValue;
            }
            String value = (String) values.get("value");
            return TextUtils.isEmpty(value) ? defaultValue : value;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception gives an empty string rather than the default.
            return "";
        }
    }

    /**
     * Opens the database outside any transaction; query errors are logged and give null.
     */
    public static ContentValues getValues(String uid, String key) {
        ArrayList list = new ArrayList();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase(SqlCipherInitializer.password.getBytes());
            StringBuilder sb = new StringBuilder();
            sb.append("key");
            sb.append("=? and ");
            sb.append("uid");
            sb.append("=?");
            Cursor cursor = db.query("key_value", null, String.format(sb.toString(), new Object[0]), new String[]{key, uid}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id", Long.valueOf(cursor.getLong(cursor.getColumnIndex("id"))));
                    contentValues.put("key", key);
                    contentValues.put("value", cursor.getString(cursor.getColumnIndex("value")));
                    list.add(contentValues);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list.size() > 0 ? (ContentValues) list.get(0) : null;
    }

    /**
     * Same lookup as getValues but on the caller's database, so putValue can use it inside its
     * transaction.
     */
    public static ContentValues queryValues(String uid, String key, SQLiteDatabase database) {
        ArrayList list = new ArrayList();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("key");
            sb.append("=? and ");
            sb.append("uid");
            sb.append("=?");
            Cursor cursor = database.query("key_value", null, String.format(sb.toString(), new Object[0]), new String[]{key, uid}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id", Long.valueOf(cursor.getLong(cursor.getColumnIndex("id"))));
                    contentValues.put("key", key);
                    contentValues.put("value", cursor.getString(cursor.getColumnIndex("value")));
                    list.add(contentValues);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list.size() > 0 ? (ContentValues) list.get(0) : null;
    }

    /**
     * Only inserted rows get uid set here; rows read back by the queries carry id, key and value
     * but no uid.
     */
    public static ContentValues buildValues(String key, Object value, String uid) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", key);
        contentValues.put("value", String.valueOf(value));
        contentValues.put("uid", uid);
        return contentValues;
    }
}
