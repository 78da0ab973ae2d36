package com.tuya.smart.common.light;

/**
 * Page-visit state of the tracker: whether a session is running, the current and previous page,
 * and how long the previous page stayed visible (set on each markPageVisible).
 */
public class PageSession {
    private static boolean sessionActive;
    private static long sessionStart;
    private static String currentPage;
    private static String previousPage;
    private static long pageVisibleAt;
    private static long pageActiveTime;

    public static synchronized boolean isSessionActive() {
        return sessionActive;
    }

    public static synchronized void startSession() {
        sessionActive = true;
        sessionStart = System.currentTimeMillis();
        currentPage = null;
        previousPage = null;
        pageVisibleAt = 0;
        pageActiveTime = 0;
    }

    public static synchronized void endSession() {
        sessionActive = false;
    }

    public static synchronized long getSessionStart() {
        return sessionStart;
    }

    /** A new page became visible: the time the last page was shown becomes its active time. */
    public static synchronized void markPageVisible() {
        long now = System.currentTimeMillis();
        pageActiveTime = pageVisibleAt > 0 ? now - pageVisibleAt : 0;
        pageVisibleAt = now;
    }

    /** The former current page becomes the previous page. */
    public static synchronized void setCurrentPage(String page) {
        previousPage = currentPage;
        currentPage = page;
    }

    public static synchronized String getCurrentPage() {
        return currentPage;
    }

    public static synchronized String getPreviousPage() {
        return previousPage;
    }

    public static synchronized long getPageActiveTime() {
        return pageActiveTime;
    }
}
