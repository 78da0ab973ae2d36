package com.tuya.smart.encrypteddb.set;

import com.tuya.smart.common.light.LogDao;
import com.tuya.smart.encrypteddb.bean.LogBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Saves statistics logs into the encrypted "log" table on one background thread. */
public class LogSetAsyn {
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Told the row id (or -1) once the log is saved. */
    public interface InsertFinishListener {
        void onInsertFinish(long id);
    }

    /** Saves the log through LogDao.saveLog, then calls the listener (may be null) on that thread. */
    public static void insertLog(final LogBean logBean, final InsertFinishListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                long id = LogDao.saveLog(logBean);
                if (listener != null) {
                    listener.onInsertFinish(id);
                }
            }
        });
    }
}
