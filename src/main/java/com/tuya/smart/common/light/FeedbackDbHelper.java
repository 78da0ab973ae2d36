/*
 * Reads and writes feedback message rows in the "feedback" table of the shared feedback database.
 * insertFeedbacks stamps each bean with the given hdId and hdType and writes them all in one
 * transaction. queryFeedbacks returns the rows for one hdId and hdType, ordered by ctime
 * ascending. cursorToBean and toContentValues map between columns and FeedbackMsgBean, and both
 * public operations close the database through the manager when done.
 */
package com.tuya.smart.common.light;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tuya.smart.feedback.base.bean.FeedbackMsgBean;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDbHelper {

    /**
     * Synchronized on the class, so two insert batches never run at once. The result adds up each
     * replace return value, or is -1 if any step throws; in that case setTransactionSuccessful is
     * skipped and endTransaction rolls the batch back.
     */
    public static synchronized long insertFeedbacks(String hdId, int hdType, List<FeedbackMsgBean> feedbackMsgBeans) {
        SQLiteDatabase db = FeedbackDatabaseManager.getInstance().getDatabase();

        db.beginTransaction();
        long operateNum = 0;
        try {
            for (FeedbackMsgBean feedbackMsgBean : feedbackMsgBeans) {
                feedbackMsgBean.setHdId(hdId);
                feedbackMsgBean.setHdType(hdType);
                operateNum += db.replace("feedback", null, toContentValues(feedbackMsgBean));
            }
            db.setTransactionSuccessful();
            return operateNum;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            db.endTransaction();
            // Closing runs in finally so the manager's handle is released on success and failure
            // alike.
            FeedbackDatabaseManager.getInstance().closeDatabase();
        }
    }

    public static ArrayList<FeedbackMsgBean> queryFeedbacks(String hdId, int hdType) {
        ArrayList<FeedbackMsgBean> list = new ArrayList<>();
        SQLiteDatabase db = FeedbackDatabaseManager.getInstance().getDatabase();
        try {
            // hdType is bound as text because selection arguments are strings.
            Cursor cursor = db.query("feedback", null, "hdId=? AND hdType=?", new String[]{hdId, String.valueOf(hdType)}, null, null, "ctime ASC", null);
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursorToBean(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FeedbackDatabaseManager.getInstance().closeDatabase();
        }
        return list;
    }

    public static FeedbackMsgBean cursorToBean(Cursor cursor) {

        FeedbackMsgBean t = new FeedbackMsgBean();
        t.setId(cursor.getInt(cursor.getColumnIndex("id")));
        t.setContent(cursor.getString(cursor.getColumnIndex("content")));
        t.setCtime(cursor.getInt(cursor.getColumnIndex("ctime")));
        t.setType(cursor.getInt(cursor.getColumnIndex("type")));
        t.setHdId(cursor.getString(cursor.getColumnIndex("hdId")));
        t.setHdType(cursor.getInt(cursor.getColumnIndex("hdType")));
        return t;
    }

    public static ContentValues toContentValues(FeedbackMsgBean t) {
        ContentValues contentValues = new ContentValues();
        // id and hdType are always written; null content or hdId and zero ctime or type are left
        // out, so the stored row gets those columns' defaults.
        contentValues.put("id", t.getId());
        if (t.getContent() != null)
            contentValues.put("content", t.getContent());
        if (t.getCtime() != 0)
            contentValues.put("ctime", t.getCtime());
        if (t.getType() != 0)
            contentValues.put("type", t.getType());
        if (t.getHdId() != null)
            contentValues.put("hdId", t.getHdId());
        contentValues.put("hdType", t.getHdType());
        return contentValues;
    }
}
