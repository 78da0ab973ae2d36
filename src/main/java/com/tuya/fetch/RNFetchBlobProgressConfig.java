/*
 * Decides whether a progress update should be reported, throttling by a minimum time between
 * reports and, when maxCount is positive, limiting reports to one per 1/maxCount step of progress.
 */
package com.tuya.fetch;

public class RNFetchBlobProgressConfig {
    public enum ReportType {

        Upload,

        Download
    }


    /**
     * 0 so the first call passes the time filter.
     */
    public long lastReportTime = 0;

  public boolean enabled = false;

    public RNFetchBlobProgressConfig(boolean enabled, int interval, int count, ReportType type) {
        this.enabled = enabled;
        this.intervalMs = interval;
        this.maxCount = count;
    }


    public int reportCount = 0;

    /**
     * Values of 0 or below turn the count filter off.
     */
    public int maxCount = -1;

    public int intervalMs = -1;


    /**
     * Both filters must pass. With maxCount=10 and reportCount=3, progress 0.35 gives
     * floor(3.5)=3, which is not above 3, so it is blocked; 0.4 gives 4 and passes. An intervalMs
     * of -1 lets any elapsed time through, and a passing call advances both the count and the
     * timestamp.
     */
    public boolean shouldReport(float progress) {
        boolean shouldPassCountFilter = !(maxCount > 0
        && progress > 0
          && !(Math.floor(progress * maxCount) > reportCount));
        boolean behideTime = (System.currentTimeMillis() - lastReportTime > intervalMs);
        boolean ret = behideTime && enabled && shouldPassCountFilter;
      if (ret) {
          reportCount += 1;
          lastReportTime = System.currentTimeMillis();
      }
        return ret;
    }
}
