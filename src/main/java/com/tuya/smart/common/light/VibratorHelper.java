/*
 * Fetches the system vibrator lazily on first use and vibrates for a given number of milliseconds,
 * 50 for a short pulse; missing hardware and any exception are ignored.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Vibrator;

public final class VibratorHelper {

  public static Vibrator vibrator;

  public static void initVibrator(){
    if (vibrator== null){
      vibrator = (Vibrator) ServiceLocator3.getApplication().getSystemService(
          Context.VIBRATOR_SERVICE);
    }
  }

  public static void vibrateShort(){
    vibrate(50);
  }

  public static void vibrate(long duration){
    try {
      initVibrator();
      if (vibrator==null){
        return;
      }
      if (vibrator.hasVibrator()) {
        vibrator.vibrate(duration);
      }
    }catch (Exception e){
      //ignore
    }
  }

}
