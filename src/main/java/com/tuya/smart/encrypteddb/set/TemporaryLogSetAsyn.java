package com.tuya.smart.encrypteddb.set;

import com.tuya.smart.common.light.LogDao2;
import com.tuya.smart.encrypteddb.bean.LogBean;

/**
 * Saves temporary statistics logs (grouped by their repeatKey) into the encrypted "log" table, on
 * the same background thread as LogSetAsyn.
 */
public class TemporaryLogSetAsyn {

    /** Told the row id (or -1) once the log is saved. */
    public interface InsertFinishListener {
        void onInsertFinish(long id);
    }

    public static void insertLog(final LogBean logBean, final InsertFinishListener listener) {
        LogSetAsyn.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                long id = LogDao2.insertTemporary(logBean);
                if (listener != null) {
                    listener.onInsertFinish(id);
                }
            }
        });
    }
}
