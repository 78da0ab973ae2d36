/*
 * Counts whole seconds, adding one on each tick call, and renders the count as zero-padded hours,
 * minutes and seconds.
 */
package com.tuya.smart.common.light;

public class ElapsedTimer {

    public long elapsedSeconds = 0;
    public StringBuilder timeBuilder = new StringBuilder();

    public ElapsedTimer() {
    }

    public void tick() {
        elapsedSeconds += 1;
    }

    public void reset() {
        elapsedSeconds = 0;
    }

    public String formatTime() {
        // For 3725 seconds, hh = 1, mm = 125 / 60 = 2 and ss = 125 % 60 = 5, which gives
        // "01:02:05". Hours do not wrap, so 90000 gives "25:00:00".
        int hh = (int)(elapsedSeconds/(60*60));
        int mm = (int)(elapsedSeconds%(60*60)/60);
        int ss = (int)(elapsedSeconds%(60*60)%60);
        timeBuilder.delete(0, timeBuilder.length());
        if (hh < 10) {
            timeBuilder.append("0");
        }
        timeBuilder.append(String.valueOf(hh) + ":");
        if (mm < 10) {
            timeBuilder.append("0");
        }
        timeBuilder.append(String.valueOf(mm) + ":");
        if (ss < 10) {
            timeBuilder.append("0");
        }
        timeBuilder.append(String.valueOf(ss));

        return timeBuilder.toString();
    }

}
