/*
 * An error statistics event that stores a throwable's printed stack trace together with a code: 99
 * from the report-info constructor and 2 from the thread constructor. appendExtras writes both,
 * and for codes 2 and 3 it also has CrashReporter add details for the stored thread.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tencent.wxop.stat.event.EventType;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public final class StackTraceEvent extends BaseStatEvent {
    public int errorCode;
    public String stackTrace;
    public Thread thread = null;

    public StackTraceEvent(Context context, int id,
                           Throwable error, StatSpecifyReportedInfo info) {
        super(context,id,info);
        this.setErrorInfo(99,error);
    }

    public StackTraceEvent(Context context, int id, Throwable throwable, Thread thread) {
        super(context, id,null);
        this.setErrorInfo(2,throwable);
        this.thread = thread;
    }

    public final void setErrorInfo(int code, Throwable error) {
        // A null error leaves stackTrace null and errorCode at its default of 0.
        if(error != null) {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                // printStackTrace writes the whole trace, including causes, into the StringWriter,
                // which then yields it as one string.
                error.printStackTrace(printWriter);
                this.stackTrace = stringWriter.toString();
                this.errorCode = code;
                printWriter.close();
        }
    }

    @Override
    public final boolean appendExtras(JSONObject json) throws JSONException {
            JsonUtil.putString(json, "er", this.stackTrace);
            json.put("ea", this.errorCode);
        if(this.errorCode == 2 || this.errorCode == 3) {
            new CrashReporter(context).fillReport(json,thread);
        }
            return true;
    }

    @Override
    public final EventType getEventType() {
            return EventType.ERROR;
    }
}
