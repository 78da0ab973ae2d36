/*
 * Records at most one timestamp per key per day in a private SharedPreferences file, reached
 * through a lazily created singleton. recordIfDayPassed reports whether a new entry was written,
 * and recordGlobal applies it to one fixed key.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.SharedPreferences;

public class HeartBeatStore {

  private static final String PREFERENCES_NAME = "FirebaseAppHeartBeat";

  private static final long MILLIS_IN_A_DAY = 24L * 60 * 60 * 1000;
  private static final String GLOBAL_PREF_KEY = "fire-global";
  public static HeartBeatStore instance = null;
  public final SharedPreferences prefs;


  public HeartBeatStore(Context context) {
    prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }

  public static synchronized HeartBeatStore getInstance(Context context) {
    if (instance == null) {

      instance = new HeartBeatStore(context);
    }
    return instance;
  }



  /**
   * Synchronized so the read, compare and write happen as one step per instance. For example, a
   * stored 1000 and a current 86,401,000 give a gap of exactly one day, so it returns true. A
   * current time earlier than the stored one gives a negative gap and returns false.
   */
  public synchronized boolean recordIfDayPassed(String key, long currentTimeMillis) {
    if (!prefs.contains(key)) {

      prefs.edit().putLong(key, currentTimeMillis).apply();
      return true;
    }

    final long lastHeartBeatTimeMillis = prefs.getLong(key, -1);
    boolean isHeartBeatRecordingNeeded =
        currentTimeMillis - lastHeartBeatTimeMillis >= MILLIS_IN_A_DAY;
    if (isHeartBeatRecordingNeeded) {
      prefs.edit().putLong(key, currentTimeMillis).apply();
      return true;
    }
    return false;
  }



  public synchronized boolean recordGlobal(long currentTimeMillis) {
    return recordIfDayPassed(GLOBAL_PREF_KEY, currentTimeMillis);
  }
}
