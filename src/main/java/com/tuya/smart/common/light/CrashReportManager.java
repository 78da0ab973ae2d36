package com.tuya.smart.common.light;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * State of the uncaught-exception reporting: the app context, the handler that was installed
 * before CrashReportHandler (called after reporting), the statistics session id, and the
 * properties attached to custom events.
 */
public class CrashReportManager {
    private static final Logger LOGGER = new Logger("CrashReport");
    private static volatile Context context;
    private static volatile Thread.UncaughtExceptionHandler defaultHandler;
    private static int sessionId;
    private static final Map<String, Properties> eventProperties = new HashMap<>();

    /** Installs CrashReportHandler as the default handler, keeping the previous one. */
    public static synchronized void install(Context appContext) {
        context = appContext.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof CrashReportHandler)) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler());
        }
    }

    private static final CrashReportManager INSTANCE = new CrashReportManager();

    public static CrashReportManager getInstance() {
        return INSTANCE;
    }

    /** Starts crash reporting: installs the handler and opens the statistics session (a new one if asked). */
    public static void start(Context appContext, boolean newSession, StatSpecifyReportedInfo info) {
        install(appContext);
        buildInfo(appContext, newSession, info);
    }

    /** A failure of the reporting itself: logged, never thrown on. */
    public void onError(Throwable throwable) {
        LOGGER.logError(throwable);
    }

    public static Context getContext() {
        return context;
    }

    public static Thread.UncaughtExceptionHandler getDefaultHandler() {
        return defaultHandler;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * The statistics session id. A new one is started (and stored) when newSession is true or none
     * exists yet; info is not used.
     */
    public static synchronized int buildInfo(Context ctx, boolean newSession, Object info) {
        if (sessionId == 0 || newSession) {
            SharedPreferences prefs = ctx.getApplicationContext().getSharedPreferences(DeviceUtils.PREFS, Context.MODE_PRIVATE);
            sessionId = prefs.getInt("session_id", 0) + 1;
            prefs.edit().putInt("session_id", sessionId).apply();
        }
        return sessionId;
    }

    /** Forgets the context after a crash was handled, so no further report is attempted. */
    public static synchronized void clearContext(Context ctx) {
        context = null;
    }

    /** Properties the app attached to a custom event id; merged into every such event. */
    public static synchronized Properties getProperties(String eventId) {
        return eventProperties.get(eventId);
    }

    public static synchronized void setProperties(String eventId, Properties properties) {
        if (properties == null) {
            eventProperties.remove(eventId);
        } else {
            eventProperties.put(eventId, properties);
        }
    }
}
